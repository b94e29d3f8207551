/*
 * Third registration screen with name, password and confirmation fields. Its title bar's
 * right-hand action compares the password with the confirmation and shows a success toast when
 * they match.
 */
package com.uc56.android.act.regLogin;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;

public class RegisterStep3Activity extends BaseActivity {
	
	private EditText nameET, passwordET, confirmET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_step3);
	}
	
	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "填写信息", "完成", nextStepClickListener));
		nameET = (EditText)findViewById(R.id.edittext1);
		passwordET = (EditText)findViewById(R.id.edittext2);
		confirmET = (EditText)findViewById(R.id.edittext3);
	}
	
	private OnClickListener nextStepClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The comparison is exact and on untrimmed text. Two empty fields count as a match and
			// show the toast, while a mismatch gives no feedback. The name field is not read here.
			if(passwordET.getText().toString().equals(confirmET.getText().toString())) {
				ToastHelper.alert(context, "注册成功");
			}
		}
	};
	
}
