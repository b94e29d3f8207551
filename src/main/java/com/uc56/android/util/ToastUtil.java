/*
 * Shows toasts in three ways: a short one drawn as a black-backed TextView that reuses one shared
 * Toast, plain long toasts from a string or a resource id, and long toasts that turn a map search
 * error code into a message. The short path keeps its toast in the static mToast and schedules
 * hideRunnable on mHandler, so repeated calls update a single toast and the latest call decides
 * when it is cancelled. showerror maps each known code to a message by throwing and catching an
 * AMapException, and falls back to the bare number for any other code.
 */
package com.uc56.android.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class ToastUtil {
	private static Toast mToast;    //不要每次都new一个,否则会间邻弹出很多次
	private static Handler mHandler = new Handler();

	/**
	 * Cancels the shared toast and clears mToast, so the next showShortToast builds a new Toast
	 * instead of reusing a cancelled one.
	 */
	private static Runnable hideRunnable = new Runnable(){
		@Override
		public void run() {
			if(mToast != null) {
				mToast.cancel();
				mToast = null;
			}
		}
	};

	/**
	 * Each call gives the toast a new TextView and moves the cancel to 1000 ms after this call;
	 * three calls 400 ms apart keep one toast up until 1000 ms after the third.
	 */
	public static void showShortToast(Context context, String text) {
		TextView tv = new TextView(context);//创建文本
		tv.setText(text);			 		//文本内容
		tv.setBackgroundColor(Color.BLACK);	 //背景色
		tv.setPadding(10, 10, 10, 10);      //填充边距
		if (mToast != null) {
			// The shown toast takes the new text and the cancel pending for it is dropped.
			mHandler.removeCallbacks(hideRunnable);
			mToast.setView(tv);
		} else {
			// Duration and gravity are set only when a new toast is built; the reuse branch keeps
			// the bottom gravity with its 150 px offset from the call that created it.
			mToast = new Toast(context);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.BOTTOM, 0, 150);
			mToast.setView(tv);
		}
		// The posted cancel, not the toast's own duration, ends the toast 1000 ms after the latest
		// call.
		mHandler.postDelayed(hideRunnable, 1000);
		mToast.show();
	}

	/**
	 * Builds a fresh long toast on each call, with no link to mToast, so it neither replaces nor
	 * is cancelled by showShortToast.
	 */
	public static void show(Context mContext, String info) {
		Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * Same as the String overload, but takes a string resource id that makeText resolves through
	 * the context.
	 */
	public static void show(Context mContext, int info) {
		Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
	}

	/*
	 * 地图搜索错误提示
	 */
	public static void showerror(Context mContext, final int rCode) {
		// Each listed code throws an AMapException that the catch below handles, so the exception
		// does not leave the method and its message becomes the toast text; 1802, for example,
		// shows the socket timeout message.
		try {
			switch (rCode) {
			case 1001:// 用户签名未通过
				throw new AMapException("用户签名未通过");
			case 1002:// 用户key不正确或过期
				throw new AMapException("用户key不正确或过期");
			case 1003:// 请求服务不存在
				throw new AMapException("请求服务不存在");
			case 1004:// 访问已超出日访问量
				throw new AMapException("访问已超出日访问量");
			case 1005:// 用户访问过于频繁
				throw new AMapException("用户访问过于频繁");
			case 1006:// 用户IP无效
				throw new AMapException("用户IP无效");
			case 1007:// 用户域名无效
				throw new AMapException("用户域名无效");
			case 1008:// 用户MD5安全码未通过
				throw new AMapException("用户MD5安全码未通过");
			case 1009:// 请求key与绑定平台不符
				throw new AMapException("请求key与绑定平台不符");
			case 1010:// IP访问超限
				throw new AMapException("IP访问超限");
			case 1011:// 服务不支持https请求
				throw new AMapException("服务不支持https请求");
			case 1012:// 权限不足，服务请求被拒绝
				throw new AMapException("权限不足，服务请求被拒绝");
			case 1013:// 开发者删除了key，key被删除后无法正常使用
				throw new AMapException("开发者删除了key，key被删除后无法正常使用");
			case 1100:// 请求服务响应错误
				throw new AMapException("请求服务响应错误");
			case 1101:// 引擎返回数据异常
				throw new AMapException("引擎返回数据异常");
			case 1102:// 服务端请求链接超时
				throw new AMapException("服务端请求链接超时");
			case 1103:// 读取服务结果超时
				throw new AMapException("读取服务结果超时");
			case 1200:// 请求参数非法
				throw new AMapException("请求参数非法");
			case 1201:// 缺少必填参数
				throw new AMapException("缺少必填参数");
			case 1202:// 请求协议非法
				throw new AMapException("请求协议非法");
			case 1203:// 其他未知错误
				throw new AMapException("其他未知错误");
			case 1800:// 没有对应的错误
				throw new AMapException("没有对应的错误");
			case 1801:// 协议解析错误 - ProtocolException
				throw new AMapException("协议解析错误 - ProtocolException");
			case 1802:// socket 连接超时 - SocketTimeoutException
				throw new AMapException("socket 连接超时 - SocketTimeoutException");
			case 1803:// url异常 - MalformedURLException
				throw new AMapException("url异常 - MalformedURLException");
			case 1804:// 未知主机 - UnKnowHostException
				throw new AMapException("未知主机 - UnKnowHostException");
			case 1806:// http或socket连接失败 - ConnectionException
				throw new AMapException("http或socket连接失败 - ConnectionException");
			case 1900:// 未知错误
				throw new AMapException("未知错误");
			case 1901:// 无效的参数 - IllegalArgumentException
				throw new AMapException("无效的参数 - IllegalArgumentException");
			case 1902:// IO 操作异常 - IOException
				throw new AMapException("IO 操作异常 - IOException");
			case 1903:// 空指针异常 - NullPointException
				throw new AMapException("空指针异常 - NullPointException");
			case 2000:// tableID格式不正确不存在
				throw new AMapException("tableID格式不正确不存在");
			case 2001:// ID不存在
				throw new AMapException("ID不存在");
			case 2002:// 服务器维护中
				throw new AMapException("服务器维护中");
			case 2003:// key对应的tableID不存在
				throw new AMapException("key对应的tableID不存在");
			case 2100:// 找不到对应的userid信息,请检查您提供的userid是否存在
				throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
			case 2101:// App key未开通“附近”功能,请注册附近KEY
				throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
			case 2200:// 已开启自动上传
				throw new AMapException("已开启自动上传");
			case 2201:// USERID非法
				throw new AMapException("USERID非法");
			case 2202:// NearbyInfo对象为空
				throw new AMapException("NearbyInfo对象为空");
			case 2203:// 两次单次上传的间隔低于7秒
				throw new AMapException("两次单次上传的间隔低于7秒");
			case 2204:// Point为空，或与前次上传的相同
				throw new AMapException("Point为空，或与前次上传的相同");
			case 3000:// 规划点（包括起点、终点、途经点）不在中国陆地范围内
				throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
			case 3001:// 规划点（起点、终点、途经点）附近搜不到路
				throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
			case 3002:// 路线计算失败，通常是由于道路连通关系导致
				throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
			case 3003:// 起点终点距离过长
				throw new AMapException("起点终点距离过长");
			case 4000:// 短串分享认证失败
				throw new AMapException("短串分享认证失败");
			case 4001:// 短串请求失败
				throw new AMapException("短串请求失败");
			// Codes not listed throw nothing; 1805, for example, shows the prefix followed by
			// 1805.
			default:
				ToastUtil.show(mContext, "错误码：" + rCode);
				break;
			}
		} catch (Exception e) {
			ToastUtil.show(mContext, e.getMessage());
		}
	}
}
