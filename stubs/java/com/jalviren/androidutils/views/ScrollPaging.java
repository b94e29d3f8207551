// Stand-in for the maker's framework library: watches a ListView's scrolling to ask for the next page.
package com.jalviren.androidutils.views;

import android.widget.AbsListView;
import android.widget.ListView;

import com.jalviren.androidutils.UIHandler;

public class ScrollPaging implements AbsListView.OnScrollListener {

	private final ListView listView;
	private final int reciprocal;
	private final ScrollPagingListener listener;
	private int totalResult;
	private boolean allDataLoaded;

	/** reciprocal: how many rows before the last one reciprocalPositionVisible is reported. */
	public ScrollPaging(ListView listView, int reciprocal, ScrollPagingListener listener) {
		this.listView = listView;
		this.reciprocal = reciprocal;
		this.listener = listener;
		listView.setOnScrollListener(this);
	}

	/** The number of items that the server holds in all. */
	public void setTotalResult(int totalResult) {
		this.totalResult = totalResult;
		this.allDataLoaded = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listener.scrollStateChanged(scrollState, view.getFirstVisiblePosition());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount == 0) {
			return;
		}
		int lastVisible = firstVisibleItem + visibleItemCount - 1;
		int reciprocalPosition = totalItemCount - 1 - reciprocal;
		if (lastVisible >= reciprocalPosition) {
			listener.reciprocalPositionVisible(reciprocalPosition, totalItemCount, totalResult);
		}
		if (lastVisible == totalItemCount - 1) {
			listener.lastPositionVisible(lastVisible, totalItemCount, totalResult);
		}
		int itemCount = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
		if (!allDataLoaded && totalResult > 0 && itemCount >= totalResult) {
			allDataLoaded = true;
			// Posted: the listener may remove the footer, which must not happen inside the list's layout.
			UIHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.allDataLoaded();
				}
			});
		}
	}
}
