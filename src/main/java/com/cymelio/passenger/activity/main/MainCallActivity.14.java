package com.cymelio.passenger.activity.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RentViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.viewcontroller.ServiceViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.cymelio.passenger.widget.MoreOperPopupWindow;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import org.greenrobot.eventbus.EventBus;

public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    /**
     * Static, so shared across instances. Logout clears stored info only when it is set.
     */
    private static SharedPreferencesUtil mSharedPreferencesUtil;

    private MainPresenterImpl mMainPresenterImpl;
    private MapViewController mMapViewController;
    private RegularBusViewController mRegularBusViewController;
    private RentViewController mRentViewController;
    private ExpressViewController mExpressViewController;
    private RouteViewController mRouteViewController;
    private RouteTravelViewController mRouteTravelViewController;
    private ServiceViewController mServiceViewController;
    private SharingCarViewController mSharingCarViewController;
    private InterCityViewController mInterCityViewController;
    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;

    private SensorEventHelper mSensorHelper;
    private UserPrivilige mUserPrivilige;
    private GetSysCodeResult mGetSysCodeResult;
    private LatLng mMyLocation;
    private int mCarType;
    private MapContainerView mMapContainerView;
    private AnyMap mAnyMap;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;

    private Order mCurrentOrder;
    private PositionEntity mStartPositionEntity;//起点位置
    private PositionEntity mEndPositionEntity;//终点位置

    private LenzDialog dialog;
    private LenzDialog cancelExpressDialog;
    private LenzDialog orderListDialog;//订单列表弹出框
    private MoreOperPopupWindow mMoreOperPopupWindow;
    private Marker mStartMark;
    private Marker mPositionMark;
    private View icon_marker;
    private boolean isShowAddr = true;
    private ImageView image_mark;
    private boolean isShowDialog = true;
    private RegeocodeTask mRegeocodeTask;
    /**
     * -1 until a business type is chosen; logout sets it back to -1.
     */
    private int mBisType = -1;
    private int mOrderType = 1;
    private long approvalTime = 0;
    /**
     * 1 means reverse-geocode the map centre after each pan; 2 means show the stored start address
     * once, then revert to 1.
     */
    private int getStartType = 1;
    private boolean isContinueTimer = false;
    private boolean isSynccall = false;

    /**
     * Anchor (0.5, 0.5) centres the icon on the location point. The marker is handed to
     * mSensorHelper, which is created in initMap, so initMap must run first.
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
     * The position marker is created first, then the start pin. Anchor (0.5, 1.0) puts the bottom
     * tip of the pin on the point. The pin is placed by pixels at the container centre, so the
     * container must already be laid out; before layout its width and height are 0 and the pin
     * lands at the top-left corner.
     */
    private void initMarker() {
        initPositionMarker();
        MarkerOptions options = new MarkerOptions();
        options.flat(true);
        options.anchor(0.5f, 1.0f);
        // image_mark is kept as a field because the info window adapter and camera listener toggle
        // it. It must be assigned before showInfoWindow below triggers getInfoWindow.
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
     * Unspecified measure specs let the view take its natural wrap size before layout. The
     * returned bitmap is the view's own drawing cache.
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
     * Back button behaviour depends on order state. Below 0 it leaves. At 0 it leaves for a
     * synchronous call; otherwise it resets to location selection: state -1, end point cleared,
     * camera animated back over 500 ms, interaction code 6 sent, order reinitialised. Above 0 it
     * asks for confirmation first. mCurrentOrder must be non-null before any click.
     */
    private void initTopListener() {
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentOrder.getOrderState() < 0) {
                    finish();
                } else {
                    if (mCurrentOrder.getOrderState() == 0) {
                        if (isSynccall) {
                            finish();
                        } else {
                            mCurrentOrder.setOrderState(-1);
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
                        // A new dialog replaces the field on each click; both buttons dismiss the
                        // one just created.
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
        // Ignored while the right title view is GONE. With mBisType 31 it opens the express cancel
        // dialog. Otherwise, states 0 to 3 request the cancellation fee for the order, and states
        // 4 and up show the more-operations popup at the bottom centre. Negative states and a null
        // order do nothing.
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
                        if (mCurrentOrder.getOrderState() >= 0) {
                            if (mCurrentOrder.getOrderState() < 4) {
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
     * Order matters: the factories and AnyMap come from the container before use, and the view is
     * added before onCreate. The initial camera goes to the intent's "start" position at zoom 14,
     * falling back to the sticky City. If neither exists, the camera is not moved.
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
        mAnyMap.setInfoWindowAdapter(new AnyMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Every time an info window is rendered, image_mark is hidden, so the pin shows
                // either the bubble or the bare image, never both. image_mark must be assigned
                // (see initMarker) before any marker opens a window.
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
        mAnyMap.setOnCameraChangeListener(new AnyMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // While the map moves before an order exists, the bubble is hidden and the plain
                // pin image is shown. onCameraChangeFinish swaps them back. Nothing happens until
                // the first location fix sets mMyLocation.
                if (mMyLocation != null) {
                    if (mCurrentOrder.getOrderState() < 0) {
                        if (mStartMark != null) {
                            mStartMark.hideInfoWindow();
                            image_mark.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Only acts before an order exists (state below 0). getStartType 1 shows the
                // "getting address" text and reverse-geocodes the map centre; the answer comes
                // back through OnRegecodeGetListener. getStartType 2 is one-shot: it shows the
                // stored start address and drops back to 1, so the next pan geocodes again.
                if (mCurrentOrder.getOrderState() < 0) {
                    if (getStartType == 1) {
                        //选取定位点附近的位置
                        isShowAddr = false;
                        if (mStartMark != null) {
                            mStartMark.setSnippet(getResources().getString(R.string.getaddress));
                            mStartMark.showInfoWindow();
                            image_mark.setVisibility(View.GONE);
                            mRegeocodeTask.search(position.target.latitude, position.target.longitude);
                        }
                    } else if (getStartType == 2) {
                        //重绘起点位置、获取终点的路线
                        if (mStartMark != null) {
                            // In mode 2, mStartPositionEntity must already be set, because it is
                            // dereferenced here without a check.
                            if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                                mStartMark.setSnippet(mStartPositionEntity.getAddress());
                            }
                            mStartMark.showInfoWindow();
                            image_mark.setVisibility(View.GONE);
                            getStartType = 1;
                        }
                        if (mBisType == 31) {
                            mExpressViewController.requestRoute();
                        }
                    }
                }
            }
        });
        // Sensor listening starts here; initPositionMarker relies on this helper existing.
        mSensorHelper = new SensorEventHelper(this);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * All controllers attach to the same container and report changes to this activity. This must
     * run before the setViewController methods, most of which call the controllers without null
     * checks.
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

    private static long lastClickTime;

    /**
     * Debounce shared by every caller, since lastClickTime is static. It returns true when less
     * than 200 ms of uptime has passed since the last accepted click. Only accepted clicks move
     * the timestamp, so with an accepted click at 1000, a click at 1150 is rejected and one at
     * 1250 is accepted. uptimeMillis is unaffected by wall-clock changes.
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
        // Steps run in order. Any exception stops the remaining steps and is only printed.
        try {
            approvalTime = 0;
            orderListDialog = null;
            isShowDialog = true;
            // Login info and privilege are cleared before they are pushed, so every controller
            // receives null, and privileges are reloaded with null login info.
            mLoginInfo = null;
            mUserPrivilige = null;
            mMapViewController.logout();
            setViewControllerLoginfo(mLoginInfo);
            setViewControllerUserPrivilige(mUserPrivilige);
            mBisType = -1;
            mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
            isContinueTimer = false;
            // A sticky FaddressEvent is posted so later subscribers also see it.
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
        // Null-checked because the count may arrive before initViewController has run.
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
        // The map controller is called unconditionally; the other two are null-checked.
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
        mMapViewController.setBisType(bisType);
        // Called after setBisType, so the map controller already holds the new business type.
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
        // Cached because setRentViewControllerInteracte chooses its target from it.
        mOrderType = orderType;
        mMapViewController.setOrderType(orderType);
    }

    /**
     * 设置租车模块
     */
    private void refreshRentCarViewControllerData() {
        // The same city and position serve as both pick-up and return. Null values are skipped, so
        // the controllers keep whatever they held before.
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
        mCarType = carType;
        mMapViewController.setCarType(mCarType);
    }

    /**
     * 配置信息
     */
    private void setViewControllerSysCode() {
        // Pushes the cached result; the shared-car and intercity controllers do not receive it.
        mRentViewController.setGetSysCodeResult(mGetSysCodeResult);
        mMapViewController.setGetSysCodeResult(mGetSysCodeResult);
        mExpressViewController.setGetSysCodeResult(mGetSysCodeResult);
        mServiceViewController.setGetSysCodeResult(mGetSysCodeResult);
        mRouteViewController.setGetSysCodeResult(mGetSysCodeResult);
        mRouteTravelViewController.setGetSysCodeResult(mGetSysCodeResult);
    }

    /**
     * With order type 12 and a business type other than 10, data goes to the rent controller
     * nested in the map controller; otherwise it goes to the standalone rent controller. The
     * listener field is overwritten each call and keeps pointing at the last target. If the nested
     * controller is null, nothing is delivered.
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


}
