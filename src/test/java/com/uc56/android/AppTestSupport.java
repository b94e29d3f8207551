package com.uc56.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.regLogin.LoginActivity;
import com.uc56.android.act.service.LocationService;
import com.zalvebex.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: waiting for the app's pool threads, following started activities, reading screens. */
public class AppTestSupport {

	/** Runs the main looper until the condition holds (API replies come from pool threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Lets the main looper's clock run on, so delayed posts fire. */
	public static void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Starts the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T followStarted(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, next);
		return c.setup().get();
	}

	/** Starts the launcher that the manifest names. */
	public static Activity startLauncher() throws Exception {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> cls = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, main).setup().get();
	}

	/** From the launcher, logs in on the login screen as the user would; returns the home screen. */
	public static Activity login(String telephone, String password) throws Exception {
		final Activity welcome = startLauncher();
		idleFor(1200);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				idleFor(100);
				return shadowOf(welcome).peekNextStartedActivity() != null;
			}
		});
		final Activity login = followStarted(welcome);
		((EditText) login.findViewById(R.id.edittext1)).setText(telephone);
		((EditText) login.findViewById(R.id.edittext2)).setText(password);
		((LoginActivity) login).onLogin(null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return followStarted(login);
	}

	/**
	 * Logs in with the location permissions granted, runs the location service that the app started,
	 * and feeds the device's GPS a fix near the seed data until the app has cached its location.
	 */
	public static Activity loginAndLocate(String telephone, String password) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity home = login(telephone, password);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CacheManager.ConfigInfo.get() != null;
			}
		});
		Intent service = shadowOf(app).getNextStartedService();
		while (!"com.uc56.android.LOCATION_TIMER".equals(service.getAction())) {
			service = shadowOf(app).getNextStartedService();
		}
		Robolectric.buildService(LocationService.class, service).create();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLocationEnabled(true);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setAccuracy(5);
		fix.setAltitude(10);
		fix.setSpeed(1);
		fix.setBearing(1);
		Bundle extras = new Bundle();
		extras.putInt("satellites", 9);
		fix.setExtras(extras);
		long end = System.currentTimeMillis() + 20000;
		while (CacheManager.UC56Location.get() == null) {
			assertTrue("no location", System.currentTimeMillis() < end);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(manager).simulateLocation(fix);
			idleFor(1000);
			Thread.sleep(100);
		}
		return home;
	}

	/** The texts of the visible TextViews (and their hints) under a view, in order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			if (tv.getText().length() > 0) {
				texts.add(tv.getText().toString());
			} else if (tv.getHint() != null && tv.getHint().length() > 0) {
				texts.add("[" + tv.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Logs in, opens the mine tab through the home screen's menu and taps the given row; returns the started screen's controller. */
	@SuppressWarnings("unchecked")
	public static ActivityController<Activity> openFromMineTab(String telephone, int rowId) throws Exception {
		Activity home = login(telephone, "123456");
		home.findViewById(R.id.menuview4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(rowId).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return (ActivityController<Activity>) Robolectric.buildActivity(cls, next).setup();
	}

	/** Taps a date row of a record screen, sets the day offset from today in the picker dialog, and confirms. */
	public static void pickDate(Activity screen, int rowId, int daysFromToday) {
		screen.findViewById(rowId).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, daysFromToday);
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.btn1).performClick();
	}
}
