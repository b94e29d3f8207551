/*
 * Runs as an unbound background service that reports the device position while a user is logged
 * in. On creation it drops an expired cached location, then starts a timer-driven location request
 * whose interval comes from the cached config in seconds. Each fix is sent as latitude and
 * longitude strings in a broadcast to LocationReceiver. When a fix arrives with no logged-in user,
 * the service stops its updates and then stops itself.
 */
package com.uc56.android.act.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.jalviren.androidutils.IO.LogCat;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.receiver.LocationReceiver;
import com.uc56.android.location.LocationTimerUtil;
import com.uc56.android.location.OnLocationChanged;
import com.uc56.android.location.UC56Location;

public class LocationService extends Service {

	private LocationTimerUtil locationUtil = null;

	public void onCreate() {
		super.onCreate();
		LogCat.d("LOCAL", "locationService onCreate");
		initAMap();
		LocationUpdata();
	}

	/**
	 * 开始定位
	 */
	public void LocationUpdata() {

		locationUtil = new LocationTimerUtil(getApplicationContext());

		locationUtil.getLocation(new OnLocationChanged() {

			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				LogCat.d("LOCAL", "LocationService 地址变更回调 "+aMapLocation.getLatitude()+":"+aMapLocation.getLongitude());

				/**
				 * 发送广播 上传定位信息
				 * */
					if(isLogin()) {
						// Both extras are strings made by appending "" to the doubles, under the
						// keys "la" and "lo".
						Intent i = new Intent(getApplicationContext(), LocationReceiver.class);
						i.putExtra("la", aMapLocation.getLatitude()+"");
						i.putExtra("lo", aMapLocation.getLongitude()+"");
						sendBroadcast(i);
					} else {
						LogCat.d("LOCAL", "LocationService 没有登录 略过");
						// Stopping the service also runs onDestroy, which calls destroy on
						// locationUtil a second time.
						locationUtil.destroy();
						LocationService.this.stopSelf();
					}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void timeout() {
			}
		},  Long.valueOf(CacheManager.ConfigInfo.get().getLocation_update_frequency())*1000);
	}

	public void onDestroy() {
		super.onDestroy();
		LogCat.d("LOCAL", "LocationService destroy ");
		// Stops the timer and the location updates, however the service was stopped.
		locationUtil.destroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void initAMap() {
		UC56Location cacheLocation = CacheManager.UC56Location.get();
		// The cache is cleared only when a cached location exists and has expired.
		if (cacheLocation != null) {
			if (LocationTimerUtil.isCacheLocationExpire()) {
				CacheManager.UC56Location.set(null);// 缓存过期
				LogCat.d("LOCAL", "地址缓存过期");
			}
		}

	}

	/**
	 * 是否登陆
	 * @return
     */
	private boolean isLogin() {
		return CacheManager.UserInfo.get()!=null;
	}

}
