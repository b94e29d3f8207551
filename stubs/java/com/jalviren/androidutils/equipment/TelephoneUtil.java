// Stand-in for the maker's framework library: facts about the device's installed apps.
package com.jalviren.androidutils.equipment;

import android.content.Context;
import android.content.pm.PackageManager;

public class TelephoneUtil {

	private final Context context;

	private TelephoneUtil(Context context) {
		this.context = context;
	}

	public static TelephoneUtil getInstance(Context context) {
		return new TelephoneUtil(context);
	}

	/** Whether the package is installed. */
	public boolean existApp(String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
