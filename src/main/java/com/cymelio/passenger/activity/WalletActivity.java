/*
 * Shows the user's points on a wallet screen and opens the balance or coupon pages. Every onResume
 * sends a points request through the shared HTTP task. OnHttpResponse writes the returned points
 * into the text view once the reply arrives with a zero error number.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetPoints;
import com.cymelio.passenger.bean.resultbean.GetPointsResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

/**
 * 我的钱包界面
 *
 */

public class WalletActivity extends PassengerBackableActivity {

    @BindView(R.id.tvIntegration)
    TextView mTvIntegration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setTitle(getResources().getString(R.string.coupons));
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the points each time the user returns
        // from the balance or coupon screens.
        requestWallet();
    }

    @OnClick({R.id.rlSum, R.id.rlCoupons, R.id.rlIntegration})
    @Optional
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rlSum:
                // The balance page receives a relative path, not a full URL, through the "url"
                // extra.
                intent = new Intent(WalletActivity.this, DriverAuthenticationActivity.class);// 余额
                intent.putExtra("url", "/Other/Balance?model=2");
                startActivity(intent);
                break;
            case R.id.rlCoupons:// 优惠券
                startActivity(CouponsActivity.class);
                break;
            case R.id.rlIntegration:// 积分
                break;
        }
    }
    private void requestWallet() {
        GetPoints getPoints = new GetPoints();
        // Without login info the phone and token stay unset, and the request is still sent.
        if(mLoginInfo != null) {
            getPoints.setPhone(mLoginInfo.getPhone());
            getPoints.setToken(mLoginInfo.getToken());
        }
        getPoints.setOptcode(Api.OptCode);
        getPoints.setSig("");
        getPoints.setTime(Utils.getUTCTimeStr());
        getPoints.setSpeed("");
        getPoints.setDirection(1);
        getPoints.setLat(0);
        getPoints.setLng(0);
        getPoints.setAddress("");
        mHttpRequestTask.requestGetPoints(getPoints);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // The superclass handler runs first for every response; this override reacts only to the
        // points request code.
        super.OnHttpResponse(requestCode, result);
        switch (requestCode) {
            case UI_REQUEST_GetPoints:
                LoggerUtil.LogI("获取积分" + result);
                GetPointsResult getPointsResult = JsonUtil.fromJson(result, GetPointsResult.class);
                // A nonzero error number leaves the previous value on screen.
                if (getPointsResult.getErrNo() != 0) {
                    return;
                }
                // Concatenating with an empty string makes setText receive text whatever numeric
                // type getPoints returns, rather than an int taken as a resource id.
                mTvIntegration.setText("" + getPointsResult.getPoints());
                break;
        }
    }
}
