// Stand-in for the maker's framework library: log lines through android.util.Log.
package com.jalviren.androidutils.IO;

import android.util.Log;

public class LogCat {

	public static void d(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void i(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void e(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}
}
