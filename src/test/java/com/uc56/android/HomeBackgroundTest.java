/*
 * Robolectric tests of what the home screen does off screen. After login the cached location
 * reaches the test server's courier record. Push broadcasts reload the home list only when the
 * saved push time is old enough, and a clicked notification starts the home screen in a new task.
 * The location service adds location listeners and removes them again. Each test starts from the
 * AppTestSupport login helpers, drives the app through a broadcast, the location callback or the
 * service lifecycle, and checks the cache, the server record or the shadow LocationManager.
 */
package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.service.LocationService;
import com.uc56.android.location.LocationTimerUtil;
import com.uc56.android.location.UC56Location;
import com.uc56.android.util.LocalManager;
import com.zalvebex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background parts of the home screen: the location sent to the server, and the push messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeBackgroundTest {

	/**
	 * Sends the push receiver's feedback action with the given push type, then runs the app for
	 * 500 ms so the receiver's work can take effect before the caller checks.
	 */
	private static void push(int type) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the broadcast to receivers of this app's own package.
		app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type));
		AppTestSupport.idleFor(500);
	}

	@Test
	public void locationReachesServerAndPushRefreshesHome() throws Exception {
		Activity home = AppTestSupport.loginAndLocate("13800138000", "123456");
		UC56Location location = CacheManager.UC56Location.get();
		// The upload happens in the background, so the test waits until the server's record for
		// this telephone has a latitude before it compares values.
		AppTestSupport.waitFor(() -> TestCourierApplication.server.record("13800138000").has("latitude"));
		// Coordinates go through JSON as doubles, so they are compared within 1e-6 degrees rather
		// than exactly.
		assertEquals(location.getLatitude(), TestCourierApplication.server.record("13800138000").get("latitude").getAsDouble(), 1e-6);
		assertEquals(location.getLongitude(), TestCourierApplication.server.record("13800138000").get("longitude").getAsDouble(), 1e-6);

		// The list was loaded (without a location) moments ago: a notification doesn't reload it.
		TextView number = (TextView) home.findViewById(R.id.tv_number);
		// The first notification comes right after the list was loaded; even after a second of
		// sleep and idling, the count stays at "0".
		push(XGPushBaseReceiver.TYPE_NOTIFICATION_SHOWED);
		Thread.sleep(1000);
		AppTestSupport.idleFor(100);
		assertEquals("0", number.getText().toString());
		// Moves the saved push time 121 seconds into the past, so the next notification counts as
		// long after the last one; it reloads the list, and the count becomes 4.
		LocalManager.getInstance(home).setShare("pushTime", System.currentTimeMillis() - 121 * 1000);
		push(XGPushBaseReceiver.TYPE_NOTIFICATION_SHOWED);
		AppTestSupport.waitFor(() -> "4".equals(number.getText().toString()));

		push(XGPushBaseReceiver.TYPE_NOTIFICATION_CLICKED);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
		// The mask keeps only the new-task bit, so the check passes whatever other flags the
		// intent has.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** A location callback without a result is taken as a failed fix: nothing is cached. */
	@Test
	public void locationCallbackWithoutResult() throws Exception {
		// A null location stands for a callback that carries no result.
		new LocationTimerUtil(RuntimeEnvironment.getApplication()).onLocationChanged(null);
		assertNull(CacheManager.UC56Location.get());
	}

	/** A location service that is stopped no longer listens for fixes. */
	@Test
	public void stoppedLocationServiceStopsLocating() throws Exception {
		AppTestSupport.loginAndLocate("13800138000", "123456");
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Login already registered listeners, so their count is taken first; the service must add
		// at least one, and destroy must bring the count back to it.
		int running = shadowOf(manager).getLocationUpdateListeners().size();
		org.robolectric.android.controller.ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
		AppTestSupport.waitFor(() -> shadowOf(manager).getLocationUpdateListeners().size() > running);
		service.destroy();
		AppTestSupport.waitFor(() -> shadowOf(manager).getLocationUpdateListeners().size() == running);
	}
}
