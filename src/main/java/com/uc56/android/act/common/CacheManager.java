/*
 * Provides typed cache slots, each binding a storage kind to a key name. All seven public slots
 * use the object-stream store, which reads and writes an entry keyed by the slot name under the
 * configured sdcard cache name. `get()` returns the stored value or null, `get(default)` falls
 * back to the default when nothing is read, and `set` stores a value or, for the object-stream
 * store, deletes the entry when given null. The constructor is private, so slots exist only as the
 * constants declared here.
 */
package com.uc56.android.act.common;

import com.jalviren.androidutils.IO.ObjectStreamIO;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.location.UC56Location;
import com.uc56.core.API.courier.bean.Config;
import com.uc56.core.API.courier.bean.Courier;
import com.uc56.core.API.courier.bean.CourierInfo;
import com.uc56.core.API.courier.bean.ExceptionReason;
import com.uc56.core.API.courier.bean.OrderCounts;
import com.uc56.core.API.courier.bean.SystemInfo;

import java.util.HashMap;

/**
 * <p>Description: 缓存管理器 </p>
 */
public class CacheManager<T> {

	/**
	 * Backs every application-context slot. This one static map lives for the whole process and is
	 * keyed by slot name, so two such slots with the same name would share a value.
	 */
	public static HashMap<String ,Object> applicationContextParams= new HashMap<String ,Object>();

	
	private CacheType cacheType;
	private String name;

    public final static CacheManager<UC56Location> UC56Location = new CacheManager<UC56Location>(CacheType.ObjectStream,"UC56Location");
    public final static CacheManager<Courier> UserInfo = new CacheManager<Courier>(CacheType.ObjectStream,"UserInfo");
    public final static CacheManager<CourierInfo> AllUserInfo = new CacheManager<CourierInfo>(CacheType.ObjectStream,"AllUserInfo");
    public final static CacheManager<SystemInfo> SystemInfo = new CacheManager<SystemInfo>(CacheType.ObjectStream,"SystemInfo");
    public final static CacheManager<OrderCounts> OrderInfo = new CacheManager<OrderCounts>(CacheType.ObjectStream,"OrderInfo");
    public final static CacheManager<Config> ConfigInfo = new CacheManager<Config>(CacheType.ObjectStream,"ConfigInfo");
    public final static CacheManager<ExceptionReason> ExceptionInfo = new CacheManager<ExceptionReason>(CacheType.ObjectStream,"ExceptionInfo");

	private CacheManager(CacheType cacheType, String name) {
		this.cacheType = cacheType;
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	public T get() {
		T rs = null;
		// A read failure in the object-stream branch is swallowed, so a missing or unreadable
		// entry yields null; the database branch also returns null.
		if ( CacheType.ApplicaiontContext.equals(cacheType) ) {
			rs = (T) applicationContextParams.get(name);
		} else if ( CacheType.SharedPreferences.equals(cacheType) ) {
			// Preferences hold only strings (`set` writes `cacheObj+""`), so this branch
			// round-trips only when `T` is `String`.
			rs = (T) SharedPreferencesLoader.getString(name);
			if ( rs != null ) return rs;
		} else if ( CacheType.DataBase.equals(cacheType) ) {
		} else if ( CacheType.ObjectStream.equals(cacheType) ) {
			try {
				rs = (T) ObjectStreamIO.input(ContextProperties.getConfig().sdcartCacheName, name);
			} catch (Exception e) {}
		}
		return rs;
	}

	@SuppressWarnings("unchecked")
	public T get( T defaultValue ) {
		T rs = null;
		if ( CacheType.ApplicaiontContext.equals(cacheType) ) {
			rs = (T) applicationContextParams.get(name);
			if ( rs != null ) return rs;
		} else if ( CacheType.SharedPreferences.equals(cacheType) ) {
			rs = (T) SharedPreferencesLoader.getString(name);
			if ( rs != null ) return rs;
		} else if ( CacheType.DataBase.equals(cacheType) ) {
		} else if ( CacheType.ObjectStream.equals(cacheType) ) {
			try {
				rs = (T) ObjectStreamIO.input(ContextProperties.getConfig().sdcartCacheName, name);
				if ( rs != null ) return rs;
			} catch (Exception e) {}
		}
		// Reached when nothing was found, when reading threw, or for the database kind.
		return defaultValue;
	}

	/**
	 * Returns false when storing or removing throws; the exception is swallowed.
	 */
	public boolean set( T cacheObj ) {
		if ( CacheType.ApplicaiontContext.equals(cacheType) ) {
			applicationContextParams.put(name, cacheObj);
		} else if ( CacheType.SharedPreferences.equals(cacheType) ) {
			// Stores the string form of the value; a null object is written as the text "null".
			SharedPreferencesLoader.putString(name, cacheObj+"");
		} else if ( CacheType.DataBase.equals(cacheType) ) {
		} else if ( CacheType.ObjectStream.equals(cacheType) ) {
			try {
				// Null deletes the stored entry instead of writing one, so a later `get()` returns
				// null.
				if ( cacheObj == null ) {
					ObjectStreamIO.remove(ContextProperties.getConfig().sdcartCacheName, name);
				} else{
					ObjectStreamIO.output(ContextProperties.getConfig().sdcartCacheName, cacheObj, name);
				}
			} catch (Exception e) {
				return false;
			}
		}
		// Every path that does not throw returns true, including the database kind, which stores
		// nothing.
		return true;
	}

	private enum CacheType{
		ApplicaiontContext,
		DataBase,
		ObjectStream,
		SharedPreferences,
	}

}
