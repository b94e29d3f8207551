/*
 * Wipes every stored image cache record: it loads all ImageCacheModel rows through the ORM query,
 * then deletes them one at a time and logs each URL just before its row is removed.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.views.ImageCacheModel;
import com.jalviren.context.Init.InitAction;

import java.util.List;

public class ClearImageCacheInitAction implements InitAction {

    @Override
    public void init(Context context) {
        LogCat.d("loadUrl","开始删除缓存图片");
        List<ImageCacheModel> icList = ImageCacheModel.objects(context,ImageCacheModel.class).all().toList();
        // A null result is skipped, and an empty list only logs the start and end messages.
        if (icList != null) {
            for(ImageCacheModel imageCacheModel : icList) {
                LogCat.d("loadUrl","删除"+imageCacheModel.getUrl());
                imageCacheModel.delete(context);
            }
        }
        LogCat.d("loadUrl","删除缓存图片结束");
    }
}
