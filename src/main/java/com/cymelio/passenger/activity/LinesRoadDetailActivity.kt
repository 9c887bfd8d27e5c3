/*
 * Shows the shifts of one line, grouped by departure date, in a list. onCreate loads the saved
 * login info and then calls initView and initData in that order. initView creates the HTTP task
 * and adapter. initData reads the line id and sends the shift request. The answer comes back
 * through OnHttpResponse, and dealData groups the shifts by sendDate into LineShiftsSort items
 * that replace the adapter's data.
 */
package com.cymelio.passenger.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.UiUtils
import com.cymelio.passenger.R
import com.cymelio.passenger.adapter.LineShiftsAdapter
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.LineShifts
import com.cymelio.passenger.bean.requestbean.PassGetOpenLinesRequest
import com.cymelio.passenger.bean.resultbean.LineShiftsResult
import com.cymelio.passenger.bean.resultbean.LineShiftsSort
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.LoggerUtil
import com.cymelio.passenger.utils.Utils
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import kotlinx.android.synthetic.main.activity_lines_road_detail.*

class LinesRoadDetailActivity:BackableBaseActivity(), OnHttpResponseListener {
    // Created in initView; initData dereferences it with !!, so initView has to run first.
    var mHttpRequestTask: HttpRequestTask? = null
    // May be null; getLineShiftsRequest then sends an empty phone and token instead of failing.
    var mLoginInfo: LoginInfo? = null
    var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    private var mAdapter: LineShiftsAdapter? = null
    //空数据时显示
    var mEmptyView:View? = null
    //出错时显示
    var mErrorView:View? = null
    // Set from the "lineId" extra in initData; 0 stands for a missing extra, and no request is
    // sent.
    private var lineId:Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lines_road_detail)
        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        mLoginInfo = mSharedPreferencesUtil!!.getObjectWithGson("LOGINFO",LoginInfo::class.java) as LoginInfo?
        initView()
        // Must follow initView, because it uses mHttpRequestTask with !!.
        initData()
    }

    private fun initData() {
        lineId = intent.getIntExtra("lineId",0)
        // With no lineId the screen keeps its title and an adapter that never gets data.
        if (lineId == 0){
            return
        }
        mHttpRequestTask!!.requestPassGetLineShifts(getLineShiftsRequest())
    }


    // Builds the shift request from the login info and lineId, with direction fixed at 1, position
    // at 0.0/0.0, and an empty sig and address.
    private fun getLineShiftsRequest():PassGetOpenLinesRequest{
        val request = PassGetOpenLinesRequest()
        if (mLoginInfo!=null){
            request.phone = mLoginInfo!!.phone
            request.token = mLoginInfo!!.token
        }else{
            request.phone = ""
            request.token = ""
        }
        request.lineId = lineId
        request.sig = ""
        request.time = Utils.getUTCTimeStr()
        request.direction = 1
        request.lat = 0.0
        request.lng = 0.0
        request.address = ""
        return request
    }

    private fun initView() {
        val lineName = intent.getStringExtra("lineName")
        if (lineName!=null && lineName.isNotEmpty()){
            setTitle(lineName)
        }else{
            setTitle("班次信息")
        }

        mHttpRequestTask = HttpRequestTask()
        mHttpRequestTask!!.setOnHttpResponseListener(this)

        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty,null,false)
        mErrorView = LayoutInflater.from(this).inflate(R.layout.view_error_all_center,null,false)

        val tvDesc = mEmptyView!!.findViewById<TextView>(R.id.tvEmptyDesc)
        tvDesc.text = getString(R.string.custom_route_shfits_none)

        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = LineShiftsAdapter(this)
        mAdapter!!.setEmptyView(mEmptyView)
        recyclerView.adapter = mAdapter
    }

    // An error status only shows a toast, and a non-zero errNo is dropped without notice. In both
    // cases the list keeps whatever it had, and any other status code is ignored.
    override fun OnHttpResponse(statusCode: RequestCode?, response: String?) {
        LoggerUtil.LogI("线路班次信息:"+ response)
        if (statusCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, resources.getString(R.string.net_err))
            return
        }
        when (statusCode) {
            RequestCode.UI_REQUEST_GETLINESHIFTS ->{
                val result = JsonUtil.fromJson(response, LineShiftsResult::class.java) as LineShiftsResult
                if (result.errNo == 0){
                    dealData(result.shifts)
                }
            }
        }
    }

    // 按发车日期分组
    private fun dealData(shifts: List<LineShifts>) {
        // LinkedHashMap keeps dates in the order they first appear, and shifts keep their order
        // inside each date. For example, shifts dated A, B, A give groups A:[1st, 3rd] and
        // B:[2nd].
        val tmpShifts = LinkedHashMap<String,MutableList<LineShifts>>()
        for (shift in shifts){
            val date = shift.sendDate
            if (tmpShifts[date] == null){
                tmpShifts[date] = mutableListOf()
            }
            tmpShifts[date]!!.add(shift)
        }
        val datas = mutableListOf<LineShiftsSort>()
        for ((key,value) in tmpShifts){
            datas.add(LineShiftsSort(key,value))
        }

        // Passes the grouped list to the adapter as its new data; an empty shifts list gives an
        // empty datas list.
        mAdapter?.setNewData(datas)
    }


}
