package com.uc56.android.act.common;

import android.view.View;

/**
 * What the title bar shows: middle text or icon, the left back area and the right button. Built by
 * TitleArgBuilder; 0 means no icon and null no listener.
 */
public class TitleArg {

	String titleTVStr;
	int middleIconRes;
	boolean leftBackVisible;
	int leftIconRes;
	View.OnClickListener leftBackClickListener;
	boolean rightBtnVisible;
	View.OnClickListener rightBtnClickListener;
	String rightBtnStr;
	int rightIconRes;

	public String getTitleTVStr() {
		return titleTVStr;
	}

	public int getMiddleIconRes() {
		return middleIconRes;
	}

	public boolean isLeftBackVisible() {
		return leftBackVisible;
	}

	public int getLeftIconRes() {
		return leftIconRes;
	}

	public View.OnClickListener getLeftBackClickListener() {
		return leftBackClickListener;
	}

	public boolean isRightBtnVisible() {
		return rightBtnVisible;
	}

	public View.OnClickListener getRightBtnClickListener() {
		return rightBtnClickListener;
	}

	public String getRightBtnStr() {
		return rightBtnStr;
	}

	public int getRightIconRes() {
		return rightIconRes;
	}
}
