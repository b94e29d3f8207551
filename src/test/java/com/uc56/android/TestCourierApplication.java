package com.uc56.android;

import android.content.Context;

import com.uc56.android.context.KancartApplication;

import courierserver.CourierServer;

/**
 * The app as tests and the start command run it: before the real KancartApplication starts, a fresh
 * server from stubs/server listens on 127.0.0.1 and the host setting points at it.
 */
public class TestCourierApplication extends KancartApplication {

	public static CourierServer server;

	@Override
	public void onCreate() {
		if (server != null) {
			server.stop();
		}
		server = CourierServer.start(0, null);
		getSharedPreferences("host", Context.MODE_PRIVATE).edit()
				.putString("host", "http://127.0.0.1:" + server.port() + "/").commit();
		super.onCreate();
	}
}
