/*
 * Receives WeChat pay callbacks and can also show a payment-done screen. onCreate and onNewIntent
 * both fill the done screen from the intent and then hand the same intent to the WeChat API, which
 * calls onResp for responses it recognises. A pay response becomes a PayEvent posted on the
 * default EventBus, after which the activity finishes, so a pay response closes this screen right
 * away.
 */
package com.cymelio.passenger.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果入口：微信支付结束后以本页回调，结果以 PayEvent（code 为微信的 errCode，0 成功）发给支付页。
 * 带 extra "ispay"（true）打开时是支付完成页：显示支付方式（extra "payway"）和订单号（粘性 GetOrderInfoResult）。
 */
public class WXPayEntryActivity extends BackableBaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private TextView mTvPayResult;
    private TextView mTvPayWay;
    private TextView mTvPayOid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        setTitle(getString(R.string.pay_title));
        mTvPayResult = findViewById(R.id.tvPayResult);
        mTvPayWay = findViewById(R.id.tvPayWay);
        mTvPayOid = findViewById(R.id.tvPayOid);
        findViewById(R.id.btnPayDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before any intent is handled, because both onCreate and onNewIntent pass their
        // intent to it.
        api = WXAPIFactory.createWXAPI(this, Api.APP_ID);
        showPaid(getIntent());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent for any later reader.
        setIntent(intent);
        showPaid(intent);
        api.handleIntent(intent, this);
    }

    private void showPaid(Intent intent) {
        if (!intent.getBooleanExtra("ispay", false)) {
            return;
        }
        mTvPayResult.setText(getString(R.string.trips_pay_success));
        mTvPayWay.setText(Utils.getPayWay(intent.getIntExtra("payway", 0), this));
        GetOrderInfoResult order = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);
        // The sticky event may be missing or hold no orders, in which case the order number view
        // keeps its layout text; only the first order's id is shown.
        if (order != null && order.getOrderInfo() != null && !order.getOrderInfo().isEmpty()) {
            mTvPayOid.setText(order.getOrderInfo().get(0).getOId());
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayEvent event = new PayEvent();
            event.setCode(resp.errCode);
            // errCode is passed on unchanged so the receiver can tell a cancel from an error; the
            // pay flag is true only for ERR_OK, which is 0.
            event.setPay(resp.errCode == BaseResp.ErrCode.ERR_OK);
            EventBus.getDefault().post(event);
            finish();
        }
    }
}
