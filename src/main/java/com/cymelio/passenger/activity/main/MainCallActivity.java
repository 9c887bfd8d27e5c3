/*
 * Runs the passenger's main call screen: a map with start, end, own-position and driver markers, a
 * bottom bar of business-type slots, and nine view controllers in one container, of which
 * changeModule shows one at a time. A start comes from reverse geocoding the map centre or from a
 * search result, an end from a search result through mapHandler and processEndPosition, and a
 * placed order reaches processOrder. processOrder starts timers whose ticks reach mHandler, which
 * sends presenter requests. Answers come back through the MainContract.View callbacks, chiefly
 * into dealOrder, until initalOrder stops the timers and resets. Shared state travels as sticky
 * EventBus events and SharedPreferences entries.
 */
package com.cymelio.passenger.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.bubbleview.BubbleTextView;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.TaxiDialog;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.DrawerAdapter;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.share.TeamCardShareDialog;
import com.cymelio.passenger.update.UpdateManager;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RentViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.viewcontroller.ServiceViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.cymelio.passenger.widget.ModulePopWindows;
import com.cymelio.passenger.widget.MoreOperPopupWindow;
import com.cymelio.passenger.widget.canceldialog.CancelDialog;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.cymelio.passenger.widget.maprippleview.MapRippleView;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.graphics.Point;
import android.os.Bundle;
import android.view.WindowManager;
import butterknife.ButterKnife;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.activity.SearchActivity;
import com.cymelio.passenger.activity.SearchVillageActivity;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.event.LoginSuccess;
import com.cymelio.passenger.utils.FileUtils;
import com.mitavia.maplibrary.base.util.MapUtil;
import java.io.File;
import android.widget.Toast;
import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.activity.BusSearchActivity;
import com.cymelio.passenger.activity.ChangeCityActivity;
import com.cymelio.passenger.activity.ChangeRentCityActvity;
import com.cymelio.passenger.activity.HelpCallCarActivity;
import com.cymelio.passenger.activity.InvitePassengerActivity;
import com.cymelio.passenger.activity.RemarkActivity;
import com.cymelio.passenger.activity.SelectStoreActivity;
import com.cymelio.passenger.activity.SetChangeCityActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.utils.StringUtils;
import java.math.BigDecimal;
import android.os.Build;
import android.view.KeyEvent;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.Store;
import java.util.Locale;
import com.telnetro.android.application.AppManager;
import com.cymelio.passenger.activity.ChangeAllCityActivity;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.activity.PayActivity;
import com.cymelio.passenger.activity.TripManageActivity;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.VersionType;
import android.os.SystemClock;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.cymelio.passenger.activity.ApplyActivity;
import com.cymelio.passenger.activity.ApprovalDetailActivity;
import com.cymelio.passenger.activity.PayDepositActivity;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import butterknife.OnClick;
import butterknife.Optional;
import com.cymelio.passenger.activity.ApprovalActivity;
import com.cymelio.passenger.activity.SelfServiceActivity;
import com.cymelio.passenger.activity.mine.ShareActivity;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import android.annotation.TargetApi;
import android.provider.Settings;
import com.cymelio.passenger.share.OnDialogItemClickListener;
import com.cymelio.passenger.share.ShareInfoEntity;
import com.telnetro.android.utils.CommonUtil;
import com.telnetro.android.widget.adlibrary.AdManager;
import com.telnetro.android.widget.adlibrary.bean.AdInfo;
import com.telnetro.android.widget.adlibrary.transformer.DepthPageTransformer;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.activity.CommCustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.CommonWebViewActivity;
import com.cymelio.passenger.activity.CustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.ItineraryDetailsActivity;
import com.cymelio.passenger.activity.TripDetailActivity;
import com.cymelio.passenger.activity.TripRentDetailActivity;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.wxapi.WXPayEntryActivity;
import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import com.cymelio.passenger.event.FaddressEvent;
import com.mitavia.maplibrary.base.model.CameraPosition;
import android.graphics.Color;
import com.cymelio.passenger.activity.ShareCarDrMapActivity;
import com.cymelio.passenger.activity.ShareCarPassMapActivity;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.activity.OpenedLineRoadActivity;
import com.cymelio.passenger.bean.resultbean.GetAppAdvResult;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetMyDosResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;

/**
 * 呼叫首页
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener,
        OnRegecodeGetListener{
    /**
     * Sys-code entry that cancelOrderResult reads, together with the privilege check, before
     * placing the order again under another car type. The for-loop in processSysCode declares a
     * local variable of the same name, so that loop does not touch this field.
     */
    private GetSysCodeResult.Codes codes;
    /**
     * A one-slot relay. Each forwarding helper below points this at one controller and calls it at
     * once, so it only holds the most recent target and is not a list of subscribers.
     */
    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;

    /**
     * Only the forwarding helpers in this class call this, each right before using the listener,
     * so a value set from outside lasts only until the next forward.
     */
    public void setOnActivityInteracteViewListener(OnActivityInteracteViewListener onActivityInteracteViewListener) {
        mOnActivityInteracteViewListener = onActivityInteracteViewListener;
    }

    /**
     * EventBus subscriber for Integer events. Value 2 ends the current order and its state
     * polling; value 3 first stops the express poll. dealOrder posts 3 itself when a taxi or
     * type-21 order finishes. This subscriber names no thread mode, so it runs synchronously
     * inside that post, before the payment screen is started. Any other value is ignored.
     */
    @Subscribe
    public void getSucess(Integer sucess) {
        if (sucess == 2) {
            // With isContinueTimer false, initalOrder also stops the order-state timer instead of
            // leaving it polling.
            isContinueTimer = false;
            initalOrder();
        }else if (sucess == 3) {
            stopExpressGetOrderTimer();
            initalOrder();
        }
    }

    /**
     * 接单成功
     *
     * @param order
     */
    @Subscribe
    public void receiveOrder(Order order) {
        // Adopts an order delivered as an Order event, rebuilds the start marker at the order's
        // start and hands over to processOrder. initalOrder posts an empty Order, and both
        // unfinished-order routers post a filled one. postSticky also delivers to this registered
        // subscriber, and the empty Order stops at the oid check below.
        if (StringUtil.isEmptyString(order.getOid())) return;

        //更新按钮显示
        stopCallCarTimer();
        // Both timers must be stopped first. The start methods only create a timer when none
        // exists, so a poll that is still running would keep asking for the old oid and
        // processOrder would not start one for this order.
        stopGetOrderTimer();
        mCurrentOrder = order;
        setViewControllerBisType(mCurrentOrder.getBisType());
        // isTaxi becomes 1 for types 1 and 17, but other types do not clear it here; initalOrder
        // sets it back to 0. dealOrder's completion case reads it to decide whether to open the
        // payment entry screen.
        if (mCurrentOrder.getBisType() == 1 || mCurrentOrder.getBisType() == 17) {
            isTaxi = 1;
        }
        setViewControllerOrderType(mCurrentOrder.getoType());
        setModule(mCurrentOrder.getBisType());
        setViewControllerCarType(mCurrentOrder.getCarType());
        mStartPositionEntity = new PositionEntity(mCurrentOrder.getSlat(), mCurrentOrder.getSlng(), mCurrentOrder.getSrcadr(), "");
        mEndPositionEntity = new PositionEntity(mCurrentOrder.getDlat(), mCurrentOrder.getDlng(), mCurrentOrder.getDestadr(), "");

        // initStartMarker adds a new marker on every call, so the old one is removed first to
        // avoid two start pins. The new marker is placed at mMyLocation, which must be set, and is
        // then moved to the order's start.
        mStartMark.remove();
        initStartMarker();
        mStartMark.setPosition(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()));

        // Zoom 14 is an immediate jump; processOrder then animates to the order start at
        // MapConstant.MAP_ZOOM_LEVEL.
        CameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngZoom(mStartMark.getPosition(), 14f);
        mAnyMap.moveCamera(cameraUpdate);

        //更新订单状态
        processOrder();
    }

    /**
     * Static, so every instance of the activity shares one helper; onCreate replaces it with a new
     * one on the passenger preferences file.
     */
    private static SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Uptime of the last accepted click, shared across instances; isFastDoubleClick reads and
     * updates it.
     */
    private static long lastClickTime;
    /**
     * 1 when the active order is business type 1 or 17, otherwise 0. A controller can also set it
     * through REQUEST_CODE_ISTAXI, and initalOrder resets it to 0.
     */
    private int isTaxi;
    /**
     * Same value as the request code getPrivilige passes to requestPermissions and the first code
     * onRequestPermissionsResult checks.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Maps a business type to the bottom slot that shows it. generareModule rebuilds the map on
     * each call, and setModule clicks a type's slot to switch to it. When there are more than five
     * types, the fifth and later types have no slot and go through the centre slot instead.
     */
    private Map<Integer, LinearLayout> lstModuleView = new HashMap<>();

    /**
     * Names parallel to lstBistype: index i names the type at lstBistype index i.
     * Bistype.addLoginModule fills both lists together, and onPopItemClick and generareModule read
     * both by the same index.
     */
    private List<String> listBistypeFiveName = new ArrayList<>();

    /**
     * Order id saved before the driver trip request is sent; OnHttpResponse uses it to find this
     * passenger's order among the orders of the returned trip.
     */
    private String intentOid;

    /**
     * Seconds since the call timer started, advanced once per second by message 0 and reset to 0
     * by initalOrder; the mm:ss shown on the call screen is derived from it.
     */
    private volatile int count;
    /**
     * Counts alongside count but is not cleared by initalOrder. A successful cancel clears it, and
     * a click on the order-number badge copies it back into count.
     */
    private volatile int countTemp;
    /**
     * -1 means no car type recorded. cancelOrderResult compares it with mEarlyCarType and puts
     * both back to -1 whenever it does not place the order again.
     */
    private int tempCarType = -1;
    /**
     * getStartType values. With MOVEMAP a camera stop reverse-geocodes the map centre as the new
     * start. With INPUT the start came from a search, and the next camera stop keeps it and then
     * switches back to MOVEMAP.
     */
    public static final int GETSTART_BY_MOVEMAP = 1;
    public static final int GETSTART_BY_INPUT = 2;
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    /**
     * Last reverse-geocoded position. A village start built from a site takes its city, city code
     * and adcode from here, so a geocode answer must have arrived before such a site is picked.
     */
    private PositionEntity mVillagePositionEntity;
    private PositionEntity currCity;//现在所在的城市
    private boolean isLoginInfoOut = false;
    /**
     * Runs on the main thread, so the Timer tasks post here instead of touching views from their
     * own thread. Message 0 is the one-second call tick, 1 the three-second order-state poll with
     * the oid in obj, 2 the three-second express poll, and 3 the five-second base poll.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // Example: count 125 gives totalSec 2, yunshu 5 and minutes 2, shown as 02:05.
                    // minutes wraps at 60, so count 3725 gives totalSec 62 and also shows 02:05.
                    count++;
                    countTemp++;
                    // tempTime only grows while isChangeCarType holds; cancelOrderResult compares
                    // it with mChangeCarTypeTime, which comes from CHANGESENDTYPETIME.
                    if (isChangeCarType) {
                        tempTime++;
                    }
                    totalSec = count / 60;
                    yunshu = count % 60;
                    int minutes = totalSec % 60;
                    try {
                        // The next info window rendered after this tick uses the status layout
                        // instead of the address; render sets the flag back after using it.
                        isShowAddr = false;
                        // Type 31 shows a fixed text and stops the ripple. With no state answer
                        // yet, or a search status other than 2, only the timer shows and a visible
                        // call-customer view is hidden. Search status 2 shows the timer with the
                        // call-customer view and stops the ripple.
                        if (mBisType == 31) {
                            mMapViewController.setCallOrderTime(getResources().getString(R.string.call1), "");
                            initSearchMarker();
                        } else if (mGetOrderState == null) {
                            mMapViewController.setCallOrderTime("", String.format("%1$02d:%2$02d", minutes, yunshu));
                        } else if (mGetOrderState.getSearchStatus() == 2) {
                            mMapViewController.setCallOrderTime("", String.format("%1$02d:%2$02d", minutes, yunshu));
                            mMapViewController.setCallCutomerVisiable();
                            initSearchMarker();

                        } else {
                            if (mMapViewController.isCallCutomerStatus()) {
                                mMapViewController.setCallCutomerGone();
                            }
                            mMapViewController.setCallOrderTime("", String.format("%1$02d:%2$02d", minutes, yunshu));
                        }
                        // isMap makes this a one-shot step: on the first tick the start marker is
                        // replaced by the start and end text, and later ticks skip it. A charter
                        // (order types 4 and 5) without an end keeps the start marker.
                        if (!isMap && mEndPositionEntity != null) {
                            mStartMark.remove();
                            drawStartEndText();
                            isMap = true;
                        }
                    } catch (Exception e) {
                        // A failing tick is only printed; the timer keeps running and the next
                        // tick tries again.
                        e.printStackTrace();
                    }
                }
                break;
                case 1:
                    // The oid was captured when startGetOrderTimer built its task, so the poll
                    // keeps asking for that order until the timer is stopped and replaced.
                    String oid = (String) msg.obj;
                    mMainPresenterImpl.loadGetOrderState(initOrderState(oid));
                    break;
                case 2:
                    // Same pattern for the express poll, which processOrder starts only for type
                    // 31.
                    String aid = (String) msg.obj;
                    mMainPresenterImpl.loadGetExpressBusOrder(initExpressOrderState(aid));
                    break;
                case 3:
                    // Message, unfinished-order and confirm-order lists are fetched only when
                    // logged in. Nearby drivers are refreshed either way.
                    if (mLoginInfo != null) {
                        mMainPresenterImpl.loadGetMessage(initGetMessage());
                        mMainPresenterImpl.loadGetExecutingOrderListResult(initGetUnfinishOrderList());
                        mMainPresenterImpl.loadGetConfirmOrderList(initGetConfirmOrderList());
                    }
                    // Runs whether or not a user is logged in; getRangeDriInfo itself does nothing
                    // without a start or once the order is past READY.
                    getRangeDriInfo(mBisType);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Hides the tip bubble that processEndPosition shows; processEndPosition posts the message two
     * seconds after showing it.
     */
    private Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBubbleTextView.setVisibility(View.GONE);
        }
    };
    /**
     * Deferred map steps that run after the posting caller returns. Message 0 centres on
     * mStartPositionEntity and pushes it to the controllers, 1 treats mEndPositionEntity as
     * chosen, 2 fits the camera around the start and end labels. processEndPosition posts 2 after
     * 500 ms because moveCamera reads both label markers, which drawStartEndText has just created.
     */
    @SuppressLint("HandlerLeak")
    private Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Skipped when no start is known, so posting 0 after the start was cleared
                    // does nothing.
                    if (mMapViewController != null && mStartPositionEntity != null) {
                        mAnyMap.moveCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), 15f));
                        if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                            mStartMark.setSnippet(mStartPositionEntity.getAddress());
                        }
                        // The info window is not shown in sync-call mode, where initStartMarker
                        // draws no start marker.
                        if (!isSynccall && mStartPositionEntity != null && mStartPositionEntity.getAddress() != null) {
                            mStartMark.showInfoWindow();
                        }
                        //获取附近车辆
                        mMapViewController.getRangeDriver(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), mBisType);
                        // Only the back icon changes here; processEndPosition is what sets the
                        // order state to READY.
                        if (mCurrentOrder.getOrderState() == Order.ORDER_READY) {
                            mIbBack.setImageResource(R.drawable.ic_white_back);
                        }
                        setViewControllerStart(mStartPositionEntity);
                        // Type 21 uses interaction code 24 and the other types 4;
                        // setViewControllerInteracte forwards the code to the controllers, which
                        // handle it.
                        if (mBisType == 21) {
                            setViewControllerInteracte(24, null);
                        } else {
                            setViewControllerInteracte(4, null);
                        }
                        currCity = mStartPositionEntity;
                        mTvTitle.setText(currCity.getCity());
                        // A sticky City is only posted when none exists, so a city already chosen
                        // elsewhere is kept. This City carries name, adcode and code but no
                        // coordinates.
                        if (EventBus.getDefault().getStickyEvent(City.class) == null) {
                            City city = new City();
                            city.setName(currCity.getCity());
                            city.setAdcode(currCity.getAdCode());
                            city.setCode(currCity.getCityCode());
                            EventBus.getDefault().postSticky(city);
                        }
                    }
                    break;
                // End chosen: the tip is hidden and the title locked to the business name, so the
                // city picker behind the title cannot open while the trip is being confirmed.
                case 1:
                    UiUtils.setGone(mIvTip);
                    mTvTitle.setClickable(false);
                    mLlTitle.setClickable(false);
                    mTvTitle.setText(Bistype.getBisTypeName(MainCallActivity.this, mBisType, mUserPrivilige));
                    processEndPosition();
                    break;
                // Reached 500 ms after processEndPosition, by which time both label markers exist.
                case 2:
                    isRelayOrder = false;
                    moveCamera();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set once a city-list answer has configured the pick-up and return cities of the rent forms.
     */
    private boolean isGetCity = false;
    /**
     * startPage and endPage are sent as sNum and eNum when the unfinished-order routers ask for
     * the full order list of a type-4 order.
     */
    private int startPage = 0;
    private int endPage = 5;
    /**
     * Car type compared with tempCarType in cancelOrderResult; -1 means none.
     */
    private int mEarlyCarType = -1;

    /**
     * True while an order-state or express poll timer exists. getExecutingOrderListResult uses it:
     * while polling, the order on screen is one of the unfinished orders, so the badge needs more
     * than one.
     */
    private boolean isStartTimer = false;

    /**
     * The call timer and its task are always created together by startCallCarTimer and cancelled
     * together by stopCallCarTimer.
     */
    private Timer mCallCarTimer;
    private TimerTask callCarTimerTask;

    /**
     * Order-state poll: while the Timer and its task are non-null, a three-second poll of one oid
     * is running.
     */
    private Timer mGetOrderTimer;
    /**
     * Call ticks counted towards the car-type switch; see message 0 of mHandler and
     * cancelOrderResult.
     */
    private int tempTime;
    private TimerTask getOrderTimerTask;//轮询任务

    /**
     * Express poll pair, started only for type 31 orders.
     */
    private Timer mGetExpressOrderTimer;
    private TimerTask getExpressOrderTimerTask;//轮询任务

    /**
     * Base poll pair: every five seconds it asks for messages, unfinished orders and confirm
     * orders while logged in, and for nearby drivers. onResume starts it and onPause stops it.
     */
    private Timer mBaseTimer;//基础计时
    private TimerTask baseTimerTask;
    /**
     * Inflated layout drawn into the start marker's bitmap. image_mark inside it is shown while
     * the camera moves and hidden once an address sits in the info window.
     */
    private View icon_marker;

    /**
     * drawRadar creates it only when null; initSearchMarker stops it and sets it back to null, so
     * the next drawRadar starts a fresh ripple.
     */
    private MapRippleView mapRipple;
    /**
     * Cancel reasons built by initCancelDialog; item 0 is the default reason that initalOrder and
     * initCancelDialog restore.
     */
    private ArrayList<DialogMenuItem> mMenuItems;

    /**
     * Rebuilt by initCancelDialog each time a cancel-fee answer succeeds, so it always belongs to
     * the latest reason list.
     */
    private CancelDialog cancelOrderDialog;
    /**
     * Set when the reservation flow hides the map and bus controllers; getUserPriviligeResult
     * clears it and restores the person icon.
     */
    private boolean isReservation = false;
    @BindView(R.id.bubbleTextView)
    BubbleTextView mBubbleTextView;
    private RegularBusViewController mRegularBusViewController;
    private SharingCarViewController mSharingCarViewController;
    private InterCityViewController mInterCityViewController;
    private RentViewController mRentViewController;
    private RouteViewController mRouteViewController;
    private ServiceViewController mServiceViewController;
    private MainPresenterImpl mMainPresenterImpl;
    private RouteTravelViewController mRouteTravelViewController;
    private ExpressViewController mExpressViewController;

    private boolean isShowStartText = false;
    private boolean isShowEndText = false;
    private boolean isExsistNoPay = false;
    /**
     * Estimated arrival from the latest nearby-driver answer; render uses it once and sets it back
     * to 0.
     */
    private int mArriveTime = 0;

    /**
     * Active business type: -1 until set and again after logout. changeBottomIcon and many checks
     * read this field directly, so callers set it before they call.
     */
    private int mBisType = -1;
    /**
     * Mirrors the order type given to the map controller. With 12 and a business type other than
     * 10, rent interactions go to the map controller's rent sub-controller instead of
     * mRentViewController.
     */
    private int mOrderType = 1;

    /**
     * Created after init in onCreate; only getSysCode uses it, once sys codes have arrived.
     */
    private UpdateManager manager;
    /**
     * UNLOGINBUSINESS value from the sys codes, kept as received.
     */
    private String unloginTypes;
    /**
     * Upgrade text; init sets a default from resources and processSysCode replaces it with any
     * non-empty server value. It goes with Ugtype and UpAppVersion to UpdateManager.checkVersion.
     */
    private String Upgrade = "";
    private String UpAppVersion = "";

    /**
     * The one route line on the map; routeSearch and the reset paths remove it before another is
     * drawn.
     */
    private Polyline polyLine;

    private ModulePopWindows mModulePopWindows;

    /**
     * Order info kept by getOrderInfoResult so that getOrderResultState can post it together with
     * the result state.
     */
    private GetOrderInfoResult mGetOrderInfoResult;
    /**
     * HYDZ_SENDTYPE entries from the latest sys codes, in server order.
     */
    private ArrayList<GetSysCodeResult.Codes> lstCarTypeName = new ArrayList<>();
    private UserPrivilige mUserPrivilige;
    /**
     * Message ids of the unread type-5 messages in the latest poll; the dialog buttons in
     * getMessageResult mark each of them read.
     */
    private ArrayList<String> lstFailedOrderMsgId = new ArrayList<>();
    private GetApvListResult.ApvInfo mApvInfo;//审核人

    /**
     * Selects which half of the info window render fills: true for the start address and arrival
     * time, false for the marker's tag and snippet. render sets it back to true after a false
     * render.
     */
    private boolean isShowAddr = true;
    /**
     * Unread type-5 messages counted in the latest message poll.
     */
    private int failedCount;
    /**
     * 取消订单
     */
    private GetCancelFeeResult mGetCancelFeeResult;
    /**
     * Driver marker for the active order; created on the first state answer with driver info and
     * removed in initalOrder.
     */
    private Marker mDriverMark;
    private LatLng mDriverPosition;

    /**
     * HYDZ_SYNCCALL_BISTYPE value, forwarded to the map controller when it arrives.
     */
    private String HYDZ_SYNCCALL_BISTYPE;
    /**
     * Read from the preference key isAllowTipsOpenLocationPermission; when true, the
     * location-permission dialogs return without showing.
     */
    boolean isNeverTipsOpenLocationPermission = false;
    private ImageView image_mark;
    /**
     * Zone and site of the chosen village start; the type-21 end search opens scoped to them, and
     * isChangEndPosition tells whether they are set.
     */
    private OperZoneSite.ZonesBean zoneBeanNew;
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    private int SHOWINVOICEMODULE;
    /**
     * Last unread message picked in getMessageResult; the single-message dialog shows its title
     * and content and opens its aId.
     */
    private GetNotifyMessageResult.Messages message;
    //确认弹框
    private LenzDialog getConfirmOrderDialog;
    //审批弹框
    private LenzDialog approvalDialog;
    /**
     * Reset to 0 at the start of each approval answer before counting.
     */
    private int approvalCount;//审批次数
    /**
     * Lets dealOrder move the camera once when the order reaches each of several statuses;
     * initalOrder sets it back to true.
     */
    private boolean isMoveCamera = true;
    /**
     * One-shot flag for the label drawing on the first call tick; initalOrder clears it for the
     * next order.
     */
    boolean isMap = false;
    /**
     * Uptime in ms when an approval dialog was last answered; the approval poll waits ten minutes
     * before offering the same approval again.
     */
    private long approvalTime = 0L;
    /**
     * Oid used by the cancel request and the payment lookups; the empty string means none, and
     * processOrder and processUnfinishOrderList clear it.
     */
    private String tempOId = "";

    /**
     * Route charge kept until the matching order info arrives; getCustomRouteOrderInfo then posts
     * both.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;

    /**
     * Site and zone ids of the village route; the end position built for type 21 carries all
     * three.
     */
    private int DSiteId;
    private int SSiteId;
    private int ZoneId;
    /**
     * Both factories come from the map container in initMap, which onCreate runs before any marker
     * is built.
     */
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    private LenzDialog cancelExpressDialog;
    private LenzDialog cancelFeeDialog;
    private LenzDialog dialog;
    public LenzDialog dialogPermissionSetting;
    private LenzDialog dlgNoCar;
    private LenzDialog dlgNoPay;
    private LenzDialog dlgPw;
    private LenzDialog dlgReservation;
    /**
     * Latest unfinished-order answer; badge updates, initalOrder and the order-number click all
     * read it.
     */
    private GetUnfinishOrderListResult getUnfinishOrderListResult;
    private boolean isClickBack;
    /**
     * Route lines are requested once per phase: driver to start while status is 2, start to end
     * for placed and later states. initalOrder clears both flags.
     */
    private boolean isStopDriver2Start;
    private boolean isStopStart2End;
    @BindView(R.id.ivCenterModule)
    ImageView ivCenterModule;
    @BindView(R.id.ivModule1)
    ImageView ivModule1;
    @BindView(R.id.ivModule2)
    ImageView ivModule2;
    @BindView(R.id.ivModule3)
    ImageView ivModule3;
    @BindView(R.id.ivModule4)
    ImageView ivModule4;
    @BindView(R.id.ivModule5)
    ImageView ivModule5;
    @BindView(R.id.llCenterModule)
    LinearLayout llCenterModule;
    @BindView(R.id.llModule)
    LinearLayout llModule;
    @BindView(R.id.llModule1)
    LinearLayout llModule1;
    @BindView(R.id.llModule2)
    LinearLayout llModule2;
    @BindView(R.id.llModule3)
    LinearLayout llModule3;
    @BindView(R.id.llModule4)
    LinearLayout llModule4;
    @BindView(R.id.llModule5)
    LinearLayout llModule5;
    @BindView(R.id.llService)
    LinearLayout llService;
    private AnyMap mAnyMap;
    private String mCancelOrderDesc;
    private int mCarType;
    /**
     * Never null after init; initalOrder replaces it with a fresh INITIAL order. The comparisons
     * in this class rely on the Order state constants rising from INITIAL through READY, SUBMIT
     * and EXECUTE to FINISH.
     */
    private Order mCurrentOrder;
    private DrawerAdapter mDrawerAdapter;
    private Marker mEndLabelMarker;
    private Text mEndText;
    private long mFirstTime;
    /**
     * Latest successful order-state answer; getOrderStateResult compares its status with the next
     * answer to notice a change.
     */
    private GetOrderState mGetOrderState;
    /**
     * Cached sys codes; null until the first success, and a failed load shows the retry dialog
     * only while it is still null.
     */
    private GetSysCodeResult mGetSysCodeResult;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.ib_right)
    ImageButton mIvRight;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.llMainBottom)
    LinearLayout mLlMainBottom;
    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.lvLeftDrawer)
    ListView mLvLeftDrawer;
    private MapContainerView mMapContainerView;
    private MapViewController mMapViewController;
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    private MoreOperPopupWindow mMoreOperPopupWindow;
    /**
     * Camera target for my location. onLocationGet sets it to the start instead of the reading
     * when the two lie in different cities.
     */
    private LatLng mMyLocation;
    /**
     * Own-position marker, turned by mSensorHelper once it is attached through setCurrentMarker.
     */
    private Marker mPositionMark;
    /**
     * Recreated in every onResume with this activity as listener; its answers arrive in
     * onRegecodeGet.
     */
    private RegeocodeTask mRegeocodeTask;
    @BindView(R.id.rlHead)
    RelativeLayout mRlHead;
    private SensorEventHelper mSensorHelper;
    private Marker mStartLabelMarker;
    /**
     * Start pin; initMarker pins it to the map centre, and it is removed and rebuilt for each
     * order and each reset.
     */
    private Marker mStartMark;
    private Text mStartText;
    private TaxiDialog mTaxiDialog;
    private String mTitle;
    @BindView(R.id.tv_right)
    TextView mTvMore;
    @BindView(R.id.tvOrderNum)
    TextView mTvOrderNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.mapBottomView)
    View mapBottomView;
    /**
     * Half the map height recorded at the first location reading; initalOrder pins the start
     * marker at this height.
     */
    private int mapHeight;
    private LenzDialog messageDialog;
    private LenzDialog orderListDialog;
    private LenzDialog sysCodeDialog;
    private TeamCardShareDialog teamCardShareDialog;
    /**
     * aId of the approval last answered in the approval dialog; compared with the newest pending
     * approval.
     */
    private String tempAId;
    @BindView(R.id.tvCenterModule)
    TextView tvCenterModule;
    @BindView(R.id.tvModule1)
    TextView tvModule1;
    @BindView(R.id.tvModule2)
    TextView tvModule2;
    @BindView(R.id.tvModule3)
    TextView tvModule3;
    @BindView(R.id.tvModule4)
    TextView tvModule4;
    @BindView(R.id.tvModule5)
    TextView tvModule5;
    /**
     * Code list filled by Bistype.addLoginModule together with the module lists.
     */
    private List<String> mCodes = new ArrayList<>();
    /**
     * When true, cancelOrderConfirmResult rebuilds the returned order as type 17 and clears the
     * flag.
     */
    private boolean mChangeTaxi = false;
    /**
     * Set by onViewControllerChangeToTaxiListener; dealOrder then titles the screen with type 17's
     * name.
     */
    private boolean mChangeBistype = false;
    /**
     * Only the first location reading centres the camera and pins the start marker; later readings
     * only move the position marker.
     */
    private boolean isChangeLocation = true;
    private boolean isChangeCarType = true;
    /**
     * When true, the next initalOrder keeps the end position; initalOrder always sets it back to
     * false.
     */
    private boolean isChangeGenerate = true;
    /**
     * The unfinished-order dialog is offered once: set false after showing it or when the list is
     * empty, and back to true on logout.
     */
    private boolean isShowDialog = true;
    /**
     * CHANGESENDTYPETIME, counted in call ticks; 0 turns the car-type switch in cancelOrderResult
     * off.
     */
    private int mChangeCarTypeTime = 0;
    private int mOverTime = 0;
    /**
     * Status of the previous dealOrder call; -1 after a reset.
     */
    private int searchStatus = -1;
    /**
     * Reason code sent with a cancel: the chosen reason's position plus 1, 1 by default, 6 from
     * the no-car dialog.
     */
    private int mCancelOrderType = 1;
    /**
     * Business types the user may use, in display order; the bottom bar is laid out from it.
     */
    private List<Integer> lstBistype = new ArrayList<>();
    private List<GetApvListResult.ApvInfo> lstApproval = new ArrayList<>();
    private int getStartType = GETSTART_BY_MOVEMAP;
    private int Ugtype = 0;
    /**
     * Set for an immediate order in status 0; initalOrder and mapHandler message 2 clear it.
     */
    private boolean isRelayOrder = false;
    private ArrayList<Marker> mDriverMarkerList = new ArrayList<>();
    private ArrayList<String> mDriverMarkerPidList = new ArrayList<>();
    private ArrayList<String> mPidList = new ArrayList<>();
    /**
     * When true, initalOrder leaves the order-state poll running; a fee-bearing cancel sets it so
     * the fee payment state still arrives.
     */
    private boolean isContinueTimer = false;
    /**
     * Gate for the next order-state answer. When false that answer is only stored and the gate
     * reopens, so a poll already in flight during a cancel does not redraw the finished order.
     */
    private boolean isDeal = true;
    /**
     * True once a village start site is chosen; the type-21 end search requires it and the back
     * button clears it.
     */
    private boolean isChangEndPosition = false;
    private int totalSec = 0;
    private int yunshu = 0;
    /**
     * onCreate sets it false so the first onResume reads the call and journey extras once and then
     * sets it true.
     */
    private boolean isFristInit = true;
    /**
     * Sync-call mode, from calltype 100 with type 0: location readings and geocodes no longer
     * replace the start, the start marker is not drawn, and back or a cancel finishes the
     * activity.
     */
    private boolean isSynccall = false;
    /**
     * Set when the screen was opened to show an order from the journey extras; a successful cancel
     * then finishes the activity.
     */
    private boolean isJounry = false;
    /**
     * Result returned to the caller; refreshUpView puts isRefreshData into it once.
     */
    private Intent resultIntent = new Intent();
    private boolean isRefreshUp = false;

    /**
     * 处理系统代码解析
     */
    private void processSysCode() {
        // Runs only on a cached successful result; getSysCode stores the result before calling.
        if (mGetSysCodeResult != null) {
            if (mGetSysCodeResult.getErrNo() == 0) {
                // Upgrade type, text and version feed the version check that getSysCode runs right
                // after this method.
                Ugtype = mGetSysCodeResult.getUgType();
                if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpGrade()))
                    Upgrade = mGetSysCodeResult.getUpGrade();

                if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpAppVersion()))
                    UpAppVersion = mGetSysCodeResult.getUpAppVersion();

                // Each param is checked against every key below; keys that match none are ignored.
                if (mGetSysCodeResult.getParams() != null && mGetSysCodeResult.getParams().size() > 0) {
                    for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                        // The car-type list is cleared and refilled on each pass of the params
                        // loop, and ends as all HYDZ_SENDTYPE codes in server order.
                        if (mGetSysCodeResult.getCodes() != null) {
                            lstCarTypeName.clear();
                            for (GetSysCodeResult.Codes codes : mGetSysCodeResult.getCodes()) {
                                if (codes.getCodeType().equals("HYDZ_SENDTYPE")) {
                                    lstCarTypeName.add(codes);
                                }
                            }
                        }
                        // A key only overwrites its static Api field when the value is non-empty,
                        // so a blank server value keeps the previous address or number.
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("CUSTOMSERVICETEL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.CustomerPhone = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZTAXIURL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.WebTaxi_URL = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZMOBILEBASEURL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.BASE_URL_HTTP = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_H5_URL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.H5_BASEURL = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                        // Integer.parseInt throws NumberFormatException on a non-numeric value;
                        // nothing here catches it, so it leaves getSysCode.
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("CHANGESENDTYPETIME") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            mChangeCarTypeTime = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("UNLOGINBUSINESS") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            unloginTypes = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("SHOWINVOICEMODULE") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            SHOWINVOICEMODULE = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_SYNCCALL_BISTYPE") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            LoggerUtil.LogI("getValue: ==  " + mGetSysCodeResult.getParams().get(i).getValue());
                            HYDZ_SYNCCALL_BISTYPE = mGetSysCodeResult.getParams().get(i).getValue();

                            // The map controller may not exist yet when this runs; its sync-call
                            // types are then not set here.
                            if (mMapViewController != null)
                                mMapViewController.setSynccallType(HYDZ_SYNCCALL_BISTYPE);

                        }
                    }
                }
            }
        }
    }

    /**
     * Stops and drops the search ripple; with no ripple it does nothing, so it can run any number
     * of times.
     */
    private void initSearchMarker() {
        if (mapRipple != null) {
            mapRipple.stopRippleMapAnimation();
            mapRipple = null;
        }
    }

    /**
     * Moves the form to READY once both ends are known. mStartPositionEntity, mStartMark and
     * mPositionMark must be set, because drawStartEndText reads them. Existing labels and texts
     * are removed first so each call leaves exactly one pair, and the camera fit follows 500 ms
     * later through mapHandler message 2.
     */
    private void processEndPosition() {
        if (mMapViewController != null && mEndPositionEntity != null) {
            mCurrentOrder.setOrderState(Order.ORDER_READY);
            mIbBack.setImageResource(R.drawable.ic_white_back);
            setViewControllerEnd(mEndPositionEntity);
            if (mBisType == 21) {
                setViewControllerInteracte(25, null);
            } else {
                setViewControllerInteracte(5, null);
            }
            // Types 4 and 18 skip the tip bubble; other types show it for two seconds.
            if (mBisType != 4 && mBisType != 18) {
                mBubbleTextView.setVisibility(View.VISIBLE);
                tipHandler.sendEmptyMessageDelayed(0, 2000);
            }
            // The start pin gives way to the flat start and end labels and the bottom view is
            // hidden.
            mStartMark.remove();
            UiUtils.setGone(mapBottomView);
            if (mStartLabelMarker != null) {
                mStartLabelMarker.remove();
                if (mStartText != null) {
                    mStartText.remove();
                }
            }
            if (mEndLabelMarker != null) {
                mEndLabelMarker.remove();
                if (mEndText != null) {
                    mEndText.remove();
                }
            }
            drawStartEndText();
            mapHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

    /**
     * Draws flat start and end labels anchored at bottom centre, so the tip of each label sits on
     * its coordinate, hides the own-position marker and asks for the driving route between them.
     * Both positions must be non-null.
     */
    private void drawStartEndText() {
        MarkerOptions markerOption = new MarkerOptions();
        //让marker平贴在地图上
        markerOption.flat(true);
        markerOption.anchor(0.5f, 1.0f);
        markerOption.position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
        markerOption.icon(bitmapDescriptorFactory.fromView(generateStartView(1, mStartPositionEntity.getAddress())));
        mStartLabelMarker = mAnyMap.addMarker(markerOption);
        //地址标签不响应点击
        mStartLabelMarker.setClickable(false);
        MarkerOptions mEndMarkOption = new MarkerOptions();
        mEndMarkOption.flat(true);
        mEndMarkOption.anchor(0.5f, 1.0f);
        mEndMarkOption.position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude));
        mEndMarkOption.icon(bitmapDescriptorFactory.fromView(generateStartView(2, mEndPositionEntity.getAddress())));
        mEndLabelMarker = mAnyMap.addMarker(mEndMarkOption);
        //地址标签不响应点击
        mEndLabelMarker.setClickable(false);
        mPositionMark.setVisible(false);
        // The route line arrives later, in routeSearch's callback.
        routeSearch(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude),
                new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude));
    }

    /**
     * Fits both labels into view. Bounds use the smaller and larger latitude and longitude: start
     * (30.1, 120.3) and end (30.0, 120.5) give south-west (30.0, 120.3) and north-east (30.1,
     * 120.5). Both label markers must exist.
     */
    private void moveCamera() {
        double searchStartLat, searchEndLat;
        double searchStartLong, searchEndLong;
        if (mStartLabelMarker.getPosition().latitude < mEndLabelMarker.getPosition().latitude) {
            searchStartLat = mStartLabelMarker.getPosition().latitude;
            searchEndLat = mEndLabelMarker.getPosition().latitude;
        } else {
            searchStartLat = mEndLabelMarker.getPosition().latitude;
            searchEndLat = mStartLabelMarker.getPosition().latitude;
        }
        if (mStartLabelMarker.getPosition().longitude < mEndLabelMarker.getPosition().longitude) {
            searchStartLong = mStartLabelMarker.getPosition().longitude;
            searchEndLong = mEndLabelMarker.getPosition().longitude;
        } else {
            searchStartLong = mEndLabelMarker.getPosition().longitude;
            searchEndLong = mStartLabelMarker.getPosition().longitude;
        }
        // With padding P of 50 dp: left and right are 2P; bottom is P plus the controller's bottom
        // panel; top is 2P plus its car-count bar and top panel, so the labels stay clear of the
        // overlays.
        int padding = DensityUtils.dip2px(50);
        int left = padding + DensityUtils.dip2px(50);
        int right = padding + DensityUtils.dip2px(50);
        int top = padding;
        int bottom = padding;
        if (mMapViewController != null) {
            bottom += mMapViewController.getLlbottomHeight();
            top += mMapViewController.getTopCarNumHeight() + padding;
            top += mMapViewController.getTopHeight();
        }
        mAnyMap.moveCamera(cameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds(new LatLng(searchStartLat, searchStartLong),
                new LatLng(searchEndLat, searchEndLong)), left, right, top, bottom));
    }

    /**
     * Fills the custom info window for any marker; the adapter set in initMap calls it. isShowAddr
     * picks the address layout or the status layout.
     */
    public void render(Marker marker, View view) {
        LinearLayout llSuccess = view.findViewById(R.id.llSuccess);
        LinearLayout llFailed = view.findViewById(R.id.llFailed);
        RelativeLayout rlArriveTime = view.findViewById(R.id.rlArriveTime);
        ImageView badge = view.findViewById(R.id.badge1);
        badge.setImageResource(R.drawable.icon_qianjin);
        TextView snippet = view.findViewById(R.id.snippet);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvFailed = view.findViewById(R.id.tvFailed);
        TextView tvArrivetime = view.findViewById(R.id.tvArriveTime);
        TextView tvDriverNum = view.findViewById(R.id.tvDriverNum);
        if (isShowAddr) {
            if (mStartPositionEntity != null) {
                if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                    //设置详细地址
                    snippet.setText(mStartPositionEntity.getAddress());
                }
                if (!StringUtil.isEmptyString(mStartPositionEntity.getSnippet())) {
                    tvAddress.setText(mStartPositionEntity.getSnippet());
                }
            }
            // The arrival time is written once and then zeroed, so later windows do not repeat it.
            if (mArriveTime != 0) {
                UiUtils.setGone(rlArriveTime);
                tvArrivetime.setText("" + mArriveTime);
                mArriveTime = 0;
            }
        } else {
            // Tag text, such as the driver count dealOrder sets while searching, goes in the
            // driver-number line; without a tag that line is hidden.
            if (marker.getTag() != null && !marker.getTag().toString().isEmpty()) {
                UiUtils.setVisible(tvDriverNum);
                tvDriverNum.setText(marker.getTag().toString());
            } else {
                UiUtils.setGone(tvDriverNum);
            }
            UiUtils.setGone(llSuccess, badge, rlArriveTime);
            UiUtils.setVisible(llFailed);
            tvFailed.setText(marker.getSnippet());
            // Back to the address layout for the next render.
            isShowAddr = true;
        }
    }

    /**
     * Bounces the start pin 30 dp upward on screen over 600 ms; returns without animating when the
     * projection gives no point.
     */
    public void startJumpAnimation() {
        if (mStartMark != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = mStartMark.getPosition();
            Point point = mAnyMap.getProjection().toScreenLocation(latLng);
            if (point == null) {
                return;
            }
            // Screen y grows downward, so subtracting moves the target up.
            point.y -= Utils.Dp2Px(this, 30);
            LatLng target = mAnyMap.getProjection().fromScreenLocation(point);
            //标记跳动到目标点
            mAnyMap.markerJumpAnimation(mStartMark, target, 600);
        }
    }

    /**
     * Tapping the start pin's window before submission opens a start search, village sites for
     * type 21; the result returns to onActivityResult.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (mCurrentOrder.getOrderState() < Order.ORDER_SUBMIT) {
            getStartType = GETSTART_BY_INPUT;
            if (mBisType == 21) {
                Intent intent = new Intent(this, SearchVillageActivity.class);
                intent.putExtra("from", "start");
                startActivityForResult(intent, ViewControllerRequestType.REQUEST_CODE_START_VILLAGE);
            } else {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("from", "start");
                startActivityForResult(intent, ViewControllerRequestType.REQUEST_CODE_START);
            }
        }
    }

    /**
     * Order matters: ButterKnife binds the container before initMap adds the map to it, initMap
     * sets the map and factories that init's markers use, and initViewController builds the
     * controllers that init sends login and privileges to. changeBottomIcon reads mCurrentOrder,
     * which init creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_main_call);
        setTitleVisible(true);
        // Read by onResume, which then processes the call and journey extras once.
        isFristInit = false;
        mTitle = getIntent().getStringExtra("title");
        setTitle(mTitle);
        mSharedPreferencesUtil = new SharedPreferencesUtil(MainCallActivity.this, "passenger");
        isNeverTipsOpenLocationPermission = mSharedPreferencesUtil.getBoolean("isAllowTipsOpenLocationPermission", false);
        // Business type from the caller, 1 when absent.
        mBisType = getIntent().getIntExtra("bistype", 1);
        setStatusBarFullTransparent();
        setStatusBarWhite();
        setLeftVisible(true);
        ButterKnife.bind(MainCallActivity.this);
        initTopListener();
        initMap(Common.mapType, savedInstanceState);
        showVersion();
        initViewController();
        init();
        manager = new UpdateManager(this);
        changeBottomIcon(mBisType, mTitle);
    }

    /**
     * Runs on every return to the screen, including right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        // A new geocode task each time, with this activity as its listener.
        mRegeocodeTask = MapUtil.getRegeocodeTask(Common.mapType, this);
        mRegeocodeTask.setOnRegeocodeGetListener(this);
        // Sys codes load until one succeeds; after that the cached result stops further loads
        // here.
        if (mGetSysCodeResult == null) {
            mMainPresenterImpl.loadSysCode(initSysCode());
        }
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        if (mMainPresenterImpl != null) {
            mMainPresenterImpl.setHttpTaskListener();
        }
        // Login is reread from preferences, since another screen may have logged in or out
        // meanwhile.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // Logged out: hide the badge and delete the cached head image file.
        if (mLoginInfo == null) {
            UiUtils.setGone(mLlOrderNum);
            File img = new File(FileUtils.getAbosoluteDir(this).getAbsolutePath() + "/download/headimage.jpeg");
            img.delete();
        }
        setViewControllerLoginfo(mLoginInfo);
        // The sticky LoginSuccess is consumed by reposting it with false, so the post-login loads
        // run once per login.
        if (EventBus.getDefault().getStickyEvent(LoginSuccess.class) != null && EventBus.getDefault()
                .getStickyEvent(LoginSuccess.class).isSuccess()) {
            LoginSuccess loginSuccess = new LoginSuccess();
            loginSuccess.setSuccess(false);
            EventBus.getDefault().postSticky(loginSuccess);
            if (mLoginInfo != null) {
                mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
                mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
                mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
                mMapViewController.initTime();
                refreshRentCarViewControllerData();
            }
        }
        // The base poll runs only while resumed; onPause stops it.
        startBaseTimer();

        // Types 4 and 18 poll through their own controllers while resumed.
        if (mBisType == 4) {
            mSharingCarViewController.startGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.startGetOrderTimer();
        }
        if (mBisType == 10 && Utils.isClearRentEt) {
            mRentViewController.clearEtView();
            Utils.isClearRentEt = false;
        }
        if (!isFristInit) {
            // calltype 100: start and end come from the extras. Both messages have the same delay,
            // so the handler runs 0 before 1 and the start is centred before the end is processed.
            if (getIntent().getIntExtra("calltype", 0) == 100) {
                // Only type 0 turns on sync-call mode.
                if (mBisType == 0) {
                    isSynccall = true;
                    mMapViewController.setGoneView(true);
                }
                mStartPositionEntity = (PositionEntity) getIntent().getSerializableExtra("start");
                mEndPositionEntity = (PositionEntity) getIntent().getSerializableExtra("end");
                if (mStartPositionEntity != null) {
                    mMyLocation = new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude);
                }
                mapHandler.sendEmptyMessageDelayed(0, 300);
                mapHandler.sendEmptyMessageDelayed(1, 300);
            }
            // Journey extras: the order comes from the caller, my location from the order, and
            // tracking starts at once.
            if (getIntent().getBooleanExtra("journey", false)) {
                isJounry = true;
                mCurrentOrder = (Order) getIntent().getSerializableExtra("orders");
                mMyLocation = new LatLng(mCurrentOrder.getLat(), mCurrentOrder.getLng());
                mStartPositionEntity = new PositionEntity(mCurrentOrder.getSlat(), mCurrentOrder.getSlng(),
                        mCurrentOrder.getSrcadr(), "");
                mEndPositionEntity = new PositionEntity(mCurrentOrder.getDlat(), mCurrentOrder.getDlng(),
                        mCurrentOrder.getDestadr(), "");
                processOrder();
                mMapViewController.processOrder();
            }
            isFristInit = true;
        }
    }

    /**
     * The call and order-state timers keep running while paused; onDestroy stops them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopBaseTimer();
        mMapContainerView.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        if (mBisType == 4) {
            mSharingCarViewController.stopGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.stopGetOrderTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapContainerView.onSaveInstanceState(outState);
    }

    /**
     * Stops every timer task so no tick reaches the handler after the map is destroyed, and
     * unregisters this activity and the rent controller from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCallCarTimer();
        stopGetOrderTimer();
        stopExpressGetOrderTimer();
        mMapContainerView.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(mRentViewController);
    }

    /**
     * ViewController改变监听
     **/
    @Override
    public void onViewControllerChangeToTaxiListener(boolean isToTaxiViewController, int bistype) {
        // True when a controller switches to the taxi form; the flag only changes the title
        // dealOrder shows.
        if (isToTaxiViewController) {// 切换到打车界面ViewController
            mChangeBistype = true;
        } else {// 切换非打车界面ViewController
            mChangeBistype = false;
        }
    }

    /**
     * Central dispatch for requests from the view controllers: type is a ViewControllerRequestType
     * code or a bare number, data its JSON or text payload. An unknown type throws
     * IllegalStateException, so every code a controller sends needs a case here.
     */
    @Override
    public void onViewControllerChangeListener(int type, String data) {
        switch (type) {
            case ViewControllerRequestType.REQUEST_CODE_DriverInfo:
                // Nearby-driver JSON from the map controller, drawn with the current car type.
                GetRangeDriverInfoResult carResult = JsonUtil.fromJson(data, GetRangeDriverInfoResult.class);
                drawDriverMarker(mCarType, carResult);
                break;
            case ViewControllerRequestType.REQUEST_CODE_LOCATION://返回我的位置
                // Location button by state: before READY back to my location, at READY fit both
                // labels, from SUBMIT to before EXECUTE the start, from EXECUTE the driver.
                if (mCurrentOrder.getOrderState() < Order.ORDER_READY) {
                    if (mMyLocation == null) {
                        UiUtils.show(this, getResources().getString(R.string.location));
                        showVersion();
                        return;
                    }
                    // Clearing the start lets the following camera stop geocode a fresh one.
                    mStartPositionEntity = null;
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation,MapConstant.MAP_ZOOM_LEVEL), 500, null);
                } else if (mCurrentOrder.getOrderState() == Order.ORDER_READY) {
                    moveCamera();
                } else if (mCurrentOrder.getOrderState() >= Order.ORDER_SUBMIT && mCurrentOrder.getOrderState() < Order.ORDER_EXECUTE) {
                    if (mStartPositionEntity != null) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude),MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    }
                } else if (mCurrentOrder.getOrderState() >= Order.ORDER_EXECUTE) {
                    if (mDriverMark != null) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(),MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    }
                }
                break;
            case ViewControllerRequestType.REQUEST_CODE_HELPCALLCAR:
                // Calling for another person needs a login; otherwise the login screen opens.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivityForResult(HelpCallCarActivity.class, ViewControllerRequestType.REQUEST_CODE_HELPCALLCAR);
                break;
            case ViewControllerRequestType.REQUEST_CODE_USEREASON://填写备注
                Intent remarkIntent = new Intent(this, RemarkActivity.class);
                remarkIntent.putExtra("bistype", mBisType);
                remarkIntent.putExtra("reason", data);
                startActivityForResult(remarkIntent, ViewControllerRequestType.REQUEST_CODE_USEREASON);
                break;
            case ViewControllerRequestType.REQUEST_CODE_LOGIN:
                startActivity(LoginActivity.class);
                break;
            case ViewControllerRequestType.REQUEST_CODE_CURRENTORDER://更新当前订单
                // An empty payload keeps the current order.
                if (StringUtil.isEmptyString(data)) {
                    return;
                }
                mCurrentOrder = JsonUtil.fromJson(data, Order.class);
                processOrder();
                break;

            case ViewControllerRequestType.REQUEST_CODE_START://点击叫车界面搜索点
                // Ignored once the order is submitted; the search result updates the start.
                if (mCurrentOrder.getOrderState() < Order.ORDER_SUBMIT) {
                    getStartType = GETSTART_BY_INPUT;
                    if (mBisType == 21) {
                        Intent villageIntent = new Intent(this, SearchVillageActivity.class);
                        villageIntent.putExtra("zoneId", 0);
                        villageIntent.putExtra("siteId", 0);
                        startActivityForResult(villageIntent, ViewControllerRequestType.REQUEST_CODE_START_VILLAGE);
                    } else {
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("from", "start");
                        startActivityForResult(intent, ViewControllerRequestType.REQUEST_CODE_START);
                    }
                }
                break;
            case ViewControllerRequestType.REQUEST_CODE_END://重选目的地
                // Needs either a location or a payload, and is refused once an order is past
                // READY.
                if (mMyLocation == null && StringUtils.isEmpty(data)) {
                    UiUtils.show(this, getResources().getString(R.string.location));
                    return;
                }
                if (mCurrentOrder.getOrderState() > Order.ORDER_READY) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                if (mBisType == 21) {
                    // Type 21 searches only the sites of the chosen start's zone, so a start must
                    // be chosen first.
                    if (isChangEndPosition) {
                        Intent villageIntent = new Intent(this, SearchVillageActivity.class);
                        villageIntent.putExtra("zoneId", zoneBeanNew.getZoneId());
                        villageIntent.putExtra("siteId", sitesBeanNew.getSiteId());
                        startActivityForResult(villageIntent, ViewControllerRequestType.REQUEST_CODE_END_VILLAGE);
                    } else {
                        Toast.makeText(this, "您还没有选择起点，请选择起点后再选择终点", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("from", "end");
                    intent.putExtra("showMapSearch", true);
                    // The start centres the search's map. Without it the search centres on the
                    // sticky City, which has no coordinates (0, 0), and the address found there has
                    // no adcode for the search's city check.
                    if (mStartPositionEntity != null) {
                        intent.putExtra("start", mStartPositionEntity);
                    }
                    startActivityForResult(intent, ViewControllerRequestType.REQUEST_CODE_END);
                }
                break;
            // 11 and 12 are bare request codes that search within a given City; onActivityResult
            // handles them like start and end results.
            case 11://选择起点城市
                if (mCurrentOrder.getOrderState() > Order.ORDER_READY) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                City city = JsonUtil.fromJson(data, City.class);
                Intent startCityIntent = new Intent(this, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", city);
                startCityIntent.putExtras(bundle);
                startCityIntent.putExtra("from", "start");
                startActivityForResult(startCityIntent, 11);
                break;
            case 12://选择终点城市
                if (mCurrentOrder.getOrderState() > Order.ORDER_READY) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                City endCity = JsonUtil.fromJson(data, City.class);
                Intent endIntent = new Intent(this, SearchActivity.class);
                Bundle endBundle = new Bundle();
                endBundle.putSerializable("city", endCity);
                endIntent.putExtras(endBundle);
                endIntent.putExtra("from", "end");
                startActivityForResult(endIntent, 12);
                break;
            case ViewControllerRequestType.REQUEST_CODE_CHANGECARTYPE://车型选择
                int currentCarType = Integer.parseInt(data);
                //设置当前车型类型
                setViewControllerCarType(currentCarType);

                // Car type 255 looks up nearby drivers as business type 1; other car types use the
                // active type.
                if (currentCarType == 255) {
                    getRangeDriInfo(1);
                } else {
                    getRangeDriInfo(mBisType);
                }
                break;
            case ViewControllerRequestType.REQUEST_CODE_CHANGEORDERTYPE://切换订单类型
                // Order type from the controller; only 12 reloads the rent data.
                int orderType = Integer.parseInt(data);
                //设置当前订单类型
                setViewControllerOrderType(orderType);
                //刷新租车界面数据
                if (orderType == 12) {
                    refreshRentCarViewControllerData();
                }
                break;
            case ViewControllerRequestType.REQUEST_CODE_CHANGEBISTYPE://切换业务类型
                setViewControllerBisType(Integer.parseInt(data));
                break;
            case ViewControllerRequestType.REQUEST_CODE_RENT_START_ADDRESS: //租车选择起点城市
                City startcity = JsonUtil.fromJson(data, City.class);
                Intent rentStartIntent = new Intent(this, SearchActivity.class);
                rentStartIntent.putExtra("from", "rent_start");
                Bundle rentBundle = new Bundle();
                rentBundle.putSerializable("city", startcity);
                rentStartIntent.putExtras(rentBundle);
                startActivityForResult(rentStartIntent, ViewControllerRequestType.REQUEST_CODE_RENT_START_ADDRESS);
                break;
            case ViewControllerRequestType.REQUEST_CODE_RENT_END_ADDRESS://租车选择终点城市
                City endcity = JsonUtil.fromJson(data, City.class);
                Intent rentEndIntent = new Intent(this, SearchActivity.class);
                rentEndIntent.putExtra("from", "rent_end");
                Bundle rentEndbundle = new Bundle();
                rentEndbundle.putSerializable("city", endcity);
                rentEndIntent.putExtras(rentEndbundle);
                startActivityForResult(rentEndIntent, ViewControllerRequestType.REQUEST_CODE_RENT_END_ADDRESS);
                break;
            case ViewControllerRequestType.REQUEST_CODE_RENT_START_STORE://租车选择起点门店
                startActivityForResult(SelectStoreActivity.class, ViewControllerRequestType.REQUEST_CODE_RENT_START_STORE);
                break;
            case ViewControllerRequestType.REQUEST_CODE_RENT_END_STORE://租车选择终点门店
                startActivityForResult(SelectStoreActivity.class, ViewControllerRequestType.REQUEST_CODE_RENT_END_STORE);
                break;
            case ViewControllerRequestType.REQUEST_CODE_RENT_START_CITY:
                Intent intent1 = new Intent(this, ChangeRentCityActvity.class);
                intent1.putExtra("from", "end");
                startActivityForResult(intent1, ViewControllerRequestType.REQUEST_CODE_RENT_START_CITY);
                break;
            case ViewControllerRequestType.REQUEST_CODE_RENT_END_CITY:
                Intent rentStartTimeIntent = new Intent(this, ChangeRentCityActvity.class);
                rentStartTimeIntent.putExtra("from", "end");
                startActivityForResult(rentStartTimeIntent, ViewControllerRequestType.REQUEST_CODE_RENT_END_CITY);
                break;
            case 24:
                Intent rentIntent = new Intent(this, ChangeCityActivity.class);
                rentIntent.putExtra("from", "end");
                startActivityForResult(rentIntent, 24);
                break;
            //放大缩小
            case ViewControllerRequestType.REQUEST_CODE_ZOOMPLUS:
                mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(getZoom() + 1));
                break;
            case ViewControllerRequestType.REQUEST_CODE_ZOOMDECREASE:
                mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(getZoom() - 1));
                break;
            // Reservation: hides the map and bus controllers and the bottom bar, switches to order
            // type 2 and reapplies the type.
            case ViewControllerRequestType.REQUEST_CODE_RESERCATION:
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                isReservation = true;
                setViewControllerOrderType(2);
                setViewControllerBisType(mBisType);
                UiUtils.setGone(mLlMainBottom);
                mIbBack.setImageResource(R.drawable.ic_white_back);
                break;
            // Clears the end and tells the controllers with code 9.
            case ViewControllerRequestType.REQUEST_CODE_INITEND:
                //清空终点地址
                mEndPositionEntity = null;
                setViewControllerEnd(mEndPositionEntity);
                setViewControllerInteracte(9, null);
                break;
            case ViewControllerRequestType.REQUEST_CODE_REFRESHRENT:
                refreshRentCarViewControllerData();
                break;
            case 47:
                startActivityForResult(new Intent(this, SetChangeCityActivity.class), 47);
                break;
            case 25:
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivityForResult(HelpCallCarActivity.class, 25);
                break;
            // Full reset, which also stops the order poll, then clears the end.
            case ViewControllerRequestType.REQUEST_CODE_INITORDER:
                isContinueTimer = false;
                initalOrder();
                mEndPositionEntity = null;
                setViewControllerEnd(mEndPositionEntity);
                setViewControllerInteracte(9, null);
                break;
            case ViewControllerRequestType.REQUEST_CODE_INITTIME:
                setViewControllerInteracte(18, null);
                break;
            // The temp start and end only store the position; no marker or controller is updated.
            case ViewControllerRequestType.REQUEST_CODE_START_TEMP:
                mStartPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                break;
            case ViewControllerRequestType.REQUEST_CODE_END_TEMP:
                mEndPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                break;
            // Express location button: back to my location at the current zoom.
            case ViewControllerRequestType.REQUEST_CODE_LOCATION_EXPRESS://我的位置
                if (mMyLocation == null) {
                    UiUtils.show(this, getResources().getString(R.string.location));
                    return;
                }
                mStartPositionEntity = null;
                mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation,getZoom()), 500, null);
                break;
            // Code 54 sets the end and runs processEndPosition at once, without the handler delay.
            case 54:
                mEndPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                processEndPosition();
                break;
            // Bus station searches need a login and pass it to the search screen.
            case ViewControllerRequestType.REQUEST_REGULARBUS_START://获取起点班车站点
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent intentStart = new Intent(MainCallActivity.this, BusSearchActivity.class);
                intentStart.putExtra("from", "startStation");
                Bundle bundleStart = new Bundle();
                bundleStart.putSerializable("loginfo", mLoginInfo);
                intentStart.putExtras(bundleStart);
                startActivityForResult(intentStart, ViewControllerRequestType.REQUEST_REGULARBUS_START);
                break;
            case ViewControllerRequestType.REQUEST_REGULARBUS_END://获取终点班车站点
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent intentEnd = new Intent(MainCallActivity.this, BusSearchActivity.class);
                Bundle bundleEnd = new Bundle();
                bundleEnd.putSerializable("loginfo", mLoginInfo);
                intentEnd.putExtra("from", "endStation");
                intentEnd.putExtras(bundleEnd);
                startActivityForResult(intentEnd, ViewControllerRequestType.REQUEST_REGULARBUS_END);
                break;
            // Fetches order info for the current order; the answer leads through
            // getOrderInfoResult to getOrderResultState and the pay screen.
            case ViewControllerRequestType.REQUEST_CODE_PAY_EXPRESS:
                mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(mCurrentOrder.getOid()));
                break;
            case ViewControllerRequestType.REQUEST_CODE_CHANGECITY:
                GetAreaListResult listResult = JsonUtil.fromJson(data, GetAreaListResult.class);
                Intent changcityIntentl = new Intent(MainCallActivity.this, ChangeCityActivity.class);
                Bundle bundl = new Bundle();
                bundl.putSerializable("city", listResult);
                changcityIntentl.putExtras(bundl);
                startActivityForResult(changcityIntentl, ViewControllerRequestType.REQUEST_CODE_CHANGECITY);
                break;
            case ViewControllerRequestType.REQUEST_CODE_CHANGEENDCITY:
                GetAreaListResult resultCallPage = JsonUtil.fromJson(data, GetAreaListResult.class);
                Intent changecityIntent = new Intent(MainCallActivity.this, ChangeCityActivity.class);
                Bundle bundlep = new Bundle();
                bundlep.putSerializable("city", resultCallPage);
                changecityIntent.putExtras(bundlep);
                startActivityForResult(changecityIntent, ViewControllerRequestType.REQUEST_CODE_CHANGEENDCITY);
                break;
            case ViewControllerRequestType.REQUEST_CODE_INVITE:
                Intent chooseIntent = new Intent(this, InvitePassengerActivity.class);
                chooseIntent.putExtra("passenger", data);
                startActivityForResult(chooseIntent, ViewControllerRequestType.REQUEST_CODE_INVITE);
                break;
            // A controller sets isTaxi directly; data must be a number, or Integer.parseInt
            // throws.
            case ViewControllerRequestType.REQUEST_CODE_ISTAXI:
                isTaxi = Integer.parseInt(data);
                break;
            case ViewControllerRequestType.REQUEST_CODE_SHARING_START:
                Intent startSearchIntent = new Intent(this, SearchActivity.class);
                startSearchIntent.putExtra("from", "start");
                startActivityForResult(startSearchIntent, ViewControllerRequestType.REQUEST_CODE_SHARING_START);
                break;
            case ViewControllerRequestType.REQUEST_CODE_SHARING_END:
                Intent endSearchIntent = new Intent(this, SearchActivity.class);
                endSearchIntent.putExtra("from", "end");
                // the start centres the search's map, as for case 10
                if (mStartPositionEntity != null) {
                    endSearchIntent.putExtra("start", mStartPositionEntity);
                }
                startActivityForResult(endSearchIntent, ViewControllerRequestType.REQUEST_CODE_SHARING_END);
                break;
            // Shows distance and time on the end label. Example: mileage 12345 m is 12.345 km,
            // rounded HALF_UP to 12.35; duration 3900 s gives hour 1 and minutes 5, so the time
            // reads 1, the hour unit, then 5. Under an hour only the minutes appear.
            case ViewControllerRequestType.REQUEST_CODE_YGFY:
                GetTripEstimateInfoResult gteiResult = JsonUtil.fromJson(data, GetTripEstimateInfoResult.class);
                if (gteiResult != null) {
                    double currentKM = (double) gteiResult.getMileage() / 1000;
                    BigDecimal bigDecimal = new BigDecimal(currentKM).setScale(2, BigDecimal.ROUND_HALF_UP);
                    double km = bigDecimal.doubleValue();
                    // Duration is in seconds, sent as text; a null duration throws
                    // NumberFormatException.
                    Integer seconds = Integer.valueOf(gteiResult.getDuration());
                    int hour = seconds / 3600;
                    String time;
                    int minutes = (seconds % 3600) / 60;
                    if (hour > 0) {
                        time = hour + "小时" + minutes;
                    } else {
                        time = minutes + "";
                    }
                    String content = String.format(getResources().getString(R.string.estimate_yg_info), km + "", time);
                    // The snippet only appears when the end label exists, in the status layout of
                    // render.
                    if (mEndLabelMarker != null) {
                        isShowAddr = false;
                        mEndLabelMarker.setSnippet(content);
                        mEndLabelMarker.showInfoWindow();
                    }
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    /**
     * Results of the screens started from the dispatch above, keyed by the same request codes. A
     * cancelled result returns early, so every case reads data's extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case ViewControllerRequestType.REQUEST_CODE_HELPCALLCAR: {
                // Calling for oneself, with the same phone as the login, sends code 7 with null;
                // another person goes as TgtInfo JSON.
                String personname = (String) data.getExtras().get("personname");
                String personphone = (String) data.getExtras().get("personphone");
                if (personphone.equals(mLoginInfo.getPhone())) {
                    setViewControllerInteracte(7, null);
                } else {
                    TgtInfo tgtInfo = new TgtInfo();
                    tgtInfo.tgtName = personname;
                    tgtInfo.tgtPhone = personphone;
                    String personJson = JsonUtil.toJson(tgtInfo);
                    setViewControllerInteracte(7, personJson);
                }
                break;
            }
            // Start and end picks run through mapHandler after 200 ms.
            case ViewControllerRequestType.REQUEST_CODE_START:
                if (data.getExtras().get("item") != null) {
                    mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                    mapHandler.sendEmptyMessageDelayed(0, 200);
                }
                break;
            case ViewControllerRequestType.REQUEST_CODE_END:
                if (data.getExtras().get("item") != null) {
                    mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                    mapHandler.sendEmptyMessageDelayed(1, 200);
                }
                break;
            case 11:
                if (data.getExtras().get("item") != null) {
                    mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                    mapHandler.sendEmptyMessageDelayed(0, 200);
                }
                break;
            case 12:
                if (data.getExtras().get("item") != null) {
                    mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                    mapHandler.sendEmptyMessageDelayed(1, 200);
                }
                break;
            // Sharing end: the title changes to trip confirmation and the end is processed at
            // once.
            case ViewControllerRequestType.REQUEST_CODE_SHARING_END:
                if (data.getExtras().get("item") != null) {
                    mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                    setViewControllerEnd(mEndPositionEntity);
                    UiUtils.setGone(mIvTip);
                    mTvTitle.setClickable(false);
                    mLlTitle.setClickable(false);
                    mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
                    processEndPosition();
                }
                break;
            // If the end is known, a new start goes straight to confirmation; otherwise INPUT
            // keeps the next camera stop from replacing the picked start.
            case ViewControllerRequestType.REQUEST_CODE_SHARING_START://出发地点选择完成，都需要对流程进行状态改变
                if (data.getExtras().get("item") != null) {
                    mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                    setViewControllerStart(mStartPositionEntity);
                    if (mEndPositionEntity != null) {
                        UiUtils.setGone(mIvTip);
                        mTvTitle.setClickable(false);
                        mLlTitle.setClickable(false);
                        mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
                        processEndPosition();
                    } else {
                        getStartType = GETSTART_BY_INPUT;
                        mapHandler.sendEmptyMessageDelayed(0, 200);
                    }
                }
                break;
            // Both branches set the city, refresh the start text and reload the routes.
            case ViewControllerRequestType.REQUEST_CODE_CHANGECITY:
                if (data.getExtras().get("city") != null) {
                    City city = (City) data.getExtras().get("city");
                    if (mRouteViewController != null) {
                        if (mRouteViewController.getLocationCity() == null) {
                            mRouteViewController.setLocationCity(city);
                            mRouteViewController.setStartText();
                            mRouteViewController.getRouteData();
                        } else {
                            mRouteViewController.setLocationCity(city);
                            mRouteViewController.setStartText();
                            mRouteViewController.getRouteData();
                        }
                    }
                }
                break;
            case ViewControllerRequestType.REQUEST_CODE_CHANGEENDCITY:
                if (data.getExtras().get("city") != null) {
                    City cityEnd = (City) data.getExtras().get("city");
                    if (mRouteViewController != null) {
                        if (mRouteViewController.getEndCity() == null) {
                            mRouteViewController.setEndCity(cityEnd);
                            mRouteViewController.setEndText();
                            mRouteViewController.getRouteData();
                        } else {
                            mRouteViewController.setEndCity(cityEnd);
                            mRouteViewController.setEndText();
                            mRouteViewController.getRouteData();
                        }
                        if (mRouteViewController.getEndCity() != null) {
                            mRouteViewController.setEndImageCloseVisible(View.VISIBLE);
                        } else
                            mRouteViewController.setEndImageCloseVisible(View.GONE);
                    }
                }
                break;
            case ViewControllerRequestType.REQUEST_CODE_CHANGECITY_TRAVEL:
                if (data.getExtras().get("city") != null) {
                    City cityTravel = (City) data.getExtras().get("city");
                    if (mRouteTravelViewController != null) {
                        if (mRouteTravelViewController.getLocationCity() == null) {
                            mRouteTravelViewController.setLocationCity(cityTravel);
                            mRouteTravelViewController.setStartText();
                            mRouteTravelViewController.getRouteData();
                        } else {
                            mRouteTravelViewController.setLocationCity(cityTravel);
                            mRouteTravelViewController.setStartText();
                            mRouteTravelViewController.getRouteData();
                        }
                    }
                }
                break;
            case ViewControllerRequestType.REQUEST_CODE_CHANGEENDCITY_TRAVEL:
                if (data.getExtras().get("city") != null) {
                    City cityReturn = (City) data.getExtras().get("city");
                    if (mRouteTravelViewController != null) {
                        if (mRouteTravelViewController.getEndCity() == null) {
                            mRouteTravelViewController.setEndCity(cityReturn);
                            mRouteTravelViewController.setEndText();
                            mRouteTravelViewController.getRouteData();
                        } else {
                            mRouteTravelViewController.setEndCity(cityReturn);
                            mRouteTravelViewController.setEndText();
                            mRouteTravelViewController.getRouteData();
                        }
                        if (mRouteTravelViewController.getEndCity() != null) {
                            mRouteTravelViewController.setEndImageCloseVisible(View.VISIBLE);
                        } else
                            mRouteTravelViewController.setEndImageCloseVisible(View.GONE);

                    }
                }
                break;
            // City chosen from the full list: posted sticky for other screens. A different adcode
            // moves the start to the city's coordinates, reloads sys codes and privileges, and
            // centres the map after 200 ms.
            case ViewControllerRequestType.REQUEST_CODE_CHANGEALLCITY:
                if (data.getExtras().get("city") != null) {
                    City changeCity = (City) data.getExtras().get("city");
                    EventBus.getDefault().postSticky(changeCity);
                    if (currCity == null || !StringUtil.isEqualsString(currCity.getAdCode(), changeCity.getAdcode())) {
                        mTvTitle.setText(changeCity.getName());
                        mStartPositionEntity = new PositionEntity(changeCity.getLat(), changeCity.getLng(),
                                changeCity.getName(), changeCity.getName());
                        mStartPositionEntity.setCity(changeCity.getName());
                        mStartPositionEntity.setAdCode(changeCity.getAdcode());
                        mStartPositionEntity.setCity(changeCity.getName());
                        mStartPositionEntity.setAdCode(changeCity.getAdcode());
                        processChangeCity();
                        mapHandler.sendEmptyMessageDelayed(0, 200);
                    }
                }
                break;
            // Rent results go to a rent controller as JSON with codes 10 to 16;
            // setRentViewControllerInteracte picks which rent controller.
            case ViewControllerRequestType.REQUEST_CODE_RENT_START_ADDRESS: {
                PositionEntity startEntity = (PositionEntity) data.getExtras().get("item");
                if (startEntity != null) {
                    String json = JsonUtil.toJson(startEntity);
                    setRentViewControllerInteracte(10, json);
                }
                break;
            }
            case ViewControllerRequestType.REQUEST_CODE_RENT_END_ADDRESS: {
                PositionEntity endEntity = (PositionEntity) data.getExtras().get("item");
                if (endEntity != null) {
                    String json = JsonUtil.toJson(endEntity);
                    setRentViewControllerInteracte(11, json);
                }
                break;
            }
            case ViewControllerRequestType.REQUEST_CODE_RENT_START_CITY: {
                City mCityTake = (City) data.getExtras().get("city");
                LoggerUtil.LogI("取车城市 Main  getCity:" + mCityTake);
                if (mCityTake != null) {
                    String json = JsonUtil.toJson(mCityTake);
                    setRentViewControllerInteracte(12, json);
                }
                break;
            }
            case ViewControllerRequestType.REQUEST_CODE_RENT_END_CITY: {
                City cityReturnCity = (City) data.getExtras().get("city");
                LoggerUtil.LogI("还车城市 Main  returnCity:" + cityReturnCity);
                if (cityReturnCity != null) {
                    String json = JsonUtil.toJson(cityReturnCity);
                    setRentViewControllerInteracte(13, json);
                }
                break;
            }
            case ViewControllerRequestType.REQUEST_CODE_RENT_START_STORE: {
                Store store = (Store) data.getExtras().get("item");
                String json = JsonUtil.toJson(store);
                setRentViewControllerInteracte(15, json);
                break;
            }
            case ViewControllerRequestType.REQUEST_CODE_RENT_END_STORE: {
                Store returnStore = (Store) data.getExtras().get("item");
                String json = JsonUtil.toJson(returnStore);
                setRentViewControllerInteracte(16, json);
                break;
            }
            // The city from code 24 goes to the controllers as code 14.
            case 24: {
                City mJzcCity = (City) data.getExtras().get("city");
                if (mJzcCity != null) {
                    String json = JsonUtil.toJson(mJzcCity);
                    setViewControllerInteracte(14, json);
                }
                break;
            }
            // The person from code 25 goes as code 17 with TgtInfo JSON.
            case 25: {
                String tgtName = (String) data.getExtras().get("personname");
                String tgtPhone = (String) data.getExtras().get("personphone");
                TgtInfo tgtInfo = new TgtInfo();
                tgtInfo.tgtName = tgtName;
                tgtInfo.tgtPhone = tgtPhone;
                setViewControllerInteracte(17, JsonUtil.toJson(tgtInfo));
                break;
            }
            // Invited passengers go as code 23 when the list is not empty.
            case ViewControllerRequestType.REQUEST_CODE_INVITE: {
                String lstPassenger = (String) data.getExtras().get("lstpassenger");
                if (!StringUtil.isEmptyString(lstPassenger))
                    setViewControllerInteracte(23, lstPassenger);
                break;
            }
            // Village start: keeps the site and zone ids for the end search. An existing start
            // takes the site's coordinates and name; otherwise a new one also takes city fields
            // from the last geocode.
            case ViewControllerRequestType.REQUEST_CODE_START_VILLAGE:
                if (data.getExtras().get("itemVillage") != null) {
                    sitesBeanNew = (OperZoneSite.ZonesBean.SitesBean) data.getExtras().get("itemVillage");
                    zoneBeanNew = (OperZoneSite.ZonesBean) data.getExtras().get("itemVillageZone");
                    ZoneId = zoneBeanNew.getZoneId();
                    SSiteId = sitesBeanNew.getSiteId();
                    isChangEndPosition = true;//用于区别是否是已经选好地点在重新选择
                    if (mStartPositionEntity != null) {
                        mStartPositionEntity.setLatitue(sitesBeanNew.getLat());
                        mStartPositionEntity.setLongitude(sitesBeanNew.getLng());
                        mStartPositionEntity.setAddress(sitesBeanNew.getSiteName());
                    } else {
                        mStartPositionEntity = new PositionEntity();
                        mStartPositionEntity.setCity(mVillagePositionEntity.getCity());
                        mStartPositionEntity.setCityCode(mVillagePositionEntity.getCityCode());
                        mStartPositionEntity.setAdCode(mVillagePositionEntity.getAdCode());
                        mStartPositionEntity.setLatitue(sitesBeanNew.getLat());
                        mStartPositionEntity.setLongitude(sitesBeanNew.getLng());
                        mStartPositionEntity.setAddress(sitesBeanNew.getSiteName());
                    }
                    mapHandler.sendEmptyMessageDelayed(0, 200);
                }
                break;
            // The village end carries the zone, start-site and end-site ids for the order.
            case ViewControllerRequestType.REQUEST_CODE_END_VILLAGE:
                if (data.getExtras().get("itemVillage") != null) {
                    OperZoneSite.ZonesBean.SitesBean endSite = (OperZoneSite.ZonesBean.SitesBean) data.getExtras().get("itemVillage");
                    DSiteId = endSite.getSiteId();
                    PositionEntity p = new PositionEntity();
                    p.setLatitue(endSite.getLat());
                    p.setLongitude(endSite.getLng());
                    p.setAddress(endSite.getSiteName());
                    p.setZoneId(ZoneId);
                    p.setSSiteId(SSiteId);
                    p.setDSiteId(DSiteId);
                    mEndPositionEntity = p;
                    mapHandler.sendEmptyMessageDelayed(1, 200);

                }
                break;
            // Back from the deposit screen: hide the call-customer view and reset.
            case ViewControllerRequestType.REQUEST_DEPOSIT_BACK:
                mMapViewController.setCallCutomerGone();
                isContinueTimer = false;
                initalOrder();
                break;
            // The use reason goes as code 8 when not empty.
            case ViewControllerRequestType.REQUEST_CODE_USEREASON: {
                String itemReason = (String) data.getExtras().get("ucreason");
                if (!StringUtil.isEmptyString(itemReason))
                    setViewControllerInteracte(8, itemReason);
                break;
            }
            // Bus station picks go to the regular bus controller as codes 19 and 20.
            case ViewControllerRequestType.REQUEST_REGULARBUS_START: {
                String pickItem = (String) data.getExtras().get("item");
                if (mRegularBusViewController != null) {
                    setOnActivityInteracteViewListener(mRegularBusViewController);
                    if (mOnActivityInteracteViewListener != null) {
                        mOnActivityInteracteViewListener.onActivityInteracteViewListener(19, pickItem);
                    }
                }
                break;
            }
            case ViewControllerRequestType.REQUEST_REGULARBUS_END: {
                String positonItem = (String) data.getExtras().get("item");
                if (mRegularBusViewController != null) {
                    setOnActivityInteracteViewListener(mRegularBusViewController);
                    if (mOnActivityInteracteViewListener != null) {
                        mOnActivityInteracteViewListener.onActivityInteracteViewListener(20, positonItem);
                    }
                }
                break;
            }
        }
    }

    /**
     * 重新请求字典集及用户权限
     */
    private void processChangeCity() {
        mMainPresenterImpl.loadSysCode(initSysCode());
        mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
    }

    /**
     * Builds the sys-code request. Without a login the id and token are empty, so codes load
     * before login. ParamType lists the parameter keys and CcType the code types to return;
     * processSysCode and initCancelDialog read from them.
     */
    private GetSysCode initSysCode() {
        GetSysCode obj = new GetSysCode();
        obj.setUserType(1);
        if (mLoginInfo != null) {
            obj.setUserID(mLoginInfo.getPhone());
            obj.setToken(mLoginInfo.getToken());
        } else {
            obj.setUserID("");
            obj.setToken("");
        }
        obj.setSig("");
        obj.setOs("Android " + Build.VERSION.RELEASE);
        obj.setAssyName(getPackageName());
        obj.setAppVersion(Utils.getAppVersionName(this));
        obj.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP," +
                "NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG," +
                "HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS,HYDZ_SYNCCALL_BISTYPE");
        obj.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE,HYDZ_EXPEND_SERVICE");
        obj.setTime(Utils.getUTCTimeStr());
        obj.setSpeed("");
        obj.setDirection(1);
        obj.setLat(0.0);
        obj.setLng(0.0);
        obj.setAddress("");
        obj.setOptCode(Api.OptCode);
        // Language from the sticky Locale event.
        obj.setLang(Utils.getLanguageString((Locale) EventBus.getDefault().getStickyEvent(Locale.class)));
        return obj;
    }

    /**
     * Back key, kept in step with the title bar's left button. Before READY it finishes; at READY
     * it finishes in sync-call mode and otherwise returns to the start form; past READY it asks
     * before leaving. The handled branches return without calling super, so the default back
     * handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentOrder.getOrderState() >= Order.ORDER_READY) {
                if(mCurrentOrder.getOrderState() == Order.ORDER_READY){
                    if(isSynccall){
                        finish();
                        return false;
                    } else {
                        mCurrentOrder.setOrderState(Order.ORDER_INITIAL);
                        mMapViewController.dismissTimeSelectDialog();
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                        mIbBack.setImageResource(R.drawable.ic_person_selector);
                        mEndPositionEntity = null;
                        setViewControllerEnd(mEndPositionEntity);
                        setViewControllerInteracte(6, null);
                        isContinueTimer = false;
                        initalOrder();
                        return false;
                    }
                } else {
                    dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.tip4)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                    return false;
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each location reading. When a start exists and the reading is in the same city, judged by
     * the first four adcode characters, the reading is my location; otherwise the start stands in.
     * Example: reading 330106 and start 330102 share 3301. The reading's adcode needs at least
     * four characters for substring.
     */
    @Override
    public void onLocationGet(PositionEntity mPositionEntity) {
        super.onLocationGet(mPositionEntity);
        // Sync-call mode ignores readings and keeps the caller's positions.
        if (isSynccall) {
            return;
        }
        if (mStartPositionEntity != null) {
            if (mPositionEntity.getAdCode().substring(0,4).equals(adPrefix(mStartPositionEntity.getAdCode()))) {
                mMyLocation = new LatLng(mPositionEntity.latitue, mPositionEntity.longitude);
            } else {
                mMyLocation = new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude);
            }
        } else {
            mMyLocation = new LatLng(mPositionEntity.latitue, mPositionEntity.longitude);
        }
        // Posted sticky for other screens and saved under the key locaion, which initalOrder reads
        // when no reading has arrived.
        EventBus.getDefault().postSticky(mMyLocation);
        // The first reading sets the city title and reloads city-dependent data.
        if (currCity == null) {
            currCity = mPositionEntity;
            mTvTitle.setText(currCity.getCity());
            processChangeCity();
        }
        mSharedPreferencesUtil.putObjectWithGson("locaion", mMyLocation);
        mSharedPreferencesUtil.putObjectWithGson("locaioninfo", mPositionEntity);
        setViewControllerLocation();

        // Only the first reading moves the camera and pins the start marker.
        if (isChangeLocation) {
            isChangeLocation = false;
            CameraUpdate update = cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL);
            mAnyMap.animateCamera(update);

            if (mStartMark != null) {
                mStartMark.setPosition(mMyLocation);
                //只在等待接单的页面设置中心点
                if (mCurrentOrder != null && mCurrentOrder.getOrderState() < Order.ORDER_SUBMIT) {
                    // Before submission the pin is fixed at the map centre, so it follows the
                    // camera; half the height is kept for initalOrder.
                    mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
                    mapHeight = mMapContainerView.getHeight() / 2;
                }

                if (!StringUtil.isEmptyString(mPositionEntity.getAddress())){
                    mStartMark.setSnippet(mPositionEntity.getAddress());
                }

                mStartMark.showInfoWindow();
            }

            if (mRouteTravelViewController != null) {
                mRouteTravelViewController.setStartArea();
            }
        }

        if (mPositionMark != null) {
            mPositionMark.setPosition(mMyLocation);
        }
    }



    /**
     * First four adcode characters, or the whole code when it has four or fewer. Example: 330106
     * gives 3301; 3301 stays 3301; null stays null.
     */
    private String adPrefix(String adCode) {
        return adCode != null && adCode.length() > 4 ? adCode.substring(0, 4) : adCode;
    }

    /**
     * Reverse-geocode answer for the map centre or my location. Outside sync-call mode it becomes
     * the start; an empty address is shown as the current-position text.
     */
    @Override
    public void onRegecodeGet(PositionEntity mPositionEntity) {

        if(!isSynccall){
            mStartPositionEntity = mPositionEntity;
            mVillagePositionEntity = mPositionEntity;
            if (StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                mStartPositionEntity.setAddress(getResources().getString(R.string.current_position));
            }
        }

        // Type 21 takes its start from village sites, so geocodes do not update its controllers.
        if (mBisType != 21) {
            setViewControllerStart(mStartPositionEntity);
            setViewControllerInteracte(4, null);
        }
        if (mBisType == 31) {
            mExpressViewController.requestRoute();
        }
        // Hiding and then showing re-renders the window with the new snippet.
        if (mStartMark != null) {
            mStartMark.hideInfoWindow();
            if (!StringUtil.isEmptyString(mPositionEntity.getAddress())) {
                isShowAddr = true;
                mStartMark.setSnippet(mPositionEntity.getAddress());
            } else {
                isShowAddr = false;
                mStartMark.setSnippet(getResources().getString(R.string.current_position));
            }
            mStartMark.showInfoWindow();
        }
        // Before READY, a city change by the first four adcode characters updates the title and
        // reloads sys codes and privileges.
        if (mCurrentOrder.getOrderState() < Order.ORDER_READY) {
            String currAdcode = currCity == null ? null : (currCity.getAdCode().length()>4?currCity.getAdCode().substring(0,4):currCity.getAdCode());
            String pojoAdcode = mPositionEntity.getAdCode().length()>4?mPositionEntity.getAdCode().substring(0,4):mPositionEntity.getAdCode();
            if (currCity == null || !StringUtil.isEqualsString(currAdcode, pojoAdcode)) {
                currCity = mPositionEntity;
                mTvTitle.setText(mPositionEntity.getCity());
                processChangeCity();
            }
        }
    }

    /**
     * Request failures: the title becomes clickable again and the progress dialog closes. A
     * sys-code failure with nothing cached shows the retry dialog.
     */
    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        mLlTitle.setClickable(true);
        dismissProgressDialog();
        switch (requestCode) {

           case UI_REQUEST_GETSYSCODE_ERR:
                if (mGetSysCodeResult == null){
                    showSysCodeDialog();
                }
                break;
            case UI_REQUEST_GETCANCELFEE_ERR:
                UiUtils.show(this,getResources().getString(R.string.loading_err1));
                break;
            default:
                break;
        }
    }

    /**
     * True when type is in lstBistype; the loop stops at the first match.
     */
    private boolean isExistFromUserPrivilige(int type){
        boolean isExist = false;
        for (Integer integer : lstBistype) {
            if(type == integer) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }
    /**
     * The parameter shadows the field. The field is first reloaded from preferences, and a
     * non-null answer with menus then replaces it. Error 242 shows the answer's message, or
     * without one a generic error and only the default module. The chosen value is saved, posted
     * sticky, pushed to the controllers, and the modules rebuilt.
     */
    @Override
    public void getUserPriviligeResult(UserPrivilige mUserPrivilige) {
        this.mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);

        if (mUserPrivilige != null && mUserPrivilige.getMenus() != null && mUserPrivilige != null) {
            if (mUserPrivilige.getErrNo() == 242) {
                if (StringUtil.isEmptyString(mUserPrivilige.getMsg())){
                    UiUtils.show(this,getString(R.string.userprivilige_err));
                    lstBistype.clear();
                    lstBistype.add(Bistype.getDefaultModule());
                    generareModule();
                } else {
                    UiUtils.show(this,mUserPrivilige.getMsg());
                }
            }
            this.mUserPrivilige = mUserPrivilige;
        }

        // This is saved and posted even when it came back unchanged from preferences. Subscribers
        // get the value in use whenever there is one.
        mSharedPreferencesUtil.putObjectWithGson("UserPrivilige", this.mUserPrivilige);
        if (this.mUserPrivilige != null) {
            EventBus.getDefault().postSticky(this.mUserPrivilige);
        }
        setViewControllerUserPrivilige(this.mUserPrivilige);
        processUserPrivilige();

        // Without a default module the rest is skipped, including the reservation reset and
        // reselecting the type.
        if (this.mUserPrivilige == null || StringUtil.isEmptyString(this.mUserPrivilige.getDefault()) ) {
            return;
        }
            int curBsitype = Bistype.getDefaultModule();
            // A default that does not parse is ignored by the empty catch.
            try {
                curBsitype = Integer.parseInt(this.mUserPrivilige.getDefault());
                isExistFromUserPrivilige(curBsitype);

            } catch (Exception e) {
            }

        if (isReservation) {
            isReservation = false;
            mIbBack.setImageResource(R.drawable.ic_person_selector);
        }
        // Reselects the active type on the rebuilt bar.
        setModule(mBisType);
    }

    /**
     * 获取待执行订单列表
     * @param mGetUnfinishOrderListResult
     */
    @Override
    public void getExecutingOrderListResult(GetUnfinishOrderListResult mGetUnfinishOrderListResult) {
        // Unfinished orders, for the badge and the one-time dialog. An error hides the badge. The
        // dialog is offered only when some order belongs to the active type; it is built once, so
        // its count text comes from the first answer.
        getUnfinishOrderListResult = mGetUnfinishOrderListResult;
        if (mGetUnfinishOrderListResult.getErrNo() != 0){
            UiUtils.setGone(mLlOrderNum);
            setViewControllerNum(0);
            return;
        }

        if (mGetUnfinishOrderListResult.getErrNo() == 0) {

            //只有当前业务有效订单才弹框
            boolean isHaveCurBisType = false;
            for (int j = 0; j < getUnfinishOrder(mGetUnfinishOrderListResult).size(); j++) {
                if (mGetUnfinishOrderListResult.getOrders().get(j).getBisType() == mBisType){
                    isHaveCurBisType =true;
                }
            }
            if(!isHaveCurBisType) {
                return;
            }


            if (orderListDialog == null) {
                orderListDialog = new LenzDialog(
                        this,
                        new Params().setTitle(getResources().getString(R.string.system_tip))
                                .setContent(getResources().getString(R.string.you_have) + getUnfinishOrder(mGetUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1))
                                .setPositiveString(getResources().getString(R.string.enter))
                                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);

                orderListDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        orderListDialog.dismiss();
                        processUnfinishOrderList(getUnfinishOrderListResult);
                    }
                });
                orderListDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        orderListDialog.dismiss();
                    }
                });
            }
            if (mGetUnfinishOrderListResult.getOrders() == null || mGetUnfinishOrderListResult.getOrders().size() == 0) {
                UiUtils.setGone(mLlOrderNum);
                setViewControllerNum(0);
                isShowDialog = false;
            } else {
                // Not polling: any unfinished order shows the badge. Polling: the polled order is
                // one of them, so two or more are needed; 2 orders while polling show 2, 1 order
                // hides the badge.
                if (!isStartTimer) {

                    if (getUnfinishOrder(mGetUnfinishOrderListResult).size() > 0) {
                        if (isShowDialog) {
                            if (orderListDialog != null) {
                                orderListDialog.show();
                            }
                            isShowDialog = false;
                        }

                        UiUtils.setVisible(mLlOrderNum);
                        mTvOrderNum.setText(getResources().getString(R.string.you_have)
                                + getUnfinishOrder(mGetUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1));
                    } else {
                        UiUtils.setGone(mLlOrderNum);
                    }
                } else {
                    if (getUnfinishOrder(mGetUnfinishOrderListResult).size() > 1) {
                        UiUtils.setVisible(mLlOrderNum);
                        mTvOrderNum.setText(getResources().getString(R.string.you_have)
                                + getUnfinishOrder(mGetUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1));
                    } else {
                        UiUtils.setGone(mLlOrderNum);
                    }
                }
                setViewControllerNum(getUnfinishOrder(mGetUnfinishOrderListResult).size());
            }
        }
    }

    /**
     * Looks for an unpaid order: type 32 with status 1, or any other type with status 6. The first
     * one found ends the search and shows a dialog leading to the trip manager's list type 2.
     */
    @Override
    public void getNoPayOrderListResult(GetAllOrderListResult mGetAllOrderListResult) {
        if (mGetAllOrderListResult.getErrNo() == 0 && mGetAllOrderListResult.getOrders() != null && mGetAllOrderListResult.getOrders().size() != 0) {
                if (mGetAllOrderListResult.getOrders() != null && mGetAllOrderListResult.getOrders().size() != 0) {

                    isExsistNoPay = false;
                    for (GetAllOrderListResult.Orders order: mGetAllOrderListResult.getOrders()) {

                        if (order.getBisType() == 32) {
                            if (order.getStatus() == 1){
                                isExsistNoPay = true;
                                break;
                            }
                        } else {
                            if (order.getStatus() == 6){
                                isExsistNoPay = true;
                                break;
                            }
                        }

                    }
                }
                if (isExsistNoPay) {
                    dlgNoPay = new LenzDialog(
                            this,
                            new Params().setTitle(getResources().getString(R.string.system_tip))
                                    .setContent(getResources().getString(R.string.nopay_tip))
                                    .setPositiveString(getResources().getString(R.string.confirm))
                                    .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                    dlgNoPay.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            dlgNoPay.dismiss();
                            Intent intent = new Intent(MainCallActivity.this, TripManageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtra("current", true);
                            intent.putExtras(bundle);
                            intent.putExtra("type", 2);
                            startActivity(intent);


                        }
                    });
                    dlgNoPay.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            dlgNoPay.dismiss();
                        }
                    });
                    dlgNoPay.show();
                }
        }
    }
    /**
     * 获取当前订单状态
     * @param getOrderState
     */
    @Override
    public void getOrderStateResult(GetOrderState getOrderState) {

        // Each order-state poll answer. Errors are dropped and the poll goes on. A status change
        // against the last answer marks the result for the caller once. When isDeal is false the
        // answer is only stored and the gate reopens.
        if (getOrderState.getErrNo() != 0) {
            return;
        } else if (getOrderState.getErrNo() == 0) {
            if (mGetOrderState != null && getOrderState != null) {
                if (getOrderState.getStatus() != mGetOrderState.getStatus()) {
                    refreshUpView();
                }
            }
            mGetOrderState = getOrderState;
            if (isDeal) {
                dealOrder(getOrderState);
            }
            if (!isDeal) {
                isDeal = true;
            }
        }



        // Posted sticky for other screens; an unpaid deposit (PayDeposit 1) fetches order info,
        // which leads to the deposit screen.
        if (getOrderState != null && getOrderState.getErrNo() == 0 ) {
                EventBus.getDefault().postSticky(getOrderState);
                if(getOrderState.getPayDeposit() == 1){
                    tempOId = getOrderState.getOId();
                    mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(tempOId));
                }
        }




            // Statuses 100 to 102 end the search, so the call-customer view is hidden.
            if(getOrderState != null && (getOrderState.getStatus() == 102 || getOrderState.getStatus() == 101 || getOrderState.getStatus() == 100)) {
                if(mMapViewController.isCallCutomerStatus()){
                    mMapViewController.setCallCutomerGone();
                }
            }

    }

    /**
     * Express poll answers; errors are dropped and the poll goes on.
     */
    @Override
    public void getExpressBusOrderResult(GetExpressBusOrderResult mGetExspressBusOrderResult) {

        if (mGetExspressBusOrderResult.getErrNo() != 0) {
            return;
        }  else {
            dealExpressOrder(mGetExspressBusOrderResult);
        }
    }


    /**
     * Express cancel: 241 means the token expired and opens login; other errors show a toast.
     * Success resets with isDeal false, so a poll answer already in flight is ignored.
     */
    @Override
    public void cancelExpressBusOrderResult(LoginInfoResult loginInfoResult) {
        if(loginInfoResult.getErrNo() == 241){
            UiUtils.show(this,getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        } else if(loginInfoResult.getErrNo() != 0) {
            UiUtils.show(this,getResources().getString(R.string.cancel_err));
            return;
        }

        if (cancelOrderDialog != null) {
            cancelOrderDialog.dismiss();
        }
        isDeal = false;
        initalOrder();
    }

    /**
     * City picker data: reopens the title, then opens the full city list for
     * REQUEST_CODE_CHANGEALLCITY.
     */
    @Override
    public void getAreaListResult(GetAreaListResult mGetAreaListResult) {

        mLlTitle.setClickable(true);
        dismissProgressDialog();
        if (mGetAreaListResult.getErrNo() != 0) {
            UiUtils.show(this, getResources().getString(R.string.connect_server_failed));
            return;
        }

        if (mGetAreaListResult.getAreas() == null || mGetAreaListResult.getAreas().size() == 0) {
            UiUtils.show(this, getResources().getString(R.string.none_city_tip));
            return;
        }

        //跳转到城市选择页面
        Intent intent = new Intent(this, ChangeAllCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", mGetAreaListResult);
        intent.putExtras(bundle);
        startActivityForResult(intent, ViewControllerRequestType.REQUEST_CODE_CHANGEALLCITY);
    }

    /**
     * Sys-code answer. Success is cached under SYSCODE, posted sticky and parsed; processSysCode
     * must run before checkVersion because it fills Ugtype, Upgrade and UpAppVersion.
     */
    @Override
    public void getSysCode(GetSysCodeResult mGetSysCodeResult) {

        if (mGetSysCodeResult.getErrNo() != 0) {

            if (this.mGetSysCodeResult == null){
                showSysCodeDialog();
            }
        } else {
            mSharedPreferencesUtil.putObjectWithGson("SYSCODE", mGetSysCodeResult);
            this.mGetSysCodeResult = mGetSysCodeResult;
            EventBus.getDefault().postSticky(mGetSysCodeResult);
            processSysCode();
            //检查版本更新
            manager.checkVersion(Ugtype, Upgrade, UpAppVersion);
            setViewControllerSysCode();

        }
    }

    /**
     * First step of paying a route order: the charge is kept, then the order info is requested.
     */
    @Override
    public void getCustomRouteOrderCharge(GetCustomRouteOrderChargeResult mGetCustomRouteOrderChargeResult) {
        if (mGetCustomRouteOrderChargeResult.getErrNo() != 0) {
            UiUtils.show(this,getResources().getString(R.string.get_fee_fail));
            return;
        }
        getCustomRouteOrderChargeResult = mGetCustomRouteOrderChargeResult;
        mMainPresenterImpl.loadGetCustomRouteOrderInfo(
                initCustomRouteOrderInfo(mGetCustomRouteOrderChargeResult.getOId()));


    }

    /**
     * Second step: with both charge and info, posts them sticky and opens the pay screen for type
     * 32 unless one is already open, then finishes.
     */
    @Override
    public void getCustomRouteOrderInfo(GetCustomRouteOrderInfoResult mGetCustomRouteOrderInfoResult) {
        if (mGetCustomRouteOrderInfoResult.getErrNo() == 241) {
            UiUtils.show(this,getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        } else if (mGetCustomRouteOrderInfoResult.getErrNo() != 0 || mGetCustomRouteOrderInfoResult.getOrderInfo() == null) {
            UiUtils.show(this,getResources().getString(R.string.get_fee_fail));
            return;
        } if (mGetCustomRouteOrderInfoResult != null && getCustomRouteOrderChargeResult != null){
            if (mGetCustomRouteOrderInfoResult.getErrNo() == 0) {
                EventBus.getDefault().postSticky(mGetCustomRouteOrderInfoResult);
                EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);

                if (getCustomRouteOrderChargeResult.getChargeDetis() != null) {
                    EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                }
                if (!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayActivity")) {
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("bistype",32);
                    startActivity(intent);
                    finish();
                }

            } else {
                UiUtils.show(this,getResources().getString(R.string.get_fee_fail));
            }
        } else {
            UiUtils.show(this,getResources().getString(R.string.get_fee_fail));
        }

    }


    /**
     * Carpool order info opens the inter-city passenger map with the oid and the whole answer.
     */
    @Override
    public void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult mPassGetCarpoolOrderInfoResult) {
        if (mPassGetCarpoolOrderInfoResult == null
                || mPassGetCarpoolOrderInfoResult.getOrderinfo() == null) {
            UiUtils.show(this,getResources().getString(R.string.ordertip2));
            return;
        }

        Intent intent = new Intent(this, InterCityPassMapActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("oid", mPassGetCarpoolOrderInfoResult.getOrderinfo().getOId());
        bundle.putSerializable("orders", mPassGetCarpoolOrderInfoResult);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //紧急救助
    @Override
    public void getAlarmSignalResult(AlarmSignalResult alarmSignalResult)
    {
        // Emergency request answer: closes the popup and shows the server message, or a default
        // text when there is none.
        if (mMoreOperPopupWindow.isShowing()) {
            mMoreOperPopupWindow.dismiss();
        }
        if (mMoreOperPopupWindow.isShowing()) {
            mMoreOperPopupWindow.dismiss();
        }
        if (alarmSignalResult.getErrNo() != 0) {
            if (StringUtil.isEmptyString(alarmSignalResult.getMsg())) {
                UiUtils.show(this, getString(R.string.emergency_help_failed));
            } else {
                UiUtils.show(this, alarmSignalResult.getMsg());
            }
        } else {
            if (StringUtil.isEmptyString(alarmSignalResult.getMsg())) {
                UiUtils.show(this, getString(R.string.emergency_help_sucess));
            } else {
                UiUtils.show(this, alarmSignalResult.getMsg());
            }
        }
    }

    /** 展示提示公告信息*/
    @Override
    public void getAdvNoticeResult(GetAdvNoticeResult result)
    {
        // Ads: only a successful, non-empty list reaches initAd.
        if(result.getErrNo() == 0)
        {
            if(result.getAdvs() == null || result.getAdvs().size() == 0)
            {
                return;
            }
            initAd(result.getAdvs());
        }
    }


    /**
     * Express order states. Right button: below 2 cancel order, 2 cancel call, from 3 hidden with
     * the cancel dialogs closed and the pay button shown.
     */
    private void dealExpressOrder(GetExpressBusOrderResult result){
        clearCarMarker();
        if(result.getStatus() < 3){
            if(result.getStatus() < 2){
                setRightTextContent(getResources().getString(R.string.cancel_order));
            }else{
                setRightTextContent(getResources().getString(R.string.cancel_call));
            }
            setRightTextColor(getResources().getColor(R.color.blue_nor));
            mExpressViewController.setPayButtonVisible(View.GONE);
        }else{
            setRightTextContent(getResources().getString(R.string.cancel_order));
            setRightTextColor(getResources().getColor(R.color.blue_nor));
            if(cancelOrderDialog != null && cancelOrderDialog.isShowing()){
                cancelOrderDialog.dismiss();
            }
            if(cancelFeeDialog != null && cancelFeeDialog.isShowing()){
                cancelFeeDialog.dismiss();
            }
            setRightTextGone();
            mExpressViewController.setPayButtonVisible(View.VISIBLE);
        }
        switch (result.getStatus()){
            case 1:
                mExpressViewController.processExpressInfo(result);
                break;
            // 2 and 3: the driver is shown from the first driver entry; the marker is created once
            // and animated over 5000 ms when it moved more than 10 m.
            case 2:
            case 3:
                initSearchMarker();
                stopCallCarTimer();

                if (mPositionMark != null) {
                    mPositionMark.remove();
                    mSensorHelper.setCurrentMarker(null);
                }
                mExpressViewController.processOrderInfo(result);
                if (mStartMark != null) {
                    mStartMark.remove();
                }
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                mDriverPosition = new LatLng(result.getDriverInfo().get(0).getLat(),result.getDriverInfo().get(0).getLng());
                if (mDriverMark == null) {
                    mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType))));
                }
                if (mDriverMark.getPosition() == null) {
                    mDriverMark.setPosition(mDriverPosition);

                } else {
                    if (MapUtil.getDistance(mDriverMark.getPosition(), mDriverPosition) > 10) {
                        //Marker 平移动画
                        MapUtil.animateMarker(mDriverMark, mDriverPosition, 5000, 0);
                    }
                }
                mDriverMark.hideInfoWindow();
                break;
            // 101 and 102 end the express order, stop its poll and reset the screen.
            case 101:
            case 102:
                initSearchMarker();
                stopCallCarTimer();
                if (mPositionMark != null) {
                    mPositionMark.remove();
                    mSensorHelper.setCurrentMarker(null);
                }
                if (mStartMark != null) {
                    mStartMark.remove();
                }
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                stopExpressGetOrderTimer();
                initalOrder();
                break;
        }
    }

    /** 取消订单结果*/
    @Override
    public void cancelOrderResult(LoginInfoResult result)
    {
        // Ordinary cancel answer. 241 opens login; other errors show a toast. On success the
        // car-type switch may place a new order, then the screen resets.
        if(result.getErrNo() == 241)
        {
            UiUtils.show(this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        }

        if(result.getErrNo() != 0) //不成功
        {
            UiUtils.show(this,getResources().getString(R.string.cancel_err));
            return;
        }

        if(result.getErrNo() == 0)
        {
            countTemp=0;
            getUnfinishOrder(getUnfinishOrderListResult);
            cancelOrderDialog.dismiss();//每次有取消订单对话框时，隐藏
            // The switch is off when CHANGESENDTYPETIME is 0. Example: threshold 30, tempTime 45,
            // tempCarType 2 and mEarlyCarType 1 reach the regenerate branch; tempTime 10 shows the
            // cancelled toast and puts both car types back to -1.
            if(mChangeCarTypeTime != 0)
            {
                //如果换型的请求次数等于系统发送换型时，换型一次；坐标点类型不同才换型
                if(tempTime >=  mChangeCarTypeTime && tempCarType != mEarlyCarType)
                {
                    isChangeCarType = true;
                    tempTime = 0;
                    if(mUserPrivilige != null && codes != null)
                    {
                        // The new car type must be enabled for the active type by the privileges;
                        // otherwise both car types go back to -1.
                        if(mUserPrivilige.isEnableCarType(Integer.parseInt(codes.getCodeValue()),mBisType))
                        {
                            if(tempCarType != mEarlyCarType)
                            {
                                if(isChangeGenerate)
                                {
                                    mMapViewController.generateOrder();
                                }
                                else
                                {
                                    mEarlyCarType = -1;
                                    tempCarType = -1;
                                }
                            }
                        }
                        else
                        {
                            mEarlyCarType = -1;
                            tempCarType = -1;
                        }
                    }
                    else
                    {
                        mEarlyCarType = -1;
                        tempCarType = -1;
                    }
                }
                else//次数不到或车型相同时
                {
                    tempTime = 0;
                    isChangeCarType = true;
                    isChangeGenerate = false;
                    mEarlyCarType = -1;
                    tempCarType = -1;
                    UiUtils.show(this, getResources().getString(R.string.order_cancel));
                }
            }
            // A fee-bearing cancel keeps the order poll running so the fee payment state still
            // arrives; a free one stops it and ignores the next answer.
            if (mGetCancelFeeResult != null &&mGetCancelFeeResult.getPayFlag() == 1) {
                isContinueTimer = true;
                isDeal = true;
                initalOrder();
            } else {
                isContinueTimer = false;
                isDeal = false;
                initalOrder();
            }
            // Sync-call and journey screens exist for one order, so they close after a cancel.
            if(isSynccall || isJounry){
                finish();
            }
        }
    }

    /** 订单信息结果*/
    @Override
    public void getOrderInfoResult(GetOrderInfoResult result)
    {
        // Order info for payment. Failure shows a toast and resets. The active type becomes the
        // order's type; the result state is then requested for tempOId, or for the current order
        // when tempOId is empty or the type is 31.
        if(result.getErrNo() != 0) //不成功
        {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            isContinueTimer = false;
            initalOrder();
            return;
        }
        mBisType = result.getOrderInfo().get(0).getBisType();
        mGetOrderInfoResult = result;
        if(mBisType != 31 && !tempOId.equals(""))
        {
            mMainPresenterImpl.loadGetOrderResultState(initGetOrderResult(tempOId));
        }
        else
        {
            mMainPresenterImpl.loadGetOrderResultState(initGetOrderResult(mCurrentOrder.getOid()));
        }

    }

    /** 处理单状态检测*/
    @Override
    public void getOrderResultState(GetOrderResultState result)
    {
        // Result state before payment. Info, state and charge details are posted sticky for the
        // pay screens. Type 31 opens the pay screen once and finishes. Otherwise an unpaid deposit
        // on an order not cancelled (102) opens the deposit screen for REQUEST_DEPOSIT_BACK, and a
        // current order in PAY opens the pay screen, resets and finishes.
        if(result.getErrNo() != 0) //不成功
        {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            isContinueTimer = false;
            initalOrder();
            return;
        }
        //发送数据给拿费用逻辑的界面
        EventBus.getDefault().postSticky(mGetOrderInfoResult);
        EventBus.getDefault().postSticky(result);
        if (result.getChargeDetis() != null) {
            EventBus.getDefault().postSticky(result.getChargeDetis());
        }
        if(mBisType == 31)
        {
            mExpressViewController.initOrderInfo();
            mExpressViewController.setLocationButtonVisible(View.GONE);
            if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayActivity")) {
                startActivity(PayActivity.class);
                finish();
            }
        }
        else
        {
            if(mGetOrderInfoResult != null && mGetOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1 && mGetOrderInfoResult.getOrderInfo().get(0).getStatus() != 102){
                mGetCancelFeeResult = null;
                if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayDepositActivity")) {
                    startActivityForResult(PayDepositActivity.class, ViewControllerRequestType.REQUEST_DEPOSIT_BACK);
                    return;
                }
            }
            if(mCurrentOrder.getOrderState() == Order.ORDER_PAY){
                mGetCancelFeeResult = null;
                if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayActivity")) {
                    startActivity(PayActivity.class);
                    isContinueTimer = false;
                    initalOrder();
                    finish();
                }
            }
        }
    }

    /** MessageDialog 消息提示*/
    @Override
    public void getMessageResult(GetNotifyMessageResult result) {
        // Message poll answer, skipped while a message dialog shows. Unread type-5 messages are
        // counted and answered by one dialog; each unread type-9 message gets its own one-button
        // dialog.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }

        failedCount = 0;
        lstFailedOrderMsgId.clear();
        if (result.getErrNo() == 0) {
            List<GetNotifyMessageResult.Messages> messages = result.getMessages();
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getType() == 5 && messages.get(i).getIsRead() == 0) {  //接单失败（订单取消）
                    failedCount++;
                    lstFailedOrderMsgId.add(messages.get(i).getMsgId());
                    message = messages.get(i);
                }
                if (messages.get(i).getType() == 9 && messages.get(i).getIsRead() == 0) {
                    message = messages.get(i);
                    // The finals capture this message and this dialog, so each button marks its
                    // own message read even after messageDialog points at a later dialog.
                    final GetNotifyMessageResult.Messages shownMessage = messages.get(i);
                    messageDialog = new LenzDialog(this,
                            new Params()
                                    .setMode(DefaultParams.Mode.SINGLE)
                                    .setTitle(messages.get(i).getTitle())
                                    .setContent(messages.get(i).getContent())
                                    .setPositiveString(getResources().getString(R.string.yes)),
                            R.style.lenzDialog);
                    final LenzDialog shownDialog = messageDialog;
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(shownMessage.getMsgId()));
                            shownDialog.dismiss();
                        }
                    });
                    messageDialog.show();
                }
            }
            // One type-5 message: its own title and content, and yes opens its approval detail.
            // Several: a general text, and yes opens the apply list. Both buttons mark every
            // collected id read and reset the order.
            if (failedCount > 0) {
                if (failedCount == 1) {
                    messageDialog = new LenzDialog(this,
                            new Params()
                                    .setTitle(message.getTitle())
                                    .setContent(message.getContent())
                                    .setPositiveString(getResources().getString(R.string.yes))
                                    .setNegetiveString(getResources().getString(R.string.no)),
                            R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            Intent intent = new Intent(MainCallActivity.this, ApprovalDetailActivity.class);
                            intent.putExtra("type", "apply");
                            intent.putExtra("aId", message.getAId());
                            startActivity(intent);
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                        }
                    });
                    messageDialog.show();
                } else if (failedCount > 1) {
                    messageDialog = new LenzDialog(this,
                            new Params()
                                    .setTitle(getResources().getString(R.string.system_tip))
                                    .setContent(getResources().getString(R.string.approval_tip3))
                                    .setPositiveString(getResources().getString(R.string.yes))
                                    .setNegetiveString(getResources().getString(R.string.no)),
                            R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            messageDialog.dismiss();
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            initalOrder();
                            startActivity(new Intent(MainCallActivity.this, ApplyActivity.class));
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                        }
                    });
                    messageDialog.show();
                }
            }
        }
    }

    /** 审批通知*/
    @Override
    public void getApvListResult(GetApvListResult result) {
        // Approval poll answer, skipped while the dialog shows. Counts pending approvals (status
        // 1), keeping the last one. The same approval as last answered waits ten minutes: answered
        // at uptime 1,000,000 ms, a poll at 1,500,000 ms is 500,000 ms later, under 600,000, so no
        // dialog.
        if (approvalDialog != null && approvalDialog.isShowing()) {
            return;
        }

        approvalCount = 0;
        if (result.getErrNo() == 0) {
            lstApproval = result.getApvInfo();
            if (lstApproval != null) {
                for (int i = 0; i < lstApproval.size(); i++) {
                    if (lstApproval.get(i).getStatus() == 1) {
                        approvalCount++;
                        mApvInfo = lstApproval.get(i);
                    }
                }
                if (approvalCount > 0) {
                    if (StringUtil.isEqualsString(tempAId, mApvInfo.getAId())) {
                        if (SystemClock.uptimeMillis() - approvalTime > 10 * 60 * 1000) {
                            initApvDialog();
                        }
                    } else {
                        initApvDialog();
                    }
                }
            }
        }

    }

    /**
     * Either button records the approval and the time for the ten-minute wait. Yes opens the
     * detail for one approval or the list for several.
     */
    private void initApvDialog() {
        approvalDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.approval_wait_tip))
                .setContent(String.format(getResources().getString(R.string.approval_tip), approvalCount))
                .setPositiveString(getResources().getString(R.string.approval_tip2))
                .setNegetiveString(getResources().getString(R.string.approval_tip1)), R.style.lenzDialog);
        approvalDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
                if (approvalCount == 1) {
                    Intent toApvDetail = new Intent(MainCallActivity.this, ApprovalDetailActivity.class);
                    toApvDetail.putExtra("type", "approval");
                    toApvDetail.putExtra("aId", mApvInfo.getAId());
                    startActivity(toApvDetail);
                } else if (approvalCount > 1) {
                    startActivity(new Intent(MainCallActivity.this, ApprovalActivity.class));
                }
            }
        });
        approvalDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
            }
        });
        approvalDialog.show();
    }

    /**
     * Cancel-fee answer. Success builds the cancel dialog; a fee (PayFlag 1) is confirmed first
     * with the server's tip or a default text. Failure shows the message or a default.
     */
    @Override
    public void getCancelFeeResult(GetCancelFeeResult getCancelFeeResult) {
        dismissProgressDialog();
        mGetCancelFeeResult = getCancelFeeResult;
        if (getCancelFeeResult.getErrNo() == 0) {
            initCancelDialog();
            if (getCancelFeeResult.getPayFlag() == 1) {
                String cancelFeeHint = getResources().getString(R.string.cancelfee_tips);
                if (!StringUtil.isEmptyString(getCancelFeeResult.getPayTip())) {
                    cancelFeeHint = getCancelFeeResult.getPayTip();
                }
                cancelFeeDialog = new LenzDialog(this, new Params().setTitle("取消用车").setContent(cancelFeeHint)
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                cancelFeeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        cancelFeeDialog.dismiss();
                        cancelOrderDialog.show();
                    }
                });
                cancelFeeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        cancelFeeDialog.dismiss();
                    }
                });
                cancelFeeDialog.show();
            } else {
                cancelOrderDialog.show();
            }
        } else {
            if ( StringUtil.isEmptyString(getCancelFeeResult.getMsg())) {
                UiUtils.show(this,getResources().getString(R.string.loading_err1));
            } else {
                UiUtils.show(this,getCancelFeeResult.getMsg());
            }
        }
    }

    /**
     * Orders waiting for confirmation. Error 241 shows one token dialog, guarded by isLoginInfoOut
     * while the poll repeats, and OK logs out. Otherwise only the first order without an aId is
     * handled, and only when no such dialog exists.
     */
    @Override
    public void getConfirmOrderListResult(final GetConfirmOrderListResult getConfirmOrderListResult) {
        LoggerUtil.LogI("获取需确认订单: "+getConfirmOrderListResult.getErrNo());
        if(getConfirmOrderListResult.getErrNo() == 241) {
            if(getConfirmOrderDialog == null && !isLoginInfoOut) {
                getConfirmOrderDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.token_err))
                        .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {

                    @Override
                    public void onClick(View view) {
                        getConfirmOrderDialog.dismiss();
                        setViewControllerLogout();
                        getConfirmOrderDialog = null;
                    }
                });
                getConfirmOrderDialog.show();
                isLoginInfoOut = true;
            }
        } else {
            isLoginInfoOut = false;
            if(getConfirmOrderListResult.getErrNo() == 0 && getConfirmOrderListResult.getOrders() != null && getConfirmOrderListResult.getOrders().size() != 0 && getConfirmOrderDialog == null && StringUtil.isEmptyString(getConfirmOrderListResult.getOrders().get(0).getAId())) {
                // Flag 0: a one-button notice that confirms with flag 0.
                if (getConfirmOrderListResult.getOrders().get(0).getFlag() == 0) {
                    getConfirmOrderDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.system_tip))
                            .setContent(getResources().getString(R.string.systemcancel_tip))
                            .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            getConfirmOrderDialog.dismiss();
                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                        }
                    });
                    getConfirmOrderDialog.show();
                } else {
                    // Other flags: unless the build's version constant, type 5 and order type 1
                    // all match, a two-button dialog is built that sends flag 1 or 0; then the
                    // activity finishes.
                    if (Api.VERSION != VersionType.CymelioVersion || mBisType != 5 || mOrderType != 1) {
                        getConfirmOrderDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                                .setContent(getResources().getString(R.string.systemcancel_tip))
                                .setPositiveString(getResources().getString(R.string.applydetail_reseach))
                                .setNegetiveString(getResources().getString(R.string.ignore)), R.style.lenzDialog);
                        getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View view) {
                                getConfirmOrderDialog.dismiss();
                                mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 1));
                            }
                        });
                        getConfirmOrderDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

                            @Override
                            public void onClick(View view) {
                                getConfirmOrderDialog.dismiss();
                                mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                            }
                        });
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Confirmed: the returned order fills the form again with its type, order type, car type,
     * start and end, and the map controller gets its times. mChangeTaxi forces type 17 once.
     */
    @Override
    public void cancelOrderConfirmResult(CancelOrderConfirmResult cancelOrderConfirmResult) {
        if (cancelOrderConfirmResult.getErrNo() == 0) {
            getConfirmOrderDialog = null;
            if (cancelOrderConfirmResult.getOrderInfo() != null) {
                if (mChangeTaxi) {
                    setViewControllerBisType(17);
                    setModule(17);
                    setViewControllerOrderType(cancelOrderConfirmResult.getOrderInfo().getOType());
                    setViewControllerCarType(cancelOrderConfirmResult.getOrderInfo().getCarType());

                    mStartPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getSLat(),
                            cancelOrderConfirmResult.getOrderInfo().getSLng(),
                            cancelOrderConfirmResult.getOrderInfo().getSrcAdr(),
                            "");
                    mStartPositionEntity.setAdCode(cancelOrderConfirmResult.getOrderInfo().getSAdCode());
                    mEndPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getDLat(),
                            cancelOrderConfirmResult.getOrderInfo().getDLng(),
                            cancelOrderConfirmResult.getOrderInfo().getDestAdr(),"");
                    setViewControllerStart(mStartPositionEntity);
                    processEndPosition();
                    mMapViewController.processCancelConfirmOrder(17,cancelOrderConfirmResult.getOrderInfo().getOType(),
                            cancelOrderConfirmResult.getOrderInfo().getOTime(),
                            cancelOrderConfirmResult.getOrderInfo().getEOTime());
                    mChangeTaxi = false;
                } else {
                    setViewControllerBisType(cancelOrderConfirmResult.getOrderInfo().getBisType());
                    setModule(cancelOrderConfirmResult.getOrderInfo().getBisType());
                    setViewControllerOrderType(cancelOrderConfirmResult.getOrderInfo().getOType());
                    setViewControllerCarType(cancelOrderConfirmResult.getOrderInfo().getCarType());

                    mStartPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getSLat(),
                            cancelOrderConfirmResult.getOrderInfo().getSLng(),
                            cancelOrderConfirmResult.getOrderInfo().getSrcAdr(),
                            "");
                    mStartPositionEntity.setAdCode(cancelOrderConfirmResult.getOrderInfo().getSAdCode());
                    mEndPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getDLat(),
                            cancelOrderConfirmResult.getOrderInfo().getDLng(),
                            cancelOrderConfirmResult.getOrderInfo().getDestAdr(),"");
                    setViewControllerStart(mStartPositionEntity);
                    processEndPosition();

                    mMapViewController.processCancelConfirmOrder(cancelOrderConfirmResult.getOrderInfo().getBisType(),
                            cancelOrderConfirmResult.getOrderInfo().getOType(),
                            cancelOrderConfirmResult.getOrderInfo().getOTime(),
                            cancelOrderConfirmResult.getOrderInfo().getEOTime());
                }
            }
        }
    }

    /**
     * Also shows the progress dialog, which getAreaListResult or showLoadFailMsg closes. Without
     * login the request goes with empty credentials.
     */
    private GetAreaList initGetAreaList() {
        showProgressDialog(getResources().getString(R.string.loading));
        GetAreaList areaList = new GetAreaList();
        if (mLoginInfo != null) {
            areaList.setPhone(mLoginInfo.getPhone());
            areaList.setToken(mLoginInfo.getToken());
        } else {
            areaList.setPhone("");
            areaList.setToken("");
        }
        areaList.setBistype(0);
        areaList.setOptcode(Api.OptCode);
        areaList.setSig("");
        areaList.setTime(Utils.getUTCTimeStr());
        areaList.setSpeed("");
        areaList.setDirection(1);
        areaList.setLat(0.0);
        areaList.setLng(0.0);
        areaList.setAddress("");
        return areaList;
    }

    @OnClick({R.id.ib_back, R.id.llShare, R.id.ll_title, R.id.tv_right, R.id.llCenterModule, R.id.llCustomer,
            R.id.llOrderNum, R.id.llService})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            // Title: load the area list; the click stays off until getAreaListResult or
            // showLoadFailMsg turns it back on.
            case R.id.ll_title:
                mMainPresenterImpl.loadGetAreaList(initGetAreaList());
                // 防快速点击
                mLlTitle.setClickable(false);
                break;

            case R.id.llShare:
                startActivity(new Intent(this, ShareActivity.class));
                break;

            // Right text: express cancel for type 31, the cancel with fee check before EXECUTE,
            // the more popup afterwards.
            case R.id.tv_right:
                if ( mBisType == 31) {//快件
                    cancelExpressDialog.show();
                } else if ( mCurrentOrder.getOrderState() < Order.ORDER_EXECUTE) {
                    mMainPresenterImpl.loadGetCancelFee(initGetCancelFee(mCurrentOrder.getOid()));
                } else {
                    View parent = LayoutInflater.from(this).inflate(R.layout.activity_main_call,null);
                    // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                    mMoreOperPopupWindow.showAtLocation(parent, 81,0,0);
                }
                break;

            case R.id.llService://客户服务
                startActivity(SelfServiceActivity.class);
                break;

            case R.id.llCustomer://电话客服
                dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_Customer))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Utils.shouldCallPhone(MainCallActivity.this, Api.CustomerPhone);
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            // Back icon from READY up to FINISH returns to the start form; type 21 uses code 27,
            // others 6. Earlier states do nothing here.
            case R.id.ib_back:
                if (mGetOrderState != null && mGetOrderState.getSearchStatus() == 2) {
                    mMapViewController.setCallCutomerGone();
                }
                if (mCurrentOrder.getOrderState() >= Order.ORDER_READY && mCurrentOrder.getOrderState() <= Order.ORDER_FINISH) {
                    mCurrentOrder.setOrderState(Order.ORDER_INITIAL);
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    mIbBack.setImageResource(R.drawable.ic_person_selector);
                    mEndPositionEntity = null;
                    setViewControllerEnd(mEndPositionEntity);
                    if (mBisType == 21) {
                        setViewControllerInteracte(27,null);
                    } else {
                        setViewControllerInteracte(6,null);
                    }
                    isContinueTimer = false;
                    isDeal = false;
                    initalOrder();
                    isChangEndPosition = false;
                }
                break;
            // Centre slot: a popup of all types; a pick arrives in onPopItemClick.
            case R.id.llCenterModule:
                mModulePopWindows = new ModulePopWindows(MainCallActivity.this, mLlMainBottom, lstBistype, mUserPrivilige,listBistypeFiveName);
                mModulePopWindows.setModulePopOnClickListener(MainCallActivity.this);
                mModulePopWindows.showPopupWindow();
                break;
            // Order badge: restores count from countTemp, needs a network, reopens the isDeal gate
            // and routes the unfinished orders.
            case R.id.llOrderNum:
                count=countTemp;
                if (!Utils.isNetworkAvailable(this)) {
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    return;
                }
                isDeal = true;
                processUnfinishOrderList(getUnfinishOrderListResult);
                break;
        }
    }

    /**
     * 切换到指定业务模块
     */
    private void setModule(int bisType) {
        // Switches by clicking the type's slot, whose listener calls selectModule. With more than
        // five types, a type without a slot goes to the centre slot; with five or fewer it is
        // ignored.
        if (lstBistype.size() > 5) {
            if (lstModuleView.get(bisType) != null) {
                lstModuleView.get(bisType).performClick();
            } else {
                changeCenterModule(bisType,"");
            }
        } else if (lstModuleView.get(bisType) != null){
            lstModuleView.get(bisType).performClick();
        }
    }

    /**
     * Selects a type shown only through the centre slot: every slot grey, and the centre with the
     * add-selected icon and the type's name, using the given name when it is not empty.
     */
    private void changeCenterModule(int bisType, String name) {
        mBisType = bisType;
        for (Map.Entry<Integer, LinearLayout> entry : lstModuleView.entrySet()) {
            LinearLayout textView = entry.getValue();
            ((ImageView) textView.getChildAt(0)).setImageResource(Bistype.getBisTypeNorPicId(this, entry.getKey()));
            ((TextView) textView.getChildAt(1)).setTextColor(getResources().getColor(R.color.color_text_grey));
        }
        ivCenterModule.setImageResource(R.drawable.bt_add_sel);
        if(name!=null&&!name.equals("")){
            tvCenterModule.setText(Bistype.getBisTypeNewName(this, bisType,mUserPrivilige,name));
        }else{
            tvCenterModule.setText(Bistype.getBisTypeName(this, bisType,mUserPrivilige));
        }
        changeBottomIcon(bisType, name);
    }

    /**
     * A module slot was clicked: the screen switches to that business type, its slot is
     * highlighted, and the other slots and the centre slot are greyed.
     */
    private void selectModule(int bisType, String name) {
        mBisType = bisType;
        for (Map.Entry<Integer, LinearLayout> entry : lstModuleView.entrySet()) {
            // The key unboxes to int for this comparison, so equal values match even for types
            // above the small Integer cache.
            boolean selected = entry.getKey() == bisType;
            ((ImageView) entry.getValue().getChildAt(0)).setImageResource(selected
                    ? Bistype.getBisTypImage(entry.getKey()) : Bistype.getBisTypeNorPicId(this, entry.getKey()));
            ((TextView) entry.getValue().getChildAt(1)).setTextColor(getResources().getColor(selected
                    ? R.color.blue_nor : R.color.color_text_grey));
        }
        ivCenterModule.setImageResource(R.drawable.bt_add_nor);
        tvCenterModule.setText(R.string.module_more);
        changeBottomIcon(bisType, name);
    }

    /**
     * 业务弹窗选项点击回调
     */
    @Override
    public void onPopItemClick(int i) {
        // i indexes lstBistype and listBistypeFiveName together.
        changeCenterModule(lstBistype.get(i), listBistypeFiveName.get(i));
    }

    /**
     * Unfinished orders to count: types 32 and 15 at any status, others with status 0 to 6.
     * Example: status 100 of type 1 is left out, status 100 of type 32 is kept. A null answer or
     * order list gives an empty list.
     */
    private List<GetUnfinishOrderListResult.Orders> getUnfinishOrder(GetUnfinishOrderListResult ugetUnfinishOrderListResult) {
        List<GetUnfinishOrderListResult.Orders> lstUnfinishOrder = new ArrayList<>();
        if (ugetUnfinishOrderListResult != null) {
            if (ugetUnfinishOrderListResult.getOrders() != null) {
                for (GetUnfinishOrderListResult.Orders entity : ugetUnfinishOrderListResult.getOrders()) {
                    if (entity.getBisType() == 32 || entity.getBisType() == 15) {
                        lstUnfinishOrder.add(entity);
                    } else {
                        if (entity.getStatus() >= 0 && entity.getStatus() <= 6) {
                            lstUnfinishOrder.add(entity);
                        }
                    }
                }
            }
        }
        return lstUnfinishOrder;
    }

    /**
     * On API 23 and later, while no location is known: with a rationale to show and the fine
     * permission not granted, explain first; otherwise go straight to the request path.
     */
    private void showVersion(){
        if(Build.VERSION.SDK_INT >=23) {
            if(mMyLocation == null) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    MainCallActivity.this.showGPSContactsDialog();
                } else {
                    MainCallActivity.this.getPrivilige();
                }
            }
        }
    }

    /**
     * Explains the location permission unless the user chose no more reminders. Yes requests it;
     * no more reminders stores the preference.
     */
    public void showGPSContactsDialog() {
        if (dialogPermissionSetting != null) {
            dialogPermissionSetting.dismiss();
            dialogPermissionSetting = null;
        }
        if (isNeverTipsOpenLocationPermission) {
            return;
        }
        dialogPermissionSetting = new LenzDialog(MainCallActivity.this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(Utils.getLocationPermissionRequestName(this, Manifest.permission.ACCESS_FINE_LOCATION, true))
                .setPositiveString(getResources().getString(R.string.sure))
                .setNegetiveString(getResources().getString(R.string.no_more_reminders)), R.style.lenzDialog);
        dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialogPermissionSetting.dismiss();
                dialogPermissionSetting = null;
                getPrivilige();
            }
        });
        dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialogPermissionSetting.dismiss();
                dialogPermissionSetting = null;
                mSharedPreferencesUtil.putBoolean("isAllowTipsOpenLocationPermission", true);
            }
        });
        dialogPermissionSetting.show();
    }

    /**
     * For each location permission not granted: without a rationale it opens the settings dialog
     * and blocks the request; with one it joins the list sent with request code 1 when not
     * blocked.
     */
    @TargetApi(23)
    private void getPrivilige() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> permissionList = new ArrayList<>();
        boolean needRequestPermissionAgain = true;
        for (int i = 0; i < permissions.length; i++) {
            if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    showDetailSettingDialog(permissions[i]);
                    needRequestPermissionAgain = false;
                } else {
                    permissionList.add(permissions[i]);
                }
            }
        }
        if (permissionList.size() == 0) {
            return;
        }
        String[] requestPermissions = new String[permissionList.size()];
        for (int i = 0; i < requestPermissions.length; i++) {
            requestPermissions[i] = permissionList.get(i);
        }
        if (needRequestPermissionAgain) {
            requestPermissions(requestPermissions, 1);
        }
    }

    /**
     * Explains a denied permission and offers app settings. Does nothing for null or once no more
     * reminders was chosen. For location it only shows while no location is known and no dialog is
     * open; going to settings finishes the activity.
     */
    public void showDetailSettingDialog(final String permission) {
        if (permission == null) {
            return;
        }
        if (isNeverTipsOpenLocationPermission) {
            return;
        }

        boolean isLocationType = false;
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            isLocationType = true;
        }
        if (isLocationType) {
            if (dialogPermissionSetting == null) {
                String strCancel = getResources().getString(R.string.exit);
                if (mMyLocation == null && dialogPermissionSetting == null) {
                    if (mStartMark != null) {
                        strCancel = getResources().getString(R.string.no_more_reminders);
                    }
                    // isNeverTipsOpenLocationPermission is false here, since the method returned
                    // when it was true, so the cancel label is the no-more-reminders text.
                    if (!isNeverTipsOpenLocationPermission) {
                        strCancel = getResources().getString(R.string.no_more_reminders);
                    }
                    final String finalStrCancel = strCancel;
                    dialogPermissionSetting = new LenzDialog(this, new Params()
                            .setTitle(getResources().getString(R.string.system_tip))
                            .setContent(Utils.getPermissionName(this, permission))
                            .setPositiveString(getResources().getString(R.string.To_set_up))
                            .setNegetiveString(strCancel), R.style.lenzDialog);
                    dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPermissionSetting.dismiss();
                            dialogPermissionSetting = null;
                            Utils.goAppDetailSetting(MainCallActivity.this);
                            finish();
                        }
                    });
                    dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPermissionSetting.dismiss();
                            dialogPermissionSetting = null;
                            String strOnAddress = "";
                            if (mStartPositionEntity != null) {
                                strOnAddress = mStartPositionEntity.getAddress();
                            }
                            if (mMyLocation != null) {
                                if (!StringUtils.isEmpty(strOnAddress)) {
                                }
                            }
                            // The preference is stored only for the no-more-reminders label.
                            if (StringUtil.isEqualsString(finalStrCancel, getResources().getString(R.string.no_more_reminders))) {
                                mSharedPreferencesUtil.putBoolean("isAllowTipsOpenLocationPermission", true);
                            }
                        }
                    });
                    dialogPermissionSetting.show();
                }
                return;
            }
        } else {
            // Other permissions: both buttons close the activity, one of them through app
            // settings.
            if (dialogPermissionSetting == null) {
                dialogPermissionSetting = new LenzDialog(this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(Utils.getPermissionName(MainCallActivity.this, permission))
                        .setPositiveString(getResources().getString(R.string.To_set_up))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermissionSetting.dismiss();
                        dialogPermissionSetting = null;
                        Utils.goAppDetailSetting(MainCallActivity.this);
                        finish();
                    }
                });
                dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermissionSetting.dismiss();
                        dialogPermissionSetting = null;
                        finish();
                    }
                });
                dialogPermissionSetting.show();
            }
        }

    }

    /**
     * Request code 1 is location, where the first denial shows the settings dialog. 111 calls
     * customer service, 112 and 113 let the map controller place its call. Other codes repeat the
     * location check, but only while no location is known.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    showDetailSettingDialog(permissions[i]);
                    return;
                }
            }
        } else if (requestCode == 111) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.startCallPhoneActivity(MainCallActivity.this, Api.CustomerPhone);
                } else {
                    Utils.showDetailSettingDialog(MainCallActivity.this, Manifest.permission.CALL_PHONE);
                    return;
                }
            }
        } else if (requestCode == 112) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mMapViewController.shouldCallPhone(112);

                } else {
                    Utils.showDetailSettingDialog(MainCallActivity.this, Manifest.permission.CALL_PHONE);
                    return;
                }
            }
        } else if (requestCode == 113) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mMapViewController.shouldCallPhone(113);
                } else {
                    Utils.showDetailSettingDialog(MainCallActivity.this, Manifest.permission.CALL_PHONE);
                    return;
                }
            }

        } else {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (mMyLocation == null) {
                        showDetailSettingDialog(permissions[i]);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Share dialog. Content names the type, the driver's card and the city address when all exist,
     * else the app name. Positions 1 to 3 choose the share target; each needs the messaging app
     * that Utils checks for, otherwise a toast shows and the dialog stays open.
     */
    private void showShareDialog() {
        teamCardShareDialog = new TeamCardShareDialog.Builder(this, new OnDialogItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
                if (currCity != null && mGetOrderState != null && mGetOrderState.getDriverInfo() != null && mGetOrderState.getDriverInfo().size() != 0) {
                    shareInfoEntity.setContent(String.format(getString(R.string.tripshare_content), Bistype.getBisTypeName(MainCallActivity.this, mBisType, mUserPrivilige), ((GetOrderState.DriverInfo) mGetOrderState.getDriverInfo().get(0)).getCard(), currCity.getAddress()));
                } else {
                    shareInfoEntity.setContent(getString(R.string.app_name));
                }
                switch (position) {
                    case 1:
                        if (Utils.isWeixinAvilible(MainCallActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXCircleform(MainCallActivity.this, shareInfoEntity);
                        } else {
                            UiUtils.show(MainCallActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                    case 2:
                        if (Utils.isWeixinAvilible(MainCallActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXPlatform(MainCallActivity.this, shareInfoEntity);
                        } else {
                            UiUtils.show(MainCallActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                    case 3:
                        if (Utils.isWeixinAvilible(MainCallActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXFavorite(MainCallActivity.this, shareInfoEntity);
                        } else {
                            UiUtils.show(MainCallActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                }
            }
        }).create();
        teamCardShareDialog.show();
    }

    /**
     * sysCodeDialog is built in init, which must run first; a dialog already showing is not shown
     * twice.
     */
    private void showSysCodeDialog() {
        if (!sysCodeDialog.isShowing()) {
            sysCodeDialog.show();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // One-time setup after the map and controllers exist: dialogs, the more popup, the initial
        // order, the presenter, cached login and privileges, markers and modules.
        Upgrade = getResources().getString(R.string.update_default);
        mCancelOrderDesc = getResources().getString(R.string.cancel_reason1);
        // Registered here and unregistered in onDestroy; the sticky posts this class makes also
        // reach its own subscribers.
        EventBus.getDefault().register(this);
        sysCodeDialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.network_err))
                .setNegetiveString(getResources().getString(R.string.try_again))
                .setPositiveString(getResources().getString(R.string.To_set_up)), R.style.lenzDialog);
        // Try again reloads the sys codes; the other button opens the data roaming settings.
        sysCodeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                sysCodeDialog.dismiss();
                mMainPresenterImpl.loadSysCode(initSysCode());
            }
        });
        sysCodeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                sysCodeDialog.dismiss();
                Intent mIntent = new Intent();
                // 设置网络
                mIntent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(mIntent);
            }
        });
        // More popup: share, call customer service after a confirmation, and emergency help after
        // a confirmation.
        mMoreOperPopupWindow = new MoreOperPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreOperPopupWindow.dismiss();
                showShareDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new LenzDialog(MainCallActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_Customer))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMoreOperPopupWindow.isShowing()) {
                            mMoreOperPopupWindow.dismiss();
                        }
                        dialog.dismiss();
                        Utils.shouldCallPhone(MainCallActivity.this, Api.CustomerPhone);

                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new LenzDialog(MainCallActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.emergency_help_tip))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mMainPresenterImpl.loadGetAlarmSignal(initAlarmSignal());
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        dlgNoCar = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.no_answer_call))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
        // No car answered: cancel the current oid with reason 6 and its text, then reset without
        // keeping the end.
        dlgNoCar.setOnClickPositiveListener(new OnClickPositiveListener() {

            @Override
            public void onClick(View v) {

                isChangeGenerate = false;
                mCancelOrderType = 6;
                mCancelOrderDesc = getResources().getString(R.string.cancel_reason);
                tempOId = mCurrentOrder.getOid();
                mMainPresenterImpl.loadCancelOrder(initCancelOrder());
                isContinueTimer = false;
                initalOrder();
                dlgNoCar.dismiss();

            }
        });
        cancelExpressDialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.cancel_expressorder_tip))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        cancelExpressDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                cancelExpressDialog.dismiss();
                //取消小货单
                mMainPresenterImpl.loadCancelExpressBusOrder(initCancelExpressOrder());
            }
        });
        cancelExpressDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                cancelExpressDialog.dismiss();
            }
        });
        // The current order exists from here on; much of the class reads its state without a null
        // check.
        mCurrentOrder = new Order();
        mCurrentOrder.setOrderState(Order.ORDER_INITIAL);
        mMainPresenterImpl = new MainPresenterImpl(this);
        mTvTitle.setText(getResources().getString(R.string.app_name));
        mIbBack.setImageResource(R.drawable.ic_person_selector);
        // Cached login and privileges let the first screen show before any network answer.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        setViewControllerLoginfo(mLoginInfo);
        setViewControllerUserPrivilige(mUserPrivilige);
        UiUtils.setVisible(mIvTip);
        // Needs the map and the sensor helper that initMap creates.
        initMarker();
        setViewControllerOrderType(1);
        processUserPrivilige();
        // Logged in: post the login sticky and load unpaid orders and favourite addresses.
        if (mLoginInfo != null) {
            EventBus.getDefault().postSticky(mLoginInfo);
            mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
            mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
        }
        showGPSTip();
        // One build version hides the service entry.
        if (Api.VERSION == VersionType.ZiGongVersion) {
            UiUtils.setGone(llService);
        }
    }

    /**
     * Offers the location settings when GPS is off; nothing happens when it is on.
     */
    private void showGPSTip() {
        if (!Utils.isGpsEnabled(this)) {
            final LenzDialog gpsDialog = new LenzDialog(this, new Params()
                    .setTitle(getResources().getString(R.string.system_tip))
                    .setContent(getResources().getString(R.string.no_gps_tip))
                    .setPositiveString(getResources().getString(R.string.confirm))
                    .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
            gpsDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    gpsDialog.dismiss();
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            gpsDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View v) {
                    gpsDialog.dismiss();
                }
            });
            gpsDialog.show();
        }

    }

    /**
     * Chooses launch ads among info type 2: display type 1 goes to the home list, 2 to deposit, 3
     * to order. The first run shows home ads if any; otherwise, and on later runs, order ads once
     * per day by adTime, else deposit ads. Example: a later run with order ads and adTime today
     * shows deposit ads.
     */
    private void initAd(List<GetAdvNoticeResult.AdvsBean> advs) {
        List<AdInfo> launchList = new ArrayList<>();
        List<AdInfo> homepageList = new ArrayList<>();
        List<AdInfo> orderList = new ArrayList<>();
        List<AdInfo> depositList = new ArrayList<>();
        for (GetAdvNoticeResult.AdvsBean advnoticeBean : advs) {
            if (advnoticeBean.getInfotype() == 2) {
                AdInfo adInfo = new AdInfo();
                if (advnoticeBean.getDisplaytype() == 1) {// 启动页
                    adInfo.setActivityImg(advnoticeBean.getImagepath());
                    homepageList.add(adInfo);
                } else if (advnoticeBean.getDisplaytype() == 2) {//押金充值页面
                    adInfo.setActivityImg(advnoticeBean.getImagepath());
                    depositList.add(adInfo);
                } else if (advnoticeBean.getDisplaytype() == 3) {//下单提示页面
                    adInfo.setActivityImg(advnoticeBean.getImagepath());
                    orderList.add(adInfo);
                }
            }
        }
        if (mSharedPreferencesUtil.getBoolean(
                "isFirst", true)) {

            mSharedPreferencesUtil.putBoolean(
                    "isFirst", false);
            if (homepageList.size() != 0) {
                launchList.addAll(homepageList);
            } else if (orderList.size() != 0) {
                if(!CommonUtil.isToday(mSharedPreferencesUtil.getLong("adTime", 0L))){
                    launchList.addAll(orderList);
                    mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
                }else{
                    launchList.addAll(depositList);
                }
            } else {
                launchList.addAll(depositList);
            }
        } else {
            if (orderList.size() != 0) {
                if(!CommonUtil.isToday(mSharedPreferencesUtil.getLong("adTime", 0L))){
                    launchList.addAll(orderList);
                    mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
                }else{
                    launchList.addAll(depositList);
                }
            } else {
                launchList.addAll(depositList);
            }
        }

        if(launchList.size()!=0){
            AdManager adManager = new AdManager(this, launchList);
            adManager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
            adManager.showAdDialog(-12);
        }

    }

    /**
     * Rebuilds the allowed types, names and codes from privileges and login, then the bottom bar.
     */
    private void processUserPrivilige() {
        lstBistype.clear();
        mCodes.clear();
        listBistypeFiveName.clear();
        Bistype.addLoginModule(listBistypeFiveName, lstBistype, mUserPrivilige, mLoginInfo, mCodes);
        int mBisType = this.mBisType;
        generareModule();
    }

    /**
     * Lays out the bottom bar from lstBistype. One type hides the bar and opens that type. More
     * than five fill slots 1, 2, 4 and 5 with the first four types and leave the rest to the
     * centre slot. Two to five fill the first slots in order; an empty list shows the bar with no
     * slots.
     */
    private void generareModule() {

        UiUtils.setGone(llModule1, llModule2, llModule3,
                llCenterModule, llModule4, llModule5);
        lstModuleView.clear();

        //如果只有一个模块，爽快下单
        if (lstBistype.size() == 1) {
            // Single type: no bar, straight to its form.
            UiUtils.setGone(mLlMainBottom, mapBottomView);
            adjustModule(70, 0);
            changeBottomIcon(lstBistype.get(0), "");
        } else {
            UiUtils.setVisible(mLlMainBottom);
            if (lstBistype.size() > 5) {
                adjustModule(70, 55);
                UiUtils.setGone(llModule3);
                UiUtils.setVisible(llModule1, llModule2, llCenterModule, llModule4, llModule5);
                llModule.setBackgroundResource(R.drawable.bottommodulemore);
                lstModuleView.put(lstBistype.get(0), llModule1);
                lstModuleView.put(lstBistype.get(1), llModule2);
                lstModuleView.put(lstBistype.get(2), llModule4);
                lstModuleView.put(lstBistype.get(3), llModule5);
            } else {
                adjustModule(55, 55);
                llModule.setBackgroundResource(R.drawable.bottommodule);
                UiUtils.setGone(llCenterModule);
                switch (lstBistype.size()) {
                    case 2:
                        lstModuleView.put(lstBistype.get(0), llModule1);
                        lstModuleView.put(lstBistype.get(1), llModule2);
                        UiUtils.setVisible(llModule1, llModule2);
                        UiUtils.setGone(llModule3, llModule4, llModule5);
                        break;
                    case 3:
                        lstModuleView.put(lstBistype.get(0), llModule1);
                        lstModuleView.put(lstBistype.get(1), llModule2);
                        lstModuleView.put(lstBistype.get(2), llModule3);
                        UiUtils.setVisible(llModule1, llModule2, llModule3);
                        UiUtils.setGone(llModule4, llModule5);
                        break;
                    case 4:
                        lstModuleView.put(lstBistype.get(0), llModule1);
                        lstModuleView.put(lstBistype.get(1), llModule2);
                        lstModuleView.put(lstBistype.get(2), llModule3);
                        lstModuleView.put(lstBistype.get(3), llModule4);
                        UiUtils.setVisible(llModule1, llModule2, llModule3, llModule4);
                        UiUtils.setGone(llModule5);
                        break;
                    case 5:
                        lstModuleView.put(lstBistype.get(0), llModule1);
                        lstModuleView.put(lstBistype.get(1), llModule2);
                        lstModuleView.put(lstBistype.get(2), llModule3);
                        lstModuleView.put(lstBistype.get(3), llModule4);
                        lstModuleView.put(lstBistype.get(4), llModule5);
                        UiUtils.setVisible(llModule1, llModule2, llModule3, llModule4, llModule5);
                        break;

                }
            }

            // Each slot shows its module's name and, when clicked, selects that module.
            for (int i = 0; i < lstBistype.size(); i++) {
                LinearLayout slot = lstModuleView.get(lstBistype.get(i));
                if (slot != null) {
                    final int slotBisType = lstBistype.get(i);
                    final String slotName = i < listBistypeFiveName.size() ? listBistypeFiveName.get(i) : "";
                    ((TextView) slot.getChildAt(1)).setText(Bistype.getBisTypeNewName(this, slotBisType, mUserPrivilige, slotName));
                    slot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectModule(slotBisType, slotName);
                        }
                    });
                }
            }

            // Reselects the active type, by clicking its slot or through the centre slot.
            if (lstModuleView.get(mBisType) != null) {
                lstModuleView.get(mBisType).performClick();
            } else {
                changeCenterModule(mBisType, "");
            }
        }

    }


    /**
     * Starts tracking mCurrentOrder. The service timeout comes from the privileges. Type 31 uses
     * the express controller and poll; others use the map controller, the call timer and the
     * order-state poll. The start marker is rebuilt at the order start, so mMyLocation must be set
     * for initStartMarker.
     */
    private void processOrder() {
        mOverTime = 0;
        if(mUserPrivilige!=null&&mUserPrivilige.getModules(mBisType)!=null)
            mOverTime = mUserPrivilige.getModules(mBisType).getSerTimeout();
        if (mBisType == 31) {
            mMapViewController.setViewContrllerVisibility(View.GONE);
            mRegularBusViewController.setViewContrllerVisibility(View.GONE);
            mExpressViewController.setViewContrllerVisibility(View.VISIBLE);
        } else {
            mMapViewController.setViewContrllerVisibility(View.VISIBLE);
            mRegularBusViewController.setViewContrllerVisibility(View.GONE);
            mExpressViewController.setViewContrllerVisibility(View.GONE);
            mMapViewController.processOrder();
        }

        UiUtils.setGone(mLlMainBottom, mapBottomView);
        mIbBack.setImageResource(R.drawable.ic_white_back);

        mMapViewController.setZoomVisiable();

        // Dialogs of the previous order are dropped so this order builds its own.
        dlgPw = null;
        dlgReservation = null;

        if (mStartMark != null) {
            mStartMark.remove();
        }
        // A new order starts with no pending oid.
        tempOId = "";
        initLabelMarker();

        //绘制起点
        initStartMarker();

        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(
                new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()),MapConstant.MAP_ZOOM_LEVEL));
        if (mBisType == 31) {
            mStartMark.setVisible(false);
            mExpressViewController.setBottomVisiable(View.GONE);
            startGetExpressOrderTimer(mCurrentOrder.getOid());
        } else {
            mStartMark.setVisible(true);
            mStartMark.setPosition(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()));
            startCallCarTimer();

            startGetOrderTimer(mCurrentOrder.getOid());
        }
    }


    private void initLabelMarker() {
        if (mStartText != null) {
            mStartText.remove();
            mStartText = null;
        }

        if (mStartLabelMarker != null) {
            mStartLabelMarker.remove();
            mStartLabelMarker = null;
        }

        if (mEndText != null) {
            mEndText.remove();
            mEndText = null;
        }

        if (mEndLabelMarker != null) {
            mEndLabelMarker.remove();
            mEndLabelMarker = null;
        }
    }
    /**
     * Returns to the start form. Timers stop, the order poll surviving when isContinueTimer holds;
     * overlays and labels go; badge, cancel defaults and controllers reset; the end is cleared
     * unless isChangeGenerate; counters are zeroed. Markers are rebuilt at my location, a fresh
     * INITIAL order replaces the current one, modules are rebuilt and the start is geocoded again.
     */
    private void initalOrder() {
        stopCallCarTimer();
        if(!isContinueTimer){
            stopGetOrderTimer();
        }
        stopExpressGetOrderTimer();
        if (mMoreOperPopupWindow != null && mMoreOperPopupWindow.isShowing()) {
            mMoreOperPopupWindow.dismiss();
        }

        isTaxi = 0;
        UiUtils.setVisible(mIvTip);
        mIbBack.setImageResource(R.drawable.ic_person_selector);

        mTvTitle.setClickable(true);
        mLlTitle.setClickable(true);
        if (currCity != null) {
            mTvTitle.setText(currCity.getCity());
        }

        if (polyLine != null) {
            polyLine.remove();
            polyLine = null;
        }

        initSearchMarker();
        searchStatus = -1;
        initLabelMarker();
        isMap = false;

        // Badge from the last unfinished answer, hidden when logged out.
        if(mLoginInfo!=null){
            if(getUnfinishOrder(getUnfinishOrderListResult).size() <= 0){
                UiUtils.setGone(mLlOrderNum);
            }else{
                UiUtils.setVisible(mLlOrderNum);
                mTvOrderNum.setText(getResources().getString(R.string.you_have)
                        + getUnfinishOrder(getUnfinishOrderListResult).size()
                        + getResources().getString(R.string.you_have1));
            }
        }else {
            UiUtils.setGone(mLlOrderNum);
        }

        mCancelOrderType = 1;
        // The default reason text follows the first item of the last built cancel list.
        if (mMenuItems != null && mMenuItems.size() != 0) {
            mCancelOrderDesc = mMenuItems.get(0).mOperName;
        }
        setRightTextGone();
        setTitle(mTitle);


        //取消订单更新VC
        mExpressViewController.initOrderInfo();
        mMapViewController.initOrder();
        // isChangeGenerate keeps the end for one reset and is then cleared.
        if (!isChangeGenerate) {
            mEndPositionEntity = null;
            setViewControllerEnd(mEndPositionEntity);
            if (mBisType == 21) {
                setViewControllerInteracte(26, null);
            } else {
                setViewControllerInteracte(9, null);
            }
        }
        isChangeGenerate = false;
        count = 0;
        tempTime = 0;

        //调整地图LatLon和scaleLevel
        if (mMyLocation != null)
            mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation,MapConstant.MAP_ZOOM_LEVEL));

        //调整地图图标
        if (mPositionMark != null) {
            // The sensor helper lets go of the removed marker; initPositionMarker attaches the new
            // one.
            mPositionMark.remove();
            mSensorHelper.setCurrentMarker(null);
        }
        // Without a reading, the last location saved in preferences is used.
        if (mMyLocation == null)
            mMyLocation = (LatLng) mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class);

        if (mMyLocation != null ) {
            initPositionMarker();
            mPositionMark.setPosition(mMyLocation);


            //绘制起点
            mStartMark.remove();
            initStartMarker();
        }

        isRelayOrder = false;
        // An empty sticky Order replaces the old one for other screens; receiveOrder gets it too
        // and stops at the empty oid.
        EventBus.getDefault().postSticky(new Order());
        mCurrentOrder = new Order();
        mCurrentOrder.setOrderState(Order.ORDER_INITIAL);
        processUserPrivilige();
        setModule(mBisType);
        if (mDriverMark != null)
            mDriverMark.remove();
        mDriverMark = null;
        isMoveCamera = true;
        isStopDriver2Start = false;
        isStopStart2End = false;
        clearCarMarker();

        UiUtils.setVisible(mapBottomView);
        // Pins the start marker at the height saved at the first reading, or at the centre.
        if (mapHeight != 0) {
            mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mapHeight);
        } else {
            mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
        }
        // Outside sync-call mode the start address is refreshed from my location.
        if (!isSynccall && mMyLocation != null) {
            mRegeocodeTask.search(mMyLocation.latitude, mMyLocation.longitude);
        }

    }




    /**
     * 绘制起点
     */
    private void initStartMarker() {

        // Adds a start pin at mMyLocation, drawn from the inflated marker layout. Sync-call mode
        // skips it and leaves mStartMark unchanged. mMyLocation must be set.
        if(isSynccall)
            return;
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.flat(true);
        markerOption.anchor(0.5f, 1.0f);
        markerOption.position(new LatLng(mMyLocation.latitude,mMyLocation.longitude));
        icon_marker = getLayoutInflater().inflate(R.layout.icon_marker_location, null);
        image_mark = (ImageView) icon_marker.findViewById(R.id.image_mark);
        markerOption.icon(bitmapDescriptorFactory.fromBitmap(convertViewToBitmap(icon_marker)));
        mStartMark =  mAnyMap.addMarker(markerOption);
        mStartMark.showInfoWindow();
    }

    /**
     * Label view for drawStartEndText: type 1 gets the start icon, 2 the end icon; null or empty
     * content hides the text.
     */
    private View generateStartView(int type, String content) {
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.view_map_address, null);
        TextView tv_content = (TextView) infoWindow.findViewById(R.id.tv_content);
        ImageView iv_icon = (ImageView) infoWindow.findViewById(R.id.iv_icon);

        if (null != content && !StringUtil.isEmptyString(content)) {
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        if (type == 1) {
            iv_icon.setImageResource(R.drawable.tip_start);
        }
        else if(type == 2){
            iv_icon.setImageResource(R.drawable.tip_end);
        }

        return infoWindow;
    }


    /**
     * 初始化 上报位置结构体
     *
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oId) {
        // Ride order request for the passenger; sent directly and answered in OnHttpResponse.
        PassGetRideOrderInfo passInfo = new PassGetRideOrderInfo();
        if (null != mLoginInfo) {
            passInfo.setPhone(mLoginInfo.getPhone());
            passInfo.setToken(mLoginInfo.getToken());
        }
        passInfo.setSig("");
        passInfo.setOid(oId);
        passInfo.setTime(Utils.getUTCTimeStr());
        passInfo.setSpeed("");
        passInfo.setDirection(0);
        passInfo.setLat(0D);
        passInfo.setLng(0D);
        passInfo.setAddress("");
        return passInfo;
    }

    /**
     * 获取所有的有效订单
     */
    private void getAllOrderInfo(int sNum, int eNum) {
        // Full order list through the base class's request task; the answer arrives in
        // OnHttpResponse. Nothing is sent without a login.
        if (null != mLoginInfo) {
            GetOrderList mOrderList = new GetOrderList();
            mOrderList.setPhone(mLoginInfo.getPhone());
            mOrderList.setToken(mLoginInfo.getToken());
            mOrderList.setSig("");
            mOrderList.setRoType(2);
            mOrderList.setsTime("");
            mOrderList.seteTime("");
            mOrderList.setsNum(sNum);
            mOrderList.seteNum(eNum);
            mOrderList.setTime(Utils.getUTCTimeStr());
            mOrderList.setSpeed("");
            mOrderList.setDirection(1);
            mOrderList.setLat(0D);
            mOrderList.setLng(0D);
            mOrderList.setAddress("");
            mHttpRequestTask.requestGetAllOrderInfo(mOrderList);
        }
    }


    /**
     * 根据单个未完成订单的类型跳转到对应界面
     * @param order
     */
    private void processUnfinishOneOrderList(Order order) {
        // Routes one Order by type, the same way processUnfinishOrderList routes one list entry,
        // but with Order's getters and order states.
        if (order == null) {
            return;
        }

        // Type 32: before FINISH the charge is fetched for payment; afterwards the detail screen
        // chosen by the build version opens.
        if (order.getBisType() == 32) {
            if (order.getOrderState() < Order.ORDER_FINISH) {
                mMainPresenterImpl.loadGetCustomRouteOrderCharge(initGetCustomRouteOrderResult(order.getOid()));
            } else {
                Intent intent;
                if(Api.VERSION == VersionType.LongzhouVersion) {
                    intent = new Intent(MainCallActivity.this, CustomRouteOrderDetailActivity.class);
                }else if (Api.VERSION == VersionType.HiQiVersion) {
                    intent = new Intent(MainCallActivity.this, ItineraryDetailsActivity.class);
                }else {
                    intent = new Intent(MainCallActivity.this, CommCustomRouteOrderDetailActivity.class);
                }
                intent.putExtra("oId", order.getOid());
                intent.putExtra("bistype", order.getBisType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginfo", mLoginInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            return;
        }

        if (order.getBisType() == 4) {
            //info 获取未完成订单列表
            getAllOrderInfo(startPage, endPage);
            return;
        }

        if (order.getBisType() == 18) {
            mMainPresenterImpl.loadGetPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(order.getOid()));
            return;
        }

        if (order.getBisType() == 15) {
            if (order.getOrderState() < Order.ORDER_FINISH) {
                //支付
                Intent intent = new Intent(MainCallActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", getString(R.string.wssp));
                intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", order.getOid()));
                startActivity(intent);
            }else{
                Intent intent = new Intent(MainCallActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", getString(R.string.wssp));
                intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", order.getOid()));
                startActivity(intent);
            }
            return;
        }

        //info 日租
        if (order.getBisType() == 10||order.getBisType() == 12) {
            Intent intent = new Intent(MainCallActivity.this, TripRentDetailActivity.class);
            intent.putExtra("oId", order.getOid());
            intent.putExtra("bistype", order.getBisType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginfo", mLoginInfo);
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }

        // State 0 with order type 2, 4 or 5: an unpaid deposit (1) fetches order info for the
        // deposit screen, otherwise the trip detail opens.
        if(order.getOrderState() == 0 && (order.getoType() == 2 || order.getoType() == 4 || order.getoType() == 5)){
            if(order.getPayDeposit() == 1){
                //info 定金预付支付
                getOrderInfo(order.getOid(),order.getBisType());
            }else {
                Intent intent = new Intent((MainCallActivity.this),TripDetailActivity.class);
                intent.putExtra("oId",order.getOid());
                intent.putExtra("bistype",order.getBisType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginfo", mLoginInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            return;
        }

        //info 网约车
        mStartPositionEntity = new PositionEntity(order.getLat(), order.getLng(), order.getSrcadr(), "");
        // Remaining types become the current order and are posted sticky; receiveOrder, as a
        // subscriber, picks it up and starts tracking.
        setViewControllerStart(mStartPositionEntity);
        mEndPositionEntity = new PositionEntity(order.getDlat(), order.getDlng(), order.getDestadr(), "");
        setViewControllerEnd(mEndPositionEntity);

        if (order.getBisType() == 1 || order.getBisType() == 17) {
            //Type:0出租车，1网约车
            isTaxi = 1;
        } else {
            isTaxi = 0;
        }
        //info 把未完成订单作为当前订单发送出去
        mCurrentOrder.setAId(order.getAId());
        mCurrentOrder.setOrderState(order.getOrderState());
        mCurrentOrder.setCreateTime(order.getCreateTime());
        mCurrentOrder.setoTime(order.getoTime());
        mCurrentOrder.setOid(order.getOid());
        mCurrentOrder.setBisType(order.getBisType());
        mCurrentOrder.setoType(order.getoType());
        mCurrentOrder.setCarType(order.getCarType());
        mCurrentOrder.setLat(0);
        mCurrentOrder.setLng(0);
        mCurrentOrder.setTgtName(order.getTgtName());
        mCurrentOrder.setTgtPhone(order.getTgtPhone());
        mCurrentOrder.setSlat(order.getLat());
        mCurrentOrder.setSlng(order.getLng());
        mCurrentOrder.setSrcadr(order.getSrcadr());
        mCurrentOrder.setDlat(order.getDlat());
        mCurrentOrder.setDlng(order.getDlng());
        mCurrentOrder.setDestadr(order.getDestadr());

        EventBus.getDefault().postSticky(mCurrentOrder);
    }

    /**
     * 判断未完成订单并跳转到对应界面
     * @param result
     */
    private void processUnfinishOrderList(GetUnfinishOrderListResult result) {
        // Opens the unfinished orders. Exactly one is routed by type; none or several reset the
        // form and open the trip manager. The badge then shows the count when there are more than
        // one.
        if (result == null || result.getOrders() == null) {
            return;
        }

        List<GetUnfinishOrderListResult.Orders> orders = getUnfinishOrder(result);

        if (orders.size() == 1) {
            //info 当等于1的时候判断是哪一个类型订单 跳转到哪个界面
            if (orders.get(0).getBisType() == 32) {
                // Status below 100 is unfinished and goes to payment; otherwise to the detail
                // screen for the build version.
                if (orders.get(0).getStatus() < 100) {
                    mMainPresenterImpl.loadGetCustomRouteOrderCharge(initGetCustomRouteOrderResult(orders.get(0).getOId()));
                } else {
                    Intent intent;
                    if(Api.VERSION == VersionType.LongzhouVersion) {
                        intent = new Intent(MainCallActivity.this, CustomRouteOrderDetailActivity.class);
                    }else if (Api.VERSION == VersionType.HiQiVersion) {
                        intent = new Intent(MainCallActivity.this, ItineraryDetailsActivity.class);
                    }else {
                        intent = new Intent(MainCallActivity.this, CommCustomRouteOrderDetailActivity.class);
                    }
                    intent.putExtra("oId", orders.get(0).getOId());
                    intent.putExtra("bistype", orders.get(0).getBisType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loginfo", mLoginInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return;
            }

            // Type 4 needs the full order list to tell a passenger order from a driver trip; see
            // OnHttpResponse.
            if (orders.get(0).getBisType() == 4) {
                //info 获取未完成订单列表
                getAllOrderInfo(startPage, endPage);
                return;
            }

            if (orders.get(0).getBisType() == 18) {
                mMainPresenterImpl.loadGetPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(orders.get(0).getOId()));
                return;
            }

            // Type 15 opens the web view, at the pay page before status 100 and the history page
            // after.
            if (orders.get(0).getBisType() == 15) {
                if (orders.get(0).getStatus() < 100) {
                    //支付
                    Intent intent = new Intent(MainCallActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("title", getString(R.string.wssp));
                    intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", orders.get(0).getOId()));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MainCallActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("title", getString(R.string.wssp));
                    intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", orders.get(0).getOId()));
                    startActivity(intent);
                }
                return;
            }

            //info 日租
            if (orders.get(0).getBisType() == 10||orders.get(0).getBisType() == 12) {
                Intent intent = new Intent(MainCallActivity.this, TripRentDetailActivity.class);
                intent.putExtra("oId", orders.get(0).getOId());
                intent.putExtra("bistype", orders.get(0).getBisType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginfo", mLoginInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }

            // Status 0 with order type 2, 4 or 5: an unpaid deposit fetches order info, otherwise
            // the trip detail opens.
            if(orders.get(0).getStatus() == 0 && (orders.get(0).getOType() == 2 || orders.get(0).getOType() == 4 || orders.get(0).getOType() == 5)){
                if(orders.get(0).getPayDeposit() == 1){
                    //info 定金预付支付
                    getOrderInfo(orders.get(0).getOId(),orders.get(0).getBisType());
                }else {
                    Intent intent = new Intent((MainCallActivity.this),TripDetailActivity.class);
                    intent.putExtra("oId",orders.get(0).getOId());
                    intent.putExtra("bistype",orders.get(0).getBisType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loginfo", mLoginInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return;
            }

            //info 网约车
            mStartPositionEntity = new PositionEntity(orders.get(0).getLat(), orders.get(0).getLng(), orders.get(0).getSrcAdr(), "");
            setViewControllerStart(mStartPositionEntity);
            mEndPositionEntity = new PositionEntity(orders.get(0).getDLat(), orders.get(0).getDLng(), orders.get(0).getDestAdr(), "");
            setViewControllerEnd(mEndPositionEntity);

            if (orders.get(0).getBisType() == 1 || orders.get(0).getBisType() == 17) {
                //Type:0出租车，1网约车
                isTaxi = 1;
            } else {
                isTaxi = 0;
            }
            //info 把未完成订单作为当前订单发送出去
            mCurrentOrder.setAId(orders.get(0).getAId());
            // Remaining orders become the current order with positions and contacts from the
            // entry, and posting it sticky reaches receiveOrder.
            mCurrentOrder.setOrderState(orders.get(0).getStatus());
            mCurrentOrder.setCreateTime(orders.get(0).getOctime());
            mCurrentOrder.setoTime(orders.get(0).getOTime());
            mCurrentOrder.setOid(orders.get(0).getOId());
            mCurrentOrder.setBisType(orders.get(0).getBisType());
            mCurrentOrder.setoType(orders.get(0).getOType());
            mCurrentOrder.setCarType(orders.get(0).getCarType());
            mCurrentOrder.setLat(0);
            mCurrentOrder.setLng(0);
            mCurrentOrder.setTgtName(orders.get(0).getTgtName());
            mCurrentOrder.setTgtPhone(orders.get(0).getTgtPhone());
            mCurrentOrder.setSlat(orders.get(0).getLat());
            mCurrentOrder.setSlng(orders.get(0).getLng());
            mCurrentOrder.setSrcadr(orders.get(0).getSrcAdr());
            mCurrentOrder.setDlat(orders.get(0).getDLat());
            mCurrentOrder.setDlng(orders.get(0).getDLng());
            mCurrentOrder.setDestadr(orders.get(0).getDestAdr());

            EventBus.getDefault().postSticky(mCurrentOrder);
        }else {
            //info 跳转到行程管理 查看订单
            isContinueTimer = false;
            initalOrder();

            Intent intent = new Intent(MainCallActivity.this, TripManageActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
        tempOId = "";
        if (orders.size() > 1) {
            UiUtils.setVisible(mLlOrderNum);
            mTvOrderNum.setText(getResources().getString(R.string.you_have) + orders.size() + getResources().getString(R.string.you_have1));
        } else {
            UiUtils.setGone(mLlOrderNum);
        }
    }

    /**
     * Applies one order-state answer. Status: 0 placed, 1 searching, 2 driver coming, 3 waiting to
     * board, 4 in trip, 5 fee pending, 6 payment pending, 100 finished, 101 timed out, 102
     * cancelled. It sets the title and right button, moves mCurrentOrder's state, draws driver,
     * labels and route, moves the camera, and hands payment or completion on.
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
        // Cancel stays offered while an immediate order (order type 1) is placed, or from
        // searching to waiting to board: cancel call below 2, cancel order from 2. Otherwise the
        // cancel dialogs close and the button becomes more.
        if ((orderState.getStatus() == 0 &&
                mCurrentOrder.getoType() == 1) ||
                (orderState.getStatus() >= 1
                        && orderState.getStatus() < 4)) {
            //展示订单信息
            mMapViewController.showTips(orderState.getTips());
            if (orderState.getStatus() < 2) {
                setRightTextContent(getResources().getString(R.string.cancel_call));
            } else {
                setRightTextContent(getResources().getString(R.string.cancel_order));
            }
            setRightTextColor(getResources().getColor(R.color.blue_nor));
        } else {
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
        // 102: cancelled elsewhere; the poll stops and the next answer is ignored.
        if (orderState.getStatus() == 102) {
            isContinueTimer = false;
            isDeal = false;
            UiUtils.show(this, getResources().getString(R.string.order_cancel));
            initalOrder();
            return;
        }
        // Searching: the start pin's tag carries the driver count for render, or nothing when the
        // count is 0.
        if (orderState.getStatus() == 1) {
            //搜索中
            mCurrentOrder.setOrderState(Order.ORDER_SUBMIT);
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
                // A placed reservation (order type 2, 4 or 5) shows the success dialog once with
                // start, end and driver details, then resets; tracking does not continue.
                if (mCurrentOrder.getoType() == 2 ||
                        mCurrentOrder.getoType() == 4 ||
                        mCurrentOrder.getoType() == 5) {
                    //预约单
                    GetOrderState.DriverInfo info = orderState.getDriverInfo().get(0);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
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
                    isRelayOrder = true;
                }
            }
            {//先移除标记和搜索动画
                // From placed onward, the search overlays, own-position marker and start pin go.
                initSearchMarker();
                stopCallCarTimer();
                if (mPositionMark != null) {
                    mPositionMark.remove();
                    mSensorHelper.setCurrentMarker(null);
                }
                if (mStartMark != null) {
                    mStartMark.remove();
                }
            }
            // With driver info up to 100, the driver marker is created once and animated over 5000
            // ms for moves over 10 m; its window hides from status 4; labels are drawn once unless
            // status is 6.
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
                if (mDriverPosition != null) {
                    if (mDriverMark.getPosition() == null) {
                        mDriverMark.setPosition(mDriverPosition);
                    } else if (MapUtil.getDistance(mDriverMark.getPosition(), mDriverPosition) >
                            10) {
                        MapUtil.animateMarker(mDriverMark, mDriverPosition, 5000, 0);
                    }
                }
                if (mDriverMark.isInfoWindowShown()) {
                    if (orderState.getStatus() >= 4) {
                        mDriverMark.hideInfoWindow();
                    }
                }
                if (orderState.getStatus() != 6 && mStartText ==
                        null && mEndText == null
                        && mStartLabelMarker == null && mEndLabelMarker == null) {
                    //展示起点 终点文字
                    drawStartEndText();
                }
            }
            //司机到起点画line
            if (orderState.getStatus() == 2) {
                // Status 2: route from driver to start once per order; statuses 0 and 3 to 100:
                // route from start to end once.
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
                // Placed: the driver's window shows the distance and arrival time to the start
                // computed by Utils.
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
                    mCurrentOrder.setOrderState(Order.ORDER_ACCEPT);
                    setTitle(getResources().getString(R.string.waiting_order));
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
                    mCurrentOrder.setOrderState(Order.ORDER_ARRVIAL);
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
                // In trip: the camera follows the driver when its screen point leaves the box from
                // x 60 to width minus 60 and from y top to height minus 250, where top is the
                // order panel plus 10 dp, the status bar and 50.
                case 4://行程中
                    mCurrentOrder.setOrderState(Order.ORDER_EXECUTE);
                    setTitle(getResources().getString(R.string.excuting1));
                    Point point = mAnyMap.getProjection().toScreenLocation(mDriverPosition);
                    int top = mMapViewController.getOrderInfoHeight() + Utils
                            .Dp2Px(this, 10) + Utils
                            .getStatusBarHeight(this)
                            + 50;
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
                    mCurrentOrder.setOrderState(Order.ORDER_FEE);
                    if (isMoveCamera) {
                        mAnyMap.animateCamera(cameraUpdateFactory
                                .newLatLngZoom(mDriverMark
                                        .getPosition(), MapConstant.MAP_ZOOM_LEVEL));
                        isMoveCamera = false;
                    }
                    setTitle(getResources().getString(R.string.waiting_fee));
                    mDriverMark.setSnippet(getResources().getString(R.string.fee2));
                    break;
                // Payment: without a fee-bearing cancel the current oid is used; polling stops and
                // the order info leads to the pay screen through getOrderInfoResult and
                // getOrderResultState.
                case 6://等待支付
                    //支付订单
                    if (mGetCancelFeeResult == null || mGetCancelFeeResult.getPayFlag() == 0) {
                        tempOId = mCurrentOrder.getOid();
                    }
                    stopGetOrderTimer();
                    mCurrentOrder.setOrderState(Order.ORDER_PAY);
                    if (tempOId.equals("") || tempOId == null) {
                        mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(mCurrentOrder.getOid
                                ()));
                    } else {
                        mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(tempOId));
                    }
                    setTitle(getResources().getString(R.string.waiting_pay));
                    mDriverMark.setSnippet(getResources().getString(R.string.sucess));
                    break;
                // Finished: for a taxi order or type 21, order info holding just the oid is posted
                // for the payment entry screen, and posting 3 runs getSucess, which resets before
                // that screen opens; payway 5 is passed as is. initalOrder then runs again.
                case 100://订单完成
                    mCurrentOrder.setOrderState(Order.ORDER_FINISH);
                    setTitle(getResources().getString(R.string.sucess1));
                    //停止继续轮询
                    isContinueTimer = false;
                    if (isTaxi == 1 || mBisType == 21) {
                        final GetOrderInfoResult result = new GetOrderInfoResult();
                        List<GetOrderInfoResult.OrderInfo> orderInfo = new
                                ArrayList<GetOrderInfoResult.OrderInfo>();
                        GetOrderInfoResult.OrderInfo info = new GetOrderInfoResult.OrderInfo();
                        info.setOId(orderState.getOId());
                        orderInfo.add(info);
                        result.setOrderInfo(orderInfo);
                        EventBus.getDefault().postSticky(result);
                        EventBus.getDefault().post(3);
                        Intent intent = new Intent(this, WXPayEntryActivity.class);
                        intent.putExtra("ispay", true);
                        intent.putExtra("payway", 5);
                        startActivity(intent);
                    }
                    initalOrder();
                    break;
                // 101 and 102: remember the oid, finish the order and reset.
                case 101:
                case 102:
                    tempOId = mCurrentOrder.getOid();
                    mCurrentOrder.setOrderState(Order.ORDER_FINISH);
                    setTitle(getResources().getString(R.string.sucess1));
                    //停止继续轮询
                    isContinueTimer = false;
                    initalOrder();
                    break;
            }
        }
        // Kept for the next answer's comparison.
        searchStatus = orderState.getStatus();
    }

    /**
     * Sets the caller's result at most once per activity.
     */
    private void refreshUpView() {
        if (!isRefreshUp) {
            isRefreshUp = true;
            resultIntent.putExtra("isRefreshData", true);
            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * One-second call tick, the first one immediately; a running timer is kept as is.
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
     * Three-second order-state poll for oId, the first immediately. A running timer keeps its own
     * oid, so callers stop it before tracking a new order.
     */
    public void startGetOrderTimer(final String oId) {
        if (mGetOrderTimer == null) {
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
     * Five-second base poll, the first immediately; a running timer is kept.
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
     * Three-second express poll for oId, the first immediately.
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
     * Express cancel request for the current order with reason 0 and no text; without a login the
     * request stays empty.
     */
    private CancelExpressBusOrder initCancelExpressOrder() {
        CancelExpressBusOrder cancelExpressBusOrder = new CancelExpressBusOrder();
        if (mLoginInfo != null) {
            cancelExpressBusOrder.setPhone(mLoginInfo.getPhone());
            cancelExpressBusOrder.setToken(mLoginInfo.getToken());
            cancelExpressBusOrder.setSig("");
            cancelExpressBusOrder.setoId(mCurrentOrder.getOid());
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



    /**
     * Emergency request for the current order; without a login the request stays empty.
     */
    private AlarmSignal initAlarmSignal() {
        AlarmSignal mAlarmSignal = new AlarmSignal();
        if (mLoginInfo != null) {
            mAlarmSignal.setPhone(mLoginInfo.getPhone());
            mAlarmSignal.setToken(mLoginInfo.getToken());
            mAlarmSignal.setSig("");
            mAlarmSignal.setOid(mCurrentOrder.getOid());
            mAlarmSignal.setTime(Utils.getUTCTimeStr());
            mAlarmSignal.setSpeed("");
            mAlarmSignal.setDirection(1);
            mAlarmSignal.setLat(0);
            mAlarmSignal.setLng(0);
            mAlarmSignal.setAddress("");
        }
        return mAlarmSignal;
    }


    /**
     * Cancel request for tempOId with the chosen reason code and text; callers set tempOId first.
     */
    private CancelOrder initCancelOrder() {
        CancelOrder mCancelOrder = new CancelOrder();
        if (mLoginInfo != null) {
            mCancelOrder.setPhone(mLoginInfo.getPhone());
            mCancelOrder.setToken(mLoginInfo.getToken());
            mCancelOrder.setSig("");
            mCancelOrder.setoId(tempOId);
            mCancelOrder.setReason(mCancelOrderType);
            mCancelOrder.setDesc(mCancelOrderDesc);
            mCancelOrder.setTime(Utils.getUTCTimeStr());
            mCancelOrder.setSpeed("");
            mCancelOrder.setDirection(1);
            mCancelOrder.setLat(0);
            mCancelOrder.setLng(0);
            mCancelOrder.setAddress("");
        }
        return mCancelOrder;
    }

    /**
     * Express state request for oId, sent on each express poll tick.
     */
    private GetExpressBusOrder initExpressOrderState(String oId) {
        GetExpressBusOrder mGetExpressBusOrder = new GetExpressBusOrder();
        if (mLoginInfo != null) {
            mGetExpressBusOrder.setPhone(mLoginInfo.getPhone());
            mGetExpressBusOrder.setToken(mLoginInfo.getToken());
            mGetExpressBusOrder.setSig("");
            mGetExpressBusOrder.setoId(oId);
            mGetExpressBusOrder.setTime(Utils.getUTCTimeStr());
            mGetExpressBusOrder.setSpeed("");
            mGetExpressBusOrder.setDirection(1);
            mGetExpressBusOrder.setLat(0);
            mGetExpressBusOrder.setLng(0);
            mGetExpressBusOrder.setAddress("");
        }
        return mGetExpressBusOrder;
    }


    /**
     * Order-state request for oId, sent on each order poll tick.
     */
    private GetOrder initOrderState(String oId) {
        GetOrder mOrder = new GetOrder();
        if (mLoginInfo != null) {
            mOrder.setPhone(mLoginInfo.getPhone());
            mOrder.setToken(mLoginInfo.getToken());
            mOrder.setSig("");
            mOrder.setoId(oId);
            mOrder.setTime(Utils.getUTCTimeStr());
            mOrder.setSpeed("");
            mOrder.setDirection(1);
            mOrder.setLat(0);
            mOrder.setLng(0);
            mOrder.setAddress("");
        }
        return mOrder;
    }


    /**
     * Unfinished-order request, sent on every base tick while logged in.
     */
    private GetUnfinishOrderList initGetUnfinishOrderList() {
        GetUnfinishOrderList mGetUnfinishOrderList = new GetUnfinishOrderList();
        if (mLoginInfo != null) {
            mGetUnfinishOrderList.setPhone(mLoginInfo.getPhone());
            mGetUnfinishOrderList.setToken(mLoginInfo.getToken());
            mGetUnfinishOrderList.setSig("");
            mGetUnfinishOrderList.setTime(Utils.getUTCTimeStr());
            mGetUnfinishOrderList.setSpeed("");
            mGetUnfinishOrderList.setDirection(1);
            mGetUnfinishOrderList.setLat(0);
            mGetUnfinishOrderList.setLng(0);
            mGetUnfinishOrderList.setAddress("");
        }
        return mGetUnfinishOrderList;
    }

    /**
     * Approval list request; rType 4 and aType 0 are sent as is.
     */
    private GetApvList initGetApvList() {
        GetApvList mGetApvList = new GetApvList();
        if (mLoginInfo != null) {
            mGetApvList.setUserType(1);
            mGetApvList.setUserID(mLoginInfo.getPhone());
            mGetApvList.setToken(mLoginInfo.getToken());
            mGetApvList.setSig("");
            mGetApvList.setrType(4);
            mGetApvList.setaType(0);
            mGetApvList.setsTime("");
            mGetApvList.seteTime("");
            mGetApvList.setsNum(0);
            mGetApvList.seteNum(0);
            mGetApvList.setTime(Utils.getUTCTimeStr());
            mGetApvList.setSpeed("");
            mGetApvList.setDirection(1);
            mGetApvList.setLat(0);
            mGetApvList.setLng(0);
            mGetApvList.setAddress("");
        }
        return mGetApvList;
    }


    /**
     * Notify-message request with roType 3 and the range 1 to 1, sent on each base tick while
     * logged in.
     */
    private GetNotifyMessage initGetMessage() {
        GetNotifyMessage mGetUnfinishOrderList = new GetNotifyMessage();

        if (mLoginInfo != null) {
            mGetUnfinishOrderList.setUserType(1);
            mGetUnfinishOrderList.setUserID(mLoginInfo.getPhone());
            mGetUnfinishOrderList.setToken(mLoginInfo.getToken());
            mGetUnfinishOrderList.setSig("");
            mGetUnfinishOrderList.setRoType(3);
            mGetUnfinishOrderList.setsTime("");
            mGetUnfinishOrderList.seteTime("");
            mGetUnfinishOrderList.setsNum(1);
            mGetUnfinishOrderList.seteNum(1);
            mGetUnfinishOrderList.setTime(Utils.getUTCTimeStr());
            mGetUnfinishOrderList.setSpeed("");
            mGetUnfinishOrderList.setDirection(1);
            mGetUnfinishOrderList.setLat(0);
            mGetUnfinishOrderList.setLng(0);
            mGetUnfinishOrderList.setAddress("");
        }
        return mGetUnfinishOrderList;
    }

    /**
     * flag carries the user's choice from the confirm dialog, 1 or 0.
     */
    private CancelOrderConfirm initCancelOrderConfirm(String oId, int flag) {
        CancelOrderConfirm mCancelOrderConfirm = new CancelOrderConfirm();
        if (mLoginInfo != null) {
            mCancelOrderConfirm.setPhone(mLoginInfo.getPhone());
            mCancelOrderConfirm.setToken(mLoginInfo.getToken());
            mCancelOrderConfirm.setSig("");
            mCancelOrderConfirm.setoId(oId);
            mCancelOrderConfirm.setFlag(flag);
            mCancelOrderConfirm.setTime(Utils.getUTCTimeStr());
            mCancelOrderConfirm.setSpeed("");
            mCancelOrderConfirm.setDirection(1);
            mCancelOrderConfirm.setLat(0);
            mCancelOrderConfirm.setLng(0);
            mCancelOrderConfirm.setAddress("");
        }
        return mCancelOrderConfirm;
    }

    private GetConfirmOrderList initGetConfirmOrderList() {
        GetConfirmOrderList mGetConfirmOrderList = new GetConfirmOrderList();
        if (mLoginInfo != null) {
            mGetConfirmOrderList.setPhone(mLoginInfo.getPhone());
            mGetConfirmOrderList.setToken(mLoginInfo.getToken());
            mGetConfirmOrderList.setSig("");
            mGetConfirmOrderList.setTime(Utils.getUTCTimeStr());
            mGetConfirmOrderList.setSpeed("");
            mGetConfirmOrderList.setDirection(1);
            mGetConfirmOrderList.setLat(0);
            mGetConfirmOrderList.setLng(0);
            mGetConfirmOrderList.setAddress("");
        }
        return mGetConfirmOrderList;
    }

    /**
     * Result-state request for oId under the active type.
     */
    private GetOrderResult initGetOrderResult(String oId) {
        GetOrderResult mCustomRouteOrderResult = new GetOrderResult();
        if (mLoginInfo != null) {
            mCustomRouteOrderResult.setPhone(mLoginInfo.getPhone());
            mCustomRouteOrderResult.setToken(mLoginInfo.getToken());
            mCustomRouteOrderResult.setSig("");
            mCustomRouteOrderResult.setoId(oId);
            mCustomRouteOrderResult.setBistype(mBisType);
            mCustomRouteOrderResult.setTime(Utils.getUTCTimeStr());
            mCustomRouteOrderResult.setSpeed("");
            mCustomRouteOrderResult.setDirection(1);
            mCustomRouteOrderResult.setLat(0);
            mCustomRouteOrderResult.setLng(0);
            mCustomRouteOrderResult.setAddress("");
        }
        return mCustomRouteOrderResult;
    }

    /**
     * Order info request for oId under the active type.
     */
    private GetOrderInfo initGetOrderInfo(String oId) {
        GetOrderInfo mGetOrderInfo = new GetOrderInfo();
        if (mLoginInfo != null) {
            mGetOrderInfo.setUserType(1);
            mGetOrderInfo.setUserID(mLoginInfo.getPhone());
            mGetOrderInfo.setToken(mLoginInfo.getToken());
            mGetOrderInfo.setSig("");
            mGetOrderInfo.setoId(oId);
            mGetOrderInfo.setBistype(mBisType);
            mGetOrderInfo.setTime(Utils.getUTCTimeStr());
            mGetOrderInfo.setSpeed("");
            mGetOrderInfo.setDirection(1);
            mGetOrderInfo.setLat(0);
            mGetOrderInfo.setLng(0);
            mGetOrderInfo.setAddress("");
        }
        return mGetOrderInfo;
    }

    private UpMessageRead initUpMessageRead(String msgId) {
        UpMessageRead mUpMessageRead = new UpMessageRead();
        if (mLoginInfo != null) {
            mUpMessageRead.setUserType(1);
            mUpMessageRead.setUserID(mLoginInfo.getPhone());
            mUpMessageRead.setToken(mLoginInfo.getToken());
            mUpMessageRead.setSig("");
            mUpMessageRead.setMsgId(msgId);
            mUpMessageRead.setTime(Utils.getUTCTimeStr());
            mUpMessageRead.setSpeed("");
            mUpMessageRead.setDirection(1);
            mUpMessageRead.setLat(0);
            mUpMessageRead.setLng(0);
            mUpMessageRead.setAddress("");
        }
        return mUpMessageRead;
    }

    private GetUserInfo initGetUserInfo() {
        GetUserInfo mUserInfo = new GetUserInfo();
        if (mLoginInfo != null) {
            mUserInfo.setPhone(mLoginInfo.getPhone());
            mUserInfo.setToken(mLoginInfo.getToken());
        }
        mUserInfo.setSig("");
        mUserInfo.setTime(Utils.getUTCTimeStr());
        mUserInfo.setSpeed("");
        mUserInfo.setDirection(1);
        mUserInfo.setLat(0);
        mUserInfo.setLng(0);
        mUserInfo.setAddress("");
        return mUserInfo;
    }


    /**
     * Also shows the progress dialog; getCancelFeeResult or showLoadFailMsg closes it.
     */
    private GetCancelFee initGetCancelFee(String oId) {
        showProgressDialog(getResources().getString(R.string.loading));
        GetCancelFee mGetCancelFee = new GetCancelFee();
        if (mLoginInfo != null) {
            mGetCancelFee.setPhone(mLoginInfo.getPhone());
            mGetCancelFee.setToken(mLoginInfo.getToken());
            mGetCancelFee.setSig("");
            mGetCancelFee.setOid(oId);
            mGetCancelFee.setTime(Utils.getUTCTimeStr());
            mGetCancelFee.setSpeed("");
            mGetCancelFee.setDirection(1);
            mGetCancelFee.setLat(0);
            mGetCancelFee.setLng(0);
            mGetCancelFee.setAddress("");
        }
        return mGetCancelFee;
    }


    /**
     * Order list with roType 2 and range 0 to 0, used for the unpaid check.
     */
    private GetOrderList initGetAllOrderInfo() {
        GetOrderList mGetOrderList = new GetOrderList();
        if (mLoginInfo != null) {
            mGetOrderList.setPhone(mLoginInfo.getPhone());
            mGetOrderList.setToken(mLoginInfo.getToken());
            mGetOrderList.setSig("");
            mGetOrderList.setRoType(2);
            mGetOrderList.setsTime("");
            mGetOrderList.seteTime("");
            mGetOrderList.setsNum(0);
            mGetOrderList.seteNum(0);
            mGetOrderList.setTime(Utils.getUTCTimeStr());
            mGetOrderList.setSpeed("");
            mGetOrderList.setDirection(1);
            mGetOrderList.setLat(0);
            mGetOrderList.setLng(0);
            mGetOrderList.setAddress("");
        }
        return mGetOrderList;
    }


    /**
     * An empty request when logged out.
     */
    private GetFavoriteAddress initFavoriteAddress() {
        if (mLoginInfo == null) {
            return new GetFavoriteAddress();
        }
        GetFavoriteAddress bean = new GetFavoriteAddress();
        bean.setPhone(mLoginInfo.getPhone());
        bean.setToken(mLoginInfo.getToken());
        bean.setSig("");
        bean.setaType(0);
        bean.setTime(Utils.getUTCTimeStr());
        bean.setSpeed("");
        bean.setDirection(1);
        bean.setLat(0);
        bean.setLng(0);
        bean.setAddress("");
        return bean;
    }


    private GetOrderResult initGetCustomRouteOrderResult(String oId) {
        GetOrderResult mCustomRouteOrderResult = new GetOrderResult();
        if (mLoginInfo != null) {
            mCustomRouteOrderResult.setPhone(mLoginInfo.getPhone());
            mCustomRouteOrderResult.setToken(mLoginInfo.getToken());
            mCustomRouteOrderResult.setSig("");
            mCustomRouteOrderResult.setoId(oId);
            mCustomRouteOrderResult.setTime(Utils.getUTCTimeStr());
            mCustomRouteOrderResult.setSpeed("");
            mCustomRouteOrderResult.setDirection(1);
            mCustomRouteOrderResult.setLat(0);
            mCustomRouteOrderResult.setLng(0);
            mCustomRouteOrderResult.setAddress("");
        }
        return mCustomRouteOrderResult;
    }


    private GetCustomRouteOrderInfo initCustomRouteOrderInfo(String oId) {
        GetCustomRouteOrderInfo mGetCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
        if (mLoginInfo != null) {
            mGetCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
            mGetCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
        }

        mGetCustomRouteOrderInfo.setSig("");
        mGetCustomRouteOrderInfo.setOid(oId);
        mGetCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
        mGetCustomRouteOrderInfo.setSpeed("");
        mGetCustomRouteOrderInfo.setDirection(1);
        mGetCustomRouteOrderInfo.setLat(0);
        mGetCustomRouteOrderInfo.setLng(0);
        mGetCustomRouteOrderInfo.setAddress("");
        return mGetCustomRouteOrderInfo;
    }

    private GetAdvNotice initGetAdvNotice() {
        GetAdvNotice mGetAdvNotice = new GetAdvNotice();
        if (mLoginInfo != null) {
            mGetAdvNotice.setUserID(mLoginInfo.getPhone());
            mGetAdvNotice.setToken(mLoginInfo.getToken());
        }
        mGetAdvNotice.setUserType(1);
        mGetAdvNotice.setOptcode(Api.OptCode);
        mGetAdvNotice.setSig("");
        mGetAdvNotice.setTime(Utils.getUTCTimeStr());
        mGetAdvNotice.setSpeed("");
        mGetAdvNotice.setDirection(1);
        mGetAdvNotice.setLat(0);
        mGetAdvNotice.setLng(0);
        mGetAdvNotice.setAddress("");
        return mGetAdvNotice;
    }

    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oId) {
        PassGetCarpoolOrderInfo mPassGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
        if (mLoginInfo != null) {
            mPassGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            mPassGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
        }
        mPassGetCarpoolOrderInfo.setSig("");
        mPassGetCarpoolOrderInfo.setOid(oId);
        mPassGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        mPassGetCarpoolOrderInfo.setSpeed("");
        mPassGetCarpoolOrderInfo.setDirection(0);
        mPassGetCarpoolOrderInfo.setLat(0);
        mPassGetCarpoolOrderInfo.setLng(0);
        mPassGetCarpoolOrderInfo.setAddress("");
        return mPassGetCarpoolOrderInfo;
    }


    /**
     * 路线规划
     */
    private void routeSearch(LatLng latLng1, LatLng latLng2) {

        // Asks the map for a driving route. The callback replaces the one route line, drawn 16 dp
        // wide with the station-line texture, so a later answer replaces an earlier one.
        mAnyMap.routeSearch(latLng1, latLng2, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
            @Override
            public void OnRouteSearchResult(List<LatLng> lineLatLngs) {
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;

                }
                PolylineOptions co = new PolylineOptions();
                co.width(DensityUtils.dip2px(16));
                co.setDottedLine(false);
                co.addAll(lineLatLngs);
                polyLine = mAnyMap.addPolyline(co);
                polyLine.setCustomTexture(bitmapDescriptorFactory.fromResource(R.drawable.ic_busstation_line));

            }
        });

    }


    /**
     * 附近车辆数据
     */
    private void drawDriverMarker(int cardtype, GetRangeDriverInfoResult mGetRangeDriverInfoResult) {
        // Syncs nearby-driver markers with an answer. At READY only drivers of cardtype count.
        // With no markers all are added; otherwise matching pids animate when moved over 10 m, and
        // processDiffCar adds new and removes gone ones. Example: markers A and B with answer B
        // and C: B moves, C is added, A removed.
        if (mGetRangeDriverInfoResult.getErrNo() == 0) {
            MainCallActivity.this.mArriveTime = mGetRangeDriverInfoResult.getArriveTime();
            if (mGetRangeDriverInfoResult.getDrivers() != null) {
                List<GetRangeDriverInfoResult.Drivers> mDriverses = new ArrayList<>();
                if (mCurrentOrder != null && mCurrentOrder.getOrderState() == Order.ORDER_READY) {
                    List<GetRangeDriverInfoResult.Drivers> mdrivers = mGetRangeDriverInfoResult.getDrivers();
                    for (int i = 0; i < mdrivers.size(); i++) {
                        if (!mdrivers.get(i).getCardType().isEmpty()) {
                            // The card type text must be a number here; Integer.parseInt throws on
                            // other text, and an empty one is skipped above.
                            if (Integer.parseInt(mdrivers.get(i).getCardType()) == cardtype) {
                                mDriverses.add(mdrivers.get(i));
                            }
                        }

                    }

                } else {
                    mDriverses.addAll(mGetRangeDriverInfoResult.getDrivers());
                }

                mPidList.clear();
                for (GetRangeDriverInfoResult.Drivers mDriverBase : mDriverses) {
                    mPidList.add(mDriverBase.getPid());
                }
                mDriverMarkerPidList.clear();
                //已有集合
                for (Marker mLatLng : mDriverMarkerList) {
                    mDriverMarkerPidList.add(mLatLng.getTitle());
                }
                if (mDriverMarkerList.size() == 0) {
                    for (GetRangeDriverInfoResult.Drivers mDriverBase : mDriverses) {
                        mDriverMarkerPidList.add(mDriverBase.getPid());
                        mDriverMarkerList.add(mAnyMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType)))
                                .title(mDriverBase.getPid())
                                .position(new LatLng(mDriverBase.getLat(), mDriverBase.getLng()))));
                    }

                } else {
                    for (GetRangeDriverInfoResult.Drivers mDriverBase1 : mDriverses) {
                        for (Marker mLatLng : mDriverMarkerList) {
                            if (StringUtil.isEqualsString(mLatLng.getTitle(), mDriverBase1.getPid())) {
                                //动画移动
                                LatLng latLng = new LatLng(mDriverBase1.getLat(), mDriverBase1.getLng());
                                double distance = MapUtil.getDistance(mLatLng.getPosition(), latLng);
                                if (distance > 10) {
                                    MapUtil.animateMarker(mLatLng, latLng, 5000, 0);
                                }
                            }
                        }
                    }
                    processDiffCar(mDriverses);
                }
            }
        }
        // Own-position and start markers are raised above the car markers; mPositionMark must
        // exist whenever mStartMark does.
        if (mStartMark != null) {
            mPositionMark.setToTop();
            mStartMark.setToTop();
        }

    }

    /**
     * Marker titles are pids. Added pids are in the answer but not on the map; removed pids are on
     * the map but not in the answer.
     */
    private void processDiffCar(List<GetRangeDriverInfoResult.Drivers> mDriverBases) {
        List<String> mPidList1 = new ArrayList<>();
        List<String> mPidList2 = new ArrayList<>();
        //增加
        mPidList1.addAll(mPidList);
        mPidList2.addAll(mDriverMarkerPidList);
        mPidList1.removeAll(mPidList2);
        for (String id : mPidList1) {
            for (GetRangeDriverInfoResult.Drivers mDriverBase : mDriverBases) {
                if (StringUtil.isEqualsString(id, mDriverBase.getPid())) {
                    mDriverMarkerPidList.add(mDriverBase.getPid());
                    mDriverMarkerList.add(mAnyMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType)))
                            .title(mDriverBase.getPid())
                            .position(new LatLng(mDriverBase.getLat(), mDriverBase.getLng()))));
                }
            }
        }

        mPidList1.clear();
        mPidList2.clear();

        //删除
        mPidList1.addAll(mPidList);
        mPidList2.addAll(mDriverMarkerPidList);
        mPidList2.removeAll(mPidList1);
        for (String id : mPidList2) {
            for (int i = 0; i < mDriverMarkerList.size(); i++) {
                if (StringUtil.isEqualsString(id, mDriverMarkerList.get(i).getTitle())) {
                    mDriverMarkerList.get(i).remove();
                    mDriverMarkerList.remove(i);
                }
            }

        }

    }

    /**
     * Removes every nearby-driver marker and clears both lists.
     */
    private void clearCarMarker() {
        // 删除之前的点
        if (mDriverMarkerList.size() > 0) {
            for (int i = 0; i < mDriverMarkerList.size(); i++) {
                mDriverMarkerList.get(i).remove();
            }
            mDriverMarkerList.clear();
            mDriverMarkerPidList.clear();
        }

    }




    /**
     * Builds the cancel dialog. Reasons come from HYDZ_CANCELTYPE codes whose expand text starts
     * with field 0: expand 0,1 is kept and 1,0 skipped. Without any, five built-in reasons are
     * used. Confirm sends position plus 1 and the item text for the current oid.
     */
    private void initCancelDialog() {
        mMenuItems = new ArrayList<>();
        if (mGetSysCodeResult != null && mGetSysCodeResult.getCodes() != null) {
            List<GetSysCodeResult.Codes> mCodes = mGetSysCodeResult.getCodes();
            if (mCodes != null && mCodes.size() != 0) {
                for (int i = 0; i < mCodes.size(); i++) {
                    if (mCodes.get(i).getCodeType().equals("HYDZ_CANCELTYPE")) {
                        String expand = mCodes.get(i).getExpand();
                        if (StringUtil.isEmptyString(expand))
                            continue;
                        String[] array = expand.split(",");
                        if (array != null && array.length != 0) {
                            if (StringUtil.isEqualsString(array[0], "0")) {
                                mMenuItems.add(new DialogMenuItem(mCodes.get(i).getCodeName(), 0));
                            }
                        }
                    }
                }
            }
        }
        if (mMenuItems.size() == 0) {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason1), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason5), 0));

        }
        mCancelOrderType = 1;
        mCancelOrderDesc = mMenuItems.get(0).mOperName;
        cancelOrderDialog = new CancelDialog(MainCallActivity.this, mMenuItems)
                .builder()
                .setTitle(getResources().getString(R.string.cancel_reason6))
                .setPositiveButton(getString(R.string.confirm), new CancelDialog.ItemOnClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        tempOId = mCurrentOrder.getOid();
                        mCancelOrderType = position + 1;
                        mCancelOrderDesc = mMenuItems.get(position).mOperName;
                        mMainPresenterImpl.loadCancelOrder(initCancelOrder());
                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                    @Override

                    public void onClick(View view) {

                        cancelOrderDialog.dismiss();


                    }

                })
                .setCancelable(false);

    }

    /**
     * Own-position marker centred on its point and handed to the sensor helper.
     */
    private void initPositionMarker() {
        MarkerOptions options = new MarkerOptions();
        options.flat(true);
        options.anchor(0.5f, 0.5f);
        options.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_loaction)));
        mPositionMark = mAnyMap.addMarker(options);
        mSensorHelper.setCurrentMarker(mPositionMark);
    }

    /**
     * Initial markers: own position, and the start pin fixed at the map centre with the
     * getting-address snippet.
     */
    private void initMarker() {
        initPositionMarker();
        MarkerOptions options = new MarkerOptions();
        options.flat(true);
        options.anchor(0.5f, 1.0f);
        icon_marker = getLayoutInflater().inflate(R.layout.icon_marker_location, null);
        image_mark = (ImageView) icon_marker.findViewById(R.id.image_mark);
        options.icon(bitmapDescriptorFactory.fromBitmap(convertViewToBitmap(icon_marker)));
        mStartMark = mAnyMap.addMarker(options);
        isShowAddr = false;
        mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
        mStartMark.setSnippet(getResources().getString(R.string.getaddress));
        mStartMark.showInfoWindow();
    }

    /**
     * Renders a view off screen: measure without limits, lay out at that size, return the drawing
     * cache bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // 测量使它有大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 按测量的大小布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 从指定的位图缓存视图
        view.buildDrawingCache();
        // 返回绘制缓存
        return view.getDrawingCache();
    }


    /**
     * Title bar buttons. The left button matches the back key. The right text, when visible,
     * cancels an express order for type 31, checks the cancel fee from READY to before EXECUTE,
     * and opens the more popup from EXECUTE.
     */
    private void initTopListener() {
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentOrder.getOrderState() < Order.ORDER_READY) {
                    finish();
                } else {
                    if (mCurrentOrder.getOrderState() == Order.ORDER_READY) {
                        if (isSynccall) {
                            finish();
                        } else {
                            mCurrentOrder.setOrderState(Order.ORDER_INITIAL);
                            mMapViewController.dismissTimeSelectDialog();
                            mAnyMap.animateCamera(cameraUpdateFactory
                                    .newLatLngZoom(mMyLocation,
                                            MapConstant.MAP_ZOOM_LEVEL), 500, null);
                            mIbBack.setImageResource(R.drawable.ic_person_selector);
                            mEndPositionEntity = null;
                            setViewControllerEnd(mEndPositionEntity);
                            setViewControllerInteracte(6, null);
                            isContinueTimer = false;
                            initalOrder();
                        }
                    } else {
                        dialog = new LenzDialog(MainCallActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.tip4)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvTitleRight.getVisibility() == View.GONE) {
                    return;
                }
                if (mBisType == 31) {
                    cancelExpressDialog.show();
                } else {
                    if (mCurrentOrder != null) {
                        if (mCurrentOrder.getOrderState() >= Order.ORDER_READY) {
                            if (mCurrentOrder.getOrderState() < Order.ORDER_EXECUTE) {
                                mMainPresenterImpl.loadGetCancelFee(initGetCancelFee(mCurrentOrder.getOid()));
                            } else {
                                View view = LayoutInflater.from(MainCallActivity.this).inflate(R.layout.activity_main_call, null);
                                mMoreOperPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates the map view for mapType in the container and keeps its map and factories. The first
     * camera goes to the intent start or the sticky City at zoom 14; with neither it stays. Also
     * sets the info window adapter, the camera listeners and the sensor helper.
     */
    private void initMap(int mapType, Bundle savedInstanceState) {
        mMapContainerView = MapUtil.getMapView(mapType, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);
        mStartPositionEntity = (PositionEntity) getIntent().getSerializableExtra("start");
        LatLng latLng = null;
        if (mStartPositionEntity != null) {
            latLng = new LatLng(mStartPositionEntity.getLatitue(), mStartPositionEntity.getLongitude());
        } else {
            City city = (City) EventBus.getDefault().getStickyEvent(City.class);
            if (city != null) {
                latLng = new LatLng(city.getLat(), city.getLng());
            }
        }
        if (latLng != null) {
            CameraUpdate CameraUpdateFactory = cameraUpdateFactory.newLatLngZoom(latLng, 14.0f);
            mAnyMap.moveCamera(CameraUpdateFactory);
        }
        // Every info window uses render's custom view; the pin's inner image is hidden while a
        // window shows.
        mAnyMap.setInfoWindowAdapter(new AnyMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow = getLayoutInflater().inflate(R.layout.info_window, null);
                render(marker, infoWindow);
                image_mark.setVisibility(View.GONE);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        mAnyMap.setOnInfoWindowClickListener(this);
        // Before READY, moving the camera hides the window and shows the pin image. A stop either
        // geocodes the centre (MOVEMAP) or shows the picked start (INPUT) and switches back.
        mAnyMap.setOnCameraChangeListener(new AnyMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                if (mMyLocation != null) {
                    if (mCurrentOrder.getOrderState() < Order.ORDER_READY) {
                        if (mStartMark != null) {
                            mStartMark.hideInfoWindow();
                            image_mark.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (mCurrentOrder.getOrderState() < Order.ORDER_READY) {
                    if (getStartType == GETSTART_BY_MOVEMAP) {
                        //选取定位点附近的位置
                        isShowAddr = false;
                        if (mStartMark != null) {
                            mStartMark.setSnippet(getResources().getString(R.string.getaddress));
                            mStartMark.showInfoWindow();
                            image_mark.setVisibility(View.GONE);
                            mRegeocodeTask.search(position.target.latitude, position.target.longitude);
                        }
                    } else if (getStartType == GETSTART_BY_INPUT) {
                        //重绘起点位置、获取终点的路线
                        if (mStartMark != null) {
                            if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                                mStartMark.setSnippet(mStartPositionEntity.getAddress());
                            }
                            mStartMark.showInfoWindow();
                            image_mark.setVisibility(View.GONE);
                            getStartType = GETSTART_BY_MOVEMAP;
                        }
                        if (mBisType == 31) {
                            mExpressViewController.requestRoute();
                        }
                    }
                }
            }
        });
        mSensorHelper = new SensorEventHelper(this);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * Nine controllers share one container and report back through onViewControllerChangeListener;
     * changeModule decides which one is visible.
     */
    private void initViewController() {
        mMapViewController = new MapViewController(this);
        mMapViewController.attachRoot(mLlContainer);
        mMapViewController.setOnViewControllerChangeListener(this);
        mRegularBusViewController = new RegularBusViewController(this);
        mRegularBusViewController.attachRoot(mLlContainer);
        mRegularBusViewController.setOnViewControllerChangeListener(this);
        mRentViewController = new RentViewController(this);
        mRentViewController.attachRoot(mLlContainer);
        mRentViewController.setOnViewControllerChangeListener(this);
        mExpressViewController = new ExpressViewController(this);
        mExpressViewController.attachRoot(mLlContainer);
        mExpressViewController.setOnViewControllerChangeListener(this);
        mRouteViewController = new RouteViewController(this);
        mRouteViewController.attachRoot(mLlContainer);
        mRouteViewController.setOnViewControllerChangeListener(this);
        mRouteTravelViewController = new RouteTravelViewController(this);
        mRouteTravelViewController.attachRoot(mLlContainer);
        mRouteTravelViewController.setOnViewControllerChangeListener(this);
        mServiceViewController = new ServiceViewController(this);
        mServiceViewController.attachRoot(mLlContainer);
        mServiceViewController.setOnViewControllerChangeListener(this);
        mSharingCarViewController = new SharingCarViewController(this);
        mSharingCarViewController.attachRoot(mLlContainer);
        mSharingCarViewController.setOnViewControllerChangeListener(this);
        mInterCityViewController = new InterCityViewController(this);
        mInterCityViewController.attachRoot(mLlContainer);
        mInterCityViewController.setOnViewControllerChangeListener(this);
    }

    /**
     * True for a click under 200 ms after the last accepted one; only accepted clicks update the
     * time. Example: clicks at 1000 and 1150 ms make the second true; a third at 1250 ms is 250 ms
     * after the first and false.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 注销
     */
    private void setViewControllerLogout() {
        // Clears login state, pushes nulls to the controllers, sets no active type, reloads
        // privileges anonymously, resets the order and removes the stored user data. Any exception
        // is printed, and the steps after it do not run.
        try {
            approvalTime = 0;
            orderListDialog = null;
            isShowDialog = true;
            mLoginInfo = null;
            mUserPrivilige = null;
            mMapViewController.logout();
            setViewControllerLoginfo(mLoginInfo);
            setViewControllerUserPrivilige(mUserPrivilige);
            mBisType = -1;
            mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
            isContinueTimer = false;
            EventBus.getDefault().postSticky(new FaddressEvent());
            initalOrder();
            if (mSharedPreferencesUtil != null) {
                Utils.removeInfo(mSharedPreferencesUtil);
            }
            if (mStartMark != null) {
                mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
            }
            UiUtils.setGone(mLlOrderNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户信息
     *
     * @param loginInfo
     */
    private void setViewControllerLoginfo(LoginInfo loginInfo) {
        // Each controller keeps its own login copy, so all eight that hold one are updated here.
        mMapViewController.setLoginInfo(loginInfo);
        mExpressViewController.setLoginInfo(loginInfo);
        mRouteViewController.setLoginInfo(loginInfo);
        mRouteTravelViewController.setLoginInfo(loginInfo);
        mRegularBusViewController.setLoginInfo(loginInfo);
        mRentViewController.setLoginInfo(loginInfo);
        mSharingCarViewController.setLoginInfo(loginInfo);
        mInterCityViewController.setLoginInfo(loginInfo);
    }

    /**
     * 设置当前位置
     */
    private void setViewControllerLocation() {
        // Only these three controllers receive my location.
        mRegularBusViewController.setMyLocation(mMyLocation);
        mRentViewController.setMyLocation(mMyLocation);
        mMapViewController.setMyLocation(mMyLocation);
    }

    /**
     * 设置未完成订单角标
     *
     * @param orderNum
     */
    private void setViewControllerNum(int orderNum) {
        if(mMapViewController!=null){
            mMapViewController.setUnfinishOrderListNum(orderNum);
        }

    }

    /**
     * 设置用户权限
     *
     * @param userPrivilige
     */
    private void setViewControllerUserPrivilige(UserPrivilige userPrivilige) {
        mMapViewController.setUserPrivilige(userPrivilige);
        mExpressViewController.setUserPrivilige(userPrivilige);
        mRouteViewController.setUserPrivilige(userPrivilige);
        mRouteTravelViewController.setUserPrivilige(userPrivilige);
        mRegularBusViewController.setUserPrivilige(userPrivilige);
        mRentViewController.setUserPrivilige(userPrivilige);
    }

    /**
     * 设置起点
     *
     * @param positionEntity
     */
    private void setViewControllerStart(PositionEntity positionEntity) {
        // The start goes to the map, express, sharing and inter-city controllers.
        mMapViewController.setStartPositionEntity(positionEntity);
        mExpressViewController.setStartPositionEntity(positionEntity);
        mSharingCarViewController.setStartPositionEntity(positionEntity);
        mInterCityViewController.setStartPositionEntity(positionEntity);
    }

    /**
     * 设置终点
     *
     * @param positionEntity
     */
    private void setViewControllerEnd(PositionEntity positionEntity) {
        // The end goes to the map controller and, when built, the sharing and inter-city
        // controllers.
        mMapViewController.setEndPositionEntity(positionEntity);
        if (mSharingCarViewController != null) {
            mSharingCarViewController.setEndPositionEntity(positionEntity);
        }
        if (mInterCityViewController != null) {
            mInterCityViewController.setEndPositionEntity(positionEntity);
        }
    }


    /**
     * 设置用车类型
     *
     * @param bisType
     */
    private void setViewControllerBisType(int bisType) {
        // The map controller also updates its car types for the new business type.
        mMapViewController.setBisType(bisType);
        mMapViewController.updateCarType();
        mExpressViewController.setBisType(bisType);
        mRentViewController.setBisType(bisType);
        mSharingCarViewController.setBisType(bisType);
        mInterCityViewController.setBisType(bisType);
    }

    /**
     * 设置订单类型
     *
     * @param orderType
     */
    private void setViewControllerOrderType(int orderType) {
        // Kept in mOrderType for setRentViewControllerInteracte and the confirm-order check.
        mOrderType = orderType;
        mMapViewController.setOrderType(orderType);
    }

    /**
     * 设置租车模块
     */
    private void refreshRentCarViewControllerData() {
        // Rent city and position from the sticky City and the start, each only when known; then
        // both rent forms reload.
        City city = EventBus.getDefault().getStickyEvent(City.class);
        if (city != null) {
            mRentViewController.setGetCarCity(city);
            mRentViewController.setReturnCarCity(city);
            mMapViewController.setGetCarCity(city);
            mMapViewController.setReturnCarCity(city);
        }
        if (mStartPositionEntity != null) {
            mRentViewController.setGetCarPositionEntity(mStartPositionEntity);
            mRentViewController.setReturnPositionEntity(mStartPositionEntity);
            mMapViewController.setGetCarPositionEntity(mStartPositionEntity);
            mMapViewController.setReturnPositionEntity(mStartPositionEntity);
        }
        mRentViewController.refreshData(10);
        mMapViewController.refreshRentData();
    }

    /**
     * 设置车型
     *
     * @param carType
     */
    private void setViewControllerCarType(int carType) {
        // Kept in mCarType for the driver filter in drawDriverMarker.
        mCarType = carType;
        mMapViewController.setCarType(mCarType);
    }

    /**
     * 配置信息
     */
    private void setViewControllerSysCode() {
        // The cached sys codes go to the six controllers that use them.
        mRentViewController.setGetSysCodeResult(mGetSysCodeResult);
        mMapViewController.setGetSysCodeResult(mGetSysCodeResult);
        mExpressViewController.setGetSysCodeResult(mGetSysCodeResult);
        mServiceViewController.setGetSysCodeResult(mGetSysCodeResult);
        mRouteViewController.setGetSysCodeResult(mGetSysCodeResult);
        mRouteTravelViewController.setGetSysCodeResult(mGetSysCodeResult);
    }

    /**
     * Rent interactions go to the map controller's rent sub-controller when order type 12 is used
     * outside type 10, else to the rent controller.
     */
    private void setRentViewControllerInteracte(int requestCode, String data) {
        if (mOrderType == 12 && mBisType != 10) {
            if (mMapViewController != null) {
                if (mMapViewController.getRentCarViewController() != null) {
                    setOnActivityInteracteViewListener(mMapViewController.getRentCarViewController());
                    if (mOnActivityInteracteViewListener != null) {
                        mOnActivityInteracteViewListener.onActivityInteracteViewListener(requestCode, data);
                    }
                }
            }
        } else {
            if (mRentViewController != null) {
                setOnActivityInteracteViewListener(mRentViewController);
                if (mOnActivityInteracteViewListener != null) {
                    mOnActivityInteracteViewListener.onActivityInteracteViewListener(requestCode, data);
                }
            }
        }
    }

    private void changeBottom(int mBisType){
        // these business types do not show nearby drivers
        switch (mBisType){
            case 16:
            case 10:
            case 12:
            case 20:
            case 15:
            case 31:
            case 32:
            case 100:
                break;
            default:
                this.clearDriverInfo();
                getRangeDriInfo(this.mBisType);
                break;
        }
    }

    private void clearDriverInfo(){
        this.clearCarMarker();
        mMapViewController.clearCarNumTip();
    }

    /**
     * Sends one interaction to the map, rent and express controllers in that order; the first
     * argument is the code each caller passes, such as 4, 5, 6 or 9, and the second its optional
     * data.
     */
    private void setViewControllerInteracte(int cityCode, String cityName){
        if(mMapViewController != null){
            setOnActivityInteracteViewListener(mMapViewController);
            if(null!=mOnActivityInteracteViewListener){
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(cityCode, cityName);
            }
        }
        if(mRentViewController != null){
            setOnActivityInteracteViewListener(mRentViewController);
            if(null!=mOnActivityInteracteViewListener){
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(cityCode, cityName);
            }
        }
        if(mExpressViewController != null){
            setOnActivityInteracteViewListener(mExpressViewController);
            if(null!=mOnActivityInteracteViewListener){
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(cityCode, cityName);
            }
        }
    }
    /**
     * Shows the controller for bisType and hides the others: 10 and 12 rent, 18 inter-city, 20
     * regular bus, 4 sharing, 31 express, 900 route travel, 32 route, 100 service. 15 hides all,
     * and other types show the map controller.
     */
    private void changeModule(int bisType){
        switch (bisType){
            case 12:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.VISIBLE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 18:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.VISIBLE);
                break;
            case 20:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.VISIBLE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 4:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.VISIBLE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 31:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.VISIBLE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 15:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 900:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.VISIBLE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 32:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.VISIBLE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 100:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.VISIBLE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 10:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.VISIBLE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            default:
                mMapViewController.setViewContrllerVisibility(View.VISIBLE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
        }
    }
    /**
     * Starts the search ripple at pos with four rings over 4000 ms, only when none runs;
     * initSearchMarker stops it.
     */
    private void drawRadar(LatLng pos)
    {
        if(mapRipple == null) {
            mapRipple = new MapRippleView(mAnyMap, pos, this, MapConstant.MAP_ZOOM_LEVEL);
            mapRipple.withNumberOfRipples(4);
            mapRipple.withFillColor(Color.argb(100, 163, 210, 228));
            mapRipple.withRippleDuration(4000L);
            mapRipple.withStrokeWidth(2);
            mapRipple.startRippleMapAnimation();
        }
    }
    /**
     * Current zoom, or MAP_ZOOM_LEVEL when the camera position is not known yet.
     */
    private float getZoom(){
        float zoom = MapConstant.MAP_ZOOM_LEVEL;
        return mAnyMap.getCameraPosition() != null ? mAnyMap.getCameraPosition().zoom : zoom;
    }
    /**
     * Requests drivers near the start only while the order is at READY or earlier; the parameter
     * shadows the field.
     */
    private void getRangeDriInfo(int mBisType){
        if(mStartPositionEntity!=null) {
            if (mCurrentOrder != null) {
                if (mCurrentOrder.getOrderState() <= Order.ORDER_READY) {
                    mMapViewController.getRangeDriver(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), mBisType);
                }
            }
        }
    }



    /**
     * Answers to the requests sent through mHttpRequestTask; UI_REQUEST_ERROR is dropped.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {

        if(requestCode== RequestCode.UI_REQUEST_ERROR){
            return;
        }
        switch (requestCode){
            // Full order list: the last type-4 order decides. Without a tid it is a passenger
            // order; with one it is a driver trip, unless timed out (101) or cancelled (102).
            case UI_REQUEST_GetALLORDERINFO:
                GetAllOrderListResult result = JsonUtil.fromJson(response, GetAllOrderListResult.class);
                GetAllOrderListResult.Orders orders = null;
                for(int i = 0; i<result.getOrders().size(); i++){
                    if(result.getOrders().get(i).getBisType() == 4){
                        orders = result.getOrders().get(i);
                    }
                }
                if (orders == null) {
                    break;
                }
                if(StringUtil.isEmptyString(orders.getTid())){
                    mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(orders.getOId()));
                }else{
                    if(orders.getStatus() == 101 || orders.getStatus() == 102){//订单超时或者被取消
                        switch (orders.getStatus()) {
                            case 101:
                                UiUtils.show(this, getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                UiUtils.show(this, getResources().getString(R.string.order_cancel));
                                break;
                        }
                    }else{
                        intentOid = orders.getOId();
                        mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(orders.getTid()));
                    }
                }

                break;

            // Order info: 241 shows the token toast; an unpaid deposit on an order not cancelled
            // opens the deposit screen once.
            case UI_REQUEST_GetORDERINFO:
                    GetOrderInfoResult getOrderInfoResult = JsonUtil.fromJson(response, GetOrderInfoResult.class);
                    if(getOrderInfoResult.getErrNo() ==241){//TOKEN过期
                        UiUtils.show(this,getResources().getString(R.string.token_err));
                        return;
                    }
                    if (getOrderInfoResult.getErrNo() != 0) {
                        return;
                    }
                    if (getOrderInfoResult.getErrNo() == 0) {
                        if(getOrderInfoResult.getOrderInfo().get(0).getStatus()!=102) {
                            if (getOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1) {//订金未支付是1  否则是0
                                if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayDepositActivity")) {
                                    EventBus.getDefault().postSticky(getOrderInfoResult);
                                    Intent intent = new Intent(MainCallActivity.this, PayDepositActivity.class);
                                    intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                                    startActivity(intent);
                                }
                            }
                        }
                    }


                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                PassGetRideOrderInfoResult passGetRideOrderInfoResult = JsonUtil.fromJson(response, PassGetRideOrderInfoResult.class);
                if(passGetRideOrderInfoResult !=null&&passGetRideOrderInfoResult.getOrderinfo()!=null){
                    Intent it = new Intent(MainCallActivity.this, ShareCarPassMapActivity.class);
                    Bundle bundle2 = new Bundle();
                    it.putExtra("oid", passGetRideOrderInfoResult.getOrderinfo().getOId());
                    bundle2.putSerializable("orders", passGetRideOrderInfoResult);
                    it.putExtras(bundle2);
                    startActivity(it);
                }else{
                    UiUtils.show(this, getResources().getString(R.string.ordertip2));
                }
                break;
            // Driver trip: without orders only a 101 or 102 toast; otherwise the order matching
            // intentOid becomes the TripBean, and with no match an empty bean is sent.
            case UI_REQUEST_DrGetRideTripInfo:
                LoggerUtil.LogI("车主顺风车行程详细信息:"+response);
                DrGetRideTripInfoResult drGetRideTripInfoResult = JsonUtil.fromJson(response, DrGetRideTripInfoResult.class);
                if (drGetRideTripInfoResult.getErrNo()==0&&drGetRideTripInfoResult.getTrip()!=null) {
                    if(drGetRideTripInfoResult.getTrip().getOrders()==null || drGetRideTripInfoResult.getTrip().getOrders().size()==0) {
                        switch (drGetRideTripInfoResult.getTrip().getStatus()) {
                            case 101:
                                UiUtils.show(this, getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                UiUtils.show(this, getResources().getString(R.string.order_cancel));
                                break;
                        }
                    }else{
                        Intent it = new Intent(MainCallActivity.this, ShareCarDrMapActivity.class);
                        it.putExtra("oid",intentOid);
                        DrGetRideTripInfoResult.TripBean.OrderBean orderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();
                        for(DrGetRideTripInfoResult.TripBean.OrderBean bean:drGetRideTripInfoResult.getTrip().getOrders()){
                            if(StringUtil.isEqualsString(bean.getOid(),intentOid)){
                                orderBean = bean;
                            }
                        }
                        TripBean tripBean = new TripBean();
                        tripBean.setName(orderBean.getPName());
                        tripBean.setTime(orderBean.getUcTime());
                        tripBean.setPassNum(orderBean.getPassNum());
                        tripBean.setOid(orderBean.getOid());
                        tripBean.setPhone(orderBean.getPPhone());
                        tripBean.setState(orderBean.getEvaluate());
                        tripBean.setHeadurl(orderBean.getHeadUrl());
                        tripBean.setAmount(orderBean.getExpenses());
                        tripBean.setStartPositionEntity(new PositionEntity(orderBean.getSLat(),orderBean.getSLng(),orderBean.getSrcadr(),""));
                        tripBean.setEndPositionEntity(new PositionEntity(orderBean.getDLat(),orderBean.getDLng(),orderBean.getDestadr(),""));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("trip",tripBean);
                        bundle.putSerializable("orders", drGetRideTripInfoResult);
                        it.putExtras(bundle);
                        startActivity(it);
                    }

                }else{
                    UiUtils.show(this, getResources().getString(R.string.ordertip2));
                }
                break;
            // City list for renting: picks the city matching the sticky City, sets it as pick-up
            // and return city on both rent forms and reloads them.
            case UI_REQUEST_GETCITYLIST://获取城市列表
                LoggerUtil.LogI(getString(R.string.getcitylist) + response);
                GetCityListResult getCityListResult = JsonUtil.fromJson(response, GetCityListResult.class);
                if (getCityListResult.getErrNo() == 241) {
                    return;
                }
                if (getCityListResult.getErrNo() == 0) {
                    ArrayList<String> mAddress = new ArrayList<>();

                    City city = EventBus.getDefault().getStickyEvent(City.class);
                    GetCityListResult.City returnCity = getCarCity(getCityListResult.getCitys(), city);
                    City city1 = new City();
                    city1.setCode(returnCity.getCityCode());
                    city1.setName(returnCity.getCiytName());
                    mRentViewController.clearCarCity();
                    mRentViewController.clearReturnCarCity();

                    // 设置取车还车按钮信息
                    mRentViewController.setGetCarCity(city1);
                    mRentViewController.setReturnCarCity(city1);
                    mMapViewController.clearCarCity();
                    mMapViewController.clearReturnCarCity();
                    mMapViewController.setGetCarCity(city1);
                    mMapViewController.setReturnCarCity(city1);
                    mRentViewController.refreshData(10);
                    mMapViewController.refreshRentData();
                    isGetCity = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Matches by name containment either way, else takes the first city; null when either input is
     * null or the list is empty. Example: sticky Alpha against Beta City and Alpha City matches
     * the second.
     */
    private GetCityListResult.City getCarCity(List<GetCityListResult.City> cities, City city){
        GetCityListResult.City cityBack = null;
        if(cities!=null && city!=null) {
            for (GetCityListResult.City returnCity : cities) {
                if (returnCity.getCiytName().contains(city.getName()) || city.getName().contains(returnCity.getCiytName())) {
                    cityBack = returnCity;
                    break;
                }
            }
            if (cityBack == null && cities.size() > 0) {
                cityBack = cities.get(0);
            }
        }
        return cityBack;
    }

    /**
     * City list request for type 10; answered in OnHttpResponse.
     */
    private void getCityList(){
        GetCityList getCityList = new GetCityList();
        if (mLoginInfo!= null){
            getCityList.setOptCode(Api.OptCode);
            getCityList.setPhone(mLoginInfo.getPhone());
            getCityList.setToken(mLoginInfo.getToken());
            getCityList.setBistype(10);
            getCityList.setSig("");
            getCityList.setTime(Utils.getUTCTimeStr());
        }
        mHttpRequestTask.requestGetCityList(getCityList);
    }
    /**
     * Order info sent directly and answered in OnHttpResponse, not through the presenter; nothing
     * is sent without a login.
     */
    private void getOrderInfo(String oId, int bisType){
        if (mLoginInfo!= null){
            GetOrderInfo getOrderInfo = new GetOrderInfo();
            getOrderInfo.setUserType(1);
            getOrderInfo.setUserID(mLoginInfo.getPhone());
            getOrderInfo.setToken(mLoginInfo.getToken());
            getOrderInfo.setSig("");
            getOrderInfo.setoId(oId);
            getOrderInfo.setBistype(bisType);
            getOrderInfo.setTime(Utils.getUTCTimeStr());
            getOrderInfo.setSpeed("");//速度
            getOrderInfo.setDirection(1);//方向角
            getOrderInfo.setLat(0.0);
            getOrderInfo.setLng(0.0);
            getOrderInfo.setAddress("");//地址
            mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
        }

    }
    /**
     * Driver trip request for tid; answered in OnHttpResponse.
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid){
        DrGetRideTripInfo drGetRideTripInfo = new DrGetRideTripInfo();
        if(mLoginInfo!=null) {
            drGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            drGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        drGetRideTripInfo.setSig("");
        drGetRideTripInfo.setTid(tid);
        drGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        drGetRideTripInfo.setSpeed("");
        drGetRideTripInfo.setDirection(0);
        drGetRideTripInfo.setLat(0.0);
        drGetRideTripInfo.setLng(0.0);
        drGetRideTripInfo.setAddress("");
        return drGetRideTripInfo;
    }//跨城处理

    private void adjustModule(int autoexpress, int quick){
    }

    /**
     * 改变底部图标显示
     * @param type 所需要显示的订单类型
     * @param stationname 传给线路视图的类型名称
     */
    private void changeBottomIcon(int type,String stationname) {
        // 900 及以上的类型都按 32 处理
        if (type >= 900) {
            type = 32;
        }
        // changeModule sees the mapped type, so 900 and above show the route controller.
        changeModule(type);
        // Sets every controller's type; 10 and 12 also reload rent data, 20 bus data, 31 the
        // route.
        switch (type) {
            case 0:
                setViewControllerBisType(0);
                break;
            case 1:
                setViewControllerBisType(1);
                break;
            case 2:
                setViewControllerBisType(2);
                break;
            case 3:
                setViewControllerBisType(3);
                break;
            case 4:
                setViewControllerBisType(4);
                break;
            case 5:
                setViewControllerBisType(5);
                break;
            case 6:
                setViewControllerBisType(6);
                break;
            case 7:
                setViewControllerBisType(7);
                break;
            case 9:
                setViewControllerBisType(9);
                break;
            case 10:
                setViewControllerBisType(10);
                refreshRentCarViewControllerData();
                break;
            case 11:
                setViewControllerBisType(11);
                break;
            case 12:
                setViewControllerBisType(12);
                refreshRentCarViewControllerData();
                break;
            case 14:
                setViewControllerBisType(14);
                break;
            case 15:
                setViewControllerBisType(15);
                break;
            case 16:
                setViewControllerBisType(16);
                break;
            case 17:
                setViewControllerBisType(17);
                break;
            case 18:
                setViewControllerBisType(18);
                break;
            case 19:
                setViewControllerBisType(19);
                break;
            case 20:
                setViewControllerBisType(20);
                mRegularBusViewController.refreshData();
                break;
            case 21:
                setViewControllerBisType(21);
                break;
            case 31:
                setViewControllerBisType(31);
                mExpressViewController.requestRoute();
                break;
            case 32://定制包车首页
                setViewControllerBisType(32);
                break;
            case 100:
                setViewControllerBisType(100);
                break;
            default:
                break;
        }

        // These checks read the field mBisType, not type, so callers set the field first. Types
        // 100, 32, 15, 16, 10, 4 and 18 lock the map and drop info window clicks; rotation is
        // always off.
        if (mBisType != 100 && mBisType != 32 && mBisType != 15 && mBisType != 16 && mBisType != 10 && mBisType != 4 && mBisType != 18) {
            mAnyMap.getUiSettings().setAllGesturesEnabled(true);
            mAnyMap.setOnInfoWindowClickListener(this);
        } else {
            mAnyMap.getUiSettings().setAllGesturesEnabled(false);
            mAnyMap.setOnInfoWindowClickListener(null);
        }
        mAnyMap.getUiSettings().setRotateGesturesEnabled(false);

        // Nearby drivers are refreshed for the types that show them.
        changeBottom(mBisType);

        // At READY the title becomes trip confirmation for 4 and 18, or the type name.
        if (mCurrentOrder.getOrderState() == Order.ORDER_READY) {
            if (mBisType == 4) {
                mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
            } else if (mBisType == 18) {
                mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
            } else {
                mTvTitle.setText(Bistype.getBisTypeName(this, mBisType, mUserPrivilige));
            }
        }

        mMapViewController.generateTabs();

        // The controller polls for 4 and 18 follow the active type.
        if (mBisType == 4) {
            mSharingCarViewController.startGetOrderTimer();
        } else {
            mSharingCarViewController.stopGetOrderTimer();
        }

        if (mBisType == 18) {
            mInterCityViewController.startGetOrderTimer();
        } else {
            mInterCityViewController.stopGetOrderTimer();
        }

        // Right side by type: 15 shows refresh text; 32 and 900 hide it and set up the route form;
        // 18 shows an open-lines button that replaces the right text listener set in
        // initTopListener; others hide it.
        if (mBisType == 15) {
            UiUtils.setGone(mIvRight);
            setRightTextContent(getResources().getString(R.string.refresh));
            setRightTextColor(getResources().getColor(R.color.tv_normal));
        } else if (mBisType == 32 || mBisType == 900) {//线路   定制包车
            setRightTextGone();
            UiUtils.setGone(mIvRight);
            if (mBisType == 32) {
                mRouteViewController.setTypeName(stationname);
            } else {
                mRouteTravelViewController.setStartArea();
            }
        } else if (mBisType == 18) {
            setRightTextContent(getResources().getString(R.string.open_line));
            setRightVisibility(View.VISIBLE);
            setRightTextOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(MainCallActivity.this, OpenedLineRoadActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            setRightTextGone();
            UiUtils.setGone(mIvRight);
        }
    }

    @Override
    public void getAppAdvResult(GetAppAdvResult result) {

    }

    @Override
    public void getAppNoticeResult(GetAppNoticeResult result) {

    }

    @Override
    public void getAppAdvShowLawResult(GetAppAdvResult result) {

    }

    @Override
    public void getUserInfoResult(UserInfo userinfo) {

    }

    @Override
    public void getGetAllOrderInfo(GetAllOrderListResult result) {

    }

    @Override
    public void getMyDosResult(GetMyDosResult result) {

    }
}
