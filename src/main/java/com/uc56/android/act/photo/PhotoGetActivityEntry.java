/*
 * Static entry point that opens PhotoGetActivity through StartActivityHelper with argument 3. The
 * context must be an Activity because of the cast.
 */
package com.uc56.android.act.photo;

import android.app.Activity;
import android.content.Context;

import com.uc56.android.act.common.StartActivityHelper;

public class PhotoGetActivityEntry {

	public static void toPhotoGetActivity(Context context) {
		StartActivityHelper.toActivity(
				(Activity) context,
				PhotoGetActivity.class,
				3);
	}

}
