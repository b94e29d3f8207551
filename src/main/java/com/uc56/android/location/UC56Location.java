/*
 * Holds one location fix as plain fields with accessors. It is Serializable, so the whole object
 * can be stored and passed on as a single value.
 */
package com.uc56.android.location;

import java.io.Serializable;

/**
 * The last location fix, cached through CacheManager and sent with ACTION_LOCATION_CHANGED.
 */
public class UC56Location implements Serializable {

	/**
	 * A fixed version id lets stored copies be read back as long as field changes stay
	 * serialization-compatible.
	 */
	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;
	private String province;
	private String city;
	private String district;
	private String street;
	/** The full address text. */
	private String desc;
	/** When the fix was taken, in milliseconds. */
	private long timestamp;

	public double getLatitude() {
		return latitude;
	}

	/**
	 * Takes a boxed Double that is unboxed into the primitive field, so a null argument throws
	 * NullPointerException.
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Like setLatitude, a null Double throws on unboxing.
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
