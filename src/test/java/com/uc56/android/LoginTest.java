package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.regLogin.LoginActivity;
import com.uc56.core.API.ServerUrlMapping;
import com.uc56.core.API.courier.bean.Courier;
import com.zalvebex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: logging in caches the courier and leaves the login screen for the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginReachesHome() throws Exception {
		Activity home = AppTestSupport.loginAndLocate("13800138000", "123456");
		assertEquals(HomeActivity.class, home.getClass());
		assertEquals("13800138000", CacheManager.UserInfo.get().getTelephone());
		assertNotNull(CacheManager.OrderInfo.get());
		assertNotNull(CacheManager.UC56Location.get());
	}

	/** A default is only for a cache that holds nothing: the cached courier comes first. */
	@Test
	public void cachedCourierBeatsTheDefault() throws Exception {
		AppTestSupport.loginAndLocate("13800138000", "123456");
		assertEquals("13800138000", CacheManager.UserInfo.get(new Courier()).getTelephone());
	}

	/** The login is accepted, but the order count that follows finds no server: the login screen says so and stays. */
	@Test
	public void orderCountFailureIsShown() throws Exception {
		LoginActivity login = AccountAccessTest.loginScreen();
		AccountAccessTest.type(login, R.id.edittext1, "13800138000");
		AccountAccessTest.type(login, R.id.edittext2, "123456");
		ShadowLog.clear();
		login.onLogin(null);
		// The reply reaches the login screen only when the main looper runs, after the host is gone.
		long end = System.currentTimeMillis() + 30000;
		while (ShadowLog.getLogsForTag("API").stream().noneMatch(item -> item.msg.startsWith("expressman.user.login <- "))) {
			assertTrue("no login reply", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		ServerUrlMapping.setHost("http://127.0.0.1:1/");
		AppTestSupport.waitFor(() -> "onFail".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}
}
