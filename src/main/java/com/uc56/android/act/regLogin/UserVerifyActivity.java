/*
 * Checks a phone by SMS code before opening the withdrawal screen. The get-code button asks
 * UserAPI to send a code and keeps the codestr from the reply. The verify button sends the typed
 * code, that codestr and the phone. On success it passes the account amount, timestamps and token,
 * with the phone, to UserWithdrawalActivity. Both buttons share one phone check, and a Timer posts
 * countdown ticks to MyHandler to relabel the get-code button.
 */
package com.uc56.android.act.regLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.GetCodeResp;
import com.uc56.core.API.courier.resp.SetCodeResp;
import com.uc56.core.API.exception.ApiException;

import java.util.Timer;
import java.util.TimerTask;

public class UserVerifyActivity extends BaseActivity implements View.OnClickListener {
	private Button bt_getVerify, bt_verify;
	private EditText et_phone, et_verify;
	private MyHandler handler = new MyHandler();
	private Timer timer;
	private TimerTask task;
	/**
	 * Stays empty until a code request succeeds; getCode sends it along with the typed code.
	 */
	private String codestr = "";
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_verify);
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "手机验证"));
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_verify = (EditText) findViewById(R.id.et_verify);
		bt_getVerify = (Button) findViewById(R.id.bt_getVerify);
		bt_verify = (Button) findViewById(R.id.bt_verify);
		bt_getVerify.setOnClickListener(this);
		bt_verify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs for either button. A phone that is empty, not 11 characters or not starting with 1
		// stops both the code request and the verification.
		phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastHelper.alert(context, "请输入电话号");
			return;
		} else if (phone.length() != 11) {
			ToastHelper.alert(context, "请输入正确的电话号");
			return;
		} else if (!"1".equals(phone.substring(0, 1))) {
			ToastHelper.alert(context, "请输入正确的电话号");
			return;
		}
		switch (v.getId()) {
		case R.id.bt_getVerify:// 获取验证码
			UserAPI.getInstance(context).setCode(phone, setCodeListener);
			break;
		case R.id.bt_verify://验证
			String verify = et_verify.getText().toString().trim();
			if (TextUtils.isEmpty(verify)) {
				ToastHelper.alert(context, "请输入验证码");
				return;
			}
			UserAPI.getInstance(context).getCode(verify,codestr, phone, getCodeListener);
			break;
		}
	}
	private APIListener<SetCodeResp> setCodeListener = new APIListener<SetCodeResp>() {

		@Override
		public void onStart() {
			// Disabled while the request is in flight, so a second tap sends nothing; onFail
			// enables it again.
			bt_getVerify.setEnabled(false);
		}

		@Override
		public void onFail(ApiException ex) {
			ToastHelper.alert(context, ex.getMessage());
			bt_getVerify.setEnabled(true);
		}

		@Override
		public void onComplate(SetCodeResp response) {
			countdownstart();
			// Each successful request replaces codestr, so verify uses the one from the latest
			// code.
			codestr = response.getInfo().getCodestr();
			bt_getVerify.setEnabled(true);
		}
	};
	private APIListener<GetCodeResp> getCodeListener =new APIListener<GetCodeResp>() {

		@Override
		public void onStart() {

		}

		@Override
		public void onFail(ApiException ex) {
			ToastHelper.alert(context, ex.getMessage());
		}

		@Override
		public void onComplate(GetCodeResp response) {
			// The countdown started here is stopped in onDestroy, which follows finish.
			countdownstart();
			String amount = response.getInfo().getAccount().getAmount();
			String timestamps = response.getInfo().getAccount().getTimestamps();
			String token = response.getInfo().getAccount().getToken();
			// UserWithdrawalActivity reads these four extras back by the same keys, and finish
			// removes this screen from the back stack.
			Intent i = new Intent(context, UserWithdrawalActivity.class);
			i.putExtra("amount", amount);
			i.putExtra("phone", phone);
			i.putExtra("timestamps", timestamps);
			i.putExtra("token", token);
			startActivity(i);
			finish();
		}
	};

	private int countdown = 60;// 倒计时

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg2 is 1 only on the run after the label reaches 0. Then the timer stops and the
			// button is enabled.
			if (msg.arg2 == 0) {
				bt_getVerify.setText("重新发送(" + String.valueOf(msg.arg1) + ")");
			} else {
				bt_getVerify.setText("重新发送");
				task.cancel();
				timer.cancel();
				bt_getVerify.setEnabled(true);
			}
		}
	}

	/**
	 * 开始计时
	 */
	private void countdownstart() {
		// The first run happens at once, then every 1000 ms. From 60 the label counts 59 to 0, and
		// the next run sends the finish message. A countdown still running is stopped and the
		// new one starts again from 60.
		bt_getVerify.setEnabled(false);
		if (timer != null) {
			timer.cancel();
			countdown = 60;
		}
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				if (countdown == 0) {
					message.arg2 = 1;
					countdown = 60; // 重置当前秒数
					handler.sendMessage(message);
				} else {
					countdown--;
					message.arg1 = countdown;
					handler.sendMessage(message);
				}
			}
		};
		timer.schedule(task, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so no tick is posted to the handler after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
}
