package com.uc56.android;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.pool.ThreadPool;
import com.uc56.android.context.KancartApplication;

import courierserver.CourierServer;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app as tests and the start command run it: before the real KancartApplication starts, a fresh
 * server from stubs/server listens on 127.0.0.1 and the host setting points at it.
 */
public class TestCourierApplication extends KancartApplication {

	public static CourierServer server;

	@Override
	public void onCreate() {
		try {
			start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		super.onCreate();
	}

	private void start() throws Exception {
		// A fresh app has empty storage: the external storage and files folders are made anew, since a
		// thread of the last test may have made the shared ones again, in its own test's folder, after
		// they were reset.
		ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("external-files"));
		ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory("external-files"));
		if (server != null) {
			// The last test's requests end with its server; their replies are not for this app.
			server.stop();
			Field executor = ThreadPool.class.getDeclaredField("executor");
			executor.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
			for (int i = 0; i < 100 && pool.getActiveCount() > 0; i++) {
				SystemClock.sleep(50);
			}
			Field handler = UIHandler.class.getDeclaredField("handler");
			handler.setAccessible(true);
			if (handler.get(null) != null) {
				((Handler) handler.get(null)).removeCallbacksAndMessages(null);
			}
		}
		server = CourierServer.start(0, null);
		getSharedPreferences("host", Context.MODE_PRIVATE).edit()
				.putString("host", "http://127.0.0.1:" + server.port() + "/").commit();
	}
}
