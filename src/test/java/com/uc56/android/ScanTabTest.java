package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.scan.DeliveryActivity;
import com.uc56.android.act.tabpage.ScanTabPage;
import com.uc56.android.views.CancelEditText;
import com.zalvebex.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 30-32: the scan tab suggests stores and opens the order-number entry, which sends orders out. */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {

	/** Logs in and opens the scan tab from the menubar; returns the home screen. */
	private static Activity openScanTab(String telephone) throws Exception {
		Activity home = AppTestSupport.loginAndLocate(telephone, "123456");
		home.findViewById(R.id.menuview3).performClick();
		AppTestSupport.idleFor(100);
		return home;
	}

	/** Taps the scan tab's first grid cell; returns the screen that it opens. */
	private static Activity startScan(String telephone) throws Exception {
		Activity home = openScanTab(telephone);
		GridView grid = (GridView) ScanTabPage.instance.getView().findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		return AppTestSupport.followStarted(home);
	}

	/** Enters the number and confirms; returns the texts of the dialog that the reply opens. */
	private static List<String> export(Activity delivery, String number) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		((CancelEditText) delivery.findViewById(R.id.edittext1)).setText(number);
		delivery.findViewById(R.id.btn2).performClick();
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void lookUpStoreByName() throws Exception {
		openScanTab("13800138000");
		View page = ScanTabPage.instance.getView();
		CancelEditText name = (CancelEditText) page.findViewById(R.id.edittext1);
		name.getEditText().requestFocus();
		name.setText("店");
		AppTestSupport.waitFor(() -> name.getEditText().getAdapter().getCount() > 0);
		ListAdapter suggestions = name.getEditText().getAdapter();
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < suggestions.getCount(); i++) {
			names.add(suggestions.getItem(i));
		}
		assertEquals(Arrays.asList("鲜果时光(南京东路店)", "便利蜂(人民广场店)", "百草药房(福州路店)"), names);
		name.getEditText().dismissDropDown();
		page.findViewById(R.id.imageview1).performClick();
		assertTrue(name.getEditText().isPopupShowing());
	}

	@Test
	public void startScan() throws Exception {
		Activity delivery = startScan("13800138000");
		assertEquals(DeliveryActivity.class, delivery.getClass());
		assertEquals(0, delivery.getIntent().getIntExtra("type", -1));
		assertNull(delivery.getIntent().getStringExtra("storeId"));
		assertEquals(Arrays.asList("输入单号", "[输入订单编号，进行取件操作]", "确定"),
				AppTestSupport.visibleTexts(delivery.getWindow().getDecorView()));
	}

	/** A waiting order goes out with this courier: the scan sound, a dialog that closes itself; a second time it is out already. */
	@Test
	public void enterOrderNumber() throws Exception {
		Activity delivery = startScan("13800138000");
		assertEquals(Arrays.asList("提示", "扫描成功", "确定"), export(delivery, "D1001"));
		SoundPool sound = ReflectionHelpers.getField(delivery, "soundPool");
		assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.scan));
		AppTestSupport.idleFor(4000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(export(delivery, "D1001").contains("该订单已出仓"));
	}

	@Test
	public void unknownOrderNumber() throws Exception {
		Activity delivery = startScan("13800138000");
		assertTrue(export(delivery, "X999").contains("单号不存在"));
		assertTrue(export(delivery, " ").contains("缺少参数 partner_order_no"));
	}

	/** 4097: another courier holds the order; his name and telephone show, and the outbound screen speaks the name. */
	@Test
	public void code4097ShowsAndSpeaksTheHolder() throws Exception {
		Activity pickup = startScan("13800138000");
		((CancelEditText) pickup.findViewById(R.id.edittext1)).setText("D3001");
		pickup.findViewById(R.id.btn2).performClick();
		AppTestSupport.waitFor(() -> "王五".equals(((TextView) pickup.findViewById(R.id.textview1)).getText().toString()));
		assertEquals("13800138002", ((TextView) pickup.findViewById(R.id.textview2)).getText().toString());
		Intent outbound = new Intent(pickup, DeliveryActivity.class).putExtra("type", 1);
		Activity delivery = Robolectric.buildActivity(DeliveryActivity.class, outbound).setup().get();
		((CancelEditText) delivery.findViewById(R.id.edittext1)).setText("D3001");
		delivery.findViewById(R.id.btn2).performClick();
		AppTestSupport.waitFor(() -> "王五".equals(((TextView) delivery.findViewById(R.id.textview1)).getText().toString()));
		assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").get(0).msg.endsWith(": 王五"));
	}

	/** 12293: the goods balance is too low; the dialog's 确定 opens the recharge screen. */
	@Test
	public void code12293OpensRecharge() throws Exception {
		Activity delivery = startScan("13800138002");
		assertTrue(export(delivery, "D1001").contains("货款余额不足，请充值后再出仓"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		assertEquals(RechargeActivity.class, AppTestSupport.followStarted(delivery).getClass());
	}
}
