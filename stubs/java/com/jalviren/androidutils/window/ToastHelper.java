// Stand-in for the maker's framework library: toasts, shown on the main thread from any thread.
package com.jalviren.androidutils.window;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.jalviren.androidutils.UIHandler;

public class ToastHelper {

	/** Prepares the main-thread handler that toasts from other threads go through. */
	public static void init() {
		UIHandler.init();
	}

	public static void alert(Context context, String message) {
		alert(context, message, Toast.LENGTH_SHORT);
	}

	/** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
	public static void alert(final Context context, final String message, final int duration) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, duration).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			UIHandler.post(show);
		}
	}
}
