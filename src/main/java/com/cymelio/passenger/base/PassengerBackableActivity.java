/*
 * Base backable activity that reports the device position over HTTP while it is in the foreground.
 * onCreate gets a location task for Common.mapType, creates an HTTP task and reads the saved login
 * from the "passenger" preferences. onResume starts locating and registers the HTTP listener, and
 * onPause stops locating. Each fix becomes a PositionReport that is sent, and the position-report
 * reply is only logged.
 */
package com.cymelio.passenger.base;

import android.os.Bundle;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;

public class PassengerBackableActivity extends BackableBaseActivity implements OnLocationGetListener,
        OnHttpResponseListener,
        com.mitavia.maplibrary.base.task.listener.OnLocationGetListener {

    public LocationTask mLocationTask;
    public HttpRequestTask mHttpRequestTask;
    /**
     * Null when no login was saved, in which case initReportPosition sends an empty phone and
     * token.
     */
    public LoginInfo mLoginInfo;
    public SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationTask = MapUtil.getLocationTask(Common.mapType, this);
        mLocationTask.setOnLocationGetListener(this);
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        //获取登录对象
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopLocate in onPause, so fixes, and the reports built from them, only come
        // while this activity is resumed.
        mLocationTask.startLocate();
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationTask.stopLocate();
    }

    /**
     * Empty, so these location callbacks are ignored.
     */
    @Override
    public void onRegecodeGet(PositionEntity entity) {

    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        // 上报位置
        mHttpRequestTask.requestPositionReport(initReportPosition(entity));
    }

    @Override
    public void onGeocodeGet(PositionEntity entity)
    {

    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        // Only the position-report code is handled, and any other code is ignored.
        switch (code) {
            case UI_REQUEST_POSITIONREPORT://上报位置
                LoggerUtil.LogI(Application.getInstance().getString(R.string.positionreport) + response);
                break;
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 位置上报
     */
    private PositionReport initReportPosition(PositionEntity entity) {
        // Signature and speed are always empty and direction is always 1. Only the time,
        // coordinates, address and login come from real data. For example, with no saved login, a
        // fix gives phone "" and token "" together with that fix's coordinates.
        if (entity != null) {
            PositionReport mPositionReport = new PositionReport();
            if (mLoginInfo != null) {
                mPositionReport.setPhone(mLoginInfo.getPhone());
                mPositionReport.setToken(mLoginInfo.getToken());
            } else {
                mPositionReport.setPhone("");
                mPositionReport.setToken("");
            }
            mPositionReport.setSig("");
            mPositionReport.setTime(Utils.getUTCTimeStr());
            mPositionReport.setSpeed("");
            mPositionReport.setDirection(1);
            mPositionReport.setLat(entity.latitue);
            mPositionReport.setLng(entity.longitude);
            mPositionReport.setAddress(entity.getAddress());
            return mPositionReport;
        }
        return new PositionReport();
    }

}
