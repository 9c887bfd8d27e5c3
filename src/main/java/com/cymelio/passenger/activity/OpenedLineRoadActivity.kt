/*
 * Lists the opened lines with pull-to-refresh. onCreate loads the saved login info and calls
 * initView, which wires the HTTP task, adapter, refresh listener and the empty and error views. It
 * then shows the spinner and calls onRefresh, which sends the request. OnHttpResponse stops the
 * spinner, replaces the adapter data or sets the empty or error view, and shows tv_line_road_desc
 * only when the response has a non-empty remark. Tapping the error view repeats the same
 * spinner-plus-onRefresh sequence.
 */
package com.cymelio.passenger.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.UiUtils
import com.cymelio.passenger.R
import com.cymelio.passenger.adapter.OpenedLineRoadAdapter
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.requestbean.PassGetOpenLinesRequest
import com.cymelio.passenger.bean.resultbean.GetOpenedLineRoadResult
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.LoggerUtil
import com.cymelio.passenger.utils.Utils
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import kotlinx.android.synthetic.main.activity_opened_line_road.*

/**
 * 已开通线路列表
 */
class OpenedLineRoadActivity : BackableBaseActivity(), OnHttpResponseListener,
        SwipeRefreshLayout.OnRefreshListener {
    // Created in initView; getOpenedLinesRoad calls it with ?., so a refresh before initView sends
    // nothing.
    var mHttpRequestTask: HttpRequestTask? = null
    var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    // May be null; the request then carries an empty phone and token.
    var mLoginInfo: LoginInfo? = null
    var mAdapter: OpenedLineRoadAdapter? = null
    //空数据时显示
    var mEmptyView:View? = null
    //出错时显示
    var mErrorView:View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opened_line_road)
        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        mLoginInfo = mSharedPreferencesUtil!!.getObjectWithGson("LOGINFO",LoginInfo::class.java) as LoginInfo?
        initView()
        // SwipeRefreshLayout calls its listener only for a user swipe, so the spinner is turned on
        // and onRefresh is called directly.
        refreshLayout.isRefreshing = true
        onRefresh()
    }

    private fun getOpenedLinesRoad() {
        mHttpRequestTask?.requestPassGetOpenLines(getOpenedLinesRoadRequest())
    }

    // Same fields as the shift request but without a lineId, with direction fixed at 1 and
    // position at 0.0/0.0.
    private fun getOpenedLinesRoadRequest():PassGetOpenLinesRequest{
        val request = PassGetOpenLinesRequest()
        if (mLoginInfo!=null){
            request.phone = mLoginInfo!!.phone
            request.token = mLoginInfo!!.token
        }else{
            request.phone = ""
            request.token = ""
        }

        request.sig = ""
        request.time = Utils.getUTCTimeStr()
        request.direction = 1
        request.lat = 0.0
        request.lng = 0.0
        request.address = ""
        return request
    }

    private fun initView() {
        setTitle(R.string.open_line)

        mHttpRequestTask = HttpRequestTask()
        mHttpRequestTask!!.setOnHttpResponseListener(this)

        // Stays hidden until a successful response carries a non-empty remark.
        tv_line_road_desc.visibility = View.GONE
        mAdapter = OpenedLineRoadAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = mAdapter
        refreshLayout.setOnRefreshListener(this)

        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty,null,false)
        mErrorView = LayoutInflater.from(this).inflate(R.layout.view_error_all_center,null,false)
        // Lets the user retry after a failure, showing the spinner as a swipe would.
        mErrorView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                refreshLayout.isRefreshing = true
                onRefresh()
            }
        })
    }

    // Reached both from a swipe and from the direct calls in onCreate and the error view.
    override fun onRefresh() {
        getOpenedLinesRoad()
    }

    override fun OnHttpResponse(statusCode: RequestCode?, response: String?) {
        LoggerUtil.LogI("已开通线路:"+ response)
        // Network errors stop the spinner and set the error view, then return before the list or
        // description change.
        if (statusCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, resources.getString(R.string.net_err))
            refreshLayout.isRefreshing = false
            mAdapter!!.setEmptyView(mErrorView)
            return
        }
        when (statusCode) {
            RequestCode.UI_REQUEST_GETOPENEDLINES ->{
                // The spinner is stopped only for this status or the error status; any other code
                // leaves it spinning.
                refreshLayout.isRefreshing = false
                val result = JsonUtil.fromJson(response, GetOpenedLineRoadResult::class.java) as GetOpenedLineRoadResult
                if (result.errNo == 0){
                    // Throws if the server returns errNo 0 without a lines field.
                    val list = result.lines!!
                    // An empty list also calls replaceData, and the empty view is set.
                    if (list.isNotEmpty()){
                        mAdapter!!.replaceData(list)
                    }else{
                        mAdapter!!.replaceData(list)
                        mAdapter!!.setEmptyView(mEmptyView)
                    }
                    // Only the visibility changes here; the remark text is not written into
                    // tv_line_road_desc by this code.
                    if (result.remark!=null && !result.remark.equals("")){
                        tv_line_road_desc.visibility = View.VISIBLE
                    }else{
                        tv_line_road_desc.visibility = View.GONE
                    }
                }else{
                    // The adapter data is not replaced, so items from an earlier load stay in the
                    // list alongside the error view setting.
                    mAdapter!!.setEmptyView(mErrorView)
                }
            }
        }
    }
}
