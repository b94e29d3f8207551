/*
 * Records, in private shared preferences named "ActivityIsRunning", whether one of the app's own
 * activities was on top when stop was called, so that restart can read it back later.
 * isRunningForeground makes that decision by asking getTopActivityName for the class of the top
 * activity in the first running task and checking its prefix. clear resets the flag to true, which
 * is also what restart returns before anything has been stored.
 */
package com.uc56.android.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class ActivityIsRunning {

	private static final String name = "ActivityIsRunning";

	/**
	 * Returns true when no value has been stored yet.
	 */
	public static boolean restart(Context context) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return sp.getBoolean("isBackReturn", true);
	}

	public static void stop(Context context) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// commit writes synchronously, so a restart call made right after this sees the new value.
		editor.putBoolean("isBackReturn", isRunningForeground(context));
		editor.commit();
	}

	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isBackReturn", true);
		editor.commit();
	}

	public static boolean isRunningForeground(Context context) {
		String packageName = context.getPackageName();
		String topActivityClassName = getTopActivityName(context);
		System.out.println("packageName=" + packageName
				+ ",topActivityClassName=" + topActivityClassName);
		// Foreground means the top class starts with this package name or with "com.uc56.android".
		// For example, "com.uc56.android.ui.MainActivity" counts even when the package name
		// differs. A null name on either side counts as background.
		if (packageName != null && topActivityClassName != null
				&& (topActivityClassName.startsWith(packageName) || topActivityClassName.startsWith("com.uc56.android"))) {
			System.out.println("---> isRunningForeGround");
			return true;
		} else {
			System.out.println("---> isRunningBackGround");
			return false;
		}
	}
	
	/**
	 * 获取任务栈栈顶Activity类名
	 */
	public static String getTopActivityName(Context context) {

		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) (context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager
				.getRunningAppProcesses();
		// Only prints the names of running processes that contain "zalvebex"; the returned name
		// does not depend on this loop.
		if (null != appProcessInfos) {
			for (int i = 0; i < appProcessInfos.size(); i++) {
				if (appProcessInfos.get(i).processName.contains("zalvebex")) {
					System.out
							.println(appProcessInfos.get(i).processName);
				}
			}
		}
		// Asks for at most one task, the one on top, and reads the class name of its top activity.
		// Null is returned when the list itself is null.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (null != runningTaskInfos) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			topActivityClassName = topActivity.getClassName();
		}
		return topActivityClassName;
	}
}
