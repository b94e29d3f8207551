/*
 * Shows each string in `errors` as one row of the `error_adapter` layout, with the text in
 * `textview1`. The list is read by reference on every call, and a row view is inflated only when
 * no recycled one is passed in.
 */
package com.uc56.android.act.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvebex.android.R;

import java.util.List;

public class ErrorAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> errors;
	private LayoutInflater inflater;

	public ErrorAdapter(Context mContext, List<String> errors) {
		this.mContext = mContext;
		this.errors = errors;
		this.inflater =  LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return errors.size();
		}

		@Override
		public Object getItem(int position) {
			return errors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.error_adapter, null);
			}
			TextView name= (TextView) convertView.findViewById(R.id.textview1);
			name.setText(errors.get(position));
		return convertView;

	}
}
