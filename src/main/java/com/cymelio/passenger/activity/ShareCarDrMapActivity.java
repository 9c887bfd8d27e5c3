/*
 * Lets a driver follow one passenger's order within a carpool trip. onCreate fills in the
 * passenger's name, passenger count, time, fare and addresses from the "trip" extra, and puts
 * start and end markers on the map. While the activity is resumed, a Timer asks for the order
 * status every 3 seconds through mHandler. Each answer goes to showStatus, which sets the title,
 * the tip and which actions are shown. Confirming pick-up triggers an immediate status check, and
 * a successful cancel closes the screen.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassCancelCarpoolOrder;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderStatusResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 车主的顺风车行程中的一位乘客（"oid"、"trip" = TripBean、"orders" = DrGetRideTripInfoResult）：
 * 地图上的上下车点、乘客和费用；接到乘客后车主确认上车，上车前可以取消这位乘客的订单。
 * 每 3 秒查一次这个订单的状态。
 */
public class ShareCarDrMapActivity extends PassengerBackableActivity {
    private TextView tvTip;
    private Button btnUp;
    /**
     * The order id sent with every status, pick-up and cancel request. If it is empty or missing,
     * polling never starts.
     */
    private String oid;
    private TripBean trip;
    private MapContainerView mMapContainerView;
    /**
     * The last status passed to showStatus.
     */
    private int status;

    /**
     * Non-null only between onResume and onPause; the null check in onResume stops a second timer
     * from starting.
     */
    private Timer mTimer;
    /**
     * Created on the main thread, so messages sent from the Timer thread run the status request
     * there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHttpRequestTask.requestDrGetRideOrderStatus(initGetOrder());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecardrmap);
        // Starts with the status-2 title until the first status arrives.
        setTitle(getString(R.string.sharecar_wait_go));
        oid = getIntent().getStringExtra("oid");
        trip = (TripBean) getIntent().getSerializableExtra("trip");
        tvTip = findViewById(R.id.tvTip);
        btnUp = findViewById(R.id.btnUp);
        mMapContainerView = MapUtil.getMapView(Common.mapType, this);
        ((FrameLayout) findViewById(R.id.mapviewcontainer)).addView(mMapContainerView);
        // The map view receives the activity's lifecycle calls here and in onResume, onPause and
        // onDestroy.
        mMapContainerView.onCreate(savedInstanceState);
        // Without a trip, the text views and map stay empty, but the order id alone still drives
        // polling and the actions.
        if (trip != null) {
            ((TextView) findViewById(R.id.tvName)).setText(trip.getName());
            ((TextView) findViewById(R.id.tvNum)).setText(trip.getPassNum() + getString(R.string.preson));
            ((TextView) findViewById(R.id.tvTime)).setText(Utils.UTC2Local(trip.getTime()));
            ((TextView) findViewById(R.id.tvAmount)).setText(trip.getAmount() + getString(R.string.uint));
            AnyMap map = mMapContainerView.getAnyMap();
            BitmapDescriptorFactory icons = mMapContainerView.getBitmapDescriptorFactory();
            if (trip.getStartPositionEntity() != null) {
                ((TextView) findViewById(R.id.tvStart)).setText(trip.getStartPositionEntity().getAddress());
                map.addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(icons.fromResource(R.drawable.tip_start))
                        .position(new LatLng(trip.getStartPositionEntity().latitue, trip.getStartPositionEntity().longitude)));
            }
            if (trip.getEndPositionEntity() != null) {
                ((TextView) findViewById(R.id.tvEnd)).setText(trip.getEndPositionEntity().getAddress());
                map.addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(icons.fromResource(R.drawable.tip_end))
                        .position(new LatLng(trip.getEndPositionEntity().latitue, trip.getEndPositionEntity().longitude)));
            }
        }
        findViewById(R.id.ivCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling is skipped when there is no trip or no phone number.
                if (trip != null && !StringUtil.isEmptyString(trip.getPhone())) {
                    Utils.shouldCallPhone(ShareCarDrMapActivity.this, trip.getPhone());
                }
            }
        });
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same order fields as the status query.
                mHttpRequestTask.requestDrConfirmRideUp(initGetOrder());
            }
        });
        // The right-hand title text acts as the cancel button.
        setRightTextContent(getString(R.string.sharingcar_cancel));
        setRightTextColor(getResources().getColor(R.color.blue_nor));
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while visible; showStatus hides it once the status reaches 3.
                if (v.getVisibility() == View.VISIBLE) {
                    PassCancelCarpoolOrder cancel = new PassCancelCarpoolOrder();
                    if (mLoginInfo != null) {
                        cancel.setPhone(mLoginInfo.getPhone());
                        cancel.setToken(mLoginInfo.getToken());
                    }
                    cancel.setSig("");
                    cancel.setOid(oid);
                    cancel.setReason(1);
                    cancel.setDesc(getString(R.string.sharecar_pass_cancelreason));
                    cancel.setTime(Utils.getUTCTimeStr());
                    cancel.setSpeed("");
                    cancel.setAddress("");
                    mHttpRequestTask.requestDrCancelRideOrder(cancel);
                }
            }
        });
    }

    /**
     * Builds a fresh request on each call so the time field is current. Phone and token are left
     * unset when not logged in.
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

    /** 2 去接乘客，3 行程中，6 乘客待支付，100 已完成，101 / 102 失效或取消 */
    private void showStatus(int status) {
        this.status = status;
        // The pick-up button is hidden first and shown only for status 2. Unknown statuses leave
        // the title and tip unchanged but still hide the button.
        UiUtils.setGone(btnUp);
        // Cancel is offered only below 3: for example, status 2 shows it and status 3 (in trip)
        // hides it.
        setRightTextVisibility(status < 3 ? View.VISIBLE : View.GONE);
        switch (status) {
            case 2:
                setTitle(getString(R.string.sharecar_wait_go));
                tvTip.setText(R.string.rides_dr_pick_up);
                UiUtils.setVisible(btnUp);
                break;
            case 3:
                setTitle(getString(R.string.sharecar_triping));
                tvTip.setText(R.string.rides_dr_in_trip);
                break;
            case 6:
                setTitle(getString(R.string.sharecar_arrive_tip1));
                tvTip.setText(R.string.rides_dr_to_pay);
                break;
            case 100:
                setTitle(getString(R.string.orderstate7));
                tvTip.setText(R.string.rides_dr_done);
                break;
            case 101:
                setTitle(getString(R.string.orderstate9));
                tvTip.setText(R.string.inter_city_trip_detail_tip101);
                break;
            case 102:
                setTitle(getString(R.string.orderstate8));
                tvTip.setText(R.string.inter_city_trip_detail_tip102);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        switch (code) {
            case UI_REQUEST_DrGetRideOrderStatus:
                PassGetCarpoolOrderStatusResult state = JsonUtil.fromJson(result, PassGetCarpoolOrderStatusResult.class);
                // A non-zero error number is ignored, and the next tick tries again.
                if (state.getErrNo() == 0) {
                    showStatus(state.getStatus());
                }
                break;
            case UI_REQUEST_DrConfirmRideUp:
            // Both answers share the Result shape and are told apart by code below.
            case UI_REQUEST_DrCancelRideOrder:
                Result answer = JsonUtil.fromJson(result, Result.class);
                // Errors show the server's message, or the network error text when that message is
                // empty.
                if (answer.getErrNo() != 0) {
                    UiUtils.show(this, StringUtil.isEmptyString(answer.getMsg()) ? getString(R.string.net_err) : answer.getMsg());
                } else if (code == RequestCode.UI_REQUEST_DrCancelRideOrder) {
                    UiUtils.show(this, getString(R.string.sharingcar_cancel_success));
                    // A successful cancel closes the screen; onPause then stops the timer.
                    finish();
                } else {
                    // After a confirmed pick-up, polls at once so the new status shows without
                    // waiting for the next tick.
                    mHandler.sendEmptyMessage(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        if (!StringUtil.isEmptyString(oid) && mTimer == null) {
            mTimer = new Timer();
            // The first run has no delay, then one runs every 3000 ms.
            mTimer.scheduleAtFixedRate(new TimerTask() {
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
        // Stopping here means no status polling while the screen is in the background; onResume
        // starts a new timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destroy on to the map view after the base class's cleanup.
        mMapContainerView.onDestroy();
    }
}
