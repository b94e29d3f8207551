package com.uc56.android.views.listselector;

import android.view.View;
import android.widget.ListView;

/**
 * Row tap of a ListSelector in NORMAL style.
 */
public interface OnListSelectorItemClickListener {

	void onItemClick(ListSelector listSelector, ListView listview, View view, String itemData, int position);

}
