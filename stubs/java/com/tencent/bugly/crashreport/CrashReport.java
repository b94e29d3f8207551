// Plain stand-in for the Bugly crash reporting service: reports nothing, only logs the user id that crash reports would carry.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {

	public static void setUserId(String id) {
		Log.d("CrashReport", "user id " + id);
	}
}
