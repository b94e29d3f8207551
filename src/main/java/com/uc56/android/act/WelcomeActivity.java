/*
 * Splash screen that waits briefly and then routes by the cached user. With a user it opens
 * HomeActivity and runs the init strategy on the raw init data. Without one it opens the login
 * screen and closes itself. It starts the location timer service only when config is cached and
 * ignores the back key. On the logged-in path it stays open until an ACTION_LOGIN broadcast
 * reaches finishReceiver.
 */
package com.uc56.android.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.pool.ThreadPool;
import com.jalviren.androidutils.views.ImageCropView;
import com.jalviren.androidutils.window.ToastHelper;
import com.jalviren.context.Init.InitStrategy;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.entry.LoginActivityEntry;
import com.uc56.android.context.KancartApplication;
import com.uc56.core.API.ServerUrlMapping;

/**
 * 欢迎画面
 *
 */
public class WelcomeActivity extends BaseActivity{

	/** 欢迎画面的图片 */
	private ImageCropView welcomeIV;
	/** copyright */
	private ImageView copyrightIV;
	/** loading text */
	private ViewGroup loadingTV;
	/** login btn */
	private ViewGroup loginBTN;
	/** copyright layout */
	private View copyrightLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		startLocationTimerService();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView, so the receiver does not outlive this screen.
		KancartReceiverManager.unregisterReceiver(context, finishReceiver);
		System.gc();
	}
	
	/**
	 * The empty body means back presses are ignored while the splash waits.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void initView() {
		// 非正式服务器时提示当前网络环境
		if(!"http://api.shop.example/".equals(ServerUrlMapping.getHost())){
			ToastHelper.alert(this, "当前网络环境:"+ServerUrlMapping.getHost());
		}

		getLoginStatus();
		// On the logged-in path the delayed task does not finish this screen, so this receiver is
		// what closes it once login is broadcast.
		KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_LOGIN, finishReceiver);
	}
	
	private int initCount;
	private BroadcastReceiver initReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initCount++;
		}
	};
	
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	private void startLocationTimerService() {
		// Nothing is started while ConfigInfo is empty; the intent is limited to this app's
		// package.
		if (CacheManager.ConfigInfo.get() != null){
			Intent intent = new Intent("com.uc56.android.LOCATION_TIMER");
			intent.setPackage(getPackageName());
			startService(intent);
		}
	}

	private void getLoginStatus() {
		if(CacheManager.UserInfo.get() != null){
			UIHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
					// This runs after HomeActivity is started, inside the same delayed task.
					new InitStrategy(context).execute(R.raw.init_data);
				}
			}, 2500);
		}else{
			UIHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LoginActivityEntry.toLoginActivity(context);
					finish();
				}
			}, 1200);
		}
	}
	
	int exitTimer = 0;
	private void doExit(){
		if(exitTimer == 0){
			alertToast("再按一次退出"+getString(R.string.app_name), 3000);
			ThreadPool.threadPool(new Runnable() {
				@Override
				public void run() {
					for(int i=0;i<3;i++){
						exitTimer ++;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					}
					exitTimer = 0;
				}
			});
		}else{
			KancartApplication.exit();
			finish();
		}
	}
	
}
