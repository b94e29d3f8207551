/*
 * Adds pull-to-refresh and load-more to ListView by following the finger in onTouchEvent. Dragging
 * down while the first row is visible grows the header content by the drag distance over
 * OFFSET_RADIO; on release, a height beyond headerHeight sets refreshing, pins the header open and
 * calls onRefresh, otherwise the header closes. At the last row, an upward pull longer than
 * pullLoadDistance or a tap on the footer hint starts a load and calls onLoadMore. The caller ends
 * each state with stopRefresh or stopLoadMore.
 */
package com.uc56.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (a header that opens while pulled at the top) and load-more (a
 * footer that loads on a tap or an upward pull at the end). The header is always the list's first
 * row, so item positions start at 1.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Pulling moves the header by the finger's distance divided by this. */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener xListViewListener;

	private LinearLayout headerContent;
	private TextView headerHintTV;
	private TextView headerTimeTV;
	/**
	 * Serves as the open height while refreshing, the height a pull must pass to refresh, and the
	 * footer hint's height.
	 */
	private int headerHeight;

	private LinearLayout footerView;
	private TextView footerHintTV;
	/**
	 * footerAdded says whether footerView is in the list right now; footerRemoved, once set, keeps
	 * setAdapter from ever adding it again.
	 */
	private boolean footerAdded = false;
	private boolean footerRemoved = false;
	private int pullLoadDistance;

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loading = false;

	/**
	 * -1 means no gesture is being tracked; a move that sees -1 starts tracking from its own
	 * position.
	 */
	private float lastY = -1;
	private float downY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// At density 2 the header opens to 120 px and a load pull needs more than 100 px.
		headerHeight = (int) (60 * density);
		pullLoadDistance = (int) (50 * density);

		LinearLayout headerView = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		headerContent.setPadding(0, 0, 0, (int) (8 * density));
		headerHintTV = new TextView(context);
		headerHintTV.setTextColor(Color.DKGRAY);
		headerTimeTV = new TextView(context);
		headerTimeTV.setTextColor(Color.GRAY);
		headerTimeTV.setTextSize(12);
		headerContent.addView(headerHintTV);
		headerContent.addView(headerTimeTV);
		// The content starts at height 0 inside its wrapper; pulls change only this height, so the
		// header row itself stays in the list.
		headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, so the header row does not act as a clickable item.
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerHintTV = new TextView(context);
		footerHintTV.setGravity(Gravity.CENTER);
		footerHintTV.setTextColor(Color.DKGRAY);
		footerHintTV.setVisibility(View.GONE);
		// The hint starts hidden and only setPullLoadEnable(true) shows it.
		footerView.addView(footerHintTV, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		footerHintTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Writes the closed height and the idle hint text.
		setHeaderVisibleHeight(0);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after any footers the caller added, so it stays last.
		if (!footerAdded && !footerRemoved) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.xListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// Disabling also drops a refresh in progress and closes the header.
		if (!enable) {
			refreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Enabling clears any load in progress and shows the default hint; disabling only hides
		// the hint and leaves loading as it was.
		if (enable) {
			loading = false;
			footerHintTV.setText("查看更多");
			footerHintTV.setVisibility(View.VISIBLE);
		} else {
			footerHintTV.setVisibility(View.GONE);
		}
	}

	public void setRefreshTime(String time) {
		headerTimeTV.setText("最近更新：" + time);
	}

	public void stopRefresh() {
		// refreshing is cleared first so setHeaderVisibleHeight writes the idle hint instead of
		// the loading text.
		refreshing = false;
		setHeaderVisibleHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerHintTV.setText("查看更多");
	}

	/**
	 * Takes the load-more footer out of the list for good.
	 */
	public void removeFooterView() {
		// Set before removal so a later setAdapter cannot put the footer back.
		footerRemoved = true;
		if (footerAdded) {
			footerAdded = false;
			removeFooterView(footerView);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw Y is in screen coordinates, so the list scrolling under the finger does not
			// change the measured distance.
			lastY = ev.getRawY();
			downY = lastY;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
				downY = lastY;
			}
			// deltaY is the movement since the previous event, positive downward; lastY advances
			// each time while downY keeps the gesture's start.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int visibleHeight = headerContent.getLayoutParams().height;
			// The header follows the finger only at the top of the list and only when already open
			// or moving down, so an open header can also be pushed back up.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (visibleHeight > 0 || deltaY > 0)) {
				setHeaderVisibleHeight((int) (visibleHeight + deltaY / OFFSET_RADIO));
				// Keeps the list at its first row while the header height changes.
				setSelection(0);
			} else if (canLoadMore() && getLastVisiblePosition() == getCount() - 1) {
				// At the last row the hint shows whether releasing now would load, which needs the
				// total upward pull since the gesture began to exceed pullLoadDistance.
				footerHintTV.setText(downY - lastY > pullLoadDistance ? "松开载入更多" : "查看更多");
			}
			break;
		default:
			// ACTION_UP and ACTION_CANCEL end the gesture.
			if (pullRefreshEnable && !refreshing && headerContent.getLayoutParams().height > 0) {
				// At density 2, a release with the header 130 px open passes 120, so it snaps to
				// 120 px and onRefresh runs; at 90 px it closes.
				if (headerContent.getLayoutParams().height > headerHeight) {
					refreshing = true;
					setHeaderVisibleHeight(headerHeight);
					if (xListViewListener != null) {
						xListViewListener.onRefresh();
					}
				} else {
					setHeaderVisibleHeight(0);
				}
			} else if (canLoadMore() && getLastVisiblePosition() == getCount() - 1
					&& downY - ev.getRawY() > pullLoadDistance) {
				startLoadMore();
			}
			// Clearing lastY ends the gesture, so the next move starts a fresh one.
			lastY = -1;
			break;
		}
		// The event still goes to ListView, so normal scrolling and clicks happen alongside the
		// pulls.
		return super.onTouchEvent(ev);
	}

	private boolean canLoadMore() {
		// A load needs the feature enabled, no load already running, and the footer in the list.
		return pullLoadEnable && !loading && footerAdded;
	}

	private void startLoadMore() {
		// Guards both the tap and the pull, so onLoadMore is not called again until stopLoadMore
		// or setPullLoadEnable(true) clears loading.
		if (!canLoadMore()) {
			return;
		}
		loading = true;
		footerHintTV.setText("正在加载...");
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}

	private void setHeaderVisibleHeight(int height) {
		// Upward drags can give negative heights, which clamp to 0.
		if (height < 0) {
			height = 0;
		}
		if (refreshing) {
			headerHintTV.setText("正在加载...");
		} else {
			// While refreshing, the loading text always wins; otherwise the hint changes to the
			// release text once the height passes headerHeight.
			headerHintTV.setText(height > headerHeight ? "松开刷新数据" : "下拉刷新");
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = height;
		headerContent.setLayoutParams(lp);
	}

}
