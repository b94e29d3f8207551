// Stand-in for the maker's framework library: the Application base class that keeps the application context.
package com.jalviren.androidutils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Application extends android.app.Application {

	private static Context context;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		context = this;
	}

	/** The running application, or null before it is created. */
	public static Context getContext() {
		return context;
	}

	/** The versionName of the app's package. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
