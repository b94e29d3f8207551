// Stand-in for the maker's framework library: the screen's size in px.
package com.jalviren.androidutils.equipment;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

	private final Resources resources;

	private DisplayUtil(Context context) {
		this.resources = context.getResources();
	}

	public static DisplayUtil getInstance(Context context) {
		return new DisplayUtil(context);
	}

	public int getWidth() {
		return resources.getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return resources.getDisplayMetrics().heightPixels;
	}

	/** The platform's status_bar_height, or 0 when it has none. */
	public int getStatusBarHeight() {
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
