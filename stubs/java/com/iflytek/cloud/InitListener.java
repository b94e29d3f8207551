// Stand-in for the iFlytek speech engine's init callback (plain stand-in: the engine is not rebuilt).
package com.iflytek.cloud;

public interface InitListener {
	/** code 0: the engine is ready. */
	void onInit(int code);
}
