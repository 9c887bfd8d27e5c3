/*
 * Shows the vouchers screen as two swipeable tabs, unused and lost. onCreate loads the stored
 * login info, builds both fragments in init, and then attaches them to the pager with titles from
 * the tab_coupoons_list array resource.
 */
package com.cymelio.passenger.activity.mine

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager

import com.telnetro.android.utils.SharedPreferencesUtil
import com.cymelio.passenger.R
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.fragment.tabbar.ui.adapter.MainPagerAdapter
import com.cymelio.passenger.fragment.tabbar.ui.fragment.coupons.LostFragment
import com.cymelio.passenger.fragment.tabbar.ui.fragment.coupons.UnusedFragment
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import com.mitavia.baselibrary.ui.widget.tabbar.pageslid.view.PagerSlidingTab

class CoupoonsListActivity : BackableBaseActivity() {
    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    /**
     * Read from the "passenger" preferences under "LOGINFO"; it may be null and is passed to both
     * fragments as is.
     */
    private var mLoginInfo: LoginInfo? = null

    private var mFragments: ArrayList<Fragment>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupons_list)
        title = "代金券"
        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        mLoginInfo = mSharedPreferencesUtil?.getObjectWithGson("LOGINFO", LoginInfo::class.java) as LoginInfo?
        init()
        // Must follow init, because the adapter receives mFragments as built there.
        setFragmentManager(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 初始化视图
     */
    private fun init() {
        mFragments = ArrayList()
        // Order matters: the first fragment gets the first title in tab_coupoons_list and the
        // second gets the second.
        mFragments!!.add(UnusedFragment(this, mLoginInfo))
        mFragments!!.add(LostFragment(this, mLoginInfo))
    }

    fun setFragmentManager(fm: FragmentManager?) {
        val viewPager = findViewById(R.id.vpMsgCenter) as ViewPager

        // Unlike CustomTravelActivity, the titles come from a resource array rather than from
        // intent extras.
        val mainPagerAdapter = MainPagerAdapter(fm, mFragments, R.array.tab_coupoons_list)

        viewPager.adapter = mainPagerAdapter

        val pagerSlidingTab = findViewById(R.id.pstMsgCentre) as PagerSlidingTab

        // Binding the tab strip to the pager keeps the selected tab and the visible page in step.
        pagerSlidingTab.setViewPager(findViewById(R.id.vpMsgCenter) as ViewPager)
    }
}
