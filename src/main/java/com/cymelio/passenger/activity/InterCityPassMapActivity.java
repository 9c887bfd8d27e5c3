/*
 * Shows a passenger one inter-city carpool order and keeps it current while the screen is in the
 * foreground. The order passed in the intent fills the views first. While resumed, a Timer fires
 * every 3 seconds and hands a message to mHandler on the main thread, which requests system
 * messages and the order status. Each status response goes to dealorder, which picks one of three
 * panels (recommended drivers, live map with card, completed order), sets titles, tips and
 * buttons, draws the route and car marker, and refetches full order details when the status or
 * driver changes. Cancel, pay, evaluate and call-driver actions run through dialogs, and the
 * results of those requests come back through OnHttpResponse.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.entity.DialogMenuItem;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.InterCityDriverAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassCancelCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolDriver;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolDriverResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderStatusResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.canceldialog.CancelDialog;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views are bound by ButterKnife in onCreate, so no bound field may be used before that call.
 * Three panels share the screen: mLlList for drivers, mRlMap with mCardView during the trip, and
 * llCompleteOrder for finished orders. dealorder shows exactly one of them per status response.
 */
public class InterCityPassMapActivity extends PassengerBackableActivity {
    /**
     * Map area; dealorder shows it for statuses 2 to 99 and hides it otherwise.
     */
    @BindView(R.id.rl_map)
    RelativeLayout mRlMap;
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    @BindView(R.id.rl_button)
    RelativeLayout mRlButton;
    @BindView(R.id.btEvaluation)
    Button mBtEvaluation;
    @BindView(R.id.tv_trip_timeout)
    TextView mTvTimeOut;
    @BindView(R.id.btconfirmpay)
    Button mBtConfirmPay;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_dr_start)
    TextView mTvDrStart;
    @BindView(R.id.tv_dr_end)
    TextView mTvDrEnd;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.iv_intercity_call)
    ImageView mIvInterCityCall;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_person_num)
    TextView mTvPersonNum;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_tip_remark)
    TextView mTvTipRemark;
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.ll_trip_id)
    LinearLayout llCompleteTripId;
    /**
     * Recommended-driver list, backed by lstDriver through mInterCityDriverAdapter; it is hidden
     * in favour of mLlNone when the list is empty or the request fails.
     */
    @BindView(R.id.rl_driver)
    RecyclerView mRlDriver;
    @BindView(R.id.ll_none)
    LinearLayout mLlNone;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.tv_num)
    TextView tvNums;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    // 已完成页信息
    @BindView(R.id.ll_complete_trip_info)
    LinearLayout llCompleteTripInfo;
    @BindView(R.id.ll_complete_button)
    LinearLayout llCompleteButton;
    @BindView(R.id.ll_complete_order)
    LinearLayout llCompleteOrder;
    @BindView(R.id.bt_complete_evaluation)
    Button btnCompleteEvaluation;
    @BindView(R.id.tv_complete_tip)
    TextView tvCompleteTip;
    @BindView(R.id.tv_complete_tip_remark)
    TextView tvCompleteTipRemark;
    @BindView(R.id.bt_complete_confirmpay)
    Button btnCompletePay;
    @BindView(R.id.ivDetailTouXiang)
    CircleImageView civCompleteDriverHead;
    @BindView(R.id.tvTripDriverName)
    TextView tvCompleteDriverName;
    @BindView(R.id.tvCardBrand)
    TextView tvCompleteDriverBrand;
    @BindView(R.id.tvTripDriverCard)
    TextView tvCompleteDriverCard;
    @BindView(R.id.rlChangeTouXiang)
    RelativeLayout rlCompleteDriver;
    @BindView(R.id.ivTripDetailCall)
    ImageView ivCompleteDriverPhone;
    @BindView(R.id.rbDriverBar)
    RatingBar rbCompleteBar;
    @BindView(R.id.tvDriverBar)
    TextView tvCompleteDriverBarText;
    @BindView(R.id.tv_complete_trip_id)
    TextView tvCompleteTripId;
    @BindView(R.id.tv_complete_ride_type)
    TextView tvCompleteRideType;
    @BindView(R.id.tv_complete_person_num)
    TextView tvCompleteNum;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.tv_complete_start)
    TextView tvCompleteStart;
    @BindView(R.id.tv_complete_end)
    TextView tvCompleteEnd;
    @BindView(R.id.tv_complete_amount)
    TextView tvCompleteAmount;
    @BindView(R.id.ll_complete_order_id)
    LinearLayout llCompleteOid;
    @BindView(R.id.tv_complete_order_id)
    TextView tvCompleteOid;

    /**
     * Order id from the "oid" intent extra; every request builder sends it, and onResume starts
     * polling only when it is non-empty.
     */
    private String oid;

    /**
     * Result code for the evaluate screen; onActivityResult refetches the order details when it
     * returns with anything but RESULT_CANCELED.
     */
    public static final int REQUEST_EVALUATE = 1;
    /**
     * Result code for the pay screen, handled in the same way as REQUEST_EVALUATE.
     */
    public static final int REQUEST_REFRESH_ORDER = 2;
    /**
     * Seeded from the first status response through isGetTempOrderState, so the first poll never
     * counts as a status change.
     */
    private int tempOrderState; //上一次查询订单状态的结果
    private ArrayList<DialogMenuItem> mMenuItems;
    private String mCancelOrderDesc;
    /**
     * One-based index of the chosen cancel reason, sent as the reason code; the first menu item
     * gives 1.
     */
    private int mCancelOrderType = 1;
    private CancelDialog cancelOrderDialog;
    private PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult;
    private GetNotifyMessageResult.Messages message;
    private LenzDialog dialog;
    private LenzDialog messageDialog;
    /**
     * Pid of the driver seen in the last status response that triggered a refetch; when a
     * different pid arrives, the order details are requested again.
     */
    private String driverId;
    private String carBrand;
    /**
     * This same list instance is handed to the adapter in init, so responses clear and refill it
     * in place rather than replacing it.
     */
    private List<PassGetCarpoolDriverResult.DriversBean> lstDriver = new ArrayList<>();
    private InterCityDriverAdapter mInterCityDriverAdapter;
    private GetSysCodeResult getSysCodeResult;
    /**
     * True until the first status response has seeded tempOrderState.
     */
    private boolean isGetTempOrderState = true;
    /**
     * Built in init with the pattern "MM-dd HH:mm" and passed to Utils.UTC2Local together with a
     * second pattern.
     */
    private SimpleDateFormat format;
    /**
     * Car marker. processDriverMarker creates it lazily, and statuses 100, 101 and 102 remove it
     * and set it back to null.
     */
    private Marker mDriverMark;

    private Polyline polyLine;  // 路线polyline对象
    private Marker mStartLabelMarker;//起点坐标图标
    private Marker mEndLabelMarker; //终点坐标图标
    private Text mStartText;
    private Text mEndText;
    private AnyMap mAnyMap;
    private MapContainerView mMapContainerView;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    /**
     * The first driver fix zooms the camera to the car; after that the camera moves only when the
     * car nears a screen edge.
     */
    private boolean isMoveCamera = true;

    /**
     * Latest status response with errNo 0. It is stored before dealorder runs because
     * processDriverMarker reads the driver position from here.
     */
    private PassGetCarpoolOrderStatusResult mPassGetCarpoolOrderStatusResult;
    private Timer mGetOrderTimer;
    private TimerTask timerTask;
    /**
     * Created while the activity is built, so its messages run on the main thread. Timer ticks
     * arrive here as what 1, and processMap also posts its delayed camera move through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the timer task sends what 1, with the order id as obj.
            if (msg.what == 1) {
                String oId = (String) msg.obj;
                //查询系统通知消息
                mHttpRequestTask.requestGetNotifyMessage(initGetMessage());

                //查询实时状态
                mHttpRequestTask.requestPassGetCarpoolOrderStatus(initOrderState(oId));
            }
        }
    };

    /**
     * The order matters: the layout must exist before ButterKnife binds, the binding must be done
     * before initMap adds the map to mMapviewcontainer, and init, which builds cancelOrderDialog
     * and fills views, runs last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercitypassmap);
        ButterKnife.bind(this);
        initMap(Common.mapType, savedInstanceState);
        setTitle(getString(R.string.intercity_wait_owner_orders));
        setRightTextContent(getString(R.string.sharingcar_cancel));
        setRightTextColor(getResources().getColor(R.color.blue_nor));
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel text is hidden from status 4 on; this check keeps the dialog from
                // opening for a hidden view.
                if (v.getVisibility() == View.VISIBLE) {
                    cancelOrderDialog.show();
                }
            }
        });
        init();
    }

    /**
     * Picks the map implementation for mapType and keeps its factories and map handle for markers,
     * camera moves and routes. The saved state goes to the container's onCreate, and onResume,
     * onPause and onDestroy forward the rest of its lifecycle.
     */
    private void initMap(int mapType, Bundle savedInstanceState) {
        mMapContainerView = MapUtil.getMapView(mapType, InterCityPassMapActivity.this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btEvaluation, R.id.btconfirmpay, R.id.bt_complete_evaluation, R.id.ivTripDetailCall, R.id.iv_intercity_call})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_complete_evaluation:
            case R.id.btEvaluation:
                if (passGetCarpoolOrderInfoResult != null && passGetCarpoolOrderInfoResult.getOrderinfo() != null) {
                    // An evaluate value of 0 opens the evaluation form for a result; any other
                    // value opens a read-only view of the existing evaluation, with no result
                    // expected.
                    if (passGetCarpoolOrderInfoResult.getOrderinfo().getEvaluate() == 0) {
                        Intent intent = new Intent(InterCityPassMapActivity.this, InterCityEvaluateActivity.class);
                        intent.putExtra("oId", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                        startActivityForResult(intent, REQUEST_EVALUATE);
                    } else {
                        Intent intent = new Intent(InterCityPassMapActivity.this, InterCityGetEvaluateActivity.class);
                        intent.putExtra("oId", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btconfirmpay:
                initConfrimPayDialog();
                break;
            case R.id.iv_intercity_call:
            case R.id.ivTripDetailCall:
                // The same dialog field holds both the call dialog and the pay dialog, and each
                // listener dismisses whichever was built last.
                dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).
                        setContent(getResources().getString(R.string.intercity_call_driver)).
                        setNegetiveString(getResources().getString(R.string.cancel)).
                        setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View mView) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View mView) {
                        dialog.dismiss();
                        // The number is dialed only when the order info holds a non-empty driver
                        // phone.
                        if (passGetCarpoolOrderInfoResult != null && !(StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getDPhone()))) {
                            Utils.shouldCallPhone(InterCityPassMapActivity.this, passGetCarpoolOrderInfoResult.getOrderinfo().getDPhone());
                        }
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Handles request code 111. If permission is granted, the driver's number from the current
     * order info is called; if denied, a settings dialog for CALL_PHONE is shown. An empty
     * grantResults array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 111: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Utils.startCallPhoneActivity(InterCityPassMapActivity.this, passGetCarpoolOrderInfoResult.getOrderinfo().getDPhone());
                    } else {
                        Utils.showDetailSettingDialog(InterCityPassMapActivity.this, Manifest.permission.CALL_PHONE);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED means nothing changed. Both evaluation and payment
        // returns otherwise refetch the order details so buttons and pay status update.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Both cases send the same details request. Its response replaces
        // passGetCarpoolOrderInfoResult and calls showInfo, and the next status poll then updates
        // the button texts from the new info.
        switch (requestCode) {
            case REQUEST_EVALUATE:
                mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(oid));
                break;
            case REQUEST_REFRESH_ORDER:
                mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(oid));
                break;
        }
    }

    /**
     * Dispatches each server response by its RequestCode after the base class has seen it. Error
     * responses stop here before any JSON is parsed.
     */
    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        if (code == RequestCode.UI_REQUEST_ERROR) return;
        switch (code) {
            case UI_REQUEST_PassCancelCarpoolOrder:
                LoggerUtil.LogI("乘客取消城际拼车订单:" + result);
                Result resultPassCancelCarpoolOrder = JsonUtil.fromJson(result, Result.class);
                // On success the screen finishes, and the onPause that follows stops polling.
                if (resultPassCancelCarpoolOrder.getErrNo() == 0) {
                    UiUtils.show(this, getString(R.string.sharingcar_cancel_success));
                    finish();
                } else {
                    // The server's message is shown when present; otherwise a generic failure
                    // string is used.
                    if (StringUtil.isEmptyString(resultPassCancelCarpoolOrder.getMsg())) {
                        UiUtils.show(this, getString(R.string.sharingcar_cancel_failed));
                    } else {
                        UiUtils.show(this, resultPassCancelCarpoolOrder.getMsg());
                    }
                }
                break;
            case UI_REQUEST_PassGetCarpoolDriver:
                LoggerUtil.LogI("乘客获取推荐城际拼车司机列表:" + result);
                // The list panel is shown before the result is checked, so a failed request still
                // shows the empty-state view.
                UiUtils.setVisible(mLlList);
                PassGetCarpoolDriverResult driverResult = JsonUtil.fromJson(result, PassGetCarpoolDriverResult.class);
                if (driverResult.getErrNo() == 0) {
                    // Refilling in place keeps the adapter's list reference valid before
                    // notifyDataSetChanged.
                    lstDriver.clear();
                    lstDriver.addAll(driverResult.getDrivers());
                    mInterCityDriverAdapter.notifyDataSetChanged();
                    if (lstDriver.size() == 0) {
                        UiUtils.setGone(mRlDriver);
                        UiUtils.setVisible(mLlNone);
                    } else {
                        UiUtils.setGone(mLlNone);
                        UiUtils.setVisible(mRlDriver);
                    }
                    // Empty tips leave the previous text untouched.
                    if(!StringUtil.isEmptyString(driverResult.getTips())){
                        mTvTips.setText(driverResult.getTips());
                    }
                } else {
                    UiUtils.setGone(mRlDriver);
                    UiUtils.setVisible(mLlNone);
                }
                break;
            case UI_REQUEST_PassGetCarpoolOrderStatus:
                LoggerUtil.LogI("乘客查询城际拼车订单状态:" + result);
                 PassGetCarpoolOrderStatusResult data = JsonUtil.fromJson(result, PassGetCarpoolOrderStatusResult.class);
                // A failed status response is dropped; the last good status and the current UI
                // stay as they are.
                if (data.getErrNo() != 0) {
                    return;
                }
                mPassGetCarpoolOrderStatusResult = data;
                dealorder(data);
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo:
                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:" + result);
                PassGetCarpoolOrderInfoResult resultPassGetCarpoolOrderInfoResult = JsonUtil.fromJson(result, PassGetCarpoolOrderInfoResult.class);
                // Details replace the held info only when orderinfo is present, so showInfo does
                // not get a null orderinfo from this path.
                if (resultPassGetCarpoolOrderInfoResult != null && null != resultPassGetCarpoolOrderInfoResult.getOrderinfo()) {
                    passGetCarpoolOrderInfoResult = resultPassGetCarpoolOrderInfoResult;
                    showInfo();
                }
                break;
            case UI_REQUEST_GETNOTIFYMESSAGE:
                // While a message dialog is open, new message results are ignored. Until the
                // server reports a message as read, any later poll that finds no dialog open will
                // show it again.
                if(messageDialog!=null && messageDialog.isShowing()){
                    return;
                }
                GetNotifyMessageResult getNotifyMessageResult = JsonUtil.fromJson(result, GetNotifyMessageResult.class);
                if (getNotifyMessageResult.getErrNo() == 0) {
                    List<GetNotifyMessageResult.Messages> messages = getNotifyMessageResult.getMessages();
                    // Each matching message in one response opens its own dialog, and
                    // messageDialog ends up pointing to the last one.
                    for (int i = 0; i < messages.size(); i++) {
                        // Only unread messages of type 9 raise a dialog. The id sent as read is
                        // that of the message the dialog shows.
                        if (messages.get(i).getType() == 9 && messages.get(i).getIsRead() == 0) {  //0---未读  1---已读
                            message = messages.get(i);
                            final GetNotifyMessageResult.Messages shownMessage = messages.get(i);
                            messageDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(messages.get(i).getTitle()).
                                    setContent(messages.get(i).getContent()). setPositiveString(
                                            getResources().getString(R.string.i_konw)), R.style.lenzDialog);
                            // Capturing this dialog means the button dismisses the dialog it
                            // belongs to, even after messageDialog has been reassigned.
                            final LenzDialog shownDialog = messageDialog;
                            messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                                @Override
                                public void onClick(View mView) {
                                    mHttpRequestTask.requestUpMessageRead(initUpMessageRead(shownMessage.getMsgId()));
                                    shownDialog.dismiss();
                                }
                            });
                            messageDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the car marker on first use, centred on its anchor, and moves it to the driver's
     * position from the latest status. A latitude or longitude of exactly 0.0, or a missing
     * driver, counts as no fix, and the marker is left where it was.
     */
    private void processDriverMarker() {
        if (mDriverMark == null) {
            mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                    icon(bitmapDescriptorFactory.fromResource(R.drawable.map_car)));
        }
        double odLat = 0.0;
        double odLng = 0.0;
        if (mPassGetCarpoolOrderStatusResult.getDriver() != null &&
                mPassGetCarpoolOrderStatusResult.getDriver().getLat() != 0.0 &&
                mPassGetCarpoolOrderStatusResult.getDriver().getLng() != 0.0) {
            odLat = mPassGetCarpoolOrderStatusResult.getDriver().getLat();
            odLng = mPassGetCarpoolOrderStatusResult.getDriver().getLng();
            mDriverMark.setPosition(new LatLng(odLat, odLng));
            // The first fix zooms to level 16 on the car and clears the flag, so later fixes take
            // the edge check below.
            if (isMoveCamera) {
                CameraUpdate mCameraUpdate = cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16.0f);
                mAnyMap.animateCamera(mCameraUpdate);
                isMoveCamera = false;
            } else {
                // The car is projected to screen pixels. The camera recentres when the car is
                // within 60 px of the left or right edge, above the top limit (status bar plus 10
                // dp plus 50 px), or within 250 px of the bottom. On a screen 1080 px wide, x =
                // 1030 exceeds 1020 and recentres. Index 0 of getScreenHW is compared with x and
                // index 1 with y.
                Point startpoint = mAnyMap.getProjection().toScreenLocation(mDriverMark.getPosition());
                int top = Utils.getStatusBarHeight(InterCityPassMapActivity.this) + Utils.Dp2Px(InterCityPassMapActivity.this, 10.0f) + 50;
                if (startpoint.x < 60 || startpoint.x > Utils.getScreenHW(InterCityPassMapActivity.this)[0] - 60
                        || startpoint.y < top || startpoint.y > Utils.getScreenHW(InterCityPassMapActivity.this)[1] - 250) {
                    CameraUpdate mCameraUpdate = cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16.0f);
                    mAnyMap.animateCamera(mCameraUpdate);
                }
            }
        }
    }

    /**
     * Runs on every status response. It refetches details when needed, chooses the panel from the
     * status range, toggles the cancel text, and then sets the status-specific titles, tips,
     * buttons and map overlays.
     */
    private void dealorder(PassGetCarpoolOrderStatusResult data) {
        if (isGetTempOrderState) {
            tempOrderState = data.getStatus();
            isGetTempOrderState = false;
        }
        // A refetch happens when the status differs from the last one seen, or when a driver
        // appears whose pid differs from driverId. For example, 2 followed by 3 refetches once,
        // and later polls at 3 do not. A driver that disappears triggers nothing unless the status
        // also changes.
        if (tempOrderState != data.getStatus()
                || (data.getDriver() != null && !StringUtil.isEqualsString(driverId, data.getDriver().getPid()))) {
            tempOrderState = data.getStatus();
            driverId = data.getDriver() != null ? data.getDriver().getPid() : null;
            mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(oid));
        }
        // Below 2, the driver list is requested again on every tick, so it refreshes every 3
        // seconds while the order waits.
        if (data.getStatus() < 2) {  //待接单
            UiUtils.setVisible(mLlList);
            UiUtils.setGone(mRlMap, llCompleteOrder);
            mHttpRequestTask.requestPassGetCarpoolDriver(initPassGetCarpoolDriver());
        } else if (data.getStatus() >= 2 && data.getStatus() < 100) {
            UiUtils.setVisible(mRlMap, mCardView);
            UiUtils.setGone(mLlList, llCompleteOrder);
            showInfo();
        } else if (data.getStatus() >= 100) {  //已完成
            UiUtils.setVisible(llCompleteOrder);
            UiUtils.setGone(mLlList, mRlMap);
            showInfo();
        }
        // Cancelling is offered only while the status is below 4.
        if(data.getStatus()<4){
            setRightTextVisibility(View.VISIBLE);
        }else{
            setRightTextVisibility(View.GONE);
        }
        // Statuses 0, 1 and any other value not listed only get the panel and cancel handling
        // above.
        switch (data.getStatus()) {
            case 2:
                setTitle(getString(R.string.intercity_wait_driver));
                mTvTip.setText(getString(R.string.intercity_wait_driver));
                mTvTipRemark.setText(getString(R.string.driver_order_received));
                UiUtils.setVisible(mRlButton, mTvTip, mTvTipRemark);
                UiUtils.setGone(mBtEvaluation, mTvTimeOut, llCompleteOrder);
                if (data.getPayStatus() == 0) {
                    UiUtils.setVisible(mBtConfirmPay);
                } else {
                    UiUtils.setGone(mBtConfirmPay);
                }
                // mStartLabelMarker doubles as a flag, so the start and end markers and the route
                // are drawn once per screen rather than on every poll.
                if (mStartLabelMarker == null) {
                    processMap();
                }
                break;
            case 3:
            case 5:
            case 6:
            case 4:
                if (mStartLabelMarker == null) {
                    processMap();
                }
                // Reads mPassGetCarpoolOrderStatusResult, which OnHttpResponse sets before calling
                // dealorder.
                processDriverMarker();
                setTitle(getString(R.string.sharecar_triping));
                mTvTip.setText(getString(R.string.sharecar_triping));
                mTvTipRemark.setText(getString(R.string.inter_city_trip_detail_tip4));
                UiUtils.setVisible(mRlButton, mTvTip, mTvTipRemark);
                UiUtils.setGone(mBtEvaluation, mTvTimeOut, llCompleteOrder);
                if (data.getPayStatus() == 0) {
                    UiUtils.setVisible(mBtConfirmPay);
                } else {
                    UiUtils.setGone(mBtConfirmPay);
                }
                break;
            // Completed order. The car marker is removed, and the evaluation button and tip text
            // follow the held info's evaluate flag. If no info is held, the previous texts stay.
            case 100:
                setTitle(getString(R.string.orderstate7));
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                if (mStartLabelMarker == null) {
                    processMap();
                }
                mTvTip.setText(getString(R.string.sharecar_arrive_tip1));
                tvCompleteTip.setText(getString(R.string.sharecar_arrive_tip1));
                if (passGetCarpoolOrderInfoResult != null && passGetCarpoolOrderInfoResult.getOrderinfo() != null) {
                    if (passGetCarpoolOrderInfoResult.getOrderinfo().getEvaluate() == 0) {
                        mBtEvaluation.setText(getString(R.string.evaluate));
                        btnCompleteEvaluation.setText(getString(R.string.evaluate));
                        mTvTipRemark.setText(getString(R.string.inter_city_trip_detail_tip100_1));
                        tvCompleteTipRemark.setText(getString(R.string.inter_city_trip_detail_tip100_1));
                    } else {
                        mBtEvaluation.setText(getString(R.string.sharecar_evaluateinfo));
                        btnCompleteEvaluation.setText(getString(R.string.sharecar_evaluateinfo));
                        mTvTipRemark.setText(getString(R.string.inter_city_trip_detail_tip100_2));
                        tvCompleteTipRemark.setText(getString(R.string.inter_city_trip_detail_tip100_2));
                    }
                }
                UiUtils.setVisible(mRlButton, mTvTip, tvCompleteTip, tvCompleteTipRemark,
                        mBtEvaluation, btnCompleteEvaluation, mTvTipRemark, llCompleteOrder);
                // Payment is no longer offered once the order is completed.
                UiUtils.setGone(mBtConfirmPay, mTvTimeOut, btnCompletePay);
                break;
            // The timeout text is shown in place of the normal tip, and the driver row, buttons
            // and tip remark are hidden.
            case 101:
                setTitle(getString(R.string.orderstate9));
                mTvTimeOut.setText(getString(R.string.inter_city_trip_detail_tip101));
                tvCompleteTip.setText(getString(R.string.inter_city_trip_detail_tip101));
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                if (mStartLabelMarker == null) {
                    processMap();
                }
                UiUtils.setVisible(mTvTimeOut, llCompleteOrder, tvCompleteTip);
                UiUtils.setGone(rlCompleteDriver, mTvTip, mRlButton, tvCompleteTipRemark, mBtConfirmPay, mBtEvaluation, mTvTipRemark);
                break;
            case 102:
                setTitle(getString(R.string.orderstate8));
                // && binds tighter than ||, so this checks whether either the driver name or the
                // card is non-empty. With a driver, the tip, driver row and button area are shown.
                // Without one, the tip appears as timeout-style text with the driver row hidden.
                // Both branches append the order's desc to the cancel-reason label.
                if (passGetCarpoolOrderInfoResult.getOrderinfo().getDriverName() != null &&
                        !StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getDriverName()) ||
                        passGetCarpoolOrderInfoResult.getOrderinfo().getCard() != null && !StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getCard())) {
                    mTvTip.setText(getString(R.string.inter_city_trip_detail_tip102));
                    tvCompleteTip.setText(getString(R.string.inter_city_trip_detail_tip102));
                    tvCompleteTipRemark.setText(getString(R.string.cancel_reason_tip) + passGetCarpoolOrderInfoResult.getOrderinfo().getDesc());
                    UiUtils.setVisible(mTvTip, tvCompleteTipRemark, tvCompleteTip,
                            mRlButton, llCompleteOrder, rlCompleteDriver);
                    UiUtils.setGone(mBtConfirmPay, mBtEvaluation, mTvTipRemark, mTvTimeOut);
                } else {
                    mTvTimeOut.setText(getString(R.string.inter_city_trip_detail_tip102));
                    tvCompleteTip.setText(getString(R.string.inter_city_trip_detail_tip102));
                    tvCompleteTipRemark.setText(getString(R.string.cancel_reason_tip) + passGetCarpoolOrderInfoResult.getOrderinfo().getDesc());
                    UiUtils.setVisible(mTvTimeOut, tvCompleteTipRemark, tvCompleteTip);
                    UiUtils.setGone(mTvTip, rlCompleteDriver, mRlButton, mBtConfirmPay, mBtEvaluation, mTvTipRemark);
                }
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                if (mStartLabelMarker == null) {
                    processMap();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fills both the in-trip card and the completed panel from passGetCarpoolOrderInfoResult, so
     * that field and its orderinfo must be non-null. It is called from init, after each details
     * response and on every status response from 2 up.
     */
    private void showInfo() {
        // The call icons appear only when there is a driver phone to dial.
        if (StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getDPhone())) {
            UiUtils.setGone(mIvInterCityCall, ivCompleteDriverPhone);
        } else {
            UiUtils.setVisible(mIvInterCityCall, ivCompleteDriverPhone);
        }
        // Card, brand and colour are each appended with a trailing space, skipping empty parts.
        // For example, card "X1", an empty brand and colour "white" give "X1 white ". The trim
        // only tests whether all three parts were empty; the displayed text keeps the trailing
        // space.
        carBrand = "";
        if (!StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getCard())) {
            carBrand = carBrand + passGetCarpoolOrderInfoResult.getOrderinfo().getCard() + " ";
        }
        if (!StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getCarBrand())) {
            carBrand = carBrand + passGetCarpoolOrderInfoResult.getOrderinfo().getCarBrand() + " ";
        }
        if (!StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getColor())) {
            carBrand = carBrand + passGetCarpoolOrderInfoResult.getOrderinfo().getColor() + " ";
        }
        if (StringUtil.isEmptyString(carBrand.trim())) {
            UiUtils.setGone(mTvBrand, tvCompleteDriverBrand);
        } else {
            UiUtils.setVisible(mTvBrand, tvCompleteDriverBrand);
            mTvBrand.setText(carBrand);
            tvCompleteDriverBrand.setText(carBrand);
        }
        tvCompleteDriverName.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDriverName());
        if (StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getTid())) {
            llCompleteTripId.setVisibility(View.GONE);
        } else {
            llCompleteTripId.setVisibility(View.VISIBLE);
            tvCompleteTripId.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getTid());
        }
        rbCompleteBar.setRating(passGetCarpoolOrderInfoResult.getOrderinfo().getDriverLevel());
        // A share value of 0 selects the first literal and any other value the second; both views
        // use the same mapping, written in opposite order.
        tvCompleteRideType.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getShare() == 0 ? "包车" : "拼车");
        tvType2.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getShare()  != 0? "拼车" : "包车");
        tvCompleteNum.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getPassNum() + getString(R.string.preson));
        tvNums.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getPassNum() + getString(R.string.preson));
        // The completed panel and the card both format the order time with the same pattern and
        // the shared format.
        tvCompleteTime.setText(Utils.UTC2Local(passGetCarpoolOrderInfoResult.getOrderinfo().getOTime(),"yyyy/MM/dd HH:mm:ss",format));
        tvCompleteStart.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getSrcAdr());
        tvCompleteEnd.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDestadr());
        tvCompleteAmount.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getPayAble() + getString(R.string.uint));
        tvCompleteOid.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
        // The tag is cleared before loading, and Glide's view targets keep their request in that
        // tag.
        civCompleteDriverHead.setTag(null);
        // One set of options serves both avatar loads: a placeholder while loading, and full disk
        // caching.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(InterCityPassMapActivity.this).asBitmap().load(passGetCarpoolOrderInfoResult.getOrderinfo().getHeaDurl()).apply(options).into(civCompleteDriverHead);
        mTvName.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDriverName());
        mTvTime.setText(Utils.UTC2Local(passGetCarpoolOrderInfoResult.getOrderinfo().getOTime(), "yyyy/MM/dd HH:mm:ss", format));
        mTvStart.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getSrcAdr());
        mTvEnd.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDestadr());
        mTvAmount.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getPayAble() + getString(R.string.uint));
        mIvHead.setTag(null);
        Glide.with(InterCityPassMapActivity.this).asBitmap().load(passGetCarpoolOrderInfoResult.getOrderinfo().getHeaDurl()).apply(options).into(mIvHead);
    }

    /**
     * Builds the order-details request. Phone and token are set only when logged in; the
     * signature, speed and address are empty, direction and location are zero, and the time is the
     * current UTC string.
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid) {
        PassGetCarpoolOrderInfo passGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
        if (mLoginInfo != null) {
            passGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            passGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
        }
        passGetCarpoolOrderInfo.setSig("");
        passGetCarpoolOrderInfo.setOid(oid);
        passGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        passGetCarpoolOrderInfo.setSpeed("");
        passGetCarpoolOrderInfo.setDirection(0);
        passGetCarpoolOrderInfo.setLat(0.0);
        passGetCarpoolOrderInfo.setLng(0.0);
        passGetCarpoolOrderInfo.setAddress("");
        return passGetCarpoolOrderInfo;
    }

    /**
     * Builds the cancel-reason menu from the cached system codes. Codes of type
     * HYDZ_TOG_PCANCELREASON whose comma-separated expand starts with "1" are used; "1,x" is
     * included, while "0,x" and an empty expand are skipped. If none match, seven built-in reason
     * strings are used, so the menu is never empty.
     */
    private void initCancelDialog() {
        mMenuItems = new ArrayList<>();
        if (getSysCodeResult != null && getSysCodeResult.getCodes() != null) {
            List<GetSysCodeResult.Codes> codes = getSysCodeResult.getCodes();
            if (codes != null || codes.size() != 0) {
                for (int i = 0; i < codes.size(); i++) {
                    if (codes.get(i).getCodeType().equals("HYDZ_TOG_PCANCELREASON") && !StringUtil.isEmptyString(codes.get(i).getExpand())) {
                        String mExpand = codes.get(i).getExpand();
                        String[] mExpands = mExpand.split(",");
                        if (mExpands != null && mExpands.length != 0) {
                            if (StringUtil.isEqualsString(mExpands[0], "1")) {
                                mMenuItems.add(new DialogMenuItem(codes.get(i).getCodeName(), 0));
                            }
                        }
                    }
                }
            }
        }
        if (mMenuItems.size() == 0) {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason1), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason5), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason6), 0));
        }
        // The defaults are the first reason, so the type and description are set before any choice
        // is made.
        mCancelOrderType = 1;
        mCancelOrderDesc = mMenuItems.get(0).mOperName;
        cancelOrderDialog = new CancelDialog(InterCityPassMapActivity.this, mMenuItems).builder()
                .setTitle(getResources().getString(R.string.cancel_tip))
                .setPositiveButton(getString(R.string.confirm), new CancelDialog.ItemOnClickListener() {

                    @Override
                    public void onClick(View mView, int position) {
                        // Positions are zero-based and reason codes start at 1, so the second item
                        // sends 2.
                        mCancelOrderType = position + 1;
                        mCancelOrderDesc = mMenuItems.get(position).mOperName;
                        mHttpRequestTask.requestPassCancelCarpoolOrder(initPassCancelCarpoolOrder());
                        cancelOrderDialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrderDialog.dismiss();
                    }
                }).setCancelable(false);
    }

    /**
     * Asks the user to confirm payment. On confirm, it opens the pay screen with the held order
     * info serialized under "order", expecting REQUEST_REFRESH_ORDER back so the details are
     * refetched.
     */
    private void initConfrimPayDialog() {
        dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).
                setContent(getResources().getString(R.string.intercity_confirm_pay)).
                setPositiveString(getResources().getString(R.string.confirm)).
                setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View mView) {
                dialog.dismiss();
                Intent intent = new Intent(InterCityPassMapActivity.this, InterCityPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", passGetCarpoolOrderInfoResult);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_REFRESH_ORDER);
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View mView) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads the cached system codes before initCancelDialog, which reads them, and binds the
     * adapter to lstDriver. The "orders" extra must carry order info with orderinfo, because it is
     * dereferenced here and in showInfo.
     */
    private void init() {
        getSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        initCancelDialog();
        format = new SimpleDateFormat("MM-dd HH:mm");
        mInterCityDriverAdapter = new InterCityDriverAdapter(this, lstDriver);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlDriver.setLayoutManager(manager);
        mRlDriver.setAdapter(mInterCityDriverAdapter);
        if (getIntent() != null) {
            passGetCarpoolOrderInfoResult = (PassGetCarpoolOrderInfoResult) getIntent().getSerializableExtra("orders");
            oid = getIntent().getStringExtra("oid");
            // The start and end positions are captured here from the intent's order. processMap
            // reads them when the first status at or above 2 arrives, so they must be set before
            // polling starts in onResume.
            mStartPositionEntity = new PositionEntity(passGetCarpoolOrderInfoResult.getOrderinfo().getSLat(), passGetCarpoolOrderInfoResult.getOrderinfo().getSLng(),
                    passGetCarpoolOrderInfoResult.getOrderinfo().getSrcAdr(), "");
            mEndPositionEntity = new PositionEntity(passGetCarpoolOrderInfoResult.getOrderinfo().getDLat(), passGetCarpoolOrderInfoResult.getOrderinfo().getDLng(),
                    passGetCarpoolOrderInfoResult.getOrderinfo().getDestadr(), "");
            mTvDrStart.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getSrcAdr());
            mTvDrEnd.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDestadr());
            showInfo();
        }
    }

    /**
     * Builds the cancel request with the reason code and description chosen in cancelOrderDialog.
     */
    private PassCancelCarpoolOrder initPassCancelCarpoolOrder() {
        PassCancelCarpoolOrder passCancelCarpoolOrder = new PassCancelCarpoolOrder();
        if (mLoginInfo != null) {
            passCancelCarpoolOrder.setPhone(mLoginInfo.getPhone());
            passCancelCarpoolOrder.setToken(mLoginInfo.getToken());
        }
        passCancelCarpoolOrder.setSig("");
        passCancelCarpoolOrder.setOid(oid);
        passCancelCarpoolOrder.setReason(mCancelOrderType);
        passCancelCarpoolOrder.setDesc(mCancelOrderDesc);
        passCancelCarpoolOrder.setTime(Utils.getUTCTimeStr());
        passCancelCarpoolOrder.setDirection(0);
        passCancelCarpoolOrder.setSpeed("");
        passCancelCarpoolOrder.setLat(0.0);
        passCancelCarpoolOrder.setLng(0.0);
        passCancelCarpoolOrder.setAddress("");
        return passCancelCarpoolOrder;
    }

    /**
     * When not logged in, the request is returned with every field unset; otherwise it names the
     * message to mark as read under user type 1.
     */
    private UpMessageRead initUpMessageRead(String msgId) {
        UpMessageRead upMessageRead = new UpMessageRead();
        if (mLoginInfo != null) {
            upMessageRead.setUserType(1);
            upMessageRead.setUserID(mLoginInfo.getPhone());
            upMessageRead.setToken(mLoginInfo.getToken());
            upMessageRead.setSig("");
            upMessageRead.setMsgId(msgId);
            upMessageRead.setTime(Utils.getUTCTimeStr());
            upMessageRead.setSpeed("");
            upMessageRead.setDirection(1);
            upMessageRead.setLat(0.0);
            upMessageRead.setLng(0.0);
            upMessageRead.setAddress("");
        }
        return upMessageRead;
    }

    /**
     * Asks for system notifications using fixed values (user type 1, roType 3, sNum and eNum 1,
     * empty time range). Nothing is set when not logged in.
     */
    private GetNotifyMessage initGetMessage() {
        GetNotifyMessage getNotifyMessage = new GetNotifyMessage();
        if (mLoginInfo != null) {
            getNotifyMessage.setUserType(1);
            getNotifyMessage.setUserID(mLoginInfo.getPhone());
            getNotifyMessage.setToken(mLoginInfo.getToken());
            getNotifyMessage.setSig("");
            getNotifyMessage.setRoType(3);
            getNotifyMessage.setsTime("");
            getNotifyMessage.seteTime("");
            getNotifyMessage.setsNum(1);
            getNotifyMessage.seteNum(1);
            getNotifyMessage.setTime(Utils.getUTCTimeStr());
            getNotifyMessage.setSpeed("");
            getNotifyMessage.setDirection(1);
            getNotifyMessage.setLat(0.0);
            getNotifyMessage.setLng(0.0);
            getNotifyMessage.setAddress("");
        }
        return getNotifyMessage;
    }

    /**
     * Uses the id passed from the timer message rather than the oid field; in the shown flow they
     * are the same value.
     */
    private GetOrder initOrderState(String oid) {
        GetOrder getOrder = new GetOrder();
        if (mLoginInfo != null) {
            getOrder.setPhone(mLoginInfo.getPhone());
            getOrder.setToken(mLoginInfo.getToken());
            getOrder.setSig("");
            getOrder.setoId(oid);
            getOrder.setTime(Utils.getUTCTimeStr());
            getOrder.setSpeed("");
            getOrder.setDirection(1);
            getOrder.setLat(0.0);
            getOrder.setLng(0.0);
            getOrder.setAddress("");
        }
        return getOrder;
    }

    /**
     * Requests the first page of recommended drivers for this order with the sort shown; the
     * location fields are zero or empty.
     */
    private PassGetCarpoolDriver initPassGetCarpoolDriver() {
        PassGetCarpoolDriver passGetCarpoolDriver = new PassGetCarpoolDriver();
        if (mLoginInfo != null) {
            passGetCarpoolDriver.setPhone(mLoginInfo.getPhone());
            passGetCarpoolDriver.setToken(mLoginInfo.getToken());
        }
        passGetCarpoolDriver.setSig("");
        passGetCarpoolDriver.setOid(oid);
        PassGetCarpoolDriver.Sort sort = new PassGetCarpoolDriver.Sort();
        sort.setMode(1);    //升序
        sort.setType(1);    //距离
        passGetCarpoolDriver.setPage(1);
        passGetCarpoolDriver.setSort(sort);
        passGetCarpoolDriver.setTime(Utils.getUTCTimeStr());
        passGetCarpoolDriver.setDirection(0);
        passGetCarpoolDriver.setSpeed("");
        passGetCarpoolDriver.setLat(0.0);
        passGetCarpoolDriver.setLng(0.0);
        passGetCarpoolDriver.setAddress("");
        return passGetCarpoolDriver;
    }

    /**
     * Does nothing if a timer already exists, so repeated onResume calls never stack pollers. The
     * first tick runs at once, then every 3000 ms on the timer thread, which only posts to
     * mHandler so the requests and UI work happen on the main thread.
     */
    public void startGetOrderTimer(final String oId) {
        if (mGetOrderTimer == null) {
            mGetOrderTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.obj = oId;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            };
            mGetOrderTimer.scheduleAtFixedRate(timerTask, 0, 1000 * 3);
        }
    }

    /**
     * Cancels the task and the timer and nulls both. A cancelled Timer cannot schedule again, so
     * nulling it lets startGetOrderTimer build a fresh one on the next resume.
     */
    public void stopGetOrderTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mGetOrderTimer != null) {
            mGetOrderTimer.cancel();
            mGetOrderTimer = null;
        }
    }

    /**
     * Removes the route line, the start and end markers and both texts, and nulls them. With
     * mStartLabelMarker null, dealorder's checks would draw the markers and route again.
     */
    private void initMap() {
        if (polyLine != null) {
            polyLine.remove();
            polyLine = null;
        }
        if (mStartLabelMarker != null) {
            mStartLabelMarker.remove();
            mStartLabelMarker = null;
        }
        if (mEndLabelMarker != null) {
            mEndLabelMarker.remove();
            mEndLabelMarker = null;
        }

        if (mEndText != null) {
            mEndText.remove();
            mEndText = null;
        }
        if (mStartText != null) {
            mStartText.remove();
            mStartText = null;
        }
    }

    /**
     * Asks the map library for a driving route. The result arrives in the callback, which replaces
     * any existing line with a 20-wide textured polyline through the returned points.
     */
    private void routeSearch(LatLng start, LatLng end) {
        mAnyMap.routeSearch(start, end, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
            @Override
            public void OnRouteSearchResult(List<LatLng> points) {
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.width(20);
                polylineOptions.addAll(points);
                polyLine = mAnyMap.addPolyline(polylineOptions);
                polyLine.setCustomTexture(bitmapDescriptorFactory.fromResource(R.drawable.ic_busstation_line));
            }
        });
    }

    /**
     * Adds flat, centred start and end markers whose icons are inflated views carrying the
     * addresses, requests the route between them, and fits the camera 500 ms later. Setting
     * mStartLabelMarker here is what stops dealorder from calling this again.
     */
    private void processMap() {
        MarkerOptions startLabelMarkerOption = new MarkerOptions();
        startLabelMarkerOption.flat(true);
        startLabelMarkerOption.anchor(0.5f, 0.5f);
        startLabelMarkerOption.position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
        startLabelMarkerOption.icon(bitmapDescriptorFactory.fromView(generateStartView(1, mStartPositionEntity.getAddress())));
        mStartLabelMarker = mAnyMap.addMarker(startLabelMarkerOption);

        MarkerOptions endLabelMarkerOption = new MarkerOptions();
        endLabelMarkerOption.flat(true);
        endLabelMarkerOption.anchor(0.5f, 0.5f);
        endLabelMarkerOption.position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude));
        endLabelMarkerOption.icon(bitmapDescriptorFactory.fromView(generateStartView(2, mEndPositionEntity.getAddress())));
        mEndLabelMarker = mAnyMap.addMarker(endLabelMarkerOption);

        routeSearch(mStartLabelMarker.getPosition(), mEndLabelMarker.getPosition());

        //初始化是展示两个标记,需要给定延迟时间,等待地图渲染完成
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveCamera();
            }
        }, 500);
    }

    /**
     * Inflates the address label without a parent. A null or empty label hides the text; type 1
     * uses the start icon, type 2 the end icon, and any other type keeps the layout's default
     * icon.
     */
    private View generateStartView(int type, String label) {
        View startView = LayoutInflater.from(InterCityPassMapActivity.this).inflate(R.layout.view_map_address, null);
        TextView tvLabel = startView.findViewById(R.id.tv_content);
        ImageView ivLabelIcon = startView.findViewById(R.id.iv_icon);
        if (label == null || StringUtil.isEmptyString(label)) {
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setText(label);
            tvLabel.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            ivLabelIcon.setImageResource(R.drawable.tip_start);
        } else if (type == 2) {
            ivLabelIcon.setImageResource(R.drawable.tip_end);
        }
        return startView;
    }

    /**
     * Builds the bounding box of the two markers from their smaller and larger coordinates. For
     * example, a start at (30.1, 120.5) and an end at (29.9, 121.0) give a southwest corner of
     * (29.9, 120.5) and a northeast corner of (30.1, 121.0).
     */
    private void moveCamera() {
        double minLat, maxLat, minLng, maxLng;
        if (mStartLabelMarker.getPosition().latitude < mEndLabelMarker.getPosition().latitude) {
            minLat = mStartLabelMarker.getPosition().latitude;
            maxLat = mEndLabelMarker.getPosition().latitude;
        } else {
            minLat = mEndLabelMarker.getPosition().latitude;
            maxLat = mStartLabelMarker.getPosition().latitude;
        }
        if (mStartLabelMarker.getPosition().longitude < mEndLabelMarker.getPosition().longitude) {
            minLng = mStartLabelMarker.getPosition().longitude;
            maxLng = mEndLabelMarker.getPosition().longitude;
        } else {
            minLng = mEndLabelMarker.getPosition().longitude;
            maxLng = mStartLabelMarker.getPosition().longitude;
        }
        // Posting to the card view runs after layout, so its measured height is known. The last
        // padding adds that height on top of the 100 dp used on each side, keeping the route clear
        // of the card.
        mCardView.post(new Runnable() {
            @Override
            public void run() {
                //除去卡片高度后，中心展示
                int cardViewHeight = mCardView.getMeasuredHeight();
                mAnyMap.moveCamera(cameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds(
                                new LatLng(minLat, minLng), new LatLng(maxLat, maxLng)), DensityUtils.dip2px(50) * 2,
                        DensityUtils.dip2px(50) * 2, DensityUtils.dip2px(50) * 2,
                        DensityUtils.dip2px(50) * 2 + cardViewHeight));
            }
        });
    }

    /**
     * Polling restarts on every resume, but only when an order id was supplied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        if (!StringUtil.isEmptyString(oid)) {
            startGetOrderTimer(oid);
        }
    }

    /**
     * Stopping the timer here means no status or message requests run while the screen is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapContainerView.onPause();
        stopGetOrderTimer();
    }

    @Override
    public void onDestroy() {
        // Pending handler work, such as the delayed camera move or queued timer messages, is
        // dropped first so it cannot touch the map after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mMapContainerView.onDestroy();
    }

}
