/*
 * Shows a message centre as three swipeable pages: personal info, notification and announcement
 * fragments, with a PagerSlidingTab strip. onCreate loads the stored login info, init passes it to
 * each fragment, and setFragmentManager binds the fragment list and the tab_msg_info titles to the
 * pager. mFragments must be built before the adapter is created. The strip must also be bound to
 * the pager before the "more" extra moves it to item 1.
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
import com.cymelio.passenger.fragment.tabbar.ui.fragment.msg.AnnouncementFragment
import com.cymelio.passenger.fragment.tabbar.ui.fragment.msg.NotificationFragment
import com.cymelio.passenger.fragment.tabbar.ui.fragment.msg.PersonalInfoFragment
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import com.mitavia.baselibrary.ui.widget.tabbar.pageslid.view.PagerSlidingTab

import java.util.ArrayList

/**
 * 消息中心
 */
class MsgCentreActivity : BackableBaseActivity() {

    private var mFragments: ArrayList<Fragment>? = null

    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null //用户偏好设置
    private var mLoginInfo: LoginInfo? = null //登录结果，需要从偏好设置中获取

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_centre)
        setTitle("消息中心")

        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        // Read once at creation, so every fragment gets the same snapshot, which may be null.
        mLoginInfo = mSharedPreferencesUtil!!.getObjectWithGson("LOGINFO", LoginInfo::class.java) as LoginInfo?

        init()
        setFragmentManager(supportFragmentManager)
        // With "more" set to true, the strip is scrolled to item 1, the NotificationFragment
        // position in mFragments. The false default leaves the first page showing.
        if(intent.getBooleanExtra("more",false)){
            findViewById<PagerSlidingTab>(R.id.pstMsgCentre).scrollItem(1)
        }
    }


    override fun onResume() {
        super.onResume()

    }

    private fun init(){
        mFragments = ArrayList<Fragment>()
        mFragments!!.add(PersonalInfoFragment(this,mLoginInfo))
        mFragments!!.add(NotificationFragment(this,mLoginInfo))
        mFragments!!.add(AnnouncementFragment(this,mLoginInfo))
    }

    /**
     * FragmentManager(ViewPager处理滑动)
     * @param fm
     */
    fun setFragmentManager(fm: FragmentManager?) {
        // The adapter pairs fragments and titles by position, so list order sets tab order.
        findViewById<ViewPager>(R.id.vpMsgCenter).adapter = MainPagerAdapter(fm, mFragments, R.array.tab_msg_info)
        findViewById<PagerSlidingTab>(R.id.pstMsgCentre).setViewPager(findViewById<ViewPager>(R.id.vpMsgCenter))
    }
}
