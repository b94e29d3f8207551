// Stand-in for the maker's framework library: the callbacks of ScrollPaging.
package com.jalviren.androidutils.views;

public interface ScrollPagingListener {

	/** The list's scroll state changed (AbsListView.OnScrollListener.SCROLL_STATE_*). */
	void scrollStateChanged(int scrollState, int firstVisibleItem);

	/** The row that many places before the last one is on screen. */
	void reciprocalPositionVisible(int reciprocalPosition, int totalItemCount, int totalResult);

	/** The last row (footer included) is on screen. */
	void lastPositionVisible(int lastPosition, int totalItemCount, int totalResult);

	/** The list holds as many items as the total result. */
	void allDataLoaded();
}
