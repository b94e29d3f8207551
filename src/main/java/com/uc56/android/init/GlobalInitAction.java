/*
 * Runs process-wide setup in a fixed order. The main-thread handler comes first, then the server
 * address and app config files, shared preferences and an image cache purge, and last the dialog
 * and toast helpers. Load failures are caught so the later steps still run.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.window.DialogHelper;
import com.jalviren.androidutils.window.ToastHelper;
import com.jalviren.context.Init.InitAction;
import com.uc56.android.act.common.LogInOutUtil;
import com.uc56.android.context.ConfigLoader;
import com.uc56.core.IO.ServerConfigLoader;

import java.io.IOException;

import org.jdom.JDOMException;

/**
 * 全局对象初始化
 */
public class GlobalInitAction implements InitAction {

    @Override
    public void init(Context context) {
        // 主线程Handler初始化
        UIHandler.init();
        // 加载自定义服务地址
        try {
            // A JDOM parse or IO error here is caught and dropped without any log entry, while a
            // failure of the config load below is logged.
            ServerConfigLoader.load(context);
        } catch (JDOMException | IOException e) {
        }
        // 全局变量初始化
        try {
            ConfigLoader.load(context);
        } catch (Exception e) {
            LogCat.e("INIT", "配置初始化失败。");
        }
        // SP初始化
        SharedPreferencesLoader.getInstance(context.getApplicationContext());
        // 清除图片缓存
        LogInOutUtil.deleteImageCache();
        LogCat.d("INIT", "全局初始化完毕。 ");

        /**
         * UI框架初始化
         */
        // 对话框初始化
        DialogHelper.init();
        // Toast初始化
        ToastHelper.init();
    }
}
