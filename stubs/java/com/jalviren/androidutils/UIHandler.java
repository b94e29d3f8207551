// Stand-in for the maker's framework library: runs work on the main thread through one Handler on the main looper.
package com.jalviren.androidutils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {

	private static Handler handler;

	/** Creates the handler; post and postDelayed also create it when it is missing. */
	public static synchronized void init() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	public static void post(Runnable runnable) {
		init();
		handler.post(runnable);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		init();
		handler.postDelayed(runnable, delayMillis);
	}
}
