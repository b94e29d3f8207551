// Stand-in for the maker's framework library: reports a caught exception in the log.
package com.jalviren.androidutils.exception;

import android.util.Log;

public class ExceptionUtil {

	public static void showException(Exception exception) {
		Log.e("ExceptionUtil", String.valueOf(exception.getMessage()), exception);
	}
}
