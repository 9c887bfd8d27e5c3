/*
 * Shows a full-screen start page, then opens HomeActivity after a short delay once the network is
 * available. onCreate first restores cached system parameters and the saved bus city into static
 * fields. On a rooted device it then shows a root warning, whose confirm button stores an opt-out
 * and continues. Continuing means showSysCodeDialog: with no network it shows a dialog offering
 * retry or settings, otherwise it posts message 0 to mHandler after 1500 ms. That message starts
 * HomeActivity and finishes this activity.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.main.HomeActivity;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.utils.StringUtils;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BaseActivity;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;

/**
 * 启屏动画页面（广告页）
 */

public class SplashActivity extends BaseActivity {
    /**
     * Request code sent with the fine-location permission request in showGPSContacts.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    //Handler对象，用来接收消息~
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message 0 is handled. Finishing after starting HomeActivity removes the start
            // page from the back stack.
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    //提示框
    private LenzDialog dialog;
    //gps提示框
    private LenzDialog gpsDialog;
    //root提示框
    private LenzDialog rootDialog;
    /**
     * Opened on the preferences file named passenger, which holds the rootWarn flag and the cached
     * SYSCODE object.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Loaded from the SYSCODE preference in init and handed to processSysCode.
     */
    private GetSysCodeResult mGetSysCodeResult;


    private BusSPUtil mBusSPUtil;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        setTitleVisible(false);
        setFullScreen(true);
        setStatusBarFullTransparent();
        // init must run before the root check below. It creates mSharedPreferencesUtil, rootDialog
        // and the network dialog that this method and showSysCodeDialog use.
        init();
        initBus();

        // A rooted device sees the root warning until its confirm button stores rootWarn as false.
        // After that, and always on an unrooted device, the flow goes straight to the network
        // check.
        if (Utils.isRoot()) {
            if (mSharedPreferencesUtil.getBoolean("rootWarn", true)) {
                // If rootDialog is already showing, nothing more happens here and the flow waits
                // for its confirm button.
                if (rootDialog != null && !rootDialog.isShowing()) {
                    rootDialog.show();
                }
            } else {
                showSysCodeDialog();
            }
        } else {
            showSysCodeDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    int permissionResult = grantResults[0];

                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Overrides key handling without calling super and reports every key-down as unhandled.
        return false;
    }

    /**
     * 判断定位是否打开
     */
    public boolean showGPSContacts() {
        // Returns true only when the GPS provider is on and, from Android M, fine location is
        // already granted. When that permission is missing, it requests it with code 100 and
        // returns false at once.
        LocationManager locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);
        // 返回开启 GPS
        boolean isGpsOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        if (isGpsOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
                    return false;
                }
            }
        } else {
            // Application.isGpsTip is cleared after the first prompt, so the GPS-off dialog
            // appears once until other code sets the flag again.
            if (Application.isGpsTip) {
                // A gpsDialog that is already on screen is kept instead of a second one being
                // stacked on it.
                if (gpsDialog == null || !gpsDialog.isShowing()) {
                    gpsDialog = new LenzDialog(this, new Params()
                            .setTitle(getResources().getString(R.string.system_tip))
                            .setContent(getResources().getString(R.string.no_gps_tip))
                            .setPositiveString(getResources().getString(R.string.confirm))
                            .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                    gpsDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            gpsDialog.dismiss();
                            // Sends the user to the system location-source settings screen.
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
        return isGpsOpen;
    }
    private void initBus(){
        // Copies the saved default city's url, name and file url into the static BusCommonParams,
        // each only when non-empty. A blank stored value leaves that field as it was, and with no
        // saved city nothing changes.
        mBusSPUtil = BusSPUtil.getInstance(this);
        CityBean cityBean= mBusSPUtil.getObject("default_city_key",CityBean.class);
        if (cityBean!=null){
            if(!StringUtils.isEmpty(((CityBean) cityBean).getUrl())){
                BusCommonParams.BUS_URL=((CityBean) cityBean).getUrl();
            }
            if(!StringUtils.isEmpty(((CityBean) cityBean).getName())){
                BusCommonParams.BUS_CITY=((CityBean) cityBean).getName();
            }
            if(!StringUtils.isEmpty(((CityBean) cityBean).getFileUrl())){
                BusCommonParams.FILE_URL=((CityBean) cityBean).getFileUrl();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 无网络时弹出网络设置提示，否则延迟进入首页
     */
    private void showSysCodeDialog() {
        // The no-network dialog is built in init; if it is null, this shows nothing and posts
        // nothing.
        if (!Utils.isNetworkAvailable(this)) {
            if (dialog != null) {
                dialog.show();
            }
        } else {
            // The only path from here to HomeActivity. The 1500 ms delay keeps the start page
            // visible.
            mHandler.sendEmptyMessageDelayed(0, 1500);
        }
    }


    private void processSysCode(GetSysCodeResult result) {
        // A null result, nonzero errNo or null parameter list leaves Common.mapType and
        // MapConstant.MAP_ZOOM_LEVEL unchanged. Otherwise it scans the list for the two keys
        // below.
        if (null != result) {
            if (result.getErrNo() == 0) {
                if (result.getParams() != null) {
                    for (int i = 0; i < result.getParams().size(); i++) {
                        if (result.getParams().get(i).getKey().equals("HYDZ_MAPTYPE")) {
                            if (result.getParams().get(i).getValue() != null && !result.getParams().get(i).getValue().isEmpty()) {
                                try {
                                    int out = Integer.parseInt(result.getParams().get(i).getValue());
                                    // Only 1 or 2 is accepted. For example, a value of "3" parses
                                    // to 3, fails this test and leaves mapType as it was. Text
                                    // such as "x" throws inside parseInt and is dropped by the
                                    // empty catch.
                                    if (out == 1 || out == 2) {
                                        Common.mapType = Integer.parseInt(result.getParams().get(i).getValue());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_MAP_ZOOMLEVEL")) {
                            if (mGetSysCodeResult.getParams().get(i).getValue() != null&& !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                                try {
                                    // Any parsable integer is taken as the zoom level with no
                                    // range check; unparsable text is ignored.
                                    MapConstant.MAP_ZOOM_LEVEL = Integer.parseInt(result.getParams().get(i).getValue());
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // The cached codes are applied before any dialog is built, so the map settings are in
        // place before HomeActivity can open.
        mGetSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        processSysCode(mGetSysCodeResult);
        dialog = new LenzDialog(SplashActivity.this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.network_err))
                .setNegetiveString(getResources().getString(R.string.try_again))
                .setPositiveString(getResources().getString(R.string.To_set_up)), R.style.lenzDialog);
        // Try again dismisses the dialog and repeats the network test from showSysCodeDialog,
        // reopening the same dialog while still offline.
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!Utils.isNetworkAvailable(SplashActivity.this)) {
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 1500);
                }
            }
        });
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens the system data-roaming settings. This path posts no delayed message.
                intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            }
        });
        // Built in SINGLE mode with only a positive label, unlike the two-button network and GPS
        // dialogs.
        rootDialog = new LenzDialog(SplashActivity.this, new Params().setMode(DefaultParams.Mode.SINGLE)
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getString(R.string.root_tip))
                .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
        rootDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {

                // Storing rootWarn as false before continuing skips the warning on later launches.
                // showSysCodeDialog then proceeds as on an unrooted device.
                mSharedPreferencesUtil.putBoolean("rootWarn", false);
                showSysCodeDialog();
                rootDialog.dismiss();

            }
        });
    }
}
