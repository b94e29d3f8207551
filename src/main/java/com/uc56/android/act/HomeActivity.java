package com.uc56.android.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalvebex.android.R;
import com.jalviren.context.Init.InitStrategy;
import com.tencent.android.tpush.XGPushManager;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.listener.OnMenubarChangeListener;
import com.uc56.android.act.tabpage.BaseTabPage;
import com.uc56.android.act.tabpage.HomeTabPage;
import com.uc56.android.act.tabpage.MineTabPage;
import com.uc56.android.act.tabpage.OrderTabPage;
import com.uc56.android.act.tabpage.ScanTabPage;
import com.uc56.android.views.MenuField;
import com.uc56.android.views.Menubar;

/**
 * 主界面: the bottom Menubar switches between the four tab pages, whose views are shown in the
 * content frame. HomeActivity.activity is the live home screen, or null when there is none.
 */
public class HomeActivity extends BaseActivity {

	public static HomeActivity activity;

	private Menubar menubar;
	private ViewGroup contentLayout;
	private BaseTabPage currentTabPage;

	public HomeActivity() {
	}

	/**
	 * Being here means a user is logged in: the welcome screen is closed by ACTION_LOGIN, the
	 * server data is loaded when nothing has loaded it yet (after a fresh login), the location
	 * service is started again and the push account is registered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Pages left by an earlier home screen belong to its window: this one builds its own.
		HomeTabPage.instance = null;
		OrderTabPage.instance = null;
		ScanTabPage.instance = null;
		MineTabPage.instance = null;
		Menubar.instance = null;
		setContentView(R.layout.activity_home);
		KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_LOGOUT, logoutReceiver);
		KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_LOGIN);
		if (CacheManager.ConfigInfo.get() == null || CacheManager.SystemInfo.get() == null
				|| CacheManager.ExceptionInfo.get() == null) {
			new InitStrategy(context).execute(R.raw.init_data);
		}
		if (CacheManager.ConfigInfo.get() != null) {
			Intent intent = new Intent("com.uc56.android.LOCATION_TIMER");
			intent.setPackage(getPackageName());
			startService(intent);
		}
		if (CacheManager.UserInfo.get() != null) {
			XGPushManager.registerPush(getApplicationContext(), CacheManager.UserInfo.get().getTelephone(), null);
		}
	}

	@Override
	protected void initView() {
		contentLayout = (ViewGroup) findViewById(R.id.frame_layout);
		menubar = Menubar.getInstance(this, menubarChangeListener);
		changeTabView(HomeTabPage.getInstance(this));
	}

	/**
	 * The pages were built for this screen, so they are dropped with it (unless a later home
	 * screen has built its own) together with the receivers they registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			KancartReceiverManager.unAllregisterReceiver(context);
			menubar.destroy();
			HomeTabPage.instance = null;
			OrderTabPage.instance = null;
			ScanTabPage.instance = null;
			MineTabPage.instance = null;
			activity = null;
		}
	}

	private OnMenubarChangeListener menubarChangeListener = new OnMenubarChangeListener() {

		@Override
		public void onChange(int currentIndex, int index) {
		}

		@Override
		public void onChanged(int oldIndex, int index, boolean sameIndex, MenuField menuField) {
			if (sameIndex) {
				currentTabPage.onMenubarClicked(currentTabPage);
				return;
			}
			menubar.resetIcon(index);
			changeTabView(getTabPage(index));
		}
	};

	/**
	 * Pages in the Menubar's MenuField order: HOME, ORDER, SCAN, MINE.
	 */
	private BaseTabPage getTabPage(int index) {
		switch (index) {
		case 1:
			return OrderTabPage.getInstance(this);
		case 2:
			return ScanTabPage.getInstance(this);
		case 3:
			return MineTabPage.getInstance(this);
		default:
			return HomeTabPage.getInstance(this);
		}
	}

	/**
	 * Shows page in the content frame: the current page gets onLeave, page gets execute the first
	 * time its view is made, then onShow. Showing the current page again does nothing.
	 */
	public void changeTabView(BaseTabPage page) {
		if (page == currentTabPage)
			return;
		if (currentTabPage != null)
			currentTabPage.onLeave();
		boolean first = page.getContentView() == null;
		View view = page.getView();
		contentLayout.removeAllViews();
		contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		currentTabPage = page;
		menubar.resetIconByTabpage(page);
		if (first)
			page.execute();
		page.onShow();
	}

	/**
	 * Back goes to the current page, whose default onBackPressed comes back to
	 * onTabPageBackPressed.
	 */
	@Override
	public void onBackPressed() {
		if (currentTabPage != null)
			currentTabPage.onBackPressed();
		else
			super.onBackPressed();
	}

	/**
	 * Back that no page handled leaves the home screen.
	 */
	public void onTabPageBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (currentTabPage != null)
			currentTabPage.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (currentTabPage != null)
			currentTabPage.onNewIntent(intent);
	}

	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
}
