// Plain stand-in for the XG push service's receiver base: a push arrives as a broadcast (ACTION_PUSH_MESSAGE, or ACTION_FEEDBACK with EXTRA_TYPE) that onReceive hands to the matching callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final int SUCCESS = 0;

	/** A pass-through message: extras EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT. */
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	/** A report of the push service, of the kind that EXTRA_TYPE (an int, TYPE_*) names. */
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	public static final String EXTRA_TYPE = "type";
	/** TYPE_REGISTER: EXTRA_ERROR_CODE, EXTRA_TOKEN, EXTRA_ACCOUNT. */
	public static final int TYPE_REGISTER = 1;
	/** TYPE_UNREGISTER: EXTRA_ERROR_CODE. */
	public static final int TYPE_UNREGISTER = 2;
	/** TYPE_SET_TAG and TYPE_DELETE_TAG: EXTRA_ERROR_CODE, EXTRA_TAG_NAME. */
	public static final int TYPE_SET_TAG = 3;
	public static final int TYPE_DELETE_TAG = 4;
	/** TYPE_NOTIFICATION_SHOWED: EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT. */
	public static final int TYPE_NOTIFICATION_SHOWED = 5;
	/** TYPE_NOTIFICATION_CLICKED: EXTRA_ACTION_TYPE (default XGPushClickedResult.NOTIFACTION_CLICKED_TYPE), EXTRA_CUSTOM_CONTENT. */
	public static final int TYPE_NOTIFICATION_CLICKED = 6;

	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_ACCOUNT = "account";
	public static final String EXTRA_TAG_NAME = "tag_name";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_ACTION_TYPE = "action_type";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra(EXTRA_TITLE);
		String content = intent.getStringExtra(EXTRA_CONTENT);
		String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS);
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(title, content, customContent));
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
			case TYPE_REGISTER:
				onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN),
						intent.getStringExtra(EXTRA_ACCOUNT)));
				break;
			case TYPE_UNREGISTER:
				onUnregisterResult(context, errorCode);
				break;
			case TYPE_SET_TAG:
				onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
				break;
			case TYPE_DELETE_TAG:
				onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
				break;
			case TYPE_NOTIFICATION_SHOWED:
				onNotifactionShowedResult(context, new XGPushShowedResult(title, content, customContent));
				break;
			case TYPE_NOTIFICATION_CLICKED:
				onNotifactionClickedResult(context, new XGPushClickedResult(
						intent.getIntExtra(EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE), customContent));
				break;
			}
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
