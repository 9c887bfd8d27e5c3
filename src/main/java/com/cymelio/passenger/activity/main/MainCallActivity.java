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

/**
 * 呼叫首页
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener,
        OnRegecodeGetListener{
    private GetSysCodeResult.Codes codes;
    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;

    public void setOnActivityInteracteViewListener(OnActivityInteracteViewListener onActivityInteracteViewListener) {
        mOnActivityInteracteViewListener = onActivityInteracteViewListener;
    }

    @Subscribe
    public void getSucess(Integer sucess) {
        // Event 2 clears isContinueTimer and reloads the order. Event 3 first stops express order
        // polling and then reloads. Any other value is ignored.
        if (sucess == 2) {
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
        // An order without an oid is dropped before any timer is stopped, so the current calling
        // and polling state carries on unchanged.
        if (StringUtil.isEmptyString(order.getOid())) return;

        //更新按钮显示
        stopCallCarTimer();
        stopGetOrderTimer();
        mCurrentOrder = order;
        setViewControllerBisType(mCurrentOrder.getBisType());
        // Business types 1 and 17 mark the order as a taxi. This method only ever sets isTaxi to 1
        // and never clears it.
        if (mCurrentOrder.getBisType() == 1 || mCurrentOrder.getBisType() == 17) {
            isTaxi = 1;
        }
        setViewControllerOrderType(mCurrentOrder.getoType());
        setModule(mCurrentOrder.getBisType());
        setViewControllerCarType(mCurrentOrder.getCarType());
        mStartPositionEntity = new PositionEntity(mCurrentOrder.getSlat(), mCurrentOrder.getSlng(), mCurrentOrder.getSrcadr(), "");
        mEndPositionEntity = new PositionEntity(mCurrentOrder.getDlat(), mCurrentOrder.getDlng(), mCurrentOrder.getDestadr(), "");

        // The old start marker is removed before initStartMarker runs. The position is set
        // afterwards so the marker lands on the order's pickup coordinates.
        mStartMark.remove();
        initStartMarker();
        mStartMark.setPosition(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()));

        // Centres on the pickup point at zoom 14, while the start-position handler below uses zoom
        // 15.
        CameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngZoom(mStartMark.getPosition(), 14f);
        mAnyMap.moveCamera(cameraUpdate);

        //更新订单状态
        processOrder();
    }

    private static SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * static, so the value is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private int isTaxi;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private Map<Integer, LinearLayout> lstModuleView = new HashMap<>();

    private List<String> listBistypeFiveName = new ArrayList<>();

    private String intentOid;

    /**
     * volatile so that a read on another thread sees the latest tick count.
     */
    private volatile int count;
    private volatile int countTemp;
    private int tempCarType = -1;
    public static final int GETSTART_BY_MOVEMAP = 1;
    public static final int GETSTART_BY_INPUT = 2;
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    private PositionEntity mVillagePositionEntity;
    private PositionEntity currCity;//现在所在的城市
    private boolean isLoginInfoOut = false;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    count++;
                    countTemp++;
                    // tempTime only advances while isChangeCarType is true. count and countTemp
                    // advance on every tick.
                    if (isChangeCarType) {
                        tempTime++;
                    }
                    // count is read as elapsed seconds and shown as mm:ss, with minutes wrapping
                    // at 60. For example, count 125 gives totalSec 2 and yunshu 5, shown as
                    // "02:05"; count 3725 gives totalSec 62, which shows as "02:05" again.
                    totalSec = count / 60;
                    yunshu = count % 60;
                    int minutes = totalSec % 60;
                    try {
                        isShowAddr = false;
                        // Business type 31 shows a fixed calling text instead of the elapsed time.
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
                        // replaced by the start and end text, and later ticks skip it.
                        if (!isMap) {
                            mStartMark.remove();
                            drawStartEndText();
                            isMap = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 1:
                    // msg.obj must be the order id as a String, or the cast throws.
                    String oid = (String) msg.obj;
                    mMainPresenterImpl.loadGetOrderState(initOrderState(oid));
                    break;
                case 2:
                    // msg.obj must be the express order's aid as a String.
                    String aid = (String) msg.obj;
                    mMainPresenterImpl.loadGetExpressBusOrder(initExpressOrderState(aid));
                    break;
                case 3:
                    // Message and confirm-order lists are fetched only when logged in. Nearby
                    // drivers are refreshed either way.
                    if (mLoginInfo != null) {
                        mMainPresenterImpl.loadGetMessage(initGetMessage());
                        mMainPresenterImpl.loadGetConfirmOrderList(initGetConfirmOrderList());
                    }
                    getRangeDriInfo(mBisType);
                    break;
                default:
                    break;

            }
        }
    };
    private Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message hides the bubble, whatever its what or content.
            mBubbleTextView.setVisibility(View.GONE);
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Does nothing until a start position exists.
                    if (mMapViewController != null && mStartPositionEntity != null) {
                        mAnyMap.moveCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), 15f));
                        if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                            mStartMark.setSnippet(mStartPositionEntity.getAddress());
                        }
                        // The info window is suppressed during a sync call or when the start has
                        // no address.
                        if (!isSynccall && mStartPositionEntity != null && mStartPositionEntity.getAddress() != null) {
                            mStartMark.showInfoWindow();
                        }
                        //获取附近车辆
                        mMapViewController.getRangeDriver(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), mBisType);
                        if (mCurrentOrder.getOrderState() == 0) {
                            mIbBack.setImageResource(R.drawable.ic_white_back);
                        }
                        setViewControllerStart(mStartPositionEntity);
                        // Business type 21 uses interaction code 24, and all other types use 4.
                        if (mBisType == 21) {
                            setViewControllerInteracte(24, null);
                        } else {
                            setViewControllerInteracte(4, null);
                        }
                        currCity = mStartPositionEntity;
                        mTvTitle.setText(currCity.getCity());
                        // The sticky City is posted only when none exists yet, so this branch
                        // never replaces a city already posted.
                        if (EventBus.getDefault().getStickyEvent(City.class) == null) {
                            City city = new City();
                            city.setName(currCity.getCity());
                            city.setAdcode(currCity.getAdCode());
                            city.setCode(currCity.getCityCode());
                            EventBus.getDefault().postSticky(city);
                        }
                    }
                    break;
                case 1:
                    UiUtils.setGone(mIvTip);
                    // The title stops being clickable and shows the business type name while the
                    // end position is processed.
                    mTvTitle.setClickable(false);
                    mLlTitle.setClickable(false);
                    mTvTitle.setText(Bistype.getBisTypeName(MainCallActivity.this, mBisType, mUserPrivilige));
                    processEndPosition();
                    break;
                case 2:
                    // The relay flag is cleared before the camera moves.
                    isRelayOrder = false;
                    moveCamera();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean isGetCity = false;
    private int startPage = 0;
    private int endPage = 5;
    private int mEarlyCarType = -1;

    private boolean isStartTimer = false;

    private Timer mCallCarTimer;
    private TimerTask callCarTimerTask;

    private Timer mGetOrderTimer;
    private int tempTime;
    private TimerTask getOrderTimerTask;//轮询任务

    private Timer mGetExpressOrderTimer;
    private TimerTask getExpressOrderTimerTask;//轮询任务

    private Timer mBaseTimer;//基础计时
    private TimerTask baseTimerTask;
    private View icon_marker;

    private MapRippleView mapRipple;
    private ArrayList<DialogMenuItem> mMenuItems;

    private CancelDialog cancelOrderDialog;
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
    private int mArriveTime = 0;

    /**
     * Starts at -1, which matches none of the business type checks in this class (1, 17, 21, 31).
     */
    private int mBisType = -1;
    private int mOrderType = 1;

    private UpdateManager manager;
    private String unloginTypes;
    private String Upgrade = "";
    private String UpAppVersion = "";

    private Polyline polyLine;

    private ModulePopWindows mModulePopWindows;

    private GetOrderInfoResult mGetOrderInfoResult;
    private ArrayList<GetSysCodeResult.Codes> lstCarTypeName = new ArrayList<>();
    private UserPrivilige mUserPrivilige;
    private ArrayList<String> lstFailedOrderMsgId = new ArrayList<>();
    private GetApvListResult.ApvInfo mApvInfo;//审核人

    private boolean isShowAddr = true;
    private int failedCount;
    /**
     * 取消订单
     */
    private GetCancelFeeResult mGetCancelFeeResult;
    private Marker mDriverMark;
    private LatLng mDriverPosition;

    private String HYDZ_SYNCCALL_BISTYPE;
    boolean isNeverTipsOpenLocationPermission = false;
    private ImageView image_mark;
    private OperZoneSite.ZonesBean zoneBeanNew;
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    private int SHOWINVOICEMODULE;
    private GetNotifyMessageResult.Messages message;
    //确认弹框
    private LenzDialog getConfirmOrderDialog;
    //审批弹框
    private LenzDialog approvalDialog;
    private int approvalCount;//审批次数
    private boolean isMoveCamera = true;
    boolean isMap = false;
    private long approvalTime = 0L;
    private String tempOId = "";

    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;

    private int DSiteId;
    private int SSiteId;
    private int ZoneId;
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
    private GetUnfinishOrderListResult getUnfinishOrderListResult;
    private boolean isClickBack;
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
    private Order mCurrentOrder;
    private DrawerAdapter mDrawerAdapter;
    private Marker mEndLabelMarker;
    private Text mEndText;
    private long mFirstTime;
    private GetOrderState mGetOrderState;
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
    private LatLng mMyLocation;
    private Marker mPositionMark;
    private RegeocodeTask mRegeocodeTask;
    @BindView(R.id.rlHead)
    RelativeLayout mRlHead;
    private SensorEventHelper mSensorHelper;
    private Marker mStartLabelMarker;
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
    private int mapHeight;
    private LenzDialog messageDialog;
    private LenzDialog orderListDialog;
    private LenzDialog sysCodeDialog;
    private TeamCardShareDialog teamCardShareDialog;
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
    private List<String> mCodes = new ArrayList<>();
    private boolean mChangeTaxi = false;
    private boolean mChangeBistype = false;
    private boolean isChangeLocation = true;
    private boolean isChangeCarType = true;
    private boolean isChangeGenerate = true;
    private boolean isShowDialog = true;
    private int mChangeCarTypeTime = 0;
    private int mOverTime = 0;
    private int searchStatus = -1;
    private int mCancelOrderType = 1;
    private List<Integer> lstBistype = new ArrayList<>();
    private List<GetApvListResult.ApvInfo> lstApproval = new ArrayList<>();
    /**
     * Starts as GETSTART_BY_MOVEMAP (1). GETSTART_BY_INPUT is 2.
     */
    private int getStartType = 1;
    private int Ugtype = 0;
    private boolean isRelayOrder = false;
    private ArrayList<Marker> mDriverMarkerList = new ArrayList<>();
    private ArrayList<String> mDriverMarkerPidList = new ArrayList<>();
    private ArrayList<String> mPidList = new ArrayList<>();
    private boolean isContinueTimer = false;
    private boolean isDeal = true;
    private boolean isChangEndPosition = false;
    private int totalSec = 0;
    private int yunshu = 0;
    private boolean isFristInit = true;
    private boolean isSynccall = false;
    private boolean isJounry = false;
    private Intent resultIntent = new Intent();
    private boolean isRefreshUp = false;
}
