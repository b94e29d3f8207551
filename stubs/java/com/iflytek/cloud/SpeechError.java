// Stand-in for the iFlytek speech engine's error (plain stand-in: the engine is not rebuilt, so none is ever reported).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
