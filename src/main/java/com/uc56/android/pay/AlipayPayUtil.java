package com.uc56.android.pay;

import android.content.Context;

import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.util.LoadingUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.PayAPI;
import com.uc56.core.API.courier.resp.RechargeIdResp;
import com.uc56.core.API.exception.ApiException;

/**
 * Alipay recharge: asks the server for a recharge order and hands it to the pay service. No
 * Alipay SDK is in the build, so the service answers unpaid: the order is reported as failed and
 * the user is told.
 */
public class AlipayPayUtil {

	/** payment_id of an Alipay recharge. */
	private static final String PAYMENT_ID = "1";

	/** result_status of a payment that did not go through. */
	private static final String UNPAID = "-1";

	private static AlipayPayUtil instance;

	private Context context;

	public static AlipayPayUtil getInstance(Context context) {
		if (instance == null) {
			instance = new AlipayPayUtil();
		}
		instance.context = context;
		return instance;
	}

	public void pay(final String amount) {
		final Context context = this.context;
		PayAPI.getInstance(context).RechargeId(amount, PAYMENT_ID, new APIListener<RechargeIdResp>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplate(RechargeIdResp resp) {
				LoadingUtil.loading(false, context);
				ToastHelper.alert(context, "支付失败");
				PayAPI.getInstance(context).Recharge(amount, resp.getInfo().getOrder_no(), UNPAID, null);
			}

			@Override
			public void onFail(ApiException exception) {
				LoadingUtil.loading(false, context);
				// A server refusal has already been shown by the network layer.
				if (exception.getBaseResp() == null) {
					ToastHelper.alert(context, "充值下单失败");
				}
			}
		});
	}

}
