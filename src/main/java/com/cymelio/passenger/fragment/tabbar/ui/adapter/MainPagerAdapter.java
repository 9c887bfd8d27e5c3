/*
 * Feeds a ViewPager with pages from a fragment list and titles from a string array, which is
 * either loaded from a resource id through CommonUtil or passed in directly. The page count comes
 * from the title array, so the fragment list must hold at least as many entries as there are
 * titles, or getItem throws IndexOutOfBoundsException.
 */
package com.cymelio.passenger.fragment.tabbar.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cymelio.passenger.fragment.tabbar.utils.CommonUtil;

import java.util.ArrayList;

/**
 * @类的用途:ViewPager的adapter
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragments;
	private String[] tabArr;

	public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, int resPath) {
		super(fm);
		this.mFragments = mFragments;
		tabArr = CommonUtil.getStringArray(resPath);
	}

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, String[] tabArr) {
        super(fm);
        this.mFragments = mFragments;
        this.tabArr = tabArr;
    }

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return tabArr.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabArr[position];
	}
}
