/*
 * Converts sizes with the display metrics: density is used for dp and scaledDensity, which follows
 * the user's font size, is used for sp.
 */
package com.uc56.android.util;

import android.content.Context;

/**
 * Converts between dp, sp and pixels with the display's density.
 */
public class DensityUtils {

	public static int dp2px(Context context, float dp) {
		// The +0.5f rounds to the nearest pixel. Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static float px2sp(Context context, float px) {
		// Not rounded: it returns the exact fraction.
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

}
