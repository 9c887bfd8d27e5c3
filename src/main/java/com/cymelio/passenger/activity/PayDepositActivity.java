/*
 * Pays the deposit of a booked order. The order comes from the sticky GetOrderInfoResult event.
 * The user picks a count from 1 to 9 and a pay method, and the amount is the first order's
 * DepositAmount times that count. Pay requests pay parameters, and the response either treats the
 * deposit as already paid or starts WeChat, Alipay or UnionPay payment. Each channel reports back
 * through PayEvent, mAliHandler or onActivityResult, and all three call queryDepositState. The
 * server's state then decides success: the order's PayDeposit is set to 0, RESULT_OK is returned
 * and the page closes.
 */
package com.cymelio.passenger.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.PayAdapter;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderPayResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderQuickParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.task.WxPayTask;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.AllListView;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订金支付：预约单需先付订金（按份数，每份为订单的 DepositAmount）。订单由上一页以粘性
 * GetOrderInfoResult 传入，extra bistype。付完后以 RESULT_OK 关闭。订金不能使用优惠券。
 */
public class PayDepositActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Upper limit for depositNum; the add button stops here, and the subtract button stops at 1.
     */
    private static final int MAX_DEPOSIT_NUM = 9;

    Button mBtnPay;
    LinearLayout mLlPayTip;
    TextView mTvRemainTime;
    ScrollView mSvCustomRoute;
    LinearLayout mLlContent;
    TextView tvDepositOrder;
    TextView tvDepositGO;
    TextView tvDepositTo;
    TextView tvDepositCarTime;
    TextView tvDepositMoney;
    Button btnDepositSub;
    Button btnDepositAdd;
    TextView tvDepositNum;
    TextView tvDepositMsg2;
    TextView mTvCupons;
    AllListView mLvPay;
    RelativeLayout llCupons;

    /**
     * This activity makes its own request task and listens to it, so every response arrives in
     * OnHttpResponse below.
     */
    private HttpRequestTask mHttpRequestTask;
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private GetOrderInfoResult getOrderInfoResult;
    /**
     * Business type from the "bistype" extra, or the order's BisType when the extra is 0 or
     * missing; it picks the pay methods and is sent with both requests.
     */
    private int bistype;
    /**
     * Number of deposit units, kept within 1..MAX_DEPOSIT_NUM by onClick.
     */
    private int depositNum = 1;
    /**
     * Set from the selected row when Pay is pressed and read when the pay parameters arrive, to
     * pick which payment SDK to start.
     */
    private int payWay = 0;
    private PayAdapter mPayAdapter;
    /**
     * Rows for PayAdapter with keys "payway", "image", "name" and "paydescription"; a row's index
     * is its adapter position, which is how Pay reads the chosen method.
     */
    private final ArrayList<HashMap<String, Object>> lst = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private final Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives the Alipay result; any status other than "9000" shows a failure toast, but
            // the server state is queried in every case and decides the outcome.
            if (msg.what == AlipayTask.SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                if (!"9000".equals(payResult.getResultStatus())) {
                    UiUtils.show(PayDepositActivity.this, getString(R.string.trips_pay_failed));
                }
                queryDepositState();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deposit);
        ButterKnife.bind(this);
        setTitle(getString(R.string.trips_deposit));
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(this, "passenger");
        // Login and privileges come from the "passenger" preferences; either may be null, and a
        // null login makes Pay show the no-pay-method message.
        mLoginInfo = (LoginInfo) prefs.getObjectWithGson("LOGINFO", LoginInfo.class);
        mUserPrivilige = (UserPrivilige) prefs.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Registering lets payResult receive PayEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Reads the sticky event without removing it; paid() later changes this same order object
        // in place.
        getOrderInfoResult = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);
        bistype = getIntent().getIntExtra("bistype", 0);
        UiUtils.setGone(mTvRemainTime);
        // Without an order, only a toast is shown and setup stops; the amount and pay method list
        // are never filled.
        if (getOrderInfoResult == null || getOrderInfoResult.getOrderInfo() == null || getOrderInfoResult.getOrderInfo().isEmpty()) {
            UiUtils.show(this, getString(R.string.orderinfo_err));
            return;
        }
        GetOrderInfoResult.OrderInfo order = getOrderInfoResult.getOrderInfo().get(0);
        // A bistype of 0 falls back to the order's own business type.
        if (bistype == 0) {
            bistype = order.getBisType();
        }
        tvDepositOrder.setText(order.getOId());
        tvDepositGO.setText(order.getSrcAdr());
        tvDepositTo.setText(order.getDestAdr());
        tvDepositCarTime.setText(Utils.UTC2Local(order.getOTime()));
        tvDepositMsg2.setText(getString(R.string.trips_deposit_tip));
        mTvCupons.setText(getString(R.string.pay_none_coupons));
        showMoney();
        initPayWay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private float depositMoney() {
        // Unit deposit times count as a float, e.g. 20 with count 3 gives 60.
        return getOrderInfoResult.getOrderInfo().get(0).getDepositAmount() * depositNum;
    }

    private void showMoney() {
        tvDepositNum.setText(String.valueOf(depositNum));
        tvDepositMoney.setText(getString(R.string.yuan) + Utils.getFloat(depositMoney()));
        // The amount label and the Pay button both show the same depositMoney() value, refreshed
        // after each count change.
        mBtnPay.setText(getString(R.string.pay_tip5) + Utils.getFloat(depositMoney()) + getString(R.string.uint));
    }

    /** 支付方式：用户权限里该业务的支付方式（没有时微信、支付宝）。 */
    private void initPayWay() {
        lst.clear();
        // Pay methods come from the user's privileges for this business type; without any, the
        // list falls back to types 1 and 2, the two handled below as WeChat and Alipay.
        List<Integer> types = mUserPrivilige == null ? null : mUserPrivilige.getPayTypes(bistype);
        if (types == null || types.isEmpty()) {
            types = new ArrayList<>();
            types.add(1);
            types.add(2);
        }
        for (Integer type : types) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("payway", type);
            map.put("image", payWayImage(type));
            map.put("name", Utils.getPayWay(type, this));
            map.put("paydescription", "");
            lst.add(map);
        }
        mPayAdapter = new PayAdapter(this, lst);
        mLvPay.setAdapter(mPayAdapter);
        mLvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the selected position; Pay reads it back to choose the method.
                mPayAdapter.setSelectPosition(position);
                mPayAdapter.notifyDataSetChanged();
            }
        });
    }

    /** 支付方式的图标（与支付页相同）。 */
    private static int payWayImage(int payWay) {
        // Maps a pay type to its icon; type 1 and every unlisted type use the WeChat icon.
        switch (payWay) {
            case 2:
                return R.drawable.ic_pay_zhifubao;
            case 3:
                return R.drawable.ic_pay_wangyin;
            case 4:
                return R.drawable.ic_pay_card;
            case 5:
                return R.drawable.ic_pay_money;
            case 6:
                return R.drawable.ic_pay_ecard;
            case 7:
                return R.drawable.ic_pay_qq;
            case 8:
                return R.drawable.ic_pay_company;
            case 9:
                return R.drawable.ic_pay_jizhang;
            case 10:
                return R.drawable.ic_longzhifu;
            case 11:
                return R.drawable.yunshanfu;
            case 15:
                return R.drawable.ic_pay_abc;
            default:
                return R.drawable.ic_pay_weixin;
        }
    }

    public void onClick(View v) {
        // Nothing reacts while no order object is present.
        if (getOrderInfoResult == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnDepositSub:
                if (depositNum > 1) {
                    depositNum--;
                    showMoney();
                }
                break;
            case R.id.btnDepositAdd:
                if (depositNum < MAX_DEPOSIT_NUM) {
                    depositNum++;
                    showMoney();
                }
                break;
            // Coupons can't be used for a deposit; tapping only repeats the no-coupon message.
            case R.id.llCupons:
                UiUtils.show(this, getString(R.string.pay_none_coupons));
                break;
            case R.id.btnPay:
                if (mLoginInfo == null || lst.isEmpty()) {
                    UiUtils.show(this, getString(R.string.no_payway));
                    return;
                }
                // The method is taken from the selected row's "payway" value and kept for the pay
                // parameter response.
                payWay = (int) lst.get(mPayAdapter.getSelectPosition()).get("payway");
                GetOrderPayParam param = new GetOrderPayParam();
                param.setUserType(1);
                param.setUserID(mLoginInfo.getPhone());
                param.setToken(mLoginInfo.getToken());
                param.setSig("");
                param.setBisType(bistype);
                param.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
                // The amount sent is the same depositMoney() value shown on screen.
                param.setPayExp(Utils.getFloat(depositMoney()));
                param.setSubject(getString(R.string.app_name) + "-" + getString(R.string.trips_deposit));
                param.setBody(getString(R.string.app_name) + "-" + getString(R.string.trips_deposit));
                param.setPayType(payWay);
                param.setpTime(Utils.getUTCTimeStr());
                param.setTime(Utils.getUTCTimeStr());
                param.setSpeed("");
                param.setDirection(1);
                param.setAddress("");
                showProgressDialog(getString(R.string.loading));
                mHttpRequestTask.requestGetDepositPayParam(param);
                break;
            default:
                break;
        }
    }

    private void queryDepositState() {
        // Asks the server for the deposit state of the same order; the answer is handled under
        // UI_REQUEST_GETDEPOSITPAYRESULT.
        GetOrderPayResult request = new GetOrderPayResult();
        request.setUserType(1);
        request.setUserID(mLoginInfo.getPhone());
        request.setToken(mLoginInfo.getToken());
        request.setSig("");
        request.setBistype(bistype);
        request.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
        request.setTime(Utils.getUTCTimeStr());
        request.setSpeed("");
        request.setDirection(1);
        request.setAddress("");
        mHttpRequestTask.requestGetDepositPayResult(request);
    }

    /** 微信支付结果（WXPayEntryActivity 发出） */
    @Subscribe
    public void payResult(PayEvent event) {
        // A failed WeChat payment shows a toast, but the server state is still queried and decides
        // the outcome.
        if (!event.isPay()) {
            UiUtils.show(this, getString(R.string.trips_pay_failed));
        }
        queryDepositState();
    }

    private void paid() {
        // Marks the deposit as paid on the shared order object before returning RESULT_OK and
        // closing.
        getOrderInfoResult.getOrderInfo().get(0).setPayDeposit(0);
        UiUtils.show(this, getString(R.string.trips_pay_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // The progress dialog is dismissed on any response, including state queries that never
        // opened it.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETDEPOSITPAYPARAM:
                GetOrderPayResultState state = JsonUtil.fromJson(result, GetOrderPayResultState.class);
                if (state == null || state.getErrNo() != 0) {
                    UiUtils.show(this, getString(R.string.get_payparam_err));
                    return;
                }
                // BisNo 1 or 2 is treated as already paid, so no payment SDK is started.
                if (state.getBisNo() == 1 || state.getBisNo() == 2) {
                    paid();
                    return;
                }
                // Any other non-zero BisNo shows the server message, or a generic error when it is
                // empty.
                if (state.getBisNo() != 0) {
                    GetOrderAliPayParamResult msg = JsonUtil.fromJson(result, GetOrderAliPayParamResult.class);
                    UiUtils.show(this, StringUtil.isEmptyString(msg.getMsg()) ? getString(R.string.pay_err) : msg.getMsg());
                    return;
                }
                // With BisNo 0 the payParam is passed to the SDK for the chosen method: 1 WeChat,
                // 2 Alipay, 11 UnionPay; any other method only shows an error.
                if (payWay == 1) {
                    GetOrderWxPayParamResult wx = JsonUtil.fromJson(result, GetOrderWxPayParamResult.class);
                    new WxPayTask(this, wx.getPayParam()).execute();
                } else if (payWay == 2) {
                    GetOrderAliPayParamResult ali = JsonUtil.fromJson(result, GetOrderAliPayParamResult.class);
                    new AlipayTask(this, mAliHandler, ali.getPayParam()).pay();
                } else if (payWay == 11) {
                    GetOrderQuickParamResult quick = JsonUtil.fromJson(result, GetOrderQuickParamResult.class);
                    UPPayAssistEx.startPay(this, null, null, quick.getPayParam(), "00");
                } else {
                    UiUtils.show(this, getString(R.string.pay_err2));
                }
                break;
            case UI_REQUEST_GETDEPOSITPAYRESULT:
                GetOrderPayResultState payState = JsonUtil.fromJson(result, GetOrderPayResultState.class);
                // Only errNo 0 with BisNo 1 counts as paid here; any other state leaves the user
                // on the page to try again.
                if (payState != null && payState.getErrNo() == 0 && payState.getBisNo() == 1) {
                    paid();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 云闪付控件的结果：success / fail / cancel；都以服务器的订金状态为准
        if (data != null && data.getExtras() != null && data.getExtras().getString("pay_result") != null) {
            String payResult = data.getExtras().getString("pay_result");
            // "cancel" shows the user-cancelled message, and any other non-success value shows the
            // failure message.
            if (!"success".equalsIgnoreCase(payResult)) {
                UiUtils.show(this, getString("cancel".equalsIgnoreCase(payResult) ? R.string.user_cancel_payment : R.string.payfailed_tip));
            }
            queryDepositState();
        }
    }
}
