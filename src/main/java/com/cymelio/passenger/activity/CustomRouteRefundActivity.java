/*
 * Shows what refunding an order would cost and then asks the server to refund it. onCreate fills
 * the route text and sends a charge query. Its answer fills the ticket count, fee and refund
 * amount, and enables the confirm button only when there are tickets to refund. Confirm disables
 * the button and sends the refund by order id. Success closes the screen with RESULT_OK, and a
 * failed refund re-enables the button.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteBounceCharge;
import com.cymelio.passenger.bean.requestbean.RefundCustomRouteTicket;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteBounceChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;

/**
 * 自定义路线退票：显示订单（Bundle 中的 "ticket"）的上下车站、未检车票、退票手续费和实退金额，
 * 确认后退订该订单所有未检的车票。
 */
public class CustomRouteRefundActivity extends BackableBaseActivity implements OnHttpResponseListener, View.OnClickListener {

    private TextView mTvRoute;
    private TextView mTvTickets;
    private TextView mTvCharge;
    private TextView mTvRefundAmount;
    private Button mBtConfirm;

    private HttpRequestTask mHttpRequestTask;
    private LoginInfo mLoginInfo;
    private GetCustomRouteOrderInfoResult mOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_route_refund);
        setTitle(getString(R.string.routes_refund));
        mTvRoute = (TextView) findViewById(R.id.tvRefundRoute);
        mTvTickets = (TextView) findViewById(R.id.tvRefundTickets);
        mTvCharge = (TextView) findViewById(R.id.tvRefundCharge);
        mTvRefundAmount = (TextView) findViewById(R.id.tvRefundAmount);
        mBtConfirm = (Button) findViewById(R.id.btRefundConfirm);
        mBtConfirm.setOnClickListener(this);
        // Stays disabled until the charge answer reports at least one ticket.
        mBtConfirm.setEnabled(false);

        // Login comes from saved preferences, not from the intent. If it is absent, requests carry
        // an empty phone and token.
        mLoginInfo = (LoginInfo) new SharedPreferencesUtil(this, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class);
        mOrder = (GetCustomRouteOrderInfoResult) getIntent().getSerializableExtra("ticket");
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Without an order there is nothing to refund, and the return stops onCreate before
        // orderInfo is read.
        if (mOrder == null || mOrder.getOrderInfo() == null) {
            finish();
            return;
        }
        GetCustomRouteOrderInfoResult.OrderInfo orderInfo = mOrder.getOrderInfo();
        mTvRoute.setText(orderInfo.getBStaName() + " - " + orderInfo.getEStaName());
        showProgressDialog(getString(R.string.loading));
        GetCustomRouteBounceCharge request = new GetCustomRouteBounceCharge();
        fill(request);
        mHttpRequestTask.requestGetCustomRouteBounceCharge(request);
    }

    /**
     * Fills the fields the charge query shares with the refund request. onClick sets the same
     * fields itself because the refund uses another request type.
     */
    private void fill(GetCustomRouteBounceCharge request) {
        request.setPhone(mLoginInfo == null ? "" : mLoginInfo.getPhone());
        request.setToken(mLoginInfo == null ? "" : mLoginInfo.getToken());
        request.setSig("");
        request.setTime(Utils.getUTCTimeStr());
        request.setSpeed("");
        request.setDirection(1);
        request.setAddress("");
        request.setOid(mOrder.getOrderInfo().getOId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btRefundConfirm) {
            // Disabled while the refund is pending, so a second tap sends no further request.
            mBtConfirm.setEnabled(false);
            showProgressDialog(getString(R.string.loading));
            RefundCustomRouteTicket request = new RefundCustomRouteTicket();
            request.setPhone(mLoginInfo == null ? "" : mLoginInfo.getPhone());
            request.setToken(mLoginInfo == null ? "" : mLoginInfo.getToken());
            request.setSig("");
            request.setTime(Utils.getUTCTimeStr());
            request.setSpeed("");
            request.setDirection(1);
            request.setAddress("");
            // Only the order id is sent, with no list of tickets.
            request.setOid(mOrder.getOrderInfo().getOId());
            mHttpRequestTask.requestRefundCustomRouteTicket(request);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        dismissProgressDialog();
        // A network error on either request lands here.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            // 已取得手续费时可再次确认
            mBtConfirm.setEnabled(mTvCharge.length() > 0);
            return;
        }
        switch (code) {
            case UI_REQUEST_GETCUSTOMROUTEBOUNCECHARGE: {
                GetCustomRouteBounceChargeResult result = JsonUtil.fromJson(response, GetCustomRouteBounceChargeResult.class);
                // A failed charge query shows the server msg or a generic text and leaves confirm
                // disabled.
                if (result == null || result.getErrNo() != 0) {
                    UiUtils.show(this, result == null || result.getMsg() == null ? getString(R.string.getdata_err) : result.getMsg());
                    return;
                }
                // The format receives the ticket count and the total amount, in that order.
                mTvTickets.setText(getString(R.string.routes_refund_tickets, result.getTkCount(), result.getAmount()));
                mTvCharge.setText(result.getCharge());
                mTvRefundAmount.setText(result.getRefundAmount());
                // Example: a tkCount of 0 keeps confirm disabled even though the fee texts are
                // shown.
                mBtConfirm.setEnabled(result.getTkCount() > 0);
                break;
            }
            case UI_REQUEST_REFUNDCUSTOMROUTETICKET: {
                Result result = JsonUtil.fromJson(response, Result.class);
                if (result != null && result.getErrNo() == 0) {
                    UiUtils.show(this, getString(R.string.routes_refund_success));
                    // RESULT_OK tells a caller that used startActivityForResult that the refund
                    // went through.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    UiUtils.show(this, result == null || result.getMsg() == null ? getString(R.string.getdata_err) : result.getMsg());
                    // The server msg, if any, is shown, and confirm is enabled again for a retry.
                    mBtConfirm.setEnabled(true);
                }
                break;
            }
            default:
                break;
        }
    }
}
