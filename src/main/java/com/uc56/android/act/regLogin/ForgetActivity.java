/*
 * Resets a forgotten password through button handlers. verification checks the phone number and
 * requests an SMS code, and the request flag keeps only one request pending at a time. On success,
 * a timer counts down 60 seconds and posts each tick to MyHandler, which updates and finally
 * re-enables the resend button. submit validates the number, code and password, AES-encrypts the
 * password with the configured key, and closes the screen once the reset succeeds. The SMS
 * observer registered in initView is removed in onDestroy, along with any running timer.
 */
package com.uc56.android.act.regLogin;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvebex.android.R;
import com.jalviren.androidutils.AES;
import com.jalviren.androidutils.window.ToastHelper;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.util.SmsContent;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.UserForgetpwdResp;
import com.uc56.core.API.exception.ApiException;

import java.security.InvalidKeyException;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends BaseActivity {

	private EditText phoneET;
	private EditText verificationET;
	private EditText psdET;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper. Its handleMessage can therefore touch views even though messages come from the timer
	 * thread.
	 */
	private MyHandler handler=new MyHandler();
	private String phone;
	private Button verificationBT;
	private Timer timer;
	private TimerTask task;
	private boolean passwordShown=false;
	/**
	 * True when no code request is pending. It is cleared before the call and set back in both
	 * listener outcomes, so taps made during a request are ignored.
	 */
	private boolean request=true;
	/**
	 * Seconds remaining. The timer thread decrements it and resets it to 60 after it reaches zero,
	 * ready for the next countdown.
	 */
	private int countdown=60;
	private SmsContent content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
	}
	
	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context,"找回登录密码"));
		phoneET=(EditText) findViewById(R.id.edittext1);
		psdET=(EditText) findViewById(R.id.edittext3);
		verificationET=(EditText) findViewById(R.id.edittext2);
		verificationBT=(Button) findViewById(R.id.btn1);
		// The observer receives the verification field and a main-thread Handler. It watches the
		// SMS provider including descendant URIs.
		content = new SmsContent(context, new Handler(), verificationET);
		context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
				content);


	}

	public void verification(View view){
		phone=phoneET.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastHelper.alert(context, "请输入正确的手机号码!");
		}else if (phone.length()!=11) {
			ToastHelper.alert(context, "请输入正确的手机号码!");
		}else if (!"1".equals(phone.substring(0, 1))) {
			ToastHelper.alert(context, "请输入正确的手机号码!");
		}else {
			if (request) {
				request=false;
				UserAPI.getInstance(context).verification(phone, "reset", verificationListener);
			}
		}
	}
	private APIListener<BaseResp> verificationListener=new APIListener<BaseResp>() {
		@Override
		public void onStart() {}
		@Override
		public void onFail(ApiException apiException) {
			request=true;
			ToastHelper.alert(context, "验证码获取失败");
			L.e("TEST", apiException.getMessage());
		}
		@Override
		public void onComplate(BaseResp t) {
			request=true;
			ToastHelper.alert(context, "验证码已发送");
			countdownstart();
		}
	};

	public void checkbox(View view){
		if (passwordShown) {
			psdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else {
			psdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		passwordShown=!passwordShown;
	}

	public void submit(View view){
		phone=phoneET.getText().toString().trim();
		String psd=psdET.getText().toString();
		String ver=verificationET.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastHelper.alert(context, "请输入电话号");
		}else if (phone.length()!=11) {
			ToastHelper.alert(context, "请输入正确的电话号");
		}else if (!"1".equals(phone.substring(0, 1))) {
			ToastHelper.alert(context, "请输入正确的电话号");
		}else if (TextUtils.isEmpty(ver)) {
			ToastHelper.alert(context, "请输入验证码");
		}else if (TextUtils.isEmpty(psd)) {
			ToastHelper.alert(context, "密码不能为空");
		}else if (psd.length()<6||psd.length()>20) {
			ToastHelper.alert(context, "密码长度在6位~20位");
		}else if (psd.contains(" ")) {
			ToastHelper.alert(context, "密码中不能包含空格");
		}else {
			try {
				UserAPI.getInstance(context).forgotpwd(
						AES.encrypt(psd, ContextProperties.getConfig().sec),
						phone, ver, userChangeListener);
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			}
		}
	}

	private APIListener<UserForgetpwdResp> userChangeListener=new APIListener<UserForgetpwdResp>() {
		
		@Override
		public void onStart() {
			
		}
		
		@Override
		public void onFail(ApiException apiException) {
			ToastHelper.alert(context, "密码修改失败");
		}
		
		@Override
		public void onComplate(UserForgetpwdResp t) {
			ToastHelper.alert(context, "密码修改成功");
			finish();
		}
	};
	
	private void countdownstart() {
		verificationBT.setEnabled(false);
		timer=new Timer();
		task=new TimerTask() {
			
			@Override
			public void run() {
				Message message=new Message();
				// The task runs at once and then every second. Ticks 1 to 60 bring countdown from
				// 60 to 0 and send arg1 values 59 down to 0, with arg2 left at 0. The 61st tick
				// sends arg2=1 and resets countdown to 60.
				if (countdown==0) {
					message.arg2=1;
					countdown=60;
					handler.sendMessage(message);
				}else {
					countdown--;
					message.arg1=countdown;
					handler.sendMessage(message);
				}
			}
		};
		timer.schedule(task, 0, 1000);
	}
	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg2 stays 0 unless the timer set it, so countdown messages show the remaining
			// seconds. arg2=1 cancels both the task and the timer and re-enables the button.
			if (msg.arg2==0) {
				verificationBT.setText("重新发送("+String.valueOf(msg.arg1)+")");
			}else {
				verificationBT.setText("重新发送");
				task.cancel();
				timer.cancel();
				verificationBT.setEnabled(true);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// task is null when no countdown was ever started, and timer is null in that case too.
		if (task!=null) {
			task.cancel();
			timer.cancel();
		}
		this.context.getContentResolver().unregisterContentObserver(content);
	}
}
