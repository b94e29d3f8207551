// Stand-in for the maker's framework library: a short message in a dialog that closes by itself like a toast, or on 确定.
package com.jalviren.androidutils.window;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.jalviren.androidutils.UIHandler;

public class DialogHelper {

	/** Prepares the main-thread handler that the dialogs go through. */
	public static void init() {
		UIHandler.init();
	}

	/** duration: Toast.LENGTH_SHORT (2 s) or Toast.LENGTH_LONG (3.5 s) before the dialog closes. */
	public static void alert(final Context context, final String message, final int duration) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
						.setPositiveButton("确定", null).show();
				UIHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}, duration == Toast.LENGTH_LONG ? 3500 : 2000);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			UIHandler.post(show);
		}
	}
}
