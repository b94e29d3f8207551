package com.uc56.android.act.common;

import android.content.Context;

import com.uc56.android.context.ContextProperties;

import java.io.File;

/**
 * 登录、退出相关
 */
public class LogInOutUtil {

	/**
	 * Forgets the session token that the network layer keeps (file "session", key "token") and
	 * the cached user.
	 */
	public static void setUserLoggedOut(Context context) {
		context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().remove("token").commit();
		CacheManager.UserInfo.set(null);
		CacheManager.AllUserInfo.set(null);
	}

	/**
	 * Deletes the photos kept in the image cache folder (see BaseActivity.getSDImageCachePath).
	 * Needs the loaded config.
	 */
	public static void deleteImageCache() {
		File[] files = new File(ContextProperties.getConfig().cachePath, "image").listFiles();
		if (files == null)
			return;
		for (File file : files) {
			file.delete();
		}
	}
}
