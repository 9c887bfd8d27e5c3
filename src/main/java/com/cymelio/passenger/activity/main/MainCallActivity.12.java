package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.graphics.Point;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.widget.canceldialog.CancelDialog;
import com.cymelio.passenger.wxapi.WXPayEntryActivity;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * MainCallActivity - 叫车页面：地图展示、订单状态轮询与处理
 */
public class MainCallActivity extends PassengerBaseActivity implements
        MainContract.View,
        ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener,
        AnyMap.OnInfoWindowClickListener,
        OnRegecodeGetListener {

    /** 地图页面控制器 */
    private MapViewController mMapViewController;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    /** 控制是否需要切换业务类型 */
    private boolean mChangeBistype = false;

    /** 起点、终点文字 */
    private Text mStartText, mEndText;

    private boolean isShowAddr = true;
    private LatLng mDriverPosition;/** 司机当前位置 */
    private SensorEventHelper mSensorHelper;/** 传感器 */
    private Marker mPositionMark, mStartMark, mDriverMark;/** 位置、起点、司机标记 */
    private Marker mStartLabelMarker, mEndLabelMarker;/** 起点、终点文字标识 */
    /** 地图 */
    private AnyMap mAnyMap;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    private boolean isStartTimer = false, isStopStart2End;/** 是否开始定时器（计时） */
    /** 定时器 */
    private Timer mCallCarTimer, mGetOrderTimer, mGetExpressOrderTimer, mBaseTimer;
    private TimerTask callCarTimerTask, getOrderTimerTask, getExpressOrderTimerTask, baseTimerTask;
    private int isTaxi;
    private boolean isMoveCamera = true;
    /** 业务类型 */
    private int mBisType = -1;
    private UserPrivilige mUserPrivilige;
    /** 上次搜索的状态 */
    private int searchStatus = -1;
    /**
     * Order id used for the payment lookup. Empty means the current order's id is used.
     */
    private String tempOId = "";
    /** 是否下单转单 */
    private boolean isRelayOrder = false;
    /** 当前订单是否继续定时器 */
    private boolean isContinueTimer = false;
    /** 是否处理订单 */
    private boolean isDeal = true;
    /** 当前订单信息 */
    private Order mCurrentOrder;
    private Polyline polyLine;
    private boolean isStopDriver2Start;/** 司机位置到起点是否已搜索 */
    private Intent resultIntent = new Intent();
    private boolean isRefreshUp = false;
    private MainPresenterImpl mMainPresenterImpl;
    private CancelDialog cancelOrderDialog;/** 取消订单对话框 */
    private LenzDialog cancelFeeDialog;
    private GetCancelFeeResult mGetCancelFeeResult;/** 取消费用信息 */

    private LenzDialog dialog;
    private LenzDialog dlgReservation;
    private GetNotifyMessageResult.Messages message;

    /**
     * Applies one polled order state to the map and title. Status 0 is placed, 1 searching, 2
     * waiting for pickup, 3 waiting to board, 4 in trip, 5 waiting for the fee, 6 waiting for
     * payment, and 100 complete. Status 102 resets the order and returns early. A reservation at
     * status 0 also resets and returns.
     */
    private void dealOrder(GetOrderState orderState) {
        UiUtils.setGone(mIvTip);
        mTvTitle.setClickable(false);
        mLlTitle.setClickable(false);
        if (mChangeBistype) {
            mTvTitle.setText(Bistype.getBisTypeName(this, 17, mUserPrivilige));
        } else {
            mTvTitle.setText(Bistype.getBisTypeName(this, mBisType, mUserPrivilige));
        }
        clearCarMarker();
        if (mBisType != 11 && orderState.getStatus() == 1 && orderState.getSearchStatus() == 2
                && searchStatus == 1) {
        }
        mMapViewController.processOrderInfo(orderState);
        // Cancelling is offered for an instant order at status 0 or for statuses 1..3. The label
        // reads "cancel call" before a driver is assigned (status below 2) and "cancel order"
        // after.
        if ((orderState.getStatus() == 0 &&
                mCurrentOrder.getoType() == 1) ||
                (orderState.getStatus() >= 1
                        && orderState.getStatus() < 4)) {
            //展示订单信息
            mMapViewController.showTips(orderState.getTips());
            // Statuses 0 and 1 mean no driver is on the way yet.
            if (orderState.getStatus() < 2) {
                setRightTextContent(getResources().getString(R.string.cancel_call));
            } else {
                setRightTextContent(getResources().getString(R.string.cancel_order));
            }
            setRightTextColor(getResources().getColor(R.color.blue_nor));
        } else {
            // Once cancelling no longer applies, any open cancel or cancel-fee dialog is closed.
            // This keeps a stale cancel from being confirmed.
            if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                cancelOrderDialog.dismiss();
            }
            if (cancelFeeDialog != null && cancelFeeDialog.isShowing()) {
                cancelFeeDialog.dismiss();
            }
            mMapViewController.setTipsGone();
            setRightTextContent(getResources().getString(R.string.regularbus_more));
            setRightTextColor(getResources().getColor(R.color.tv_normal));
        }
        // A cancelled order stops polling and resets the page before any marker or route work
        // runs.
        if (orderState.getStatus() == 102) {
            isContinueTimer = false;
            isDeal = false;
            UiUtils.show(this, getResources().getString(R.string.order_cancel));
            initalOrder();
            return;
        }
        if (orderState.getStatus() == 1) {
            //搜索中
            mCurrentOrder.setOrderState(1);
            if (mStartMark != null) {
                if (orderState.getDriver_num() != 0) {
                    mStartMark.setTag(getResources().getString(R.string.tip2) + orderState
                            .getDriver_num()
                            + getResources().getString(R.string.tip));
                } else {
                    mStartMark.setTag(null);
                }
            }
        } else {
            if (orderState.getStatus() == 0) {
                // oType 2, 4 and 5 are reservations. For these, status 0 ends polling after the
                // confirmation dialog instead of tracking a driver.
                if (mCurrentOrder.getoType() == 2 ||
                        mCurrentOrder.getoType() == 4 ||
                        mCurrentOrder.getoType() == 5) {
                    //预约单
                    GetOrderState.DriverInfo info = orderState.getDriverInfo().get(0);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The confirmation is built and shown only while dlgReservation is null. An
                    // existing instance is neither rebuilt nor shown again here.
                    if (dlgReservation == null) {
                        String msg = "";
                        if (mCurrentOrder != null) {
                            if (mCurrentOrder.getSrcadr() != null && !mCurrentOrder.getSrcadr()
                                    .isEmpty()) {
                                msg += getResources().getString(R.string.up) + mCurrentOrder
                                        .getSrcadr() + "\n";
                            }
                            if (mCurrentOrder.getDestadr() != null && !mCurrentOrder.getDestadr()
                                    .isEmpty()) {
                                msg += getResources().getString(R.string.down) + mCurrentOrder
                                        .getDestadr
                                        ()
                                        + "\n";
                            }
                        }
                        if (info != null) {
                            if (info.getName() != null && !info.getName().isEmpty()) {
                                msg += getResources().getString(R.string.orderdriver) + info
                                        .getName() + "\n";
                            }
                            if (info.getCard() != null && !info.getCard().isEmpty()) {
                                msg += getResources().getString(R.string.carnum) + info.getCard()
                                        + "\n";
                            }
                            if (info.getPhone() != null && !info.getPhone().isEmpty()) {
                                msg += getResources().getString(R.string.driverphone) + info
                                        .getPhone();
                            }
                        }
                        dlgReservation = new LenzDialog(this,
                                new Params()
                                        .setTitle(getResources().getString(R.string
                                                .reservation_success))
                                        .setContent(msg)
                                        .setPositiveString(getResources().getString(R.string
                                                .confirm))
                                        .setMode(DefaultParams.Mode.SINGLE)
                                , R.style.lenzDialog);
                        dlgReservation.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dlgReservation.dismiss();
                            }
                        });
                        dlgReservation.show();
                    }
                    isContinueTimer = false;
                    initalOrder();
                    return;
                } else if (mCurrentOrder.getoType() == 1) {
                    // Status 0 on an instant order (oType 1) is treated as a relayed order.
                    isRelayOrder = true;
                }
            }
            {//先移除标记和搜索动画
                // The search markers and the 1-second call-car timer are cleared before the driver
                // is drawn.
                initSearchMarker();
                stopCallCarTimer();
                if (mPositionMark != null) {
                    mPositionMark.remove();
                    // The sensor helper is detached from the removed position marker.
                    mSensorHelper.setCurrentMarker(null);
                }
                if (mStartMark != null) {
                    mStartMark.remove();
                }
            }
            // Driver markers are drawn only while the order is at most 100 and at least one driver
            // is listed. Only the first driver is used.
            if (orderState.getStatus() <= 100 && orderState
                    .getDriverInfo().size() != 0) {//已接单
                GetOrderState.DriverInfo info = orderState.getDriverInfo().get(0);
                mDriverPosition = new LatLng(info.getLat(), info.getLng());//司机位置
                if (mDriverMark == null) {
                    mDriverMark = mAnyMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(
                                    mBisType))));
                }
                // The first fix is placed directly. Later fixes animate over 5000 ms, and only
                // when the driver moved more than 10 by MapUtil.getDistance. Smaller changes leave
                // the marker where it is.
                if (mDriverPosition != null) {
                    if (mDriverMark.getPosition() == null) {
                        mDriverMark.setPosition(mDriverPosition);
                    } else if (MapUtil.getDistance(mDriverMark.getPosition(), mDriverPosition) >
                            10) {
                        // The 5000 ms animation is longer than the 3000 ms poll interval.
                        MapUtil.animateMarker(mDriverMark, mDriverPosition, 5000, 0);
                    }
                }
                if (mDriverMark.isInfoWindowShown()) {
                    if (orderState.getStatus() >= 4) {
                        mDriverMark.hideInfoWindow();
                    }
                }
                // Start and end labels are drawn once, only when none exist yet, and never at
                // status 6.
                if (orderState.getStatus() != 6 && mStartText ==
                        null && mEndText == null
                        && mStartLabelMarker == null && mEndLabelMarker == null) {
                    //展示起点 终点文字
                    drawStartEndText();
                }
            }
            //司机到起点画line
            if (orderState.getStatus() == 2) {
                // isStopDriver2Start and isStopStart2End make each route search run once per
                // phase. Without them every 3-second poll would start a new search and redraw the
                // line.
                if (!isStopDriver2Start) {
                    if (polyLine != null) {
                        polyLine.remove();
                        polyLine = null;
                    }
                    if (mDriverPosition != null) {
                        LatLng startLatlng = new LatLng(mCurrentOrder.getSlat(),
                                mCurrentOrder.getSlng
                                        ());
                        routeSearch(mDriverPosition, startLatlng);
                    }
                    isStopDriver2Start = true;
                }
            } else if ((orderState.getStatus() == 0 || (orderState
                    .getStatus() > 2
                    && orderState.getStatus() <= 100))
                    && !isStopStart2End) {
                // The driver-to-start line is replaced here by the start-to-end route. This runs
                // once at status 0 or 3..100 and is guarded by isStopStart2End.
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                LatLng startLatlng = new LatLng(mCurrentOrder.getSlat(),
                        mCurrentOrder.getSlng
                                ());
                LatLng endLatlng = new LatLng(mCurrentOrder.getDlat(),
                        mCurrentOrder.getDlng());
                routeSearch(startLatlng, endLatlng);
                isStopStart2End = true;
            }
            switch (orderState.getStatus()) {
                case 0://已下单
                    setTitle(getResources().getString(R.string.already_order));
                    //起点到司机的距离
                    double distance1 = Utils.getDistance(mStartMark.getPosition()
                            .longitude, mStartMark.getPosition().latitude,
                            mDriverPosition.longitude, mDriverPosition.latitude);
                    if (mDriverMark != null) {
                        isShowAddr = false;
                        String mSnippet = String.format(getResources().getString(R.string
                                .tip3), "" + Utils.subFloat(distance1), Utils
                                .getArriveTime(distance1));
                        mDriverMark.setSnippet(mSnippet);
                        mDriverMark.showInfoWindow();
                    }
                    break;
                case 2://等待接驾
                    mCurrentOrder.setOrderState(2);
                    setTitle(getResources().getString(R.string.waiting_order));
                    // isMoveCamera lets each stage move the camera only once, so later polls do
                    // not undo the user's panning.
                    if (isMoveCamera) {
                        if (mStartMark != null) {
                            mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mStartMark
                                    .getPosition(), 17.0f));
                        }
                        isMoveCamera = false;
                    }
                    //起点到司机的距离
                    double distance2 = Utils.getDistance(mStartMark.getPosition()
                            .longitude, mStartMark.getPosition().latitude,
                            mDriverPosition.longitude, mDriverPosition.latitude);
                    if (mStartLabelMarker != null) {
                        isShowAddr = false;
                        String mSnippet = String.format(getResources().getString(R.string
                                .tip3), "" + Utils.subFloat(distance2), Utils
                                .getArriveTime(distance2));
                        mStartLabelMarker.setSnippet(mSnippet);
                        mStartLabelMarker.showInfoWindow();
                    }
                    break;
                case 3://等待上车
                    mCurrentOrder.setOrderState(3);
                    setTitle(getResources().getString(R.string.waiting_up));
                    if (isMoveCamera) {
                        mAnyMap.animateCamera(cameraUpdateFactory
                                .newLatLngZoom(mStartMark
                                        .getPosition(), MapConstant.MAP_ZOOM_LEVEL));
                        isMoveCamera = false;
                    }
                    isShowAddr = false;
                    mDriverMark.setSnippet(getResources().getString(R.string.waiting_up));
                    mDriverMark.showInfoWindow();
                    break;
                case 4://行程中
                    mCurrentOrder.setOrderState(4);
                    setTitle(getResources().getString(R.string.excuting1));
                    Point point = mAnyMap.getProjection().toScreenLocation(mDriverPosition);
                    // The top margin keeps the driver below the order panel. It is panel height +
                    // 10dp + status bar + 50px. Example: a 300px panel, 30px for 10dp and a 72px
                    // status bar give 452px.
                    int top = mMapViewController.getOrderInfoHeight() + Utils
                            .Dp2Px(this, 10) + Utils
                            .getStatusBarHeight(this)
                            + 50;
                    // After the first jump, the camera recenters at zoom 16 only when the driver
                    // is off the visible area. That means within 60px of either side, above the
                    // top margin, or within 250px of the bottom edge.
                    if (isMoveCamera) {
                        mAnyMap.animateCamera(cameraUpdateFactory
                                .newLatLngZoom(mDriverMark
                                        .getPosition(), MapConstant.MAP_ZOOM_LEVEL));
                        isMoveCamera = false;
                    } else {
                        // 司机移出可视区域时重新定位镜头
                        if (point.x < 60 || point.x > Utils.getScreenHW(this)[0] - 60 ||
                                point.y < top || point.y > Utils.getScreenHW(this)[1] - 250) {
                            mAnyMap.animateCamera(cameraUpdateFactory
                                    .newLatLngZoom(mDriverMark
                                            .getPosition(), 16.0f));
                        }
                    }
                    mDriverMark.setSnippet(getResources().getString(R.string.excuting2));
                    break;
                case 5://等待计费
                    mCurrentOrder.setOrderState(5);
                    if (isMoveCamera) {
                        mAnyMap.animateCamera(cameraUpdateFactory
                                .newLatLngZoom(mDriverMark
                                        .getPosition(), MapConstant.MAP_ZOOM_LEVEL));
                        isMoveCamera = false;
                    }
                    setTitle(getResources().getString(R.string.waiting_fee));
                    mDriverMark.setSnippet(getResources().getString(R.string.fee2));
                    break;
                case 6://等待支付
                    //支付订单
                    if (mGetCancelFeeResult == null || mGetCancelFeeResult.getPayFlag() == 0) {
                        tempOId = mCurrentOrder.getOid();
                    }
                    // Polling stops before the order info is loaded. Otherwise each later poll at
                    // status 6 would issue loadGetOrderInfo again.
                    stopGetOrderTimer();
                    mCurrentOrder.setOrderState(6);
                    if (tempOId.equals("") || tempOId == null) {
                        mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(mCurrentOrder.getOid
                                ()));
                    } else {
                        mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(tempOId));
                    }
                    setTitle(getResources().getString(R.string.waiting_pay));
                    mDriverMark.setSnippet(getResources().getString(R.string.sucess));
                    break;
                case 100://订单完成
                    mCurrentOrder.setOrderState(100);
                    setTitle(getResources().getString(R.string.sucess1));
                    //停止继续轮询
                    isContinueTimer = false;
                    // Only taxi orders or business type 21 go straight to the payment page on
                    // completion. Other types just reset.
                    if (isTaxi == 1 || mBisType == 21) {
                        final GetOrderInfoResult result = new GetOrderInfoResult();
                        List<GetOrderInfoResult.OrderInfo> orderInfo = new
                                ArrayList<GetOrderInfoResult.OrderInfo>();
                        GetOrderInfoResult.OrderInfo info = new GetOrderInfoResult.OrderInfo();
                        info.setOId(orderState.getOId());
                        orderInfo.add(info);
                        result.setOrderInfo(orderInfo);
                        // The result is posted sticky so WXPayEntryActivity can still receive it
                        // after it starts below.
                        EventBus.getDefault().postSticky(result);
                        EventBus.getDefault().post(3);
                        Intent intent = new Intent(this, WXPayEntryActivity.class);
                        intent.putExtra("ispay", true);
                        intent.putExtra("payway", 5);
                        startActivity(intent);
                    }
                    initalOrder();
                    break;
                case 101:
                case 102:
                    tempOId = mCurrentOrder.getOid();
                    mCurrentOrder.setOrderState(100);
                    setTitle(getResources().getString(R.string.sucess1));
                    //停止继续轮询
                    isContinueTimer = false;
                    initalOrder();
                    break;
            }
        }
        // The last handled status is kept for comparison on the next poll.
        searchStatus = orderState.getStatus();
    }

    /**
     * The "refresh data" result is set once per activity. Later calls do nothing.
     */
    private void refreshUpView() {
        if (!isRefreshUp) {
            isRefreshUp = true;
            resultIntent.putExtra("isRefreshData", true);
            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * A new start is a no-op while the timer exists. Each tick sends what=0 to mHandler every 1000
     * ms starting immediately, so view work runs on the handler's thread rather than the timer
     * thread.
     */
    public void startCallCarTimer() {
        if (mCallCarTimer == null) {
            mCallCarTimer = new Timer();
            callCarTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            };
            mCallCarTimer.scheduleAtFixedRate(callCarTimerTask, 0, 1000);
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so both fields are nulled. That lets the matching
     * start method create a fresh timer.
     */
    public void stopCallCarTimer() {
        if (callCarTimerTask != null) {
            callCarTimerTask.cancel();
            callCarTimerTask = null;
        }
        if (mCallCarTimer != null) {
            mCallCarTimer.cancel();
            mCallCarTimer = null;
        }
    }

    /**
     * Polls the order every 3000 ms from time 0. Each tick sends what=1 with the order id to
     * mHandler. It does nothing if already running.
     */
    public void startGetOrderTimer(final String oId) {
        if (mGetOrderTimer == null) {
            // isStartTimer is shared with the express timer. Stopping either timer clears it even
            // if the other is still running.
            isStartTimer = true;
            mGetOrderTimer = new Timer();
            getOrderTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.obj = oId;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            mGetOrderTimer.scheduleAtFixedRate(getOrderTimerTask, 0, 3000);
        }
    }

    public void stopGetOrderTimer() {
        if (getOrderTimerTask != null) {
            getOrderTimerTask.cancel();
            getOrderTimerTask = null;
        }
        if (mGetOrderTimer != null) {
            isStartTimer = false;
            mGetOrderTimer.cancel();
            mGetOrderTimer = null;
        }
    }

    /**
     * A general refresh tick every 5000 ms sends what=3 to mHandler. It does nothing if already
     * running.
     */
    public void startBaseTimer() {
        if (mBaseTimer == null) {
            mBaseTimer = new Timer();
            baseTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            };
            mBaseTimer.scheduleAtFixedRate(baseTimerTask, 0, 5000);
        }
    }

    public void stopBaseTimer() {
        if (baseTimerTask != null) {
            baseTimerTask.cancel();
            baseTimerTask = null;
        }
        if (mBaseTimer != null) {
            mBaseTimer.cancel();
            mBaseTimer = null;
        }
    }

    /**
     * Express orders poll every 3000 ms with what=2 and the order id. It does nothing if already
     * running.
     */
    public void startGetExpressOrderTimer(final String oId) {
        if (mGetExpressOrderTimer == null) {
            isStartTimer = true;
            mGetExpressOrderTimer = new Timer();
            getExpressOrderTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.obj = oId;
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            };
            mGetExpressOrderTimer.scheduleAtFixedRate(getExpressOrderTimerTask, 0, 3000);
        }
    }

    public void stopExpressGetOrderTimer() {
        if (getExpressOrderTimerTask != null) {
            getExpressOrderTimerTask.cancel();
            getExpressOrderTimerTask = null;
        }
        if (mGetExpressOrderTimer != null) {
            isStartTimer = false;
            mGetExpressOrderTimer.cancel();
            mGetExpressOrderTimer = null;
        }
    }

    /**
     * Builds the express cancel request for the current order. Without login info nothing is
     * filled and an empty request is returned.
     */
    private CancelExpressBusOrder initCancelExpressOrder() {
        CancelExpressBusOrder cancelExpressBusOrder = new CancelExpressBusOrder();
        if (mLoginInfo != null) {
            cancelExpressBusOrder.setPhone(mLoginInfo.getPhone());
            cancelExpressBusOrder.setToken(mLoginInfo.getToken());
            cancelExpressBusOrder.setSig("");
            cancelExpressBusOrder.setoId(mCurrentOrder.getOid());
            // Reason 0, direction 1, an empty speed and address, and coordinates 0,0 are sent as
            // fixed values.
            cancelExpressBusOrder.setReason(0);
            cancelExpressBusOrder.setDesc("");
            cancelExpressBusOrder.setTime(Utils.getUTCTimeStr());
            cancelExpressBusOrder.setSpeed("");
            cancelExpressBusOrder.setDirection(1);
            cancelExpressBusOrder.setLat(0.0d);
            cancelExpressBusOrder.setLng(0.0d);
            cancelExpressBusOrder.setAddress("");
        }
        return cancelExpressBusOrder;
    }
}
