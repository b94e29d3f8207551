/*
 * Loads the signed-in courier's profile from the server. It caches the courier object in
 * CacheManager.UserInfo and tags crash reports with the courier's telephone number, so reports can
 * be matched to a user.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.context.Init.InitAction;
import com.tencent.bugly.crashreport.CrashReport;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.UserGetResp;
import com.uc56.core.API.exception.ApiException;

/**
 * @类描述：初始化用户缓存
 */

public class UserCacheInitAction implements InitAction {

    @Override
    public void init(Context context) {
        UserAPI.getInstance(context).getUser(new APIListener<UserGetResp>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(ApiException e) {

            }

            @Override
            public void onComplate(UserGetResp t) {
                // The cache is written first, so the crash reporter call runs only after UserInfo
                // already holds the courier from this response.
                CacheManager.UserInfo.set(t.getInfo().getCourier());
                CrashReport.setUserId(t.getInfo().getCourier().getTelephone());
            }
        });
    }
}
