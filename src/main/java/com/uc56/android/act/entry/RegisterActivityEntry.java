/*
 * Static helpers that open each of the three registration screens through the inherited
 * toActivity. Every helper casts its Context to Activity, so passing any other kind of Context
 * throws ClassCastException.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.regLogin.RegisterStep1Activity;
import com.uc56.android.act.regLogin.RegisterStep2Activity;
import com.uc56.android.act.regLogin.RegisterStep3Activity;

public class RegisterActivityEntry extends BaseActivityEntry {

    public static void toRegisterStep1(Context context) {

        toActivity((Activity) context, RegisterStep1Activity.class, 9, 8);

    }

    public static void toRegisterStep2(Context context, String phoneNum) {
        Intent intent = new Intent();
        // Step two receives the phone number under the key phoneNum, which its screen must read
        // back with the same key.
        intent.putExtra("phoneNum", phoneNum);
        toActivity((Activity) context, RegisterStep2Activity.class, intent, 1, 2);

    }

    public static void toRegisterStep3(Context context) {

        toActivity((Activity) context, RegisterStep3Activity.class, 1, 2);

    }

}
