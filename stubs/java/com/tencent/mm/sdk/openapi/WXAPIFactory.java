// Plain billing stand-in for WeChat pay: every PayReq comes back unpaid (errCode -1) to <package>.wxapi.WXPayEntryActivity; only a test's call to setNextPayResultForTest changes that.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String TAG = "WXAPIFactory";
	private static final String EXTRA_TYPE = "com.tencent.mm.sdk.stand_in.type";
	private static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.stand_in.err_code";
	private static final int UNPAID = -1;
	private static int nextPayResult = UNPAID;

	/** Test only: the errCode (0 = paid) of the next pay result; later ones are unpaid again. */
	public static synchronized void setNextPayResultForTest(int errCode) {
		nextPayResult = errCode;
	}

	private static synchronized int takePayResult() {
		int result = nextPayResult;
		nextPayResult = UNPAID;
		return result;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInAPI(context, appId);
	}

	private static class StandInAPI implements IWXAPI {
		/** Only kept: an activity may hand itself over before it is attached. */
		private final Context context;
		private String appId;

		StandInAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		/** A pay request starts the app's WXPayEntryActivity with the result. */
		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			int result = takePayResult();
			Log.d(TAG, "pay request of app " + appId + " answered with errCode " + result);
			String packageName = context.getPackageName();
			Intent intent = new Intent().setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity")
					.putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_ERR_CODE, result);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		/** Hands a pay result that sendReq sent to the handler; false for any other intent. */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, UNPAID);
			handler.onResp(resp);
			return true;
		}
	}
}
