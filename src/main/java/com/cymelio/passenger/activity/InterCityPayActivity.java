/*
 * Takes a carpool order through payment. onCreate reads the order, fills the driver and fee views,
 * and builds the pay-type list; the btnPay case sends a pay-params request and records the chosen
 * type in payWay. OnHttpResponse then finishes at once for BisNo 1 or 2, shows a server message
 * for other nonzero codes, or starts the WeChat or Alipay task. Both SDK paths end in
 * queryPayState, through mAliHandler or the PayEvent subscriber, and only a later pay-result
 * response with BisNo 1 calls paid. EventBus registration spans onCreate to onDestroy so the
 * WeChat event can reach this screen.
 */
package com.cymelio.passenger.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.PayAdapter;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderPayResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.WxPayTask;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城际拼车支付：InterCityPassMapActivity 以 "order"（PassGetCarpoolOrderInfoResult）打开。显示司机、
 * 应付金额和用户权限里该业务的支付方式；服务器直接结算的方式（现金、企业账户、记账）当场完成，
 * 微信、支付宝交给各自的 SDK，结果以服务器的支付状态为准。付清后以 RESULT_OK 返回。
 */
public class InterCityPayActivity extends PassengerBackableActivity {
    AllListView mLvPay;
    Button mBtnPay;
    CircleImageView mIvTouXiang;
    TextView mTvPayDriverName;
    TextView mTvPayCard;
    TextView mTvPayFee;
    TextView mTvPayCarBrand;
    RelativeLayout mRlBenExp;
    TextView mTvBenExp;
    TextView mTvPayExp;
    ScrollView mSvCustomRoute;

    /** 订单号、业务类型、司机电话和应付金额，由 readOrder 从上一个界面传来的订单取出 */
    protected String oid;
    /**
     * Sent with both the pay-params and the pay-result requests; readOrder turns an order value of
     * 0 into 18.
     */
    protected int bistype;
    protected String driverPhone;
    protected String payExp;

    /**
     * Set when btnPay is pressed and read later in OnHttpResponse to pick the SDK, so it must hold
     * the type of the request whose response is arriving.
     */
    private int payWay;
    private PayAdapter mPayAdapter;
    /**
     * One map per pay type, with keys payway, image, name and paydescription; the adapter's
     * selected position indexes straight into this list.
     */
    private final ArrayList<HashMap<String, Object>> lst = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private final Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AlipayTask.SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                if (!"9000".equals(payResult.getResultStatus())) {
                    UiUtils.show(InterCityPayActivity.this, getString(R.string.trips_pay_failed));
                }
                queryPayState();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_pay);
        ButterKnife.bind(this);
        setTitle(getString(R.string.rides_pay_title));
        // Registering before readOrder means the early finish path still pairs with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        if (!readOrder()) {
            UiUtils.show(this, getString(R.string.orderinfo_err));
            finish();
            return;
        }
        // Both texts append the unit string to payExp, e.g. "35" becomes "35" followed by the
        // unit, and the button text is prefixed with pay_tip5.
        mTvPayFee.setText(payExp + getString(R.string.uint));
        mBtnPay.setText(getString(R.string.pay_tip5) + payExp + getString(R.string.uint));
        initPayWay();
    }

    /**
     * 取出订单并填好司机和费用；没有订单时返回 false。
     */
    protected boolean readOrder() {
        PassGetCarpoolOrderInfoResult result = (PassGetCarpoolOrderInfoResult) getIntent().getSerializableExtra("order");
        // A missing order or a missing orderinfo returns false, so onCreate shows orderinfo_err
        // and closes the screen.
        if (result == null || result.getOrderinfo() == null) {
            return false;
        }
        PassGetCarpoolOrderInfoResult.OrderinfoBean order = result.getOrderinfo();
        oid = order.getOId();
        bistype = order.getBisType() == 0 ? 18 : order.getBisType();
        driverPhone = order.getDPhone();
        // PayExp wins when it is non-empty; e.g. an empty PayExp with PayAble "35" makes payExp
        // "35".
        payExp = StringUtil.isEmptyString(order.getPayExp()) ? order.getPayAble() : order.getPayExp();
        showDriver(order.getDriverName(), order.getCard(), order.getCarBrand(), order.getHeaDurl());
        showFee(order.getExpenses(), order.getBenExp());
        return true;
    }

    protected void showDriver(String name, String card, String brand, String headUrl) {
        mTvPayDriverName.setText(name);
        mTvPayCard.setText(card);
        mTvPayCarBrand.setText(brand);
        // Glide runs only when there is a head URL, and the launcher icon serves as its
        // placeholder while the image loads.
        if (!StringUtil.isEmptyString(headUrl)) {
            Glide.with(this).asBitmap().load(headUrl).apply(new RequestOptions().placeholder(R.drawable.ic_launcher)).into(mIvTouXiang);
        }
    }

    /** 总费用；有优惠时显示优惠一行 */
    protected void showFee(String expenses, String benExp) {
        // The total shown falls back to payExp when expenses is empty.
        mTvPayExp.setText((StringUtil.isEmptyString(expenses) ? payExp : expenses) + getString(R.string.uint));
        // An empty benExp, or one that parses to zero such as "0.00", hides the discount row; e.g.
        // "5" shows "-5" followed by the unit.
        if (StringUtil.isEmptyString(benExp) || Double.parseDouble(benExp) == 0) {
            UiUtils.setGone(mRlBenExp);
        } else {
            UiUtils.setVisible(mRlBenExp);
            mTvBenExp.setText("-" + benExp + getString(R.string.uint));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 支付方式：用户权限里该业务的支付方式（没有时微信、支付宝）。 */
    private void initPayWay() {
        // Clearing first keeps a repeat call from doubling the rows.
        lst.clear();
        UserPrivilige userPrivilige = mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        // Pay types come from the saved UserPrivilige for this bistype; without a saved privilege,
        // or with an empty list, the screen offers types 1 and 2, which OnHttpResponse maps to
        // WxPayTask and AlipayTask.
        List<Integer> types = userPrivilige == null ? null : userPrivilige.getPayTypes(bistype);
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
                // A click only moves the highlight; the selected type is read from the adapter
                // when btnPay is pressed.
                mPayAdapter.setSelectPosition(position);
                mPayAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Types 2, 5, 8 and 9 each get their own icon; every other value, including 1, falls back to
     * ic_pay_weixin.
     */
    private static int payWayImage(int payWay) {
        switch (payWay) {
            case 2:
                return R.drawable.ic_pay_zhifubao;
            case 5:
                return R.drawable.ic_pay_money;
            case 8:
                return R.drawable.ic_pay_company;
            case 9:
                return R.drawable.ic_pay_jizhang;
            default:
                return R.drawable.ic_pay_weixin;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPay:
                // With no login or no pay types, nothing is sent; otherwise the adapter's selected
                // row decides payWay.
                if (mLoginInfo == null || lst.isEmpty()) {
                    UiUtils.show(this, getString(R.string.no_payway));
                    return;
                }
                // Stored in a field because the response handler, not this click, chooses which
                // SDK to start.
                payWay = (int) lst.get(mPayAdapter.getSelectPosition()).get("payway");
                GetOrderPayParam param = new GetOrderPayParam();
                // User type 1, direction 1 and the empty sig, speed and address match the values
                // queryPayState sends.
                param.setUserType(1);
                param.setUserID(mLoginInfo.getPhone());
                param.setToken(mLoginInfo.getToken());
                param.setSig("");
                param.setBisType(bistype);
                param.setOid(oid);
                param.setPayExp(payExp);
                param.setSubject(getString(R.string.app_name) + "-" + getString(R.string.fee));
                param.setBody(getString(R.string.app_name) + "-" + getString(R.string.fee));
                param.setPayType(payWay);
                // pTime and Time both carry the current UTC time string.
                param.setpTime(Utils.getUTCTimeStr());
                param.setTime(Utils.getUTCTimeStr());
                param.setSpeed("");
                param.setDirection(1);
                param.setAddress("");
                // The dialog is dismissed in OnHttpResponse for every request code except the
                // position report.
                showProgressDialog(getString(R.string.loading));
                mHttpRequestTask.requestGetOrderPayParams(param);
                break;
            case R.id.ivPayCall:
            case R.id.ivTripDetailCall:
                // The call is offered only when the order carried a driver phone.
                if (!StringUtil.isEmptyString(driverPhone)) {
                    Utils.shouldCallPhone(this, driverPhone);
                }
                break;
            case R.id.rlChangeDetis:
                // 费用明细：展开或收起总费用和优惠
                mTvPayExp.setVisibility(mTvPayExp.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for this order's pay state; the answer arrives as
     * UI_REQUEST_GETORDERPAYRESULT and closes the screen only when BisNo is 1.
     */
    private void queryPayState() {
        GetOrderPayResult request = new GetOrderPayResult();
        request.setUserType(1);
        request.setUserID(mLoginInfo.getPhone());
        request.setToken(mLoginInfo.getToken());
        request.setSig("");
        request.setBistype(bistype);
        request.setOid(oid);
        request.setTime(Utils.getUTCTimeStr());
        request.setSpeed("");
        request.setDirection(1);
        request.setAddress("");
        mHttpRequestTask.requestGetOrderPayResult(request);
    }

    /** 微信支付结果（WXPayEntryActivity 发出） */
    @Subscribe
    public void payResult(PayEvent event) {
        // A failed WeChat result still queries the server, so a payment that went through despite
        // the SDK's report is still recognised.
        if (!event.isPay()) {
            UiUtils.show(this, getString(R.string.trips_pay_failed));
        }
        queryPayState();
    }

    /**
     * Shows the success toast and returns RESULT_OK so the opening screen can refresh the order.
     */
    private void paid() {
        UiUtils.show(this, getString(R.string.trips_pay_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        // Position reports share this callback but must neither close the progress dialog nor be
        // parsed as pay data.
        if (requestCode == RequestCode.UI_REQUEST_POSITIONREPORT) {
            return;
        }
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETORDERPAYPARAMS:
                GetOrderPayResultState state = JsonUtil.fromJson(result, GetOrderPayResultState.class);
                if (state == null || state.getErrNo() != 0) {
                    UiUtils.show(this, getString(R.string.get_payparam_err));
                    return;
                }
                // BisNo 1 已支付，2 服务器已结算
                if (state.getBisNo() == 1 || state.getBisNo() == 2) {
                    paid();
                    return;
                }
                // Any BisNo other than 0, 1 or 2 carries a server message; the body is parsed
                // again as the Alipay result type only to read Msg, and an empty Msg falls back to
                // pay_err.
                if (state.getBisNo() != 0) {
                    GetOrderAliPayParamResult msg = JsonUtil.fromJson(result, GetOrderAliPayParamResult.class);
                    UiUtils.show(this, StringUtil.isEmptyString(msg.getMsg()) ? getString(R.string.pay_err) : msg.getMsg());
                    return;
                }
                // SDK parameters are read only when BisNo is 0; the payWay saved at click time
                // picks WeChat for 1 or Alipay for 2, and any other type shows get_payparam_err.
                if (payWay == 1) {
                    GetOrderWxPayParamResult wx = JsonUtil.fromJson(result, GetOrderWxPayParamResult.class);
                    new WxPayTask(this, wx.getPayParam()).execute();
                } else if (payWay == 2) {
                    GetOrderAliPayParamResult ali = JsonUtil.fromJson(result, GetOrderAliPayParamResult.class);
                    new AlipayTask(this, mAliHandler, ali.getPayParam()).pay();
                } else {
                    UiUtils.show(this, getString(R.string.get_payparam_err));
                }
                break;
            case UI_REQUEST_GETORDERPAYRESULT:
                GetOrderPayResultState payState = JsonUtil.fromJson(result, GetOrderPayResultState.class);
                // Any other state leaves the screen open with no message, so the user can press
                // pay again.
                if (payState != null && payState.getErrNo() == 0 && payState.getBisNo() == 1) {
                    paid();
                }
                break;
            default:
                break;
        }
    }
}
