/*
 * Handles callbacks from the push SDK. When a notification is shown, it may broadcast a home-list
 * refresh, throttled by a timestamp kept in local shared storage. When a notification is clicked,
 * it opens the home screen. Registration, unregistration, tag and text-message callbacks only
 * write their results to the log. Custom content is parsed as JSON only to log its "key" value.
 */
package com.uc56.android.act.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.util.ActivityIsRunning;
import com.uc56.android.util.LocalManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	public static final String LogTag = "TPushReceiver";
	/**
	 * Holds a copy of the stored "pushTime" value that is reloaded on every shown notification, so
	 * the stored value, not this field, carries state between calls.
	 */
	private long pushTime;

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		// When restart returns false, both the refresh check and the timestamp update are skipped.
		if(!ActivityIsRunning.restart(context)) return ;
		pushTime=LocalManager.getInstance(context).getShareLong("pushTime");

		Log.d(LogTag, "收到消息"+notifiShowedRlt.getCustomContent());
		//如果推送时间和当前时间的差大于2分钟，发送广播通知刷新列表
		if(System.currentTimeMillis() - pushTime > 120*1000){
			KancartReceiverManager.sendBroadcast(context,
					KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
		}
		LocalManager.getInstance(context).setShare("pushTime", System.currentTimeMillis());
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			// 通知在通知栏被点击，打开首页
			Log.d(LogTag, "点击通知");
			Intent intent = new Intent(context, HomeActivity.class);
			// NEW_TASK is required because the activity is started from a receiver context, not
			// from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
		}

		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Runs for every action type, not only clicks. Malformed JSON is caught and printed, and a
		// missing or null "key" is skipped.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = message + "注册成功";
			// 在这里拿token
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);
	}

}
