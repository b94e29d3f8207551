package com.uc56.android.act.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities and plays the page transition given by an animation code: 0 is none, 3 a fade
 * and any other code a slide. The transitions are the platform's own animations.
 */
public class StartActivityHelper {

	/**
	 * Sets the transition of the activity change that was just started or finished.
	 */
	public static void activityAnim(Activity activity, int animCode) {
		activity.overridePendingTransition(getEnterAnim(animCode), getExitAnim(animCode));
	}

	/**
	 * Transition in which the new page enters, for an animation code.
	 */
	public static int getEnterAnim(int animCode) {
		if (animCode == 0)
			return 0;
		return animCode == 3 ? android.R.anim.fade_in : android.R.anim.slide_in_left;
	}

	/**
	 * Transition in which the old page leaves, for an animation code.
	 */
	public static int getExitAnim(int animCode) {
		if (animCode == 0)
			return 0;
		return animCode == 3 ? android.R.anim.fade_out : android.R.anim.slide_out_right;
	}

	public static void toActivity(Context context, Class<?> cls, int animCode) {
		toActivity(context, cls, new Intent(), animCode);
	}

	/**
	 * The transition is played only when context is an Activity.
	 */
	public static void toActivity(Context context, Class<?> cls, Intent intent, int animCode) {
		intent.setClass(context, cls);
		context.startActivity(intent);
		if (context instanceof Activity)
			activityAnim((Activity) context, animCode);
	}

	public static void toActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		toActivityForResult(activity, cls, new Intent(), requestCode, 4);
	}

	public static void toActivityForResult(Activity activity, Class<?> cls, Intent intent, int requestCode) {
		toActivityForResult(activity, cls, intent, requestCode, 4);
	}

	public static void toActivityForResult(Activity activity, Class<?> cls, int requestCode, int animCode) {
		toActivityForResult(activity, cls, new Intent(), requestCode, animCode);
	}

	public static void toActivityForResult(Activity activity, Class<?> cls, Bundle data, int requestCode, int animCode) {
		Intent intent = new Intent();
		intent.putExtras(data);
		toActivityForResult(activity, cls, intent, requestCode, animCode);
	}

	public static void toActivityForResult(Activity activity, Class<?> cls, Intent intent, int requestCode, int animCode) {
		intent.setClass(activity, cls);
		activity.startActivityForResult(intent, requestCode);
		activityAnim(activity, animCode);
	}
}
