/*
 * Builds the tabbed travel-options screen from the two parallel lists passed in the launching
 * intent, "bisTypes" and "bisTypeNames". onCreate reads the saved login info, keeps the intent
 * extras in mBundle, then calls init and setFragmentManager in that order. init turns each known
 * type code into a fragment. setFragmentManager then pairs those fragments with the names as tab
 * titles on the ViewPager. The order matters because the adapter takes mFragments as it stands at
 * that moment.
 */
package com.cymelio.passenger.activity.main

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager

import com.telnetro.android.utils.SharedPreferencesUtil
import com.cymelio.passenger.R
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.fragment.tabbar.ui.adapter.MainPagerAdapter
import com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel.BusTransferFragment
import com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel.CallCarFragment
import com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel.CustomRouteHaiQiFragment
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import com.mitavia.baselibrary.ui.widget.tabbar.pageslid.view.PagerSlidingTab

/**
 * 定制出行
 */
class CustomTravelActivity : BackableBaseActivity() {

    /**
     * Tab strip looked up in onCreate; setFragmentManager scales its padding only when tab names
     * are present.
     */
    private var mPstCustomTravel: PagerSlidingTab? = null

    /**
     * Pages in the same order as their type codes in "bisTypes". It is filled by init and handed
     * to the adapter.
     */
    private var mFragments: ArrayList<Fragment>? = null

    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    /**
     * Read from the "passenger" preferences under "LOGINFO"; it can be null when nothing is
     * stored, and it goes to every fragment unchanged.
     */
    private var mLoginInfo: LoginInfo? = null

    /**
     * Intent extras shared by init and setFragmentManager, so it must be assigned before either
     * runs.
     */
    private var mBundle: Bundle? = null
    private var mIntent: Intent? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_custom_travel)
        setTitle("智行方案")

        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        // Deserialised with Gson into LoginInfo; the nullable cast lets a missing entry pass
        // through as null rather than fail here.
        mLoginInfo = mSharedPreferencesUtil?.getObjectWithGson("LOGINFO", LoginInfo::class.java) as LoginInfo?
        val intent = intent
        mBundle = intent.extras
        mPstCustomTravel = findViewById(R.id.pstCustomTravel)
        // Must run before setFragmentManager, which passes the list built here to the pager
        // adapter.
        init(mBundle)
        setFragmentManager(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 初始化视图
     */
    private fun init(bundle: Bundle?) {
        var intent = Intent()
        mFragments = ArrayList()
        // Nothing is added when the bundle is null, either list is missing, or their sizes differ.
        // For example, 3 types with 2 names yields no pages.
        if (null!=bundle){
            var visBisType = bundle!!.getIntegerArrayList("bisTypes")
            var bnBisType = bundle!!.getStringArrayList("bisTypeNames")
            if (null!=visBisType&&null!=bnBisType){
                if (visBisType.size==bnBisType.size){
                    // Example: bisTypes [5, 16] with names ["A", "B"] adds CallCarFragment and
                    // then BusTransferFragment, and the tabs read "A", "B". A code such as 7
                    // matches no branch and adds no page.
                    for ((index,item) in visBisType.withIndex()) {
                            intent = getIntent();
                            addFragment(bundle,intent,item,bnBisType.get(index));
                    }
                }
            }
        }
    }

    /**
     * Each matching code writes its own bisType and bisTypeName into the shared bundle,
     * overwriting the previous loop pass.
     */
    private fun addFragment(bundle: Bundle,intent: Intent,bisType:Int,bisTypeName:String) {
        if (bisType == 5) {
            bundle.putInt("bisType",bisType)
            bundle.putString("bisTypeName",bisTypeName)
            // Only the type-5 branch copies the updated bundle into the intent before the fragment
            // is built.
            intent.putExtras(bundle)
            mFragments!!.add(CallCarFragment(this, mLoginInfo,intent))
        }
        if (bisType == 16) {
            bundle.putInt("bisType",bisType)
            bundle.putString("bisTypeName",bisTypeName)
            mFragments!!.add(BusTransferFragment(this, mLoginInfo,intent))
        }
        if (bisType == 32){
            bundle.putInt("bisType",bisType)
            bundle.putString("bisTypeName",bisTypeName)
            mFragments!!.add(CustomRouteHaiQiFragment(this, mLoginInfo,intent))
        }
    }

    fun setFragmentManager(fm: FragmentManager?) {
        // Tab titles come straight from "bisTypeNames", in list order, independent of how many
        // fragments init created.
        val ArrayBisTypeName :ArrayList<String>? = mBundle?.getStringArrayList("bisTypeNames")

        // With no names, the adapter is never attached and the pager stays empty.
        if (ArrayBisTypeName!=null&&ArrayBisTypeName.size>0){

            val bisTypeName = Array<String>(ArrayBisTypeName!!.size) {
                ArrayBisTypeName!!.get(it)
            }

            mPstCustomTravel?.setTabPaddingLeftRight(65)

            val mainPagerAdapter = MainPagerAdapter(fm, mFragments, bisTypeName)
            val viewPager = findViewById(R.id.vpCustomTravel) as ViewPager

            viewPager.adapter = mainPagerAdapter

            val pagerSlidingTab = findViewById(R.id.pstCustomTravel) as PagerSlidingTab

            // Binding the tab strip to the pager makes the tabs follow page swipes and tab taps
            // switch pages.
            pagerSlidingTab.setViewPager(findViewById(R.id.vpCustomTravel) as ViewPager)
        }



    }
}
