package com.uc56.android.act.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uc56.android.act.tabpage.BaseTabPage;

/**
 * Shows a BaseTabPage's view as a Fragment. The page's execute runs when its view is first made;
 * onShow and onLeave follow the pager's current page.
 */
public class CommonHomeFragment extends Fragment {

	private BaseTabPage page;

	public static Fragment newInstance(BaseTabPage page) {
		CommonHomeFragment fragment = new CommonHomeFragment();
		fragment.page = page;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		boolean first = page.getContentView() == null;
		View view = page.getView();
		// A view made for an earlier fragment must leave its old parent first.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		if (first)
			page.execute();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (page == null)
			return;
		if (isVisibleToUser)
			page.onShow();
		else
			page.onLeave();
	}
}
