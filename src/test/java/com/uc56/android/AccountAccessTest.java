/*
 * Drives the login screen, and the screens it opens, under Robolectric against a local courier
 * server, checking what each user action produces: toasts, dialogs, finished activities and
 * started intents. Every test begins with loginScreen(). Results that arrive after a call returns
 * are polled with waitFor, while checks decided locally are read at once through toastNow. Some
 * tests replace TestCourierApplication.server or repoint the host in ServerUrlMapping to reach
 * refusal and transport-failure paths. Inbox acts as the SMS inbox content provider, so
 * registration can read its code from a message.
 */
package com.uc56.android;

import static com.uc56.android.AppTestSupport.followStarted;
import static com.uc56.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.regLogin.AgreementActivity;
import com.uc56.android.act.regLogin.ForgetActivity;
import com.uc56.android.act.regLogin.LoginActivity;
import com.uc56.android.act.regLogin.RegisterActivity;
import com.uc56.android.act.regLogin.UserVerifyActivity;
import com.uc56.android.act.regLogin.UserWithdrawalActivity;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.ServerUrlMapping;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.exception.ApiException;
import com.zalvebex.android.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import courierserver.CourierServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3-7 (and job 2's refusals): account access from the login screen against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountAccessTest {

	/**
	 * Starts the launcher, lets AppTestSupport.idleFor run for 1300 ms so the welcome screen can
	 * move on, then follows the activity it started, which every caller then uses as the login
	 * screen.
	 */
	static LoginActivity loginScreen() throws Exception {
		Activity welcome = AppTestSupport.startLauncher();
		AppTestSupport.idleFor(1300);
		return followStarted(welcome);
	}

	/**
	 * Sets the text directly, as if typed, into a field looked up by id on the whole activity.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Polls until the latest toast equals the text; this is for toasts raised by a server reply,
	 * which come after the call returns.
	 */
	private static void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * For checks decided before any request is made: the toast must already be the latest one
	 * right after the action runs, with no waiting.
	 */
	private static void toastNow(Runnable action, String text) {
		action.run();
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginRefusals() throws Exception {
		LoginActivity login = loginScreen();
		// Both fields are empty, so the refusal is local and the toast is there at once.
		toastNow(() -> login.onLogin(null), "手机号或密码不能为空");
		// A known number with a wrong password reaches the server, whose refusal shows as a toast
		// and leaves the screen open.
		type(login, R.id.edittext1, "13800138000");
		type(login, R.id.edittext2, "654321");
		login.onLogin(null);
		waitToast("手机号或密码错误");
		assertFalse(login.isFinishing());

		// A server that wants a newer app answers 4100: the login screen asks for the update instead.
		String data = readResource("/courierserver/data.json").replace("\"min_app_version\":0", "\"min_app_version\":2")
				.replace("\"version_code\":\"1\"", "\"version_code\":\"2\"").replace("\"required\":\"0\"", "\"required\":\"1\"");
		// Writes the edited seed to a temp file and stops the old server, then starts a new one on
		// port 0 and reads back the port it got, so the app's host can be pointed at it.
		Path file = Files.createTempFile("data", ".json");
		Files.write(file, data.getBytes(StandardCharsets.UTF_8));
		TestCourierApplication.server.stop();
		TestCourierApplication.server = CourierServer.start(0, file);
		ServerUrlMapping.setHost("http://127.0.0.1:" + TestCourierApplication.server.port() + "/");
		// The correct password now meets the version refusal instead of a successful login.
		type(login, R.id.edittext2, "123456");
		login.onLogin(null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		// The update dialog must not be cancelable, and login must stay open rather than move on
		// to the home screen.
		assertTrue(shadowOf(update).getTitle().toString().startsWith("发现新版本"));
		assertFalse(shadowOf(update).isCancelable());
		assertFalse(login.isFinishing());
	}

	@Test
	public void backTwiceExits() throws Exception {
		LoginActivity login = loginScreen();
		// The first back press only warns with a toast and does not finish the screen.
		login.onBackPressed();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
		assertFalse(login.isFinishing());
		// The 200 ms pause keeps the two presses apart while, as the test expects, leaving the
		// second one close enough to count as the repeat that exits.
		Thread.sleep(200);
		login.onBackPressed();
		assertTrue(login.isFinishing());
	}

	/**
	 * Job 4. Java 17 still lets a SecurityManager refuse System.exit, so the exit that ends the switch
	 * throws here and the JVM lives on. No request goes out after a switch.
	 */
	@Test
	@SuppressWarnings("removal")
	public void logoTapsCycleTheHost() throws Exception {
		LoginActivity login = loginScreen();
		View logo = login.findViewById(R.id.imageview1);
		List<String> hosts = new ArrayList<String>();
		// Saves the current security manager so that finally can restore it and later tests get
		// the JVM's normal exit behavior back.
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so only exits are affected; checkExit puts the status
		// into the message that the round's assertion reads.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			for (int round = 0; round < 5; round++) {
				String exit = null;
				// Taps up to 12 times in each round and stops at the first exit; a round that
				// needs more taps leaves exit null and fails the assertEquals.
				for (int tap = 0; tap < 12 && exit == null; tap++) {
					try {
						logo.performClick();
					} catch (SecurityException e) {
						exit = e.getMessage();
					}
				}
				assertEquals("exit 0", exit);
				// Records the host saved in the "host" preferences after each switch, so the five
				// rounds can be compared as a sequence.
				hosts.add(login.getSharedPreferences("host", 0).getString("host", null));
				// The switch also starts the package's launch intent; both its component and the
				// FLAG_ACTIVITY_CLEAR_TOP bit are checked.
				Intent relaunch = shadowOf(login).getNextStartedActivity();
				assertEquals(login.getPackageManager().getLaunchIntentForPackage(login.getPackageName()).getComponent(),
						relaunch.getComponent());
				assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			}
		} finally {
			System.setSecurityManager(previous);
		}
		// Four distinct hosts and then the first one again show that the taps wrap around; the
		// in-memory host must equal the last one saved.
		assertEquals(List.of("http://api.service.example/", "http://10.0.0.66/", "http://10.0.0.142/",
				"http://test.api.service.example/", "http://api.service.example/"), hosts);
		assertEquals(hosts.get(4), ServerUrlMapping.getHost());
	}

	@Test
	public void registerThenLogIn() throws Exception {
		LoginActivity login = loginScreen();
		login.register(null);
		RegisterActivity register = followStarted(login);
		// master opens the agreement screen, which is checked by class only.
		register.master(null);
		assertEquals(AgreementActivity.class, followStarted(register).getClass());
		type(register, R.id.edittext1, "赵六");
		type(register, R.id.edittext2, "13900000009");
		// Asks the server for a code; the toast confirms that the request was accepted.
		register.verification(null);
		waitToast("验证码已发送");
		Robolectric.setupContentProvider(Inbox.class, "sms");
		ContentValues sms = new ContentValues();
		// Puts the server's latest code for this number inside a message body; the screen must
		// pick the code out of it and fill edittext3, which the wait below checks.
		sms.put("body", "【蓝鲸速运】验证码" + TestCourierApplication.server.lastCode("13900000009") + "，10分钟内有效");
		register.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		waitFor(() -> TestCourierApplication.server.lastCode("13900000009")
				.equals(((EditText) register.findViewById(R.id.edittext3)).getText().toString()));
		// Password, then the agreement checkbox, then submit; success finishes register with
		// RESULT_OK.
		type(register, R.id.edittext4, "abc12345");
		register.findViewById(R.id.agreement).performClick();
		register.submit(null);
		waitFor(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// Hands register's result to login by hand through its shadow; login must then finish and
		// start HomeActivity.
		shadowOf(login).receiveResult(register.getIntent(), Activity.RESULT_OK, shadowOf(register).getResultIntent());
		waitFor(login::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerRefusals() throws Exception {
		LoginActivity login = loginScreen();
		login.register(null);
		RegisterActivity register = followStarted(login);
		// An empty number, a ten-digit one and an eleven-digit one starting with 2 are each
		// refused before any request is made.
		for (String phone : new String[] { "", "1390000000", "23900000009" }) {
			type(register, R.id.edittext2, phone);
			toastNow(() -> register.verification(null), "请输入正确的手机号码!");
		}
		// A number the server already has is refused by the server's answer, so the check waits
		// for the toast instead of reading it at once.
		type(register, R.id.edittext2, "13800138000");
		register.verification(null);
		waitToast("这个手机号已经注册过了");

		type(register, R.id.edittext2, "13900000009");
		// Each row gives a name, a code, a password and the expected toast, and each row fixes the
		// previous row's fault, so exactly one check fails per row and the rows follow the order
		// in which the screen runs its checks.
		String[][] cases = { { "Li", "1", "abc12345", "姓名只能是2到4位汉字" }, { "赵六", "", "abc12345", "请输入验证码" },
				{ "赵六", "1", "abc12", "密码长度在6位~20位" }, { "赵六", "1", "abc 12345", "密码中不能包含空格" },
				{ "赵六", "1", "abc12345", "请同意蓝鲸速运注册协议" } };
		for (String[] c : cases) {
			type(register, R.id.edittext1, c[0]);
			type(register, R.id.edittext3, c[1]);
			type(register, R.id.edittext4, c[2]);
			toastNow(() -> register.submit(null), c[3]);
		}
		// With the agreement ticked every local check passes, so the code 000000 goes to the
		// server, whose refusal shows as a toast while the screen stays open.
		register.findViewById(R.id.agreement).performClick();
		type(register, R.id.edittext3, "000000");
		register.submit(null);
		waitToast("注册失败,请检查信息填写正确");
		assertFalse(register.isFinishing());
	}

	@Test
	public void forgottenPasswordIsReset() throws Exception {
		LoginActivity login = loginScreen();
		login.forget(null);
		ForgetActivity forget = followStarted(login);
		type(forget, R.id.edittext1, "13800138001");
		forget.verification(null);
		waitToast("验证码已发送");
		// Takes the code the server recorded for this number straight from the server; no SMS is
		// involved here.
		type(forget, R.id.edittext2, TestCourierApplication.server.lastCode("13800138001"));
		type(forget, R.id.edittext3, "654321");
		forget.submit(null);
		waitToast("密码修改成功");
		assertTrue(forget.isFinishing());
		// The reset screen has finished, so logging in on the login screen with the new password
		// proves the change; success finishes login.
		type(login, R.id.edittext1, "13800138001");
		type(login, R.id.edittext2, "654321");
		login.onLogin(null);
		waitFor(login::isFinishing);
	}

	@Test
	public void departedBalanceIsWithdrawn() throws Exception {
		LoginActivity login = loginScreen();
		login.get(null);
		UserVerifyActivity verify = followStarted(login);
		View getCode = verify.findViewById(R.id.bt_getVerify);
		View check = verify.findViewById(R.id.bt_verify);
		// Local checks come first and each toast is decided without a request: no phone, a
		// ten-digit phone starting with 2, then a valid phone with no code.
		toastNow(getCode::performClick, "请输入电话号");
		type(verify, R.id.et_phone, "2380013800");
		toastNow(check::performClick, "请输入正确的电话号");
		type(verify, R.id.et_phone, "13800138000");
		toastNow(check::performClick, "请输入验证码");
		getCode.performClick();
		// Waits until the server holds a code and the get-code button is enabled again before the
		// code is typed.
		waitFor(() -> TestCourierApplication.server.lastCode("13800138000") != null && getCode.isEnabled());
		type(verify, R.id.et_verify, TestCourierApplication.server.lastCode("13800138000"));
		check.performClick();
		waitFor(verify::isFinishing);
		UserWithdrawalActivity withdrawal = followStarted(verify);
		// 556.50 equals this number's 470.00 goods and 86.50 freight balances as shown in
		// AccountTest.
		assertEquals("556.50元", ((TextView) withdrawal.findViewById(R.id.tv_all)).getText().toString());
		// Name and account are checked in that order before the request goes out.
		toastNow(() -> withdrawal.sure(null), "请输入用户名");
		type(withdrawal, R.id.et_name, "张三");
		toastNow(() -> withdrawal.sure(null), "请输入账号");
		type(withdrawal, R.id.et_phone, "zhangsan@example.com");
		withdrawal.sure(null);
		waitToast("申请成功");
		assertTrue(withdrawal.isFinishing());

		// The balance is gone: a second verification is refused with the server's message.
		login.get(null);
		// The same number now has nothing to withdraw, so the server refuses the check and the
		// verify screen stays open.
		UserVerifyActivity again = followStarted(login);
		type(again, R.id.et_phone, "13800138000");
		again.findViewById(R.id.bt_getVerify).performClick();
		waitFor(() -> again.findViewById(R.id.bt_getVerify).isEnabled());
		type(again, R.id.et_verify, TestCourierApplication.server.lastCode("13800138000"));
		again.findViewById(R.id.bt_verify).performClick();
		waitToast("账户没有可提现的余额");
		assertFalse(again.isFinishing());
	}

	/**
	 * Collects live threads whose names start with "Timer-", the default names java.util.Timer
	 * gives its threads, so a test can compare two snapshots.
	 */
	private static Set<Thread> timerThreads() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
				timers.add(thread);
			}
		}
		return timers;
	}

	/** The code countdown's timer, and the one that the verification starts, end with the screen. */
	@Test
	public void verifyScreenLeavesNoTimerRunning() throws Exception {
		LoginActivity login = loginScreen();
		login.get(null);
		// Builds the verify screen through a controller rather than followStarted, so the test can
		// take it through pause, stop and destroy.
		org.robolectric.android.controller.ActivityController<UserVerifyActivity> controller = Robolectric
				.buildActivity(UserVerifyActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		UserVerifyActivity verify = controller.get();
		// Snapshot taken before any countdown starts, so timers from elsewhere are left out of the
		// comparison.
		Set<Thread> before = timerThreads();
		type(verify, R.id.et_phone, "13800138000");
		View getCode = verify.findViewById(R.id.bt_getVerify);
		getCode.performClick();
		waitFor(() -> TestCourierApplication.server.lastCode("13800138000") != null && getCode.isEnabled());
		type(verify, R.id.et_verify, TestCourierApplication.server.lastCode("13800138000"));
		verify.findViewById(R.id.bt_verify).performClick();
		waitFor(verify::isFinishing);
		// Destroys the screen, then waits until no Timer thread started after the snapshot is
		// still alive; a timer that outlives the screen keeps the wait from succeeding.
		controller.pause().stop().destroy();
		waitFor(() -> {
			Set<Thread> started = timerThreads();
			started.removeAll(before);
			return started.isEmpty();
		});
	}

	/** With no server at the host, asking for a code gives the button back. */
	@Test
	public void verifyCodeWithoutAServer() throws Exception {
		LoginActivity login = loginScreen();
		login.get(null);
		UserVerifyActivity verify = followStarted(login);
		type(verify, R.id.et_phone, "13800138000");
		// Set after the screen is open, so only the code request goes to the unreachable host.
		ServerUrlMapping.setHost("http://127.0.0.1:1/");
		View getCode = verify.findViewById(R.id.bt_getVerify);
		getCode.performClick();
		// The button is disabled at once, before any answer, and must come back enabled once the
		// failure returns, with the screen still open.
		assertFalse(getCode.isEnabled());
		waitFor(getCode::isEnabled);
		assertFalse(verify.isFinishing());
	}

	/** The network layer hands the server's failure envelope, or a transport error, to onFail. */
	@Test
	public void failuresReachOnFail() throws Exception {
		// Opening the login screen brings the app up before UserAPI is used directly.
		loginScreen();
		List<ApiException> fails = new ArrayList<ApiException>();
		// onStart and onComplate do nothing, so only failures are collected and counted.
		APIListener<BaseResp> listener = new APIListener<BaseResp>() {
			public void onStart() {
			}

			public void onComplate(BaseResp t) {
			}

			public void onFail(ApiException e) {
				fails.add(e);
			}
		};
		UserAPI users = UserAPI.getInstance(RuntimeEnvironment.getApplication());
		// A wrong password brings back the server's failure envelope: result "fail", code "8194"
		// and its errmsg.
		users.login("13800138000", "wrong", listener);
		waitFor(() -> fails.size() == 1);
		assertEquals("fail", fails.get(0).getBaseResp().getResult());
		assertEquals("8194", fails.get(0).getBaseResp().getCode());
		assertEquals("手机号或密码错误", fails.get(0).getBaseResp().getErrmsg());
		// With the server stopped, the same call fails in transport, so there is no envelope but
		// the message is non-null.
		TestCourierApplication.server.stop();
		users.login("13800138000", "wrong", listener);
		waitFor(() -> fails.size() == 2);
		assertNull(fails.get(1).getBaseResp());
		assertTrue(fails.get(1).getMessage() != null);
	}

	/** The phone's SMS inbox: keeps the last message that arrives and tells the observers. */
	public static class Inbox extends ContentProvider {
		/**
		 * Only the latest body is kept; query returns it as a one-row cursor with a "body" column,
		 * and that value is null before any insert.
		 */
		private String body;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "body" });
			cursor.addRow(new Object[] { body });
			return cursor;
		}

		public Uri insert(Uri uri, ContentValues values) {
			body = values.getAsString("body");
			// notifyChange on the inserted uri tells registered observers to query again; the
			// register test waits on that to fill the code field.
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		/**
		 * The remaining operations do nothing: there is no MIME type, and nothing is deleted or
		 * updated.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Reads a classpath resource whole as UTF-8, and try-with-resources closes the stream; a
	 * missing resource gives a null stream and a NullPointerException.
	 */
	private static String readResource(String name) throws Exception {
		try (InputStream in = AccountAccessTest.class.getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
