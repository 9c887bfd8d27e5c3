/*
 * Base activity that reports the device position over HTTP and checks that GPS is on and location
 * permission is granted. onCreate gets an AliLocationTask for Common.mapType, creates an HTTP task
 * and loads the saved login from preferences. Locating runs only between onResume and onPause.
 * Each fix is first sent as a PositionReport and then passed to showGPSContacts. That method
 * requests fine-location permission, or shows a single prompt to open location settings while
 * Application.isGpsTip is true.
 */
package com.cymelio.passenger.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BaseActivity;
import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;

public class PassengerBaseActivity extends BaseActivity
        implements com.mitavia.maplibrary.base.task.listener.OnLocationGetListener, OnHttpResponseListener {
    /**
     * onCreate casts the task it gets, so Common.mapType must yield an AliLocationTask or onCreate
     * throws ClassCastException.
     */
    public AliLocationTask mLocationTask;
    public HttpRequestTask mHttpRequestTask;
    public LoginInfo mLoginInfo;
    public SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Kept so that a GPS prompt already on screen is not shown a second time.
     */
    LenzDialog gpsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationTask = (AliLocationTask) MapUtil.getLocationTask(Common.mapType, this);
        mLocationTask.setOnLocationGetListener(this);
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        //获取登录对象
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocationTask.startLocate();
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationTask.stopLocate();
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        // 上报位置
        mHttpRequestTask.requestPositionReport(initReportPosition(entity));
        // Runs on every fix after the report is sent, so the GPS and permission checks repeat with
        // each location update.
        showGPSContacts(entity);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        switch (code) {
            case UI_REQUEST_POSITIONREPORT://上报位置
                LoggerUtil.LogI(Application.getInstance().getString(R.string.positionreport) + response);
                break;
        }

    }

    /**
     * 位置上报
     */
    private PositionReport initReportPosition(PositionEntity entity) {
        // A null entity yields an empty PositionReport, and a missing login yields an empty phone
        // and token. Signature, speed and direction are fixed values.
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
    private static final int PRIVATE_CODE = 1315;//开启GPS权限

    /**
     * Request code sent with the fine-location permission request in showGPSContacts.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//地图权限
    //判断定位是否打开
    public boolean isLocationEnabled() {
        // From KitKat on, the LOCATION_MODE setting decides, and a setting that cannot be found
        // counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//适配SDK版本
        {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // On older systems, location counts as enabled when the list of allowed providers is
            // not empty.
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);

        }

    }

    //判断GPS是否打开，如果未打开，提示打开的对话框
    public boolean showGPSContacts(PositionEntity position) {
        LocationManager locationManager = (LocationManager) PassengerBaseActivity.this.getSystemService(Context.LOCATION_SERVICE);
        //开启了GPS
        boolean isOPen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOPen) {
            // With GPS on, API 23 or later and no fine-location permission, the method returns
            // false. It asks for permission only when position is null. For example, a real fix
            // with permission denied returns false without any request.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(PassengerBaseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    if (position == null)//没获取到值
                    {
                        ActivityCompat.requestPermissions(PassengerBaseActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
                    }
                    return false;
                }
            }

        } else {
            // The flag is cleared after the first prompt, so a later fix with GPS still off shows
            // nothing while the flag stays false.
            if (Application.isGpsTip) {
                if (gpsDialog == null || !gpsDialog.isShowing()) {
                    gpsDialog = new LenzDialog(PassengerBaseActivity.this,
                            new Params()
                                    .setTitle(getResources().getString(R.string.system_tip))
                                    .setContent(getResources().getString(R.string.no_gps_tip))
                                    .setPositiveString(getResources().getString(R.string.confirm))
                                    .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                    gpsDialog.setOnClickPositiveListener(new OnClickPositiveListener() {

                        @Override
                        public void onClick(View v) {
                            gpsDialog.dismiss();
                            // Confirm opens the system location settings screen.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    gpsDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

                        @Override
                        public void onClick(View v) {
                            gpsDialog.dismiss();

                        }
                    });
                    gpsDialog.show();
                }
                Application.isGpsTip = false;
            }
        }
        // True only when GPS is on and, on API 23 or later, fine location is granted. False
        // whenever GPS is off.
        return isOPen;
    }
}
