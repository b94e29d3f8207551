/*
 * Static helpers that open the basic-info screen and the password screen through the inherited
 * toActivity launcher, each passing the same two numeric arguments.
 */
package com.uc56.android.act.user;

import android.app.Activity;
import android.content.Context;

import com.uc56.android.act.entry.BaseActivityEntry;
import com.uc56.android.act.mine.ModifyingPasswordActivity;

public class UserActivityEntry extends BaseActivityEntry {

    /**
     * 个人基本信息
     * @param context
     */
    public static void toUserBasicInfoActivity(Context context){
        // The context is cast to Activity, so passing an application or service context throws
        // ClassCastException here.
        toActivity((Activity)context,UserBasicInfoActivity.class, 1, 2);
    }

    /**
     * 修改密码
     * @param context
     */
    public static void toModifyingPasswordActivity(Context context){
        toActivity((Activity)context, ModifyingPasswordActivity.class, 1, 2);
    }
}
