/*
 * Shows one order's details for a passenger: order data, driver card, fee, deposit, an evaluation
 * control and links to the fee breakdown, rider list and a start-to-end summary. onCreate reads
 * the order id, business type and login, then requestOrderInfo sends two requests, order info and
 * charge result, over one HttpRequestTask whose replies come back through OnHttpResponse. The
 * order info reply is kept in getOrderInfoResult and drawn by showOrder. The charge result is only
 * stored in getOrderResultState. onClick needs getOrderInfoResult to be set; it always uses the
 * first order in that list and hands data to the fee page as sticky EventBus events.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.UpEvaluateResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 行程详情：订单信息、司机、费用、订金、评价、联系司机。
 * 由行程列表等页面打开，extras：oId、bistype、loginfo（登录信息）。
 */
public class TripDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {

    LinearLayout ll_tripOid;
    TextView mTvTripDriverName;
    RatingBar rbDriverBar;
    LinearLayout llDriverLevel;
    LinearLayout llCarInfo;
    TextView tvDriverBar;
    TextView mTvTripDriverCard;
    TextView mTvNoDriver;
    TextView mTvTripContent;
    TextView mTvTripTitle;
    TextView mTvTripOId;
    TextView mTvTripType;
    TextView mTvTripState;
    TextView mTvCardBrand;
    TextView mTvTripEnd;
    TextView mTvTripStart;
    TextView mTvTripTime;
    TextView mTvFee;
    TextView mTvCancelTips;
    ImageView mIvTripDetailCall;
    CircleImageView mIvDetailTouXiang;
    LinearLayout mLlContent;
    LinearLayout mLlTripTime;
    LinearLayout mLlTripStart;
    LinearLayout mLlTripEnd;
    LinearLayout mLlTripContent;
    RelativeLayout mRlTripContent;
    Button mBtnEvaluate;
    RatingBar mRabevaluation;
    LinearLayout mLlRateBar;
    LinearLayout mLlTripPassenger;
    TextView mTvTripPassenger;
    LinearLayout llTripChType;
    TextView tvTripChType;
    LinearLayout llTripDeposit;
    LinearLayout llChangeDetis;
    LinearLayout llTripMap;
    TextView tvTripDeposit;
    LinearLayout ll_all;
    RelativeLayout rl_pay;

    private HttpRequestTask mHttpRequestTask;
    private LoginInfo mLoginInfo;
    private String oId;
    private int bistype;
    /**
     * Last successful order-info reply; null until it arrives, and onClick refuses to act while it
     * is null.
     */
    private GetOrderInfoResult getOrderInfoResult;
    /**
     * Charge result kept only for the fee-details page; stays null if that request fails or has
     * not answered yet.
     */
    private GetOrderResultState getOrderResultState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_detail);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tripdetail_title));
        // The ImageLoader singleton must be initialised once before displayImage is used, so it is
        // only set up here if no other screen has done it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        Intent intent = getIntent();
        oId = intent.getStringExtra("oId");
        bistype = intent.getIntExtra("bistype", 0);
        if (intent.getExtras() != null) {
            // An explicit login passed by the caller wins; the extras bundle can be absent, hence
            // the null check.
            mLoginInfo = (LoginInfo) intent.getExtras().getSerializable("loginfo");
        }
        if (mLoginInfo == null) {
            // Falls back to the login stored as JSON in the "passenger" preferences under
            // "LOGINFO"; it can still be null if nothing was saved.
            mLoginInfo = (LoginInfo) new SharedPreferencesUtil(this, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class);
        }
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        // The whole content stays hidden until a valid order arrives; showOrder is what makes it
        // visible again.
        UiUtils.setGone(ll_all);
        requestOrderInfo();
    }

    private void requestOrderInfo() {
        // Without a login or an order id no request is sent, so the page only shows the error
        // toast and stays empty.
        if (mLoginInfo == null || StringUtil.isEmptyString(oId)) {
            UiUtils.show(this, getString(R.string.orderinfo_err));
            return;
        }
        showProgressDialog(getString(R.string.loading));
        GetOrderInfo getOrderInfo = new GetOrderInfo();
        getOrderInfo.setUserType(1);
        getOrderInfo.setUserID(mLoginInfo.getPhone());
        getOrderInfo.setToken(mLoginInfo.getToken());
        getOrderInfo.setSig("");
        getOrderInfo.setoId(oId);
        getOrderInfo.setBistype(bistype);
        getOrderInfo.setTime(Utils.getUTCTimeStr());
        getOrderInfo.setSpeed("");
        getOrderInfo.setDirection(1);
        getOrderInfo.setAddress("");
        // Both requests go out at once and their replies may arrive in either order; each reply is
        // told apart by its RequestCode.
        mHttpRequestTask.requestGetOrderInfo(getOrderInfo);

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
        mHttpRequestTask.requestGetOrderResult(getOrderResult);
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
            case UI_REQUEST_GetORDERINFO:
                GetOrderInfoResult info = JsonUtil.fromJson(result, GetOrderInfoResult.class);
                // A missing body, a non-zero errNo or an empty order list all count as failure;
                // nothing is stored and the content stays hidden.
                if (info == null || info.getErrNo() != 0 || info.getOrderInfo() == null || info.getOrderInfo().isEmpty()) {
                    UiUtils.show(this, getString(R.string.ordertip2));
                    return;
                }
                getOrderInfoResult = info;
                showOrder(info.getOrderInfo().get(0));
                break;
            case UI_REQUEST_GetOrderResult:
                GetOrderResultState state = JsonUtil.fromJson(result, GetOrderResultState.class);
                // A failed charge-result reply is dropped without a message, leaving
                // getOrderResultState null.
                if (state != null && state.getErrNo() == 0) {
                    getOrderResultState = state;
                }
                break;
            case UI_REQUEST_UPEVALUATERESULT:
                LoginInfoResult evaluate = JsonUtil.fromJson(result, LoginInfoResult.class);
                if (evaluate != null && evaluate.getErrNo() == 0) {
                    UiUtils.show(this, getString(R.string.trips_evaluate_success));
                    if (getOrderInfoResult != null) {
                        // After a successful evaluation the cached order is marked as evaluated
                        // with the chosen rating and redrawn, so showOrder locks the rating bar
                        // and hides the button without fetching the order again.
                        getOrderInfoResult.getOrderInfo().get(0).setEvaluate(1);
                        getOrderInfoResult.getOrderInfo().get(0).setLevel(mRabevaluation.getRating());
                        showOrder(getOrderInfoResult.getOrderInfo().get(0));
                    }
                } else {
                    // Shows the server's own message when it sent one, otherwise a generic order
                    // error.
                    UiUtils.show(this, evaluate == null || StringUtil.isEmptyString(evaluate.getMsg()) ? getString(R.string.ordertip2) : evaluate.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills every view from one order and decides which optional blocks are visible; it is safe to
     * call again on the same order, as the evaluation reply does.
     */
    private void showOrder(GetOrderInfoResult.OrderInfo order) {
        UiUtils.setVisible(ll_all);
        mTvTripOId.setText(order.getOId());
        mTvTripTitle.setText(StringUtil.isEmptyString(order.getSrcAdr()) ? "" : order.getSrcAdr());
        mTvTripType.setText(Utils.getCarTypeName(this, order.getCarType()));
        mTvTripState.setText(getStateName(order.getStatus()));
        // The actual pickup address is preferred, and the planned source address is used only when
        // the actual one is empty; the end address follows the same rule.
        mTvTripStart.setText(StringUtil.isEmptyString(order.getFactSAddr()) ? order.getSrcAdr() : order.getFactSAddr());
        mTvTripEnd.setText(StringUtil.isEmptyString(order.getFactEAddr()) ? order.getDestAdr() : order.getFactEAddr());
        // An empty order time leaves whatever text the time view already had.
        if (!StringUtil.isEmptyString(order.getOTime())) {
            mTvTripTime.setText(Utils.UTC2Local(order.getOTime()));
        }
        mTvFee.setText(getString(R.string.yuan) + Utils.getFloat(order.getExpenses()));
        // 有司机时显示司机卡片，否则显示“暂无司机”
        if (!StringUtil.isEmptyString(order.getDriverName())) {
            UiUtils.setVisible(llCarInfo, llDriverLevel, mIvTripDetailCall);
            UiUtils.setGone(mTvNoDriver);
            mTvTripDriverName.setText(order.getDriverName());
            mTvTripDriverCard.setText(order.getCard());
            mTvCardBrand.setText(order.getCarBrand());
            rbDriverBar.setRating(order.getDriverLevel());
            // Concatenating with "" turns the numeric level into a string for setText.
            tvDriverBar.setText("" + order.getDriverLevel());
            if (!StringUtil.isEmptyString(order.getDHUrl())) {
                ImageLoader.getInstance().displayImage(order.getDHUrl(), mIvDetailTouXiang);
            }
        } else {
            UiUtils.setGone(llCarInfo, llDriverLevel, mIvTripDetailCall);
            UiUtils.setVisible(mTvNoDriver);
        }
        if (!StringUtil.isEmptyString(order.getTgtName()) || !StringUtil.isEmptyString(order.getTgtPhone())) {
            UiUtils.setVisible(mLlTripPassenger);
            // The name gets a trailing space only when it is non-null: name "N" and phone "P" give
            // "N P", and a null name gives just "P".
            mTvTripPassenger.setText((order.getTgtName() == null ? "" : order.getTgtName() + " ") + (order.getTgtPhone() == null ? "" : order.getTgtPhone()));
        } else {
            UiUtils.setGone(mLlTripPassenger);
        }
        // The deposit row appears only for a positive amount; zero or a negative amount hides it.
        if (order.getDepositAmount() > 0) {
            UiUtils.setVisible(llTripDeposit);
            tvTripDeposit.setText(getString(R.string.yuan) + Utils.getFloat(order.getDepositAmount()));
        } else {
            UiUtils.setGone(llTripDeposit);
        }
        if (StringUtil.isEmptyString(order.getTip())) {
            UiUtils.setGone(mLlTripContent);
        } else {
            UiUtils.setVisible(mLlTripContent);
            mTvTripContent.setText(order.getTip());
        }
        // 已取消 / 已失效的订单只显示提示，不能评价、没有费用明细
        boolean cancelled = order.getStatus() == 101 || order.getStatus() == 102;
        // Cancelled or expired orders return here, so the evaluation block below is never reached
        // and stays hidden.
        if (cancelled) {
            UiUtils.setVisible(mTvCancelTips);
            UiUtils.setGone(rl_pay, mLlRateBar, mBtnEvaluate);
            return;
        }
        UiUtils.setGone(mTvCancelTips);
        UiUtils.setVisible(rl_pay);
        // 已完成（已支付）的订单可以评价一次，评价后只显示星级
        if (order.getStatus() == 100) {
            UiUtils.setVisible(mLlRateBar);
            // An evaluate value of 0 means not yet rated: the bar becomes editable and the submit
            // button appears. Any other value shows the saved level read-only.
            if (order.getEvaluate() == 0) {
                mRabevaluation.setIsIndicator(false);
                UiUtils.setVisible(mBtnEvaluate);
            } else {
                mRabevaluation.setRating(order.getLevel());
                mRabevaluation.setIsIndicator(true);
                UiUtils.setGone(mBtnEvaluate);
            }
        } else {
            UiUtils.setGone(mLlRateBar, mBtnEvaluate);
        }
    }

    /**
     * Maps a status code to a label: 0, any other value up to 5, then 6, 100, 102 and 101 each
     * pick a string; unlisted codes such as 7 give empty text.
     */
    private String getStateName(int status) {
        if (status == 0) {
            return getString(R.string.orderstate4);
        } else if (status <= 5) {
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

    /**
     * Handles clicks by view id; every branch works on the first order of the cached reply.
     */
    public void onClick(View v) {
        if (getOrderInfoResult == null) {
            UiUtils.show(this, getString(R.string.orderinfo_err));
            return;
        }
        GetOrderInfoResult.OrderInfo order = getOrderInfoResult.getOrderInfo().get(0);
        switch (v.getId()) {
            case R.id.ivTripDetailCall:
                Utils.shouldCallPhone(this, order.getDPhone());
                break;
            case R.id.btnEvaluate:
            case R.id.llRateBar:
                // Evaluation is allowed only for a status-100 order that has not been rated yet;
                // both the button and the rating row lead here.
                if (order.getEvaluate() != 0 || order.getStatus() != 100) {
                    return;
                }
                // A rating of zero means no stars were chosen, so nothing is sent.
                if (mRabevaluation.getRating() <= 0) {
                    UiUtils.show(this, getString(R.string.trips_evaluate_choose));
                    return;
                }
                UpEvaluateResult upEvaluateResult = new UpEvaluateResult();
                upEvaluateResult.setPhone(mLoginInfo.getPhone());
                upEvaluateResult.setToken(mLoginInfo.getToken());
                upEvaluateResult.setSig("");
                upEvaluateResult.setTime(Utils.getUTCTimeStr());
                upEvaluateResult.setoId(order.getOId());
                upEvaluateResult.setBistype(order.getBisType());
                // The rating bar value is sent as the level; the reply is handled in the
                // UI_REQUEST_UPEVALUATERESULT branch.
                upEvaluateResult.setLevel(mRabevaluation.getRating());
                upEvaluateResult.setContent("");
                showProgressDialog(getString(R.string.loading));
                mHttpRequestTask.requestUpEvaluateResult(upEvaluateResult);
                break;
            case R.id.llChangeDetis:
                // 费用详情页从粘性事件读取订单和计费结果
                EventBus.getDefault().postSticky(getOrderInfoResult);
                if (getOrderResultState != null) {
                    EventBus.getDefault().postSticky(getOrderResultState);
                } else {
                    // 计费结果还没到：不让详情页读到上一个行程留下的
                    EventBus.getDefault().removeStickyEvent(GetOrderResultState.class);
                }
                Intent detis = new Intent(this, ChangeDetisActivity.class);
                detis.putExtra("bistype", order.getBisType());
                startActivity(detis);
                break;
            case R.id.llTripPassenger:
                // The rider list is copied into an ArrayList because that type is Serializable and
                // can be put as an extra; an empty or null list does nothing.
                if (order.getTgtrs() != null && !order.getTgtrs().isEmpty()) {
                    Intent tgt = new Intent();
                    // The target activity is named by a class-name string, not a class literal.
                    tgt.setClassName(this, "com.cymelio.passenger.activity.TgtActivity");
                    tgt.putExtra("passenger", (Serializable) new ArrayList<>(order.getTgtrs()));
                    startActivity(tgt);
                }
                break;
            case R.id.llTripMap:
                // 行程起终点：有实际上下车地址时显示实际地址
                UiUtils.show(this, mTvTripStart.getText() + " → " + mTvTripEnd.getText());
                break;
            default:
                break;
        }
    }
}
