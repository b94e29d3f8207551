/*
 * Checks the bill screens end to end through the UI. query logs in the seed courier, opens the
 * record screen from the mine tab, picks a range of days relative to today with the date dialog
 * and submits. The tests then compare the statistics fields and the details list with what the
 * server computes from the seed orders.
 */
package com.uc56.android;

import static com.uc56.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.uc56.android.act.mine.BillDetailsActivity;
import com.uc56.android.act.mine.BillQueryActivity;
import com.zalvebex.android.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 49-50: the bills as the mine tab opens them, computed by the server from the courier's orders. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens 账单查询 from the mine tab, picks the range (days from today) and asks for the statistics. */
	private static BillQueryActivity query(int from, int to) throws Exception {
		Activity record = AppTestSupport.openFromMineTab("13800138000", R.id.layout6).get();
		AppTestSupport.pickDate(record, R.id.layout1, from);
		AppTestSupport.pickDate(record, R.id.layout2, to);
		record.findViewById(R.id.btn1).performClick();
		BillQueryActivity query = AppTestSupport.followStarted(record);
		// The total starts as ¥0 and changes once the server's reply has been handled on the main
		// looper; waitFor fails after 30 seconds if it never does.
		waitFor(() -> !"¥0".equals(text(query, R.id.textview4)));
		return query;
	}

	@Test
	public void statisticsOfARange() throws Exception {
		BillQueryActivity query = query(-3, -2);
		assertEquals(Arrays.asList("3", "2", "1", "¥14.00", "¥2.00"), Arrays.asList(text(query, R.id.textview1),
				text(query, R.id.textview2), text(query, R.id.textview3), text(query, R.id.textview4), text(query, R.id.textview5)));
	}

	@Test
	public void detailListOfTheRange() throws Exception {
		BillQueryActivity query = query(-5, 0);
		assertEquals("7", text(query, R.id.textview1));
		query.findViewById(R.id.btn1).performClick();
		BillDetailsActivity details = AppTestSupport.followStarted(query);
		ListView list = details.findViewById(R.id.listview1);
		// The list view wraps its adapter for header or footer views, so the row count is read
		// from the wrapped adapter.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() > 0);
		assertEquals(7, rows.getCount());
		// Row 0's view is built here and its visible texts are searched for the seed region.
		assertTrue(AppTestSupport.visibleTexts(rows.getView(0, null, list)).toString().contains("上海上海黄浦区"));
	}
}
