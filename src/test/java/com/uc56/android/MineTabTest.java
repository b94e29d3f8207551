/*
 * Robolectric tests of the home screen's mine tab and the screens it opens. They cover the profile
 * card and certification text, the notice list with its paging and red dot, basic info, password
 * change, the update check, a preference-backed switch, and settings with log-out. The test
 * server's state is reached by reflection through serverState, field and courierField. This lets a
 * test change a courier's status, the notice list or the version info, then make the app ask again
 * by showing the tab anew or tapping a row. Results are checked in the views, toasts, started
 * intents, shared preferences and the server's state.
 */
package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.SettingsActivity;
import com.uc56.android.act.WelcomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.mine.ModifyingPasswordActivity;
import com.uc56.android.act.notice.NoticeInformationActivity;
import com.uc56.android.act.notice.NoticeListActivity;
import com.uc56.android.act.regLogin.LoginActivity;
import com.uc56.android.act.service.UpdateJson;
import com.uc56.android.act.tabpage.MineTabPage;
import com.uc56.android.act.user.UserBasicInfoActivity;
import com.uc56.core.API.ServerUrlMapping;
import com.zalvebex.android.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 33-38 and 40: the mine tab as HomeActivity shows it, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	/** Logs in and opens the mine tab (menuview4); returns it once the courier from the server shows. */
	static MineTabPage mineTab(String telephone) throws Exception {
		// Plain login without a location is enough, since the mine tab does not use one.
		final Activity home = AppTestSupport.login(telephone, "123456");
		home.findViewById(R.id.menuview4).performClick();
		// textview3 holds the certification text, which stays empty until the courier from the
		// server arrives, so a non-empty text means the tab has loaded.
		AppTestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.textview3)).length() > 0);
		// The page is read from MineTabPage's static instance field, which holds the tab that
		// HomeActivity created.
		return MineTabPage.instance;
	}

	/** Shows the mine tab again (by way of the home tab) and waits for the certification text. */
	static void reshow(MineTabPage page, String certification) throws Exception {
		page.context.findViewById(R.id.menuview1).performClick();
		page.context.findViewById(R.id.menuview4).performClick();
		// The old text stays on screen until the new reply arrives, so the wait compares against
		// the expected text rather than waiting for any change.
		AppTestSupport.waitFor(() -> certification.equals(text(page.getView(), R.id.textview3)));
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** A field of the server's courier (stubs/server's state is package-private), or sets it when value is given. */
	static Object courierField(String telephone, String field, Object... value) throws Exception {
		Object state = serverState();
		// getDeclaredMethod finds the method even when it is not public, and setAccessible allows
		// the call.
		Method find = state.getClass().getDeclaredMethod("courierByTelephone", String.class);
		find.setAccessible(true);
		Object courier = find.invoke(state, telephone);
		// getDeclaredField looks only in the courier's own class, so the field must be declared
		// there.
		Field f = courier.getClass().getDeclaredField(field);
		f.setAccessible(true);
		// Holding the state's monitor keeps this read or write apart from any other code that
		// synchronizes on the same state object.
		synchronized (state) {
			// With no value given it only reads; with one it sets the field and returns the value
			// just set.
			if (value.length > 0) {
				f.set(courier, value[0]);
			}
			return f.get(courier);
		}
	}

	@Test
	public void profileCard() throws Exception {
		MineTabPage page = mineTab("13800138000");
		View view = page.getView();
		// These are the profile values of courier 13800138000 on the test server.
		assertEquals("张三", text(view, R.id.textview1));
		assertEquals("V3", text(view, R.id.textview2));
		assertEquals("已认证", text(view, R.id.textview3));
		assertEquals("V 1.0", text(view, R.id.textview5));
		assertEquals("13800138000", CacheManager.UserInfo.get().getTelephone());
	}

	@Test
	public void eachCertificationStateHasItsText() throws Exception {
		MineTabPage page = mineTab("13800138000");
		// Each entry holds a status code, the certification text for textview3, and the action
		// text for textview4, which is empty when no action is offered.
		String[][] states = { { "0", "未认证", "去认证" }, { "3", "审核未通过", "去认证" }, { "2", "审核中", "" },
				{ "4", "审核未通过", "去认证" }, { "5", "已封停", "" }, { "1", "已认证", "" } };
		// No two states in a row show the same text: each wait ends on its own reply.
		for (String[] state : states) {
			courierField("13800138000", "status", state[0]);
			reshow(page, state[1]);
			assertEquals(state[2], text(page.getView(), R.id.textview4));
		}
	}

	@Test
	public void noticesListPagesAndPage() throws Exception {
		MineTabPage page = mineTab("13800138000");
		addNineNotices();
		View dot = page.getView().findViewById(R.id.point1);
		// The red dot shows once the tab learns of notices newer than the saved notice id.
		AppTestSupport.waitFor(() -> dot.getVisibility() == View.VISIBLE);
		page.getView().findViewById(R.id.layout_notice).performClick();
		// Tapping the notice row hides the dot at once and starts the list for a result with
		// request code 101.
		assertEquals(View.GONE, dot.getVisibility());
		assertEquals(101, shadowOf(page.context).peekNextStartedActivityForResult().requestCode);
		final NoticeListActivity list = AppTestSupport.followStarted(page.context);
		final ListView listView = (ListView) list.findViewById(R.id.listview1);
		// The header and the load-more footer are rows too.
		AppTestSupport.waitFor(() -> listView.getCount() == 12);
		// Loading the list saves the newest notice id, 12, which later decides whether the dot
		// shows.
		assertEquals("12", SharedPreferencesLoader.getString("noticeId"));
		// Row 11 is the footer, and its first child is the load-more text.
		TextView more = (TextView) ((android.view.ViewGroup) listView.getAdapter().getView(11, null, listView)).getChildAt(0);
		assertEquals("查看更多", more.getText().toString());
		more.performClick();
		AppTestSupport.waitFor(() -> listView.getCount() == 14);
		// After the last page the load-more text is hidden.
		assertEquals(View.GONE, more.getVisibility());
		// Position 1 is the first notice after the header, notice 12, as the loaded URL shows.
		listView.performItemClick(null, 1, 0);
		NoticeInformationActivity info = AppTestSupport.followStarted(list);
		assertEquals(ServerUrlMapping.getHost() + "notice/index?id=12",
				shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
		// The title's back area finishes the list with RESULT_OK and the "hong" extra set to true.
		list.findViewById(R.id.title_left_layout).performClick();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("hong", false));
	}

	@Test
	public void noticesAfterAFailedLoadMore() throws Exception {
		MineTabPage page = mineTab("13800138000");
		addNineNotices();
		page.getView().findViewById(R.id.layout_notice).performClick();
		final NoticeListActivity list = AppTestSupport.followStarted(page.context);
		final ListView listView = (ListView) list.findViewById(R.id.listview1);
		AppTestSupport.waitFor(() -> listView.getCount() == 12);
		loadMoreAfterAFailure((TextView) ((android.view.ViewGroup) listView.getAdapter().getView(11, null, listView)).getChildAt(0));
		// Fourteen rows show that the retried page arrived once, without duplicates.
		AppTestSupport.waitFor(() -> listView.getCount() == 14);
	}

	@Test
	public void updateReplyWithoutVersionInfo() {
		// An empty info object and a missing info object both give a null version code instead of
		// an error.
		assertNull(UpdateJson.getInstance().jsonpara("{\"result\":\"success\",\"info\":{}}").getVersion_code());
		assertNull(UpdateJson.getInstance().jsonpara("{\"result\":\"success\"}").getVersion_code());
	}

	@Test
	public void redDotAgainstTheSavedNoticeId() throws Exception {
		MineTabPage page = mineTab("13800138000");
		View dot = page.getView().findViewById(R.id.point1);
		// With notices 1 to 3 on the server, a saved id of "3" means nothing is new, while "2" and
		// "" show the dot; the final "3" shows the dot can go away again after it was shown.
		String[][] cases = { { "3", "gone" }, { "2", "shown" }, { "", "shown" }, { "3", "gone" } };
		for (String[] c : cases) {
			SharedPreferencesLoader.putString("noticeId", c[0]);
			page.context.findViewById(R.id.menuview1).performClick();
			page.context.findViewById(R.id.menuview4).performClick();
			int expected = "gone".equals(c[1]) ? View.GONE : View.VISIBLE;
			// After the wait, 500 ms more of idling and a second check make sure no late reply
			// changes the dot back; the saved id is the failure message.
			AppTestSupport.waitFor(() -> dot.getVisibility() == expected);
			AppTestSupport.idleFor(500);
			assertEquals(c[0], expected, dot.getVisibility());
		}
	}

	@Test
	public void basicInfo() throws Exception {
		MineTabPage page = mineTab("13800138000");
		page.getView().findViewById(R.id.layout1).performClick();
		UserBasicInfoActivity info = AppTestSupport.followStarted(page.context);
		assertTrue(AppTestSupport.visibleTexts(info.findViewById(android.R.id.content)).containsAll(java.util.Arrays.asList(
				"GK00001", "张三", "13800138000", "310101199001011234", "上海黄浦区")));
	}

	/**
	 * Fills old, new and confirmed password and taps the title's right area to submit; it returns
	 * at once, so the caller decides what to wait for.
	 */
	static ModifyingPasswordActivity passwordScreen(MineTabPage page, String old, String password, String confirm) throws Exception {
		page.getView().findViewById(R.id.layout3).performClick();
		ModifyingPasswordActivity screen = AppTestSupport.followStarted(page.context);
		((EditText) screen.findViewById(R.id.edittext1)).setText(old);
		((EditText) screen.findViewById(R.id.edittext2)).setText(password);
		((EditText) screen.findViewById(R.id.edittext3)).setText(confirm);
		screen.findViewById(R.id.title_right_layout).performClick();
		return screen;
	}

	@Test
	public void changePassword() throws Exception {
		MineTabPage page = mineTab("13800138000");
		Object before = courierField("13800138000", "password");
		ModifyingPasswordActivity screen = passwordScreen(page, "123456", "654321", "654321");
		AppTestSupport.waitFor(() -> screen.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The password stored on the server changed.
		assertFalse(before.equals(courierField("13800138000", "password")));
	}

	@Test
	public void passwordChangeRefused() throws Exception {
		MineTabPage page = mineTab("13800138000");
		Object before = courierField("13800138000", "password");
		ModifyingPasswordActivity differ = passwordScreen(page, "123456", "654321", "654320");
		// A mismatch is caught before any request, so its toast is there at once; a wrong old
		// password needs the server's reply, so that toast is waited for.
		assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		ModifyingPasswordActivity wrongOld = passwordScreen(page, "111111", "654321", "654321");
		AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither screen finishes, and the server's password is unchanged.
		assertFalse(differ.isFinishing() || wrongOld.isFinishing());
		assertEquals(before, courierField("13800138000", "password"));
	}

	@Test
	public void checkForUpdate() throws Exception {
		MineTabPage page = mineTab("13800138000");
		page.getView().findViewById(R.id.layout4).performClick();
		AppTestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		Object config = field(serverState(), "config");
		@SuppressWarnings("unchecked")
		Map<String, String> version = (Map<String, String>) field(config, "version_info");
		version.put("version_code", "2");
		version.put("version_name", "1.1");
		page.getView().findViewById(R.id.layout4).performClick();
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
		// The positive button starts an activity whose data is the apk URL on the current host.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.idleFor(100);
		Intent download = shadowOf(page.context).getNextStartedActivity();
		assertEquals(ServerUrlMapping.getHost() + "download/courier.apk", download.getDataString());
	}

	/** Nine more notices on the server: 12 in all, two pages. */
	@SuppressWarnings("unchecked")
	static void addNineNotices() throws Exception {
		java.util.List<Object> notices = (java.util.List<Object>) field(serverState(), "notices");
		for (int nid = 4; nid <= 12; nid++) {
			// Gson reads its input leniently, so unquoted keys and single quotes parse; the Notice
			// type is loaded by name because it is nested in courierserver.State.
			notices.add(new Gson().fromJson("{nid:" + nid + ",title:'通知" + nid + "'}", Class.forName("courierserver.State$Notice")));
		}
	}

	/** A list's load-more row: the first tap finds no server at the host, the next one asks for the same page again. */
	static void loadMoreAfterAFailure(TextView more) throws Exception {
		String host = ServerUrlMapping.getHost();
		// Port 1 on the loopback address has no server, so the first tap fails and the text
		// returns to its load-more label; with the host restored, the second tap asks for the same
		// page again.
		ServerUrlMapping.setHost("http://127.0.0.1:1/");
		more.performClick();
		AppTestSupport.waitFor(() -> "查看更多".equals(more.getText().toString()));
		ServerUrlMapping.setHost(host);
		more.performClick();
	}

	static Object serverState() throws Exception {
		// The server object keeps its state in a private field named "state".
		return field(TestCourierApplication.server, "state");
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only in the owner's own class, not in its superclasses.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void temperatureControlSwitch() throws Exception {
		MineTabPage page = mineTab("13800138000");
		View toggle = page.getView().findViewById(R.id.temperature_control);
		View label = page.getView().findViewById(R.id.buleCheck);
		// Each tap flips the "logout" preference and the label: first false and INVISIBLE, then
		// true and VISIBLE. Each getBoolean default is the opposite of the expected value, so a
		// missing key fails the check.
		toggle.performClick();
		assertFalse(SharedPreferencesLoader.getBoolean("logout", true));
		assertEquals(View.INVISIBLE, label.getVisibility());
		toggle.performClick();
		assertTrue(SharedPreferencesLoader.getBoolean("logout", false));
		assertEquals(View.VISIBLE, label.getVisibility());
	}

	@Test
	public void settingsAndLogOut() throws Exception {
		MineTabPage page = mineTab("13800138000");
		HomeActivity home = page.context;
		// The mine tab's title right area opens the settings screen.
		page.getView().findViewById(R.id.title_right_layout).performClick();
		SettingsActivity settings = AppTestSupport.followStarted(home);
		assertTrue(AppTestSupport.visibleTexts(settings.findViewById(android.R.id.content))
				.containsAll(java.util.Arrays.asList("当前版本：V1.0", "退出登录")));
		// btn1 logs out: the home screen finishes, the cached courier is cleared, and the saved
		// notice id is reset to "".
		settings.findViewById(R.id.btn1).performClick();
		AppTestSupport.idleFor(100);
		assertTrue(home.isFinishing());
		assertNull(CacheManager.UserInfo.get());
		assertEquals("", SharedPreferencesLoader.getString("noticeId"));
		// Settings starts the welcome screen, which after 1.3 s starts the login screen because no
		// courier is cached.
		WelcomeActivity welcome = AppTestSupport.followStarted(settings);
		AppTestSupport.idleFor(1300);
		assertEquals(LoginActivity.class, AppTestSupport.followStarted(welcome).getClass());
		// The app started again finds no cached courier: it shows the login screen.
		Activity again = AppTestSupport.startLauncher();
		AppTestSupport.idleFor(1300);
		assertEquals(LoginActivity.class, AppTestSupport.followStarted(again).getClass());
	}
}
