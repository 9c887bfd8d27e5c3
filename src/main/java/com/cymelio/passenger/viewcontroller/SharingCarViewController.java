/*
 * Drives the ride-sharing panel, where a passenger requests a ride or a driver publishes a trip,
 * and lists the user's unfinished orders and trips. The setters for business type, start and end
 * all call processStartEnd. When routeReady, it shows the booking form and asks for a price
 * estimate; otherwise it shows the role and city tabs with the unfinished lists. Every network
 * call goes through mHttpRequestTask and comes back in OnHttpResponse, keyed by RequestCode, where
 * the answers update shared fields such as mEstimate, lstPassOrders and trips. A Timer started by
 * startGetOrderTimer posts to mHandler every five seconds to refresh the unfinished lists until
 * stopGetOrderTimer runs.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ShareCarDrMapActivity;
import com.cymelio.passenger.activity.ShareCarPassMapActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.InterCityDealPassOrderAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.CarpoolInfo;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.DrGetUnfinishRideTripListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGenerateCarpoolOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.cymelio.passenger.widget.pickerview.SharingPickerView;
import com.cymelio.passenger.widget.pickerview.SharingRequestPickerView;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 顺风车（业务类型 4）：乘客发布订单（人数、出发时间、出行要求、拼车或不拼车的价格），或以车主身份
 * 发布行程（空座、出发时间）。起终点不全时列出未完成的乘客订单和车主行程，点击打开各自的地图页。
 */
public class SharingCarViewController extends ViewController<String> implements OnHttpResponseListener {
    /** 1 乘客，2 车主 */
    private static final int ROLE_PASSENGER = 1, ROLE_DRIVER = 2;
    /**
     * Number of days offered in the time picker: today, tomorrow and two more.
     */
    private static final int DAYS = 4;

    TextView mTvPassenger;
    TextView mTvDriver;
    TextView mTvCity;
    TextView mTvAcrosscity;
    LinearLayout mLlSameCitySharingRequest;
    LinearLayout mLlDiffCitySharingRequest;
    LinearLayout mLlPrice;
    TextView mTvNumPassenger;
    TextView mTvDiffNumPassenger;
    TextView mTvSharingTime;
    TextView mTvSharingRequest;
    TextView mTvShareTip;
    TextView mTvNoShareTip;
    TextView mTvShareEstimateinfo;
    TextView mTvNoShareEstimateinfo;
    LinearLayout mLlRoleType;
    LinearLayout mLlCityType;
    RecyclerView mRlDealDrorderlist;
    RecyclerView mRlDealPassorderlist;
    LinearLayout mLlPassunfinishiorder;
    RelativeLayout mRlroot;
    TextView mTvStart;
    TextView mTvEnd;
    Button mBtnSharingConfirm;
    TextView mTvDiffEndtime;
    TextView mTvDiffSharingStartTime;
    TextView mTvDiffSharingRequest;
    View view_passenger;
    View view_driver;
    View view_city;
    View view_acrosscity;

    /**
     * A single task serves every request; its listener is this controller, set in the constructor.
     */
    private final Context mContext;
    private final HttpRequestTask mHttpRequestTask = new HttpRequestTask();
    private LoginInfo mLoginInfo;
    private int mBisType;
    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;

    private int role = ROLE_PASSENGER;
    /** 1 同城，2 跨城（由起终点城市决定） */
    private int cityType = 2;
    /** 1 拼车，0 不拼车 */
    private int isShare = 1;
    /**
     * Passenger counts come from the people picker. For a driver, adult is read as the seat count.
     * initOrder resets them to 1, 0 and 0.
     */
    private int adult = 1, child, baby;
    /**
     * Earliest departure and, for cross-city trips, latest departure. Both are null until picked,
     * and initOrder clears them.
     */
    private Date mUseDate, mUseEndDate;
    /**
     * The chosen trip requirements joined with "、"; empty means none.
     */
    private String sharingContent = "";
    /**
     * The last successful estimate for the current inputs. getEstimateInfo sets it to null on
     * every change; the confirm button and the price checks read it.
     */
    private PassGetCarpoolEstimateInfoResult mEstimate;

    private OptionsPickerView<String> pvOptions;
    private SharingPickerView mSharingPickerView;
    private SharingRequestPickerView mSharingRequestPickerView;
    /**
     * Requirement labels in picker order; index i matches position i of the picker's selection
     * flags.
     */
    private final List<String> lstContent = new ArrayList<>();
    /**
     * lstDrTrips mirrors trips row by row so that the order adapter can show trips. A click uses
     * the same index in trips.
     */
    private final List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstPassOrders = new ArrayList<>();
    private final List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstDrTrips = new ArrayList<>();
    private final List<DrGetUnfinishRideTripListResult.TripsBean> trips = new ArrayList<>();
    private InterCityDealPassOrderAdapter mPassOrderAdapter;
    private InterCityDealPassOrderAdapter mDrTripAdapter;
    /** 车主点开的行程中要打开的乘客订单 */
    private String intentOid;

    private Timer mGetOrderTimer;
    /**
     * The Timer runs on its own thread, so it only posts a message here. This Handler, created
     * with the controller, sends both list requests on the controller's thread. Nothing is polled
     * while logged out.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mLoginInfo != null) {
                mHttpRequestTask.requestPassGetUnfinishRideOrderList(initUnfinishList());
                mHttpRequestTask.requestDrGetUnfinishRideTripList(initUnfinishList());
            }
        }
    };

    public SharingCarViewController(Context context) {
        super(context);
        mContext = context;
        // Registered before any request, so every answer reaches OnHttpResponse.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_sharingcar;
    }

    @Override
    protected void onCreatedView(View view) {
        ButterKnife.bind(this, view);
        // Builds the pickers and adapters. It ends with showPeople and showRole; showRole also
        // calls getEstimateInfo, which only resets the price labels until the route is ready.
        pvOptions = new OptionsPickerView<>(mContext);
        mSharingPickerView = new SharingPickerView(mContext);
        lstContent.add(mContext.getString(R.string.sharingcar_have_pet));
        lstContent.add(mContext.getString(R.string.sharingcar_big_luggage));
        lstContent.add(mContext.getString(R.string.sharingcar_highway));
        mSharingRequestPickerView = new SharingRequestPickerView(mContext, lstContent);
        mSharingRequestPickerView.setOnoptionsSelectListener(new SharingRequestPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect() {
                // Rebuilds the text from the selection flags in list order; for example, pet and
                // highway chosen give those two labels joined with "、". With nothing chosen, the
                // placeholder comes back.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < lstContent.size(); i++) {
                    if (mSharingRequestPickerView.getLstSelPosition().get(i)) {
                        sb.append(sb.length() == 0 ? "" : "、").append(lstContent.get(i));
                    }
                }
                sharingContent = sb.toString();
                String text = sharingContent.isEmpty() ? mContext.getString(R.string.sharingcar_trip_request) : sharingContent;
                mTvSharingRequest.setText(text);
                mTvDiffSharingRequest.setText(text);
            }
        });
        mSharingPickerView.setOnoptionsSelectListener(new SharingPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int adult, int child, int baby) {
                // A change in passengers changes the price, so a new estimate is requested.
                SharingCarViewController.this.adult = adult;
                SharingCarViewController.this.child = child;
                SharingCarViewController.this.baby = baby;
                showPeople();
                getEstimateInfo();
            }
        });
        mPassOrderAdapter = new InterCityDealPassOrderAdapter(mContext, lstPassOrders, R.string.rides_unfinished_ride);
        mPassOrderAdapter.setOnItemClickListener(new InterCityDealPassOrderAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Fetches the order detail; the map page opens from the response.
                showProgressDialog(mContext.getString(R.string.loading));
                mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(lstPassOrders.get(position).getOid()));
            }
        });
        mDrTripAdapter = new InterCityDealPassOrderAdapter(mContext, lstDrTrips, R.string.rides_unfinished_trip);
        mDrTripAdapter.setOnItemClickListener(new InterCityDealPassOrderAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The trip's own oid is kept so that openTrip can open that passenger's order.
                intentOid = trips.get(position).getOid();
                showProgressDialog(mContext.getString(R.string.loading));
                mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(trips.get(position).getTid()));
            }
        });
        mRlDealPassorderlist.setLayoutManager(new LinearLayoutManager(mContext));
        mRlDealPassorderlist.setAdapter(mPassOrderAdapter);
        mRlDealDrorderlist.setLayoutManager(new LinearLayoutManager(mContext));
        mRlDealDrorderlist.setAdapter(mDrTripAdapter);
        showPeople();
        showRole();
    }

    @Override
    protected void onBindView(String data) {
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.mLoginInfo = loginInfo;
    }

    /**
     * Each of these setters reruns processStartEnd, which reads the view fields, so they only work
     * after onCreatedView.
     */
    public void setBisType(int bisType) {
        this.mBisType = bisType;
        processStartEnd();
    }

    public void setStartPositionEntity(PositionEntity startPositionEntity) {
        this.startPositionEntity = startPositionEntity;
        processStartEnd();
    }

    public void setEndPositionEntity(PositionEntity endPositionEntity) {
        this.endPositionEntity = endPositionEntity;
        processStartEnd();
    }

    /** 每 5 秒查一次未完成的订单和行程，已在查时不重复开始 */
    public void startGetOrderTimer() {
        // A second call while the timer runs is ignored. After stopGetOrderTimer, a new Timer is
        // created, because a cancelled Timer cannot schedule again. The first run is immediate
        // (delay 0), then one follows every 5000 ms.
        if (mGetOrderTimer == null) {
            mGetOrderTimer = new Timer();
            mGetOrderTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(0);
                }
            }, 0, 5000);
        }
    }

    public void stopGetOrderTimer() {
        if (mGetOrderTimer != null) {
            mGetOrderTimer.cancel();
            mGetOrderTimer = null;
        }
    }

    /**
     * The form only applies to business type 4 with both ends chosen.
     */
    private boolean routeReady() {
        return mBisType == 4 && startPositionEntity != null && endPositionEntity != null;
    }

    /** 起终点齐全时显示表单（同城或跨城由两端城市决定），否则显示身份、市内/跨城标签和未完成的订单 */
    private void processStartEnd() {
        if (routeReady()) {
            // Equal city names mean same-city (1); otherwise the trip is cross-city (2). This
            // overrides whichever tab the user picked.
            cityType = StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity()) ? 1 : 2;
            UiUtils.setGone(mLlPassunfinishiorder, mLlCityType);
            UiUtils.setVisible(mBtnSharingConfirm);
            if (cityType == 1) {
                UiUtils.setVisible(mLlSameCitySharingRequest);
                UiUtils.setGone(mLlDiffCitySharingRequest);
            } else {
                UiUtils.setVisible(mLlDiffCitySharingRequest);
                UiUtils.setGone(mLlSameCitySharingRequest);
            }
            // The estimate depends on the endpoints and the city type, so it is refreshed whenever
            // they change.
            getEstimateInfo();
        } else {
            UiUtils.setVisible(mLlCityType);
            UiUtils.setGone(mLlSameCitySharingRequest, mLlDiffCitySharingRequest, mBtnSharingConfirm, mLlPrice);
            // The price row is hidden as well, so no stale price shows when an end is cleared.
            showUnfinished();
        }
        // The tab that matches cityType is highlighted in both branches.
        showTab(cityType == 1 ? mTvCity : mTvAcrosscity, cityType == 1 ? view_city : view_acrosscity,
                cityType == 1 ? mTvAcrosscity : mTvCity, cityType == 1 ? view_acrosscity : view_city);
        // Same-city trips show bare addresses; cross-city trips put the city in front as
        // city-address.
        mTvStart.setText(startPositionEntity == null ? "" : address(startPositionEntity));
        mTvEnd.setText(endPositionEntity == null ? "" : address(endPositionEntity));
    }

    private String address(PositionEntity entity) {
        return cityType == 1 ? entity.getAddress() : entity.getCity() + "-" + entity.getAddress();
    }

    /**
     * Using invisible rather than gone keeps the underline's space, so the tabs do not shift.
     */
    private void showTab(TextView on, View onLine, TextView off, View offLine) {
        on.setTextColor(mContext.getResources().getColor(R.color.orange));
        off.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
        UiUtils.setVisible(onLine);
        UiUtils.setInvisible(offLine);
    }

    /**
     * The role changes the button text, the people label and whether a price is needed.
     */
    private void showRole() {
        if (role == ROLE_PASSENGER) {
            showTab(mTvPassenger, view_passenger, mTvDriver, view_driver);
            mBtnSharingConfirm.setText(R.string.sharingcar_trip_confirm);
        } else {
            showTab(mTvDriver, view_driver, mTvPassenger, view_passenger);
            mBtnSharingConfirm.setText(R.string.rides_publish_trip);
        }
        showPeople();
        getEstimateInfo();
    }

    private void showPeople() {
        // For a driver, the seat label is followed by adult alone, so adult 3 shows the label then
        // 3. For a passenger, the sum is shown: 2+1+1 shows 4 and the person label. Both forms
        // share this text.
        String text = role == ROLE_DRIVER ? mContext.getString(R.string.rides_seat_num) + adult
                : (adult + child + baby) + mContext.getString(R.string.preson);
        mTvNumPassenger.setText(text);
        mTvDiffNumPassenger.setText(text);
    }

    private void showUnfinished() {
        // Unfinished items show only while the form is hidden, and each list shows only when it
        // has rows.
        boolean any = !lstPassOrders.isEmpty() || !lstDrTrips.isEmpty();
        if (any && !routeReady()) {
            UiUtils.setVisible(mLlPassunfinishiorder);
        } else {
            UiUtils.setGone(mLlPassunfinishiorder);
        }
        if (lstPassOrders.isEmpty()) {
            UiUtils.setGone(mRlDealPassorderlist);
        } else {
            UiUtils.setVisible(mRlDealPassorderlist);
        }
        if (lstDrTrips.isEmpty()) {
            UiUtils.setGone(mRlDealDrorderlist);
        } else {
            UiUtils.setVisible(mRlDealDrorderlist);
        }
    }

    /** 乘客身份、起终点齐全时预估两种价格；车主发布行程不需要价格 */
    private void getEstimateInfo() {
        // The old price is cleared first, so a changed input never keeps a stale amount or an
        // enabled button.
        mEstimate = null;
        mTvShareEstimateinfo.setText(R.string.rides_no_price);
        mTvNoShareEstimateinfo.setText(R.string.rides_no_price);
        if (!routeReady()) {
            return;
        }
        // Drivers publish without a price, so the button is enabled at once.
        if (role == ROLE_DRIVER) {
            UiUtils.setGone(mLlPrice);
            mBtnSharingConfirm.setEnabled(true);
            return;
        }
        UiUtils.setVisible(mLlPrice);
        // The button stays disabled until an estimate arrives with a price for the chosen share
        // option.
        mBtnSharingConfirm.setEnabled(false);
        // When start and end have the same address, an error toast shows, no request is sent and
        // the button stays disabled.
        if (StringUtil.isEqualsString(startPositionEntity.getAddress(), endPositionEntity.getAddress())) {
            UiUtils.show(mContext, mContext.getString(R.string.startend_err));
            return;
        }
        PassGetCarpoolEstimateInfo estimate = new PassGetCarpoolEstimateInfo();
        if (mLoginInfo != null) {
            estimate.setPhone(mLoginInfo.getPhone());
            estimate.setToken(mLoginInfo.getToken());
        }
        estimate.setOptcode(Api.OptCode);
        estimate.setSig("");
        estimate.setOtype(2);
        estimate.setBistype(4);
        estimate.setSadcode(startPositionEntity.getAdCode());
        estimate.setSlat(startPositionEntity.latitue);
        estimate.setSlng(startPositionEntity.longitude);
        estimate.setDadcode(endPositionEntity.getAdCode());
        estimate.setDlat(endPositionEntity.latitue);
        estimate.setDlng(endPositionEntity.longitude);
        // mEstimate was just set to null, so the estimate request carries no amounts or distance.
        estimate.setCarpoolInfo(initCarpoolInfo());
        estimate.setTime(Utils.getUTCTimeStr());
        estimate.setSpeed("");
        estimate.setAddress("");
        mHttpRequestTask.requestPassGetRideEstimateInfo(estimate);
    }

    /**
     * Used by both the estimate and the order request. A charge with sFlag 0 fills amount (riding
     * alone), any other flag fills samount, and the mileage goes in as distance.
     */
    private CarpoolInfo initCarpoolInfo() {
        CarpoolInfo info = new CarpoolInfo();
        info.setType(cityType);
        info.setAdult(adult);
        info.setChild(child);
        info.setBaby(baby);
        info.setShare(isShare);
        info.setRequest(sharingContent);
        if (mUseDate != null) {
            info.setEartime(Utils.getUTCTimeStr(mUseDate));
        }
        // The latest time is sent only for cross-city trips.
        if (cityType == 2 && mUseEndDate != null) {
            info.setLatetime(Utils.getUTCTimeStr(mUseEndDate));
        }
        if (mEstimate != null && mEstimate.getCharges() != null) {
            for (PassGetCarpoolEstimateInfoResult.ChargesBean charge : mEstimate.getCharges()) {
                if (charge.getSFlag() == 0) {
                    info.setAmount(charge.getAmount());
                } else {
                    info.setSamount(charge.getAmount());
                }
            }
            info.setDistance(mEstimate.getMileage());
        }
        return info;
    }

    /**
     * True when the estimate holds a charge whose sFlag equals share: 1 for sharing, 0 for riding
     * alone.
     */
    private boolean hasPrice(int share) {
        if (mEstimate == null || mEstimate.getCharges() == null) {
            return false;
        }
        for (PassGetCarpoolEstimateInfoResult.ChargesBean charge : mEstimate.getCharges()) {
            if (charge.getSFlag() == share) {
                return true;
            }
        }
        return false;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStart:
                // The host chooses start and end; this controller only sends the request code.
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_SHARING_START, "");
                }
                break;
            case R.id.tvEnd:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_SHARING_END, "");
                }
                break;
            case R.id.rl_passenger:
                role = ROLE_PASSENGER;
                showRole();
                break;
            case R.id.rl_driver:
                role = ROLE_DRIVER;
                showRole();
                break;
            case R.id.rl_city:
                // Once both ends are chosen, the city type is fixed by them, so tapping the other
                // tab only shows a tip. Before that, the tab only changes the highlight and the
                // address format.
                if (routeReady() && cityType != 1) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharingcar_tip));
                } else {
                    cityType = 1;
                    processStartEnd();
                }
                break;
            case R.id.rl_acrosscity:
                if (routeReady() && cityType != 2) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharingcar_tip1));
                } else {
                    cityType = 2;
                    processStartEnd();
                }
                break;
            case R.id.ll_sharing_passengernum:
            case R.id.ll_diff_sharing_passengernum:
                mSharingPickerView.show();
                break;
            case R.id.ll_sharing_time:
            case R.id.tv_diff_starttime:
                showTimePicker(false);
                break;
            case R.id.tv_diff_endtime:
                // The latest time is compared against the start time, so the start must be picked
                // first.
                if (mUseDate == null) {
                    UiUtils.show(mContext, mContext.getString(R.string.please_selectstarttime));
                    return;
                }
                showTimePicker(true);
                break;
            case R.id.ll_sharing_detail:
            case R.id.tv_diff_sharing_request:
                mSharingRequestPickerView.show();
                break;
            case R.id.ll_share_estimateinfo:
                // 1 picks sharing and 0 picks riding alone.
                chooseShare(1);
                break;
            case R.id.ll_noshare_estimateinfo:
                chooseShare(0);
                break;
            case R.id.btnSharingConfirm:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the chosen price tile and enables confirm only if the estimate priced that
     * option.
     */
    private void chooseShare(int share) {
        isShare = share;
        int on = mContext.getResources().getColor(R.color.orange);
        int off = mContext.getResources().getColor(R.color.black);
        mTvShareTip.setTextColor(share == 1 ? on : off);
        mTvShareEstimateinfo.setTextColor(share == 1 ? on : off);
        mTvNoShareTip.setTextColor(share == 0 ? on : off);
        mTvNoShareEstimateinfo.setTextColor(share == 0 ? on : off);
        mBtnSharingConfirm.setEnabled(hasPrice(share));
    }

    /** 检查顺序：登录、人数（拼车不超过 4 人）、出发时间（半小时之后）、跨城的最晚时间、价格 */
    private void confirm() {
        // When not logged in, the login page opens and nothing is sent.
        if (mLoginInfo == null) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Only passengers who share are limited: 2 adults, 2 children and 1 baby make 5 > 4 and
        // are refused, while choosing to ride alone lets them through.
        if (role == ROLE_PASSENGER && isShare == 1 && adult + child + baby > 4) {
            UiUtils.show(mContext, mContext.getString(R.string.sharecar_psgnum_err));
            return;
        }
        // Same-city and cross-city trips use different wording for a missing start time.
        if (mUseDate == null) {
            UiUtils.show(mContext, mContext.getString(cityType == 1 ? R.string.sharecar_selecttime : R.string.sharecar_selectearlytime));
            return;
        }
        if (cityType == 2 && mUseEndDate == null) {
            UiUtils.show(mContext, mContext.getString(R.string.sharecar_selectlastesttime));
            return;
        }
        // Checked again here, because the time may have been picked long before confirming.
        if (mUseDate.getTime() <= Utils.getHalfHourDate().getTime()) {
            UiUtils.show(mContext, mContext.getString(R.string.sharecar_time_err));
            return;
        }
        // Drivers skip the price check; passengers need a charge for the chosen share option.
        if (role == ROLE_PASSENGER && !hasPrice(isShare)) {
            UiUtils.show(mContext, mContext.getString(R.string.sharecar_generate_err));
            return;
        }
        // Both roles use the same request shape, and the role picks the endpoint below. Addresses,
        // adcodes and coordinates come from the two positions.
        PassGenerateCarpoolOrder order = new PassGenerateCarpoolOrder();
        order.setPhone(mLoginInfo.getPhone());
        order.setToken(mLoginInfo.getToken());
        order.setOptcode(Api.OptCode);
        order.setSig("");
        order.setMaptype("" + Common.mapType);
        order.setOtype(2);
        order.setBistype(4);
        order.setSadcode(startPositionEntity.getAdCode());
        order.setSlat(startPositionEntity.latitue);
        order.setSlng(startPositionEntity.longitude);
        order.setSrcadr(startPositionEntity.getAddress());
        order.setDadcode(endPositionEntity.getAdCode());
        order.setDlat(endPositionEntity.latitue);
        order.setDlng(endPositionEntity.longitude);
        order.setDestadr(endPositionEntity.getAddress());
        order.setCarpoolInfo(initCarpoolInfo());
        order.setTime(Utils.getUTCTimeStr());
        order.setSpeed("");
        order.setAddress("");
        // The dialog stays up until the answer is handled in OnHttpResponse.
        showProgressDialog(mContext.getString(R.string.loading));
        if (role == ROLE_PASSENGER) {
            mHttpRequestTask.requestPassGenerateRideOrder(order);
        } else {
            mHttpRequestTask.requestDrGenerateRideOrder(order);
        }
    }

    /**
     * 日期（今天起 4 天）、小时、十分钟一档的分钟。最早时间须在半小时之后；最晚时间不能早于最早时间。
     */
    private void showTimePicker(final boolean latest) {
        // The three columns are built fresh each time, and the picker opens at today, hour 0,
        // minute 0.
        final ArrayList<String> days = new ArrayList<>();
        ArrayList<String> hours = new ArrayList<>();
        ArrayList<String> minutes = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            // day moves forward after each label, so entries 2 and 3 show the dates two and three
            // days ahead.
            days.add(i == 0 ? mContext.getString(R.string.today) : i == 1 ? mContext.getString(R.string.tomorrow) : format.format(day.getTime()));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        for (int h = 0; h < 24; h++) {
            hours.add(String.valueOf(h));
        }
        for (int m = 0; m < 6; m++) {
            minutes.add(String.valueOf(m * 10));
        }
        // The picker takes nested lists per option. A single hour list and a single minute list
        // are wrapped, so every day offers the same 24 hours and six minute steps.
        ArrayList<ArrayList<String>> hourColumn = new ArrayList<>();
        hourColumn.add(hours);
        ArrayList<ArrayList<ArrayList<String>>> minuteColumn = new ArrayList<>();
        ArrayList<ArrayList<String>> minuteOfHour = new ArrayList<>();
        minuteOfHour.add(minutes);
        minuteColumn.add(minuteOfHour);
        pvOptions.setPicker(days, hourColumn, minuteColumn, false);
        pvOptions.setLabels("", mContext.getString(R.string.hour), mContext.getString(R.string.minute1));
        pvOptions.setTitle(mContext.getString(R.string.select_time));
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The time is rebuilt from now: options 1, 8 and 3 give tomorrow at 08:30, with
                // seconds and milliseconds set to zero.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_YEAR, options1);
                c.set(Calendar.HOUR_OF_DAY, option2);
                c.set(Calendar.MINUTE, options3 * 10);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (!latest) {
                    // A start time not later than the half-hour mark is refused, and nothing
                    // changes.
                    if (c.getTimeInMillis() <= Utils.getHalfHourDate().getTime()) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharecar_time_err));
                        return;
                    }
                    mUseDate = c.getTime();
                    mTvSharingTime.setText(days.get(options1) + " " + timeText(c));
                    mTvDiffSharingStartTime.setText(days.get(options1) + " " + timeText(c));
                    // A latest time that is now earlier than the new start is dropped and its
                    // label reset.
                    if (mUseEndDate != null && mUseEndDate.before(mUseDate)) {
                        mUseEndDate = null;
                        mTvDiffEndtime.setText(R.string.sharingcar_latest_time);
                    }
                } else {
                    // before is strict, so a latest time equal to the start is accepted.
                    if (c.getTime().before(mUseDate)) {
                        UiUtils.show(mContext, mContext.getString(R.string.rides_time_order_err));
                        return;
                    }
                    mUseEndDate = c.getTime();
                    mTvDiffEndtime.setText(days.get(options1) + " " + timeText(c));
                }
                // Every accepted time change refreshes the estimate.
                getEstimateInfo();
            }
        });
        pvOptions.show();
    }

    /**
     * Zero-padded, so 8 and 0 become "08:00"; Locale.US keeps the digits ASCII.
     */
    private static String timeText(Calendar c) {
        return String.format(Locale.US, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /** 发布成功后表单复位：保留起点，清掉终点、时间和要求，人数回到 1 */
    private void initOrder() {
        // processStartEnd then sees no end point and switches back to the unfinished lists; the
        // host is told through REQUEST_CODE_INITORDER.
        adult = 1;
        child = 0;
        baby = 0;
        mUseDate = null;
        mUseEndDate = null;
        sharingContent = "";
        mSharingRequestPickerView.clearRequest();
        mTvSharingRequest.setText(R.string.sharingcar_trip_request);
        mTvDiffSharingRequest.setText(R.string.sharingcar_trip_request);
        mTvSharingTime.setText(R.string.sharingcar_trip_time);
        mTvDiffSharingStartTime.setText(R.string.sharingcar_earliest_time);
        mTvDiffEndtime.setText(R.string.sharingcar_latest_time);
        endPositionEntity = null;
        showPeople();
        processStartEnd();
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_INITORDER, "");
        }
    }

    /**
     * Reads mLoginInfo without a check; it is only called from mHandler after the login check. It
     * asks for page 1 with sort mode 2 and type 1, and the same request serves both the passenger
     * order list and the driver trip list.
     */
    private PassGetUnfinishCarpoolOrderList initUnfinishList() {
        PassGetUnfinishCarpoolOrderList list = new PassGetUnfinishCarpoolOrderList();
        list.setPhone(mLoginInfo.getPhone());
        list.setToken(mLoginInfo.getToken());
        list.setSig("");
        PassGetUnfinishCarpoolOrderList.Sort sort = new PassGetUnfinishCarpoolOrderList.Sort();
        sort.setMode(2);
        sort.setType(1);
        list.setSort(sort);
        list.setPage(1);
        list.setTime(Utils.getUTCTimeStr());
        list.setSpeed("");
        list.setAddress("");
        return list;
    }

    /**
     * Login fields are left unset when no one is logged in; the same holds for the trip request
     * below.
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oid) {
        PassGetRideOrderInfo info = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            info.setPhone(mLoginInfo.getPhone());
            info.setToken(mLoginInfo.getToken());
        }
        info.setSig("");
        info.setOid(oid);
        info.setTime(Utils.getUTCTimeStr());
        info.setSpeed("");
        info.setAddress("");
        return info;
    }

    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        DrGetRideTripInfo info = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            info.setPhone(mLoginInfo.getPhone());
            info.setToken(mLoginInfo.getToken());
        }
        info.setSig("");
        info.setTid(tid);
        info.setTime(Utils.getUTCTimeStr());
        info.setSpeed("");
        info.setAddress("");
        return info;
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // A failed request only closes the progress dialog; no message is shown and the buttons
        // keep their state.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_PassGetRideEstimateInfo:
                PassGetCarpoolEstimateInfoResult estimate = JsonUtil.fromJson(response, PassGetCarpoolEstimateInfoResult.class);
                // An estimate that arrives after the route was cleared, or after the role switched
                // to driver, is ignored.
                if (!routeReady() || role != ROLE_PASSENGER) {
                    return;
                }
                if (estimate.getErrNo() == 0 && estimate.getCharges() != null) {
                    mEstimate = estimate;
                    DecimalFormat df = new DecimalFormat("#0.00");
                    for (PassGetCarpoolEstimateInfoResult.ChargesBean charge : estimate.getCharges()) {
                        // sFlag 0 goes to the price for riding alone and any other flag to the
                        // sharing price, with two decimals: 12.5 shows as 12.50.
                        TextView price = charge.getSFlag() == 0 ? mTvNoShareEstimateinfo : mTvShareEstimateinfo;
                        price.setText(df.format(charge.getAmount()) + mContext.getString(R.string.uint));
                    }
                    // Enabled only if the share option currently chosen has a charge.
                    mBtnSharingConfirm.setEnabled(hasPrice(isShare));
                } else {
                    UiUtils.show(mContext, StringUtil.isEmptyString(estimate.getMsg()) ? mContext.getString(R.string.estimate_loading_err) : estimate.getMsg());
                }
                break;
            case UI_REQUEST_PassGenerateRideOrder:
            case UI_REQUEST_DrGenerateRideOrder:
                PassGenerateCarpoolOrderResult generated = JsonUtil.fromJson(response, PassGenerateCarpoolOrderResult.class);
                // Error 241 sends the user to the login page.
                if (generated.getErrNo() == 241) {
                    dismissProgressDialog();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else if (generated.getErrNo() == 0 && !StringUtil.isEmptyString(generated.getOId())) {
                    // Success needs both errNo 0 and a non-empty order id. The form is reset
                    // before branching, and the request code alone decides what follows.
                    initOrder();
                    if (requestCode == RequestCode.UI_REQUEST_PassGenerateRideOrder) {
                        UiUtils.show(mContext, mContext.getString(R.string.generate_success));
                        // For a passenger the dialog stays open; the order-detail answer closes it
                        // and opens the map page.
                        mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(generated.getOId()));
                    } else {
                        dismissProgressDialog();
                        UiUtils.show(mContext, mContext.getString(R.string.rides_publish_success));
                        // For a driver, the lists refresh at once instead of waiting for the next
                        // timer tick.
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    dismissProgressDialog();
                    UiUtils.show(mContext, StringUtil.isEmptyString(generated.getMsg()) ? mContext.getString(R.string.generate_err) : generated.getMsg());
                }
                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                dismissProgressDialog();
                PassGetRideOrderInfoResult info = JsonUtil.fromJson(response, PassGetRideOrderInfoResult.class);
                // The whole detail result goes to the map page as "orders", with the order id as
                // "oid".
                if (info.getErrNo() == 0 && info.getOrderinfo() != null) {
                    Intent intent = new Intent(mContext, ShareCarPassMapActivity.class);
                    intent.putExtra("oid", info.getOrderinfo().getOId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orders", info);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_getorderdetail_failed));
                }
                break;
            case UI_REQUEST_DrGetRideTripInfo:
                dismissProgressDialog();
                DrGetRideTripInfoResult trip = JsonUtil.fromJson(response, DrGetRideTripInfoResult.class);
                if (trip.getErrNo() != 0 || trip.getTrip() == null) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_getorderdetail_failed));
                } else if (trip.getTrip().getOrders() == null || trip.getTrip().getOrders().isEmpty()) {
                    // A trip without passengers has nothing to open.
                    UiUtils.show(mContext, mContext.getString(R.string.rides_trip_no_passenger));
                } else {
                    openTrip(trip);
                }
                break;
            case UI_REQUEST_PassGetUnfinishRideOrderList:
                PassGetUnfinishCarpoolOrderListResult orders = JsonUtil.fromJson(response, PassGetUnfinishCarpoolOrderListResult.class);
                // The lists are replaced only on success; a failed poll keeps the previous rows.
                if (orders.getErrNo() == 0 && orders.getOrders() != null) {
                    lstPassOrders.clear();
                    lstPassOrders.addAll(orders.getOrders());
                    mPassOrderAdapter.notifyDataSetChanged();
                    showUnfinished();
                }
                break;
            case UI_REQUEST_DrGetUnfinishRideTripList:
                DrGetUnfinishRideTripListResult list = JsonUtil.fromJson(response, DrGetUnfinishRideTripListResult.class);
                if (list.getErrNo() == 0 && list.getTrips() != null) {
                    trips.clear();
                    trips.addAll(list.getTrips());
                    lstDrTrips.clear();
                    for (DrGetUnfinishRideTripListResult.TripsBean bean : trips) {
                        // Each trip becomes a row whose oid holds the trip id, so the order
                        // adapter can list trips.
                        PassGetUnfinishCarpoolOrderListResult.OrdersBean row = new PassGetUnfinishCarpoolOrderListResult.OrdersBean();
                        row.setOid(bean.getTid());
                        lstDrTrips.add(row);
                    }
                    mDrTripAdapter.notifyDataSetChanged();
                    showUnfinished();
                }
                break;
            default:
                break;
        }
    }

    /** 车主的行程：打开点中的乘客订单（没有时第一位乘客）的地图页 */
    private void openTrip(DrGetRideTripInfoResult result) {
        DrGetRideTripInfoResult.TripBean.OrderBean order = result.getTrip().getOrders().get(0);
        // The loop has no break: if several orders match intentOid, the last one wins, and if none
        // match, the first order stays.
        for (DrGetRideTripInfoResult.TripBean.OrderBean bean : result.getTrip().getOrders()) {
            if (StringUtil.isEqualsString(bean.getOid(), intentOid)) {
                order = bean;
            }
        }
        // Copies the chosen passenger's details into a TripBean; the full trip result also goes
        // along as "orders".
        TripBean tripBean = new TripBean();
        tripBean.setName(order.getPName());
        tripBean.setTime(order.getUcTime());
        tripBean.setPassNum(order.getPassNum());
        tripBean.setOid(order.getOid());
        tripBean.setPhone(order.getPPhone());
        tripBean.setState(order.getEvaluate());
        tripBean.setHeadurl(order.getHeadUrl());
        tripBean.setAmount(order.getExpenses());
        tripBean.setStartPositionEntity(new PositionEntity(order.getSLat(), order.getSLng(), order.getSrcadr(), ""));
        tripBean.setEndPositionEntity(new PositionEntity(order.getDLat(), order.getDLng(), order.getDestadr(), ""));
        Intent intent = new Intent(mContext, ShareCarDrMapActivity.class);
        intent.putExtra("oid", order.getOid());
        Bundle bundle = new Bundle();
        bundle.putSerializable("trip", tripBean);
        bundle.putSerializable("orders", result);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
