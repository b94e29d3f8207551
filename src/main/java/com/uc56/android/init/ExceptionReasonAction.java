/*
 * Asks the server for the exception reason list and stores the response info in
 * CacheManager.ExceptionInfo. The call is asynchronous, so the cache is filled only once
 * onComplate runs.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.context.Init.InitAction;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.SystemAPI;
import com.uc56.core.API.courier.resp.ExceptionReasonResp;
import com.uc56.core.API.exception.ApiException;

public class ExceptionReasonAction implements InitAction {
	public ExceptionReasonAction() {}

	@Override
	public void init(Context context) {
		SystemAPI.getInstance(context).getExceptionReason(new APIListener<ExceptionReasonResp>() {

			@Override
			public void onStart() {}

			// A failed request does nothing, so ExceptionInfo keeps whatever it held before.
			@Override
			public void onFail(ApiException e) {}

			@Override
			public void onComplate(ExceptionReasonResp t) {
				CacheManager.ExceptionInfo.set(t.getInfo());
			}
		});
	}
}
