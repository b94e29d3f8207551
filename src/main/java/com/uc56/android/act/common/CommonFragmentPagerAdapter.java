/*
 * Supplies a `ViewPager` with one `CommonHomeFragment` per `BaseTabPage`, taking each tab's title
 * from the page object itself. The page count equals the array length, so positions run from 0 to
 * length−1, and the modulo in `getItem` and `getPageTitle` leaves them unchanged.
 */
package com.uc56.android.act.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.uc56.android.act.tabpage.BaseTabPage;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private BaseTabPage[] tabPagers;
    private int[] title;

    public CommonFragmentPagerAdapter(FragmentManager fm,
                                      BaseTabPage[] tabPagers, int[] title) {
        super(fm);
        this.tabPagers = tabPagers;
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call; `FragmentPagerAdapter` calls `getItem` only when
        // it holds no fragment for that position.
        return CommonHomeFragment.newInstance(tabPagers[position
                % tabPagers.length]);
    }

    @Override
    public int getCount() {
        return tabPagers.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabPagers[position % tabPagers.length].getTabTitle();
    }

}
