/*
 * Shows or hides a full-screen loading overlay. The work is posted as a Runnable through
 * UIHandler. Each call inflates the view_pop_loading layout, starts the frame_loading animation on
 * it and registers it with LoadingHelper under the key "loading", then either shows or dismisses
 * it.
 */
package com.uc56.android.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvebex.android.R;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.views.LoadingHelper;

public class LoadingUtil {

    public static void loading(final boolean show, final Context context) {

        UIHandler.post(new Runnable() {
            @Override
            public void run() {

                View v = LayoutInflater.from(context).inflate(
                        R.layout.view_pop_loading, null);
                View v_frame = v.findViewById(R.id.view1);
                // The animated frame is one sixth of the screen width, for example 180 px on a
                // 1080 px screen.
                ViewSizeHelper.getInstance(context).setWidth(v_frame, ScreenUtils.getScreenWidth(context) / 6, 1, 1);
                AnimationDrawable anim = (AnimationDrawable) context.getResources().getDrawable(
                        R.drawable.frame_loading);
                v_frame.setBackgroundDrawable(anim);
                anim.start();

                // Registration happens even when show is false, and it replaces any earlier view
                // registered under the same key.
                LoadingHelper.registerDialog("loading", v, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context), true);
                if (show) {
                    LoadingHelper.show(context, "loading", new Handler() {
                        public void handleMessage(Message msg) {

                        }
                    });
                } else {
                    LoadingHelper.dismiss(context);
                }

            }
        });
    }
}
