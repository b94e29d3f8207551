package com.uc56.android.act.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 标题栏参数构造
 */
public class TitleArgBuilder {

	/**
	 * Title text only.
	 */
	public static TitleArg getTitle(String title) {
		TitleArg titleArg = new TitleArg();
		titleArg.titleTVStr = title;
		return titleArg;
	}

	/**
	 * An icon in the middle instead of a text.
	 */
	public static TitleArg getTitleIcon(int middleIconRes) {
		TitleArg titleArg = new TitleArg();
		titleArg.middleIconRes = middleIconRes;
		return titleArg;
	}

	/**
	 * Title with a left back button that acts like the Back key of context, which must be an
	 * Activity.
	 */
	public static TitleArg getBackBtnTitle(final Context context, String title) {
		return getLeftBtnTitle(title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).onBackPressed();
			}
		});
	}

	/**
	 * Title with a left button that runs leftClick.
	 */
	public static TitleArg getLeftBtnTitle(String title, View.OnClickListener leftClick) {
		TitleArg titleArg = getTitle(title);
		titleArg.leftBackVisible = true;
		titleArg.leftBackClickListener = leftClick;
		return titleArg;
	}

	/**
	 * Back button as in getBackBtnTitle, plus a right button showing rightText.
	 */
	public static TitleArg getBackAndRightTVTitle(Context context, String title, String rightText,
			View.OnClickListener rightClick) {
		TitleArg titleArg = getBackBtnTitle(context, title);
		titleArg.rightBtnVisible = true;
		titleArg.rightBtnStr = rightText;
		titleArg.rightBtnClickListener = rightClick;
		return titleArg;
	}

	/**
	 * Title with a right icon button and no back button.
	 */
	public static TitleArg getRightIconTitle(Context context, String title, int rightIconRes,
			View.OnClickListener rightClick) {
		TitleArg titleArg = getTitle(title);
		titleArg.rightBtnVisible = true;
		titleArg.rightIconRes = rightIconRes;
		titleArg.rightBtnClickListener = rightClick;
		return titleArg;
	}
}
