/*
 * Starts screens directly by Intent under Robolectric, mostly after logging in to the local test
 * server, and checks what each one shows or does. The checks cover layouts, list rows loaded from
 * the server, moves to the next screen, a picked photo reaching the avatar, a broadcast ignored
 * after the page is destroyed, and the date picker and toast helpers. AppTestSupport supplies the
 * login, the polling waits, the clock idling and the collection of visible texts. Each test builds
 * its own activities, so the tests do not depend on one another's order.
 */
package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.jalviren.models.ImageSelector.ImageSelectActivity;
import com.uc56.android.act.BigIconHomeActivity;
import com.uc56.android.act.ClientHomePageActivity;
import com.uc56.android.act.TestActivity;
import com.uc56.android.act.TestApiActivity;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.mine.BillQueryActivity;
import com.uc56.android.act.mine.BillingDetailsActivity;
import com.uc56.android.act.mine.SelectTime;
import com.uc56.android.act.order.BillingActivity;
import com.uc56.android.act.order.OrderBillActivity;
import com.uc56.android.act.photo.PhotoGetActivity;
import com.uc56.android.act.regLogin.RegisterStep1Activity;
import com.uc56.android.act.regLogin.RegisterStep2Activity;
import com.uc56.android.act.regLogin.RegisterStep3Activity;
import com.uc56.android.act.tabpage.adapter.TestAdapter;
import com.uc56.android.act.tabpage.adapter.TestMounter;
import com.uc56.android.util.DialogUtil;
import com.uc56.android.util.ToastUtil;
import com.uc56.core.API.courier.bean.Product;
import com.zalvebex.android.R;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The screens that nothing in the app starts, started by the host with an Intent, and helpers that nothing calls yet. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

	/**
	 * Points the Intent at the class itself, so callers can pass a bare new Intent() carrying only
	 * extras. setup() runs create, start and resume, so the views exist and can be found on
	 * return.
	 */
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/**
	 * Waits for at least the given count, not an exact one, because rows arrive asynchronously
	 * from the server and a check made right after start would see none.
	 */
	private static void waitForRows(final ListView list, final int rows) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() >= rows;
			}
		});
	}

	/**
	 * Joins the visible texts through List.toString, so contains matches a substring of any one
	 * text; the same string also serves as the failure message in the asserts below.
	 */
	private static String texts(Activity activity) {
		return AppTestSupport.visibleTexts(activity.getWindow().getDecorView()).toString();
	}

	@Test
	public void screensShowTheirLayouts() throws Exception {
		// The screens below request data as this user, so login comes before any of them starts.
		AppTestSupport.login("13800138000", "123456");
		assertTrue(texts(start(TestActivity.class, new Intent())).contains("主页"));
		BigIconHomeActivity big = start(BigIconHomeActivity.class, new Intent());
		assertTrue(texts(big).contains("今日收入(元)"));
		// The cell takes half the display width under integer division; a 320-pixel display gives
		// layout2 a width of 160.
		assertEquals(big.getResources().getDisplayMetrics().widthPixels / 2,
				big.findViewById(R.id.layout2).getLayoutParams().width);

		SelectTime select = start(SelectTime.class, new Intent());
		// Reads the default start date shown before the click, so it can be compared with the
		// extra passed to the query screen.
		String from = ((android.widget.TextView) select.findViewById(R.id.textview1)).getText().toString();
		select.findViewById(R.id.btn1).performClick();
		// getNextStartedActivity only returns the Intent without starting the screen, so only its
		// target class and extras are checked.
		Intent query = shadowOf(select).getNextStartedActivity();
		assertEquals(BillQueryActivity.class.getName(), query.getComponent().getClassName());
		assertEquals(from, query.getStringExtra("startTime"));

		BillingDetailsActivity details = start(BillingDetailsActivity.class,
				new Intent().putExtra("startTime", "2000-01-01").putExtra("endTime", "2999-12-31"));
		waitForRows((ListView) details.findViewById(R.id.listview1), 1);
		assertTrue(texts(details), texts(details).contains("账单明细"));

		BillingActivity bill = start(BillingActivity.class, new Intent().putExtra("orderId", "2004"));
		waitForRows((ListView) bill.findViewById(R.id.listview1), 2);
		assertTrue(texts(bill), texts(bill).contains("+6.00"));
	}

	@Test
	public void testApiRequestReachesServer() throws Exception {
		AppTestSupport.login("13800138000", "123456");
		// Clears earlier logs, so the only API entries found are those of the request this screen
		// makes.
		ShadowLog.clear();
		TestApiActivity test = start(TestApiActivity.class, new Intent());
		assertTrue(texts(test).contains("主页"));
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("API")) {
					if (item.msg.startsWith("zalvebex.product.get <- ")) {
						// Only the first matching entry is judged, so a failed reply keeps every
						// later poll false and the wait ends by timing out.
						return item.msg.contains("\"result\":\"success\"");
					}
				}
				// No reply for that call has been logged yet, so the wait polls again.
				return false;
			}
		});
	}

	/** The test screen's mounter, and its adapter, show each product's id in the platform list item. */
	@Test
	public void testRowsShowTheProductId() throws Exception {
		// Gson fills only productid; the other fields of the Product keep their default values.
		List<Product> products = List.of(new Gson().fromJson("{\"productid\":\"P1\"}", Product.class));
		LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
		View mounted = new TestMounter(RuntimeEnvironment.getApplication(), products).getViews(layout).get(0);
		assertEquals("P1", ((TextView) mounted.findViewById(android.R.id.text1)).getText().toString());
		View row = new TestAdapter(RuntimeEnvironment.getApplication(), products).getView(0, null, layout);
		assertEquals("P1", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void registrationStepsFollowOneAnother() throws Exception {
		RegisterStep1Activity step1 = start(RegisterStep1Activity.class, new Intent());
		((EditText) step1.findViewById(R.id.edittext1)).setText("1380013");
		// A seven-digit number is refused with a toast, and no second step is started.
		step1.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请填写您有效的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) step1.findViewById(R.id.edittext1)).setText("13800138009");
		// An eleven-digit number is accepted, and step 2 is expected to show it.
		step1.findViewById(R.id.title_right_layout).performClick();
		RegisterStep2Activity step2 = AppTestSupport.followStarted(step1);
		assertTrue(texts(step2).contains("13800138009"));
		// Step 2 is passed with no input of its own.
		step2.findViewById(R.id.title_right_layout).performClick();
		RegisterStep3Activity step3 = AppTestSupport.followStarted(step2);
		((EditText) step3.findViewById(R.id.edittext2)).setText("abc123");
		((EditText) step3.findViewById(R.id.edittext3)).setText("abc123");
		// Both password fields hold the same text, which leads to the success toast.
		step3.findViewById(R.id.title_right_layout).performClick();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoPickedReachesTheAvatar() throws Exception {
		AppTestSupport.login("13800138000", "123456");
		ClientHomePageActivity page = start(ClientHomePageActivity.class, new Intent());
		// The click handler is called directly with a null View instead of through a tapped view.
		page.avatarClick(null);
		PhotoGetActivity photo = AppTestSupport.followStarted(page);
		Intent proxyIntent = shadowOf(photo).getNextStartedActivity();
		// Robolectric records started activities without launching them, so the image selector is
		// built by hand from the recorded Intent.
		ImageSelectActivity proxy = Robolectric.buildActivity(ImageSelectActivity.class, proxyIntent).setup().get();
		String path = proxyIntent.getStringExtra("savePath");
		// Writes a 40x30 PNG at the path the selector was told to save to, the file the app then
		// reads back.
		FileOutputStream out = new FileOutputStream(path);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Answers the selector's own started activity with RESULT_OK and no data, so the picture
		// can only come from the saved file.
		shadowOf(proxy).receiveResult(shadowOf(proxy).getNextStartedActivity(), Activity.RESULT_OK, null);
		AppTestSupport.idleFor(100);
		assertTrue(photo.isFinishing());
		ImageView avatar = (ImageView) page.findViewById(R.id.imageview1);
		// A width of 40 shows that the avatar holds the written bitmap, not a default image.
		assertEquals(40, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	/** DialogUtil's date picker: its confirm button reports the date picked, its cancel button cancels. */
	@Test
	public void datePickerConfirmReportsTheDate() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final StringBuilder picked = new StringBuilder();
		// The listener is expected to receive the same month number that was set, 11, so the
		// joined string reads 2026-11-20.
		DatePickerDialog picker = DialogUtil.build(activity).setYear(2026).setMonthOfYear(11).setDayOfMonth(20)
				.setOnDatePickerListener((view, year, month, day) -> picked.append(year + "-" + month + "-" + day))
				.showDatePickerDialog();
		assertEquals("取消", picker.getButton(DatePickerDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("确定", picker.getButton(DatePickerDialog.BUTTON_POSITIVE).getText().toString());
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work, so the confirm click's callback has fired before the
		// check.
		AppTestSupport.idleFor(0);
		assertEquals("2026-11-20", picked.toString());
	}

	/** A second short toast while the first is still up shows the new text. */
	@Test
	public void shortToastShowsTheNewText() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ToastUtil.showShortToast(activity, "第一条");
		ToastUtil.showShortToast(activity, "第二条");
		// The latest toast's own view must carry the second text, so the second call replaces the
		// first text rather than being dropped.
		assertEquals("第二条", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void profilePageLeftHearsNoMorePhotos() throws Exception {
		AppTestSupport.login("13800138000", "123456");
		Robolectric.buildActivity(ClientHomePageActivity.class,
				new Intent().setClass(RuntimeEnvironment.getApplication(), ClientHomePageActivity.class)).setup().pause().stop().destroy();
		// Clears earlier toasts, so any toast found afterwards can only come from this broadcast.
		ShadowToast.reset();
		KancartReceiverManager.sendBroadcast(RuntimeEnvironment.getApplication(), KancartReceiverManager.Action.ACTION_GET_PHOTO,
				new Intent().putExtra("bitmap", "/photo.png"));
		AppTestSupport.idleFor(100);
		// Null means no toast appeared at all after the photo broadcast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderBillListsTheOrdersMoney() throws Exception {
		AppTestSupport.login("13800138000", "123456");
		// Order 2005 is expected to yield three money rows from the test server.
		OrderBillActivity bill = start(OrderBillActivity.class, new Intent().putExtra("orderId", "2005"));
		ListView list = (ListView) bill.findViewById(R.id.listview1);
		waitForRows(list, 3);
		// Collects texts from the list alone, and containsAll ignores their order, so the rows may
		// come back in any sequence.
		List<String> shown = AppTestSupport.visibleTexts(list);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
				"冻结代收货款", "-60.00", "配送运费", "+8.00", "配送奖励", "+2.00")));
	}
}
