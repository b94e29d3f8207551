/*
 * Shows the system settings screen: the app version, a logo sized to the screen, and a logout
 * button that is visible only while a user is cached. Logging out stops the location service,
 * broadcasts the logout, clears the login state, the cached user and the stored notice id, then
 * opens WelcomeActivity and leaves this screen.
 */
package com.uc56.android.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.Application;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.LogInOutUtil;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.service.LocationService;

/**
 * 系统设置
 *
 */
public class SettingsActivity extends BaseActivity{
	/**
	 * 版本号
	 */
	private TextView versionTV;
	/**
	 * logo
	 */
	private View logoView;
	/**
	 * 退出登陆
	 */
	private Button logoutBTN;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settings);
		// versionTV and logoutBTN are assigned in initView, so the code from here on needs
		// initView to have run before this point.
		loadData();
		if (isLog()){
			logoutBTN.setVisibility(View.VISIBLE);
		}else {
			logoutBTN.setVisibility(View.GONE);
		}
	}

	/**
	 * 退出登陆
	 */
	public void onLogout(View view){
		intent = new Intent("com.uc56.android.LOCATION_TIMER");
		intent.setClass(SettingsActivity.this, LocationService.class);
		intent.setPackage(getPackageName());
		stopService(intent);
		KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_LOGOUT);
		LogInOutUtil.setUserLoggedOut(context);
		CacheManager.UserInfo.set(null);
		SharedPreferencesLoader.putString("noticeId", "");
		StartActivityHelper.toActivity(context, WelcomeActivity.class, 3);
		// Leaves this screen after WelcomeActivity is opened; with the cached user now null,
		// WelcomeActivity goes on to the login screen.
		this.onBackPressed();
	}

	@Override
	protected void initView() {
		this.setTitle(TitleArgBuilder.getBackBtnTitle(context, "系统设置"));
		versionTV = (TextView) findViewById(R.id.textview1);
		logoView = findViewById(R.id.view1);
		// The logo is 70% of the screen width and keeps a 300:44 width-to-height ratio; a 1080 px
		// screen gives 756 by 110.88.
		viewSizeHelper.setSize(logoView, screenWidth*0.7, screenWidth*0.7*44/300);
		logoutBTN = (Button) findViewById(R.id.btn1);
	}

	private void loadData(){
		// Fills the {0} placeholder in the label text that comes from the layout with the app
		// version.
		versionTV.setText(versionTV.getText().toString().replace("{0}" ,Application.getAppVersion(context)));
	}
	
	/**
	 * 判断是否登陆
	 */
	private boolean isLog(){
		return CacheManager.UserInfo.get() == null?false:true;
	}

	
}
