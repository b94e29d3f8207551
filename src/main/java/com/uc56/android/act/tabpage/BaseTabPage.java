/*
 * Base for the pages shown as tabs inside HomeActivity. The constructor stores the host activity
 * and layout id and refreshes screen metrics that all pages share. getView inflates the layout
 * only on its first call, binds the title bar views, then calls the subclass's initView, so
 * findViewById and setTitle work only after that first call. The class also configures the title
 * bar from a TitleArg, shows or hides a loading overlay, binds click handlers by public method
 * name through reflection, and starts activities with a transition code. It holds an optional
 * Intent passed in by the host, with a flag telling whether one was set.
 */
package com.uc56.android.act.tabpage;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.jalviren.androidutils.views.LoadingHelper;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.act.common.TitleArg;
import com.uc56.android.act.listener.ActionClick;
import com.uc56.android.act.listener.ActionItemClick;
import com.uc56.android.act.listener.ActionLongClick;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.views.MenuField;

import java.lang.reflect.Method;

public abstract class BaseTabPage {

	/* 屏幕相关属性 */
	public static int screenWidth = 0;
	/**
	 * These screen metrics are static, so every page shares them and each page constructed through
	 * init overwrites them; they stay 0 until then.
	 */
	public static int screenHeight = 0;
	public static int statusBarHeight = 0;
	public static int titleHeight = 0;
	/**
	 * The title bar height is this fraction of the screen height; init casts the product to int,
	 * so 1920 px gives 153.
	 */
	public static float titleHeightScale = 0.08f;


	public static DisplayUtil displayUtil;
	public static ViewSizeHelper viewSizeHelper;

	public boolean refresh = true;

	public HomeActivity context;
	protected View contentView;// 内容视图
	protected LayoutInflater inflater;
	
	private static int last_anim_code = 0;
	
	private Intent intent;
	/**
	 * Set by setIntent and true only while a non-null intent is held.
	 */
	private boolean hasNewIntent = false;

	private int layoutId;

	/* 标题区 */
	private RelativeLayout titleLayout;
	private TextView titleTV;
	private ImageView titleIV;
	private RelativeLayout titleLeftLayout;
	private TextView titleLeftTV;
	private ImageView titleLeftIV;
	private RelativeLayout titleRightLayout;
	private TextView titleRightTV;
	private ImageView titleRightIV;

	/**
	 * Leaves context, layoutId and inflater unset and does not run init.
	 */
	public BaseTabPage() {
	}

	/**
	 * Stores the host and layout id before init, because init reads context for the inflater and
	 * the display metrics.
	 */
	public BaseTabPage(HomeActivity context, int layoutId) {
		// 新建页面实例
		this.context = context;
		this.layoutId = layoutId;

		init();
	}

	private void init() {

		/* 初始化常用对象 */
		inflater = context.getLayoutInflater();
		displayUtil = DisplayUtil.getInstance(context);
		viewSizeHelper = ViewSizeHelper.getInstance(context);
		screenWidth = DisplayUtil.getInstance(context).getWidth();
		screenHeight = DisplayUtil.getInstance(context).getHeight();
		statusBarHeight = DisplayUtil.getInstance(context).getStatusBarHeight();
		// A 1920 px tall screen gives (int)(1920 * 0.08) = 153 px.
		titleHeight = (int)(screenHeight * titleHeightScale);
	}
	
	/********************************************************************** Title处理 *********************************************************************/
	private void initTitleView(){
		// Lookups go through contentView, so this runs only from getView after inflation; ids
		// missing from the page layout leave the matching fields null.
		titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
		titleTV = (TextView)findViewById(R.id.title_middle_tv);
		titleIV = (ImageView)findViewById(R.id.title_middle_iv);
		titleLeftLayout = (RelativeLayout)findViewById(R.id.title_left_layout);
		titleLeftTV = (TextView)findViewById(R.id.title_left_tv);
		titleLeftIV = (ImageView)findViewById(R.id.title_left_iv);
		titleRightLayout = (RelativeLayout)findViewById(R.id.title_right_layout);
		titleRightTV = (TextView)findViewById(R.id.title_right_tv);
		titleRightIV = (ImageView)findViewById(R.id.title_right_iv);
	}
	
	protected void setTitleViewAttr(){
		// Each side area is a fifth of the screen width, so a 1080 px screen gives 216 px each.
		viewSizeHelper.setHeight(titleLayout, titleHeight);

		viewSizeHelper.setWidth(titleLeftLayout, screenWidth * 1/5);
		viewSizeHelper.setWidth(titleRightLayout, screenWidth * 1/5);
	}
	/**
	 * 标题栏设置
	 * @param titleArg
	 */
	protected void setTitle(TitleArg titleArg){
		// 中心区域

		if(!StringUtil.isEmptyOrNull(titleArg.getTitleTVStr()))
			titleTV.setText(titleArg.getTitleTVStr());
		// Empty text and a zero icon are skipped, not cleared, so the middle area keeps whatever
		// it showed before.
		if(titleArg.getMiddleIconRes()!=0)
			titleIV.setImageResource(titleArg.getMiddleIconRes());

		// 设置左侧返回键
		if(titleArg.isLeftBackVisible()){
			titleLeftLayout.setVisibility(View.VISIBLE);
			viewSizeHelper.setWidth(titleLeftIV, getResources().getDimensionPixelSize(R.dimen.title_icon_width), 1, 1);
			if(titleArg.getLeftIconRes() != 0)
				titleLeftIV.setImageResource(titleArg.getLeftIconRes());
			// A null listener keeps any listener set earlier on the left area.
			if(titleArg.getLeftBackClickListener() != null)
				titleLeftLayout.setOnClickListener(titleArg.getLeftBackClickListener());
		}else{
			titleLeftLayout.setVisibility(View.GONE);
		}

		// 设置右侧按钮
		if(titleArg.isRightBtnVisible()){
			// A non-empty string wins over the icon; if both are missing, the text and icon keep
			// their previous visibility and content.
			titleRightLayout.setVisibility(View.VISIBLE);
			if(titleArg.getRightBtnClickListener() != null)
				titleRightLayout.setOnClickListener(titleArg.getRightBtnClickListener());
			// 有字符串，设置字符串
			if(!StringUtil.isEmptyOrNull(titleArg.getRightBtnStr())){
				titleRightIV.setVisibility(View.GONE);
				titleRightTV.setVisibility(View.VISIBLE);
				titleRightTV.setText(titleArg.getRightBtnStr());
			}else if(titleArg.getRightIconRes()!=0){
				titleRightIV.setVisibility(View.VISIBLE);
				titleRightTV.setVisibility(View.GONE);
				titleRightIV.setImageResource(titleArg.getRightIconRes());
			}
		}else{
			titleRightLayout.setVisibility(View.GONE);
		}
	}

	/********************************************************************** Title 结束 ***********************************************************************/
	protected void loading(final boolean show){
		// The work is posted through UIHandler to run later. Each call inflates a fresh overlay,
		// starts its frame animation and registers it under the key "loading", then shows or
		// dismisses it. The dismiss path still inflates and registers a new view first. The
		// Handler given to show sends any message it receives to this page's onBackPressed.
		UIHandler.post(new Runnable() {

			@Override
			public void run() {
				View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_loading, null);
				View loadingView = contentView.findViewById(R.id.view1);
				// The spinner is a sixth of the screen width, so 180 px on a 1080 px screen.
				ViewSizeHelper.getInstance(context).setWidth(loadingView, screenWidth/6, 1, 1);
				AnimationDrawable anim =(AnimationDrawable) context.getResources().getDrawable(R.drawable.frame_loading);
				loadingView.setBackgroundDrawable(anim);
				anim.start();
				LoadingHelper.registerDialog("loading", contentView, screenWidth, screenHeight, true);
				if(show){
					LoadingHelper.show(context, "loading", new Handler() {
						public void handleMessage(Message msg) {
							onBackPressed();
						};
					});
				}else{
					LoadingHelper.dismiss(context);
				}
			}
		});
	}
	/** 返回键点击事件 */
	public View.OnClickListener backBtnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Goes straight to the activity's onBackPressed, not through this page's
			// onBackPressed, which calls onTabPageBackPressed.
			context.onBackPressed();
		}
	};
	/**
	 * 加载皮肤
	 */
	protected void loadTheme(){
		
	}

    /**
     * 显示页面
     */
    public abstract void onShow();

    /**
     * 离开该页面，接下来要显示的是返回的页面或跳到其它Activity
     */
    public abstract void onLeave();

	/**
	 * 点击了底部菜单当前页面的tab按钮
	 */
	public void onMenubarClicked(BaseTabPage currentTabPage){
		
	}

	/**
	 * 初始化布局视图等
	 */
	protected abstract void initView();

	/**
	 * 执行，如取数据等
	 */
	public abstract void execute();

	/**
	 * 返回菜单条项目
	 * @return
	 */
	public abstract MenuField getMenuField();

	public String getCachePath(){
		return ContextProperties.getConfig().cachePath;
	}
	
	protected Resources getResources(){
		return context.getResources();
	}
	
	protected View findViewById(int id){
		// contentView is null until getView has run, so calling this earlier throws a
		// NullPointerException.
		return contentView.findViewById(id);
	}
	
	protected String getString(int id){
		return this.getResources().getString(id);
	}

	public String getTabTitle() {
		return "";
	}

	public View getView() {
		// Inflates with no parent and no attach, then binds the title fields before initView, so
		// the subclass can use them there. Later calls return the same view and do not run
		// initView again.
		if (contentView == null) {
			contentView = inflater.inflate(layoutId, null, false);
			initTitleView();
			initView();
		}

		return contentView;
	}
	
	public void onNewIntent(Intent intent){
		
	}
	/**
	 * Action codes that setActionListener uses to choose the listener type.
	 */
	private final int ACTION_CLICK = 1;
	private final int ACTION_LONGCLICK = 2;
	private final int ACTION_ITEMCLICK = 3;
	
	protected void setClick(View view, String clickMethod, Object... args){
		this.setActionListener(view, ACTION_CLICK, clickMethod, args);
	}
	
	protected void setClick(View view, String clickMethod){
		// Passing null makes the varargs array itself null, so setActionListener looks up a method
		// with no parameters.
		this.setClick(view, clickMethod, null);
	}
	
	protected void setLongClick(View view, String clickMethod, Object... args){
		this.setActionListener(view, ACTION_LONGCLICK, clickMethod, args);
	}

	protected void setLongClick(View view, String clickMethod){
		this.setLongClick(view, clickMethod, null);
	}
	
	protected void setItemClick(View view, String clickMethod, Object... args){
		// A boxed 0 is put before the caller's arguments, so args ("a") become {0, "a"}. The
		// target method must then declare (Integer, String), because the lookup uses runtime
		// classes.
		Object[] newArgs = null;
		if(args != null && args.length > 0){
			newArgs = new Object[args.length + 1];
			newArgs[0] = 0;
			for(int i = 1; i < newArgs.length; i++)
				newArgs[i] = args[i - 1];
		}else
			newArgs = new Object[]{0};
			
		
		this.setActionListener(view, ACTION_ITEMCLICK, clickMethod, newArgs);
	}
	
	protected void setItemClick(View view, String clickMethod){
		this.setItemClick(view, clickMethod, null);
	}
	
	/**
	 * Parameter types come from each argument's runtime class, and getMethod finds only public
	 * methods, inherited ones included, whose parameter classes match exactly. A primitive int
	 * parameter therefore never matches a boxed argument. Any failure, such as no matching method
	 * or a null argument, is caught and ignored, and the view gets no listener.
	 */
	private void setActionListener(View view, int actionCode, String clickMethod, Object... args){
		if(view == null)
			return;
		// This is set before the lookup, so the view becomes clickable even if binding fails.
		view.setClickable(true);
		try {
			Class<?>[] cargs = new Class<?>[args == null ? 0 : args.length];
			for(int i = 0; i < cargs.length; i++)
				cargs[i] = args[i].getClass();
			
			Method method = this.getClass().getMethod(clickMethod, cargs);
			if(method == null)
				return;
			switch(actionCode){
				case ACTION_CLICK:
					view.setOnClickListener(new ActionClick(this, method, args));
					break;
					
				case ACTION_LONGCLICK:
					view.setOnLongClickListener(new ActionLongClick(this, method, args));
					break;
					
				case ACTION_ITEMCLICK:
					// Item clicks are bound only on ListView or GridView; any other view gets
					// nothing.
					if(view instanceof ListView){
						((ListView)view).setOnItemClickListener(new ActionItemClick(this, method, args));
					}else if(view instanceof GridView){
						((GridView)view).setOnItemClickListener(new ActionItemClick(this, method, args));
					}
					break;
			}
		} catch (Exception e) {
		}
	}
	
	public void onBackPressed(){
		// Lets the host activity decide how a back press on a tab page is handled.
		context.onTabPageBackPressed();
	}


	/**
	 * The overloads without animCode always pass code 4 to StartActivityHelper. Every toActivity
	 * call ends with a garbage collection request.
	 */
	public void toActivity(Class descActivityClass){
		Intent intent = new Intent(context, descActivityClass);
        context.startActivity(intent);
        StartActivityHelper.activityAnim(context, 4);                               
        gc();
	}
	
	public void toActivity(Class descActivityClass, Intent intent){
		// The caller's intent is changed in place by setClass and then used to start the activity.
		intent.setClass(context, descActivityClass);
        context.startActivity(intent);
        StartActivityHelper.activityAnim(context, 4);                               
        gc();
	}
	

	public void toActivity(Class descActivityClass, int animCode){
		Intent intent = new Intent(context, descActivityClass);
        context.startActivity(intent);
        StartActivityHelper.activityAnim(context, animCode);                               
        gc();
	}
	
	public void toActivity(Class descActivityClass, Bundle data, int animCode){
		Intent intent = new Intent(context, descActivityClass);
		intent.putExtras(data);
        context.startActivity(intent);
        StartActivityHelper.activityAnim(context, animCode);                               
        gc();
	}
	
	public void toActivity(Class descActivityClass, Intent intent, int animCode){
		intent.setClass(context, descActivityClass);
        context.startActivity(intent);
        StartActivityHelper.activityAnim(context, animCode);                               
        gc();
	}
	
	public void toActivityForResult(Class descActivityClass, int requestCode){
		// The for-result overloads delegate fully to StartActivityHelper and do not request
		// garbage collection.
		StartActivityHelper.toActivityForResult(context, descActivityClass, requestCode);
	}

	public void toActivityForResult(Class descActivityClass, Intent intent, int requestCode){
		StartActivityHelper.toActivityForResult(context, descActivityClass, intent, requestCode);
	}
	
	public void toActivityForResult(Class descActivityClass, int requestCode, int animCode){
		StartActivityHelper.toActivityForResult(context, descActivityClass, requestCode, animCode);
	}
	
	public void toActivityForResult(Class descActivityClass, Bundle data, int requestCode, int animCode){
		StartActivityHelper.toActivityForResult(context, descActivityClass, data, requestCode, animCode);
	}
	
	public void toActivityForResult(Class descActivityClass, Intent intent, int requestCode, int animCode){
		StartActivityHelper.toActivityForResult(context, descActivityClass, intent, requestCode, animCode);
	}

	
	
	
	public void gc(){
		// Only asks the JVM to collect; the runtime may do nothing.
		Runtime.getRuntime().gc();
	}
	
	public View getContentView(){
		return contentView;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		// The default reaction is a toast with fixed text; pages that need the result override
		// this.
		context.alertToast("kjkl");
	}

	public Intent getIntent() {
		// Never returns null: with no intent set, an empty one is created and kept.
		if(intent == null){
			intent = new Intent();
		}
		return intent;
	}

	public void setIntent(Intent intent) {
		// hasNewIntent follows the argument, so setIntent(null) clears the flag and the next
		// getIntent returns a fresh empty intent.
		if(intent != null){
			hasNewIntent = true;
		}else{
			hasNewIntent = false;
		}
		this.intent = intent;
	}
	
	/**
	 * 参数是否变更，变更了为true
	 */
	public boolean hasNewIntent(){
		return hasNewIntent;
	}
}
