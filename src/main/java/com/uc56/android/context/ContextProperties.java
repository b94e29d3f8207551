package com.uc56.android.context;

/**
 * The app's settings from res/raw/kancart_config, filled by ConfigLoader.load. Each field is named
 * as its element in that file.
 */
public class ContextProperties {

	private static ContextProperties config = new ContextProperties();

	/** AES key for the passwords that are sent */
	public String sec;
	/** rows per page of the order lists */
	public int pageSize;
	/** absolute folder of the app's file cache, ending with a separator */
	public String cachePath;
	/** folder name of the object caches (CacheManager) */
	public String sdcartCacheName;
	/** widest side of a photo taken with the camera, in pixels */
	public int imageMaxWidth;
	/** seconds to wait for a location fix */
	public int get_location_timeout;
	/** minutes a cached location stays valid */
	public int cache_location_expire;

	public static ContextProperties getConfig() {
		return config;
	}
}
