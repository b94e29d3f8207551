package com.uc56.android.act.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalvebex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统广播管理器
 */
public class KancartReceiverManager {

	/**
	 * Static list used by unAllregisterReceiver. A receiver registered twice appears twice.
	 */
	public static List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

	/**
	 * <p> Description: 录入广播</p>
	 */
	public static void registerReceiver( Context context , KancartReceiverManager.Action action , BroadcastReceiver receiver) {
		IntentFilter myIntentFilter = new IntentFilter();
		// The action is R's package name joined directly to the enum name, e.g.
		// "com.zalvebex.androidACTION_LOGIN". Senders must build it the same way, so both sides go
		// through this class.
		myIntentFilter.addAction(R.class.getPackage().getName() + action.toString());
		context.registerReceiver(receiver, myIntentFilter);
		receivers.add(receiver);
    }

	/**
	 * <p> Description: 移除广播</p>
	 */
	public static void unregisterReceiver( Context context , BroadcastReceiver receiver) {
		// Unregistering a receiver that is not registered throws. The exception is swallowed and
		// the list is left unchanged.
		try {
			context.unregisterReceiver(receiver);
			receivers.remove(receiver);
		} catch (Exception e) {}
	}

	/**
	 * <p> Description: 移除广播</p>
	 */
	public static void unAllregisterReceiver( Context context ) {
		// An exception from one receiver (e.g. registered from another context) is printed and
		// the loop goes on to the rest; the list is then cleared.
		int len = receivers.size();
		for ( int i=0 ; i<len ; i++ ) {
			try{
				context.unregisterReceiver(receivers.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		receivers.clear();
	}

	/**
	 * <p> Description: 发送广播</p>
	 */
	public static void sendBroadcast( Context context , KancartReceiverManager.Action action , Intent intent ) {
		if ( intent == null ) {
			intent = new Intent(R.class.getPackage().getName() + action.toString());
		} else {
			// Any action already set on the given intent is overwritten.
			intent.setAction(R.class.getPackage().getName() + action.toString());
		}
		context.sendBroadcast(intent);
	}

	/**
	 * <p> Description: 发送广播</p>
	 */
	public static void sendBroadcast( Context context , KancartReceiverManager.Action action ) {
		sendBroadcast(context, action, null);
	}

	public enum Action{
		/**获取照片*/
		ACTION_GET_PHOTO,
		/**位置信息发生变化*/
		ACTION_LOCATION_CHANGED,
		/**退出登录*/
		ACTION_LOGOUT,
		/**登录帐号*/
		ACTION_LOGIN,
		/**刷新HOME界面*/
		ACTION_HOME_ACTIVITY_REFRESH,
		/**更新ORDER页面*/
		ACTION_ORDER_PAGE_UPDATE,
		/**网络状态超时*/
		ACTION_NETWORK_TIMEOUT,
		/**网络未连接*/
		ACTION_NETWORK_UNCONNECTED,
		/**ORDER TAB切换*/
		ACTION_ORDER_TAB_REFRESH,
	}

}
