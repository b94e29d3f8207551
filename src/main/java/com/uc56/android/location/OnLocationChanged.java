package com.uc56.android.location;

import com.amap.api.location.AMapLocation;

/**
 * Callbacks of LocationTimerUtil.getLocation.
 */
public interface OnLocationChanged {

	/** Before the location request is made. */
	void onStart();

	/** A fix with error code 0 arrived. */
	void onLocationChanged(AMapLocation location);

	/** No callback arrived within get_location_timeout seconds. */
	void timeout();

}
