/*
 * Robolectric tests for the order detail screen's dialogs: signing off a delivery with a code,
 * with a photo or with no check, reporting a delivery failure, the web form, and the exception
 * report. Each test logs in and opens an order from its list row through the static helpers of
 * OrderDetailTest. Those helpers keep the home screen in a shared static field, so login must run
 * before detail or row. Results are checked on the server's side by reopening the order with
 * status, because a successful move finishes the detail screen. The camera is answered by
 * writePicture and takePicture, which write a small PNG where the app looks for it and then return
 * RESULT_OK.
 */
package com.uc56.android;

import static com.uc56.android.OrderDetailTest.detail;
import static com.uc56.android.OrderDetailTest.login;
import static com.uc56.android.OrderDetailTest.open;
import static com.uc56.android.OrderDetailTest.status;
import static com.uc56.android.OrderDetailTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.jalviren.models.ImageSelector.ImageSelectActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.android.act.order.OrderErrorActivity;
import com.uc56.android.act.order.OrderPersonalizedActivity;
import com.uc56.android.util.ImageUtil;
import com.uc56.core.API.courier.bean.ExceptionReason;
import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.Paymethod;
import com.uc56.core.API.courier.bean.Sub;
import com.zalvebex.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21, 22, 27 and 28: signing off, delivery failure, the web form and the exception report. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailDialogsTest {

	/**
	 * Creates the parent folders first so the stream can open on a fresh path. The 40 by 30 size
	 * matters: reportException later reads the photo back from the server and checks that its
	 * width is 40.
	 */
	static void writePicture(String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Takes a picture through ImageSelector's camera activity, as the camera app would answer. */
	static void takePicture(Activity from) throws Exception {
		// This takes the intent the screen just started off the shadow's queue, so it must run
		// right after the click that opens the image selector, and only once per click.
		Intent intent = shadowOf(from).getNextStartedActivity();
		ImageSelectActivity proxy = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
		Intent camera = shadowOf(proxy).getNextStartedActivityForResult().intent;
		// The file is written before the result is delivered, so the selector finds a picture at
		// the savePath it handed to the camera.
		writePicture(intent.getStringExtra("savePath"));
		shadowOf(proxy).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void deliverWithCode() throws Exception {
		OrderActivity detail = open("2002");
		detail.shippingSuccessBTN.performClick();
		// The verifying dialog stays open through the reason step, so it is kept here and used
		// again for the code field and the confirm button.
		Dialog verifying = ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.visibleTexts(verifying.getWindow().getDecorView()).contains("代收货款 ¥0.00"));
		verifying.findViewById(R.id.btn2).performClick();
		final ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.reason_select_list);
		// The reason list fills in asynchronously; clicking before all three rows arrive would
		// miss position 2.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reasons.getAdapter().getCount() == 3;
			}
		});
		// Picking a reason makes the code field fill in asynchronously, so the next wait polls
		// until the field is no longer empty.
		reasons.performItemClick(null, 2, 2);
		final EditText code = (EditText) verifying.findViewById(R.id.edittext1);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return code.getText().length() > 0;
			}
		});
		assertEquals("362002", code.getText().toString());
		verifying.findViewById(R.id.btn1).performClick();
		waitToast("送达成功！");
		// A successful sign-off finishes the detail screen, so status opens a fresh one to read
		// the label the server now holds.
		assertTrue(detail.isFinishing());
		assertEquals("已送达", status("2002"));
	}

	@Test
	public void deliverWithPhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		OrderActivity detail = open("2002");
		detail.shippingSuccessBTN.performClick();
		Dialog verifying = ShadowDialog.getLatestDialog();
		// This switches the dialog to photo checking; imageview1 then starts the selector that
		// takePicture answers.
		verifying.findViewById(R.id.ver_photo).performClick();
		verifying.findViewById(R.id.imageview1).performClick();
		takePicture(detail);
		verifying.findViewById(R.id.btn1).performClick();
		waitToast("送达成功！");
		assertEquals("已送达", status("2002"));
	}

	/** A courier of a network other than the self-operated one signs off without a code. */
	@Test
	public void deliverWithoutVerifying() throws Exception {
		login("13800138002");
		// This calls detail rather than open, because open would log in again as the seed courier.
		OrderActivity detail = detail("3001");
		detail.shippingSuccessBTN.performClick();
		waitToast("送达成功！");
		assertEquals("已送达", status("3001"));
	}

	@Test
	public void deliveryFailure() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		OrderActivity detail = open("2002");
		detail.shippingFailBTN.performClick();
		Dialog failed = ShadowDialog.getLatestDialog();
		// Confirming before a reason is chosen only toasts, and the dialog stays usable for the
		// steps below.
		failed.findViewById(R.id.btn1).performClick();
		assertEquals("请选择失败原因！", ShadowToast.getTextOfLatestToast());
		ViewGroup reasons = (ViewGroup) failed.findViewById(R.id.layout1);
		assertTrue(AppTestSupport.visibleTexts(reasons).contains("收件人拒收"));
		// The reason is the third child row of layout1; the assertion above only shows that the
		// rows are visible.
		reasons.getChildAt(2).performClick();
		failed.findViewById(R.id.imageview1).performClick();
		takePicture(detail);
		failed.findViewById(R.id.btn1).performClick();
		waitToast("送达失败！");
		assertTrue(detail.isFinishing());
		assertEquals("配送失败", status("2002"));
	}

	@Test
	public void webForm() throws Exception {
		OrderActivity detail = open("2002");
		// Order 2002 has the web form enabled, unlike 2001 in OrderDetailTest.
		assertTrue(detail.button_web.isEnabled());
		detail.button_web.performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		String url = intent.getStringExtra("url");
		// The URL is passed as the assertion message so that a failure prints it.
		assertTrue(url, url.endsWith("/form/order?id=2002"));
		OrderPersonalizedActivity form = Robolectric.buildActivity(OrderPersonalizedActivity.class, intent).setup().get();
		WebView web = (WebView) form.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The no-op receiver lets the test build a JsPromptResult directly and read back what the
		// page would be given.
		JsPromptResult date = new JsPromptResult(new JsResult.ResultReceiver() {
			public void onJsResultComplete(JsResult result) {
			}
		});
		shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "请选择日期", "date=2026-12-20", date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Confirming without changing the picker keeps the date taken from the prompt's default
		// value, which is what the later assertion expects.
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// This runs the tasks posted by the dialog's click, so the prompt result is set before it
		// is read.
		AppTestSupport.idleFor(0);
		assertEquals("2026-12-20", date.getStringResult());
		// A prompt whose message is "callback" closes the form screen.
		shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "callback", "", date);
		assertTrue(form.isFinishing());
	}

	/** An order read from a response without its status id still goes through a parcel, as to the report screen. */
	@Test
	public void orderWithoutStatusGoesThroughAParcel() throws Exception {
		Order order = new Gson().fromJson("{\"order_id\":\"2004\",\"order_status_label\":\"已送达\"}", Order.class);
		Parcel parcel = Parcel.obtain();
		order.writeToParcel(parcel, 0);
		// The parcel must be rewound to position 0 after writing, or createFromParcel would read
		// from the end.
		parcel.setDataPosition(0);
		Order read = Order.CREATOR.createFromParcel(parcel);
		assertEquals("2004", read.getOrder_id());
		assertEquals("已送达", read.getOrder_status_label());
		assertNull(read.getOrder_status_id());
	}

	@Test
	public void reportException() throws Exception {
		OrderActivity detail = open("2004");
		assertEquals("上报异常", detail.reportExceptionTV.getText().toString());
		detail.reportExceptionTV.performClick();
		Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
		OrderErrorActivity report = Robolectric.buildActivity(OrderErrorActivity.class, intent).setup().get();
		// Submitting an empty report is refused with a toast, and the screen stays open for the
		// steps below.
		report.findViewById(R.id.btn1).performClick();
		assertEquals("请选择或输入变更原因", ShadowToast.getTextOfLatestToast());
		((CheckBox) ((ViewGroup) ((ViewGroup) report.findViewById(R.id.layout6)).getChildAt(0)).getChildAt(0)).setChecked(true);
		((EditText) report.findViewById(R.id.otheredit)).setText("顾客改为刷卡");
		report.findViewById(R.id.title_paymethod).performClick();
		PopupWindow methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) methods.getContentView().findViewById(R.id.mylistview)).performItemClick(null, 1, 1);
		report.findViewById(R.id.imageview1).performClick();
		Intent chooser = shadowOf(report).getNextStartedActivityForResult().intent;
		// The chooser gets no data back; the report reads the picture from ImageUtil.imageUri, so
		// the file is written there before the result arrives.
		writePicture(ImageUtil.imageUri.getPath());
		shadowOf(report).receiveResult(chooser, Activity.RESULT_OK, null);
		report.findViewById(R.id.btn1).performClick();
		waitToast("上报成功！");
		assertTrue(report.isFinishing());

		// A second visit restores the report, its photo served back by the server.
		OrderActivity again = detail("2004");
		// The click handler is called directly on the second screen rather than through a
		// performClick.
		again.reportExceptionBTNOnClick();
		intent = shadowOf(again).getNextStartedActivityForResult().intent;
		// The report travels inside the parcelled order extra; its first image URL points at the
		// copy the server stored.
		String photo = ((Order) intent.getParcelableExtra("order")).getOrder_exception_report().getReport_image_1();
		InputStream in = new URL(photo).openStream();
		byte[] bytes = in.readAllBytes();
		// A width of 40 shows that the server stored the same picture writePicture made.
		assertEquals(40, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
		in.close();
		OrderErrorActivity restored = Robolectric.buildActivity(OrderErrorActivity.class, intent).setup().get();
		assertEquals("顾客改为刷卡", ((EditText) restored.findViewById(R.id.otheredit)).getText().toString());
		assertEquals("POS刷卡", ((EditText) restored.findViewById(R.id.paymentedit1)).getText().toString());
		assertEquals("银联卡", ((EditText) restored.findViewById(R.id.paymentedit)).getText().toString());
		assertEquals(View.VISIBLE, restored.findViewById(R.id.imageview2).getVisibility());

		// A report already handled (allow 3) is shown read-only.
		OrderActivity handled = detail("2005");
		handled.reportExceptionTV.performClick();
		OrderErrorActivity view = Robolectric.buildActivity(OrderErrorActivity.class,
				shadowOf(handled).getNextStartedActivityForResult().intent).setup().get();
		// For a handled report the submit button is gone and the fields are disabled, but the
		// stored values are still shown.
		assertEquals(View.GONE, view.findViewById(R.id.btn1).getVisibility());
		assertFalse(view.findViewById(R.id.otheredit).isEnabled());
		assertEquals("银联卡", ((EditText) view.findViewById(R.id.paymentedit)).getText().toString());
	}

	/** A method without sub-methods, picked first, leaves the form as it was; one with them can still be picked. */
	@Test
	public void pickMethodWithoutSubMethods() throws Exception {
		OrderActivity detail = open("2004");
		// The cached exception info is changed before the report screen opens, so the screen reads
		// the changed list.
		ExceptionReason info = CacheManager.ExceptionInfo.get();
		// Reflection sets the first method's sub list to an empty list in place.
		Field sub = Paymethod.class.getDeclaredField("sub");
		sub.setAccessible(true);
		sub.set(info.getPaymethods().get(0), new ArrayList<Sub>());
		CacheManager.ExceptionInfo.set(info);
		detail.reportExceptionTV.performClick();
		OrderErrorActivity report = Robolectric.buildActivity(OrderErrorActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		report.findViewById(R.id.title_paymethod).performClick();
		ListView methods = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.mylistview);
		// Picking the method with no sub-methods leaves paymentedit1 empty.
		methods.performItemClick(null, 0, 0);
		assertEquals("", ((EditText) report.findViewById(R.id.paymentedit1)).getText().toString());
		// A method with sub-methods still fills both fields after the first pick.
		methods.performItemClick(null, 1, 1);
		assertEquals("POS刷卡", ((EditText) report.findViewById(R.id.paymentedit1)).getText().toString());
		assertEquals("银联卡", ((EditText) report.findViewById(R.id.paymentedit)).getText().toString());
	}
}
