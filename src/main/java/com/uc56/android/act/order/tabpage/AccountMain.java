/*
 * initView wires both tabs and the pager so that the selected tab follows the page: a tap moves
 * the pager, and onPageSelected marks the matching tab. The starting page is applied to both by
 * hand.
 */
package com.uc56.android.act.order.tabpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;

/**
 * Freight account: page 0 is the withdrawal form (AccountFragment01), page 1 the transfer to the
 * goods-payment account (AccountFragment2). The extra "page" picks the first page shown; the tabs
 * and swiping switch between them.
 */
public class AccountMain extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private View[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_tabpage);
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "运费账户"));
		tabs = new View[] { findViewById(R.id.id_tab1), findViewById(R.id.id_tab2) };
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter asks for a page only when no fragment for that position is
				// held by the fragment manager yet, so each call builds a fresh fragment.
				return position == 0 ? new AccountFragment01() : new AccountFragment2();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Without the extra the first page is 0; selectTab is called directly because
		// setCurrentItem on the page already shown, 0, does not trigger onPageSelected.
		int page = getIntent().getIntExtra("page", 0);
		viewPager.setCurrentItem(page);
		selectTab(page);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than the first tab opens page 1.
		viewPager.setCurrentItem(v.getId() == R.id.id_tab1 ? 0 : 1);
	}
}
