// Stand-in for the maker's framework library: the app's settings in one SharedPreferences file.
package com.jalviren.androidutils.IO;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalviren.androidutils.Application;

public class SharedPreferencesLoader {

	private static final String FILE_NAME = "settings";
	private static SharedPreferencesLoader instance;

	private final Context context;
	private final SharedPreferences preferences;

	private SharedPreferencesLoader(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** The loader of this context's application; made again when the application changes. */
	public static synchronized SharedPreferencesLoader getInstance(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (instance == null || instance.context != applicationContext) {
			instance = new SharedPreferencesLoader(applicationContext);
		}
		return instance;
	}

	private static SharedPreferences preferences() {
		Context context = Application.getContext();
		return (context != null ? getInstance(context) : instance).preferences;
	}

	public static void putBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences().getBoolean(key, defaultValue);
	}

	public static void putString(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	/** The stored text, or "" when the key is missing. */
	public static String getString(String key) {
		return preferences().getString(key, "");
	}
}
