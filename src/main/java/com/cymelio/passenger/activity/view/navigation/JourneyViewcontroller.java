/*
 * Builds the journey screen: a ViewPager of five fragments with a sliding tab strip above it. The
 * layout is inflated through the base class, and onCreatedView then binds the two widgets and
 * creates the fragment list. The fragments receive the login info that is set when init runs. The
 * host must call setFragmentManager after the view is created, because it uses both the widgets
 * and the fragment list. setVisible reloads the login info from preferences each time the screen
 * is shown.
 */
package com.cymelio.passenger.activity.view.navigation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.fragment.tabbar.ui.adapter.MainPagerAdapter;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.FiveFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.FourFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.OneFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.ThreeFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.TwoFragment;
import com.mitavia.baselibrary.ui.widget.tabbar.pageslid.view.PagerSlidingTab;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;

import java.util.ArrayList;

public class JourneyViewcontroller extends NetViewController {

    /**
     * Filled once by init, in tab order; the adapter reads this list, so its order is the page
     * order.
     */
    private ArrayList<Fragment> mFragments;
    private ViewPager viewPager;
    private PagerSlidingTab pagerSlidingTab;
    /**
     * Each fragment holds the reference that was here when init ran; later reassignments by
     * setLoginInfo or setVisible are not passed on to those fragments by this code.
     */
    public LoginInfo mLoginInfo;
    public SharedPreferencesUtil mSharedPreferencesUtil;

    public JourneyViewcontroller(Context context) {
        super(context);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.viewcontroller_journey;
    }

    @Override
    protected void onCreatedView(View view) {
        super.onCreatedView(view);
        // Widgets must be bound before init, and both must run before setFragmentManager, which
        // dereferences viewPager, pagerSlidingTab and mFragments.
        findViewById(view);
        init();
    }

    public void setPreferencesUtil(SharedPreferencesUtil utils) {
        mSharedPreferencesUtil = utils;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }

    @Override
    public void setVisible() {
        super.setVisible();
        // This runs only once setPreferencesUtil has supplied a helper; the stored "LOGINFO" entry
        // then replaces whatever setLoginInfo set.
        if (mSharedPreferencesUtil != null) {
            mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        }
    }

    /**
     * 初始化页面
     */
    public void setFragmentManager(FragmentManager fm, int tag) {
        // The tab titles come from the tab_names array, one per fragment in mFragments.
        viewPager.setAdapter(new MainPagerAdapter(fm, mFragments, R.array.tab_names));
        pagerSlidingTab.setViewPager(viewPager);
        // Any positive tag opens the second tab (index 1); zero or a negative value opens the
        // first. For example, a tag of 3 selects index 1, not index 3.
        if (tag > 0) {
            pagerSlidingTab.scrollItem(1);
        } else {
            pagerSlidingTab.scrollItem(0);
        }
    }

    private void findViewById(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        pagerSlidingTab = view.findViewById(R.id.pagerSlidingTab);
    }

    private void init() {
        mFragments = new ArrayList<>();
        mFragments.add(new OneFragment(getContext(), mLoginInfo));
        mFragments.add(new TwoFragment(getContext(),mLoginInfo));
        mFragments.add(new ThreeFragment(getContext(),mLoginInfo));
        mFragments.add(new FourFragment(getContext(),mLoginInfo));
        mFragments.add(new FiveFragment(getContext(),mLoginInfo));
    }

}
