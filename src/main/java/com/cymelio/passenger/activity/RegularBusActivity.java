/*
 * Shows a regular bus route as two swipeable tabs, stations first and positions second, with tab
 * titles from the tab_regular_bus array. The position fragment is kept in a field so the page
 * listener reaches the same instance the adapter shows. Selecting that tab wires the fragment's
 * listener and asks for the vehicles' positions.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cymelio.passenger.R;
import com.cymelio.passenger.fragment.BusPositionFragment;
import com.cymelio.passenger.fragment.BusStationFragment;
import com.cymelio.passenger.fragment.tabbar.ui.adapter.MainPagerAdapter;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.ui.widget.tabbar.pageslid.view.PagerSlidingTab;

import java.util.ArrayList;

/**
 * 班车线路（叫车页班车模块点一条线路后打开）：站点、位置两页，读取 "keyRoute" / "keyStations"；
 * 切到位置页时查询线路上车辆的位置。
 */
public class RegularBusActivity extends BackableBaseActivity {
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * This same instance is added to mFragments and driven from the page listener; a separate
     * instance would get the calls without being on screen.
     */
    private BusPositionFragment mBusPositionFragment = new BusPositionFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_bus);
        setTitle(getString(R.string.bistype_20));
        mFragments.add(new BusStationFragment());
        mFragments.add(mBusPositionFragment);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vpRegularBus);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mFragments, R.array.tab_regular_bus));
        ((PagerSlidingTab) findViewById(R.id.pstRegularBus)).setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This runs on every switch to page 1, so positions are queried again each time
                // the tab is shown. The listener is set before the request is sent.
                if (position == 1) {
                    mBusPositionFragment.setListener();
                    mBusPositionFragment.requestGetBusDriverPosition();
                }
            }
        });
    }
}
