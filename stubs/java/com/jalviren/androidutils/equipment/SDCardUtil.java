// Stand-in for the maker's framework library: external storage state.
package com.jalviren.androidutils.equipment;

import android.os.Environment;

public class SDCardUtil {

	public static boolean existsSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
