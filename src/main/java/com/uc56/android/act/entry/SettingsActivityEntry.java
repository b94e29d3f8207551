/*
 * Opens SettingsActivity through BaseActivityEntry.toActivity with fixed extra arguments; the
 * context passed in must be an Activity.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;

import com.uc56.android.act.SettingsActivity;

public class SettingsActivityEntry extends BaseActivityEntry {

    /**
     * @param context must be an Activity
     */
    public static void toSettingsActivity(Context context) {
        toActivity((Activity) context, SettingsActivity.class, 3, 0);
    }
}
