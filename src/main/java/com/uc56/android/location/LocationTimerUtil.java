/*
 * Wraps the map SDK location client to get repeated high-accuracy fixes with addresses.
 * getLocation stores the caller's listener and starts a client, and each good fix goes to that
 * listener. The fix is then rounded, built into a UC56Location, cached in CacheManager and
 * broadcast. A delayed main-thread task reports a timeout when no callback arrives in time. Static
 * and helper methods check cache age and compute distances in metres.
 */
package com.uc56.android.location;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalviren.androidutils.DoubleFormat;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.UIHandler;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.context.ContextProperties;

/**
 * 后台服务定时获取坐标
 */
public class LocationTimerUtil implements AMapLocationListener {
    private Context context;

    public LocationTimerUtil(Context context) {
        this.context = context;
    }

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * The caller's callbacks; it may be null, and every use checks for that.
     */
    private OnLocationChanged onLocationChanged;
    /**
     * Reset to false each time a client starts, and set true by any location callback, even a
     * failed one; the timeout task reads it.
     */
    private boolean locationChanged = false;
    /**
     * Used as the update interval. It stays -1 until the two-argument getLocation sets it, and
     * later calls keep the last value.
     */
    private long timeLimit = -1;

    private void initMap() {
        mLocationClient = new AMapLocationClient(context);

        mLocationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Continuous mode, so fixes keep arriving until destroy stops the client.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(timeLimit);
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();

        if (onLocationChanged != null) {
            onLocationChanged.onStart();
        }

        locationChanged = false;
        // Runs get_location_timeout seconds later, so a value of 15 gives 15000 ms. If no callback
        // came in that time, the listener's timeout is called.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!locationChanged && onLocationChanged != null) {
                    onLocationChanged.timeout();
                }
            }
        }, ContextProperties.getConfig().get_location_timeout * 1000);
    }

    public void getLocation(OnLocationChanged onLocationChanged, long timeLimit) {
        this.timeLimit = timeLimit;
        getLocation(onLocationChanged);
    }

    public void getLocation(OnLocationChanged onLocationChanged) {
        this.onLocationChanged = onLocationChanged;
        initMap();
    }

    /**
     * 停止定位
     */
    public void destroy() {
        // The null check lets destroy run before any getLocation or more than once.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 判断当前是否有坐标缓存，并且判断当前坐标缓存是否过期
     *
     * @return 是否过期
     */
    public static boolean isCacheLocationExpire() {
        UC56Location uc56Location = CacheManager.UC56Location.get();
        // The config value is in minutes: with 30, a cached fix older than 1,800,000 ms counts as
        // expired, and an empty cache always does.
        return uc56Location == null || (System.currentTimeMillis() - uc56Location.getTimestamp() >= ContextProperties.getConfig().cache_location_expire * 60 * 1000);
    }

    /**
     * 判断是否小于limit
     *
     * @param lon1
     * @param lat1
     * @param lon2
     * @param lat2
     */
    public boolean distanceLess(double lon1, double lat1, double lon2, double lat2, double limit) {
        return distance(lon1, lat1, lon2, lat2) < limit;
    }

    /**
     * 经纬度转换成两点之间距离，单位为米
     *
     * @param long1
     * @param lat1
     * @param long2
     * @param lat2
     * @return
     */
    public double distance(double long1, double lat1, double long2,
                           double lat2) {
        // Haversine formula on a sphere of radius R. For two points one degree of latitude apart
        // on the same meridian, a = 0.017453 rad and b = 0, so d = 2 * 6378137 *
        // asin(sin(0.0087266)), about 111,319 m.
        double a, b, R;
        R = 6378137; // 地球半径
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        d = 2
                * R
                * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)
                * Math.cos(lat2) * sb2 * sb2));
        return d;
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Set before the error check, so even a failed fix stops the timeout from firing.
        locationChanged = true;

        LogCat.d("LOCAL", "拼装地址:" + (loc == null ? null : loc.getLatitude() + ":" + loc.getLongitude()));

        // Error code 0 marks a usable fix; a null location or any other code is only logged.
        if (loc != null && loc.getErrorCode() == 0) {
            if (onLocationChanged != null) {
                onLocationChanged.onLocationChanged(loc);
            }

            // 此处采取的味拼装地址
            UC56Location uc56Location = new UC56Location();
            // Formatting with "0.000000" and parsing the result back keeps six decimal places.
            uc56Location.setLatitude(Double.valueOf(DoubleFormat.format(loc.getLatitude(), "0.000000")));
            uc56Location.setLongitude(Double.valueOf(DoubleFormat.format(loc.getLongitude(), "0.000000")));

            String province = loc.getProvince();
            String city = loc.getCity();
            String district = loc.getDistrict();
            String street = loc.getRoad();
            LogCat.d("LOCAL", "拼装地址:" + (province == null ? "" : province) + city + district + street);

            uc56Location.setCity(loc.getCity());
            uc56Location.setDistrict(loc.getDistrict());
            // The province falls back to the city when the SDK returns none.
            uc56Location.setProvince(loc.getProvince() == null ? loc.getCity() : loc.getProvince());
            uc56Location.setStreet(loc.getRoad());
            uc56Location.setDesc(loc.getAddress());
            // isCacheLocationExpire measures the cache's age from this timestamp.
            uc56Location.setTimestamp(System.currentTimeMillis());

            CacheManager.UC56Location.set(uc56Location);

            Intent intent = new Intent();
            intent.putExtra("location", uc56Location);

            // Receivers find the new location under the "location" extra.
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_LOCATION_CHANGED, intent);
        } else {
            //定位失败
            String errText = "定位失败," + (loc == null ? null : loc.getErrorCode() + ": " + loc.getErrorInfo());
            Log.e("AmapErr", errText);
        }
    }
}
