/*
 * Opens the account screen from the mine tab under Robolectric for one of three seed couriers,
 * then checks balances, recharge, withdrawals, transfers and the record lists against the local
 * server. The field account holds the controller of the screen that account() opened last; grid(),
 * balances() and the record helpers all act on it. A money move runs form, submit(), then the
 * pay-password dialog through password(), and the next balances() call shows the server's new
 * goods/freight figures. addRecords writes into the server's state directly to set up paging
 * cases.
 */
package com.uc56.android;

import static com.uc56.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.account.RechargeRecordActivity;
import com.uc56.android.act.account.WithdrawalActivity;
import com.uc56.android.act.account.WithdrawalDetailsActivity;
import com.uc56.android.act.account.WithdrawalPsdActivity;
import com.uc56.android.act.account.WithdrawalRecordActivity;
import com.uc56.android.act.order.tabpage.AccountMain;
import com.uc56.android.pay.WXPayUtil;
import com.zalvebex.android.R;
import com.zalvebex.android.wxapi.WXPayEntryActivity;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 41-48: the account screen as the mine tab opens it, and the rules of its money moves. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Seed couriers by phone: ZHANG starts at 470.00 goods and 86.50 freight; WANG has no pay
	 * password; ZHAO starts at 0.00 goods and 150.00 freight, because withdrawing 100 leaves
	 * 0.00/50.00.
	 */
	private static final String ZHANG = "13800138000", WANG = "13800138002", ZHAO = "13800138003";

	/**
	 * Controller of the account screen opened last, replaced by each call to account().
	 */
	private ActivityController<Activity> account;

	/** Opens 我的账户 from the mine tab and waits for the balances. */
	private Activity account(String telephone) throws Exception {
		account = AppTestSupport.openFromMineTab(telephone, R.id.layout5);
		// Waits until yue1 has text, which means the balances have arrived, before handing back
		// the activity.
		waitFor(() -> text(account.get(), R.id.yue1).length() > 0);
		return account.get();
	}

	/** Comes back to the account screen, which fetches the balances again; returns goods/freight. */
	private String balances() throws Exception {
		TextView goods = account.get().findViewById(R.id.yue1);
		// Clears yue1 first so that the wait can tell the fetched value from the old one; pause
		// and then resume is what triggers the fetch.
		goods.setText("");
		account.pause().resume();
		waitFor(() -> goods.length() > 0);
		return goods.getText() + "/" + text(account.get(), R.id.yue2);
	}

	/**
	 * The record lists carry a footer (the load-more row), so getAdapter() returns a
	 * HeaderViewListAdapter, and its wrapped adapter counts only data rows.
	 */
	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Taps a cell of the account grid and starts what it opens. */
	private <T extends Activity> T grid(int position) throws Exception {
		GridView grid = account.get().findViewById(R.id.gridview);
		// Positions used: 0 opens RechargeActivity, 1 opens WithdrawalActivity, and 2 and 3 both
		// open AccountMain, where page() then picks the form.
		grid.performItemClick(null, position, 0);
		return AppTestSupport.followStarted(account.get());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Taps the form's button and waits for the toast or dialog that the server's answer brings. */
	private static void submit(View form) throws Exception {
		// Resets toasts and remembers the current dialog, so the wait ends on either a new toast
		// or a different dialog, whichever the answer brings.
		ShadowToast.reset();
		Dialog before = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.btn1).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != before);
	}

	/** Types the value into the form's field, taps the button and checks the toast. */
	private static void expect(View form, int field, String value, String toast) throws Exception {
		type(form, field, value);
		submit(form);
		assertEquals(toast, toast());
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the amount, then the payee's name and account (the transfer form has only the account). */
	private static View fill(View form, String amount) {
		type(form, R.id.edittext1, amount);
		// The presence of edittext3 decides the layout: the withdrawal forms take the account in
		// edittext3 and the name in edittext2, while the transfer form takes the account in
		// edittext2.
		boolean named = form.findViewById(R.id.edittext3) != null;
		type(form, named ? R.id.edittext3 : R.id.edittext2, "zhangsan@example.com");
		if (named) {
			type(form, R.id.edittext2, "张三");
		}
		return form;
	}

	/** Types the pay password into the dialog that shows, confirms it and returns the toast that follows. */
	private static String password(String password) throws Exception {
		// Lets 600 ms of idle time pass before taking the latest dialog, then resets toasts so the
		// wait sees only the reply to this password.
		AppTestSupport.idleFor(600);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext1)).setText(password);
		ShadowToast.reset();
		dialog.findViewById(R.id.btn1).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return toast();
	}

	/** The page of the freight screen that holds the withdrawal form (or the transfer form). */
	private static View page(Activity main, boolean withdrawal) {
		ViewGroup pager = main.findViewById(R.id.viewpager);
		// Picks the pager child by whether it holds edittext3, the same test fill() uses, and
		// throws if no child matches.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if ((page.findViewById(R.id.edittext3) != null) == withdrawal) {
				return page;
			}
		}
		throw new AssertionError("no page");
	}

	@Test
	public void showsBalances() throws Exception {
		Activity screen = account(ZHANG);
		// ZHANG's seed figures; the later tests work out their expected balances from these.
		assertEquals("470.00", text(screen, R.id.yue1));
		assertEquals("86.50", text(screen, R.id.yue2));
	}

	@Test
	public void rechargePaidByWeChat() throws Exception {
		account(ZHANG);
		RechargeActivity recharge = grid(0);
		// layout3 and then layout1 lead to the WeChat path, as the WXPayEntryActivity started
		// afterwards shows; setNextPayResultForTest(0) makes that pay report success.
		recharge.findViewById(R.id.layout3).performClick();
		recharge.findViewById(R.id.layout1).performClick();
		type(recharge.getWindow().getDecorView(), R.id.edittext1, "20");
		WXAPIFactory.setNextPayResultForTest(0);
		recharge.findViewById(R.id.btn1).performClick();
		waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		WXPayEntryActivity result = AppTestSupport.followStarted(recharge);
		assertEquals("支付成功", toast());
		assertTrue(result.isFinishing());
		// Once WXPayUtil.order_no is cleared, the 20 added to 470.00 shows as 490.00 goods while
		// freight is unchanged.
		waitFor(() -> WXPayUtil.order_no == null);
		assertEquals("490.00/86.50", balances());
	}

	@Test
	public void withdrawGoodsPayment() throws Exception {
		account(ZHANG);
		WithdrawalActivity screen = grid(1);
		// 100 withdrawn from goods: 470.00 becomes 370.00, and freight is untouched.
		submit(fill(screen.getWindow().getDecorView(), "100"));
		assertEquals("提现成功!", password("123456"));
		assertTrue(screen.isFinishing());
		assertEquals("370.00/86.50", balances());
	}

	@Test
	public void withdrawFreightIncome() throws Exception {
		account(ZHAO);
		AccountMain main = grid(2);
		// 100 from ZHAO's 150.00 freight leaves 50.00, while goods stays at 0.00.
		submit(fill(page(main, true), "100"));
		assertEquals("提现成功!", password("123456"));
		assertTrue(main.isFinishing());
		assertEquals("0.00/50.00", balances());
	}

	@Test
	public void transferFreightToGoods() throws Exception {
		account(ZHANG);
		AccountMain main = grid(3);
		// 50 moves from freight to goods: 86.50 becomes 36.50 and 470.00 becomes 520.00.
		submit(fill(page(main, false), "50"));
		assertEquals("转账成功!", password("123456"));
		assertTrue(main.isFinishing());
		assertEquals("520.00/36.50", balances());
	}

	@Test
	public void setWithdrawalPassword() throws Exception {
		// textview5 opens the pay-password screen; the code comes from the server's record,
		// followed by the two password fields.
		account(WANG).findViewById(R.id.textview5).performClick();
		WithdrawalPsdActivity screen = AppTestSupport.followStarted(account.get());
		screen.verification(null);
		waitFor(() -> TestCourierApplication.server.lastCode(WANG) != null);
		View form = screen.getWindow().getDecorView();
		type(form, R.id.edittext1, TestCourierApplication.server.lastCode(WANG));
		type(form, R.id.edittext2, "123456");
		type(form, R.id.edittext3, "654321");
		ShadowToast.reset();
		screen.submit(null);
		waitFor(() -> "设置成功".equals(toast()));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void rechargeRecords() throws Exception {
		// textview6 opens the recharge records; ZHANG's seed holds two recharges, btn1 runs the
		// query, and the first row must show 100.00.
		account(ZHANG).findViewById(R.id.textview6).performClick();
		RechargeRecordActivity screen = AppTestSupport.followStarted(account.get());
		ListView list = screen.findViewById(R.id.listview1);
		screen.findViewById(R.id.btn1).performClick();
		waitFor(() -> rows(list).getCount() == 2);
		assertTrue(AppTestSupport.visibleTexts(rows(list).getView(0, null, list)).toString().contains("100.00"));
	}

	@Test
	public void withdrawalRecordsLeadToDetails() throws Exception {
		// textview7 opens the withdrawal records; the seed holds one withdrawal of 50.00, and
		// clicking list position 1 opens its details.
		account(ZHANG).findViewById(R.id.textview7).performClick();
		WithdrawalRecordActivity screen = AppTestSupport.followStarted(account.get());
		ListView list = screen.findViewById(R.id.listview1);
		screen.findViewById(R.id.btn1).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		assertTrue(AppTestSupport.visibleTexts(rows(list).getView(0, null, list)).toString().contains("50.00"));
		list.performItemClick(null, 1, 0);
		assertEquals(WithdrawalDetailsActivity.class, AppTestSupport.followStarted(screen).getClass());
	}

	@Test
	public void withdrawalAmountChecks() throws Exception {
		// Each grid() call opens a new screen from the same account activity. Goods: an empty
		// amount, then 470.01, one cent over 470.00. Freight: empty, 99 under the 100 minimum,
		// then 187 over 86.50; the transfer form refuses 187 too.
		account(ZHANG);
		View goods = fill(grid(1).getWindow().getDecorView(), "");
		expect(goods, R.id.edittext1, "", "请输入提现金额");
		expect(goods, R.id.edittext1, "470.01", "余额不足");
		View freight = fill(page(grid(2), true), "");
		expect(freight, R.id.edittext1, "", "请输入提现金额");
		expect(freight, R.id.edittext1, "99", "提现金额不能小于100元");
		expect(freight, R.id.edittext1, "187", "余额不足");
		expect(fill(page(grid(3), false), ""), R.id.edittext1, "187", "余额不足");
	}

	@Test
	public void nameCheck() throws Exception {
		// A name of one character, a Latin name and a five-character name each get the same
		// refusal, while an empty name has a message of its own.
		account(ZHANG);
		View goods = fill(grid(1).getWindow().getDecorView(), "100");
		expect(goods, R.id.edittext2, "", "请输入姓名");
		for (String name : new String[] { "张", "Zhang", "张三李四王" }) {
			expect(goods, R.id.edittext2, name, "姓名只能是2到4位汉字");
		}
	}

	@Test
	public void noPayPasswordLeadsToSettingIt() throws Exception {
		// The pay-password check runs before the amount checks: submitting the untouched goods
		// form already brings up the prompt, and so does a transfer of 1.
		account(WANG);
		WithdrawalActivity goods = grid(1);
		submit(goods.getWindow().getDecorView());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.visibleTexts(prompt.getWindow().getDecorView()).contains("还未设置提现密码，去设置"));
		prompt.findViewById(R.id.btn1).performClick();
		assertEquals(WithdrawalPsdActivity.class, AppTestSupport.followStarted(goods).getClass());
		AccountMain main = grid(3);
		View transfer = page(main, false);
		type(transfer, R.id.edittext1, "1");
		submit(transfer);
		// The prompt belongs to the freight screen, as a dialog needs an activity's window.
		assertEquals(main, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		assertEquals(WithdrawalPsdActivity.class, AppTestSupport.followStarted(main).getClass());
	}

	/** Amounts with a decimal part, set into the whole-number fields other than by the keyboard. */
	@Test
	public void decimalFreightAmounts() throws Exception {
		// 100.5 from ZHAO's 150.00 freight leaves 49.50; then 20.5 moves to goods, so goods goes
		// from 0.00 to 20.50 and freight from 49.50 to 29.00.
		account(ZHAO);
		submit(fill(page(grid(2), true), "100.5"));
		assertEquals("提现成功!", password("123456"));
		assertEquals("0.00/49.50", balances());
		submit(fill(page(grid(3), false), "20.5"));
		assertEquals("转账成功!", password("123456"));
		assertEquals("20.50/29.00", balances());
	}

	/** The freight screen is left before the server answers the withdrawal or the transfer. */
	@Test
	public void freightScreenLeftBeforeTheAnswer() throws Exception {
		account(ZHAO);
		for (boolean withdrawal : new boolean[] { true, false }) {
			GridView grid = account.get().findViewById(R.id.gridview);
			grid.performItemClick(null, withdrawal ? 2 : 3, 0);
			// Built through a controller so the screen can be destroyed right after the password
			// is confirmed, before the server answers.
			ActivityController<AccountMain> main = Robolectric.buildActivity(AccountMain.class,
					shadowOf(account.get()).getNextStartedActivity()).setup();
			submit(fill(page(main.get(), withdrawal), withdrawal ? "100" : "10"));
			AppTestSupport.idleFor(600);
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.edittext1)).setText("123456");
			ShadowToast.reset();
			dialog.findViewById(R.id.btn1).performClick();
			// The screen is gone before the reply arrives, and the success toast must still
			// appear.
			main.pause().stop().destroy();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(withdrawal ? "提现成功!" : "转账成功!", toast());
		}
		// Both moves landed: 150 - 100 - 10 leaves 40.00 freight, and the 10 transferred makes
		// 10.00 goods.
		assertEquals("10.00/40.00", balances());
	}

	@Test
	public void payPasswordOfFiveDigitsOrWrong() throws Exception {
		// Five digits are refused locally and the dialog stays up for another try; a wrong
		// six-digit password is refused by the server, the screen stays open and the balances are
		// unchanged.
		account(ZHANG);
		WithdrawalActivity screen = grid(1);
		submit(fill(screen.getWindow().getDecorView(), "100"));
		assertEquals("密码必须为6位纯数字", password("12345"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("提现失败", password("654321"));
		assertFalse(screen.isFinishing());
		assertEquals("470.00/86.50", balances());
	}

	@Test
	public void rechargeStaysUnpaid() throws Exception {
		// An empty amount is refused at once; with 20 and no method picked the pay fails; the
		// WeChat path without setNextPayResultForTest also reports failure, and the balances stay
		// at 470.00/86.50.
		account(ZHANG);
		RechargeActivity recharge = grid(0);
		View form = recharge.getWindow().getDecorView();
		recharge.findViewById(R.id.btn1).performClick();
		assertEquals("请输入充值金额", toast());
		type(form, R.id.edittext1, "20");
		ShadowToast.reset();
		recharge.findViewById(R.id.btn1).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付失败", toast());
		recharge.findViewById(R.id.layout3).performClick();
		recharge.findViewById(R.id.layout1).performClick();
		recharge.findViewById(R.id.btn1).performClick();
		waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		ShadowToast.reset();
		AppTestSupport.followStarted(recharge);
		assertEquals("支付失败", toast());
		waitFor(() -> WXPayUtil.order_no == null);
		assertEquals("470.00/86.50", balances());
	}

	/** Adds records of 1.00, dated two days ago, to the seed courier's recharges or withdrawals on the server. */
	@SuppressWarnings("unchecked")
	private static void addRecords(String kind, int count) throws Exception {
		// Reaches the server's record list through MineTabTest.field on the server state and
		// appends count records, each parsed by Gson into courierserver.State$Record, which is
		// loaded by name.
		List<Object> records = (List<Object>) MineTabTest.field(MineTabTest.serverState(), kind);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, -2);
		// Dated two days ago at 12:00, so a range that starts yesterday leaves these records out,
		// which the new-range test relies on.
		String date = android.text.format.DateFormat.format("yyyy-MM-dd", day) + " 12:00:00";
		for (int i = 0; i < count; i++) {
			records.add(new Gson().fromJson("{order_no:'X" + i + "',courier_id:'1',kind:'goods',date_added:'" + date
					+ "',payment_id:'1',status:'成功',amount:'1.00'}", Class.forName("courierserver.State$Record")));
		}
	}

	/**
	 * Opens a record screen from the account row and queries its first page of 20; one load-more fails (no server
	 * at the host), the next one brings the rest of the total.
	 */
	private ListView recordsAfterAFailedLoadMore(int row, int total) throws Exception {
		// The first page holds 20 rows. The load-more row is the adapter's last item, and its
		// first child goes to MineTabTest.loadMoreAfterAFailure; the total is the number of added
		// records plus the seed ones.
		account(ZHANG).findViewById(row).performClick();
		Activity screen = AppTestSupport.followStarted(account.get());
		ListView list = screen.findViewById(R.id.listview1);
		screen.findViewById(R.id.btn1).performClick();
		waitFor(() -> rows(list).getCount() == 20);
		MineTabTest.loadMoreAfterAFailure((TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0));
		waitFor(() -> rows(list).getCount() == total);
		return list;
	}

	@Test
	public void rechargeRecordsAfterAFailedLoadMoreAndANewRange() throws Exception {
		addRecords("recharges", 21);
		// 21 added plus ZHANG's 2 seed recharges gives 23, and only one recharge dates from
		// yesterday on.
		ListView list = recordsAfterAFailedLoadMore(R.id.textview6, 23);
		// From yesterday on there is one recharge: the query shows it alone.
		Activity screen = (Activity) list.getContext();
		AppTestSupport.pickDate(screen, R.id.layout1, -1);
		screen.findViewById(R.id.btn1).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		assertTrue(AppTestSupport.visibleTexts(rows(list).getView(0, null, list)).toString().contains("100.00"));
	}

	@Test
	public void withdrawalRecordsAfterAFailedLoadMore() throws Exception {
		addRecords("withdrawals", 21);
		// 21 added plus the one seed withdrawal gives 22.
		recordsAfterAFailedLoadMore(R.id.textview7, 22);
	}

	@Test
	public void emptyRecordRange() throws Exception {
		account(ZHANG).findViewById(R.id.textview6).performClick();
		RechargeRecordActivity screen = AppTestSupport.followStarted(account.get());
		// Start and end are both set ten days back, a range that holds none of ZHANG's records, so
		// submit's wait ends on a toast.
		AppTestSupport.pickDate(screen, R.id.layout1, -10);
		AppTestSupport.pickDate(screen, R.id.layout2, -10);
		submit(screen.getWindow().getDecorView());
		assertEquals("没有记录!", toast());
	}
}
