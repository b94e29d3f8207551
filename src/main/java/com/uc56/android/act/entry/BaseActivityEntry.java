package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Intent;

import com.uc56.android.act.common.StartActivityHelper;

/**
 * Base of the screen entries. animIn and animOut are animation codes of StartActivityHelper: the
 * new page enters with animIn's transition and the old one leaves with animOut's.
 */
public class BaseActivityEntry {

	protected static void toActivity(Activity activity, Class<?> cls, int animIn, int animOut) {
		toActivity(activity, cls, new Intent(), animIn, animOut);
	}

	protected static void toActivity(Activity activity, Class<?> cls, Intent intent, int animIn, int animOut) {
		intent.setClass(activity, cls);
		activity.startActivity(intent);
		anim(activity, animIn, animOut);
	}

	/**
	 * Without a request code the request code is 0.
	 */
	protected static void toActivityForResult(Activity activity, Class<?> cls, Intent intent, int animIn, int animOut) {
		toActivityForResult(activity, cls, intent, 0, animIn, animOut);
	}

	protected static void toActivityForResult(Activity activity, Class<?> cls, int requestCode, int animIn, int animOut) {
		toActivityForResult(activity, cls, new Intent(), requestCode, animIn, animOut);
	}

	protected static void toActivityForResult(Activity activity, Class<?> cls, Intent intent, int requestCode, int animIn,
			int animOut) {
		intent.setClass(activity, cls);
		activity.startActivityForResult(intent, requestCode);
		anim(activity, animIn, animOut);
	}

	private static void anim(Activity activity, int animIn, int animOut) {
		activity.overridePendingTransition(StartActivityHelper.getEnterAnim(animIn), StartActivityHelper.getExitAnim(animOut));
	}
}
