package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.regLogin.LoginActivity;

public class LoginActivityEntry extends BaseActivityEntry {

    /**
     * @param context   must be an Activity
     * @param mIntent   passed on to LoginActivity
     */
    public static void toLoginActivity(Context context, Intent mIntent) {
        // Throws ClassCastException if context is not an Activity. Keep 1002, 9 and 8 the same as
        // in the overload below.
        toActivityForResult((Activity) context, LoginActivity.class, mIntent, 1002, 9, 8);
    }

    /**
     * @param context   must be an Activity
     */
    public static void toLoginActivity(Context context) {
        // Same arguments as above, only without an Intent.
        toActivityForResult((Activity) context, LoginActivity.class, 1002, 9, 8);
    }
}
