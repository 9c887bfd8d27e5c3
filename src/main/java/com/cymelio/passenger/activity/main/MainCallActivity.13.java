package com.cymelio.passenger.activity.main;

import android.view.View;

import com.flyco.dialog.entity.DialogMenuItem;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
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
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.canceldialog.CancelDialog;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.List;

public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener,
        AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    /**
     * Car markers on the map, one per driver. Each marker's title holds the driver pid and is the
     * key used to match later updates.
     */
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private Marker mPositionMark;
    private ArrayList<Marker> mDriverMarkerList = new ArrayList<>();
    /**
     * Pids of the markers in mDriverMarkerList. It is rebuilt from the marker titles on each draw,
     * so it is only in step with the markers right after that rebuild.
     */
    private ArrayList<String> mDriverMarkerPidList = new ArrayList<>();
    private ArrayList<DialogMenuItem> mMenuItems;
    /**
     * Pids of the drivers kept from the latest nearby-driver result. The marker diff compares this
     * list against mDriverMarkerPidList.
     */
    private ArrayList<String> mPidList = new ArrayList<>();
    private CancelDialog cancelOrderDialog;
    private GetSysCodeResult.Codes codes;
    private GetSysCodeResult mGetSysCodeResult;
    private MainPresenterImpl mMainPresenterImpl;
    private int mArriveTime = 0;
    private AnyMap mAnyMap;
    /**
     * Cancel reason sent to the server, counted from 1. It is the dialog position plus one.
     */
    private int mCancelOrderType = 1;
    private String mCancelOrderDesc;
    private Order mCurrentOrder;
    /**
     * Stays -1 until a business type is assigned. Request builders that call setBistype send
     * whatever value it holds at build time.
     */
    private int mBisType = -1;
    /**
     * Order id captured when the cancel dialog is confirmed. initCancelOrder reads this, not
     * mCurrentOrder.
     */
    private String tempOId = "";
    private Marker mStartMark;
    private Polyline polyLine;



    /**
     * Dereferences mCurrentOrder when logged in, so a current order must exist before an alarm is
     * built. With no login the bean comes back with no fields set.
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
     * Reads the cancel state set by the dialog's confirm handler: tempOId, mCancelOrderType and
     * mCancelOrderDesc. Call it only after those are assigned.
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
     * These request builders share one pattern. Credentials come from mLoginInfo, and the
     * signature, speed, position and address are sent as empty or zero. If there is no login, the
     * bean is returned unfilled.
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
     * A range of 0 to 0 and empty start and end times are sent as given. The meaning of those
     * values is decided by the server.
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
            // Start and end number are both 1, so this requests a single-entry range.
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
     * Same bean as initGetCustomRouteOrderResult. This variant also sends the current mBisType.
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

    /**
     * Unlike most builders here, only phone and token depend on login. The remaining fields are
     * filled even when mLoginInfo is null.
     */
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
     * Opens a progress dialog as a side effect of building the request. Whoever handles the
     * response has to dismiss it.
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
     * With no login, a fresh bean with no fields set is returned rather than one with defaults.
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

    /**
     * Optcode and user type are set regardless of login. Only the user id and token need
     * mLoginInfo.
     */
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
        // Direction is 0 here, while the other builders send 1.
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

        // The callback replaces any earlier route, so at most one polyline from this method is on
        // the map.
        mAnyMap.routeSearch(latLng1, latLng2, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
            @Override
            public void OnRouteSearchResult(List<LatLng> lineLatLngs) {
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;

                }
                PolylineOptions co = new PolylineOptions();
                // The width is given as 16 dp and converted to pixels, so the line looks the same
                // on any screen density.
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
        // Results with a non-zero error number leave the markers and mArriveTime untouched. The
        // z-order step at the end still runs.
        if (mGetRangeDriverInfoResult.getErrNo() == 0) {
            MainCallActivity.this.mArriveTime = mGetRangeDriverInfoResult.getArriveTime();
            if (mGetRangeDriverInfoResult.getDrivers() != null) {
                List<GetRangeDriverInfoResult.Drivers> mDriverses = new ArrayList<>();
                // Drivers are filtered by card type only while the current order is in state 0.
                // Otherwise every returned driver is shown.
                if (mCurrentOrder != null && mCurrentOrder.getOrderState() == 0) {
                    List<GetRangeDriverInfoResult.Drivers> mdrivers = mGetRangeDriverInfoResult.getDrivers();
                    for (int i = 0; i < mdrivers.size(); i++) {
                        // Empty card types are skipped before parsing. A non-numeric value would
                        // make Integer.parseInt throw NumberFormatException.
                        if (!mdrivers.get(i).getCardType().isEmpty()) {
                            if (Integer.parseInt(mdrivers.get(i).getCardType()) == cardtype) {
                                mDriverses.add(mdrivers.get(i));
                            }
                        }

                    }

                } else {
                    mDriverses.addAll(mGetRangeDriverInfoResult.getDrivers());
                }

                // mPidList must reflect this result before processDiffCar runs, because the diff
                // is computed from it.
                mPidList.clear();
                for (GetRangeDriverInfoResult.Drivers mDriverBase : mDriverses) {
                    mPidList.add(mDriverBase.getPid());
                }
                // Rebuilt from the marker titles so the diff sees exactly the markers now on the
                // map.
                mDriverMarkerPidList.clear();
                //已有集合
                for (Marker mLatLng : mDriverMarkerList) {
                    mDriverMarkerPidList.add(mLatLng.getTitle());
                }
                // On the first draw there is nothing to diff against. One marker is added per
                // driver, titled with its pid.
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
                    // Existing markers are moved to the new driver positions. Drivers with no
                    // marker are not handled here; processDiffCar adds them.
                    for (GetRangeDriverInfoResult.Drivers mDriverBase1 : mDriverses) {
                        for (Marker mLatLng : mDriverMarkerList) {
                            if (StringUtil.isEqualsString(mLatLng.getTitle(), mDriverBase1.getPid())) {
                                //动画移动
                                LatLng latLng = new LatLng(mDriverBase1.getLat(), mDriverBase1.getLng());
                                double distance = MapUtil.getDistance(mLatLng.getPosition(), latLng);
                                // Moves of 10 or less, as measured by MapUtil.getDistance, are
                                // ignored so small position jitter does not start an animation.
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
        // Raises the position marker and then the start marker above the car markers. The start
        // marker is raised last, so it ends up on top.
        if (mStartMark != null) {
            mPositionMark.setToTop();
            mStartMark.setToTop();
        }

    }

    /**
     * Syncs markers with the latest driver set. Pids in mPidList without a marker get a new
     * marker. Markers whose title is no longer in mPidList are removed from the map and the list.
     * Example: with markers for A and B and the new set B and C, C is added and A is removed.
     */
    private void processDiffCar(List<GetRangeDriverInfoResult.Drivers> mDriverBases) {
        List<String> mPidList1 = new ArrayList<>();
        List<String> mPidList2 = new ArrayList<>();
        //增加
        mPidList1.addAll(mPidList);
        mPidList2.addAll(mDriverMarkerPidList);
        // Set difference new minus existing. removeAll drops every occurrence of each matched pid.
        mPidList1.removeAll(mPidList2);
        for (String id : mPidList1) {
            for (GetRangeDriverInfoResult.Drivers mDriverBase : mDriverBases) {
                if (StringUtil.isEqualsString(id, mDriverBase.getPid())) {
                    // The pid list is appended together with the marker so later lookups within
                    // this pass see the new marker.
                    mDriverMarkerPidList.add(mDriverBase.getPid());
                    mDriverMarkerList.add(mAnyMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType)))
                            .title(mDriverBase.getPid())
                            .position(new LatLng(mDriverBase.getLat(), mDriverBase.getLng()))));
                }
            }
        }

        // The two scratch lists are reused for the removal pass, so they must be emptied first.
        mPidList1.clear();
        mPidList2.clear();

        //删除
        mPidList1.addAll(mPidList);
        mPidList2.addAll(mDriverMarkerPidList);
        // Set difference existing minus new, giving the pids whose markers should go.
        mPidList2.removeAll(mPidList1);
        for (String id : mPidList2) {
            for (int i = 0; i < mDriverMarkerList.size(); i++) {
                if (StringUtil.isEqualsString(id, mDriverMarkerList.get(i).getTitle())) {
                    // Removes the marker from the map before dropping it from the list. Removing
                    // it only from the list would leave it drawn.
                    mDriverMarkerList.get(i).remove();
                    mDriverMarkerList.remove(i);
                }
            }

        }

    }

    /**
     * Takes every car marker off the map and empties both marker lists, so the next draw takes the
     * first-draw path.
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




    private void initCancelDialog() {
        mMenuItems = new ArrayList<>();
        // Reasons come from system codes of type HYDZ_CANCELTYPE whose expand field has "0" as its
        // first comma-separated value. Codes with an empty expand are skipped.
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
        // If no code qualifies, the five built-in reasons are used, so the list is never empty and
        // mMenuItems.get(0) below cannot fail.
        if (mMenuItems.size() == 0) {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason1), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason5), 0));

        }
        // Defaults to the first reason so the cancel state is filled even before the user picks
        // one.
        mCancelOrderType = 1;
        mCancelOrderDesc = mMenuItems.get(0).mOperName;
        cancelOrderDialog = new CancelDialog(MainCallActivity.this, mMenuItems)
                .builder()
                .setTitle(getResources().getString(R.string.cancel_reason6))
                .setPositiveButton(getString(R.string.confirm), new CancelDialog.ItemOnClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Captures the order id when the user confirms, then builds and sends the
                        // cancel request with the chosen reason.
                        tempOId = mCurrentOrder.getOid();
                        mCancelOrderType = position + 1;
                        mCancelOrderDesc = mMenuItems.get(position).mOperName;
                        mMainPresenterImpl.loadCancelOrder(initCancelOrder());
                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                    @Override

                    public void onClick(View view) {

                        // Only closes the dialog. No cancel state is changed.
                        cancelOrderDialog.dismiss();


                    }

                })
                .setCancelable(false);

    }

}
