/*
 * Refreshes the cached system config at most about once a day. When no config is cached, or the
 * cached one is older than 24 hours, it fetches a new one, stamps it with the current time and
 * caches it, then starts the location timer service so that service runs with the new values.
 */
package com.uc56.android.init;

import android.content.Context;
import android.content.Intent;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.context.Init.InitAction;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.SystemAPI;
import com.uc56.core.API.courier.bean.Config;
import com.uc56.core.API.courier.resp.ConfigResp;
import com.uc56.core.API.exception.ApiException;

/**
 * @类描述：加载系统配置
 */

public class SystemConfigAction implements InitAction {

    @Override
    public void init(final Context context) {
        // 24*60*60*1000 is 86,400,000 ms, so a config saved at 09:00 is fetched again by the first
        // init after 09:00 the next day. The null test comes first, which keeps getSaveTime from
        // being called on a missing config.
        if (CacheManager.ConfigInfo.get() == null || System.currentTimeMillis() - CacheManager.ConfigInfo.get().getSaveTime() > 24 * 60 * 60 * 1000) {
            SystemAPI.getInstance(context).getConfig(new APIListener<ConfigResp>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFail(ApiException e) {

                }

                @Override
                public void onComplate(ConfigResp t) {
                    LogCat.d("Config", "更新配置");
                    Config config = t.getInfo();
                    // The save time is stamped here, so the next init measures its 24 hours from
                    // this fetch.
                    config.setSaveTime(System.currentTimeMillis());
                    CacheManager.ConfigInfo.set(config);
                    // 配置信息更新完毕后重启Service
                    Intent intent = new Intent("com.uc56.android.LOCATION_TIMER");
                    // Setting the package limits the service intent to this app.
                    intent.setPackage(context.getPackageName());
                    context.startService(intent);
                }
            });
        }
    }
}
