package com.uc56.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.zalvebex.android.R;

/**
 * 网络状态广播. BaseAPI 在连接失败时经 KancartReceiverManager 发出 ACTION_NETWORK_UNCONNECTED
 * (超时为 ACTION_NETWORK_TIMEOUT), 广播名是 R 的包名加动作名
 */
public class NetworkToastManager {

	/**
	 * 注册到 context 上, 由 context.unregisterReceiver 注销
	 * @param action 动作名, 如 "ACTION_NETWORK_UNCONNECTED"
	 */
	public static void registerReceiver(Context context, String action, BroadcastReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(R.class.getPackage().getName() + action));
	}
}
