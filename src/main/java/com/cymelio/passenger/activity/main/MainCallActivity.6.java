package com.cymelio.passenger.activity.main;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ChangeAllCityActivity;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.activity.PayActivity;
import com.cymelio.passenger.activity.TripManageActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.update.UpdateManager;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.widget.canceldialog.CancelDialog;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This is the main ride screen. It receives presenter results and location and geocode callbacks,
 * and pushes them to the map and business view controllers.
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener,
        AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    /**
     * This is static, so every instance of this activity shares one preferences helper.
     */
    private static SharedPreferencesUtil mSharedPreferencesUtil;

    private CameraUpdateFactory cameraUpdateFactory;
    private LatLng mMyLocation;
    private PositionEntity currCity;

    private MapContainerView mMapContainerView;
    private AnyMap mAnyMap;

    private int mapHeight;

    private List<Integer> lstBistype = new ArrayList<>();
    private boolean isChangeLocation = true;
    private GetSysCodeResult mGetSysCodeResult;
    private UserPrivilige mUserPrivilige;
    private GetUnfinishOrderListResult getUnfinishOrderListResult;
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;

    private CancelDialog cancelOrderDialog;
    private Order mCurrentOrder;
    private ExpressViewController mExpressViewController;
    private GetOrderState mGetOrderState;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    private MainPresenterImpl mMainPresenterImpl;
    private MapViewController mMapViewController;
    private Marker mPositionMark;
    private RouteTravelViewController mRouteTravelViewController;
    private Marker mStartMark;
    private PositionEntity mStartPositionEntity;
    @BindView(R.id.tvOrderNum)
    TextView mTvOrderNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private PositionEntity mVillagePositionEntity;
    private UpdateManager manager;
    private LenzDialog orderListDialog;
    private boolean isReservation = false;
    private boolean isShowAddr = true;
    private boolean isStartTimer = false;
    private boolean isShowDialog = true;
    private int mBisType = -1;
    private String tempOId = "";
    private int Ugtype = 0;
    private String Upgrade = "";
    private String UpAppVersion = "";
    private boolean isDeal = true;
    private boolean isSynccall = false;


    @Override
    public void onLocationGet(PositionEntity mPositionEntity) {
        super.onLocationGet(mPositionEntity);
        // During a sync call, the base class still receives the fix, but this screen ignores it.
        if (isSynccall) {
            return;
        }
        if (mStartPositionEntity != null) {
            // getAdCode must have at least four characters, or substring throws. If the fix is not
            // in the start's area, the chosen start's coordinates are used instead of the fix.
            if (mPositionEntity.getAdCode().substring(0,4).equals(mStartPositionEntity.getAdCode())) {
                mMyLocation = new LatLng(mPositionEntity.latitue, mPositionEntity.longitude);
            } else {
                mMyLocation = new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude);
            }
        } else {
            mMyLocation = new LatLng(mPositionEntity.latitue, mPositionEntity.longitude);
        }
        // This is posted sticky, so subscribers that register later still get the latest location.
        EventBus.getDefault().postSticky(mMyLocation);
        // Only the first fix sets the city title and runs the city change. After that, city
        // changes come from onRegecodeGet.
        if (currCity == null) {
            currCity = mPositionEntity;
            mTvTitle.setText(currCity.getCity());
            processChangeCity();
        }
        // The keys are spelled "locaion" and "locaioninfo". Readers must use exactly the same
        // strings.
        mSharedPreferencesUtil.putObjectWithGson("locaion", mMyLocation);
        mSharedPreferencesUtil.putObjectWithGson("locaioninfo", mPositionEntity);
        setViewControllerLocation();

        // The camera moves only on the first fix after isChangeLocation is set. Later fixes only
        // move the markers.
        if (isChangeLocation) {
            isChangeLocation = false;
            CameraUpdate update = cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL);
            mAnyMap.animateCamera(update);

            if (mStartMark != null) {
                mStartMark.setPosition(mMyLocation);
                //只在等待接单的页面设置中心点
                if (mCurrentOrder != null && mCurrentOrder.getOrderState() < 1) {
                    // The start marker is pinned to the map's centre pixel. mapHeight records half
                    // the container height.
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



    @Override
    public void onRegecodeGet(PositionEntity mPositionEntity) {

        // While isSynccall is set, the stored start is kept. The code below then uses the earlier
        // start entity.
        if(!isSynccall){
            mStartPositionEntity = mPositionEntity;
            mVillagePositionEntity = mPositionEntity;
            if (StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                mStartPositionEntity.setAddress(getResources().getString(R.string.current_position));
            }
        }

        // Business type 21 does not take the geocoded start. Type 31 also needs its route
        // requested again.
        if (mBisType != 21) {
            setViewControllerStart(mStartPositionEntity);
            setViewControllerInteracte(4, null);
        }
        if (mBisType == 31) {
            mExpressViewController.requestRoute();
        }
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
        // mCurrentOrder must be non-null here. The city title changes only while the order state
        // is below zero.
        if (mCurrentOrder.getOrderState() < 0) {
            // Cities are compared on the first four characters of the area code. For example,
            // "350203" becomes "3502", and a code of four or fewer characters is used whole.
            String currAdcode = currCity == null ? null : (currCity.getAdCode().length()>4?currCity.getAdCode().substring(0,4):currCity.getAdCode());
            String pojoAdcode = mPositionEntity.getAdCode().length()>4?mPositionEntity.getAdCode().substring(0,4):mPositionEntity.getAdCode();
            if (currCity == null || !StringUtil.isEqualsString(currAdcode, pojoAdcode)) {
                currCity = mPositionEntity;
                mTvTitle.setText(mPositionEntity.getCity());
                processChangeCity();
            }
        }
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        // Failures re-enable the title so the city picker can be opened again.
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
     * This is a linear scan of lstBistype. It returns false when the list is empty.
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
    @Override
    public void getUserPriviligeResult(UserPrivilige mUserPrivilige) {
        // The parameter shadows the field. The field is first loaded from preferences and is
        // replaced only when the new result is non-null and has menus, so the cached value is the
        // fallback.
        this.mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);

        if (mUserPrivilige != null && mUserPrivilige.getMenus() != null && mUserPrivilige != null) {
            // Error 242 with no message resets the modules to the default one. Error 242 with a
            // message only shows that message.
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
        // always get the value in use.
        mSharedPreferencesUtil.putObjectWithGson("UserPrivilige", this.mUserPrivilige);
        EventBus.getDefault().postSticky(this.mUserPrivilige);
        setViewControllerUserPrivilige(this.mUserPrivilige);
        processUserPrivilige();

        // With no default module, the reservation reset and setModule below are skipped.
        if (StringUtil.isEmptyString(this.mUserPrivilige.getDefault()) ) {
            return;
        }
            int curBsitype = Bistype.getDefaultModule();
            // If the default does not parse as an integer, the exception is swallowed and
            // curBsitype keeps the default module.
            try {
                curBsitype = Integer.parseInt(this.mUserPrivilige.getDefault());
                isExistFromUserPrivilige(curBsitype);

            } catch (Exception e) {
            }

        // Leaving reservation mode restores the person icon on the back button.
        if (isReservation) {
            isReservation = false;
            mIbBack.setImageResource(R.drawable.ic_person_selector);
        }
        setModule(mBisType);
    }

    /**
     * 获取待执行订单列表
     * @param mGetUnfinishOrderListResult
     */
    @Override
    public void getExecutingOrderListResult(GetUnfinishOrderListResult mGetUnfinishOrderListResult) {
        getUnfinishOrderListResult = mGetUnfinishOrderListResult;
        // On an error code, the badge is hidden and the controllers get zero orders.
        if (mGetUnfinishOrderListResult.getErrNo() != 0){
            UiUtils.setGone(mLlOrderNum);
            setViewControllerNum(0);
            return;
        }

        if (mGetUnfinishOrderListResult.getErrNo() == 0) {

            //只有当前业务有效订单才弹框
            boolean isHaveCurBisType = false;
            // The dialog is offered only when an order matches the current business type. The loop
            // bound comes from getUnfinishOrder but it indexes getOrders directly.
            for (int j = 0; j < getUnfinishOrder(mGetUnfinishOrderListResult).size(); j++) {
                if (mGetUnfinishOrderListResult.getOrders().get(j).getBisType() == mBisType){
                    isHaveCurBisType =true;
                }
            }
            if(!isHaveCurBisType) {
                return;
            }


            // The dialog is built once, so its text keeps the order count from the first build.
            // Later results do not update that text.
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
                        // This reads the field, so the list opened is the latest result, not the
                        // one seen when the dialog was built.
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
                // Before the timer starts, one order is enough to show the badge. While it runs,
                // the badge needs more than one.
                if (!isStartTimer) {

                    if (getUnfinishOrder(mGetUnfinishOrderListResult).size() > 0) {
                        // The dialog opens at most once until isShowDialog is set true again. An
                        // empty list also turns it off.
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

    private LenzDialog dlgNoPay;
    private boolean isExsistNoPay = false;

    @Override
    public void getNoPayOrderListResult(GetAllOrderListResult mGetAllOrderListResult) {
        if (mGetAllOrderListResult.getErrNo() == 0 && mGetAllOrderListResult.getOrders() != null && mGetAllOrderListResult.getOrders().size() != 0) {
                if (mGetAllOrderListResult.getOrders() != null && mGetAllOrderListResult.getOrders().size() != 0) {

                    isExsistNoPay = false;
                    for (GetAllOrderListResult.Orders order: mGetAllOrderListResult.getOrders()) {

                        // Type 32 counts as unpaid at status 1. Every other type counts as unpaid
                        // at status 6. The first match ends the scan.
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
                    // A new dialog is built on every result that has an unpaid order.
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

        if (getOrderState.getErrNo() != 0) {
            return;
        } else if (getOrderState.getErrNo() == 0) {
            if (mGetOrderState != null && getOrderState != null) {
                // A refresh happens only when the status differs from the previous result. The
                // first result after start never triggers one.
                if (getOrderState.getStatus() != mGetOrderState.getStatus()) {
                    refreshUpView();
                }
            }
            mGetOrderState = getOrderState;
            // cancelExpressBusOrderResult clears isDeal, so the next successful state result skips
            // dealOrder once. The flag is then restored for later results.
            if (isDeal) {
                dealOrder(getOrderState);
            }
            if (!isDeal) {
                isDeal = true;
            }
        }



        if (getOrderState != null && getOrderState.getErrNo() == 0 ) {
                EventBus.getDefault().postSticky(getOrderState);
                // When a deposit is due, the order id is kept in tempOId before order info is
                // requested for it.
                if(getOrderState.getPayDeposit() == 1){
                    tempOId = getOrderState.getOId();
                    mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(tempOId));
                }
        }




            // Statuses 100, 101 and 102 hide the call-customer view if it is showing.
            if(getOrderState != null && (getOrderState.getStatus() == 102 || getOrderState.getStatus() == 101 || getOrderState.getStatus() == 100)) {
                if(mMapViewController.isCallCutomerStatus()){
                    mMapViewController.setCallCutomerGone();
                }
            }

    }

    @Override
    public void getExpressBusOrderResult(GetExpressBusOrderResult mGetExspressBusOrderResult) {

        if (mGetExspressBusOrderResult.getErrNo() != 0) {
            return;
        }  else {
            dealExpressOrder(mGetExspressBusOrderResult);
        }
    }


    @Override
    public void cancelExpressBusOrderResult(LoginInfoResult loginInfoResult) {
        // Error 241 means the token was rejected, so the user is sent to log in. Any other nonzero
        // code keeps the cancel dialog open.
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
        // These two steps suppress the next dealOrder call and then reset the screen's order.
        isDeal = false;
        initalOrder();
    }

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
        // Request code 40 identifies the city picker result.
        startActivityForResult(intent, 40);
    }

    @Override
    public void getSysCode(GetSysCodeResult mGetSysCodeResult) {

        if (mGetSysCodeResult.getErrNo() != 0) {

            // A failed request shows the dialog only when no system codes were loaded earlier.
            if (this.mGetSysCodeResult == null){
                showSysCodeDialog();
            }
        } else {
            // Codes are cached and posted before the version check and the view controllers read
            // them.
            mSharedPreferencesUtil.putObjectWithGson("SYSCODE", mGetSysCodeResult);
            this.mGetSysCodeResult = mGetSysCodeResult;
            EventBus.getDefault().postSticky(mGetSysCodeResult);
            processSysCode();
            //检查版本更新
            manager.checkVersion(Ugtype, Upgrade, UpAppVersion);
            setViewControllerSysCode();

        }
    }

    @Override
    public void getCustomRouteOrderCharge(GetCustomRouteOrderChargeResult mGetCustomRouteOrderChargeResult) {
        if (mGetCustomRouteOrderChargeResult.getErrNo() != 0) {
            UiUtils.show(this,getResources().getString(R.string.get_fee_fail));
            return;
        }
        // The charge result is kept because getCustomRouteOrderInfo needs it. That handler shows a
        // failure if this is still null.
        getCustomRouteOrderChargeResult = mGetCustomRouteOrderChargeResult;
        mMainPresenterImpl.loadGetCustomRouteOrderInfo(
                initCustomRouteOrderInfo(mGetCustomRouteOrderChargeResult.getOId()));


    }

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
                // The order info, charge and charge details are posted sticky before the pay
                // screen opens, so it can read them at start.
                EventBus.getDefault().postSticky(mGetCustomRouteOrderInfoResult);
                EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);

                if (getCustomRouteOrderChargeResult.getChargeDetis() != null) {
                    EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                }
                // PayActivity is started only if it is not already open. This screen then
                // finishes.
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


    @Override
    public void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult mPassGetCarpoolOrderInfoResult) {
        // A null result or one with no order info only shows a tip.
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
}
