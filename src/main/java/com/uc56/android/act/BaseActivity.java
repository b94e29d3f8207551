/*
 * Every screen stores the display size and a ViewSizeHelper in static fields from onCreate, so a
 * subclass must call super.onCreate before setContentView: setTitle sizes the back icon with
 * viewSizeHelper and loading sizes its spinner from screenWidth. The title views found after the
 * content is set are kept in fields and used only by setTitle. The class also offers a loading
 * overlay, toasts, click binding by method name, navigation helpers that play the slide
 * transition, and the photo cache folder.
 */
package com.uc56.android.act;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.jalviren.androidutils.views.LoadingHelper;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.act.common.TitleArg;
import com.uc56.android.act.listener.ActionClick;
import com.uc56.android.context.ContextProperties;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Base of the app's screens, the activity sibling of BaseTabPage. A subclass calls
 * setContentView (a layout id or a view) in onCreate; that binds the title views (if the layout has them) and
 * then runs initView.
 */
public abstract class BaseActivity extends FragmentActivity {

	/* 屏幕相关属性 */
	public static int screenWidth = 0;
	/**
	 * Static and rewritten by each screen's onCreate, so they hold the size measured by the most
	 * recently created screen and stay 0 until one has run.
	 */
	public static int screenHeight = 0;
	public static ViewSizeHelper viewSizeHelper;

	/**
	 * The activity itself, set in onCreate, so anonymous classes such as the Runnable in loading
	 * can reach it.
	 */
	public BaseActivity context;

	/* 标题区 */
	private TextView titleTV;
	private ImageView titleIV;
	private RelativeLayout titleLeftLayout;
	private ImageView titleLeftIV;
	private RelativeLayout titleRightLayout;
	private TextView titleRightTV;
	private ImageView titleRightIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// DisplayUtil and ViewSizeHelper are fetched again on every onCreate rather than only the
		// first time.
		viewSizeHelper = ViewSizeHelper.getInstance(this);
		screenWidth = DisplayUtil.getInstance(this).getWidth();
		screenHeight = DisplayUtil.getInstance(this).getHeight();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout must be set first so that findViewById can find the title views, and
		// initTitleView runs before initView so that initView may call setTitle.
		super.setContentView(layoutResID);
		initTitleView();
		initView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initTitleView();
		initView();
	}

	/**
	 * 初始化布局视图等
	 */
	protected abstract void initView();

	/********************************************************************** Title处理 *********************************************************************/
	private void initTitleView() {
		// findViewById gives null for an id the layout lacks, so layouts without a title bar still
		// load; only setTitle needs these views.
		titleTV = (TextView) findViewById(R.id.title_middle_tv);
		titleIV = (ImageView) findViewById(R.id.title_middle_iv);
		titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_layout);
		titleLeftIV = (ImageView) findViewById(R.id.title_left_iv);
		titleRightLayout = (RelativeLayout) findViewById(R.id.title_right_layout);
		titleRightTV = (TextView) findViewById(R.id.title_right_tv);
		titleRightIV = (ImageView) findViewById(R.id.title_right_iv);
	}

	/**
	 * 标题栏设置; the layout must include the title views.
	 */
	public void setTitle(TitleArg titleArg) {
		// 中心区域
		if (!StringUtil.isEmptyOrNull(titleArg.getTitleTVStr()))
			titleTV.setText(titleArg.getTitleTVStr());
		// An icon resource of 0 means none, and the layout's own image is kept.
		if (titleArg.getMiddleIconRes() != 0)
			titleIV.setImageResource(titleArg.getMiddleIconRes());

		// 设置左侧返回键
		if (titleArg.isLeftBackVisible()) {
			titleLeftLayout.setVisibility(View.VISIBLE);
			viewSizeHelper.setWidth(titleLeftIV, getResources().getDimensionPixelSize(R.dimen.title_icon_width), 1, 1);
			if (titleArg.getLeftIconRes() != 0)
				titleLeftIV.setImageResource(titleArg.getLeftIconRes());
			if (titleArg.getLeftBackClickListener() != null)
				titleLeftLayout.setOnClickListener(titleArg.getLeftBackClickListener());
		} else {
			titleLeftLayout.setVisibility(View.GONE);
		}

		// 设置右侧按钮
		if (titleArg.isRightBtnVisible()) {
			titleRightLayout.setVisibility(View.VISIBLE);
			if (titleArg.getRightBtnClickListener() != null)
				titleRightLayout.setOnClickListener(titleArg.getRightBtnClickListener());
			// 有字符串，设置字符串
			if (!StringUtil.isEmptyOrNull(titleArg.getRightBtnStr())) {
				// A text wins over an icon; when both are empty, the right text and icon keep the
				// visibility they already had.
				titleRightIV.setVisibility(View.GONE);
				titleRightTV.setVisibility(View.VISIBLE);
				titleRightTV.setText(titleArg.getRightBtnStr());
			} else if (titleArg.getRightIconRes() != 0) {
				titleRightIV.setVisibility(View.VISIBLE);
				titleRightTV.setVisibility(View.GONE);
				titleRightIV.setImageResource(titleArg.getRightIconRes());
			}
		} else {
			titleRightLayout.setVisibility(View.GONE);
		}
	}

	/********************************************************************** Title 结束 ***********************************************************************/
	/**
	 * Runs on the UI handler, so it may be called from any thread. Pressing back while the loading
	 * view shows calls this screen's onBackPressed.
	 */
	public void loading(final boolean show) {
		UIHandler.post(new Runnable() {

			@Override
			public void run() {
				// Each call, a hide included, inflates a new overlay whose spinner is a sixth of
				// the screen width (720 px wide gives 120 px) and registers it under the key
				// "loading" before it is shown or dismissed.
				View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_loading, null);
				View loadingView = contentView.findViewById(R.id.view1);
				ViewSizeHelper.getInstance(context).setWidth(loadingView, screenWidth / 6, 1, 1);
				AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_loading);
				loadingView.setBackgroundDrawable(anim);
				anim.start();
				LoadingHelper.registerDialog("loading", contentView, screenWidth, screenHeight, true);
				if (show) {
					// The Handler is LoadingHelper's way of reporting a back press on the overlay.
					LoadingHelper.show(context, "loading", new Handler() {
						public void handleMessage(Message msg) {
							onBackPressed();
						};
					});
				} else {
					LoadingHelper.dismiss(context);
				}
			}
		});
	}

	public void alertToast(String msg) {
		ToastHelper.alert(this, msg);
	}

	public void alertToast(String msg, int duration) {
		ToastHelper.alert(this, msg, duration);
	}

	/**
	 * Calls the public no-argument method clickMethod of this screen when view is clicked. A
	 * missing method leaves the view without a listener.
	 */
	protected void setClick(View view, String clickMethod) {
		if (view == null)
			return;
		view.setClickable(true);
		try {
			// getMethod finds only public methods, inherited ones included, and because no
			// parameter types are given it matches only the no-argument form; any failure is
			// swallowed.
			Method method = this.getClass().getMethod(clickMethod);
			// Null arguments make invoke call the method with none.
			view.setOnClickListener(new ActionClick(this, method, null));
		} catch (Exception e) {
		}
	}

	public void toActivity(Class<?> cls) {
		toActivity(cls, new Intent());
	}

	public void toActivity(Class<?> cls, Intent intent) {
		intent.setClass(this, cls);
		startActivity(intent);
		// Code 4 is neither 0 nor 3, so the new page slides in from the left and the old one
		// slides out to the right.
		StartActivityHelper.activityAnim(this, 4);
	}

	public void toActivityForResult(Class<?> cls, int requestCode) {
		// This overload passes no code, so the helper uses code 4, the same slide as toActivity.
		StartActivityHelper.toActivityForResult(this, cls, requestCode);
	}

	public void toActivityForResult(Class<?> cls, Intent intent, int requestCode) {
		StartActivityHelper.toActivityForResult(this, cls, intent, requestCode);
	}

	public Serializable getIntentSerializableExtra(String key) {
		return getIntent().getSerializableExtra(key);
	}

	/**
	 * Folder for photos taken by this app, ending with a separator. It is created when missing,
	 * and LogInOutUtil.deleteImageCache empties it at start-up.
	 */
	public String getSDImageCachePath() {
		// mkdirs runs on every call, so the folder exists again after deletion; the result is the
		// absolute path of the image folder under cachePath with a trailing separator.
		File dir = new File(ContextProperties.getConfig().cachePath, "image");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
