/*
 * Recharge screen that shows the cached user's phone and goods balance and lets the user pick
 * WeChat or Alipay. On submit it hands the typed amount to the matching pay utility and shows a
 * loading indicator. Alipay is selected by default, and the choice in current_pay changes only
 * when one of the two option rows is tapped. onResume hides the loading indicator again whenever
 * the screen comes back to the front.
 */
package com.uc56.android.act.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.pay.AlipayPayUtil;
import com.uc56.android.pay.WXPayUtil;
import com.uc56.android.util.LoadingUtil;

/**
 * 
 * <p>Title: RechargeActivity.java</p>
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Passed to the WeChat pay utility on each WeChat submit.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null); 
	private TextView balance;
	private EditText price;
	private TextView user;
	private Button sumbit;
	private View wxpayLY,alipayLY;
	private static final int WX_PAY = 1;
	private static final int ALI_PAY = 2;
	/**
	 * Holds either WX_PAY or ALI_PAY and starts as ALI_PAY.
	 */
	private int current_pay = ALI_PAY;
	private TextView wx_image,ali_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_recharge);
	}

	@Override
	protected void initView() {
		this.setTitle(TitleArgBuilder.getBackBtnTitle(context, "货款充值"));
		user = (TextView) findViewById(R.id.textview1);
		balance = (TextView) findViewById(R.id.textview2);
		wx_image = (TextView) findViewById(R.id.textview3);
		ali_image = (TextView) findViewById(R.id.textview4);
		sumbit = (Button) findViewById(R.id.btn1);
		// Needs a cached user; if UserInfo.get() returned null, this line would throw a
		// NullPointerException.
		user.setText(CacheManager.UserInfo.get().getTelephone());
		wxpayLY = findViewById(R.id.layout1);
		alipayLY = findViewById(R.id.layout2);
		wxpayLY.setOnClickListener(this);
		alipayLY.setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.layout3).setOnClickListener(this);
		balance.setText(CacheManager.UserInfo.get().getGoods_amount());
		price = (EditText) findViewById(R.id.edittext1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoadingUtil.loading(false, context);
	}

	@Override
	public void onClick(View v) {
		String str = price.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn1:
			// Only emptiness is checked, and the trimmed text goes to the pay utility as typed, so
			// " 50 " is sent as "50".
			if(TextUtils.isEmpty(str)){
				ToastHelper.alert(context,"请输入充值金额");
				return;
			}
			switch(current_pay){
			case WX_PAY:
				// The loading indicator shown here is cleared in onResume.
				LoadingUtil.loading(true, context);
				WXPayUtil.getInstance(this).pay(msgApi, str);
				break;
			case ALI_PAY:
				LoadingUtil.loading(true, context);
				AlipayPayUtil.getInstance(this).pay(str);
				break;
			}
			
			break;
		case R.id.layout1:
			current_pay = WX_PAY;
			// The selected row gets the current_choose icon on its right side and the other row
			// gets the plain circle.
			wx_image.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.current_choose), null);
			ali_image.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.image_circle), null);
			break;
		case R.id.layout2:
			current_pay = ALI_PAY;
			wx_image.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.image_circle), null);
			ali_image.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.current_choose), null);
			break;
		case R.id.layout3:
			// Reveals the WeChat row and hides the tapped row itself.
			wxpayLY.setVisibility(View.VISIBLE);
			v.setVisibility(View.GONE);
			break;
		}
	}

}
