package com.cymelio.passenger.activity.main;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.telnetro.android.utils.CommonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.adlibrary.AdManager;
import com.telnetro.android.widget.adlibrary.bean.AdInfo;
import com.telnetro.android.widget.adlibrary.transformer.DepthPageTransformer;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.update.UpdateManager;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.widget.MoreOperPopupWindow;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Main passenger screen. It shows the business modules granted to the user, draws the start marker
 * on the map, and switches between the idle state and an order in progress.
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View,
        ModulePopOnClickListener, ViewController.OnViewControllerChangeListener,
        AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    @BindView(R.id.iv_tip)
    ImageView mIvTip;

    @BindView(R.id.llMainBottom)
    LinearLayout mLlMainBottom;

    @BindView(R.id.mapBottomView)
    View mapBottomView;
    private MapViewController mMapViewController;
    private RegularBusViewController mRegularBusViewController;
    private MoreOperPopupWindow mMoreOperPopupWindow;
    private List<Integer> lstBistype = new ArrayList<>();
    private String mTitle;
    private boolean isChangeGenerate = true;
    private Order mCurrentOrder;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    private PositionEntity currCity;
    private ArrayList<DialogMenuItem> mMenuItems;
    private Marker mStartMark;
    private Marker mPositionMark;
    private Marker mDriverMark;
    private Marker mStartLabelMarker;
    private Marker mEndLabelMarker;
    private Text mStartText;
    private Text mEndText;
    private Polyline polyLine;
    private AnyMap mAnyMap;
    private MapContainerView mMapContainerView;
    private SensorEventHelper mSensorHelper;
    private View icon_marker;
    private ImageView image_mark;
    private LenzDialog dlgPw;
    private LenzDialog dlgReservation;
    private GetUnfinishOrderListResult getUnfinishOrderListResult;
    private boolean isMoveCamera = true;
    private boolean isStopDriver2Start;
    private boolean isStopStart2End;
    private int isTaxi;
    private RegeocodeTask mRegeocodeTask;
    private LatLng mMyLocation;

    private int mapHeight;
    private ExpressViewController mExpressViewController;
    private int mBisType = -1;
    private int mOverTime = 0;
    private int searchStatus = -1;
    private String mCancelOrderDesc;
    private int mCancelOrderType = 1;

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

    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;

    @BindView(R.id.tvOrderNum)
    TextView mTvOrderNum;

    private PositionEntity mEndPositionEntity;

    private UpdateManager manager;

    /**
     * Maps a business type to the bottom-bar slot that shows it. A type with no slot, such as the
     * fifth and later types when there are more than five, has no entry here.
     */
    private Map<Integer, LinearLayout> lstModuleView = new HashMap<>();
    private UserPrivilige mUserPrivilige;

    private boolean isContinueTimer = false;

    private boolean isSynccall = false;
    private int tempTime;

    private boolean isRelayOrder = false;

    boolean isMap = false;

    private List<String> listBistypeFiveName = new ArrayList<>();

    private List<String> mCodes = new ArrayList<>();

    private volatile int count;

    private static SharedPreferencesUtil mSharedPreferencesUtil;
    private String tempOId="";

    /**
     * Only entries with infotype 2 are used. Display types 1, 2 and 3 go to their lists, and any
     * other type is dropped. advs must be non-null, and the static preferences helper must be set
     * before this runs. When nothing is chosen, no dialog opens.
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
        // The flag is cleared before the ads are picked, so homepage ads appear only on the very
        // first launch. Every later call takes the else branch.
        if (mSharedPreferencesUtil.getBoolean(
                "isFirst", true)) {

            mSharedPreferencesUtil.putBoolean(
                    "isFirst", false);
            if (homepageList.size() != 0) {
                launchList.addAll(homepageList);
            } else if (orderList.size() != 0) {
                // Order ads appear at most once per day. adTime records when they were last shown,
                // and once that is today, deposit ads are used instead.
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
     * The three lists are cleared first so that each call rebuilds them from the current
     * privileges and login rather than adding to old contents.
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
     * Hides every slot and rebuilds the type-to-slot map from lstBistype. The list must already be
     * filled, which processUserPrivilige does.
     */
    private void generareModule() {

        UiUtils.setGone(llModule1, llModule2, llModule3,
                llCenterModule, llModule4, llModule5);
        lstModuleView.clear();

        //如果只有一个模块，爽快下单
        if (lstBistype.size() == 1) {
            UiUtils.setGone(mLlMainBottom, mapBottomView);
            adjustModule(70, 0);
            changeBottomIcon(lstBistype.get(0), "");
        } else {
            UiUtils.setVisible(mLlMainBottom);
            // With more than five modules, slot 3 gives way to the centre module. Only the first
            // four types get slots (1, 2, 4, 5), and the rest are reached through the centre
            // module.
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
                // An empty list matches no case. The bar is then visible with every slot hidden.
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

            // If the current type has a slot, clicking it reselects it through that slot's own
            // listener. Otherwise, as with -1 or an unslotted type, the centre module is updated
            // instead.
            if (lstModuleView.get(mBisType) != null) {
                lstModuleView.get(mBisType).performClick();
            } else {
                changeCenterModule(mBisType, "");
            }
        }

    }


    /**
     * Switches the screen to a placed order. mCurrentOrder must already hold the start coordinates
     * and order id. Type 31 uses the express controller and express polling, and every other type
     * uses the map controller, the call-car timer and order polling.
     */
    private void processOrder() {
        mOverTime = 0;
        // The timeout stays 0 when privileges or this type's module are not loaded.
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

        dlgPw = null;
        dlgReservation = null;

        // The old start marker is removed before initStartMarker adds a new one. Otherwise two
        // start markers would stay on the map.
        if (mStartMark != null) {
            mStartMark.remove();
        }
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


    /**
     * Removes the start and end texts and label markers and nulls them, so a second call does
     * nothing.
     */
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
     * Returns the screen to the idle state after an order ends or is cancelled. Timers stop first,
     * except that order polling keeps running while isContinueTimer is set.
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

        if(mLoginInfo!=null){
            // The badge is hidden when logged out or when there are no unfinished orders.
            // Otherwise the count sits between two strings, for example you_have + 3 + you_have1.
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
        // The cancel reason defaults to the first menu item, but only once the menu has been
        // loaded.
        if (mMenuItems != null && mMenuItems.size() != 0) {
            mCancelOrderDesc = mMenuItems.get(0).mOperName;
        }
        setRightTextGone();
        setTitle(mTitle);


        //取消订单更新VC
        mExpressViewController.initOrderInfo();
        mMapViewController.initOrder();
        // isChangeGenerate starts true, so the first call keeps the end point and interaction.
        // Every later call clears them.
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
            mPositionMark.remove();
            mSensorHelper.setCurrentMarker(null);
        }
        // Without a live fix, the last location saved in preferences is used. If neither exists,
        // the markers are not redrawn.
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
        // The empty order is posted as sticky, so subscribers that register later still receive
        // it. This replaces any order they held.
        EventBus.getDefault().postSticky(new Order());
        mCurrentOrder = new Order();
        mCurrentOrder.setOrderState(-1);
        // Privileges are rebuilt before setModule so that the module lists match the current
        // login.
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
        // The pin is horizontally centred. Its height is mapHeight once that is known, otherwise
        // half the container. For example, a 1080×1920 container with no mapHeight gives the pixel
        // position (540, 960).
        if (mapHeight != 0) {
            mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mapHeight);
        } else {
            mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
        }
        // Reverse-geocodes the current location to fill in the start address. This is skipped when
        // isSynccall is set.
        if (!isSynccall && mMyLocation != null) {
            mRegeocodeTask.search(mMyLocation.latitude, mMyLocation.longitude);
        }

    }




    /**
     * 绘制起点
     */
    private void initStartMarker() {

        // When isSynccall is set, no marker is created and mStartMark keeps its previous value.
        if(isSynccall)
            return;
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.flat(true);
        // The bottom-centre of the icon sits on the coordinate, so the pin tip marks the point.
        // mMyLocation must be non-null here.
        markerOption.anchor(0.5f, 1.0f);
        markerOption.position(new LatLng(mMyLocation.latitude,mMyLocation.longitude));
        icon_marker = getLayoutInflater().inflate(R.layout.icon_marker_location, null);
        image_mark = (ImageView) icon_marker.findViewById(R.id.image_mark);
        markerOption.icon(bitmapDescriptorFactory.fromBitmap(convertViewToBitmap(icon_marker)));
        mStartMark =  mAnyMap.addMarker(markerOption);
        mStartMark.showInfoWindow();
    }

    /**
     * Type 1 shows the start icon and type 2 the end icon. Any other type keeps the layout's
     * default. Null or empty content hides the text.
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
        // Does nothing when logged out. sNum and eNum bound the range of orders requested, and the
        // time is sent as a UTC string.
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

}
