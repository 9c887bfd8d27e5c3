/*
 * Runs the passenger panel for booking intercity carpool trips. Start and end positions arrive
 * from outside. Comparing their city names picks same-city mode (cityType 1) or cross-city mode
 * (cityType 2). Passenger count, times, requests and the fare type chosen are sent to the
 * presenter for a fare estimate and then for an order. Presenter results come back through the
 * contract's View callbacks, which redraw the fare, the recommended routes and an unfinished-order
 * list. A Timer posts to a Handler every 5 seconds so that the unfinished-order request runs on
 * the main thread. The start-time and end-time pickers share the options lists and limitCal, so
 * setData must run before setEndData.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.InterCityDealPassOrderAdapter;
import com.cymelio.passenger.adapter.RecommedPlaceAdapter;
import com.cymelio.passenger.bean.requestbean.CarpoolInfo;
import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGenerateCarpoolOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRecommedPlaceResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.contract.InterCityViewContrillerContract;
import com.cymelio.passenger.presenter.InterCityViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.cymelio.passenger.widget.pickerview.SharingPickerView;
import com.cymelio.passenger.widget.pickerview.SharingRequestPickerView;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the contract's View for InterCityViewControllerPresenterImpl. resLayoutId and
 * onCreatedView are the hooks this class gives ViewController. onBindView is empty, so the String
 * type parameter carries no data here.
 */
public class InterCityViewController extends ViewController<String> implements InterCityViewContrillerContract.View {
    private Context mContext;
    /**
     * Creates the presenter with this controller as its view. Views are bound only later, in
     * onCreatedView, so setters that touch widgets or adapters must not run before that.
     */
    public InterCityViewController(Context context) {
        super(context);
        mContext = context;

        mInterCityViewControllerPresenterImpl = new InterCityViewControllerPresenterImpl(this);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_intercitycar;
    }

    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_acrosscity)
    TextView mTvAcrosscity;

    @BindView(R.id.btnSharingConfirm)
    Button mBtnSharingConfirm;

    @BindView(R.id.tv_num_passenger)
    TextView mTvNumPassenger;
    @BindView(R.id.tv_sharing_request)
    TextView mTvSharingRequest;
    @BindView(R.id.tv_diff_sharing_request)
    TextView mTvDiffSharingRequest;
    @BindView(R.id.tv_sharing_time)
    TextView mTvSharingTime;
    @BindView(R.id.tv_diff_num_passenger)
    TextView mTvDiffNumPassenger;
    @BindView(R.id.tv_diff_starttime)
    TextView mTvDiffSharingStartTime;
    @BindView(R.id.tv_diff_endtime)
    TextView mTvDiffEndtime;

    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvEnd)
    TextView mTvEnd;

    @BindView(R.id.ll_city_type)
    LinearLayout mLlCityType;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.ll_samecity_sharing_request)
    LinearLayout mLlSameCitySharingRequest;
    @BindView(R.id.ll_diffcity_sharing_request)
    LinearLayout mLlDiffCitySharingRequest;
    @BindView(R.id.ll_passunfinishiorder)
    LinearLayout mLlPassunfinishiorder;

    @BindView(R.id.ll_noshare_estimateinfo)
    LinearLayout llBao;

    @BindView(R.id.tv_noshare_estimateinfo)
    TextView mTvNoShareEstimateinfo;

    @BindView(R.id.tv_noshare_tip)
    TextView mTvNoShareTip;

    @BindView(R.id.tv_share_estimateinfo)
    TextView mTvShareEstimateinfo;

    @BindView(R.id.tv_share_tip)
    TextView mTvShareTip;

    @BindView(R.id.rl_dealpassorderlist)
    RecyclerView mRlDealPassorderlist;
    @BindView(R.id.rlroot)
    RelativeLayout mRlroot;

    @BindView(R.id.rl_recommedplacelist)
    RecyclerView mRlRecommedplacelist;
    @BindView(R.id.ll_recommed_place)
    LinearLayout mLlRecommedPlace;

    @BindView(R.id.tv_share_pin_desc)
    TextView tvPinDesc;

    @BindView(R.id.tv_share_bao_desc)
    TextView tvBaoDesc;

    @BindView(R.id.view_city)
    View view_city;

    @BindView(R.id.view_acrosscity)
    View view_acrosscity;

    @BindView(R.id.ll_deal_order)
    LinearLayout llDealOrder;

    @BindView(R.id.ll_estimate_loading)
    LinearLayout llEstimateLoading;

    @BindView(R.id.ll_price_detail)
    LinearLayout llPriceDetail;

    @BindView(R.id.tv_intercitycar_loading)
    TextView tvEstimateLoading;

    @BindView(R.id.view_intercitycar_estimateinfo_divider)
    View viewDivider;

    /**
     * startPositionEntity and endPositionEntity are set by the public setters, by a tap on a
     * recommended route, or cleared by initOrder (end only). Most booking logic checks both for
     * null first.
     */
    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;
    /**
     * Number of days added after the first date column entry. The loops run i from 0 to mRange, so
     * the date column always has 4 entries.
     */
    private int mRange = 3;
    /**
     * Built in init from the dateformat string resource. Date2String appends its output to the day
     * label when called with format 0.
     */
    private SimpleDateFormat formart;
    /**
     * mUseDate is the chosen (earliest) departure time. mUseEndDate is the latest departure, which
     * only cross-city requests send. Both are null until a picker selection is accepted and again
     * after initOrder.
     */
    private Date mUseDate, mUseEndDate;
    /**
     * The selected request texts, each followed by a "、" separator, including the last one. It is
     * empty when nothing is selected.
     */
    private String sharingContent;
    private String intentOid;

    /**
     * Shared scratch buffer that both setData and Date2String replace with a new StringBuffer
     * before use.
     */
    private StringBuffer item;
    /**
     * tempCal is scratch for date labels. limitCal is the latest allowed time, computed in setData
     * and read by setEndData.
     */
    private Calendar tempCal, limitCal;
    private int baby, child;
    /**
     * The current hour, plus one when the time 30 minutes from now falls in the next hour, so it
     * can reach 24. The time picker's listener reads it later to decide whether date index 0 means
     * today or tomorrow.
     */
    private int hour;
    private OptionsPickerView pvOptions;
    private SharingPickerView mSharingPickerView;
    private SharingRequestPickerView mSharingRequestPickerView;
    private List<String> lstContent = new ArrayList<>();

    private LoginInfo mLoginInfo;

    private InterCityViewControllerPresenterImpl mInterCityViewControllerPresenterImpl;

    /**
     * The three picker levels: date labels, the hour strings for each date, and the minute strings
     * for each hour of each date. The indices must line up, because the selection listeners read
     * options2Items.get(options1) and options3Items.get(options1).get(option2).
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * 1 means same-city and 2 means cross-city. It is sent as CarpoolInfo type and picks which
     * request row, recommended routes and address format are shown.
     */
    private int cityType = 2;
    /**
     * 1 selects the shared fare and 0 the exclusive fare. It is matched against a charge's sFlag,
     * where 0 marks the exclusive price.
     */
    private int isShare = 1;
    //成人
    private int adult = 1;

    private int viewStatus = 0;

    /**
     * Rebuilt by initPassGetCarpoolEstimateInfo before each estimate request, so it always
     * reflects the current form state.
     */
    private PassGetCarpoolEstimateInfo passGetCarpoolEstimateInfo;

    private Locale locale;
    /**
     * True when a sticky Locale event exists and its language string is anything other than
     * "zh-cn". It makes the third date entry show as a month and day instead of the
     * day-after-tomorrow label.
     */
    private boolean isEnglish;
    /**
     * The same list instance is handed to InterCityDealPassOrderAdapter in init. It must be
     * changed in place and followed by notifyDataSetChanged, never reassigned.
     */
    private List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstPassTrips = new ArrayList<>();
    /**
     * Backing list for RecommedPlaceAdapter, refilled from sameCityList or diffCityList according
     * to cityType. Both split lists are kept so the city tabs can swap without a new request.
     */
    private List<PassGetRecommedPlaceResult.AddrListBean> lstAddr = new ArrayList<>();
    private List<PassGetRecommedPlaceResult.AddrListBean> sameCityList = new ArrayList<>();
    private List<PassGetRecommedPlaceResult.AddrListBean> diffCityList = new ArrayList<>();

    /**
     * A null value means logged out. The confirm button then opens LoginActivity, and every
     * request builder leaves phone and token unset.
     */
    public void setLoginInfo(LoginInfo mLoginInfo) {
        this.mLoginInfo = mLoginInfo;
    }

    private InterCityDealPassOrderAdapter mInterCityDealPassOrderAdapter;
    private RecommedPlaceAdapter mRecommedPlaceAdapter;

    /**
     * Reset logic runs only when the stored mBisType, read before the new value is assigned, is
     * not 18. Because the field starts at 0, the first call always clears the unfinished-order
     * list and starts polling. For example, switching 18 → 18 keeps the list, while 0 → 18 resets
     * it. This method uses the adapter created in init, so onCreatedView must have run.
     */
    public void setBisType(int bistype) {

        if (mBisType != 18) {
            UiUtils.setGone(mLlPassunfinishiorder);
            // The stop comes first because startGetOrderTimer does nothing while a Timer exists.
            // Stopping first makes the restart poll immediately with delay 0.
            stopGetOrderTimer();
            lstPassTrips.clear();
            mInterCityDealPassOrderAdapter.notifyDataSetChanged();
            startGetOrderTimer();
        }
        mBisType = bistype;

        processStartEnd();
        getEstimateInfo();
    }

    /**
     * Besides refreshing the form and estimate, asks for recommended routes around the new start.
     * initPassGetRecommedPlace reads the entity directly, so a non-null start is expected here.
     */
    public void setStartPositionEntity(PositionEntity startPositionEntity) {
        this.startPositionEntity = startPositionEntity;
        processStartEnd();
        getEstimateInfo();
        mInterCityViewControllerPresenterImpl.loadPassGetRecommedPlace(initPassGetRecommedPlace(startPositionEntity));
    }

    /**
     * The booking controls are shown only when this equals 18, the same business type written into
     * estimate and order requests.
     */
    private int mBisType;

    public void setEndPositionEntity(PositionEntity endPositionEntity) {
        this.endPositionEntity = endPositionEntity;
        processStartEnd();
        getEstimateInfo();
    }

    /**
     * When bistype is 18 and both ends are known, this derives cityType from the two city names,
     * highlights the matching tab and shows the request row and confirm button. Otherwise it shows
     * the city-type chooser and hides the booking controls. In both cases it then writes the
     * address fields. For example, a start in city A and an end in city B gives cityType 2 and a
     * start text of "A-" followed by the address.
     */
    private void processStartEnd() {
        if (mBisType == 18 && endPositionEntity != null && startPositionEntity != null) {
            UiUtils.setGone(mLlPassunfinishiorder);
            UiUtils.setGone(mRlDealPassorderlist);

            // Different city names mean cross-city. Equal names, as StringUtil.isEqualsString
            // decides, mean same-city.
            if (!StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {

                cityType = 2;

                mTvCity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.orange));
                UiUtils.setVisible(view_acrosscity);
                UiUtils.setInvisible(view_city);
            } else {
                cityType = 1;

                mTvCity.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                UiUtils.setVisible(view_city);
                UiUtils.setInvisible(view_acrosscity);
            }

            if (cityType == 1) {
                UiUtils.setVisible(mLlSameCitySharingRequest, mBtnSharingConfirm);
                UiUtils.setGone(mLlDiffCitySharingRequest);
            } else {
                UiUtils.setVisible(mLlDiffCitySharingRequest, mBtnSharingConfirm);
                UiUtils.setGone(mLlSameCitySharingRequest);
            }


            // The setters call getEstimateInfo again after this method returns. Each response
            // simply replaces the fare shown.
            getEstimateInfo();


            // With both ends set, the mode follows from the cities, so the manual
            // same-city/cross-city chooser is hidden.
            UiUtils.setGone(mLlCityType);
        } else {
            UiUtils.setVisible(mLlCityType);

            // Until both ends exist (or when bistype is not 18) no estimate is possible, so the
            // request rows, confirm button and price block are hidden.
            UiUtils.setGone(mLlSameCitySharingRequest, mLlDiffCitySharingRequest, mBtnSharingConfirm, mLlPrice);
        }

        // With an end missing, cityType is whatever the tabs or an earlier derivation left, and it
        // decides the address format below.
        if (cityType == 1) {

            if (startPositionEntity != null) {
                mTvStart.setText(startPositionEntity.getAddress());
            } else {
                mTvStart.setText("");
                // After the text is cleared, the hint shows the from/to placeholder in the empty
                // field.
                mTvStart.setHint(mContext.getString(R.string.from));
            }

            if (endPositionEntity != null) {
                mTvEnd.setText(endPositionEntity.getAddress());
            } else {
                mTvEnd.setText("");
                mTvEnd.setHint(mContext.getString(R.string.to));
            }

        } else {

            if (startPositionEntity != null) {
                // Cross-city addresses get the city name prefixed so that two cities are told
                // apart, e.g. "A-Station Road".
                mTvStart.setText(startPositionEntity.getCity() + "-" + startPositionEntity.getAddress());
            } else {
                mTvStart.setText("");
                mTvStart.setHint(mContext.getString(R.string.from));
            }

            if (endPositionEntity != null) {
                mTvEnd.setText(endPositionEntity.getCity() + "-" + endPositionEntity.getAddress());
            } else {
                mTvEnd.setText("");
                mTvEnd.setHint(mContext.getString(R.string.to));
            }


        }
    }


    @Override
    protected void onCreatedView(final View view) {


        // Binding has to happen before init, which uses the bound RecyclerViews and TextViews.
        ButterKnife.bind(this, view);

        // The locale is taken from a sticky EventBus event posted elsewhere. Without one, the
        // Chinese labels are used.
        locale = EventBus.getDefault().getStickyEvent(Locale.class);
        if (locale == null) {
            isEnglish = false;
        } else if (!Utils.getLanguageString(locale).equals("zh-cn")) {
            isEnglish = true;
        } else {
            isEnglish = false;
        }

        init();

    }

    @Override
    protected void onBindView(String data) {

    }

    @Override
    public void getPassGetRecommedPlaceResult(PassGetRecommedPlaceResult passGetRecommedPlaceResult) {
        lstAddr.clear();
        sameCityList.clear();
        diffCityList.clear();

        if (passGetRecommedPlaceResult.getErrNo() == 0 && passGetRecommedPlaceResult.getAddrList() != null && passGetRecommedPlaceResult.getAddrList().size() != 0) {

            UiUtils.setVisible(mLlRecommedPlace);
            for (PassGetRecommedPlaceResult.AddrListBean mAddrListBean : passGetRecommedPlaceResult.getAddrList()
                    ) {
                // Compares the origin city name with the destination city name of the same route
                // to classify it.
                if (mAddrListBean.getCityName().equals(mAddrListBean.getDCityName())) {
                    sameCityList.add(mAddrListBean);
                } else {
                    diffCityList.add(mAddrListBean);
                }
            }

            // The other split list stays filled so that tapping rl_city or rl_acrosscity can
            // switch lists without asking the server again.
            if (cityType == 1) {
                lstAddr.addAll(sameCityList);
            } else {
                lstAddr.addAll(diffCityList);
            }

            mRecommedPlaceAdapter.notifyDataSetChanged();

        } else {
            UiUtils.setGone(mLlRecommedPlace);

            mRecommedPlaceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The last successful estimate. A failed estimate does not reset it. The confirm checks and
     * initPassGenerateCarpoolOrder read the amounts and mileage from it.
     */
    private PassGetCarpoolEstimateInfoResult mPassGetCarpoolEstimateInfoResult;

    @Override
    public void getPassGetCarpoolEstimateInfoResult(PassGetCarpoolEstimateInfoResult passGetCarpoolEstimateInfoResult) {
        mTvNoShareEstimateinfo.setText("--元");
        mTvShareEstimateinfo.setText("--元");

        tvBaoDesc.setVisibility(View.GONE);
        tvBaoDesc.setText("");

        tvPinDesc.setVisibility(View.GONE);
        tvPinDesc.setText("");

        // A response that arrives after the end was cleared, for example by initOrder, only resets
        // the display and is otherwise ignored.
        if (endPositionEntity == null) {
            return;
        }
        if (passGetCarpoolEstimateInfoResult.getErrNo() == 0 && passGetCarpoolEstimateInfoResult.getCharges() != null && passGetCarpoolEstimateInfoResult.getCharges().size() != 0) {
            mPassGetCarpoolEstimateInfoResult = passGetCarpoolEstimateInfoResult;
            UiUtils.setVisible(mLlPrice, llPriceDetail);
            UiUtils.setGone(llEstimateLoading);
            // The confirm button starts disabled and is enabled only when a charge for the
            // selected fare type is found in the loop below.
            mBtnSharingConfirm.setEnabled(false);


            // "#0.00" always prints two decimals and at least one integer digit, so 5 becomes
            // "5.00" and 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("#0.00");

            // A charge with sFlag 0 fills the exclusive fare and any other sFlag fills the shared
            // fare. For example, charges {sFlag 0, 120} and {sFlag 1, 60.5} with isShare 1 show
            // "120.00" and "60.50" followed by the unit string, and the second charge enables the
            // button.
            for (PassGetCarpoolEstimateInfoResult.ChargesBean mCharges : passGetCarpoolEstimateInfoResult.getCharges()
                    ) {
                if (mCharges.getSFlag() == 0) {
                    if (isShare == 0) {
                        mBtnSharingConfirm.setEnabled(true);
                    }
                    mTvNoShareEstimateinfo.setText(df.format(mCharges.getAmount()) + mContext.getString(R.string.uint));

                    // A non-empty amttip shows as an extra line under the fare. Otherwise the line
                    // stays hidden from the reset above.
                    if (mCharges.getAmttip() != null && !StringUtil.isEmptyString(mCharges.getAmttip())) {
                        tvBaoDesc.setVisibility(View.VISIBLE);
                        tvBaoDesc.setText(mCharges.getAmttip());

                    }
                } else {
                    if (isShare == 1) {
                        mBtnSharingConfirm.setEnabled(true);
                    }
                    mTvShareEstimateinfo.setText(df.format(mCharges.getAmount()) + mContext.getString(R.string.uint));

                    if (mCharges.getAmttip() != null && !StringUtil.isEmptyString(mCharges.getAmttip())) {
                        tvPinDesc.setVisibility(View.VISIBLE);
                        tvPinDesc.setText(mCharges.getAmttip());

                    }
                }
            }

        } else {

            // On failure the loading row stays visible and shows the server's message if it has
            // one, or a generic error string. The price details are hidden.
            UiUtils.setVisible(mLlPrice, llEstimateLoading);

            if (passGetCarpoolEstimateInfoResult != null && passGetCarpoolEstimateInfoResult.getMsg() != null && !StringUtil.isEmptyString(passGetCarpoolEstimateInfoResult.getMsg())) {
                tvEstimateLoading.setText(passGetCarpoolEstimateInfoResult.getMsg());
            } else {
                tvEstimateLoading.setText(R.string.estimate_loading_err);
            }
            UiUtils.setGone(llPriceDetail);
        }

    }

    @Override
    public void getPassGenerateCarpoolOrderResult(PassGenerateCarpoolOrderResult passGenerateCarpoolOrderResult) {

        if (passGenerateCarpoolOrderResult.getErrNo() == 241) {
            dismissProgressDialog();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else if (passGenerateCarpoolOrderResult.getErrNo() == 0 && !StringUtil.isEmptyString(passGenerateCarpoolOrderResult.getOId())) {

            UiUtils.show(mContext, mContext.getString(R.string.generate_success));
            // initOrder runs before the details request, so the form is already reset when
            // InterCityPassMapActivity opens.
            initOrder();

            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_INITORDER, "");
            }

            mInterCityViewControllerPresenterImpl.loadPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(passGenerateCarpoolOrderResult.getOId()));
        } else {

            dismissProgressDialog();

            if (StringUtil.isEmptyString(passGenerateCarpoolOrderResult.getMsg())) {
                UiUtils.show(mContext, mContext.getString(R.string.generate_err));
            } else {
                UiUtils.show(mContext, passGenerateCarpoolOrderResult.getMsg());
            }
        }
    }

    @Override
    public void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult) {
        dismissProgressDialog();

        if (passGetCarpoolOrderInfoResult.getErrNo() == 0 && passGetCarpoolOrderInfoResult.getOrderinfo() != null) {
            Intent intent = new Intent(mContext, InterCityPassMapActivity.class);
            Bundle bundle = new Bundle();

            intent.putExtra("oid", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
            bundle.putSerializable("orders", passGetCarpoolOrderInfoResult);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            UiUtils.show(mContext, mContext.getString(R.string.sharecar_getorderdetail_failed));
        }
    }

    @Override
    public void getPassGetUnfinishCarpoolOrderListResult(PassGetUnfinishCarpoolOrderListResult passGetUnfinishCarpoolOrderListResult) {

        if (passGetUnfinishCarpoolOrderListResult.getErrNo() == 0 && passGetUnfinishCarpoolOrderListResult.getOrders() != null) {
            lstPassTrips.clear();
            lstPassTrips.addAll(passGetUnfinishCarpoolOrderListResult.getOrders());

            mInterCityDealPassOrderAdapter.notifyDataSetChanged();

            if (lstPassTrips.size() != 0 && (startPositionEntity == null || endPositionEntity == null)) {
                UiUtils.setVisible(mLlPassunfinishiorder, mRlDealPassorderlist);

                int size;

                // More than three rows would exceed the fixed 190dp, so the panel height is capped
                // and the RecyclerView scrolls inside it.
                if (lstPassTrips.size() > 3) {
                    size = DensityUtils.dp2px(190f);
                } else {
                    size = DensityUtils.dp2px(lstPassTrips.size() * 60f + 1f);
                }

                ViewGroup.LayoutParams layoutParams = llDealOrder.getLayoutParams();
                layoutParams.height = size;
                llDealOrder.setLayoutParams(layoutParams);

            } else {
                UiUtils.setGone(mLlPassunfinishiorder);
                UiUtils.setGone(mRlDealPassorderlist);
            }


        }
    }

    /**
     * Clears the booking back to one adult, no times, no requests and no end position, while
     * keeping the start. processStartEnd then hides the booking controls because the end is null.
     * The unfinished-order list can show again because the polling condition needs an end to be
     * missing.
     */
    private void initOrder() {
        baby = 0;
        child = 0;
        adult = 1;

        mUseDate = null;
        mUseEndDate = null;
        sharingContent = "";

        endPositionEntity = null;

        // The label shows the sum of passengers followed by the person unit, e.g. 1 + 0 + 0 gives
        // "1" plus that string.
        mTvNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        mTvDiffNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));

        mSharingRequestPickerView.clearRequest();

        mTvSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
        mTvDiffSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));

        mTvSharingTime.setText(mContext.getString(R.string.sharingcar_trip_time));

        mTvSharingTime.setTextColor(mContext.getResources().getColor(R.color.blue_nor));

        mTvDiffSharingStartTime.setText(mContext.getString(R.string.sharingcar_earliest_time));

        mTvDiffSharingStartTime.setTextColor(mContext.getResources().getColor(R.color.blue_nor));

        mTvDiffEndtime.setText(mContext.getString(R.string.sharingcar_latest_time));

        processStartEnd();

        // Does nothing if the timer is still running. It restarts polling only after
        // stopGetOrderTimer.
        startGetOrderTimer();
    }

    @Override
    public void showLoadFailMsg() {
        dismissProgressDialog();
    }

    @OnClick({R.id.tvStart, R.id.tvEnd, R.id.btnSharingConfirm, R.id.ll_noshare_estimateinfo, R.id.ll_share_estimateinfo, R.id.ll_diff_sharing_passengernum, R.id.ll_sharing_time, R.id.ll_sharing_detail, R.id.ll_sharing_passengernum, R.id.tv_diff_sharing_request, R.id.tv_diff_starttime, R.id.tv_diff_endtime, R.id.rl_acrosscity, R.id.rl_city})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStart:
                if (getOnViewControllerChangeListener() != null) {
                    // Picking a start or end is left to the listener. The chosen position comes
                    // back through setStartPositionEntity or setEndPositionEntity.
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_SHARING_START, "");
                }
                break;
            case R.id.tvEnd:

                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_SHARING_END, "");
                }
                break;
            case R.id.btnSharingConfirm:
                // The checks run in this order: login, at least one passenger, at most four for a
                // shared fare, the required time or times for the mode, a departure later than
                // Utils.getHalfHourDate, a stored estimate, and a charge for the chosen fare type.
                // The first failure shows a toast and returns without a request.
                if (null == mLoginInfo) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                if (adult + child + baby < 1) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_selectnum));
                    return;
                } else if (isShare == 1 && adult + child + baby > 4) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_psgnum_err));
                    return;
                } else if (cityType == 1) {// 同城
                    if (null == mUseDate) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharecar_selecttime));
                        return;
                    }
                } else {
                    if (null == mUseDate) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharecar_selectearlytime));
                        return;
                    } else if (null == mUseEndDate) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharecar_selectlastesttime));
                        return;
                    }
                }

                // mUseDate is non-null at this point, because both mode branches above return when
                // it is missing.
                if (mUseDate.getTime() <= Utils.getHalfHourDate().getTime()) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_time_err));
                    return;
                }

                if (mPassGetCarpoolEstimateInfoResult == null || mPassGetCarpoolEstimateInfoResult.getCharges() == null || mPassGetCarpoolEstimateInfoResult.getCharges().size() == 0) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_generate_err));
                    return;
                }

                // isExistPrice iterates the charges list, which the check above has already proven
                // non-null and non-empty.
                if (!isExistPrice(isShare)) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_generate_err));
                    return;
                }


                // The dialog is closed by getPassGenerateCarpoolOrderResult,
                // getPassGetCarpoolOrderInfoResult or showLoadFailMsg.
                showProgressDialog(mContext.getString(R.string.loading));

                mInterCityViewControllerPresenterImpl.loadPassGenerateCarpoolOrder(initPassGenerateCarpoolOrder());

                break;
            case R.id.ll_noshare_estimateinfo:
                // Selecting the exclusive fare recolors both fare blocks. It enables confirm only
                // if the exclusive fare text holds a real price, meaning it is non-empty and not
                // the "--元" placeholder.
                isShare = 0;

                mTvShareTip.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.black));
                tvPinDesc.setTextColor(mContext.getResources().getColor(R.color.black));

                mTvNoShareTip.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvNoShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.orange));
                tvBaoDesc.setTextColor(mContext.getResources().getColor(R.color.orange));

                String bao = mTvNoShareEstimateinfo.getText().toString().trim();

                if (bao != null && !StringUtil.isEmptyString(bao) && !bao.equals("--元")) {
                    mBtnSharingConfirm.setEnabled(true);
                } else {
                    mBtnSharingConfirm.setEnabled(false);
                }


                break;
            case R.id.ll_share_estimateinfo:
                // Mirror of the exclusive branch for the shared fare, which is the default
                // selection because isShare starts at 1.
                isShare = 1;

                mTvShareTip.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.orange));
                tvPinDesc.setTextColor(mContext.getResources().getColor(R.color.orange));

                mTvNoShareTip.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvNoShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.black));
                tvBaoDesc.setTextColor(mContext.getResources().getColor(R.color.black));

                String pin = mTvShareEstimateinfo.getText().toString().trim();

                if (pin != null && !StringUtil.isEmptyString(pin) && !pin.equals("--元")) {
                    mBtnSharingConfirm.setEnabled(true);
                } else {
                    mBtnSharingConfirm.setEnabled(false);
                }

                break;
            case R.id.ll_diff_sharing_passengernum:
                mSharingPickerView.show();
                break;

            case R.id.ll_sharing_time:
                // setData rebuilds the picker lists from the current time on every open and
                // installs its own selection listener, replacing the one setEndData may have set.
                setData();

                pvOptions.show();
                break;

            case R.id.ll_sharing_detail:
                mSharingRequestPickerView.show();
                break;

            case R.id.ll_sharing_passengernum:
                mSharingPickerView.show();

                break;
            case R.id.tv_diff_sharing_request:
                mSharingRequestPickerView.show();
                break;

            case R.id.tv_diff_starttime:
                setData();

                pvOptions.show();
                break;

            case R.id.tv_diff_endtime:
                // setEndData builds the lists and shows the picker itself, and it refuses to open
                // until a start time exists.
                setEndData();
                break;

            case R.id.rl_city:

                // With an end missing, this tab only switches the recommended routes to same-city
                // ones and keeps the booking controls hidden. With both ends in different cities,
                // same-city mode is refused with a toast and nothing changes. Otherwise it
                // switches to same-city mode and re-estimates.
                if (endPositionEntity == null || startPositionEntity == null) {
                    lstAddr.clear();
                    lstAddr.addAll(sameCityList);
                    mRecommedPlaceAdapter.notifyDataSetChanged();
                    UiUtils.setGone(mLlSameCitySharingRequest, mLlDiffCitySharingRequest, mBtnSharingConfirm, mLlPrice);

                } else if (!StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharingcar_tip));
                    return;
                } else {
                    cityType = 1;
                    UiUtils.setVisible(mLlSameCitySharingRequest, mBtnSharingConfirm);
                    UiUtils.setGone(mLlDiffCitySharingRequest);
                    getEstimateInfo();
                }

                // When both ends are set, processStartEnd derives cityType again from the cities,
                // which equals 1 here. When an end is missing, this value stays and picks the
                // address format.
                cityType = 1;
                processStartEnd();

                mTvCity.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                UiUtils.setVisible(view_city);
                UiUtils.setInvisible(view_acrosscity);

                break;
            case R.id.rl_acrosscity:

                // Mirror of rl_city for cross-city mode. It is refused when both ends are in the
                // same city.
                if (endPositionEntity == null || startPositionEntity == null) {
                    lstAddr.clear();
                    lstAddr.addAll(diffCityList);
                    mRecommedPlaceAdapter.notifyDataSetChanged();
                    UiUtils.setGone(mLlSameCitySharingRequest, mLlDiffCitySharingRequest, mBtnSharingConfirm, mLlPrice);

                } else if (StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharingcar_tip1));
                    return;
                } else {
                    cityType = 2;
                    UiUtils.setVisible(mLlDiffCitySharingRequest, mBtnSharingConfirm);
                    UiUtils.setGone(mLlSameCitySharingRequest);
                    getEstimateInfo();
                }


                cityType = 2;
                processStartEnd();

                mTvCity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.orange));
                UiUtils.setVisible(view_acrosscity);
                UiUtils.setInvisible(view_city);
                break;
        }
    }

    /**
     * Returns true if any stored charge has an sFlag equal to the argument. For example, charges
     * with sFlag 0 and 1 give true for either value, and a single sFlag 1 charge gives false for
     * 0. The caller must have checked that the charges list is non-null.
     */
    private boolean isExistPrice(int isShare) {
        boolean isExist = false;

        for (PassGetCarpoolEstimateInfoResult.ChargesBean mCharges : mPassGetCarpoolEstimateInfoResult.getCharges()
                ) {
            if (mCharges.getSFlag() == isShare) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Runs only when both ends exist. It shows the loading row, disables confirm and sends a fresh
     * estimate request. The response in getPassGetCarpoolEstimateInfoResult re-enables confirm.
     */
    private void getEstimateInfo() {
        if (startPositionEntity != null && endPositionEntity != null) {
            UiUtils.setVisible(mLlPrice, llEstimateLoading);
            UiUtils.setVisible(llPriceDetail);
            mBtnSharingConfirm.setEnabled(false);
            tvEstimateLoading.setText(R.string.estimate_loading);



            // The same address string at both ends is rejected before any request. The error text
            // stays, and confirm stays disabled because no response will arrive.
            if (startPositionEntity.getAddress().equals(endPositionEntity.getAddress())) {
                tvEstimateLoading.setText(R.string.startend_err);
                return;
            }
            tvEstimateLoading.setText(R.string.estimate_loading);
            // The request is rebuilt here, so passenger counts, times, fare type and requests
            // changed since the last estimate are all included.
            initPassGetCarpoolEstimateInfo();
            mInterCityViewControllerPresenterImpl.loadPassGetCarpoolEstimateInfo(passGetCarpoolEstimateInfo);


        }
    }

    /**
     * Builds the order from the current form plus the last stored estimate. Otype 2 and bistype 18
     * are fixed. The device position fields are sent as zero or empty.
     */
    private PassGenerateCarpoolOrder initPassGenerateCarpoolOrder() {
        PassGenerateCarpoolOrder mPassGenerateCarpoolOrder = new PassGenerateCarpoolOrder();

        if (null != mLoginInfo) {
            mPassGenerateCarpoolOrder.setPhone(mLoginInfo.getPhone());
            mPassGenerateCarpoolOrder.setToken(mLoginInfo.getToken());
        }

        mPassGenerateCarpoolOrder.setOptcode(Api.OptCode);
        mPassGenerateCarpoolOrder.setSig("");
        mPassGenerateCarpoolOrder.setMaptype("" + Common.mapType);

        mPassGenerateCarpoolOrder.setOtype(2);
        mPassGenerateCarpoolOrder.setBistype(18);

        if (startPositionEntity != null) {
            mPassGenerateCarpoolOrder.setSadcode(startPositionEntity.getAdCode());
            mPassGenerateCarpoolOrder.setSlat(startPositionEntity.latitue);
            mPassGenerateCarpoolOrder.setSlng(startPositionEntity.longitude);
            mPassGenerateCarpoolOrder.setSrcadr(startPositionEntity.getAddress());
        }

        if (endPositionEntity != null) {
            mPassGenerateCarpoolOrder.setDadcode(endPositionEntity.getAdCode());
            mPassGenerateCarpoolOrder.setDlat(endPositionEntity.latitue);
            mPassGenerateCarpoolOrder.setDlng(endPositionEntity.longitude);
            mPassGenerateCarpoolOrder.setDestadr(endPositionEntity.getAddress());
        }

        CarpoolInfo carpoolInfo = new CarpoolInfo();

        carpoolInfo.setType(cityType);
        carpoolInfo.setAdult(adult);
        carpoolInfo.setChild(child);
        carpoolInfo.setBaby(baby);

        //计算预估费用后赋值

        if (mPassGetCarpoolEstimateInfoResult != null) {
            for (PassGetCarpoolEstimateInfoResult.ChargesBean mCharges : mPassGetCarpoolEstimateInfoResult.getCharges()
                    ) {
                if (mCharges.getSFlag() == 0) {
                    carpoolInfo.setAmount(mCharges.getAmount());
                } else {
                    carpoolInfo.setSamount(mCharges.getAmount());
                }
            }

            carpoolInfo.setDistance(mPassGetCarpoolEstimateInfoResult.getMileage());
        }

        if (null != mUseDate) {
            carpoolInfo.setEartime(Utils.getUTCTimeStr(mUseDate));
        }

        // The latest time is sent only in cross-city mode, even though setData also fills
        // mUseEndDate for same-city selections.
        if (cityType == 2 && null != mUseEndDate) {
            carpoolInfo.setLatetime(Utils.getUTCTimeStr(mUseEndDate));
        }

        carpoolInfo.setShare(isShare);
        // The request string is sent with its trailing "、" separator, as built in init's request
        // picker listener.
        carpoolInfo.setRequest(sharingContent);

        mPassGenerateCarpoolOrder.setCarpoolInfo(carpoolInfo);


        mPassGenerateCarpoolOrder.setTime(Utils.getUTCTimeStr());
        mPassGenerateCarpoolOrder.setSpeed("");
        mPassGenerateCarpoolOrder.setDirection(0);
        mPassGenerateCarpoolOrder.setLat(0);
        mPassGenerateCarpoolOrder.setLng(0);
        mPassGenerateCarpoolOrder.setAddress("");

        return mPassGenerateCarpoolOrder;
    }

    /**
     * Builds the polling request for the logged-in user's unfinished carpool orders. It always
     * asks for page 1 with fixed sort values.
     */
    private PassGetUnfinishCarpoolOrderList initPassGetUnfinishCarpoolOrderList() {

        PassGetUnfinishCarpoolOrderList mPassGetUnfinishCarpoolOrderList = new PassGetUnfinishCarpoolOrderList();

        if (null != mLoginInfo) {
            mPassGetUnfinishCarpoolOrderList.setPhone(mLoginInfo.getPhone());
            mPassGetUnfinishCarpoolOrderList.setToken(mLoginInfo.getToken());
        }
        mPassGetUnfinishCarpoolOrderList.setSig("");

        PassGetUnfinishCarpoolOrderList.Sort mSort = new PassGetUnfinishCarpoolOrderList.Sort();

        mSort.setMode(2);
        mSort.setType(1);
        mPassGetUnfinishCarpoolOrderList.setSort(mSort);
        mPassGetUnfinishCarpoolOrderList.setPage(1);

        mPassGetUnfinishCarpoolOrderList.setTime(Utils.getUTCTimeStr());
        mPassGetUnfinishCarpoolOrderList.setSpeed("");
        mPassGetUnfinishCarpoolOrderList.setDirection(0);
        mPassGetUnfinishCarpoolOrderList.setLat(0);
        mPassGetUnfinishCarpoolOrderList.setLng(0);
        mPassGetUnfinishCarpoolOrderList.setAddress("");

        return mPassGetUnfinishCarpoolOrderList;
    }

    /**
     * Builds the detail request for one order id. It is used after an order is created and when a
     * row in the unfinished-order list is tapped.
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid) {
        PassGetCarpoolOrderInfo mPassGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();

        if (null != mLoginInfo) {
            mPassGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            mPassGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
        }

        mPassGetCarpoolOrderInfo.setSig("");
        mPassGetCarpoolOrderInfo.setOid(oid);
        mPassGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        mPassGetCarpoolOrderInfo.setSpeed("");
        mPassGetCarpoolOrderInfo.setDirection(0);
        mPassGetCarpoolOrderInfo.setLat(0);
        mPassGetCarpoolOrderInfo.setLng(0);
        mPassGetCarpoolOrderInfo.setAddress("");

        return mPassGetCarpoolOrderInfo;
    }

    /**
     * Runs on the Timer's background thread. It only posts message 0, so building and sending the
     * request happen on the Handler's thread.
     */
    private class CheckRecordTask extends TimerTask {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = 0;
            mHandler.sendMessage(message);
        }
    }

    private Timer mGetOrderTimer;
    private TimerTask timerTask;

    /**
     * Created with the no-argument Handler constructor during field initialization, so it handles
     * messages on the Looper of the thread that constructs this controller.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mInterCityViewControllerPresenterImpl.loadPassGetUnfinishCarpoolOrderList(initPassGetUnfinishCarpoolOrderList());
                    break;
            }
        }
    };

    /**
     * The first poll runs immediately, with delay 0, and then every 5000 ms at a fixed rate. The
     * null check stops a second call from starting a second Timer.
     */
    public void startGetOrderTimer() {
        if (mGetOrderTimer == null) {
            mGetOrderTimer = new Timer();

            timerTask = new CheckRecordTask();

            mGetOrderTimer.scheduleAtFixedRate(timerTask, 0, 5000);
        }
    }

    /**
     * Cancels and nulls both objects. A cancelled java.util.Timer cannot schedule again, so the
     * null lets startGetOrderTimer create a new one.
     */
    public void stopGetOrderTimer() {
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        if (null != mGetOrderTimer) {
            mGetOrderTimer.cancel();
            mGetOrderTimer = null;
        }
    }


    /**
     * Fills the passGetCarpoolEstimateInfo field instead of returning a value. It carries the same
     * carpool data as the order request, but without amounts or distance.
     */
    private void initPassGetCarpoolEstimateInfo() {
        passGetCarpoolEstimateInfo = new PassGetCarpoolEstimateInfo();

        if (null != mLoginInfo) {
            passGetCarpoolEstimateInfo.setPhone(mLoginInfo.getPhone());
            passGetCarpoolEstimateInfo.setToken(mLoginInfo.getToken());
        }

        passGetCarpoolEstimateInfo.setOptcode(Api.OptCode);
        passGetCarpoolEstimateInfo.setSig("");

        passGetCarpoolEstimateInfo.setOtype(2);
        passGetCarpoolEstimateInfo.setBistype(18);

        if (startPositionEntity != null) {
            passGetCarpoolEstimateInfo.setSadcode(startPositionEntity.getAdCode());
            passGetCarpoolEstimateInfo.setSlat(startPositionEntity.latitue);
            passGetCarpoolEstimateInfo.setSlng(startPositionEntity.longitude);
        }

        if (endPositionEntity != null) {
            passGetCarpoolEstimateInfo.setDadcode(endPositionEntity.getAdCode());
            passGetCarpoolEstimateInfo.setDlat(endPositionEntity.latitue);
            passGetCarpoolEstimateInfo.setDlng(endPositionEntity.longitude);
        }

        CarpoolInfo carpoolInfo = new CarpoolInfo();
        carpoolInfo.setType(cityType);
        carpoolInfo.setAdult(adult);
        carpoolInfo.setChild(child);
        carpoolInfo.setBaby(baby);


        if (null != mUseDate) {
            carpoolInfo.setEartime(Utils.getUTCTimeStr(mUseDate));
        }

        if (cityType == 2 && null != mUseEndDate) {
            carpoolInfo.setLatetime(Utils.getUTCTimeStr(mUseEndDate));
        }

        carpoolInfo.setShare(isShare);
        carpoolInfo.setRequest(sharingContent);
        passGetCarpoolEstimateInfo.setCarpoolInfo(carpoolInfo);


        passGetCarpoolEstimateInfo.setTime(Utils.getUTCTimeStr());
        passGetCarpoolEstimateInfo.setSpeed("");
        passGetCarpoolEstimateInfo.setDirection(0);
        passGetCarpoolEstimateInfo.setLat(0);
        passGetCarpoolEstimateInfo.setLng(0);
        passGetCarpoolEstimateInfo.setAddress("");
    }

    /**
     * Only the given position's adcode and coordinates describe the search. The other position
     * fields are zero or empty, as in the other request builders.
     */
    private PassGetRecommedPlace initPassGetRecommedPlace(PositionEntity mPositionEntity) {
        PassGetRecommedPlace mPassGetRecommedPlace = new PassGetRecommedPlace();

        if (null != mLoginInfo) {
            mPassGetRecommedPlace.setPhone(mLoginInfo.getPhone());
            mPassGetRecommedPlace.setToken(mLoginInfo.getToken());
        }
        mPassGetRecommedPlace.setSadcode(mPositionEntity.getAdCode());
        mPassGetRecommedPlace.setSlat(mPositionEntity.latitue);
        mPassGetRecommedPlace.setSlng(mPositionEntity.longitude);

        mPassGetRecommedPlace.setSig("");
        mPassGetRecommedPlace.setOptcode(Api.OptCode);

        mPassGetRecommedPlace.setTime(Utils.getUTCTimeStr());
        mPassGetRecommedPlace.setSpeed("");
        mPassGetRecommedPlace.setDirection(0);
        mPassGetRecommedPlace.setLat(0);
        mPassGetRecommedPlace.setLng(0);
        mPassGetRecommedPlace.setAddress("");
        return mPassGetRecommedPlace;
    }

    /**
     * Fills the three picker levels from 30 minutes after now, in ten-minute steps, to limitCal.
     * For example, at 14:45 minuteStep becomes 75, then 15, then 1, and hour becomes 15. Today
     * offers hours 15 to 23, the first of them from minute 10. The fourth date offers hours 0 to
     * 15, the last of them up to minute 10. From 23:30 on, hour is 24 and the dates start at
     * tomorrow.
     */
    private void setData() {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        // minute2 keeps the unwrapped value, e.g. 75. Calendar.set later rolls it into the next
        // hour when building limitCal.
        int minuteStep = calendar.get(Calendar.MINUTE) + 30;
        int minute2 = calendar.get(Calendar.MINUTE) + 30;
        if (minuteStep >= 60) {
            hour++;
        }
        // 半小时后的分钟所在的十分钟档位
        minuteStep %= 60;
        minuteStep = minuteStep / 10;

        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // hour reaches 24 only when 30 minutes from now falls on the next day, so today has no
        // slots left.
        if (hour < 24) {
            for (int i = 0; i <= mRange; i++) {//mRange是从第二天开始往后加的，所以当前会只会出现4天的情况
                if (i == 0) {

                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.today));//弹出框中第一个A==表示的是今天剩余的时间，所以 “今天”
                } else if (i == 1) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.tomorrow));
                } else if (i == 2) {
                    item = new StringBuffer();
                    // English mode shows the date as a zero-padded month and day where Chinese
                    // mode shows the day-after-tomorrow label.
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(calendar.getTime());
                        tempCal.add(Calendar.DATE, i);
                        item = new StringBuffer();
                        // Month and day below 10 get a leading zero, so March 5 becomes "03" plus
                        // the month string and "05" plus the day string.
                        if ((tempCal.get(Calendar.MONTH) + 1) < 10) {
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        } else {
                            item.append(tempCal.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                        }
                        if (tempCal.get(Calendar.DATE) < 10) {
                            item.append("0" + (tempCal.get(Calendar.DATE)) + mContext.getResources().getString(R.string.pickerview_day));
                        } else {
                            item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        }
                    } else {
                        item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
                    }

                } else {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(calendar.getTime());
                    tempCal.add(Calendar.DATE, i);
                    item = new StringBuffer();
                    if ((tempCal.get(Calendar.MONTH) + 1) < 10) {
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    } else {
                        item.append(tempCal.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                    }
                    if (tempCal.get(Calendar.DATE) < 10) {
                        item.append("0" + (tempCal.get(Calendar.DATE)) + mContext.getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    }
                }
                options1Items.add(item.toString());
            }
        } else {
            for (int i = 0; i <= mRange; i++) {
                // 凌晨今天之前是明天的情况
                if (i == 0) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.tomorrow));
                } else if (i == 1) {
                    item = new StringBuffer();
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(calendar.getTime());
                        // i + 1 days, because in this branch entry 0 is already tomorrow. For
                        // example, i = 1 is two days from now.
                        tempCal.add(Calendar.DATE, i + 1);
                        item = new StringBuffer();
                        if ((tempCal.get(Calendar.MONTH) + 1) < 10) {
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        } else {
                            item.append(tempCal.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                        }
                        if (tempCal.get(Calendar.DATE) < 10) {
                            item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        } else {
                            item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        }
                    } else {
                        item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(calendar.getTime());
                    tempCal.add(Calendar.DATE, i + 1);
                    item = new StringBuffer();
                    if ((tempCal.get(Calendar.MONTH) + 1) < 10) {
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    } else {
                        item.append(tempCal.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                    }
                    if (tempCal.get(Calendar.DATE) < 10) {
                        item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    }
                }
                options1Items.add(item.toString());
            }
        }
        // Builds the hour list for each date. The first date starts at the computed hour, the last
        // date ends at it, and the dates in between get all 24 hours.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> hour = new ArrayList<String>();
            if (i == 0) {
                if (this.hour < 24) {
                    for (int j = 0; j < 24 - this.hour; j++) {
                        hour.add((this.hour + j) + "");
                    }
                } else {
                    // In this branch this.hour is 24, so the first date (tomorrow) lists hours 0
                    // to 23.
                    for (int j = 0; j < this.hour; j++) {
                        hour.add(j + "");
                    }
                }
                if (hour.size() != 0) {
                    options2Items.add(hour);
                }
            } else if (i == options1Items.size() - 1) {
                if (this.hour < 24) {
                    for (int j = 0; j <= this.hour; j++) {
                        hour.add(j + "");
                    }
                } else {
                    // With this.hour at 24 the bound is 0, so the last date lists only hour 0.
                    for (int j = 0; j <= 24 - this.hour; j++) {
                        hour.add(j + "");
                    }
                }
                if (hour.size() != 0) {
                    options2Items.add(hour);
                }

            } else {
                for (int j = 0; j < 24; j++) {
                    hour.add(j + "");
                }
                options2Items.add(hour);
            }
        }

        // Builds one minute list per hour in the same order as the hour lists above, so
        // options3Items[d][h] belongs to options2Items[d][h].
        for (int i = 0; i < options2Items.size(); i++) {
            ArrayList<ArrayList<String>> minute1 = new ArrayList<ArrayList<String>>();
            if (i == 0) {
                if (this.hour < 24) {
                    for (int j = 0; j < 24 - this.hour; j++) {
                        ArrayList<String> minute = new ArrayList<String>();
                        if (j == 0) {
                            // The first hour starts at the rounded slot, e.g. minuteStep 1 gives
                            // 10, 20, 30, 40, 50. Later hours get all six ten-minute values.
                            for (int k = 0; k < 6 - minuteStep; k++) {
                                minute.add((minuteStep + k) * 10 + "");
                            }
                        } else {
                            for (int k = 0; k < 6; k++) {
                                minute.add(k * 10 + "");
                            }
                        }
                        minute1.add(minute);
                    }
                } else {
                    for (int j = 0; j < this.hour; j++) {
                        ArrayList<String> minute = new ArrayList<String>();
                        if (j == 0) {
                            for (int k = 0; k < 6 - minuteStep; k++) {
                                minute.add((minuteStep + k) * 10 + "");
                            }
                        } else {
                            for (int k = 0; k < 6; k++) {
                                minute.add(k * 10 + "");
                            }
                        }
                        minute1.add(minute);
                    }
                }

                if (minute1.size() != 0) {
                    options3Items.add(minute1);
                }
            } else if (i == options2Items.size() - 1) {
                if (this.hour < 24) {
                    for (int j = 0; j <= this.hour; j++) {
                        ArrayList<String> minute = new ArrayList<String>();
                        // hour here is the field, because the local hour list belongs only to the
                        // earlier loop. At the limit hour, minutes run from 0 up to minuteStep ×
                        // 10.
                        if (j == hour) {
                            for (int k = 0; k <= minuteStep; k++) {
                                minute.add((k * 10) + "");
                            }
                        } else {
                            for (int k = 0; k < 6; k++) {
                                minute.add(k * 10 + "");
                            }
                        }
                        minute1.add(minute);
                    }
                } else {
                    for (int j = 0; j <= 24 - this.hour; j++) {
                        ArrayList<String> minute = new ArrayList<String>();
                        // The single hour 0 of the last date offers minutes 0 up to minuteStep ×
                        // 10.
                        for (int k = 0; k <= minuteStep; k++) {
                            minute.add((k * 10) + "");
                        }
                        minute1.add(minute);
                    }
                }

                if (minute1.size() != 0) {
                    options3Items.add(minute1);
                }
            } else {
                for (int j = 0; j < 24; j++) {
                    ArrayList<String> minute = new ArrayList<String>();
                    for (int k = 0; k < 6; k++) {
                        minute.add(k * 10 + "");
                    }
                    minute1.add(minute);
                }
                options3Items.add(minute1);
            }
        }

        // limitCal is the same object as calendar, not a copy. It becomes now plus 30 minutes,
        // seconds kept, plus mRange days. For example, 14:45 on day D gives 15:15 on day D+3.
        limitCal = calendar;
        limitCal.set(Calendar.MINUTE, minute2);
        limitCal.add(Calendar.DAY_OF_YEAR, mRange);

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);

        pvOptions.setLabels("", mContext.getResources().getString(R.string.hour), mContext.getResources().getString(R.string.minute1));

        pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
        //设置三级列表循环与否
        pvOptions.setCyclic(false, false, false);
        // Each opening starts at the earliest slot, because the lists are rebuilt from the current
        // time.
        pvOptions.setSelectOptions(0, 0, 0);


        //返回的分别是三个级别的选中位置
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Calendar c = Calendar.getInstance();
                if (hour < 24) {
                    c.add(Calendar.DAY_OF_YEAR, options1);//手动添加日期
                } else {
                    c.add(Calendar.DAY_OF_YEAR, options1 + 1);
                }

                c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(options2Items.get(options1).get(option2)));
                c.set(Calendar.MINUTE, Integer.valueOf(options3Items.get(options1).get(option2).get(options3)));
                c.set(Calendar.SECOND, 0);

                Calendar nowCal = Calendar.getInstance();
                // A pick is accepted only if it is more than 20 minutes from the moment of
                // selection. A rejected pick clears mUseDate instead of keeping an older value.
                nowCal.add(Calendar.MINUTE, 20);
                nowCal.set(Calendar.SECOND, 0);

                if (c.getTimeInMillis() <= nowCal.getTimeInMillis()) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err));
                    mUseDate = null;
                } else {
                    mUseDate = c.getTime();
                    mTvSharingTime.setText(Date2String(mUseDate, 0));
                    mTvSharingTime.setTextColor(mContext.getResources().getColor(R.color.def_color));

                    mTvDiffSharingStartTime.setText(Date2String(mUseDate, 0));
                    mTvDiffSharingStartTime.setTextColor(mContext.getResources().getColor(R.color.def_color));

                    // The default latest time is two hours after the start, e.g. 15:10 gives
                    // 17:10. setEndData can change it.
                    c.add(Calendar.HOUR_OF_DAY, 2);

                    mUseEndDate = c.getTime();
                    mTvDiffEndtime.setText(Date2String(mUseEndDate, 0));

                    // Re-estimates because the departure time is part of the estimate request.
                    getEstimateInfo();
                }
            }
        });

    }

    /**
     * Builds the end-time picker from the chosen start to limitCal, in ten-minute steps. It opens
     * the picker itself. It works only after a start time exists, and mUseDate is set only by
     * setData's listener, so limitCal is already assigned whenever this gets past the first check.
     */
    private void setEndData() {
        if (null == mUseDate) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.please_selectstarttime));
            return;
        }

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(mUseDate);

        Calendar limitCal = this.limitCal;

        int startHour = startCal.get(Calendar.HOUR_OF_DAY);
        int startMinute = startCal.get(Calendar.MINUTE);
        // Reduces minutes to a ten-minute slot index, e.g. 15:10 gives startHour 15 and
        // startMinute 1.
        startMinute = startMinute / 10;

        int limitHour = limitCal.get(Calendar.HOUR_OF_DAY);
        int limitMinute = limitCal.get(Calendar.MINUTE);
        limitMinute = limitMinute / 10;

        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // The number of extra days is the DAY_OF_YEAR difference between the limit and the start,
        // counted across a year end. Zero means a single day running from startHour to limitHour.
        int day = limitCal.get(Calendar.DAY_OF_YEAR) - startCal.get(Calendar.DAY_OF_YEAR);
        // For example, a start of December 30 in a 365-day year (day 364) and a limit of January 2
        // (day 2) give 2 − 364 + 365 = 3 extra days.
        if (limitCal.get(Calendar.YEAR) > startCal.get(Calendar.YEAR)) {
            day += startCal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        // Same-day case: one date entry with hours from startHour to limitHour. For example, a
        // start at 15:10 and a limit at 15:15 on the same day give hour 15 with only minute 10.
        if (day == 0) {

            options1Items.add(Date2String(startCal.getTime(), 1));

            ArrayList<String> hour = new ArrayList<String>();

            for (int i = 0; i <= limitHour - startHour; i++) {
                hour.add((i + startHour) + "");
            }
            if (hour.size() != 0) {
                options2Items.add(hour);
            }

            ArrayList<ArrayList<String>> minute1 = new ArrayList<ArrayList<String>>();
            for (int i = 0; i <= limitHour - startHour; i++) {

                ArrayList<String> minute = new ArrayList<String>();
                // When start and limit share an hour, its minutes run from the start slot to the
                // limit slot. Otherwise the first hour starts at the start slot and the last hour
                // ends at the limit slot.
                if (limitHour == startHour) {
                    for (int k = startMinute; k <= limitMinute; k++) {
                        minute.add((k * 10) + "");
                    }
                } else if (i == 0) {
                    for (int k = startMinute; k < 6; k++) {
                        minute.add((k * 10) + "");
                    }
                } else if (i == limitHour - startHour) {
                    for (int k = 0; k <= limitMinute; k++) {
                        minute.add((k * 10) + "");
                    }
                } else {
                    for (int k = 0; k < 6; k++) {
                        minute.add(k * 10 + "");
                    }
                }
                minute1.add(minute);
            }

            if (minute1.size() != 0) {
                options3Items.add(minute1);
            }
        } else {
            // 添加天数
            for (int i = 0; i <= day; i++) {
                tempCal = Calendar.getInstance();
                tempCal.setTime(startCal.getTime());
                // Date entries are counted from the start's own day, which lets the listener add
                // options1 days to mUseDate directly.
                tempCal.add(Calendar.DATE, i);

                options1Items.add(Date2String(tempCal.getTime(), 1));
            }

            // The first date runs from startHour to 23, the last date from 0 to limitHour, and the
            // dates in between cover 24 hours.
            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<String> hour = new ArrayList<String>();
                if (i == 0) {
                    for (int j = 0; j < 24 - startHour; j++) {
                        hour.add((startHour + j) + "");
                    }

                    if (hour.size() != 0) {
                        options2Items.add(hour);
                    }

                } else if (i == options1Items.size() - 1) {
                    for (int j = 0; j <= limitHour; j++) {
                        hour.add(j + "");
                    }

                    if (hour.size() != 0) {
                        options2Items.add(hour);
                    }

                } else {
                    for (int j = 0; j < 24; j++) {
                        hour.add(j + "");
                    }
                    options2Items.add(hour);
                }
            }

            // Builds the minute lists in the same date and hour order as above, trimming the start
            // slot on the first hour and the limit slot on the final hour.
            for (int i = 0; i < options2Items.size(); i++) {
                ArrayList<ArrayList<String>> minute1 = new ArrayList<ArrayList<String>>();
                if (i == 0) {
                    for (int j = 0; j < 24 - startHour; j++) {
                        ArrayList<String> minute = new ArrayList<String>();
                        if (j == 0) {
                            for (int k = 0; k < 6 - startMinute; k++) {
                                minute.add((startMinute + k) * 10 + "");
                            }
                        } else {
                            for (int k = 0; k < 6; k++) {
                                minute.add(k * 10 + "");
                            }
                        }
                        minute1.add(minute);
                    }

                    if (minute1.size() != 0) {
                        options3Items.add(minute1);
                    }
                } else if (i == options2Items.size() - 1) {
                    for (int j = 0; j <= limitHour; j++) {
                        ArrayList<String> minute = new ArrayList<String>();
                        if (j == limitHour) {
                            for (int k = 0; k <= limitMinute; k++) {
                                minute.add((k * 10) + "");
                            }
                        } else {
                            for (int k = 0; k < 6; k++) {
                                minute.add(k * 10 + "");
                            }
                        }
                        minute1.add(minute);
                    }

                    if (minute1.size() != 0) {
                        options3Items.add(minute1);
                    }
                } else {
                    for (int j = 0; j < 24; j++) {
                        ArrayList<String> minute = new ArrayList<String>();
                        for (int k = 0; k < 6; k++) {
                            minute.add(k * 10 + "");
                        }
                        minute1.add(minute);
                    }
                    options3Items.add(minute1);
                }
            }
        }

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);

        pvOptions.setLabels("", mContext.getResources().getString(R.string.hour), mContext.getResources().getString(R.string.minute1));

        pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
        //设置三级列表循环与否
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);


        //返回的分别是三个级别的选中位置
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Calendar c = Calendar.getInstance();

                c.setTime(mUseDate);

                c.add(Calendar.DAY_OF_YEAR, options1);//手动添加日期

                c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(options2Items.get(options1).get(option2)));
                c.set(Calendar.MINUTE, Integer.valueOf(options3Items.get(options1).get(option2).get(options3)));
                c.set(Calendar.SECOND, 0);

                mUseEndDate = c.getTime();
                mTvDiffEndtime.setText(Date2String(mUseEndDate, 0));

                // Re-estimates because cross-city requests carry the latest time.
                getEstimateInfo();
            }
        });

        pvOptions.show();

    }

    /**
     * Creates the pickers and adapters and wires their callbacks. Every callback writes shared
     * fields (counts, requests, positions) and then re-estimates where the estimate depends on
     * them. The passenger labels start at the default of one adult.
     */
    private void init() {
        formart = new SimpleDateFormat(mContext.getResources().getString(R.string.dateformat));
        pvOptions = new OptionsPickerView<>(mContext);
        mSharingPickerView = new SharingPickerView(mContext);

        // The order here fixes the index of each request, and the request picker's selection flags
        // are read by that same index.
        lstContent.add(mContext.getString(R.string.sharingcar_have_pet));
        lstContent.add(mContext.getString(R.string.sharingcar_big_luggage));
        lstContent.add(mContext.getString(R.string.sharingcar_highway));

        mTvNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        mTvDiffNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));

        mSharingRequestPickerView = new SharingRequestPickerView(mContext, lstContent);
        mSharingRequestPickerView.setOnoptionsSelectListener(new SharingRequestPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect() {
                // Rebuilds the request string from the picker's selection flags. For example,
                // choosing the first and third options stores "first、third、", while the labels
                // drop the final separator and show "first、third".
                sharingContent = "";
                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < lstContent.size(); i++) {
                    if (mSharingRequestPickerView.getLstSelPosition().get(i)) {
                        sb.append(lstContent.get(i) + "、");
                    }
                }

                sharingContent = sb.toString();
                // With nothing chosen, both labels go back to the default request prompt.
                if (StringUtil.isEmptyString(sharingContent)) {
                    mTvSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
                    mTvDiffSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
                } else {
                    mTvSharingRequest.setText(sharingContent.substring(0, sharingContent.length() - 1));
                    mTvDiffSharingRequest.setText(sharingContent.substring(0, sharingContent.length() - 1));
                }
            }
        });

        mSharingPickerView.setOnoptionsSelectListener(new SharingPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int adult, int child, int baby) {
                // The outer class is named explicitly because the callback's parameters have the
                // same names as the fields.
                InterCityViewController.this.adult = adult;
                InterCityViewController.this.child = child;
                InterCityViewController.this.baby = baby;

                mTvNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
                mTvDiffNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));

                getEstimateInfo();
            }
        });

        mRecommedPlaceAdapter = new RecommedPlaceAdapter(mContext, lstAddr);
        mRecommedPlaceAdapter.setOnItemClickListener(new RecommedPlaceAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tapped route replaces both ends at once. The start city is also set with
                // setCity, and processStartEnd compares both ends' city values to choose the mode.
                startPositionEntity = new PositionEntity(lstAddr.get(position).getSLat(), lstAddr.get(position).getSLng(), lstAddr.get(position).getSrcadr(), lstAddr.get(position).getCityName());
                startPositionEntity.setCity(lstAddr.get(position).getCityName());
                startPositionEntity.setAdCode(lstAddr.get(position).getSadCode());

                endPositionEntity = new PositionEntity(lstAddr.get(position).getDLat(), lstAddr.get(position).getDLng(), lstAddr.get(position).getDestadr(), lstAddr.get(position).getDCityName());
                endPositionEntity.setAdCode(lstAddr.get(position).getDadCode());

                if (getOnViewControllerChangeListener() != null) {
                    // Passes the new end, serialized with JsonUtil, to the listener under request
                    // code 54, so the container learns about an end it did not choose itself.
                    getOnViewControllerChangeListener().onViewControllerChangeListener(54, JsonUtil.toJson(endPositionEntity));
                }

                processStartEnd();

                getEstimateInfo();


            }
        });

        // Route chips flow left to right in rows and wrap when a row is full.
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(mContext);
        layoutManager1.setFlexDirection(FlexDirection.ROW);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        layoutManager1.setAlignItems(AlignItems.CENTER);
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        mRlRecommedplacelist.setLayoutManager(layoutManager1);
        mRlRecommedplacelist.setAdapter(mRecommedPlaceAdapter);

        mInterCityDealPassOrderAdapter = new InterCityDealPassOrderAdapter(mContext, lstPassTrips);
        mInterCityDealPassOrderAdapter.setOnItemClickListener(new InterCityDealPassOrderAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog stays open until getPassGetCarpoolOrderInfoResult or showLoadFailMsg
                // closes it.
                showProgressDialog(mContext.getString(R.string.loading));
                mInterCityViewControllerPresenterImpl.loadPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(lstPassTrips.get(position).getOid()));
            }
        });

        mRlDealPassorderlist.setLayoutManager(new LinearLayoutManager(mContext));
        mRlDealPassorderlist.setAdapter(mInterCityDealPassOrderAdapter);
    }

    /**
     * Labels a date relative to today from the DAY_OF_YEAR difference: 0 is today, 1 is tomorrow,
     * and 2 is the day-after label (or month/day in English). Any other difference gives a
     * zero-padded month and day. A date across a year end, e.g. December 31 to January 1, gives a
     * negative difference and falls to the month/day form. Format 0 appends the formart time, and
     * format 1 returns the date label only, for picker entries.
     */
    private String Date2String(Date date, int format) {
        Calendar now = Calendar.getInstance();
        Calendar old = Calendar.getInstance();

        old.setTime(date);

        int day = old.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        // Reuses the shared item field, so this result must be turned into a String before setData
        // or another Date2String call replaces it.
        item = new StringBuffer();
        if (day == 0) {
            item.append(mContext.getResources().getString(R.string.today));
        } else if (day == 1) {
            item.append(mContext.getResources().getString(R.string.tomorrow));
        } else if (day == 2) {
            if (isEnglish) {
                if (old.get(Calendar.MONTH) + 1 < 10) {
                    item.append("0" + (old.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                } else {
                    item.append(old.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                }
                if (old.get(Calendar.DATE) < 10) {
                    item.append("0" + old.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                } else {
                    item.append(old.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                }
            } else {
                item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
            }
        } else {
            if ((old.get(Calendar.MONTH) + 1) < 10) {
                item.append("0" + (old.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
            } else {
                item.append(old.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
            }
            if (old.get(Calendar.DATE) < 10) {
                item.append("0" + old.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
            } else {
                item.append(old.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
            }
        }

        if (format == 0) {
            item.append(formart.format(old.getTime()));
        }
        return item.toString();
    }
}
