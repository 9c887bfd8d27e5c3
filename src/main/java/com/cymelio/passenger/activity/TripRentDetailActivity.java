/*
 * Shows a rental order (business type 10 or 12): car, driver, rental period, pickup and return
 * addresses, fees and state, plus a pay button for orders awaiting payment. onCreate only reads
 * the extras and hides the content. onResume calls requestLeaseOrder every time the screen becomes
 * visible, sending a lease charge-result request and a lease order-info request. Their replies
 * fill mGetOrderResultState and mGetLeaseOrderInfo, and the second is drawn by showOrder. onClick
 * needs mGetLeaseOrderInfo and passes both objects to the pay and fee-detail screens as sticky
 * EventBus events.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 租车（日租 10 / 半日租 12）订单详情：车辆、司机、租期、取还车地址、费用；待支付的订单可去支付。
 * extras：oId、bistype、loginfo。
 */
public class TripRentDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {

    ImageView mIvRentCarPicture;
    TextView mTvBrand;
    TextView mTvDesc;
    TextView mTvCarNum;
    TextView mTvDriverName;
    TextView mTvRentStartDate;
    TextView mTvRentStartDateTime;
    TextView mTvRentEndDate;
    TextView mTvRentEndDateTime;
    TextView mTvRentDay;
    TextView mTvTripOId;
    TextView mTvTripType;
    TextView mTvGetCarAddress;
    TextView mTvReturnCarAddress;
    TextView mTvOrderState;
    TextView mTvTripFee;
    TextView mTvPayTripFee;
    TextView mTvGetCarAddressTitle;
    TextView mTvReturnCarAddressTitle;
    LinearLayout mLlContent;
    LinearLayout mLlPay;
    LinearLayout mLlDriver;

    private HttpRequestTask mHttpRequestTask;
    private LoginInfo mLoginInfo;
    private String oId;
    private int bistype;
    /**
     * Last successful lease-order reply; onClick does nothing but show an error while it is null.
     */
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    /**
     * Charge result for the pay and fee screens; stays null if its request fails.
     */
    private GetOrderResultState mGetOrderResultState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_rent_detail);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tripdetail_title));
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        oId = getIntent().getStringExtra("oId");
        // A missing business type defaults to 10, and showOrder then labels the order as a day
        // rental.
        bistype = getIntent().getIntExtra("bistype", 10);
        if (getIntent().getExtras() != null) {
            mLoginInfo = (LoginInfo) getIntent().getExtras().getSerializable("loginfo");
        }
        if (mLoginInfo == null) {
            // Falls back to the login stored as JSON under "LOGINFO" in the "passenger"
            // preferences when the caller passed none.
            mLoginInfo = (LoginInfo) new SharedPreferencesUtil(this, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class);
        }
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Content and pay bar stay hidden until a valid order arrives.
        UiUtils.setGone(mLlContent, mLlPay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 支付回来后重新读取订单状态
        requestLeaseOrder();
    }

    /**
     * Sends both lease requests back to back; without a login or order id it only shows an error
     * and sends nothing.
     */
    private void requestLeaseOrder() {
        if (mLoginInfo == null || StringUtil.isEmptyString(oId)) {
            UiUtils.show(this, getString(R.string.orderinfo_err));
            return;
        }
        showProgressDialog(getString(R.string.loading));
        GetOrderResult getOrderResult = new GetOrderResult();
        getOrderResult.setPhone(mLoginInfo.getPhone());
        getOrderResult.setToken(mLoginInfo.getToken());
        getOrderResult.setSig("");
        getOrderResult.setoId(oId);
        getOrderResult.setBistype(bistype);
        getOrderResult.setTime(Utils.getUTCTimeStr());
        getOrderResult.setSpeed("");
        getOrderResult.setDirection(1);
        getOrderResult.setAddress("");
        // The charge result uses the lease endpoint and includes the business type; the order-info
        // request below does not carry it.
        mHttpRequestTask.requestGetLeaseOrderResult(getOrderResult);

        GetOrder getOrder = new GetOrder();
        getOrder.setPhone(mLoginInfo.getPhone());
        getOrder.setToken(mLoginInfo.getToken());
        getOrder.setSig("");
        getOrder.setoId(oId);
        getOrder.setTime(Utils.getUTCTimeStr());
        getOrder.setSpeed("");
        getOrder.setDirection(1);
        getOrder.setAddress("");
        mHttpRequestTask.requestGetLeaseOrderInfo(getOrder);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // The progress dialog is closed on every reply, whatever its kind.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetLeaseOrderResult:
                GetOrderResultState state = JsonUtil.fromJson(result, GetOrderResultState.class);
                // A failed charge-result reply is dropped without a message, so the pay and fee
                // screens receive only the order.
                if (state != null && state.getErrNo() == 0) {
                    mGetOrderResultState = state;
                }
                break;
            case BUS_REQUEST_GETLEASEORDERINFO:
                GetLeaseOrderInfo info = JsonUtil.fromJson(result, GetLeaseOrderInfo.class);
                // The lease reply holds a single order object rather than a list, so only a null
                // order is checked here.
                if (info == null || info.getErrNo() != 0 || info.getOrderInfo() == null) {
                    UiUtils.show(this, getString(R.string.ordertip2));
                    return;
                }
                mGetLeaseOrderInfo = info;
                showOrder(info.getOrderInfo());
                break;
            default:
                break;
        }
    }

    private void showOrder(GetLeaseOrderInfo.OrderInfo order) {
        UiUtils.setVisible(mLlContent);
        mTvTripOId.setText(order.getOId());
        // The type label comes from the business type passed in the intent, not from the order
        // reply: 12 is half-day and everything else is day rental.
        mTvTripType.setText(bistype == 12 ? getString(R.string.trips_rent_half_day) : getString(R.string.trips_rent_day));
        // Car details are optional; without them the car views keep their layout text.
        if (order.getCarInfo() != null) {
            mTvBrand.setText(order.getCarInfo().getBrand());
            mTvDesc.setText(order.getCarInfo().getDesc());
            mTvCarNum.setText(order.getCarInfo().getCard());
            if (!StringUtil.isEmptyString(order.getCarInfo().getPicUrl())) {
                ImageLoader.getInstance().displayImage(order.getCarInfo().getPicUrl(), mIvRentCarPicture);
            }
        }
        // The driver row is shown only when driver info exists and has a non-empty name.
        if (order.getDrivInfo() != null && !StringUtil.isEmptyString(order.getDrivInfo().getDName())) {
            UiUtils.setVisible(mLlDriver);
            mTvDriverName.setText(order.getDrivInfo().getDName());
        } else {
            UiUtils.setGone(mLlDriver);
        }
        // The start and end times are parsed as UTC in this pattern and turned into local Dates;
        // an unparsable value gives null and leaves those views unchanged.
        Date start = Utils.UTC2LocalDate(order.getSTime(), "yyyy-MM-dd HH:mm:ss");
        Date end = Utils.UTC2LocalDate(order.getETime(), "yyyy-MM-dd HH:mm:ss");
        // Each time is shown as "MM-dd" and "HH:mm" in the device locale.
        SimpleDateFormat date = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (start != null) {
            mTvRentStartDate.setText(date.format(start));
            mTvRentStartDateTime.setText(time.format(start));
        }
        if (end != null) {
            mTvRentEndDate.setText(date.format(end));
            mTvRentEndDateTime.setText(time.format(end));
        }
        if (start != null && end != null) {
            // 不足一天按一天计
            long days = (end.getTime() - start.getTime() + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000);
            // For example 25 hours rounds up to 2 days, exactly 24 hours stays 1, and zero length
            // gives 0.
            mTvRentDay.setText(days + getString(R.string.trips_rent_days_unit));
        }
        mTvGetCarAddress.setText(order.getGetAddress());
        mTvReturnCarAddress.setText(order.getReturnAddress());
        mTvOrderState.setText(getStateName(order.getStatus()));
        mTvTripFee.setText(getString(R.string.yuan) + Utils.getFloat(order.getExpenses()));
        mTvPayTripFee.setText(getString(R.string.yuan) + Utils.getFloat(order.getPayExp()));
        // 行程结束待支付（6）才显示支付按钮
        if (order.getStatus() == 6) {
            UiUtils.setVisible(mLlPay);
        } else {
            UiUtils.setGone(mLlPay);
        }
    }

    /**
     * Unlike the trip-detail mapping, status 1 gets the first label and only 2 to 5 share the
     * second; 0 and unlisted codes give empty text.
     */
    private String getStateName(int status) {
        if (status == 1) {
            return getString(R.string.orderstate4);
        } else if (status >= 2 && status <= 5) {
            return getString(R.string.orderstate5);
        } else if (status == 6) {
            return getString(R.string.orderstate6);
        } else if (status == 100) {
            return getString(R.string.orderstate7);
        } else if (status == 102) {
            return getString(R.string.orderstate8);
        } else if (status == 101) {
            return getString(R.string.orderstate9);
        }
        return "";
    }

    public void onClick(View v) {
        // Every action needs the loaded lease order; until it arrives clicks only show an error.
        if (mGetLeaseOrderInfo == null) {
            UiUtils.show(this, getString(R.string.orderinfo_err));
            return;
        }
        switch (v.getId()) {
            case R.id.btnPay:
                // 支付页从粘性事件读取租车订单与计费结果
                EventBus.getDefault().postSticky(mGetLeaseOrderInfo);
                // The charge result is posted only when it arrived; otherwise PayActivity receives
                // just the order.
                if (mGetOrderResultState != null) {
                    EventBus.getDefault().postSticky(mGetOrderResultState);
                }
                Intent pay = new Intent(this, PayActivity.class);
                pay.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                startActivity(pay);
                break;
            case R.id.ivTripDetailCall:
                // Without driver info the call icon does nothing.
                if (mGetLeaseOrderInfo.getOrderInfo().getDrivInfo() != null) {
                    Utils.shouldCallPhone(this, mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDPhone());
                }
                break;
            case R.id.rlExpDetail:
                // The fee-details screen gets the same sticky events as the pay screen.
                EventBus.getDefault().postSticky(mGetLeaseOrderInfo);
                if (mGetOrderResultState != null) {
                    EventBus.getDefault().postSticky(mGetOrderResultState);
                }
                Intent detis = new Intent(this, ChangeDetisActivity.class);
                detis.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                startActivity(detis);
                break;
            default:
                break;
        }
    }
}
