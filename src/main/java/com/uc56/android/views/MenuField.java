/*
 * Fixed set of bottom-menu entries, each pairing an icon resource with a label. The constructor is
 * private, so HOME, ORDER, SCAN and MINE are the only instances, and they can be compared by
 * reference.
 */
package com.uc56.android.views;

import com.zalvebex.android.R;

public final class MenuField {

	public static final MenuField HOME = new MenuField(R.drawable.icon_drawer_orders,	"我要接单");
	public static final MenuField ORDER = new MenuField(R.drawable.dail_title, "我要查单");
	public static final MenuField SCAN = new MenuField(R.drawable.icon_drawer_scan,	"扫一扫");
	public static final MenuField MINE = new MenuField(R.drawable.icon_drawer_account, "我的主页");

	private int menuIconResId;
	private String menuStr;
	
	private MenuField(int menuIconResId, String menuStr) {
		this.menuIconResId = menuIconResId;
		this.menuStr = menuStr;
	}
	
	public int getMenuIconResId(){
		return this.menuIconResId;
	}
	public String getMenuStr(){
		return this.menuStr;
	}
}
