/*
 * Shows the courier's profile tab and keeps its notice dot current. Showing the page queries the
 * newest notice id and the user record; their callbacks fill in the name, rank, avatar and
 * certification status. The dot is shown or hidden by comparing the server's newest notice id with
 * the "noticeId" stored in preferences. A toggle stores its state under "logout" and shows or
 * hides blueCheck. Each row opens an account, bill, notice or certification screen. Callbacks
 * write into views that initView assigns, so initView must run before any response arrives.
 */
package com.uc56.android.act.tabpage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.SettingsActivityEntry;
import com.uc56.android.act.mine.AccountActivity;
import com.uc56.android.act.mine.AuthenticaActivity;
import com.uc56.android.act.mine.BillRecordActivity;
import com.uc56.android.act.notice.NoticeListActivity;
import com.uc56.android.act.user.UserActivityEntry;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.util.UpdateManager;
import com.uc56.android.views.CircleImageView;
import com.uc56.android.views.MenuField;
import com.uc56.android.views.ToggleButton;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.resp.UserGetResp;
import com.uc56.core.API.courier.resp.getNoticeMaxResp;
import com.uc56.core.API.exception.ApiException;

public class MineTabPage extends BaseTabPage implements View.OnClickListener {

	public final static MenuField MENU_FIELD = MenuField.MINE;
	/**
	 * Created lazily by getInstance; displayDataCheck reaches the page through this static field.
	 */
	public static MineTabPage instance = null;
	private LinearLayout lay_upversion;

	/**
	 * Attached to the title bar's right icon in initView.
	 */
	private View.OnClickListener onSettingsClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SettingsActivityEntry.toSettingsActivity(context);
		}
	};

	/**
	 * Passes nothing to BaseTabPage; getInstance uses the private constructor instead, which
	 * supplies the layout.
	 */
	public MineTabPage() {
	}

	private MineTabPage(HomeActivity context) {
		super(context, R.layout.activity_user_home);
	}

	/**
	 * request() repeats the notice query and adds the user query, so each show refreshes both the
	 * dot and the profile fields.
	 */
	@Override
	public void onShow() {
		UserAPI.getInstance(context).getNoticeMax(apiListener);
		KancartApplication.lastPage = getClass().getSimpleName();
		request();
	}
	
	/**
	 * execute and onLeave re-run only the notice query, so the dot is also refreshed on those
	 * lifecycle events.
	 */
	@Override
	public void execute() {
		UserAPI.getInstance(context).getNoticeMax(apiListener);
	}
	@Override
	public void onLeave() {
		UserAPI.getInstance(context).getNoticeMax(apiListener);
	}
	public void onMyInfoClick() {
		UserActivityEntry.toUserBasicInfoActivity(context);
	}

	public void onModifyPasswordClick() {
		UserActivityEntry.toModifyingPasswordActivity(context);
	}

	/**
	 * Exceptions from the update check are printed and swallowed, so a failing check never
	 * propagates into the click dispatch.
	 */
	public void onUpdate() {
		try {
			UpdateManager.getInstance(context).checkUpdateInfo(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the toggle state under "logout", the same key initView reads with a default of true,
	 * and mirrors it on blueCheck's visibility.
	 */
	private ToggleButton.OnToggleChanged onLineListener = new ToggleButton.OnToggleChanged() {
		HomeActivity homeActivity = new HomeActivity();
		@Override
		public void onToggle(boolean on) {
			SharedPreferencesLoader.putBoolean("logout", on);
			if (on) {
				blueCheck.setVisibility(View.VISIBLE);
			} else {
				blueCheck.setVisibility(View.INVISIBLE);
			}
		}
	};

	@Override
	protected void initView() {

		lay_upversion = (LinearLayout) findViewById(R.id.layout4);
		findViewById(R.id.layout5).setOnClickListener(this);
		findViewById(R.id.layout6).setOnClickListener(this);
		findViewById(R.id.layout7).setOnClickListener(this);
		findViewById(R.id.layout_notice).setOnClickListener(this);
		ToggleButton tb = (ToggleButton) findViewById(R.id.temperature_control);
		tb.setOnToggleChanged(onLineListener);
		// The key defaults to true, so on first run the toggle starts in the on position.
		if (SharedPreferencesLoader.getBoolean("logout", true)) {
			tb.setToggleOn();
		} else {
			tb.setToggleOff();
		}
		setTitle(TitleArgBuilder.getRightIconTitle(context, "个人信息",
				R.drawable.icon_drawer_setting, onSettingsClick));
		certificationStatusTV = (TextView) findViewById(R.id.textview3);
		certificationActionTV = (TextView) findViewById(R.id.textview4);

		blueCheck = (TextView) findViewById(R.id.buleCheck);
		// This runs after the toggle has been restored, so blueCheck ends initView hidden whatever
		// the saved state, until the toggle listener next fires.
		blueCheck.setVisibility(View.INVISIBLE);

		versionTV = (TextView) findViewById(R.id.textview5);
		// If the package lookup throws NameNotFoundException, the version text keeps whatever the
		// layout set.
		PackageManager pm = context.getPackageManager();// context为上下文对象
		try {
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			String versionName = pinfo.versionName;
			versionTV.setText("V " + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		topLayout = findViewById(R.id.layout1);
		// Makes the header 280/640 of the screen width; a 720 px screen gives 720 * 280 / 640 =
		// 315 px.
		viewSizeHelper.setSize(topLayout, screenWidth, screenWidth * 280 / 640);
		setClick(topLayout, "onMyInfoClick");

		avatarIV = (CircleImageView) findViewById(R.id.imageview1);
		// The avatar is a square a quarter of the screen width, 180 px on a 720 px screen.
		avatarWidth = screenWidth / 4;
		viewSizeHelper.setSize(avatarIV, avatarWidth, avatarWidth);

		nameTV = (TextView) findViewById(R.id.textview1);
		rankingTV = (TextView) findViewById(R.id.textview2);
		// The rank badge's left margin is set to 0.75 of the avatar width, truncated to int, so a
		// 180 px avatar gives 135 px and the badge overlaps the avatar's right edge.
		viewSizeHelper.setWidth(rankingTV, getResources().getDimensionPixelSize(R.dimen.ranking_bg_width), 72, 45);
		((RelativeLayout.LayoutParams) rankingTV.getLayoutParams()).leftMargin = (int) (avatarWidth * 0.75);

		modifyingPasswordLayout = findViewById(R.id.layout3);
		setClick(modifyingPasswordLayout, "onModifyPasswordClick");

		setClick(lay_upversion, "onUpdate");

		noticePoint = (ImageView)findViewById(R.id.point1);
	}

	@Override
	public MenuField getMenuField() {
		return MENU_FIELD;
	}

	/**
	 * Later calls ignore their context argument and return the page built with the first
	 * HomeActivity.
	 */
	public static MineTabPage getInstance(HomeActivity context) {
		if (instance == null) {
			instance = new MineTabPage(context);
		}
		return instance;
	}

	/**
	 * Filled by initView and written by request's callbacks; each is null until initView has run.
	 */
	private View topLayout;
	private CircleImageView avatarIV;
	private TextView nameTV;
	private TextView rankingTV;
	private int avatarWidth;
	private View modifyingPasswordLayout;
	private TextView certificationStatusTV;
	private TextView certificationActionTV;
	/**
	 * displayDataCheck reaches it through instance, so it goes with the page. It is only set once
	 * initView has run.
	 */
	private TextView blueCheck;
	private TextView versionTV;
	private ImageView noticePoint;

	/**
	 * layout2 only gets this listener from request, when the status is "0", "3" or "4". Ids
	 * without a case do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout2:
			toActivity(AuthenticaActivity.class);
			break;
		case R.id.layout5:
			toActivity(AccountActivity.class);
			break;
		case R.id.layout6:
			toActivity(BillRecordActivity.class);
			break;
		case R.id.layout_notice:
			// The dot is hidden at once; onActivityResult only delegates to super, so the dot is
			// next recomputed by a later notice query.
			noticePoint.setVisibility(View.GONE);
			toActivityForResult(NoticeListActivity.class,101);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	private APIListener<getNoticeMaxResp> apiListener = new APIListener<getNoticeMaxResp>() {
		

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFail(ApiException e) {
			
		}

		@Override
		public void onComplate(getNoticeMaxResp t) {
			Log.i("mine", t.getInfo().toString());
			String maxid = String.valueOf(t.getInfo().getMax_id());
			String id = SharedPreferencesLoader.getString("noticeId");
			Log.i(maxid, id);
			if(TextUtils.isEmpty(id)){
				noticePoint.setVisibility(View.VISIBLE);
			}else if(maxid.equals(id)){
				noticePoint.setVisibility(View.GONE);
			}else{
				noticePoint.setVisibility(View.VISIBLE);
			}
			
		}
	};

	private void request() {
		UserAPI.getInstance(context).getNoticeMax(apiListener);
		UserAPI.getInstance(context).getUser(new APIListener<UserGetResp>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFail(ApiException e) {
				L.e("TEST", e.getMessage());
			}

			@Override
			public void onComplate(UserGetResp t) {
				// Fields are only touched when both info and courier are present; otherwise every
				// view keeps its previous content.
				if (t.getInfo() != null && t.getInfo().getCourier() != null) {

					CacheManager.UserInfo.set(t.getInfo().getCourier());
					rankingTV.setText("V" + t.getInfo().getCourier().getRank());
					nameTV.setText(t.getInfo().getCourier().getName());

					// An empty avatar URL leaves the previous image in place.
					if (!TextUtils.isEmpty(t.getInfo().getCourier().getAvatar())) {
						ImageLoader imageLoader = ImageLoader.getInstance();
						imageLoader.displayImage(t.getInfo().getCourier().getAvatar(), avatarIV);
					}

					// Maps "0" to uncertified and "1" to certified. "2" means under review, "3" or
					// "4" means rejected and "5" means suspended. Only "0", "3" and "4" make
					// layout2 clickable, and no branch removes that listener later. Any other
					// value leaves both texts unchanged.
					String state = t.getInfo().getCourier().getStatus();
					if ("0".equals(state)) {
						findViewById(R.id.layout2).setOnClickListener(MineTabPage.this);
						certificationStatusTV.setText("未认证");
						certificationActionTV.setText("去认证");
					} else if ("1".equals(state)) {
						certificationStatusTV.setText("已认证");
						certificationActionTV.setText("");
					} else if ("2".equals(state)) {
						certificationStatusTV.setText("审核中");
						certificationActionTV.setText("");
					} else if ("3".equals(state) || "4".equals(state)) {
						findViewById(R.id.layout2).setOnClickListener(MineTabPage.this);
						certificationStatusTV.setText("审核未通过");
						certificationActionTV.setText("去认证");
					} else if ("5".equals(state)) {
						certificationStatusTV.setText("已封停");
						certificationActionTV.setText("");
					}
				}
			}
		});
	}

	/**
	 * Null, or no page, leaves the current text unchanged.
	 */
	public static void displayDataCheck(String data) {
		if (data != null && instance != null) {
			instance.blueCheck.setText(data);
		}
	}

}
