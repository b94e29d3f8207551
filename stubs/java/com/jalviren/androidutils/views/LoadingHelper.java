// Stand-in for the maker's framework library: a modal dialog that shows a view registered under a key.
package com.jalviren.androidutils.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class LoadingHelper {

	private static final Map<String, Registration> registrations = new HashMap<String, Registration>();
	/** The dialog on screen, if any. */
	private static Dialog showing;

	/** Registers (or replaces) the content shown under this key, with its size in px. */
	public static void registerDialog(String key, View content, int width, int height, boolean cancelable) {
		registrations.put(key, new Registration(content, width, height, cancelable));
	}

	/**
	 * Shows the content registered under the key in place of any dialog showing. When the dialog is
	 * cancelable, Back closes it and sends an empty message to onCancel.
	 */
	public static void show(Context context, String key, final Handler onCancel) {
		Registration registration = registrations.get(key);
		dismiss(context);
		if (registration.content.getParent() != null) {
			((ViewGroup) registration.content.getParent()).removeView(registration.content);
		}
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(registration.content);
		dialog.setCancelable(registration.cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (showing == dialog) {
					showing = null;
				}
				if (onCancel != null) {
					onCancel.sendEmptyMessage(0);
				}
			}
		});
		dialog.show();
		dialog.getWindow().setLayout(registration.width, registration.height);
		showing = dialog;
	}

	/** Closes the dialog that is showing, whatever was registered since. */
	public static void dismiss(Context context) {
		if (showing != null) {
			if (showing.isShowing()) {
				showing.dismiss();
			}
			showing = null;
		}
	}

	private static class Registration {
		final View content;
		final int width;
		final int height;
		final boolean cancelable;

		Registration(View content, int width, int height, boolean cancelable) {
			this.content = content;
			this.width = width;
			this.height = height;
			this.cancelable = cancelable;
		}
	}
}
