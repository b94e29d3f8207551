/*
 * Shows a pull-to-refresh list of notices fetched page by page. initView wires the list and
 * adapter, then requests page 0. Refresh resets the page to 0 and load-more advances it; both send
 * their request through the same listener. That listener replaces the list on page 0 and appends
 * on later pages. It also stores the newest notice id in shared preferences and decides from the
 * page size whether more can be loaded.
 */
package com.uc56.android.act.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.views.XListView;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.bean.NoticeListBean;
import com.uc56.core.API.courier.resp.getNoticeListResp;
import com.uc56.core.API.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 公告列表
 */ 

public class NoticeListActivity extends BaseActivity implements XListView.IXListViewListener {
	
	private NoticeListAdapter adapter;
	private XListView listview;
	private ArrayList<NoticeListBean.Notice> noticeList = new ArrayList<NoticeListBean.Notice>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);
	}

	@Override
	protected void initView() {
		// The back button returns RESULT_OK with a "hong" flag of true to the caller before
		// closing.
		setTitle(TitleArgBuilder.getLeftBtnTitle("公告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i =new Intent();
        		i.putExtra("hong", true);

        		Log.i("notice", "dianji");
        		setResult(Activity.RESULT_OK,  i);
        		finish();
            }
        }));
		listview = (XListView) findViewById(R.id.listview1);
		// Load-more stays off until a full first page arrives.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		adapter = new NoticeListAdapter(this,noticeList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts the list header, hence the offset
				String urlId = noticeList.get(position-1).getNid();
				Log.i("点击", position+"个");
				
				Intent intent = new Intent();
				intent.setClass(NoticeListActivity.this.context, NoticeInformationActivity.class);
				intent.putExtra("id", urlId);
				NoticeListActivity.this.startActivity(intent);
			}
		});
		queryData();

	}
	/**
	 * Current page, shared by the request, the refresh and load-more handlers, and the response
	 * listener, which uses 0 to mean "replace the list".
	 */
	private int page_no = 0;
	
	private void queryData(){
		UserAPI.getInstance(context).getNoticeList(page_no+"",apiListener); 
	}
	
	@Override
	public void onRefresh() {
		page_no = 0;
		// The refresh time label shows the local time, such as "2000-01-01 08:30:00".
		SimpleDateFormat   formatter   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
		String   date   =   formatter.format(new Date());  
		listview.setRefreshTime(date);
		queryData();
		listview.setPullLoadEnable(false);
		// The list stays disabled until the listener re-enables it on success or failure.
		listview.setEnabled(false);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, and onFail steps it back.
		page_no++;
		Log.i("page_no", page_no + "");
		queryData();
		
	}
private APIListener<getNoticeListResp> apiListener = new APIListener<getNoticeListResp>() {

	@Override
	public void onStart() {

	}

	@Override
	public void onComplate(getNoticeListResp bean) {
		if (page_no == 0) {
			noticeList.clear();
			// An empty first page clears the list, stores "0" as the newest id and ends loading
			// early, but still turns load-more on.
			if (bean.getInfo().getNotice().size()== 0) {
				adapter.notifyDataSetChanged();
				SharedPreferencesLoader.putString("noticeId", "0");
				listview.setPullLoadEnable(true);
				listview.stopRefresh();
				listview.stopLoadMore();
				listview.setEnabled(true);
				return;
			}
			noticeList.addAll(bean.getInfo().getNotice());
			adapter.notifyDataSetChanged();
			// remember the newest notice id
			String id = noticeList.get(0).getNid();
			Log.i(id, id);
			// The stored id is the first entry's, so the first page is taken to be the newest.
			SharedPreferencesLoader.putString("noticeId", id);
		} else {
			noticeList.addAll(bean.getInfo().getNotice());
			adapter.notifyDataSetChanged();
		}
		
		// Only a page of at least 10 notices leaves load-more on: 10 results enable it, 7 disable
		// it.
		if (bean.getInfo().getNotice().size()>= 10&&bean.getInfo().getNotice()!=null) {
			listview.setPullLoadEnable(true);
		}else {
			listview.setPullLoadEnable(false);
		}
		adapter.notifyDataSetChanged();
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setEnabled(true);
	}

	@Override
	public void onFail(ApiException e) {
		// A failure leaves the list contents unchanged and ends the loading state. A failed
		// load-more gives its page back, so the next one asks for it again.
		if (page_no > 0) {
			page_no--;
		}
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setEnabled(true);
	}
};

@Override
public void onPause() {
	super.onPause();
}

}
