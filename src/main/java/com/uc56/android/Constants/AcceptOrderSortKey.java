package com.uc56.android.Constants;

import java.util.ArrayList;

/**
 * Sort orders of the order pool on the home tab: the key is sent as order_by, the name is shown.
 * The constructor is private, so only these constants exist.
 */
public final class AcceptOrderSortKey {

	// 距离最近: nearest pickup first
	public static final AcceptOrderSortKey DISTANCE = new AcceptOrderSortKey("distance", "距离最近");
	// 最新发布: newest order first
	public static final AcceptOrderSortKey TIME = new AcceptOrderSortKey("time", "最新发布");

	public static final AcceptOrderSortKey DEFAULT = DISTANCE;

	private static final AcceptOrderSortKey[] VALUES = { DISTANCE, TIME };

	private String key;
	private String name;

	private AcceptOrderSortKey(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Null when no sort order has this name.
	 */
	public static AcceptOrderSortKey getSortKeyByName(String name) {
		for (AcceptOrderSortKey sortKey : VALUES) {
			if (sortKey.name.equals(name))
				return sortKey;
		}
		return null;
	}

	public static ArrayList<String> sortKeyNameList() {
		ArrayList<String> names = new ArrayList<String>();
		for (AcceptOrderSortKey sortKey : VALUES) {
			names.add(sortKey.name);
		}
		return names;
	}
}
