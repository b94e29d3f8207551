/*
 * Changes the login password. initView binds the three password fields and the checkbox image, and
 * puts a completion button in the title bar. The checkbox flips checkBoxChecked and switches all
 * three fields between hidden and visible input. On completion the new and confirmation entries
 * must match; the trimmed old and new passwords are then AES-encrypted with the configured sec key
 * and sent through UserAPI.changepwd. A loading indicator shows while the call runs, and the
 * screen closes on success.
 */
package com.uc56.android.act.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvebex.android.R;
import com.jalviren.androidutils.AES;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.context.ContextProperties;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.UserChangepwdResp;
import com.uc56.core.API.exception.ApiException;

import java.security.InvalidKeyException;

public class ModifyingPasswordActivity extends BaseActivity {

	private ImageView checkBoxIV;
	private EditText originalPasswordET;
	private EditText passwordET;
	private EditText confirmPasswordET;
	private boolean checkBoxChecked;//复选框是否选中

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifying_password);
	}

	/**
	 * Each call flips the state, keeping the image and the three fields' input types in step with
	 * checkBoxChecked.
	 */
	public void onPasswordVisualized(View view) {
		if (checkBoxChecked) {
			checkBoxChecked = false;
			checkBoxIV.setImageResource(R.drawable.icon_global_checkbox_normal);
			setPasswordVisible(false);
		} else {
			checkBoxChecked = true;
			checkBoxIV.setImageResource(R.drawable.icon_global_checkbox_selected);
			setPasswordVisible(true);
		}
	}

	/**
	 * One input type is applied to all three fields, so they are always shown or hidden together.
	 */
	private void setPasswordVisible(boolean isVisible) {
		if (isVisible) {
			originalPasswordET.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordET.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			confirmPasswordET.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			originalPasswordET.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordET.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmPasswordET.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Setting a password input variation can switch an EditText to a monospace typeface, so
		// the default typeface is applied again after each change.
		updateTypeFace();
	}
	
	@Override
	protected void initView() {
		originalPasswordET = (EditText) findViewById(R.id.edittext1);
		passwordET = (EditText) findViewById(R.id.edittext2);
		confirmPasswordET = (EditText) findViewById(R.id.edittext3);
		// Applied here too, so the starting font matches the one restored after each toggle.
		updateTypeFace();
		checkBoxIV = (ImageView) findViewById(R.id.imageview1);
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "更改登录密码",
				"完成", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							try {
					// Compares the untrimmed text, while the values sent below are trimmed before
					// encryption.
					if(!passwordET.getText().toString().equals(confirmPasswordET.getText().toString())){
						Toast.makeText(ModifyingPasswordActivity.this.context, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
					}else{
						// Only the old and new passwords are encrypted and sent; the confirmation
						// field is checked on the device alone.
						UserAPI.getInstance(ModifyingPasswordActivity.this).changepwd(
								AES.encrypt(originalPasswordET.getText().toString().trim(), ContextProperties.getConfig().sec), 
								AES.encrypt(passwordET.getText().toString().trim(), ContextProperties.getConfig().sec), 
								new APIListener<UserChangepwdResp>() {
							@Override
							public void onStart() {
								// loading(true) is paired with loading(false) in both the
								// completion and failure callbacks.
								loading(true);			
							}
					
							@Override
							public void onComplate(UserChangepwdResp t) {
								loading(false);
								ToastHelper.alert(ModifyingPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT);
								ModifyingPasswordActivity.this.finish();
							}
					
							@Override
							public void onFail(ApiException e) {
								// Failure only hides the loading indicator; the fields keep their
								// contents and the screen stays open.
								loading(false);
							}
					});
						}
					}catch (InvalidKeyException e) {
						// When encryption throws InvalidKeyException, no request is sent and the
						// screen stays open.
						e.printStackTrace();
					}
					}
	   }));
	}
	
	private void updateTypeFace() {
		originalPasswordET.setTypeface(Typeface.DEFAULT);
		passwordET.setTypeface(Typeface.DEFAULT);
		confirmPasswordET.setTypeface(Typeface.DEFAULT);
	}
	
	private View.OnClickListener nextStepClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String originalPassword = originalPasswordET.getText().toString();
			TextUtils.isEmpty(originalPassword);
			String password = passwordET.getText().toString();
			String confirmPassword = confirmPasswordET.getText().toString();
			password.equals(confirmPassword);
		}
	};
}
