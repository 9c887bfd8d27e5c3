/*
 * Tracks one passenger ride order from waiting for a driver through to payment and evaluation.
 * While the screen is resumed, a Timer fires every 3000 ms and posts to mHandler, which requests
 * the order status. dealOrder then compares that status with lastStatus, re-requests the order
 * details when it changed, and sets the layout, the cancel link and the single visible action
 * button. Each details reply replaces orderInfo, redraws the card and may open payment. A confirm
 * or cancel reply either polls at once or finishes the screen. Returning from the pay or evaluate
 * screen reloads the details.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.entity.DialogMenuItem;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.InterCityDriverAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassCancelCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolDriver;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolDriverResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderStatusResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.canceldialog.CancelDialog;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 乘客的顺风车订单（"oid"、"orders" = PassGetRideOrderInfoResult）：等待车主时列出顺路车主；车主接单后
 * 地图和车主卡片，乘客确认上车、确认到达；到达后去支付（ShareCarPayActivity），付清后评价。
 * 每 3 秒查一次订单状态，状态变化时重新取订单详情。车主上车确认之前可以取消。
 */
public class ShareCarPassMapActivity extends PassengerBackableActivity {
    /**
     * Server order statuses. The code relies on their numeric order: below ACCEPTED shows the
     * driver list, and below IN_TRIP allows cancelling. Statuses such as 4 or 5 have no case, so
     * they leave every action button hidden.
     */
    static final int WAITING = 1, ACCEPTED = 2, IN_TRIP = 3, TO_PAY = 6, DONE = 100, TIMEOUT = 101, CANCELLED = 102;
    /**
     * Request codes for the child screens; onActivityResult ignores them and refreshes the order
     * on any return.
     */
    private static final int REQUEST_PAY = 1, REQUEST_EVALUATE = 2;

    RelativeLayout mRlMap;
    FrameLayout mMapviewcontainer;
    RelativeLayout mRlButton;
    Button mBtConfirmRide;
    Button mBtConfirmArrive;
    Button mBtEvaluation;
    TextView mTvTip;
    TextView mTvDrStart;
    TextView mTvDrEnd;
    CircleImageView mIvHead;
    TextView mTvName;
    TextView mTvBrand;
    ImageView mIvShareCall;
    TextView mTvTime;
    TextView mTvStart;
    TextView mTvEnd;
    TextView mTvAmount;
    CardView mCardView;
    RecyclerView mRlDriver;
    LinearLayout mLlNone;
    LinearLayout mLlList;

    /**
     * Order id from the "oid" extra. When it is empty, onResume never starts polling.
     */
    private String oid;
    /**
     * Starts from the "orders" extra, which may be null, and is replaced by each successful
     * details reply.
     */
    private PassGetRideOrderInfoResult orderInfo;
    /**
     * Starts at -1, so the first status reply always counts as a change and triggers a details
     * fetch.
     */
    private int lastStatus = -1;
    /**
     * Keeps openPay from reopening the pay screen on every 3-second poll while the status stays
     * TO_PAY. The pay button clears it to allow another opening.
     */
    private boolean payOpened;
    /**
     * The adapter holds this same list, so replies clear and refill it in place rather than
     * replacing it.
     */
    private final List<PassGetCarpoolDriverResult.DriversBean> lstDriver = new ArrayList<>();
    private InterCityDriverAdapter mDriverAdapter;
    private CancelDialog cancelOrderDialog;
    private final ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();
    /**
     * The reason code sent with a cancel; it is set to the chosen position plus one before each
     * request.
     */
    private int mCancelOrderType = 1;

    private MapContainerView mMapContainerView;
    private AnyMap mAnyMap;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    /**
     * Created once on the first showInfo; later order updates do not move the start and end
     * markers.
     */
    private Marker mStartMarker;
    private Marker mEndMarker;
    /**
     * Created on the first valid driver position and then moved in place.
     */
    private Marker mDriverMark;

    private Timer mGetOrderTimer;
    /**
     * The Timer runs on its own thread and only posts here, so the status request is issued on the
     * thread that built this Handler, the one that constructed the activity. Every message,
     * whatever its what value, sends one status request.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHttpRequestTask.requestPassGetRideOrderStatus(initGetOrder());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecarpassmap);
        ButterKnife.bind(this);
        setTitle(getString(R.string.sharecar_wait));
        oid = getIntent().getStringExtra("oid");
        // When this is missing, the card stays blank until the first details reply arrives.
        orderInfo = (PassGetRideOrderInfoResult) getIntent().getSerializableExtra("orders");
        // The map view is built for the configured map type. Its lifecycle is forwarded from
        // onCreate, onResume, onPause and onDestroy.
        mMapContainerView = MapUtil.getMapView(Common.mapType, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);
        mDriverAdapter = new InterCityDriverAdapter(this, lstDriver);
        mRlDriver.setLayoutManager(new LinearLayoutManager(this));
        mRlDriver.setAdapter(mDriverAdapter);
        initCancelDialog();
        setRightTextContent(getString(R.string.sharingcar_cancel));
        setRightTextColor(getResources().getColor(R.color.blue_nor));
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dealOrder hides the link from IN_TRIP onward; this check also blocks a tap on a
                // hidden link.
                if (v.getVisibility() == View.VISIBLE) {
                    cancelOrderDialog.show();
                }
            }
        });
        if (orderInfo != null && orderInfo.getOrderinfo() != null) {
            showInfo();
        }
    }

    private void initCancelDialog() {
        // Seven reasons, at positions 0 to 6, are sent as reason codes 1 to 7.
        int[] reasons = {R.string.sharecar_pass_cancelreason, R.string.sharecar_pass_cancelreason1, R.string.sharecar_pass_cancelreason2,
                R.string.sharecar_pass_cancelreason3, R.string.sharecar_pass_cancelreason4, R.string.sharecar_pass_cancelreason5,
                R.string.sharecar_pass_cancelreason6};
        for (int reason : reasons) {
            mMenuItems.add(new DialogMenuItem(getString(reason), 0));
        }
        cancelOrderDialog = new CancelDialog(this, mMenuItems).builder()
                .setTitle(getString(R.string.cancel_tip))
                .setPositiveButton(getString(R.string.confirm), new CancelDialog.ItemOnClickListener() {
                    @Override
                    public void onClick(View mView, int position) {
                        // For example, choosing the third item (position 2) sends reason 3 with
                        // that item's text as the description.
                        mCancelOrderType = position + 1;
                        mHttpRequestTask.requestPassCancelRideOrder(initCancel(mMenuItems.get(position).mOperName));
                        cancelOrderDialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrderDialog.dismiss();
                    }
                }).setCancelable(false);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btconfirmride:
                // Confirms boarding; a successful reply triggers an immediate status poll.
                mHttpRequestTask.requestPassConfirmRideUp(initGetOrder());
                break;
            case R.id.btconfirmarrive:
                // The arrive button doubles as the pay button once the status is TO_PAY. Clearing
                // payOpened lets openPay launch the pay screen again after its one automatic
                // opening.
                if (lastStatus == TO_PAY) {
                    payOpened = false;
                    openPay();
                } else {
                    mHttpRequestTask.requestPassConfirmRideArrive(initGetOrder());
                }
                break;
            case R.id.btEvaluation:
                if (orderInfo == null || orderInfo.getOrderinfo() == null) {
                    return;
                }
                // An evaluate value of 0 means no evaluation yet, so the submit screen opens; any
                // other value opens the read-only view. bistype 4 makes that screen use the ride
                // endpoints.
                Intent intent = new Intent(this, orderInfo.getOrderinfo().getEvaluate() == 0
                        ? InterCityEvaluateActivity.class : ShareCarGetEvaluateActivity.class);
                intent.putExtra("oId", oid);
                intent.putExtra("bistype", 4);
                startActivityForResult(intent, REQUEST_EVALUATE);
                break;
            case R.id.iv_share_call:
                // Calls only when a driver phone is known; showInfo hides the icon otherwise.
                if (orderInfo != null && orderInfo.getOrderinfo() != null && !StringUtil.isEmptyString(orderInfo.getOrderinfo().getDPhone())) {
                    Utils.shouldCallPhone(this, orderInfo.getOrderinfo().getDPhone());
                }
                break;
            default:
                break;
        }
    }

    /** 订单卡片：起终点、出发时间、费用和接单的车主 */
    private void showInfo() {
        // Needs orderInfo and its orderinfo to be non-null; every caller checks this first.
        PassGetRideOrderInfoResult.OrderinfoBean order = orderInfo.getOrderinfo();
        mTvDrStart.setText(order.getSrcAdr());
        mTvDrEnd.setText(order.getDestadr());
        mTvStart.setText(order.getSrcAdr());
        mTvEnd.setText(order.getDestadr());
        // The order time, given as yyyy/MM/dd HH:mm:ss, goes to Utils.UTC2Local with an MM-dd
        // HH:mm output format.
        mTvTime.setText(Utils.UTC2Local(order.getOTime(), "yyyy/MM/dd HH:mm:ss", new SimpleDateFormat("MM-dd HH:mm")));
        mTvAmount.setText(order.getPayAble() + getString(R.string.uint));
        mTvName.setText(order.getDriverName());
        // Each present part gets a trailing space and trim removes the last one. For example,
        // plate A1 with no brand and colour red gives "A1 red".
        String car = (StringUtil.isEmptyString(order.getCard()) ? "" : order.getCard() + " ")
                + (StringUtil.isEmptyString(order.getCarBrand()) ? "" : order.getCarBrand() + " ")
                + (StringUtil.isEmptyString(order.getColor()) ? "" : order.getColor());
        mTvBrand.setText(car.trim());
        if (StringUtil.isEmptyString(order.getDPhone())) {
            UiUtils.setGone(mIvShareCall);
        } else {
            UiUtils.setVisible(mIvShareCall);
        }
        // With no head image URL, the view keeps whatever image it already shows.
        if (!StringUtil.isEmptyString(order.getHeaDurl())) {
            Glide.with(this).asBitmap().load(order.getHeaDurl()).apply(new RequestOptions().placeholder(R.drawable.ic_launcher)).into(mIvHead);
        }
        if (mStartMarker == null) {
            mStartMarker = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 1f)
                    .position(new LatLng(order.getSLat(), order.getSLng())).icon(bitmapDescriptorFactory.fromResource(R.drawable.tip_start)));
            mEndMarker = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 1f)
                    .position(new LatLng(order.getDLat(), order.getDLng())).icon(bitmapDescriptorFactory.fromResource(R.drawable.tip_end)));
        }
    }

    private void dealOrder(PassGetCarpoolOrderStatusResult data) {
        int status = data.getStatus();
        // Details are refetched only when the status changes, not on every poll.
        if (status != lastStatus) {
            lastStatus = status;
            mHttpRequestTask.requestPassGetRideOrderInfo(initOrderInfo());
        }
        // While waiting, the driver list is shown and re-requested on every poll, that is every 3
        // seconds.
        if (status < ACCEPTED) {
            UiUtils.setVisible(mLlList);
            UiUtils.setGone(mRlMap);
            mHttpRequestTask.requestPassGetRideDriver(initGetDriver());
        } else {
            UiUtils.setVisible(mRlMap, mCardView);
            UiUtils.setGone(mLlList);
        }
        // Cancelling is allowed only for statuses below IN_TRIP.
        if (status < IN_TRIP) {
            setRightTextVisibility(View.VISIBLE);
        } else {
            setRightTextVisibility(View.GONE);
        }
        // All three buttons are hidden first, so only the one for the current status shows and no
        // earlier button lingers.
        UiUtils.setGone(mBtConfirmRide, mBtConfirmArrive, mBtEvaluation);
        switch (status) {
            case WAITING:
                setTitle(getString(R.string.sharecar_wait));
                break;
            case ACCEPTED:
                setTitle(getString(R.string.sharecar_wait_go));
                mTvTip.setText(R.string.driver_order_received);
                UiUtils.setVisible(mBtConfirmRide);
                moveDriver(data);
                break;
            case IN_TRIP:
                setTitle(getString(R.string.sharecar_triping));
                mTvTip.setText(R.string.inter_city_trip_detail_tip4);
                mBtConfirmArrive.setText(R.string.rides_confirm_arrive);
                UiUtils.setVisible(mBtConfirmArrive);
                moveDriver(data);
                break;
            case TO_PAY:
                setTitle(getString(R.string.sharecar_arrive_tip1));
                mTvTip.setText(R.string.sharecar_arrive_tip1);
                mBtConfirmArrive.setText(R.string.rides_pay);
                UiUtils.setVisible(mBtConfirmArrive);
                openPay();
                break;
            case DONE:
                setTitle(getString(R.string.orderstate7));
                mTvTip.setText(R.string.inter_city_trip_detail_tip100_1);
                UiUtils.setVisible(mBtEvaluation);
                // A non-zero evaluate flag means the order is already rated, so the button shows
                // the evaluation instead of offering to rate.
                if (orderInfo != null && orderInfo.getOrderinfo() != null && orderInfo.getOrderinfo().getEvaluate() != 0) {
                    mBtEvaluation.setText(R.string.sharecar_evaluateinfo);
                    mTvTip.setText(R.string.inter_city_trip_detail_tip100_2);
                } else {
                    mBtEvaluation.setText(R.string.evaluate);
                }
                break;
            case TIMEOUT:
                setTitle(getString(R.string.orderstate9));
                // Timed-out and cancelled orders show the map area with a tip instead of the
                // driver list.
                UiUtils.setVisible(mRlMap);
                UiUtils.setGone(mLlList);
                mTvTip.setText(R.string.inter_city_trip_detail_tip101);
                break;
            case CANCELLED:
                setTitle(getString(R.string.orderstate8));
                UiUtils.setVisible(mRlMap);
                UiUtils.setGone(mLlList);
                mTvTip.setText(R.string.inter_city_trip_detail_tip102);
                break;
            default:
                break;
        }
    }

    /** 到达后自动打开一次支付页，之后由"去支付"按钮再打开；付没付清以服务器的状态为准 */
    private void openPay() {
        // Opens nothing when the screen has already been opened, when details are missing, or when
        // the order details do not yet say TO_PAY.
        if (payOpened || orderInfo == null || orderInfo.getOrderinfo() == null || orderInfo.getOrderinfo().getStatus() != TO_PAY) {
            return;
        }
        payOpened = true;
        Intent intent = new Intent(this, ShareCarPayActivity.class);
        Bundle bundle = new Bundle();
        // The whole details object goes as "order", which ShareCarPayActivity.readOrder unpacks.
        bundle.putSerializable("order", orderInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_PAY);
    }

    private void moveDriver(PassGetCarpoolOrderStatusResult data) {
        // A zero latitude or longitude counts as no position, so the marker is neither created nor
        // moved.
        if (data.getDriver() == null || data.getDriver().getLat() == 0.0 || data.getDriver().getLng() == 0.0) {
            return;
        }
        if (mDriverMark == null) {
            mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(bitmapDescriptorFactory.fromResource(R.drawable.map_car)));
        }
        mDriverMark.setPosition(new LatLng(data.getDriver().getLat(), data.getDriver().getLng()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, from payment or evaluation and with any result code, reloads the details.
        // This refreshes the evaluate flag and the pay state.
        mHttpRequestTask.requestPassGetRideOrderInfo(initOrderInfo());
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        // On a failed request nothing changes here; the next poll tries again.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (code) {
            case UI_REQUEST_PassGetRideOrderStatus:
                PassGetCarpoolOrderStatusResult status = JsonUtil.fromJson(result, PassGetCarpoolOrderStatusResult.class);
                // Status replies with a non-zero errNo are ignored until the next poll.
                if (status.getErrNo() == 0) {
                    dealOrder(status);
                }
                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                PassGetRideOrderInfoResult info = JsonUtil.fromJson(result, PassGetRideOrderInfoResult.class);
                if (info.getErrNo() == 0 && info.getOrderinfo() != null) {
                    orderInfo = info;
                    showInfo();
                    // This covers the case where dealOrder's openPay ran before the updated
                    // details arrived.
                    if (info.getOrderinfo().getStatus() == TO_PAY) {
                        openPay();
                    }
                }
                break;
            case UI_REQUEST_PassGetRideDriver:
                PassGetCarpoolDriverResult drivers = JsonUtil.fromJson(result, PassGetCarpoolDriverResult.class);
                // The list is cleared before the check, so a failed reply shows the empty state
                // rather than stale drivers.
                lstDriver.clear();
                if (drivers.getErrNo() == 0 && drivers.getDrivers() != null) {
                    lstDriver.addAll(drivers.getDrivers());
                }
                mDriverAdapter.notifyDataSetChanged();
                if (lstDriver.isEmpty()) {
                    UiUtils.setGone(mRlDriver);
                    UiUtils.setVisible(mLlNone);
                } else {
                    UiUtils.setGone(mLlNone);
                    UiUtils.setVisible(mRlDriver);
                }
                break;
            case UI_REQUEST_PassConfirmRideUp:
            case UI_REQUEST_PassConfirmRideArrive:
            case UI_REQUEST_PassCancelRideOrder:
                Result answer = JsonUtil.fromJson(result, Result.class);
                if (answer.getErrNo() != 0) {
                    UiUtils.show(this, StringUtil.isEmptyString(answer.getMsg()) ? getString(R.string.net_err) : answer.getMsg());
                } else if (code == RequestCode.UI_REQUEST_PassCancelRideOrder) {
                    UiUtils.show(this, getString(R.string.sharingcar_cancel_success));
                    finish();
                } else {
                    // A successful boarding or arrival confirmation polls at once instead of
                    // waiting up to 3 seconds.
                    mHandler.sendEmptyMessage(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request builders share their fields: login phone and token when available, the current
     * UTC time string, and empty signature, speed and address.
     */
    private GetOrder initGetOrder() {
        GetOrder getOrder = new GetOrder();
        if (mLoginInfo != null) {
            getOrder.setPhone(mLoginInfo.getPhone());
            getOrder.setToken(mLoginInfo.getToken());
        }
        getOrder.setSig("");
        getOrder.setoId(oid);
        getOrder.setTime(Utils.getUTCTimeStr());
        getOrder.setSpeed("");
        getOrder.setAddress("");
        return getOrder;
    }

    private PassGetRideOrderInfo initOrderInfo() {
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

    private PassGetCarpoolDriver initGetDriver() {
        PassGetCarpoolDriver driver = new PassGetCarpoolDriver();
        if (mLoginInfo != null) {
            driver.setPhone(mLoginInfo.getPhone());
            driver.setToken(mLoginInfo.getToken());
        }
        driver.setSig("");
        driver.setOid(oid);
        // Requests page 1 only, with sort mode 1 and type 1.
        PassGetCarpoolDriver.Sort sort = new PassGetCarpoolDriver.Sort();
        sort.setMode(1);
        sort.setType(1);
        driver.setSort(sort);
        driver.setPage(1);
        driver.setTime(Utils.getUTCTimeStr());
        driver.setSpeed("");
        driver.setAddress("");
        return driver;
    }

    private PassCancelCarpoolOrder initCancel(String desc) {
        PassCancelCarpoolOrder cancel = new PassCancelCarpoolOrder();
        if (mLoginInfo != null) {
            cancel.setPhone(mLoginInfo.getPhone());
            cancel.setToken(mLoginInfo.getToken());
        }
        cancel.setSig("");
        cancel.setOid(oid);
        cancel.setReason(mCancelOrderType);
        cancel.setDesc(desc);
        cancel.setTime(Utils.getUTCTimeStr());
        cancel.setSpeed("");
        cancel.setAddress("");
        return cancel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        // At most one timer runs at a time. The zero delay makes the first poll happen as soon as
        // the screen resumes.
        if (!StringUtil.isEmptyString(oid) && mGetOrderTimer == null) {
            mGetOrderTimer = new Timer();
            mGetOrderTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(0);
                }
            }, 0, 3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapContainerView.onPause();
        // Polling stops while the screen is paused and restarts in onResume.
        if (mGetOrderTimer != null) {
            mGetOrderTimer.cancel();
            mGetOrderTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
    }
}
