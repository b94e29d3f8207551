/*
 * Builds one listitem_notice row per notice, filling textview1 with the title and textview2 with
 * the date added. The row count and content are read from the given list on every call.
 */
package com.uc56.android.act.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.uc56.core.API.courier.bean.NoticeListBean;

import java.util.ArrayList;

/**
 * Rows of the notice list: title and date of each notice. It shows the list it is given, so
 * changes to that list appear after notifyDataSetChanged.
 */
public class NoticeListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NoticeListBean.Notice> list;

	public NoticeListAdapter(Context context, ArrayList<NoticeListBean.Notice> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// An empty list shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, because notices have no other id here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; a new one is inflated with the parent only for its
		// layout params, without being attached to it.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_notice, parent, false);
		NoticeListBean.Notice notice = list.get(position);
		((TextView) convertView.findViewById(R.id.textview1)).setText(notice.getTitle());
		((TextView) convertView.findViewById(R.id.textview2)).setText(notice.getDate_added());
		return convertView;
	}
}
