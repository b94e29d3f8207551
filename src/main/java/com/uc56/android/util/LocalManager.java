package com.uc56.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device in the shared preferences file "local".
 */
public class LocalManager {

	private static LocalManager instance;

	private SharedPreferences preferences;

	private LocalManager(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("local", Context.MODE_PRIVATE);
	}

	public static synchronized LocalManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalManager(context);
		}
		return instance;
	}

	public void setShare(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * 0 when nothing is stored under the key.
	 */
	public long getShareLong(String key) {
		return preferences.getLong(key, 0);
	}

}
