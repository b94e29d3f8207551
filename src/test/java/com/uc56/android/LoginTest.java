package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.courier.bean.Courier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
