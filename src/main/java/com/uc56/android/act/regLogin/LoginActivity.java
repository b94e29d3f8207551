/*
 * Signs a courier in by chaining three requests: login, then order count, then user details, each
 * started from the previous listener's completion. The results go into CacheManager, and the
 * online flag is saved as "logout". A result is set, then the home screen opens and a login
 * broadcast is sent. Rapid taps on the logo cycle the API host, save it and relaunch the app. Back
 * must be pressed twice within about three seconds to exit.
 */
package com.uc56.android.act.regLogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvebex.android.R;
import com.jalviren.androidutils.AES;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.exception.ExceptionUtil;
import com.jalviren.androidutils.pool.ThreadPool;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.util.UpdateManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.ServerUrlMapping;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.OrderCountResp;
import com.uc56.core.API.courier.resp.UserGetResp;
import com.uc56.core.API.exception.ApiException;

import java.security.InvalidKeyException;

public class LoginActivity extends BaseActivity {

	private EditText phoneET;
	private EditText psdET;
	private ImageView logoIV;
	private long lastTime;
	private int count=0;
	/**
	 * Cycled in order by the logo tap handler. A current host not in this list wraps to the first
	 * entry.
	 */
	private static final String[] host={
		"http://api.service.example/",
		"http://10.0.0.66/",
		"http://10.0.0.142/",
		"http://test.api.service.example/"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	@Override
	public void onBackPressed() {
		doExit();
	}
	
	public void onLogin(View view) {
		if (StringUtil.isEmptyOrNull(phoneET.getText().toString())
				|| StringUtil.isEmptyOrNull(psdET.getText().toString())) {
			ToastHelper.alert(context, "手机号或密码不能为空");
		} else {
			try {
				UserAPI.getInstance(context).login(phoneET.getText().toString(),
						AES.encrypt(psdET.getText().toString(),ContextProperties.getConfig().sec),
						loginApiListener);
			} catch (InvalidKeyException e) {
				ExceptionUtil.showException(e);
			}
		}
	}

	public void register(View view) {
		// Request code 2000 is matched in onActivityResult so the user is logged in automatically
		// after registering.
		toActivityForResult(RegisterActivity.class, 2000);
	}

	public void forget(View view) {
		toActivity(ForgetActivity.class);
	}

	public void get(View view) {
		toActivity(UserVerifyActivity.class);
	}

	private APIListener<BaseResp> loginApiListener = new APIListener<BaseResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(BaseResp t) {
			loading(false);
			OrderAPI.getInstance(context).getOrderCount(orderCountListener);
		}

		@Override
		public void onFail(ApiException apiException) {
			loading(false);
			// Code "4100" starts an update check and suppresses the toast. Other failures show a
			// toast only when the server sent a message.
			if (apiException.getBaseResp() != null) {
				if ("4100".equals(apiException.getBaseResp().getCode())) {
					UpdateManager.getInstance(context).checkUpdateInfo();
					return;
				}
				if (apiException.getBaseResp().getErrmsg() != null) {
					ToastHelper.alert(context, apiException.getBaseResp()
							.getErrmsg());
				}
			}
		}
	};

	private APIListener<OrderCountResp> orderCountListener = new APIListener<OrderCountResp>() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplate(OrderCountResp t) {
			CacheManager.OrderInfo.set(t.getInfo());
			UserAPI.getInstance(context).getUser(userGetApiListener);
		}

		@Override
		public void onFail(ApiException apiException) {
			Toast.makeText(context, "onFail", Toast.LENGTH_SHORT).show();
		}
	};

	private APIListener<UserGetResp> userGetApiListener=new APIListener<UserGetResp>() {
		@Override
		public void onStart() {}
		@Override
		public void onComplate(UserGetResp t) {
			loading(false);
			CacheManager.UserInfo.set(t.getInfo().getCourier());
			CacheManager.AllUserInfo.set(t.getInfo());
			SharedPreferencesLoader.putBoolean("logout", t.getInfo().isOnline());
			Intent intent=new Intent();
			intent.putExtra("courierInfo", t.getInfo());
			// Result code 1000, with the full info under "courierInfo", goes to whichever activity
			// started this one for a result.
			LoginActivity.this.setResult(1000, intent);
			toActivity();
		}
		@Override
		public void onFail(ApiException apiException) {
			Toast.makeText(context, "onFail", Toast.LENGTH_SHORT).show();
			loading(false);
		}
	};

	@Override
	protected void initView() {
		phoneET = (EditText) findViewById(R.id.edittext1);
		psdET = (EditText) findViewById(R.id.edittext2);
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "登录"));
		logoIV=(ImageView) findViewById(R.id.imageview1);
		logoIV.setImageResource(R.drawable.four_bk);

		ImageView titleBack = (ImageView) findViewById(R.id.title_left_iv);
		titleBack.setVisibility(View.GONE);
		// The logo width is two thirds of the screen, with the division done first: a 1080 px
		// screen gives 720, and 1000 gives 333*2 = 666.
		viewSizeHelper.setWidth(logoIV, (screenWidth/3)*2, 410, 80);

		logoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap only records lastTime. Each later tap within 500 ms adds one, and
				// any slower tap resets the count to 0. The switch therefore fires on the twelfth
				// tap of an unbroken fast run, when count reaches 11.
				if(System.currentTimeMillis() - lastTime < 500) {
					count++;	//单位时间内，点击速度大于某个值，则累加点击值
					if(count > 10) {	//累计点击超过10次，切换服务器
						if (ServerUrlMapping.getHost().equals(host[0])){
							ServerUrlMapping.setHost(host[1]);
						}else if (ServerUrlMapping.getHost().equals(host[1])){
							ServerUrlMapping.setHost(host[2]);
						}else if (ServerUrlMapping.getHost().equals(host[2])){
							ServerUrlMapping.setHost(host[3]);
						}else {
							ServerUrlMapping.setHost(host[0]);
						}
						count = 0;	//累计值归0
						// Saved under "host" in the "host" preferences. commit writes
						// synchronously, before the process is ended below.
						SharedPreferences.Editor mEditor = getSharedPreferences("host", MODE_PRIVATE).edit();
						mEditor.putString("host", ServerUrlMapping.getHost());
						mEditor.commit();
						// The launch intent restarts the app and System.exit ends this process, so
						// the app starts over using the new host.
						Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
						i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						System.exit(0);
					}
				}else{
					count = 0; //累计值归0
				}
				lastTime = System.currentTimeMillis();	//记录点击时间
			}
		});
	}

	public void toActivity() {
		// CLEAR_TOP brings an existing home screen to the top. This screen then finishes and
		// ACTION_LOGIN is broadcast.
		StartActivityHelper.toActivity(context, HomeActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),3);
		finish();
		KancartReceiverManager.sendBroadcast(context,
				KancartReceiverManager.Action.ACTION_LOGIN);
	}

	/**
	 * Nonzero while the exit window is open. A pool thread raises it once per second for three
	 * seconds, then resets it to 0.
	 */
	int exitTimer = 0;

	private void doExit() {
		// The first press shows the hint and opens the window. A press while exitTimer is nonzero
		// exits the application and finishes this screen.
		if (exitTimer == 0) {
			alertToast("再按一次退出" + getString(R.string.app_name), 3000);
			ThreadPool.threadPool(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < 3; i++) {
						exitTimer++;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					}
					exitTimer = 0;
				}
			});
		} else {
			KancartApplication.exit();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 2000 is handled. The "account" and "password" extras are
		// logged in as in onLogin, and a key error is only printed.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 2000:
				try {
					UserAPI.getInstance(context).login(data.getStringExtra("account"),
							AES.encrypt(data.getStringExtra("password"),ContextProperties.getConfig().sec),
							loginApiListener);
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
}
