/*
 * Shows the amount passed in from UserVerifyActivity and sends a withdrawal request for it to a
 * payee name and account typed by the user. The verified phone, timestamps and token from the
 * intent go along unchanged, and success closes the screen.
 */
package com.uc56.android.act.regLogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.exception.ApiException;

public class UserWithdrawalActivity extends BaseActivity {

	private TextView tv_user, tv_all, tv_money;// 提现账户 可提现金额 本次提现金额
	private EditText et_name, et_phone;// 收款人姓名 收款人账号
	/**
	 * phone is the verified phone from the intent. sure declares a local phone for the payee
	 * account, so there it reaches this field as this.phone.
	 */
	private String phone, money, timestamps, token;
	private Intent i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_withdrawal);
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "提现"));
		tv_user = (TextView) findViewById(R.id.tv_user);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_money = (TextView) findViewById(R.id.tv_money);
		i = getIntent();
		money = i.getStringExtra("amount");
		phone = i.getStringExtra("phone");
		timestamps = i.getStringExtra("timestamps");
		token = i.getStringExtra("token");
		tv_user.setText(phone);
		// Both labels show the full amount, since money is also the amount sent. A missing extra
		// shows as null before the unit.
		tv_all.setText(money + "元");
		tv_money.setText(money + "元");
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
	}

	public void sure(View v) {
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastHelper.alert(context, "请输入用户名");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastHelper.alert(context, "请输入账号");
			return;
		}
		// Sends amount, payee name, payee account, verified phone, the fixed source "zalvebex",
		// timestamps and token, in that order.
		UserAPI.getInstance(context).withdraw(money, name, phone, this.phone, "zalvebex", timestamps, token, apiListener);
	}

	private APIListener<BaseResp> apiListener = new APIListener<BaseResp>() {

		@Override
		public void onStart() {

		}

		@Override
		public void onFail(ApiException ex) {
			// The toast text comes from the error's BaseResp.
			ToastHelper.alert(context, ex.getBaseResp().getErrmsg());
		}

		@Override
		public void onComplate(BaseResp response) {
			// Any result other than success leaves the screen open with no message.
			if("success".equals(response.getResult())){
				ToastHelper.alert(context, "申请成功");
				finish();
			}
			
		}
	};

}
