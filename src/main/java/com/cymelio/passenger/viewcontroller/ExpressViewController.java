/*
 * Runs the booking form for a fixed-route, fixed-schedule ride. Routes are loaded for a city code,
 * and the user then picks a route, a departure slot and a passenger count. The view shows price
 * times count as an estimate, checks the form and posts the order. The shared state is `routes`,
 * `route`, `mUseDate`, `mCity` and `startPositionEntity`: a new route clears `mUseDate`, and a new
 * city clears `route`. Requests go out through one `HttpRequestTask`, and results come back in
 * `OnHttpResponse`. Requests to the host go through `send`, and the host pushes order progress
 * back through `processExpressInfo` and `processOrderInfo`.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.GenerateExpressBusOrder;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetExpressRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 快线（业务类型 31）：上车点所在城市的线路、出发班次（今天、明天的发车时刻）、人数和预估金额，
 * 下单后交给叫车页（事件 8，订单 JSON）轮询；叫车页把订单状态交回来：1 等待派车（订单信息），
 * 2、3 司机已派（司机信息），之后可去支付（事件 32）。
 */
public class ExpressViewController extends ViewController<String> implements OnActivityInteracteViewListener, OnHttpResponseListener {
    /** 每单人数上限 */
    static final int MAX_NUM = 9;
    /** 班次至少提前的分钟数 */
    static final int LEAD_MINUTES = 10;

    /**
     * The setters and process methods below use these view fields without a null check, so they
     * must not be called before the fields are set.
     */
    LinearLayout mLlOrderInfo;
    RelativeLayout mLlExpressInfo;
    LinearLayout mLlBottom;
    TextView mTvStart;
    TextView mTvHowTime;
    EditText mEtUcNum;
    TextView mTvName;
    TextView mTvPhone;
    CircleImageView mIvDriverHead;
    LinearLayout mLlCarBrand;
    TextView mTvCarBrand;
    TextView mTvDriverName;
    TextView mTvDriverCarNumber;
    TextView mTvDriverPhone;
    TextView mTvOrderStatus;
    ImageView mIvCallDriver;
    LinearLayout mLlEstimate;
    TextView mTvEstimate;
    TextView mTvProvince;
    TextView mTvExpressOrderDate;
    TextView mTvExpressOrderLine;
    TextView mTvExpressOrderNumber;
    TextView mTvExpressOrderPhone;
    TextView mTvExpressOrderState;
    LinearLayout mLlTime;
    TextView mTvExpressRoute;
    ImageView mIvLocation;
    Button mBtnPay;
    Button mBtSubmitOrder;

    private final Context mContext;
    /**
     * One task handles both the route lookup and order creation, so both kinds of response arrive
     * in OnHttpResponse and are told apart there by RequestCode.
     */
    private final HttpRequestTask mHttpRequestTask = new HttpRequestTask();
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private GetSysCodeResult mGetSysCodeResult;
    private int mBisType;
    private PositionEntity startPositionEntity;
    /** 换过城市时用它的线路，否则用上车点的城市 */
    private City mCity;
    /**
     * Holds the routes from the last lookup in server order. Picker indices map straight into this
     * list, and each lookup response clears and refills it.
     */
    private final List<GetExpressRoutesResult.RoutesBean> routes = new ArrayList<>();
    /**
     * The selected route, or null if none is chosen. The time picker, the estimate and submit all
     * need it. It is cleared on a city change, or when a refreshed list no longer contains it.
     */
    private GetExpressRoutesResult.RoutesBean route;
    /**
     * The chosen departure instant. It is null until a time is picked, and it is reset by
     * initOrderInfo and by every route selection.
     */
    private Date mUseDate;
    /**
     * A single picker is shared by the route, time and count choices. Each show replaces its items
     * and its listener, so a selection means whatever the last opened picker set up.
     */
    private OptionsPickerView<String> pvOptions;

    public ExpressViewController(Context context) {
        super(context);
        mContext = context;
        // Registering here means responses from either request reach OnHttpResponse, even before
        // the view exists.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_express;
    }

    @Override
    protected void onCreatedView(View view) {
        // Binding has to come first, because every following line uses bound views.
        ButterKnife.bind(this, view);
        pvOptions = new OptionsPickerView<>(mContext);
        // The default count of 1 is set before the watcher is attached, so it does not trigger
        // showEstimate. The estimate is refreshed by initOrderInfo at the end of this method.
        mEtUcNum.setText("1");
        mEtUcNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the count recomputes the estimate, including typed edits and the
                // number picker's setText.
                showEstimate();
            }
        });
        mTvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host, as event 24, to change the city. The listener method below
                // handles event 14, which carries the chosen city as JSON.
                send(24, "");
            }
        });
        mIvCallDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number shown from the last driver info. Before processOrderInfo fills
                // it, the text is empty and nothing is dialed.
                String phone = mTvDriverPhone.getText().toString();
                if (!StringUtil.isEmptyString(phone)) {
                    Utils.shouldCallPhone(mContext, phone);
                }
            }
        });
        initOrderInfo();
    }

    @Override
    protected void onBindView(String data) {
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.mLoginInfo = loginInfo;
        mTvName.setText(R.string.rides_express_contact);
        // A null login clears the phone, while the contact label stays fixed.
        mTvPhone.setText(loginInfo == null ? "" : loginInfo.getPhone());
    }

    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
    }

    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        this.mGetSysCodeResult = getSysCodeResult;
    }

    public void setBisType(int bisType) {
        this.mBisType = bisType;
    }

    public void setStartPositionEntity(PositionEntity positionEntity) {
        this.startPositionEntity = positionEntity;
        mTvStart.setText(positionEntity == null ? "" : positionEntity.getAddress());
        // The city label follows the pickup only while no city has been chosen. This method does
        // not look up routes itself; requestRoute has to be called afterwards.
        if (mCity == null && positionEntity != null) {
            mTvProvince.setText(positionEntity.getCity());
        }
    }

    public void setPayButtonVisible(int visibility) {
        mBtnPay.setVisibility(visibility);
    }

    public void setLocationButtonVisible(int visibility) {
        mIvLocation.setVisibility(visibility);
    }

    public void setBottomVisiable(int visibility) {
        mLlBottom.setVisibility(visibility);
    }

    /** 下单表单复位：没有订单信息、司机信息和支付按钮 */
    public void initOrderInfo() {
        // The route and the count are kept and only the time is cleared, so showEstimate can show
        // the estimate again right away from the kept route.
        UiUtils.setGone(mLlOrderInfo, mLlExpressInfo, mBtnPay);
        UiUtils.setVisible(mLlBottom, mIvLocation);
        mUseDate = null;
        mTvHowTime.setText("");
        showEstimate();
    }

    /** 城市编码：换过的城市，否则上车点的城市 */
    private String cityCode() {
        // A chosen city overrides the pickup's city. With a pickup in one city and another city
        // chosen, routes come from the chosen city while the coordinates sent are still the
        // pickup's.
        if (mCity != null) {
            return mCity.getAdcode();
        }
        return startPositionEntity == null ? null : startPositionEntity.getAdCode();
    }

    /** 查询城市的快线（上车点变了、换了城市或切到快线时） */
    public void requestRoute() {
        // With no city code there is no request, and the old routes list stays as it is.
        if (cityCode() == null) {
            return;
        }
        GenerateExpressBusOrder request = new GenerateExpressBusOrder();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");
        request.setTime(Utils.getUTCTimeStr());
        request.setCityCode(cityCode());
        // Coordinates are optional for the lookup, but submit requires a pickup.
        if (startPositionEntity != null) {
            request.setSlat(startPositionEntity.latitue);
            request.setSlng(startPositionEntity.longitude);
        }
        mHttpRequestTask.requestGetExpressRoutes(request);
    }

    /** 状态 1：订单已受理，等待派车 */
    public void processExpressInfo(GetExpressBusOrderResult result) {
        // Hiding the bottom form while the order waits means submit cannot be pressed again.
        UiUtils.setGone(mLlBottom, mLlOrderInfo);
        UiUtils.setVisible(mLlExpressInfo);
        mTvExpressOrderNumber.setText(result.getOId());
        mTvExpressOrderDate.setText(Utils.UTC2Local(result.getUcTime()));
        mTvExpressOrderLine.setText(result.getLineName());
        mTvExpressOrderPhone.setText(result.getPhone());
        mTvExpressOrderState.setText(R.string.rides_express_waiting);
    }

    /** 状态 2、3：司机已派（3 已上车） */
    public void processOrderInfo(GetExpressBusOrderResult result) {
        UiUtils.setGone(mLlBottom, mLlExpressInfo);
        UiUtils.setVisible(mLlOrderInfo);
        // Every status other than 2 shows the on-board text, not only 3.
        mTvOrderStatus.setText(result.getStatus() == 2 ? R.string.rides_express_driver_coming : R.string.rides_express_on_board);
        // Only the first driver is shown. If the list is null or empty, the driver fields keep
        // their previous text.
        if (result.getDriverInfo() != null && !result.getDriverInfo().isEmpty()) {
            GetExpressBusOrderResult.DriverInfo driver = result.getDriverInfo().get(0);
            mTvDriverName.setText(driver.getName());
            mTvDriverPhone.setText(driver.getPhone());
            mTvDriverCarNumber.setText(driver.getCard());
            mTvCarBrand.setText(driver.getCarBrand());
            // The brand row hides when the brand is empty, so no blank row is left.
            if (StringUtil.isEmptyString(driver.getCarBrand())) {
                UiUtils.setGone(mLlCarBrand);
            } else {
                UiUtils.setVisible(mLlCarBrand);
            }
            // Without a URL the previous image stays; with one, the launcher icon shows until the
            // image loads.
            if (!StringUtil.isEmptyString(driver.getHeadUrl())) {
                Glide.with(mContext).asBitmap().load(driver.getHeadUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_launcher)).into(mIvDriverHead);
            }
        }
    }

    @Override
    public void onActivityInteracteViewListener(int eventType, String data) {
        // 14：换了城市（ChangeCityActivity 选的 City）
        if (eventType == 14 && !StringUtil.isEmptyString(data)) {
            // Routes belong to a city, so the chosen route and its label are cleared before the
            // new lookup. The old routes list stays until the response arrives.
            mCity = JsonUtil.fromJson(data, City.class);
            mTvProvince.setText(mCity.getName());
            route = null;
            mTvExpressRoute.setText("");
            requestRoute();
        }
    }

    private void send(int type, String data) {
        // Without a listener, the request is dropped silently.
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(type, data);
        }
    }

    /**
     * Empty, non-numeric or out-of-int-range text gives 0. For example, "abc" or "99999999999"
     * both give 0, and submit and the estimate treat 0 as invalid.
     */
    private int ucNum() {
        try {
            return Integer.parseInt(mEtUcNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showEstimate() {
        // The estimate is hidden when no route is chosen or the count is below 1. Counts above 9
        // still show an estimate, and only submit rejects them. For example, a price of 12.5 with
        // 3 passengers shows 37.5 followed by the unit string.
        if (route == null || ucNum() < 1) {
            UiUtils.setGone(mLlEstimate);
            return;
        }
        UiUtils.setVisible(mLlEstimate);
        mTvEstimate.setText(Utils.getFloat(route.getPrice() * ucNum()) + mContext.getString(R.string.uint));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llStart:
                send(ViewControllerRequestType.REQUEST_CODE_START, "");
                break;
            case R.id.ivLocation:
                send(ViewControllerRequestType.REQUEST_CODE_LOCATION_EXPRESS, "");
                break;
            case R.id.tvExpressRoute:
                // An empty list shows a toast and retries the lookup instead of opening an empty
                // picker.
                if (routes.isEmpty()) {
                    UiUtils.show(mContext, mContext.getString(R.string.rides_express_no_route));
                    requestRoute();
                } else {
                    showRoutePicker();
                }
                break;
            case R.id.llTime:
                // Departure slots come from the route's times, so a route has to be picked first.
                if (route == null) {
                    UiUtils.show(mContext, mContext.getString(R.string.rides_express_route_first));
                } else {
                    showTimePicker();
                }
                break;
            case R.id.llChangePassenger:
                showNumPicker();
                break;
            case R.id.btSubmitOrder:
                submit();
                break;
            case R.id.btnPay:
                send(ViewControllerRequestType.REQUEST_CODE_PAY_EXPRESS, "");
                break;
            default:
                break;
        }
    }

    private void showRoutePicker() {
        ArrayList<String> names = new ArrayList<>();
        for (GetExpressRoutesResult.RoutesBean bean : routes) {
            names.add(bean.getLineName());
        }
        pvOptions.setPicker(names);
        pvOptions.setLabels("", "", "");
        pvOptions.setTitle(mContext.getString(R.string.rides_express_route));
        // The picker always opens on the first entry, not on the current route.
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The names were added in the same order as `routes`, so options1 indexes `routes`
                // directly. A new route clears the time because slots belong to the route.
                route = routes.get(options1);
                mTvExpressRoute.setText(route.getLineName());
                mUseDate = null;
                mTvHowTime.setText("");
                showEstimate();
            }
        });
        pvOptions.show();
    }

    /** 今天（还没过的班次）和明天的班次 */
    private void showTimePicker() {
        final List<Date> times = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
        // The cutoff is now plus 10 minutes. Only slots strictly after it are offered.
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.MINUTE, LEAD_MINUTES);
        // day 0 is today and day 1 is tomorrow. Each time is an "HH:mm" string split on the colon.
        // For example, at 08:55 the cutoff is 09:05, so today's 09:00 is dropped and 09:30 is
        // kept. At 23:58 the cutoff is 00:08 the next day, so tomorrow's 00:05 is dropped as well.
        for (int day = 0; day < 2; day++) {
            for (String time : route.getTimes()) {
                String[] parts = time.split(":");
                Calendar c = Calendar.getInstance();
                // The day is added before the hour and minute are set, so month and year rollovers
                // are handled by Calendar.
                c.add(Calendar.DAY_OF_YEAR, day);
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
                c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (c.after(limit)) {
                    times.add(c.getTime());
                    labels.add(mContext.getString(day == 0 ? R.string.today : R.string.tomorrow) + " " + hm.format(c.getTime()));
                }
            }
        }
        pvOptions.setPicker(labels);
        pvOptions.setLabels("", "", "");
        pvOptions.setTitle(mContext.getString(R.string.select_time));
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // `times` and `labels` are filled in the same loop under the same condition, so
                // one index selects matching entries.
                mUseDate = times.get(options1);
                mTvHowTime.setText(labels.get(options1));
            }
        });
        pvOptions.show();
    }

    private void showNumPicker() {
        ArrayList<String> nums = new ArrayList<>();
        for (int i = 1; i <= MAX_NUM; i++) {
            nums.add(String.valueOf(i));
        }
        pvOptions.setPicker(nums);
        pvOptions.setLabels(mContext.getString(R.string.preson), "", "");
        pvOptions.setTitle(mContext.getString(R.string.express_num));
        // The picker preselects the current count, clamped to 1..9 and shifted to a 0-based index.
        // A count of 0 or empty text gives index 0, and 15 gives index 8.
        pvOptions.setSelectOptions(Math.max(0, Math.min(MAX_NUM, ucNum()) - 1));
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The 0-based index becomes a count of 1..9. The setText fires the watcher, which
                // updates the estimate.
                mEtUcNum.setText(String.valueOf(options1 + 1));
            }
        });
        pvOptions.show();
    }

    /** 检查顺序：登录、上车点、线路、班次（还没发车）、人数 1-9 */
    private void submit() {
        if (mLoginInfo == null) {
            send(ViewControllerRequestType.REQUEST_CODE_LOGIN, "");
            return;
        }
        if (startPositionEntity == null) {
            UiUtils.show(mContext, mContext.getString(R.string.rides_express_start_first));
            return;
        }
        if (route == null) {
            UiUtils.show(mContext, mContext.getString(R.string.rides_express_route_first));
            return;
        }
        // The lead time is checked again because time may have passed since the slot was picked.
        // This check uses before, so an instant exactly at the cutoff passes here, although the
        // picker would not have offered it.
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.MINUTE, LEAD_MINUTES);
        if (mUseDate == null || mUseDate.before(limit.getTime())) {
            UiUtils.show(mContext, mContext.getString(R.string.rides_express_time_first));
            return;
        }
        // The upper bound is checked here because the field can also be typed into, past the
        // picker's 9.
        if (ucNum() < 1 || ucNum() > MAX_NUM) {
            UiUtils.show(mContext, mContext.getString(R.string.rides_express_num_err));
            return;
        }
        // The order carries the current UTC time as its request time and the chosen departure as
        // ucTime.
        GenerateExpressBusOrder order = new GenerateExpressBusOrder();
        order.setPhone(mLoginInfo.getPhone());
        order.setToken(mLoginInfo.getToken());
        order.setSig("");
        order.setTime(Utils.getUTCTimeStr());
        order.setCityCode(cityCode());
        order.setSlat(startPositionEntity.latitue);
        order.setSlng(startPositionEntity.longitude);
        order.setSrcadr(startPositionEntity.getAddress());
        order.setRouteId(route.getRouteId());
        order.setUcTime(Utils.getUTCTimeStr(mUseDate));
        order.setUcNum(ucNum());
        // The amount is the same product the estimate shows, for example 12.5 × 3 = 37.5.
        order.setAmount(route.getPrice() * ucNum());
        // OnHttpResponse dismisses the dialog on any response, including route lookups.
        showProgressDialog(mContext.getString(R.string.loading));
        mHttpRequestTask.requestGenerateExpressBusOrder(order);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // The dialog is dismissed first, so even an error response, which returns without changing
        // any state, closes it.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETEXPRESSROUTES:
                GetExpressRoutesResult result = JsonUtil.fromJson(response, GetExpressRoutesResult.class);
                // The list is cleared before the result is checked. A nonzero errNo or a null list
                // leaves it empty, and the hint then says no routes.
                routes.clear();
                if (result.getErrNo() == 0 && result.getRoutes() != null) {
                    routes.addAll(result.getRoutes());
                }
                // The chosen route is kept only if the new list contains it according to
                // RoutesBean.equals. Otherwise it is cleared, which also hides the estimate.
                if (route != null && !routes.contains(route)) {
                    route = null;
                }
                mTvExpressRoute.setHint(routes.isEmpty() ? R.string.rides_express_no_route : R.string.rides_express_route);
                showEstimate();
                break;
            case UI_REQUEST_GENERATEEXPRESSBUSORDER:
                GenerateOrderResult generated = JsonUtil.fromJson(response, GenerateOrderResult.class);
                // Error 241 sends the user to login instead of showing a message.
                if (generated.getErrNo() == 241) {
                    send(ViewControllerRequestType.REQUEST_CODE_LOGIN, "");
                } else if (generated.getErrNo() == 0 && !StringUtil.isEmptyString(generated.getOId())) {
                    // A local Order is built for the host with type 31, oType 1, the submitted
                    // state, the pickup and the departure time, and is passed on as JSON.
                    Order order = new Order();
                    order.setOid(generated.getOId());
                    order.setBisType(31);
                    order.setoType(1);
                    order.setOrderState(Order.ORDER_SUBMIT);
                    order.setSlat(startPositionEntity.latitue);
                    order.setSlng(startPositionEntity.longitude);
                    order.setSrcadr(startPositionEntity.getAddress());
                    order.setoTime(Utils.getUTCTimeStr(mUseDate));
                    UiUtils.show(mContext, mContext.getString(R.string.generate_success));
                    send(ViewControllerRequestType.REQUEST_CODE_CURRENTORDER, JsonUtil.toJson(order));
                } else {
                    // The server's message is preferred, and the generic error text is used only
                    // when it is empty.
                    UiUtils.show(mContext, StringUtil.isEmptyString(generated.getMsg()) ? mContext.getString(R.string.generate_err) : generated.getMsg());
                }
                break;
            default:
                break;
        }
    }
}
