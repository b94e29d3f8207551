/*
 * Forwards a location broadcast to the server. The "la" and "lo" string extras are passed as they
 * are, including null, to the user API's location update. The shared listener only logs the reply
 * code and ignores both start and failure.
 */
package com.uc56.android.act.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalviren.androidutils.IO.LogCat;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.exception.ApiException;

public class LocationReceiver extends BroadcastReceiver{

	/**
	 * One listener instance serves every broadcast this receiver handles.
	 */
	private APIListener<BaseResp> apiListener=new APIListener<BaseResp>() {
		@Override
		public void onStart() {
		}
		@Override
		public void onFail(ApiException apiException) {
		}
		@Override
		public void onComplate(BaseResp t) {
			LogCat.d("LOCAL", t.getCode());
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		String la = intent.getStringExtra("la");
		String lo = intent.getStringExtra("lo");
		UserAPI.getInstance(context).updateLocation(la, lo, apiListener);
	}

}
