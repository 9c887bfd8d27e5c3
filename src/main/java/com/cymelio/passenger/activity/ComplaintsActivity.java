/*
 * Shows the complaint H5 page in a BridgeWebView and answers its "loginCheck" bridge call with the
 * login stored in shared preferences. init loads the login once, registers the handler and then
 * loads the page, so the handler is ready before the page can call it.
 */
package com.cymelio.passenger.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.JsBridge.BridgeHandler;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.JsBridge.CallBackFunction;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.onlinesalebean.LoginCheck;
import com.cymelio.passenger.bean.onlinesalebean.OnlineSaleLogin;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.LoggerUtil;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

public class ComplaintsActivity extends BackableBaseActivity {

    @BindView(R.id.wv)
    BridgeWebView mProgressWebView;

    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        setTitle(getString(R.string.query_progress));
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化操作
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Read only once here; a login made while this screen is open is not seen until the
        // activity is created again.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.getSettings().setDomStorageEnabled(true);
        mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(true);

        // Registered before loadUrl so the page finds the handler on its first call.
        initRegisterHandler();

        // The page path and its model=2 query are fixed, and the request is made with the same "2"
        // the login reply sends.
        mProgressWebView.loadUrl(Api.H5_BASEURL+"/h5/complain?model=2");
    }

    /**
     * 注册JS桥接的回调
     */
    private void initRegisterHandler() {
        mProgressWebView.registerHandler("loginCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("loginCheck called: " + data);
                LoginCheck loginCheck = (LoginCheck) JsonUtil.fromJson(data, LoginCheck.class);
                // A reply is sent only when the page says it is not logged in and a stored login
                // exists; otherwise the callback is never called.
                if (!loginCheck.isLogin()) {
                    if (mLoginInfo != null) {
                        OnlineSaleLogin onlineSaleLogin = new OnlineSaleLogin();
                        onlineSaleLogin.setVersion(mLoginInfo.getAppVersion());
                        onlineSaleLogin.setPhone(mLoginInfo.getPhone());
                        onlineSaleLogin.setToken(mLoginInfo.getToken());
                        onlineSaleLogin.setModel("2");
                        function.onCallBack(JsonUtil.toJson(onlineSaleLogin));
                    }
                }
            }
        });
    }
}
