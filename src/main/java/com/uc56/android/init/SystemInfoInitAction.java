/*
 * Fetches general system information from the server and caches the response info in
 * CacheManager.SystemInfo once the asynchronous call completes.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.context.Init.InitAction;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.SystemAPI;
import com.uc56.core.API.courier.resp.SystemInformationResp;
import com.uc56.core.API.exception.ApiException;

public class SystemInfoInitAction implements InitAction {
    @Override
    public void init(Context context) {
        SystemAPI.getInstance(context).SystemInformation(new APIListener<SystemInformationResp>() {
            @Override
            public void onStart() {
            }

            // A failed call is ignored, so SystemInfo keeps whatever it held before, or stays
            // empty if nothing was ever stored.
            @Override
            public void onFail(ApiException e) {

            }

            @Override
            public void onComplate(SystemInformationResp t) {
                CacheManager.SystemInfo.set(t.getInfo());
            }
        });
    }
}
