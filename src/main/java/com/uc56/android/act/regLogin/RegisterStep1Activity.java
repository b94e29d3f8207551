/*
 * First registration screen, which takes a phone number and passes it to step two from the title
 * bar's right-hand action. initView wires the title, an underlined agreement label with a touch
 * listener, and the phone field. onContract is a view click handler that colours that label red
 * and shows a toast.
 */
package com.uc56.android.act.regLogin;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.RegisterActivityEntry;

public class RegisterStep1Activity extends BaseActivity {
	
	private TextView contractTV;
	private EditText phoneNumET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_step1);
	}
	
	public void onContract(View view) {
		contractTV.setTextColor(Color.RED);
		ToastHelper.alert(context, "红色");
	}
	
	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "注册", "下一步", nextStepClickListener));
		contractTV = (TextView)findViewById(R.id.textview1);
		// setFlags replaces the paint's existing flags with the underline flag alone.
		contractTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		contractTV.setOnTouchListener(contractListener);
		phoneNumET = (EditText)findViewById(R.id.edittext1);
	}
	
	private OnClickListener nextStepClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String phoneNum = phoneNumET.getText().toString();
			// Only the length is checked, not the characters. Any 11 characters pass, while a
			// 10-digit entry shows the toast and the screen stays put.
			if(phoneNum.equals("") || phoneNum.length() != 11) {
				ToastHelper.alert(context, "请填写您有效的手机号码");
				return;
			}
			// The text goes on untrimmed, exactly as typed.
			RegisterActivityEntry.toRegisterStep2(context, phoneNum);
		}
	};
	
	private OnTouchListener contractListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ToastHelper.alert(context, "协议");
			// Returning false leaves the touch unconsumed, so the view's own handling still runs.
			// The toast can fire for each touch event, down and up alike.
			return false;
		}
	};
	
}
