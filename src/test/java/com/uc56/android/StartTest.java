/*
 * Starts the app from its launcher with no user logged in and checks that the welcome screen
 * finishes and opens the login screen, with both entry fields shown.
 */
package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.uc56.android.act.regLogin.LoginActivity;
import com.zalvebex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1, logged out: the manifest's launcher leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesLoginScreen() throws Exception {
		Activity welcome = AppTestSupport.startLauncher();
		// Runs 1300 ms of queued main-thread work first, so that the welcome screen has had time
		// to finish and start the next screen before it is checked.
		AppTestSupport.idleFor(1300);
		assertTrue(welcome.isFinishing());
		Activity login = AppTestSupport.followStarted(welcome);
		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(login.findViewById(R.id.edittext1).isShown());
		assertTrue(login.findViewById(R.id.edittext2).isShown());
	}
}
