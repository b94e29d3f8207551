package com.uc56.android.pay;

import android.content.Context;

import com.jalviren.androidutils.window.ToastHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.uc56.android.util.LoadingUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.PayAPI;
import com.uc56.core.API.courier.resp.RechargeIdResp;
import com.uc56.core.API.exception.ApiException;

import java.util.UUID;

/**
 * WeChat recharge: asks the server for a recharge order, keeps its amount and number for
 * WXPayEntryActivity, then sends the pay request to WeChat.
 */
public class WXPayUtil {

	/** The app id that WXPayEntryActivity registers with too. */
	private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

	/** payment_id of a WeChat recharge. */
	private static final String PAYMENT_ID = "2";

	private static WXPayUtil instance;

	/** Amount of the recharge being paid; WXPayEntryActivity reports it and clears it. */
	public static String price;

	/** Number of the recharge order being paid; WXPayEntryActivity reports it and clears it. */
	public static String order_no;

	private Context context;

	public static WXPayUtil getInstance(Context context) {
		if (instance == null) {
			instance = new WXPayUtil();
		}
		instance.context = context;
		return instance;
	}

	public void pay(final IWXAPI api, final String amount) {
		final Context context = this.context;
		PayAPI.getInstance(context).RechargeId(amount, PAYMENT_ID, new APIListener<RechargeIdResp>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplate(RechargeIdResp resp) {
				price = amount;
				order_no = resp.getInfo().getOrder_no();
				PayReq req = new PayReq();
				req.appId = APP_ID;
				req.prepayId = order_no;
				req.nonceStr = UUID.randomUUID().toString().replace("-", "");
				req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
				req.packageValue = "Sign=WXPay";
				api.registerApp(APP_ID);
				api.sendReq(req);
			}

			@Override
			public void onFail(ApiException exception) {
				// No pay screen opens, so the loading indicator is turned off here.
				LoadingUtil.loading(false, context);
				// A server refusal has already been shown by the network layer.
				if (exception.getBaseResp() == null) {
					ToastHelper.alert(context, "充值下单失败");
				}
			}
		});
	}

}
