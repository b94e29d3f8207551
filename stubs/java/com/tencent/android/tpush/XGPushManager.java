// Plain stand-in for the XG push service's manager: registration is recorded in the shared preferences file "xg_push" (keys "account", "token") and answered on the main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

	/**
	 * Records the account with this install's token (made once), then on the main thread answers
	 * callback.onSuccess(token, 0) and sends the app the ACTION_FEEDBACK broadcast of TYPE_REGISTER.
	 */
	public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
		final Context app = context.getApplicationContext();
		SharedPreferences preferences = app.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
		String stored = preferences.getString("token", null);
		final String token = stored != null ? stored : UUID.randomUUID().toString().replace("-", "");
		preferences.edit().putString("token", token).putString("account", account).apply();
		Log.d("XGPushManager", "registered account " + account + " with token " + token);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(token, 0);
				}
				app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
						.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER)
						.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS)
						.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
						.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
			}
		});
	}
}
