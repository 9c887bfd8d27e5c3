/*
 * Collects a car-rental booking and submits it in two server round trips. The first is an estimate
 * request built with amount 0. After the user confirms the returned days, amount and deposit in a
 * dialog, the second is an order request carrying the estimated amount. City, store and address
 * choices are delegated to the host through send and come back as JSON in
 * onActivityInteracteViewListener, then are redrawn by showCities or showPlaces. The two home
 * switches decide whether each side uses a PositionEntity or a Store, and estimate and
 * initLeaseOrder read only the active one.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GenerateLeaseOrder;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.Store;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.EasySwitchButton;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 租车（业务类型 10 自驾、12 带驾；在叫车页的地图控制器里是订单类型 12 的一栏）：取车和还车的城市、
 * 门店或送取车地址（送车上门 / 上门取车开关）、取还车时间和租期、带驾、备注，预估后确认下单。
 * 选城市、门店和地址都交给宿主界面（事件 22/23、19/21、18/20），结果经 onActivityInteracteViewListener
 * 回来（12/13 城市、15/16 门店、10/11 地址）。
 */
public class RentCarViewController extends ViewController<String> implements OnActivityInteracteViewListener, OnHttpResponseListener {
    /** 取车至少提前的小时数 */
    static final int LEAD_HOURS = 1;
    /** 可预订的天数 */
    static final int DAYS = 30;

    /**
     * These view fields are null until onCreatedView has called ButterKnife.bind. setBisType, the
     * show methods and onClick all dereference them, so they must only be called after the view
     * exists.
     */
    TextView mTvGetCarCity;
    TextView mTvReturnCarCity;
    TextView mTvRentStartDate;
    TextView mTvRentEndDate;
    TextView mTvRentStartDateTime;
    TextView mTvRentEndDateTime;
    TextView mTvRentDay;
    LinearLayout mLlGetCarButton;
    LinearLayout mLlReturnCarButton;
    LinearLayout mLlDriverFlag;
    EasySwitchButton mIvSendToHome;
    EasySwitchButton mIvToHome;
    EasySwitchButton mIvTakeDriver;
    TextView mTvGetCarTitle;
    TextView mTvReturnCarTitle;
    TextView mTvGetCarAddress;
    TextView mTvReturnCarAddress;
    TextView mTvRentDriver;
    EditText mEtRentRemark;

    protected final Context mContext;
    private final HttpRequestTask mHttpRequestTask = new HttpRequestTask();
    protected LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private GetSysCodeResult mGetSysCodeResult;
    private LatLng mMyLocation;
    /**
     * Defaults to 10 and changes only through setBisType. showDriver and initLeaseOrder treat 12
     * the same as a checked driver switch.
     */
    protected int mBisType = 10;
    protected City getCarCity;
    protected City returnCarCity;
    /**
     * Each side keeps both a position and a store. Its home switch decides which one is shown,
     * checked and sent, and flipping that switch clears both for that side.
     */
    private PositionEntity getCarPosition;
    private PositionEntity returnPosition;
    private Store getStore;
    private Store returnStore;
    /**
     * Pickup and return times. initTime sets them, the picker changes them, and the order sends
     * both as UTC strings.
     */
    private Date startDate;
    private Date endDate;
    private OptionsPickerView<String> pvTime;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private LenzDialog confirmDialog;

    public RentCarViewController(Context context) {
        super(context);
        mContext = context;
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_rentcar;
    }

    @Override
    protected void onCreatedView(View view) {
        ButterKnife.bind(this, view);
        // One picker instance is reused, and showTimePicker reconfigures it on each opening.
        pvTime = new OptionsPickerView<>(mContext);
        // 开关切换后标题和地点跟着变：开是地址，关是门店
        mIvSendToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped with setChecked. The pickup place is then cleared because
                // the other kind of place no longer applies to this side.
                mIvSendToHome.setChecked(!mIvSendToHome.isChecked());
                getCarPosition = null;
                getStore = null;
                showPlaces();
            }
        });
        mIvToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvToHome.setChecked(!mIvToHome.isChecked());
                returnPosition = null;
                returnStore = null;
                showPlaces();
            }
        });
        mIvTakeDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label changes here. The order reads the switch state when it is built.
                mIvTakeDriver.setChecked(!mIvTakeDriver.isChecked());
                showDriver();
            }
        });
        // Default times are set on each view creation, after the fields are bound.
        initTime();
    }

    @Override
    protected void onBindView(String data) {
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.mLoginInfo = loginInfo;
    }

    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
    }

    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        this.mGetSysCodeResult = getSysCodeResult;
    }

    public void setMyLocation(LatLng myLocation) {
        this.mMyLocation = myLocation;
    }

    /** 10 自驾、12 带驾（带驾时带驾开关打开且不能关） */
    public void setBisType(int bisType) {
        // Other values are ignored and the previous type and switch state are kept. Type 12 checks
        // the driver switch and type 10 unchecks it, so going back to self-drive also resets a
        // driver the user chose.
        if (bisType == 10 || bisType == 12) {
            this.mBisType = bisType;
            mIvTakeDriver.setChecked(bisType == 12);
            showDriver();
        }
    }

    public void setGetCarCity(City city) {
        getCarCity = city;
        showCities();
    }

    public void clearGetCarCity() {
        getCarCity = null;
        showCities();
    }

    public void setReturnCarCity(City city) {
        returnCarCity = city;
        showCities();
    }

    public void clearReturnCarCity() {
        returnCarCity = null;
        showCities();
    }

    public void setGetCarPositionEntity(PositionEntity positionEntity) {
        getCarPosition = positionEntity;
        showPlaces();
    }

    public void setReturnPositionEntity(PositionEntity positionEntity) {
        returnPosition = positionEntity;
        showPlaces();
    }

    /** 重新显示全部内容（城市、地点、时间、带驾） */
    public void refreshData(int bisType) {
        // An unsupported bisType is skipped by setBisType, but cities, places and times are still
        // redrawn.
        setBisType(bisType);
        showCities();
        showPlaces();
        showTimes();
    }

    @Override
    public void onActivityInteracteViewListener(int eventType, String data) {
        switch (eventType) {
            case 10:
                getCarPosition = JsonUtil.fromJson(data, PositionEntity.class);
                showPlaces();
                break;
            case 11:
                returnPosition = JsonUtil.fromJson(data, PositionEntity.class);
                showPlaces();
                break;
            // A new city drops that side's store and address, since those were picked under the
            // old city. Events 10, 11, 15 and 16 each replace only the one value.
            case 12:
                getCarCity = JsonUtil.fromJson(data, City.class);
                getStore = null;
                getCarPosition = null;
                showCities();
                showPlaces();
                break;
            case 13:
                returnCarCity = JsonUtil.fromJson(data, City.class);
                returnStore = null;
                returnPosition = null;
                showCities();
                showPlaces();
                break;
            case 15:
                getStore = JsonUtil.fromJson(data, Store.class);
                showPlaces();
                break;
            case 16:
                returnStore = JsonUtil.fromJson(data, Store.class);
                showPlaces();
                break;
            default:
                break;
        }
    }

    private void showCities() {
        mTvGetCarCity.setText(getCarCity == null ? "" : getCarCity.getName());
        mTvReturnCarCity.setText(returnCarCity == null ? "" : returnCarCity.getName());
    }

    /** 送车上门时取车一栏是地址，否则是门店；还车同理（上门取车） */
    private void showPlaces() {
        boolean sendToHome = mIvSendToHome.isChecked();
        boolean toHome = mIvToHome.isChecked();
        // Title and hint follow the switch. The text shows the address or the store name of the
        // active kind, or is empty when nothing is picked.
        mTvGetCarTitle.setText(sendToHome ? R.string.rides_rent_send_address : R.string.rides_rent_take_store);
        mTvReturnCarTitle.setText(toHome ? R.string.rides_rent_pick_address : R.string.rides_rent_return_store);
        String take = sendToHome ? (getCarPosition == null ? "" : getCarPosition.getAddress())
                : (getStore == null ? "" : getStore.getStoreName());
        String back = toHome ? (returnPosition == null ? "" : returnPosition.getAddress())
                : (returnStore == null ? "" : returnStore.getStoreName());
        mTvGetCarAddress.setText(take);
        mTvGetCarAddress.setHint(sendToHome ? R.string.rent_from : R.string.rides_rent_choose_store);
        mTvReturnCarAddress.setText(back);
        mTvReturnCarAddress.setHint(toHome ? R.string.rent_to : R.string.rides_rent_choose_store);
    }

    private void showDriver() {
        // Type 12 always shows the with-driver label and hides the driver row. For type 10 the row
        // is shown and the label follows the switch.
        boolean driver = mBisType == 12 || mIvTakeDriver.isChecked();
        mTvRentDriver.setText(driver ? R.string.rides_rent_with_driver : R.string.rides_rent_self_drive);
        if (mBisType == 12) {
            UiUtils.setGone(mLlDriverFlag);
        } else {
            UiUtils.setVisible(mLlDriverFlag);
        }
    }

    /** 默认明天 10:00 取车，两天后同一时间还车 */
    private void initTime() {
        // The Calendar starts at now in the default time zone. For example, at 15:20 on the 5th,
        // pickup becomes 10:00 on the 6th and return 10:00 on the 8th, a two-day rental.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        startDate = c.getTime();
        c.add(Calendar.DAY_OF_YEAR, 2);
        endDate = c.getTime();
        showTimes();
    }

    /** 租期：不足一天按一天 */
    static int rentDays(Date start, Date end) {
        // Milliseconds are rounded up to whole hours, then hours up to whole days, with a floor of
        // 1. A span of 48 h 30 min gives 49 h and (49 + 23) / 24 = 3 days. Exactly 48 h gives 71 /
        // 24 = 2 days. Zero or negative spans give 1.
        long hours = (end.getTime() - start.getTime() + 3599999L) / 3600000L;
        return (int) Math.max(1, (hours + 23) / 24);
    }

    private void showTimes() {
        // Formatters are built on each call with the default locale. The day count comes from
        // rentDays, so even a one-minute span shows 1 day.
        SimpleDateFormat date = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        mTvRentStartDate.setText(date.format(startDate));
        mTvRentStartDateTime.setText(time.format(startDate));
        mTvRentEndDate.setText(date.format(endDate));
        mTvRentEndDateTime.setText(time.format(endDate));
        mTvRentDay.setText(String.format(mContext.getString(R.string.rides_rent_days), rentDays(startDate, endDate)));
    }

    /** 日期（今天起 30 天）、小时、整点或半点 */
    private void showTimePicker(final boolean end) {
        final ArrayList<String> days = new ArrayList<>();
        ArrayList<String> hours = new ArrayList<>();
        ArrayList<String> minutes = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        // The day column starts today and holds DAYS entries, so options1 is a day offset from
        // today, 0 to 29.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            days.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        for (int h = 0; h < 24; h++) {
            hours.add(String.valueOf(h));
        }
        // Only 0 and 30 are offered, so the minute index maps to options3 * 30.
        minutes.add("0");
        minutes.add("30");
        ArrayList<ArrayList<String>> hourColumn = new ArrayList<>();
        hourColumn.add(hours);
        ArrayList<ArrayList<ArrayList<String>>> minuteColumn = new ArrayList<>();
        ArrayList<ArrayList<String>> minuteOfHour = new ArrayList<>();
        minuteOfHour.add(minutes);
        minuteColumn.add(minuteOfHour);
        pvTime.setPicker(days, hourColumn, minuteColumn, false);
        pvTime.setLabels("", mContext.getString(R.string.hour), mContext.getString(R.string.minute1));
        pvTime.setTitle(mContext.getString(end ? R.string.rides_rent_end_time : R.string.rides_rent_start_time));
        pvTime.setCyclic(false, false, false);
        // Each opening resets the wheels to today at 00:00, not to the current start or end time.
        pvTime.setSelectOptions(0, 0, 0);
        pvTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The time is rebuilt from now and the three indexes, not from the label text. For
                // example, options (2, 9, 1) give 09:30 two days from today.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_YEAR, options1);
                c.set(Calendar.HOUR_OF_DAY, option2);
                c.set(Calendar.MINUTE, options3 * 30);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (!end) {
                    // Pickup must be at least LEAD_HOURS after now. A choice that is too early
                    // shows a toast and keeps the old times.
                    Calendar limit = Calendar.getInstance();
                    limit.add(Calendar.HOUR_OF_DAY, LEAD_HOURS);
                    if (c.before(limit)) {
                        UiUtils.show(mContext, mContext.getString(R.string.rides_rent_start_err));
                        return;
                    }
                    // The old length is measured before startDate changes. If the new start is not
                    // before the current end, the end moves to the new start plus that length, at
                    // least 24 h. With the default 48 h, moving pickup to 10:00 five days out puts
                    // the return at 10:00 two days after that.
                    long length = endDate.getTime() - startDate.getTime();
                    startDate = c.getTime();
                    if (!endDate.after(startDate)) {
                        endDate = new Date(startDate.getTime() + Math.max(length, 24 * 3600000L));
                    }
                } else {
                    // A return time that is not after pickup is rejected with a toast and the old
                    // end is kept. This branch never moves the start.
                    if (!c.getTime().after(startDate)) {
                        UiUtils.show(mContext, mContext.getString(R.string.rides_rent_end_err));
                        return;
                    }
                    endDate = c.getTime();
                }
                showTimes();
            }
        });
        pvTime.show();
    }

    /**
     * Nothing happens when no listener is attached.
     */
    private void send(int type, String data) {
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(type, data);
        }
    }

    /** 取车城市的点击：选取车城市（22） */
    protected void onGetCarCityClick() {
        // Hook that onClick uses for the get-car city row instead of calling send directly.
        send(ViewControllerRequestType.REQUEST_CODE_RENT_START_CITY, "");
    }

    /**
     * Dispatches by view id, and ids not listed are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlGetCarCity:
                onGetCarCityClick();
                break;
            case R.id.rlSendCarCity:
                send(ViewControllerRequestType.REQUEST_CODE_RENT_END_CITY, "");
                break;
            case R.id.rlGetCarAddress:
                // A place can only be picked once the city is set. In delivery mode the city goes
                // along as JSON with the address request, while the store request gets an empty
                // payload.
                if (getCarCity == null) {
                    UiUtils.show(mContext, mContext.getString(R.string.rides_rent_city_first));
                } else if (mIvSendToHome.isChecked()) {
                    send(ViewControllerRequestType.REQUEST_CODE_RENT_START_ADDRESS, JsonUtil.toJson(getCarCity));
                } else {
                    send(ViewControllerRequestType.REQUEST_CODE_RENT_START_STORE, "");
                }
                break;
            case R.id.rlReturnCarAddress:
                if (returnCarCity == null) {
                    UiUtils.show(mContext, mContext.getString(R.string.rides_rent_city_first));
                } else if (mIvToHome.isChecked()) {
                    send(ViewControllerRequestType.REQUEST_CODE_RENT_END_ADDRESS, JsonUtil.toJson(returnCarCity));
                } else {
                    send(ViewControllerRequestType.REQUEST_CODE_RENT_END_STORE, "");
                }
                break;
            case R.id.llRentStartTime:
                showTimePicker(false);
                break;
            case R.id.llRentEndTime:
                showTimePicker(true);
                break;
            case R.id.btRent:
                estimate();
                break;
            default:
                break;
        }
    }

    /** 检查顺序：登录、取还车城市、取还车地点、取车时间（一小时之后）、还车时间晚于取车时间 */
    private void estimate() {
        // Without login the login screen opens and no further checks run.
        if (mLoginInfo == null) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (getCarCity == null || returnCarCity == null) {
            UiUtils.show(mContext, mContext.getString(R.string.rides_rent_city_first));
            return;
        }
        // The required place depends on the switch: an address when delivering, a store otherwise.
        // The toast uses the matching hint text.
        if (mIvSendToHome.isChecked() ? getCarPosition == null : getStore == null) {
            UiUtils.show(mContext, mContext.getString(mIvSendToHome.isChecked() ? R.string.rent_from : R.string.rides_rent_choose_store));
            return;
        }
        if (mIvToHome.isChecked() ? returnPosition == null : returnStore == null) {
            UiUtils.show(mContext, mContext.getString(mIvToHome.isChecked() ? R.string.rent_to : R.string.rides_rent_choose_store));
            return;
        }
        // The lead-time check runs again here because time passes between picking and submitting,
        // so a pickup that was valid when chosen can be too close by now.
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.HOUR_OF_DAY, LEAD_HOURS);
        if (startDate.before(limit.getTime())) {
            UiUtils.show(mContext, mContext.getString(R.string.rides_rent_start_err));
            return;
        }
        if (!endDate.after(startDate)) {
            UiUtils.show(mContext, mContext.getString(R.string.rides_rent_end_err));
            return;
        }
        showProgressDialog(mContext.getString(R.string.loading));
        // The estimate request is the full order with amount 0. The progress dialog is closed in
        // OnHttpResponse.
        mHttpRequestTask.requestGetLeaseEstimateInfo(initLeaseOrder(0));
    }

    /**
     * Relies on estimate's checks having passed. It dereferences the login info, both cities and
     * each side's active place without null checks.
     */
    private GenerateLeaseOrder initLeaseOrder(double amount) {
        GenerateLeaseOrder order = new GenerateLeaseOrder();
        order.setPhone(mLoginInfo.getPhone());
        order.setToken(mLoginInfo.getToken());
        order.setSig("");
        order.setTime(Utils.getUTCTimeStr());
        order.setOptcode(Api.OptCode);
        // The business type and the driver flag use the same test: type 12 or the switch on gives
        // 12 and 1, otherwise 10 and 0.
        order.setBistype(mBisType == 12 || mIvTakeDriver.isChecked() ? 12 : 10);
        order.setOtype(12);
        order.setTakeCityCode(getCarCity.getCode());
        order.setReturnCityCode(returnCarCity.getCode());
        order.setSendToHome(mIvSendToHome.isChecked() ? 1 : 0);
        order.setPickUpHome(mIvToHome.isChecked() ? 1 : 0);
        if (mIvSendToHome.isChecked()) {
            order.setTakeAddress(getCarPosition.getAddress());
            order.setTakeLat(getCarPosition.latitue);
            order.setTakeLng(getCarPosition.longitude);
        } else {
            order.setTakeStoreId(getStore.getStoreId());
            order.setTakeAddress(getStore.getStoreName());
            order.setTakeLat(getStore.getLat());
            order.setTakeLng(getStore.getLng());
        }
        if (mIvToHome.isChecked()) {
            order.setReturnAddress(returnPosition.getAddress());
            order.setReturnLat(returnPosition.latitue);
            order.setReturnLng(returnPosition.longitude);
        } else {
            order.setReturnStoreId(returnStore.getStoreId());
            order.setReturnAddress(returnStore.getStoreName());
            order.setReturnLat(returnStore.getLat());
            order.setReturnLng(returnStore.getLng());
        }
        order.setTakeDriver(mBisType == 12 || mIvTakeDriver.isChecked() ? 1 : 0);
        order.setSTime(Utils.getUTCTimeStr(startDate));
        order.setETime(Utils.getUTCTimeStr(endDate));
        // The remark is trimmed before it is sent.
        order.setRemark(mEtRentRemark.getText().toString().trim());
        order.setAmount(amount);
        return order;
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // The progress dialog is closed before any branch, including errors and codes that are not
        // handled.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(mContext, mContext.getString(R.string.net_err));
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GETLEASEESTIMATEINFO:
                final GetLeaseEstimateInfoResult estimate = JsonUtil.fromJson(response, GetLeaseEstimateInfoResult.class);
                // Error 241 hands login to the host. Any other non-zero error shows the server
                // message, or a default text when that message is empty.
                if (estimate.getErrNo() == 241) {
                    send(ViewControllerRequestType.REQUEST_CODE_LOGIN, "");
                } else if (estimate.getErrNo() != 0) {
                    UiUtils.show(mContext, StringUtil.isEmptyString(estimate.getMsg()) ? mContext.getString(R.string.estimate_loading_err) : estimate.getMsg());
                } else {
                    confirmDialog = new LenzDialog(mContext, new Params().setTitle(mContext.getString(R.string.system_tip))
                            .setContent(String.format(mContext.getString(R.string.rides_rent_confirm), estimate.getDays(),
                                    Utils.getFloat(estimate.getAmount()), Utils.getFloat(estimate.getDeposit())))
                            .setPositiveString(mContext.getString(R.string.confirm))
                            .setNegetiveString(mContext.getString(R.string.cancel)), R.style.lenzDialog);
                    confirmDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View mView) {
                            confirmDialog.dismiss();
                            showProgressDialog(mContext.getString(R.string.loading));
                            // The order is rebuilt from the current fields at confirm time, with
                            // the amount taken from the estimate.
                            mHttpRequestTask.requestGenerateLeaseOrder(initLeaseOrder(estimate.getAmount()));
                        }
                    });
                    confirmDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View mView) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
                break;
            case BUS_REQUEST_GENERATELEASEORDR:
                GenerateOrderResult result = JsonUtil.fromJson(response, GenerateOrderResult.class);
                // Success needs errNo 0 and a non-empty order id; the remark is then cleared and
                // the id is passed to the host. Error 241 is checked only when that success test
                // fails.
                if (result.getErrNo() == 0 && !StringUtil.isEmptyString(result.getOId())) {
                    UiUtils.show(mContext, mContext.getString(R.string.rides_rent_success));
                    mEtRentRemark.setText("");
                    send(ViewControllerRequestType.REQUEST_CODE_REFRESHRENT, result.getOId());
                } else if (result.getErrNo() == 241) {
                    send(ViewControllerRequestType.REQUEST_CODE_LOGIN, "");
                } else {
                    UiUtils.show(mContext, StringUtil.isEmptyString(result.getMsg()) ? mContext.getString(R.string.generate_err) : result.getMsg());
                }
                break;
            default:
                break;
        }
    }
}
