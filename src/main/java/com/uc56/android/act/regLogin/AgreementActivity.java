/*
 * Shows the registration agreement screen: creating it sets the agreement layout, and initView
 * gives it a title bar with a back button and the agreement's name.
 */
package com.uc56.android.act.regLogin;

import android.os.Bundle;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;

/**
 * 注册协议: shows the agreement text of the layout.
 */
public class AgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "注册协议"));
	}
}
