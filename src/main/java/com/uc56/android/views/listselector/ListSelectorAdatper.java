/*
 * Binds a list of strings to rows built from the listselector item layout, putting each string
 * into the row's text1 view.
 */
package com.uc56.android.views.listselector;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;

import java.util.List;

public class ListSelectorAdatper extends BaseArrayAdapter<String> {


    public ListSelectorAdatper(Context context, List<String> data) {
        super(context, R.layout.listitem_listselector, data, true);
    }

    @Override
    protected void addItemData(View convertView, String item, int position) {
        // A new holder is made on every call, so the text1 lookup runs each time a row is bound.
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.contentTV.setText(item);
    }

    private class ViewHolder extends BaseViewHolder {

        /**
         * Field initializers run only after super(convertView) returns, so this lookup follows the
         * base holder's setup.
         */
        public TextView contentTV = (TextView) findViewById(android.R.id.text1);

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }


}
