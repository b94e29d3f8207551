// Plain stand-in for the iFlytek text-to-speech engine: makes no sound; logs each text and reports it as spoken through the listener's callbacks on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
	private static final String TAG = "SpeechSynthesizer";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> parameters = new HashMap<String, String>();
	/** The report of the text being spoken, until it is delivered or stopped. */
	private Runnable speaking;

	private SpeechSynthesizer() {
	}

	/** Answers onInit(0) on the main thread. */
	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (listener != null) {
			synthesizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return synthesizer;
	}

	/** Key "params" with a null value clears every parameter; any other null value removes its key. */
	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			parameters.clear();
		} else if (value == null) {
			parameters.remove(key);
		} else {
			parameters.put(key, value);
		}
		return true;
	}

	/** Returns 0 and reports the text as spoken, replacing any text still being spoken. */
	public int startSpeaking(final String text, final SynthesizerListener listener) {
		stopSpeaking();
		Log.d(TAG, "speaks (" + parameters.get("voice_name") + "): " + text);
		speaking = new Runnable() {
			@Override
			public void run() {
				speaking = null;
				int length = text == null ? 0 : text.length();
				listener.onSpeakBegin();
				listener.onBufferProgress(100, 0, length, null);
				listener.onSpeakProgress(100, 0, length);
				listener.onCompleted(null);
			}
		};
		handler.post(speaking);
		return 0;
	}

	public void stopSpeaking() {
		if (speaking != null) {
			handler.removeCallbacks(speaking);
			speaking = null;
		}
	}

	public boolean destroy() {
		stopSpeaking();
		parameters.clear();
		return true;
	}
}
