package com.uc56.android.context;

import android.app.Activity;
import android.os.Bundle;

import com.jalviren.context.Init.InitStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalvebex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: runs the start-up init actions of res/raw/init_strategy and keeps the
 * open activities so exit can close them all.
 */
public class KancartApplication extends com.jalviren.androidutils.Application {

	/** simple class name of the tab page shown last */
	public static String lastPage;

	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
		new InitStrategy(this).execute(R.raw.init_strategy);
		// MineTabPage and OrderErrorActivity show pictures through the shared ImageLoader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Closes every open activity of the app.
	 */
	public static void exit() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
