/*
 * Shows the signed-in user's real-name, driver and vehicle verification status, and opens the
 * matching web page in DriverAuthenticationActivity when a row is tapped. init reads the saved
 * login and privilege objects from the "passenger" preferences and creates the request task. Each
 * onResume sends a user-info request, and OnHttpResponse stores the parsed UserInfo in getUserInfo
 * and hands it to processNameState. processNameState decides which rows are visible, and it calls
 * processDriverState and processCarState only when the real-name state is 2. Click handling reads
 * getUserInfo, so rows other than the car row do nothing until a successful response has arrived.
 */
package com.cymelio.passenger.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.DriverAuthenticationActivity;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

public class AuthenManagerActivity extends BackableBaseActivity implements OnHttpResponseListener {


    @BindView(R.id.rlAuthenRealName)
    RelativeLayout mrlAuthenRealName;
    @BindView(R.id.rlAuthenCar)
    RelativeLayout mrlAuthenCar;
    @BindView(R.id.rlAuthenDriver)
    RelativeLayout mrlAuthenDriver;
    @BindView(R.id.tv_name_authentication)
    TextView mTvNameAuthentication;
    @BindView(R.id.tv_car_authentication)
    TextView mTvCarAuthentication;
    @BindView(R.id.tv_driver_authentication)
    TextView mTvDriverAuthentication;
    @BindView(R.id.tv_carinfo)
    TextView mTvCarinfo;
    @BindView(R.id.include_none_authen)
    View mIncludeNoneAuthen;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private HttpRequestTask mHttpRequestTask;
    /**
     * Latest accepted user-info response; stays null until OnHttpResponse receives one with error
     * number 0, and OnClick checks for that null.
     */
    private UserInfo getUserInfo;
    /**
     * Read once in init; processNameState shows the verification rows only when this is present
     * and flag 4 is enabled.
     */
    private UserPrivilige mUserPrivilige;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen_manager);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        setTitle("认证管理");
        // Must run before onResume, which uses mHttpRequestTask and mLoginInfo through
        // initGetUserInfo.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Runs on every resume, so the status is fetched again when the user comes back from a
        // verification page opened by OnClick.
        mHttpRequestTask.requestGetUserInfo(initGetUserInfo());

    }

    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Either object may be null if nothing was saved; initGetUserInfo then sends no phone or
        // token, and processNameState takes the no-privilege branch.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mUserPrivilige = mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    private void processNameState(UserInfo info) {
        if (mUserPrivilige != null && mUserPrivilige.isEnable(4)) {
            // The car and driver rows start hidden on every response; only real-name state 2
            // brings the driver row back.
            UiUtils.setGone(mIncludeNoneAuthen, mrlAuthenCar, mrlAuthenDriver);
            // States 0, 1, 2 and 3 map to the unauthorized, checking, authenticated and not-pass
            // labels; any other value leaves the label as it was.
            switch (info.getAuthState()) {
                case 0:
                    mTvNameAuthentication.setText(getString(R.string.unauthorized));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.orange));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.orange_shape);
                    break;
                case 1:
                    mTvNameAuthentication.setText(getString(R.string.checking));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.red_shape);
                    break;
                case 2:
                    mTvNameAuthentication.setText(getString(R.string.authenticated));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.green));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.green_shape);
                    // Example: authState 2 with driverAuth 1 shows the driver row labelled
                    // checking, while processDriverState keeps the car row hidden even though
                    // processCarState still fills its labels.
                    UiUtils.setVisible(mrlAuthenDriver);
                    processDriverState(info.getDriverAuth());
                    processCarState(info);
                    break;
                case 3:
                    mTvNameAuthentication.setText(getString(R.string.not_pass));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.red_shape);
                    break;
            }
        } else {
            UiUtils.setVisible(mIncludeNoneAuthen);
            // The driver row is not touched here, and the earlier setGone call does not run in
            // this branch.
            UiUtils.setGone(mrlAuthenRealName, mrlAuthenCar);
        }
    }

    private void processCarState(UserInfo info) {
        // A null or empty car list shows the unauthorized label; otherwise only the first car is
        // shown, as brand and colour joined by two spaces.
        if (info.getAuthCars() == null || info.getAuthCars().size() == 0) {
            UiUtils.setVisible(mTvCarAuthentication);
            UiUtils.setGone(mTvCarinfo);
            mTvCarAuthentication.setText(getString(R.string.unauthorized));
            mTvCarAuthentication.setTextColor(getResources().getColor(R.color.orange));
            mTvCarAuthentication.setBackgroundResource(R.drawable.orange_shape);
        } else {
            UiUtils.setVisible(mTvCarinfo);
            mTvCarinfo.setText(info.getAuthCars().get(0).getBrand() + "  " + info.getAuthCars().get(0).getColor());
            UiUtils.setGone(mTvCarAuthentication);
        }
    }

    private void processDriverState(int driverAuth) {
        // The car row is hidden first and shown again only for driverAuth 2, so it needs both
        // real-name and driver verification.
        UiUtils.setGone(mrlAuthenCar);
        switch (driverAuth) {
            case 0:
                mTvDriverAuthentication.setText(getString(R.string.unauthorized));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.orange));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.orange_shape);
                break;
            case 1:
                mTvDriverAuthentication.setText(getString(R.string.checking));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.red_shape);
                break;
            case 2:
                UiUtils.setVisible(mrlAuthenCar);
                mTvDriverAuthentication.setText(getString(R.string.authenticated));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.green));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.green_shape);
                break;
            case 3:
                mTvDriverAuthentication.setText(getString(R.string.not_pass));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.red_shape);
                break;
        }
    }


    @OnClick({R.id.rlAuthenRealName, R.id.rlAuthenCar, R.id.rlAuthenDriver})
    @Optional
    public void OnClick(View view) {
        Intent intent;
        // The car row opens its page without user info; the other two rows need getUserInfo
        // because their targets depend on its states.
        if (getUserInfo == null && view.getId() != R.id.rlAuthenCar) return;
        switch (view.getId()) {
            case R.id.rlAuthenRealName:
                // State 1 opens the result page and states 0 or 3 open the real-name form; state 2
                // opens nothing.
                if (getUserInfo.getAuthState() == 1) {
                    intent = new Intent(this, DriverAuthenticationActivity.class);
                    intent.putExtra("url", "/Carpooljoin/result?model=2");
                    startActivity(intent);
                } else if (getUserInfo.getAuthState() == 0 || getUserInfo.getAuthState() == 3) {
                    intent = new Intent(this, DriverAuthenticationActivity.class);
                    intent.putExtra("url", "/CarpoolJoin/Realname?model=2");
                    startActivity(intent);
                }
                break;
            case R.id.rlAuthenCar:
                intent = new Intent(this, DriverAuthenticationActivity.class);
                intent.putExtra("url", "/CarpoolJoin/VehicleList?model=2");
                startActivity(intent);
                break;
            case R.id.rlAuthenDriver:
                // DriverAuth 2 opens the driver info page and 1 the result page; any other value,
                // such as 0 or 3, opens the driver form.
                if (getUserInfo.getDriverAuth() == 2) {
                    intent = new Intent(this, DriverAuthenticationActivity.class);
                    intent.putExtra("url", "/CarpoolJoin/DriverInfo?model=2");
                    startActivity(intent);
                } else if (getUserInfo.getDriverAuth() == 1) {
                    intent = new Intent(this, DriverAuthenticationActivity.class);
                    intent.putExtra("url", "/Carpooljoin/result?model=2");
                    startActivity(intent);
                } else {
                    intent = new Intent(this, DriverAuthenticationActivity.class);
                    intent.putExtra("url", "/CarpoolJoin/Driver?model=2");
                    startActivity(intent);
                }
                break;
        }
    }

    private GetUserInfo initGetUserInfo() {
        // Opens the progress dialog as a side effect; OnHttpResponse closes it, so each call must
        // be followed by a request that answers.
        showProgressDialog("数据加载中...");
        GetUserInfo getUserInfo = new GetUserInfo();
        if (mLoginInfo != null) {
            getUserInfo.setPhone(mLoginInfo.getPhone());
            getUserInfo.setToken(mLoginInfo.getToken());
        }
        // Only phone, token and time carry request data; the signature, speed, direction,
        // coordinates and address are sent with fixed values.
        getUserInfo.setSig("");
        getUserInfo.setTime(Utils.getUTCTimeStr());
        getUserInfo.setSpeed("");
        getUserInfo.setDirection(1);
        getUserInfo.setLat(0.0);
        getUserInfo.setLng(0.0);
        getUserInfo.setAddress("");
        return getUserInfo;
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String strResult) {
        // The dialog is closed before the request code is checked, so it also closes on errors and
        // on unknown codes.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) return;
        UserInfo info;
        switch (requestCode) {
            case UI_REQUEST_GETUSERINFO:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getuserinfo) + strResult);
                info = JsonUtil.fromJson(strResult, UserInfo.class);
                // A non-zero error number leaves the earlier getUserInfo and the displayed states
                // unchanged.
                if (info.getErrNo() != 0) return;
                getUserInfo = info;
                processNameState(getUserInfo);

                break;
            default:
                break;
        }
    }
}
