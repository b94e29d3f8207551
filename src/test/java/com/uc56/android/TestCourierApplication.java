package com.uc56.android;

import android.content.Context;

import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.tabpage.HomeTabPage;
import com.uc56.android.act.tabpage.MineTabPage;
import com.uc56.android.act.tabpage.OrderTabPage;
import com.uc56.android.act.tabpage.ScanTabPage;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.views.Menubar;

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
		// A fresh app is a fresh process: no home screen or pages are left from an earlier test.
		HomeActivity.activity = null;
		HomeTabPage.instance = null;
		OrderTabPage.instance = null;
		ScanTabPage.instance = null;
		MineTabPage.instance = null;
		Menubar.instance = null;
		getSharedPreferences("host", Context.MODE_PRIVATE).edit()
				.putString("host", "http://127.0.0.1:" + server.port() + "/").commit();
		// Robolectric keeps the app's classes from test to test and destroys no activity: a fresh app
		// starts without the last test's home screen and its tab pages.
		HomeActivity.activity = null;
		HomeTabPage.instance = null;
		OrderTabPage.instance = null;
		ScanTabPage.instance = null;
		MineTabPage.instance = null;
		super.onCreate();
	}
}
