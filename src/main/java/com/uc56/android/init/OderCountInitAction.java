/*
 * Requests the courier's order counts from the server and, on success, stores the response info in
 * CacheManager.OrderInfo.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.context.Init.InitAction;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.resp.OrderCountResp;
import com.uc56.core.API.exception.ApiException;

public class OderCountInitAction implements InitAction {

	@Override
	public void init(Context context) {
		OrderAPI.getInstance(context).getOrderCount(new APIListener<OrderCountResp>() {

			@Override
			public void onStart() {}

			// Failures are ignored, so OrderInfo keeps its earlier value.
			@Override
			public void onFail(ApiException e) {}

			@Override
			public void onComplate(OrderCountResp t) {
				CacheManager.OrderInfo.set(t.getInfo());
			}
		});
	}

}
