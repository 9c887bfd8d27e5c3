/*
 * Runs the passenger home screen: three view controllers (home, journey, mine) share one container
 * under a bottom tab bar, and a MainPresenterImpl built with this activity sends requests whose
 * results come back through the MainContract.View methods implemented here. onCreate builds the
 * presenter, dialogs and controllers; onResume reloads the login info from shared preferences,
 * asks for system codes and privileges and starts polling; onPause stops the polling. Two Timers
 * post to one main-thread Handler: every 5 s the order lists are fetched while logged in, and
 * every 15 s messages, notices and approvals, once a city is known. Location fixes, the city
 * picker and regeocoding all end in processChangeCity, and the result callbacks decide which
 * dialog to show or which order screen to open.
 */
package com.cymelio.passenger.activity.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnetro.android.utils.CommonUtil;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.adlibrary.AdManager;
import com.telnetro.android.widget.adlibrary.bean.AdInfo;
import com.telnetro.android.widget.adlibrary.transformer.DepthPageTransformer;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.HomePageDialog;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.tencent.bugly.beta.Beta;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ApplyActivity;
import com.cymelio.passenger.activity.ApprovalActivity;
import com.cymelio.passenger.activity.ApprovalDetailActivity;
import com.cymelio.passenger.activity.ChangeAllCityActivity;
import com.cymelio.passenger.activity.CommCustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.CommonWebViewActivity;
import com.cymelio.passenger.activity.CustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.activity.ItineraryDetailsActivity;
import com.cymelio.passenger.activity.PayActivity;
import com.cymelio.passenger.activity.PayDepositActivity;
import com.cymelio.passenger.activity.ShareCarDrMapActivity;
import com.cymelio.passenger.activity.ShareCarPassMapActivity;
import com.cymelio.passenger.activity.TripDetailActivity;
import com.cymelio.passenger.activity.TripRentDetailActivity;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.activity.mine.MsgCentreActivity;
import com.cymelio.passenger.activity.view.navigation.HomeViewcontroller;
import com.cymelio.passenger.activity.view.navigation.JourneyViewcontroller;
import com.cymelio.passenger.activity.view.navigation.MineViewcontroller;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.GetAdvList;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetPoints;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetAppAdvResult;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetMyDosResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.event.LoginSuccess;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.update.UpdateManager;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.addialog.AdDialogManager;
import com.cymelio.passenger.widget.navigationbar.TabNaviBar;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.app.ActivityLifecycleHelper;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面
 */
public class HomeActivity extends PassengerBaseActivity implements MainContract.View, OnRegecodeGetListener {
    /**
     * Request code for the fine-location request made in showGPSContacts; a denial is reported
     * through the settings dialog only while no location fix has arrived.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Request code for the coarse and fine location request made by getPrivilige; its result
     * re-runs showVersion when granted.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Request code handed to Utils.showPermissionPhoneStateDialog after the privacy agreement;
     * whatever the grant, its result initialises the SDK config and then asks the user to turn on
     * location.
     */
    public static final int REQUEST_CODE_ASK_PHONE_STATE_PERMISSIONS = 112;
    /**
     * Task of the 15-second timer, kept so stopBaseTimer can cancel it and startBaseTimer can
     * build a new one.
     */
    private TimerTask baseTimerTask;
    private RelativeLayout mRlContainer;
    private RelativeLayout mRlJoruneyNum;
    private TabNaviBar mTnbHome;
    private TabNaviBar mTnbJourney;
    private TabNaviBar mTnbMine;
    private TextView tvHome;
    private TextView tvJourney;
    private TextView tvMine;
    private TextView tvJoruneyNum;
    private HomeViewcontroller mHomeViewcontroller;
    private JourneyViewcontroller mJourneyViewcontroller;
    private MineViewcontroller mMineViewcontroller;
    /**
     * Read from the "isClickOk" preference in initAgree; it stays true until the user taps agree
     * on the privacy dialog.
     */
    private boolean isFirst = true;
    private boolean isChangeLocation = true;
    /**
     * Position of the first location fix. It is set only while null, so later fixes do not change
     * the city, and onResume restarts the 15-second timer only once it is known.
     */
    private PositionEntity currCity;
    private String locationAddress;
    /**
     * Confirm dialog asking the user to turn on GPS; showGPSContacts builds it only while this is
     * null.
     */
    public Dialog dialog;
    /**
     * Uptime in ms of the back press that showed the exit toast; a second press within 2000 ms of
     * it exits.
     */
    private long mFirstTime;
    /**
     * Latest unfinished-order poll result, kept even when errNo is not 0. The order-list dialog's
     * enter button reads it at click time, so it acts on the newest poll rather than the one that
     * built the dialog.
     */
    private GetUnfinishOrderListResult getUnfinishOrderListResult;
    /**
     * Upgrade type from the system codes, passed with Upgrade and UpAppVersion to
     * manager.checkVersion. Upgrade and UpAppVersion keep their earlier value when the server
     * sends an empty one.
     */
    private int Ugtype = 0;
    private boolean isRelayOrder = false;
    private String Upgrade = "";
    private String UpAppVersion = "";
    private LenzDialog dialogPermissionSetting;
    /**
     * Lets the unfinished-order dialog show itself once. It is cleared after that show or when a
     * poll returns no orders, and set true again by setViewControllerLogout.
     */
    private boolean isShowDialog = true;
    private boolean isStartTimer = false;
    /**
     * Codes of type HYDZ_SENDTYPE, rebuilt by processSysCode.
     */
    private ArrayList<GetSysCodeResult.Codes> lstCarTypeName = new ArrayList<>();
    /**
     * CHANGESENDTYPETIME parameter from the system codes, parsed as an int.
     */
    private int mChangeCarTypeTime = 0;
    private Order mCurrentOrder;
    /**
     * Module ids, five-module names and codes filled by Bistype.addLoginModule in
     * getUserPriviligeResult; they are cleared first on each call, and lstBistype is handed to the
     * home grid.
     */
    private List<Integer> lstBistype = new ArrayList<>();
    private List<String> listBistypeFiveName = new ArrayList<>();
    private List<String> mCodes = new ArrayList<>();
    /**
     * Last location fix, null until the first one. While it is null the location-permission
     * prompts may appear; once set, they are suppressed.
     */
    private LatLng mMyLocation;
    /**
     * Presenter that performs the requests; created first in init because every later step sends
     * through it.
     */
    private MainPresenterImpl mMainPresenterImpl;
    private TimerTask handlerTimerTask;
    /**
     * Network-error dialog built once in initDialog and shown by showSysCodeDialog while no system
     * codes have loaded.
     */
    private LenzDialog sysCodeDialog;
    private LenzDialog orderListDialog;
    private LenzDialog getConfirmOrderDialog;
    private LenzDialog mLogoutDialog;
    /**
     * Set once the token-expired dialog has been shown; nothing in this class clears it, so that
     * dialog appears at most once per activity instance.
     */
    private boolean isLoginInfoOut = false;
    /**
     * Set by getNoPayOrderListResult when any returned order counts as unpaid.
     */
    private boolean isExsistNoPay = false;
    private UpdateManager manager;
    /**
     * Unread messages of type 5 found by the latest getMessageResult pass, with their ids in
     * lstFailedOrderMsgId and the last matching message in message.
     */
    private int failedCount;
    private GetNotifyMessageResult.Messages message;
    private ArrayList<String> lstFailedOrderMsgId = new ArrayList<>();
    private LenzDialog approvalDialog;
    private boolean isContinueTimer = false;
    /**
     * Privileges last received or read back from the "UserPrivilige" preference; reset to null on
     * logout.
     */
    private UserPrivilige mUserPrivilige;
    private LenzDialog messageDialog;
    /**
     * First four characters of the ad code of the first fix whose adCode was unset.
     * onActivityResult compares a picked city's code prefix with it to decide whether the current
     * position can serve as the start.
     */
    private String adCode;
    /**
     * UNLOGINBUSINESS parameter from the system codes.
     */
    private String unloginTypes;
    /**
     * Timer behind the 5-second polls; null while stopped so startHandlerTimer knows to create
     * one.
     */
    private Timer mHandlerTimer;
    private Timer mBaseTimer;
    /**
     * Last successful system-code result; while null, onResume keeps asking for the codes and
     * failures show sysCodeDialog.
     */
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * Start and end of the single unfinished order routed to MainCallActivity, built from that
     * order's coordinates and addresses.
     */
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    /**
     * Reverse-geocoding task rebuilt on each resume with this activity as listener; it answers
     * through onRegecodeGet.
     */
    private RegeocodeTask mRegeocodeTask;
    /**
     * Built with no Looper argument on the thread that constructs the activity, so the Timer
     * threads only post message codes and the requests themselves run on the UI thread. Code 1001
     * comes every 5 s, 1002 every 15 s, and 1003 once, 1500 ms after init.
     */
    private Handler mHandlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The three order polls run only while logged in, because their request
                    // builders leave the user fields unset otherwise.
                    if (mLoginInfo != null) {
                        // All orders feed the journey badge, unfinished orders the enter-order
                        // dialog, and orders awaiting confirmation the token-expiry and
                        // system-cancel handling.
                        mMainPresenterImpl.logadGetAllOrderInfo(initGetAllOrderInfo());
                        mMainPresenterImpl.loadGetExecutingOrderListResult(initGetUnfinishOrderList());
                        mMainPresenterImpl.loadGetConfirmOrderList(initGetConfirmOrderList());
                    }
                    break;
                case 1002:
                    // Not gated on login: these builders still produce a request without phone and
                    // token when logged out.
                    mMainPresenterImpl.loadGetMessage(initGetMessage());
                    mMainPresenterImpl.logadGetAppNotice(getAppNotice());
                    mMainPresenterImpl.loadGetApvList(initGetApvList());
                    break;
                case 1003:
                    // The upgrade check runs only when Beta already reports upgrade info at this
                    // moment.
                    if (Beta.getUpgradeInfo() != null) {
                        Beta.checkUpgrade();
                    }
                    break;
            }
        }
    };
    /**
     * 1 when the single unfinished order routed to MainCallActivity has bisType 1 or 17, otherwise
     * 0.
     */
    private int isTaxi;
    /**
     * Paging bounds used when an unfinished order of bisType 4 is entered: orders 0 to 5 are
     * fetched and processRideOrderList searches them.
     */
    private int startPage = 0;
    private int endPage = 5;
    private List<GetApvListResult.ApvInfo> lstApproval = new ArrayList<>();
    /**
     * First entry with status 1 from the latest approval poll; both approval-dialog buttons read
     * its aId.
     */
    private GetApvListResult.ApvInfo mApvInfo;
    /**
     * Number of entries with status 1 in the latest approval poll; the approval dialog shows it,
     * and its yes button chooses between detail and list with it.
     */
    private int approvalCount;
    /**
     * aId of the approval entry the user last answered, and the uptime of that answer; the same
     * aId is not prompted again for ten minutes.
     */
    private String tempAId;
    private long approvalTime = 0L;
    /**
     * SHOWINVOICEMODULE parameter from the system codes, passed to the mine controller.
     */
    private int SHOWINVOICEMODULE;
    /**
     * Order count from the latest all-orders poll, shown on the journey badge and passed to the
     * journey controller.
     */
    private int mJoruneyNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init needs the content view in place before it looks up views and attaches the
        // controllers to the container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setTitleVisible(true);
        setStatusBarFullTransparent();
        setStatusBarWhite();
        setRightIcon(R.drawable.btn_notice);
        init();
        setRightVisibility(0);
        setRightRedVisibility(0);
        // The city label asks for the area list; getAreaListResult then opens the city picker for
        // a result.
        setLeftCity(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainPresenterImpl.loadGetAreaList(initGetAreaList());
            }
        });
        setRightIconOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message centre needs a login, so a logged-out tap goes to the login screen.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MsgCentreActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class) != null && mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class) != null) {
            PositionEntity position = mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class);
            LatLng latlng = mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class);
            position.latitue = latlng.latitude;
            position.longitude = latlng.longitude;
        }
        // getSysCode keeps the result only on errNo 0, so every resume retries until one request
        // succeeds.
        if (mGetSysCodeResult == null) {
            mMainPresenterImpl.loadSysCode(initSysCode());
        }
        // Login info is reloaded on each resume so a login or logout done in another screen shows
        // up here.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
        // The 5-second timer restarts on every resume, the 15-second one only after a city is
        // known, since the first fix starts it through processChangeCity.
        startHandlerTimer();
        if (currCity != null) {
            startBaseTimer();
        }
        // A sticky LoginSuccess with success true marks a fresh login. Replacing it with a sticky
        // false one makes the post-login loads below run once per login.
        if (EventBus.getDefault().getStickyEvent(LoginSuccess.class) != null && EventBus.getDefault().getStickyEvent(LoginSuccess.class).isSuccess()) {
            LoginSuccess loginSuccess = new LoginSuccess();
            loginSuccess.setSuccess(false);
            EventBus.getDefault().postSticky(loginSuccess);
            if (mLoginInfo != null) {
                mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
                mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
                mMainPresenterImpl.loadGetUserInfo(initGetUserInfo());
                mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
            }
        }
        if (mLoginInfo != null) {
            mMainPresenterImpl.loadGetUserInfo(initGetUserInfo());
            mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
            mMainPresenterImpl.logadGetMyDos(requestWallet());
            mHomeViewcontroller.setLoginInfo(mLoginInfo);
            mMineViewcontroller.setLoginInfo(mLoginInfo);
            mJourneyViewcontroller.setLoginInfo(mLoginInfo);
        } else {
            // Logged out: the mine controller is cleared, the badge hidden and the home tab
            // forced, because the other tabs need a login.
            mHomeViewcontroller.setLoginInfo(mLoginInfo);
            mMineViewcontroller.clearLoginInfo();
            UiUtils.setGone(mRlJoruneyNum);
            hideAllViewcontroller();
            resetIcon();
            intentHome();
        }
        // The task is rebuilt with the current map type on each resume, and this activity listens
        // for its answers.
        mRegeocodeTask = MapUtil.getRegeocodeTask(Common.mapType, this);
        mRegeocodeTask.setOnRegeocodeGetListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both polling timers stop while the activity is not in front. onResume restarts the
        // handler timer, and the base timer once a city is known.
        stopHanlderTimer();
        stopBaseTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View view) {
        // The journey badge, the journey tab and the mine tab need a login; a logged-out tap opens
        // the login screen and leaves the tabs untouched.
        if (mLoginInfo == null && (view.getId() == R.id.rlJourney || view.getId() == R.id.tnbJourney || view.getId() == R.id.tnbMine)) {
            //跳转到登录界面
            startActivity(LoginActivity.class);
            return;
        }
        // All controllers are hidden and every tab reset before the chosen one is shown, so
        // exactly one controller is visible and one tab highlighted.
        hideAllViewcontroller();
        resetIcon();
        switch (view.getId()) {
            case R.id.tnbHome:
                intentHome();
                break;
            case R.id.rlJourney:
            case R.id.tnbJourney:
                intentJourney();
                break;
            case R.id.tnbMine:
                intentMine();
                break;
        }
    }

    private void intentHome() {
        // The home tab gets its selected icon and blue text, the city button and message icon
        // show, and the title bar is hidden over the full-transparent status bar.
        mTnbHome.setBigIcon(R.drawable.home_home_sel);
        tvHome.setTextColor(Color.rgb(17, 104, 226));
        setTitleVisible(true);
        setTitle("");
        setRightVisibility(0);
        setRightRedVisibility(0);
        setLeftCityVisible(0);
        setStatusBarFullTransparent();
        setTitleVisible(false);
        mHomeViewcontroller.setVisible();
    }

    private void intentJourney() {
        // The journey tab shows a white status bar with the title, hides the city and message
        // buttons, and hands the controller the fragment manager and the current order count.
        mTnbJourney.setBigIcon(R.drawable.home_xingcheng_sel);
        tvJourney.setTextColor(Color.rgb(17, 104, 226));
        setTitleVisible(true);
        setRightGone();
        setTitle("行程");
        setRightVisibility(8);
        setLeftCityVisible(8);
        setStatusBarWhite();
        setTitleVisible(true);
        mJourneyViewcontroller.setFragmentManager(getSupportFragmentManager(), mJoruneyNum);
        mJourneyViewcontroller.setPreferencesUtil(mSharedPreferencesUtil);
        mJourneyViewcontroller.setVisible();
    }

    private void intentMine() {
        // The mine tab hides the title bar and the right-hand icon and uses the full-transparent
        // status bar.
        mTnbMine.setBigIcon(R.drawable.home_mine_sel);
        tvMine.setTextColor(Color.rgb(17, 104, 226));
        setTitleVisible(false);
        setRightGone();
        setTitle("我的");
        setRightVisibility(8);
        setLeftCityVisible(8);
        setStatusBarFullTransparent();
        mMineViewcontroller.setPreferencesUtil(mSharedPreferencesUtil);
        mMineViewcontroller.setVisible();
    }

    private void resetIcon() {
        // Every tab gets its normal icon and dark grey text; the caller highlights one afterwards.
        mTnbHome.setBigIcon(R.drawable.home_home_nor);
        mTnbJourney.setBigIcon(R.drawable.home_xingcheng_nor);
        mTnbMine.setBigIcon(R.drawable.home_mine_nor);
        tvHome.setTextColor(Color.rgb(55, 55, 55));
        tvJourney.setTextColor(Color.rgb(55, 55, 55));
        tvMine.setTextColor(Color.rgb(55, 55, 55));
    }

    private GetUserInfo initGetUserInfo() {
        // Request beans share one shape: the user's phone and token when logged in, an empty
        // signature, the UTC time and a placeholder position (0,0, direction 1, empty speed and
        // address). This one fills the placeholders even when logged out.
        GetUserInfo mGetUserInfo = new GetUserInfo();
        if (mLoginInfo != null) {
            mGetUserInfo.setPhone(mLoginInfo.getPhone());
            mGetUserInfo.setToken(mLoginInfo.getToken());
        }
        mGetUserInfo.setSig("");
        mGetUserInfo.setTime(Utils.getUTCTimeStr());
        mGetUserInfo.setSpeed("");
        mGetUserInfo.setDirection(1);
        mGetUserInfo.setLat(0.0);
        mGetUserInfo.setLng(0.0);
        mGetUserInfo.setAddress("");
        return mGetUserInfo;
    }

    private GetOrderList initGetAllOrderInfo() {
        // Unlike initGetUserInfo, every field stays unset when logged out. sNum and eNum are 0
        // here, while getAllOrderInfo sends 0 and 5.
        GetOrderList mGetAllOrderInfo = new GetOrderList();
        if (mLoginInfo != null) {
            mGetAllOrderInfo.setPhone(mLoginInfo.getPhone());
            mGetAllOrderInfo.setToken(mLoginInfo.getToken());
            mGetAllOrderInfo.setSig("");
            mGetAllOrderInfo.setRoType(2);
            mGetAllOrderInfo.setsTime("");
            mGetAllOrderInfo.seteTime("");
            mGetAllOrderInfo.setsNum(0);
            mGetAllOrderInfo.seteNum(0);
            mGetAllOrderInfo.setTime(Utils.getUTCTimeStr());
            mGetAllOrderInfo.setSpeed("");
            mGetAllOrderInfo.setDirection(1);
            mGetAllOrderInfo.setLat(0.0);
            mGetAllOrderInfo.setLng(0.0);
            mGetAllOrderInfo.setAddress("");
        }
        return mGetAllOrderInfo;
    }

    private GetFavoriteAddress initFavoriteAddress() {
        // Logged out, a blank bean is returned; the callers only send this request while logged
        // in.
        if (mLoginInfo != null) {
            GetFavoriteAddress mGetFavoriteAddress = new GetFavoriteAddress();
            mGetFavoriteAddress.setPhone(mLoginInfo.getPhone());
            mGetFavoriteAddress.setToken(mLoginInfo.getToken());
            mGetFavoriteAddress.setSig("");
            mGetFavoriteAddress.setaType(0);
            mGetFavoriteAddress.setTime(Utils.getUTCTimeStr());
            mGetFavoriteAddress.setSpeed("");
            mGetFavoriteAddress.setDirection(1);
            mGetFavoriteAddress.setLat(0.0);
            mGetFavoriteAddress.setLng(0.0);
            mGetFavoriteAddress.setAddress("");
            return mGetFavoriteAddress;
        } else {
            return new GetFavoriteAddress();
        }
    }

    private void init() {
        // The order matters: the presenter must exist before any request, the views must be found
        // before initModule attaches the controllers to mRlContainer, and initDialog must run
        // before a system-code failure can call showSysCodeDialog.
        initNew();
        initAgree();
        findViewById();
        initModule();
        initDialog();
        // Message 1003 triggers the single upgrade check 1500 ms after startup.
        Message message1 = Message.obtain();
        message1.what = 1003;
        mHandlerTime.sendMessageDelayed(message1, 1500);
        // Uses whatever mLoginInfo holds when onCreate runs; onResume reloads it from preferences
        // afterwards.
        if (mLoginInfo != null) {
            EventBus.getDefault().postSticky(mLoginInfo);
            mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
            mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
        }
    }

    private void showVersion() {
        //适配6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPrivilige();
        }
    }

    /**
     * 6.0 以上的定位需要动态申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPrivilige() {
        // Each ungranted permission either goes into the request list or, when no rationale should
        // be shown, opens the settings dialog and blocks the whole request. Since the rationale
        // flag is false both before the first request and after "don't ask again", such a
        // permission lands in the dialog branch.
        String[] ACTION_PERMISSION = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        List<String> mPermissionList = new ArrayList<>();
        boolean isSetting = true;
        for (int i = 0; i < ACTION_PERMISSION.length; i++) {
            if (checkSelfPermission(ACTION_PERMISSION[i]) != PackageManager.PERMISSION_GRANTED) {
                // Example: coarse needs a rationale and fine does not. Coarse is queued, fine
                // opens the settings dialog, and isSetting turns false, so no request is sent.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, ACTION_PERMISSION[i])) {
                    showDetailSettingDialog(ACTION_PERMISSION[i]);
                    isSetting = false;
                } else {
                    mPermissionList.add(ACTION_PERMISSION[i]);
                }
            }
        }
        // Nothing queued means every permission is granted or already sent to the settings dialog.
        if (mPermissionList.size() == 0) {//没有需要申请的权限
            return;
        }
        String[] mPermissionList1 = new String[mPermissionList.size()];
        for (int i = 0; i < mPermissionList1.length; i++) {
            mPermissionList1[i] = mPermissionList.get(i);
        }
        if (isSetting) {
            requestPermissions(mPermissionList1, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    /**
     * 详情设置
     */
    public void showDetailSettingDialog(String permission) {
        // A null permission is ignored; location permissions get a dialog whose negative button
        // picks the city by hand instead of cancelling.
        if (permission == null) {
            return;
        }
        boolean isLocationPermission;
        if (permission.equals("android.permission.ACCESS_FINE_LOCATION") || permission.equals("android.permission.ACCESS_COARSE_LOCATION")) {
            isLocationPermission = true;
        } else {
            isLocationPermission = false;
        }
        if (isLocationPermission) {//是定位权限
            // Only while no fix has arrived and no dialog is open. dialogPermissionSetting doubles
            // as the "dialog open" flag, so each button clears it and a later denial can show the
            // dialog again.
            if (mMyLocation == null && dialogPermissionSetting == null) {
                dialogPermissionSetting = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(Utils.getPermissionName(this, permission)).setPositiveString(getResources().getString(R.string.To_set_up)).setNegetiveString("手动设置城市"), R.style.lenzDialog);
                dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermissionSetting.dismiss();
                        dialogPermissionSetting = null;
                        Utils.goAppDetailSetting(HomeActivity.this);
                    }
                });
                dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermissionSetting.dismiss();
                        dialogPermissionSetting = null;
                        // The manual choice loads the area list, whose result opens the city
                        // picker.
                        mMainPresenterImpl.loadGetAreaList(initGetAreaList());
                    }
                });
                dialogPermissionSetting.show();
            }
        } else {
            // For other permissions the dialog shows whether or not a location is known; cancel
            // only dismisses it.
            if (dialogPermissionSetting == null) {
                dialogPermissionSetting = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(Utils.getPermissionName(this, permission)).setPositiveString(getResources().getString(R.string.To_set_up)).setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermissionSetting.dismiss();
                        dialogPermissionSetting = null;
                        Utils.goAppDetailSetting(HomeActivity.this);
                    }
                });
                dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermissionSetting.dismiss();
                        dialogPermissionSetting = null;
                    }
                });
                dialogPermissionSetting.show();
            }
        }
    }

    /**
     * 获取要申请的权限的名称
     *
     * @param permission
     * @return
     */
    public String getPermissionName(String permission) {
        // Maps a permission to a Chinese prompt; contacts, either location permission and Wi-Fi
        // state have their own text, and any other permission gets the general one.
        PackageManager pm = getPackageManager();
        String strPermissionTip = "";
        if (permission.equals(Manifest.permission.READ_CONTACTS)) {
            strPermissionTip = "此功能需要允许应用程序读取联系人权限才能使用";
        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            strPermissionTip = "为了更好的提供服务，请允许应用程序获取您的位置信息";
        } else if (permission.equals(Manifest.permission.ACCESS_WIFI_STATE)) {
            strPermissionTip = "为了更好的提供服务，请允许应用程序访问Wi-Fi网络状态信息";
        } else {
            strPermissionTip = "为了更好的提供服务，请开启权限继续使用";
        }

        return strPermissionTip;
    }

    /**
     * 处理申请权限结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. Example: [coarse, fine] answered [granted, denied]
        // counts as granted, and showVersion runs getPrivilige again, which then finds fine still
        // missing.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//没有获得授权
                    showDetailSettingDialog(permissions[0]);
                } else {//用户已授权
                    showVersion();
                }
            }
        } else if (requestCode == BAIDU_READ_PHONE_STATE) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//没有获得授权
                    if (mMyLocation == null) {//获取不到位置时才提示
                        showDetailSettingDialog(permissions[0]);
                    }
                } else {//用户已授权
                    showVersion();
                }
            }
        } else if (requestCode == 111) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户已授权
                    Utils.startCallPhoneActivity(this, Api.CustomerPhone);//授予权限直接拨打电话
                } else {
                    Utils.showDetailSettingDialog(this, "android.permission.CALL_PHONE");//没有获得授权提示用户打开权限
                }
            }
        } else if (requestCode == REQUEST_CODE_ASK_PHONE_STATE_PERMISSIONS) {
            // The phone-state result is not inspected; SDK config starts and the location prompt
            // follows either way.
            Application.initSDKConfig(true);
            //提示开启定位
            showGPSContactsDialog();
        }
    }

    /**
     * 跳到权限设置界面
     */
    private void goAppDetailSetting() {
        Intent intent = new Intent();
        // NEW_TASK plus a package: URI opens this app's details page in system settings; if no
        // activity handles it, the user gets a "设置失败" toast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.show(HomeActivity.this, "设置失败");
        }
    }

    private void initNew() {
        // The update manager is created here and used by getSysCode once the codes have loaded.
        mMainPresenterImpl = new MainPresenterImpl(this);
        manager = new UpdateManager(HomeActivity.this);
    }

    private void initAgree() {
        // The preference is true until agree is tapped, so the non-cancelable privacy dialog
        // reappears on each create until then.
        isFirst = mSharedPreferencesUtil.getBoolean("isClickOk", true);
        if (isFirst) {
            HomePageDialog dialog = new HomePageDialog(HomeActivity.this);
            dialog.builder().setTitle(Utils.getAppName(this) + getString(R.string.privacy_policy)).setContetn(Utils.getAppName(this), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivity.this, UserTermsActivity.class);
                    intent.putExtra("terms", "隐私协议");
                    startActivity(intent);
                }
            }).setPositiveButton(getString(R.string.agree), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreeing is stored before the phone-state permission is asked for;
                    // onRequestPermissionsResult continues with SDK config and the location
                    // prompt.
                    mSharedPreferencesUtil.putBoolean("isClickOk", false);
                    //授权手机状态权限
                    Utils.showPermissionPhoneStateDialog(HomeActivity.this, REQUEST_CODE_ASK_PHONE_STATE_PERMISSIONS);
                }
            }).setNegativeButton(getString(R.string.disagree), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(HomeActivity.this, R.string.you_must_agree_can_be_used, Toast
                            .LENGTH_SHORT).show();
                }
            }).setCancelable(false).show();
        }

    }

    private void findViewById() {
        mRlContainer = findViewById(R.id.fragment_container);
        mRlJoruneyNum = findViewById(R.id.rlJourneyNum);
        mTnbHome = findViewById(R.id.tnbHome);
        mTnbJourney = findViewById(R.id.tnbJourney);
        mTnbMine = findViewById(R.id.tnbMine);
        tvHome = findViewById(R.id.tvHome);
        tvJourney = findViewById(R.id.tvJourney);
        tvMine = findViewById(R.id.tvMine);
        tvJoruneyNum = findViewById(R.id.tvJourneyNum);
        // The home tab starts highlighted to match initModule, which shows only the home
        // controller.
        mTnbHome.setBigIcon(R.drawable.home_home_sel);
        tvHome.setTextColor(Color.rgb(17, 104, 226));
    }

    private void initModule() {
        //初始化首页
        mHomeViewcontroller = new HomeViewcontroller(this);
        // All three controllers attach to the same container and observe the activity lifecycle;
        // visibility alone decides which one the user sees.
        mHomeViewcontroller.attachRoot(mRlContainer);
        getLifecycle().addObserver(mHomeViewcontroller);
        setStatusBarFullTransparent();
        //初始化行程
        mJourneyViewcontroller = new JourneyViewcontroller(this);
        mJourneyViewcontroller.attachRoot(mRlContainer);
        getLifecycle().addObserver(mJourneyViewcontroller);
        //初始化我的
        mMineViewcontroller = new MineViewcontroller(this);
        mMineViewcontroller.attachRoot(mRlContainer);
        getLifecycle().addObserver(mMineViewcontroller);
        mHomeViewcontroller.setVisible();
        setTitleVisible(false);
        mJourneyViewcontroller.setGone();
        mMineViewcontroller.setGone();
    }

    private void initDialog() {
        // The negative button retries the system-code request, and the positive one opens the data
        // roaming settings.
        sysCodeDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.network_err)).setNegetiveString(getResources().getString(R.string.try_again)).setPositiveString(getResources().getString(R.string.To_set_up)), R.style.lenzDialog);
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
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            }
        });
    }

    public void startHandlerTimer() {
        // The null check turns repeated calls into no-ops. The first run has delay 0, so orders
        // are polled at once and then every 5000 ms; the task itself only posts message 1001 to
        // the UI-thread handler.
        if (mHandlerTimer == null) {
            mHandlerTimer = new Timer();
            handlerTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1001;
                    mHandlerTime.sendMessage(message);
                }
            };
            mHandlerTimer.scheduleAtFixedRate(handlerTimerTask, 0, 5 * 1000);
        }
    }

    public void stopHanlderTimer() {
        // Both the task and the Timer are cancelled and nulled; a cancelled Timer cannot schedule
        // again, so startHandlerTimer must build a fresh one.
        if (handlerTimerTask != null) {
            handlerTimerTask.cancel();
            handlerTimerTask = null;
        }
        if (mHandlerTimer != null) {
            mHandlerTimer.cancel();
            mHandlerTimer = null;
        }
    }

    /**
     * Same pattern as startHandlerTimer, with a 15000 ms period and message 1002. processChangeCity
     * starts it, and onResume starts it again after onPause once a city is known.
     */
    public void startBaseTimer() {
        if (mBaseTimer == null) {
            mBaseTimer = new Timer();
            baseTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1002;
                    mHandlerTime.sendMessage(message);
                }
            };
            mBaseTimer.scheduleAtFixedRate(baseTimerTask, 0, 15 * 1000);
        }
    }

    public void stopBaseTimer() {
        // Same teardown for the 15-second timer; after it, startBaseTimer creates a new Timer.
        if (baseTimerTask != null) {
            baseTimerTask.cancel();
            baseTimerTask = null;
        }
        if (mBaseTimer != null) {
            mBaseTimer.cancel();
            mBaseTimer = null;
        }
    }

    public void hideAllViewcontroller() {
        // Hides all three controllers; the caller then shows the chosen one.
        mHomeViewcontroller.setGone();
        mJourneyViewcontroller.setGone();
        mMineViewcontroller.setGone();
    }

    private GetNotifyMessage initGetMessage() {
        // Logged in, it asks for messages with roType 3 and sNum/eNum 1; logged out, the bean
        // stays blank apart from its defaults.
        GetNotifyMessage mGetMessage = new GetNotifyMessage();
        if (mLoginInfo != null) {
            mGetMessage.setUserType(1);
            mGetMessage.setUserID(mLoginInfo.getPhone());
            mGetMessage.setToken(mLoginInfo.getToken());
            mGetMessage.setSig("");
            mGetMessage.setRoType(3);
            mGetMessage.setsTime("");
            mGetMessage.seteTime("");
            mGetMessage.setsNum(1);
            mGetMessage.seteNum(1);
            mGetMessage.setTime(Utils.getUTCTimeStr());
            mGetMessage.setSpeed("");
            mGetMessage.setDirection(1);
            mGetMessage.setLat(0.0);
            mGetMessage.setLng(0.0);
            mGetMessage.setAddress("");
        }
        return mGetMessage;
    }

    private GetSysCode initSysCode() {
        // Built whether or not the user is logged in: user id and token become empty strings when
        // logged out, since system codes are needed before login.
        GetSysCode requestBean = new GetSysCode();
        requestBean.setUserType(1);
        if (mLoginInfo != null) {
            requestBean.setUserID(mLoginInfo.getPhone());
            requestBean.setToken(mLoginInfo.getToken());
        } else {
            requestBean.setUserID("");
            requestBean.setToken("");
        }
        requestBean.setSig("");
        requestBean.setOs("Android " + android.os.Build.VERSION.RELEASE);
        requestBean.setAssyName(HomeActivity.this.getPackageName());
        requestBean.setAppVersion(Utils.getAppVersionName(this));
        // Comma-separated parameter keys. processSysCode reads CUSTOMSERVICETEL, HYDZTAXIURL,
        // HYDZMOBILEBASEURL, HYDZ_H5_URL, HYDZ_APPTOPTH5_URL, CHANGESENDTYPETIME, UNLOGINBUSINESS,
        // HYDZ_SYNCCALL_BISTYPE and SHOWINVOICEMODULE from the answer.
        requestBean.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS,HYDZ_SYNCCALL_BISTYPE");
        // Code types; processSysCode picks out HYDZ_EXPEND_SERVICE and HYDZ_SENDTYPE.
        requestBean.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE,HYDZ_EXPEND_SERVICE");
        requestBean.setTime(Utils.getUTCTimeStr());
        requestBean.setSpeed("");
        requestBean.setDirection(1);
        requestBean.setLat(0.0);
        requestBean.setLng(0.0);
        requestBean.setAddress("");
        requestBean.setOptCode(Api.OptCode);
        // The language comes from the sticky Locale event on the default EventBus.
        requestBean.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));
        return requestBean;
    }

    private GetPoints requestWallet() {
        // Points request whose answer, getMyDosResult, fills the mine controller's points, coupons
        // and approval counts.
        GetPoints mRequestWallet = new GetPoints();
        if (mLoginInfo != null) {
            mRequestWallet.setPhone(mLoginInfo.getPhone());
            mRequestWallet.setToken(mLoginInfo.getToken());
        }
        mRequestWallet.setOptcode(Api.OptCode);
        mRequestWallet.setSig("");
        mRequestWallet.setTime(Utils.getUTCTimeStr());
        mRequestWallet.setSpeed("");
        mRequestWallet.setDirection(1);
        mRequestWallet.setLat(0.0);
        mRequestWallet.setLng(0.0);
        mRequestWallet.setAddress("");
        return mRequestWallet;
    }

    private GetAreaList initGetAreaList() {
        // Also shows the loading dialog; getAreaListResult and showLoadFailMsg dismiss it.
        showProgressDialog(getResources().getString(R.string.loading));
        GetAreaList mGetAreaList = new GetAreaList();
        if (mLoginInfo != null) {
            mGetAreaList.setPhone(mLoginInfo.getPhone());
            mGetAreaList.setToken(mLoginInfo.getToken());
        } else {
            mGetAreaList.setPhone("");
            mGetAreaList.setToken("");
        }
        mGetAreaList.setBistype(0);
        mGetAreaList.setOptcode(Api.OptCode);
        mGetAreaList.setSig("");
        mGetAreaList.setTime(Utils.getUTCTimeStr());
        mGetAreaList.setSpeed("");
        mGetAreaList.setDirection(1);
        mGetAreaList.setLat(0.0);
        mGetAreaList.setLng(0.0);
        mGetAreaList.setAddress("");
        return mGetAreaList;
    }

    private GetUnfinishOrderList initGetUnfinishOrderList() {
        // Left blank when logged out; the handler sends this and the confirm-order request only
        // while logged in.
        GetUnfinishOrderList unfinishOrderList = new GetUnfinishOrderList();
        if (mLoginInfo != null) {
            unfinishOrderList.setPhone(mLoginInfo.getPhone());
            unfinishOrderList.setToken(mLoginInfo.getToken());
            unfinishOrderList.setSig("");
            unfinishOrderList.setTime(Utils.getUTCTimeStr());
            unfinishOrderList.setSpeed("");
            unfinishOrderList.setDirection(1);
            unfinishOrderList.setLat(0.0);
            unfinishOrderList.setLng(0.0);
            unfinishOrderList.setAddress("");
        }
        return unfinishOrderList;
    }

    private GetConfirmOrderList initGetConfirmOrderList() {
        GetConfirmOrderList confirmOrderList = new GetConfirmOrderList();
        if (mLoginInfo != null) {
            confirmOrderList.setPhone(mLoginInfo.getPhone());
            confirmOrderList.setToken(mLoginInfo.getToken());
            confirmOrderList.setSig("");
            confirmOrderList.setTime(Utils.getUTCTimeStr());
            confirmOrderList.setSpeed("");
            confirmOrderList.setDirection(1);
            confirmOrderList.setLat(0.0);
            confirmOrderList.setLng(0.0);
            confirmOrderList.setAddress("");
        }
        return confirmOrderList;
    }

    private GetAdvNotice initGetAdvNotice() {
        // Always sets user type 1 and the optcode, and adds the user's phone and token when logged
        // in.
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
        mGetAdvNotice.setLat(0.0);
        mGetAdvNotice.setLng(0.0);
        mGetAdvNotice.setAddress("");
        return mGetAdvNotice;
    }

    private GetAdvList initGetAdvList(String str) {
        // str is the ad space name: the popup space is asked for after the first fix and the home
        // carousel space in processChangeCity.
        GetAdvList mGetAdvList = new GetAdvList();
        mGetAdvList.setBisType((byte) 0);
        mGetAdvList.setSpaceName(str);
        if (mLoginInfo != null) {
            mGetAdvList.setUserID(mLoginInfo.getPhone());
            mGetAdvList.setToken(mLoginInfo.getToken());
        }
        mGetAdvList.setUserType((byte) 1);
        mGetAdvList.setSig("");
        mGetAdvList.setTime(Utils.getUTCTimeStr());
        mGetAdvList.setSpeed("");
        mGetAdvList.setDirection(1);
        mGetAdvList.setLat(0.0);
        mGetAdvList.setLng(0.0);
        mGetAdvList.setAddress("");
        return mGetAdvList;
    }

    private GetNotifyMessage getAppNotice() {
        // IsShow 1 and user type 1 are set even when logged out; sNum and eNum are 0.
        GetNotifyMessage mGetAppNotice = new GetNotifyMessage();
        mGetAppNotice.setIsShow((byte) 1);
        mGetAppNotice.setUserType(1);
        if (mLoginInfo != null) {
            mGetAppNotice.setUserID(mLoginInfo.getPhone());
            mGetAppNotice.setToken(mLoginInfo.getToken());
        }
        mGetAppNotice.setSig("");
        mGetAppNotice.setsTime("");
        mGetAppNotice.seteTime("");
        mGetAppNotice.setsNum(0);
        mGetAppNotice.seteNum(0);
        mGetAppNotice.setTime(Utils.getUTCTimeStr());
        mGetAppNotice.setSpeed("");
        mGetAppNotice.setDirection(1);
        mGetAppNotice.setLat(0.0);
        mGetAppNotice.setLng(0.0);
        mGetAppNotice.setAddress("");
        return mGetAppNotice;
    }


    private GetApvList initGetApvList() {
        // Logged in, it asks for approvals with rType 4 and aType 0; logged out, the bean stays
        // blank.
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
            mGetApvList.setLat(0.0);
            mGetApvList.setLng(0.0);
            mGetApvList.setAddress("");
        }
        return mGetApvList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; any other result is expected to carry extras.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Start and end addresses picked in other screens go straight to the home
                // controller.
                case ViewControllerRequestType.REQUEST_CODE_START:
                    if (data.getExtras().get("item") != null) {
                        mHomeViewcontroller.setStartPositionEntity((PositionEntity) data.getExtras().get("item"));
                    }
                    break;
                case ViewControllerRequestType.REQUEST_CODE_END:
                    if (data.getExtras().get("item") != null) {
                        mHomeViewcontroller.setEndPositionEntity((PositionEntity) data.getExtras().get("item"));
                    }
                    break;
                case ViewControllerRequestType.REQUEST_CODE_PERSONINFO:
                    mMineViewcontroller.onActivityResult(requestCode, resultCode, data);
                    break;
                // The picked city is posted sticky and written into the city labels before the
                // start position is chosen.
                case ViewControllerRequestType.REQUEST_CODE_CHANGEALLCITY:
                    if (data.getExtras().get("city") != null) {
                        mHomeViewcontroller.onActivityResult(requestCode, resultCode, data);
                        City city = (City) data.getExtras().get("city");
                        EventBus.getDefault().postSticky(city);
                        setLeftCity(city.getName());
                        mHomeViewcontroller.setCity(city.getName());
                        // Codes are compared by their first four characters. Example: located
                        // "1234" and picked "123456" match, so the current fix becomes the start;
                        // any other prefix, or no fix yet, runs a reverse geocode on the city's
                        // centre, and onRegecodeGet finishes the change.
                        if (adCode != null && adCode.equals(city.getAdcode().substring(0, 4))) {
                            mHomeViewcontroller.setStartPositionEntity(currCity);
                            processChangeCity();
                        } else {
                            mRegeocodeTask.search(city.getLat(), city.getLng());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at uptime 10000 and 11500 are 1500 ms apart, so the second exits;
            // presses at 10000 and 12500 only show the toast again. Returning false without
            // calling super keeps the activity open.
            if ((SystemClock.uptimeMillis() - mFirstTime) > 2000) {
                ToastUtils.toast(R.string.again_exit);
                mFirstTime = SystemClock.uptimeMillis();
                return false;
            } else {
                // After AppExit the press still falls through to the default back handling below.
                ActivityLifecycleHelper.getActivityLifecycleHelper().AppExit(HomeActivity.this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showGPSContactsDialog() {
        // This dialog replaces dialogPermissionSetting without checking it; the positive button
        // checks GPS, and the negative one picks the city by hand.
        dialogPermissionSetting = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(Utils.getLocationPermissionRequestName(this, Manifest.permission.ACCESS_FINE_LOCATION, false)).setPositiveString(getResources().getString(R.string.sure)).setNegetiveString("手动设置城市"), R.style.lenzDialog);
        dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialogPermissionSetting.dismiss();
                dialogPermissionSetting = null;
                showGPSContacts();
            }
        });
        dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialogPermissionSetting.dismiss();
                dialogPermissionSetting = null;
                mMainPresenterImpl.loadGetAreaList(initGetAreaList());
            }
        });
        dialogPermissionSetting.show();
    }

    public boolean showGPSContacts() {
        // Returns whether the GPS provider is on, except false when it is on but fine location is
        // missing on API 23+. Then permission is requested with code 100 only while no fix exists.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (mMyLocation == null) {
                    //app地图定位授权
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
                }
                return false;
            } else {
                showVersion();
            }
        } else {
            // GPS is off: the confirm dialog opens the location source settings after re-running
            // the permission check, and is built only while dialog is null.
            if (dialog == null) {
                dialog = DialogLoader.getInstance().showConfirmDialog(HomeActivity.this, getString(R.string.no_gps_tip), new OnDialogConfirmListener() {
                    @Override
                    public void onDialogConfirmListener(Dialog dialog1, int which) {
                        dialog1.dismiss();
                        showVersion();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
            }
        }
        return ok;
    }

    @Override
    public void onLocationGet(PositionEntity ppposition) {
        super.onLocationGet(ppposition);
        // Every fix updates mMyLocation, is copied into a new entity for the home controller, is
        // posted as a sticky LatLng and is saved for onResume.
        mMyLocation = new LatLng(ppposition.latitue, ppposition.longitude);
        PositionEntity position = new PositionEntity();
        position.latitue = mMyLocation.latitude;
        position.longitude = mMyLocation.longitude;
        position.setAdCode(ppposition.getAdCode());
        position.setCity(ppposition.getCity());
        position.setAddress(ppposition.getAddress());
        // Only the first fix, while adCode is unset, fixes adCode and the shown address; substring
        // needs an ad code of at least four characters.
        if (adCode == null || adCode == "") {
            adCode = ppposition.getAdCode().substring(0, 4);
            locationAddress = ppposition.getAddress();
            mHomeViewcontroller.setLocationAddress(locationAddress);
        }
        mHomeViewcontroller.getLocationResult(position);
        EventBus.getDefault().postSticky(mMyLocation);
        // The first fix also becomes the current city, posted as a sticky City as the picker does,
        // then starts processChangeCity and asks for the popup ads.
        if (currCity == null) {
            currCity = ppposition;
            City city = new City();
            city.setAdcode(currCity.getAdCode());
            city.setLat(currCity.getLatitue());
            city.setLng(currCity.getLongitude());
            city.setDistrict(currCity.getDistrict());
            city.setName(currCity.getCity());
            city.setCode(currCity.getCityCode());
            EventBus.getDefault().postSticky(city);
            setLeftCity(ppposition.getCity());
            mHomeViewcontroller.setCity(ppposition.getCity());
            processChangeCity();
            mMainPresenterImpl.logadGetAppAdvShowLaw(initGetAdvList("乘客端弹窗"));
        }
        // Stored under the "locaion" and "locaioninfo" keys, the same keys onResume reads.
        mSharedPreferencesUtil.putObjectWithGson("locaion", mMyLocation);
        mSharedPreferencesUtil.putObjectWithGson("locaioninfo", ppposition);
        if (isChangeLocation) {
            isChangeLocation = false;
        }
    }

    @Override
    public void showLoadFailMsg(RequestCode uiRequesetGetmDefaultCityResultErr) {
        // Any failure dismisses the loading dialog. A system-code failure prompts only while no
        // codes have ever loaded, a cancel-fee failure toasts, and every other code is silent.
        dismissProgressDialog();
        switch (uiRequesetGetmDefaultCityResultErr) {
            case UI_REQUEST_GETSYSCODE_ERR:
                if (mGetSysCodeResult == null) {
                    showSysCodeDialog();
                }
                break;
            case UI_REQUEST_GETCANCELFEE_ERR:
                UiUtils.show(this, getResources().getString(R.string.loading_err1));
                break;
        }
    }

    /**
     * 获取用户权限
     */
    @Override
    public void getUserPriviligeResult(UserPrivilige infos) {
        // Starts from the cached privileges. A response carrying menus replaces them, and errNo
        // 242 also shows the server's message or a default one.
        mUserPrivilige = mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        if (infos != null && infos.getMenus() != null && infos != null) {
            if (infos.getErrNo() == 242) {
                if (StringUtil.isEmptyString(infos.getMsg())) {
                    UiUtils.show(HomeActivity.this, getString(R.string.userprivilige_err));
                    lstBistype.clear();
                    lstBistype.add(Bistype.getDefaultModule());
                } else {
                    UiUtils.show(HomeActivity.this, infos.getMsg());
                }
            }
            mUserPrivilige = infos;
        }
        // Whatever remains, even null, is written back to the cache; only non-null privileges are
        // posted sticky.
        mSharedPreferencesUtil.putObjectWithGson("UserPrivilige", mUserPrivilige);
        if (mUserPrivilige != null)
            EventBus.getDefault().postSticky(mUserPrivilige);
        lstBistype.clear();
        listBistypeFiveName.clear();
        mCodes.clear();
        // The module lists are rebuilt from scratch from the privileges and login state; the home
        // grid gets them only when privileges are known.
        Bistype.addLoginModule(listBistypeFiveName, lstBistype, mUserPrivilige, mLoginInfo, mCodes);
        if (mUserPrivilige != null) {
            mHomeViewcontroller.setGridViewPager(lstBistype, mUserPrivilige);
        }
        // Ends the loading dialog opened by processChangeCity.
        dismissProgressDialog();
    }

    @Override
    public void getExecutingOrderListResult(GetUnfinishOrderListResult infos) {
        getUnfinishOrderListResult = infos;
        if (infos.getErrNo() != 0) {
            return;
        }
        if (infos.getErrNo() == 0) {
            // While the dialog is not showing it is rebuilt each poll with the filtered order
            // count, so its text follows the latest poll.
            if (orderListDialog == null || !orderListDialog.isShowing()) {
                // The dialog is rebuilt with the current order count whenever it is not on
                // screen.
                orderListDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.you_have) + getUnfinishOrder(infos).size() + getResources().getString(R.string.you_have1)).setPositiveString(getResources().getString(R.string.enter)).setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                orderListDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        orderListDialog.dismiss();
                        processUnfinishOrderList(getUnfinishOrderListResult);
                    }
                });
                orderListDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        orderListDialog.dismiss();
                    }
                });
            }
            // An empty answer clears isShowDialog, so orders appearing later in the same session
            // do not pop the dialog up by themselves.
            if (infos.getOrders() == null || infos.getOrders().size() == 0) {
                isShowDialog = false;
                return;
            } else {
                // Example: the first poll after login returns three orders, two of which pass
                // getUnfinishOrder, so "2" is shown once; later polls keep the dialog current but
                // do not show it again.
                if (!isStartTimer && getUnfinishOrder(infos).size() > 0 && isShowDialog) {
                    if (orderListDialog != null)
                        orderListDialog.show();
                    isShowDialog = false;
                }
            }
        }
        // Logs the raw order count, before the getUnfinishOrder filter.
        LoggerUtil.LogI(getResources().getString(R.string.you_have) + infos.getOrders().size() + getResources().getString(R.string.you_have1));
    }

    private void processUnfinishOrderList(GetUnfinishOrderListResult getUnfinishOrderListResult) {
        // Exactly one filtered order opens that order according to its bisType; zero or several
        // switch to the journey tab. The bisType tests come before the status and oType test, so
        // for example a bisType 32 order never reaches the deposit branch.
        if (getUnfinishOrderListResult != null && getUnfinishOrderListResult.getOrders() != null) {
            List<GetUnfinishOrderListResult.Orders> lst = getUnfinishOrder(getUnfinishOrderListResult);
            if (lst.size() == 1) {//只有一个直接跳转
                if (lst.get(0).getBisType() == 32) {
                    // Below status 100 the charge is fetched first, and getCustomRouteOrderCharge
                    // then fetches the order info; from 100 on, the detail screen matching
                    // Api.VERSION opens straight away.
                    if (lst.get(0).getStatus() < 100) {
                        mMainPresenterImpl.loadGetCustomRouteOrderCharge(initGetCustomRouteOrderResult(lst.get(0).getOId()));
                    } else {
                        Intent intent;
                        if (Api.VERSION == VersionType.LongzhouVersion) {
                            intent = new Intent(HomeActivity.this, CustomRouteOrderDetailActivity.class);
                        } else if (Api.VERSION == VersionType.HiQiVersion) {
                            intent = new Intent(HomeActivity.this, ItineraryDetailsActivity.class);
                        } else {
                            intent = new Intent(HomeActivity.this, CommCustomRouteOrderDetailActivity.class);
                        }
                        intent.putExtra("oId", lst.get(0).getOId());
                        intent.putExtra("bistype", lst.get(0).getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (lst.get(0).getBisType() == 4) {
                    // Sent through the base HTTP task; processRideOrderList picks the matching
                    // order from orders 0 to 5.
                    getAllOrderInfo(startPage, endPage);
                    return;
                } else if (lst.get(0).getBisType() == 18) {
                    // The carpool info answer arrives in getPassGetCarpoolOrderInfoResult, which
                    // opens the map screen.
                    mMainPresenterImpl.loadGetPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(lst.get(0).getOId()));
                } else if (lst.get(0).getBisType() == 15) {//公交 15
                    // A web view opens a relative path with the order id: the pay page below
                    // status 100, the history page otherwise.
                    if (lst.get(0).getStatus() < 100) {
                        Intent intent = new Intent(this, CommonWebViewActivity.class);
                        intent.putExtra("title", getString(R.string.wssp));
                        intent.putExtra("url", String.format( "/Ticket/OrderPay?model=2&OrderNo=%s", lst.get(0).getOId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, CommonWebViewActivity.class);
                        intent.putExtra("title", getString(R.string.wssp));
                        intent.putExtra("url", String.format( "/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", lst.get(0).getOId()));
                        startActivity(intent);
                    }
                } else if (lst.get(0).getBisType() == 10 || lst.get(0).getBisType() == 12) {//租车 10 12
                    Intent intent = new Intent(HomeActivity.this, TripRentDetailActivity.class);
                    intent.putExtra("oId", lst.get(0).getOId());
                    intent.putExtra("bistype", lst.get(0).getBisType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loginfo", mLoginInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (lst.get(0).getStatus() == 0 && (lst.get(0).getOType() == 2 || lst.get(0).getOType() == 4 || lst.get(0).getOType() == 5)) {//可能需要交定金的订单
                    if (lst.get(0).getPayDeposit() == 1) {//需要支付定金
                        getOrderInfo(lst.get(0).getOId(), lst.get(0).getBisType());
                    } else {//直接显示行程详情
                        Intent intent = new Intent(HomeActivity.this, TripDetailActivity.class);
                        intent.putExtra("oId", lst.get(0).getOId());
                        intent.putExtra("bistype", lst.get(0).getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Every other order is rebuilt as an Order from the list entry, posted sticky
                    // and opened in MainCallActivity with journey true.
                    mStartPositionEntity = new PositionEntity(lst.get(0).getLat(), lst.get(0).getLng(), lst.get(0).getSrcAdr(), "");
                    setViewControllerStart(mStartPositionEntity);
                    mEndPositionEntity = new PositionEntity(lst.get(0).getDLat(), lst.get(0).getDLng(), lst.get(0).getDestAdr(), "");
                    setViewControllerEnd(mEndPositionEntity);
                    if (lst.get(0).getBisType() == 1 || lst.get(0).getBisType() == 17) {
                        isTaxi = 1;
                    } else {
                        isTaxi = 0;
                    }
                    mCurrentOrder = new Order();
                    mCurrentOrder.setAId(lst.get(0).getAId());
                    mCurrentOrder.setOrderState(lst.get(0).getStatus());
                    mCurrentOrder.setCreateTime(lst.get(0).getOctime());
                    mCurrentOrder.setoTime(lst.get(0).getOTime());
                    mCurrentOrder.setOid(lst.get(0).getOId());
                    mCurrentOrder.setBisType(lst.get(0).getBisType());
                    mCurrentOrder.setoType(lst.get(0).getOType());
                    mCurrentOrder.setCarType(lst.get(0).getCarType());
                    // The Order's own position is left at 0,0; only the start and end coordinates
                    // come from the list entry.
                    mCurrentOrder.setLat(0.0);
                    mCurrentOrder.setLng(0.0);
                    mCurrentOrder.setTgtName(lst.get(0).getTgtName());
                    mCurrentOrder.setTgtPhone(lst.get(0).getTgtPhone());
                    mCurrentOrder.setSlat(lst.get(0).getLat());
                    mCurrentOrder.setSlng(lst.get(0).getLng());
                    mCurrentOrder.setSrcadr(lst.get(0).getSrcAdr());
                    mCurrentOrder.setDlat(lst.get(0).getDLat());
                    mCurrentOrder.setDlng(lst.get(0).getDLng());
                    mCurrentOrder.setDestadr(lst.get(0).getDestAdr());
                    EventBus.getDefault().postSticky(mCurrentOrder);
                    Intent intent = new Intent(HomeActivity.this, MainCallActivity.class);
                    intent.putExtra("bistype", lst.get(0).getBisType());
                    intent.putExtra("title", Bistype.getBisTypeName(this, lst.get(0).getBisType()));
                    intent.putExtra("journey", true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orders", mCurrentOrder);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {//显示行程
                intentJourney();
            }
        }
    }


    private void getOrderInfo(final String oId, final int bisType) {
        // Sent through the base class's mHttpRequestTask rather than the presenter, so its answer
        // arrives in OnHttpResponse and then getOrderInfoResult. Nothing is sent when logged out.
        if (mLoginInfo != null) {
            GetOrderInfo mGetOrderInfo = new GetOrderInfo();
            mGetOrderInfo.setUserType(1);
            mGetOrderInfo.setUserID(mLoginInfo.getPhone());
            mGetOrderInfo.setToken(mLoginInfo.getToken());
            mGetOrderInfo.setSig("");
            mGetOrderInfo.setoId(oId);
            mGetOrderInfo.setBistype(bisType);
            mGetOrderInfo.setTime(Utils.getUTCTimeStr());
            mGetOrderInfo.setSpeed("");
            mGetOrderInfo.setDirection(1);
            mGetOrderInfo.setLat(0.0);
            mGetOrderInfo.setLng(0.0);
            mGetOrderInfo.setAddress("");
            mHttpRequestTask.requestGetOrderInfo(mGetOrderInfo);
        }
    }

    /**
     * Unlike most builders it sends direction 0; the phone and token are added only when logged
     * in.
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String orderid) {
        PassGetCarpoolOrderInfo carpoolOrderInfo = new PassGetCarpoolOrderInfo();
        if (mLoginInfo != null) {
            carpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            carpoolOrderInfo.setToken(mLoginInfo.getToken());
        }
        carpoolOrderInfo.setSig("");
        carpoolOrderInfo.setOid(orderid);
        carpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        carpoolOrderInfo.setSpeed("");
        carpoolOrderInfo.setDirection(0);
        carpoolOrderInfo.setLat(0.0);
        carpoolOrderInfo.setLng(0.0);
        carpoolOrderInfo.setAddress("");
        return carpoolOrderInfo;
    }

    /**
     * The parameters shadow the fields of the same name. The answer arrives in OnHttpResponse and
     * goes to processRideOrderList.
     */
    private void getAllOrderInfo(int startPage,int endPage) {
        if (mLoginInfo != null) {
            GetOrderList mGetAllOrderInfo = new GetOrderList();
            mGetAllOrderInfo.setPhone(mLoginInfo.getPhone());
            mGetAllOrderInfo.setToken(mLoginInfo.getToken());
            mGetAllOrderInfo.setSig("");
            mGetAllOrderInfo.setRoType(2);
            mGetAllOrderInfo.setsTime("");
            mGetAllOrderInfo.seteTime("");
            mGetAllOrderInfo.setsNum(startPage);
            mGetAllOrderInfo.seteNum(endPage);
            mGetAllOrderInfo.setTime(Utils.getUTCTimeStr());
            mGetAllOrderInfo.setSpeed("");
            mGetAllOrderInfo.setDirection(1);
            mGetAllOrderInfo.setLat(0.0);
            mGetAllOrderInfo.setLng(0.0);
            mGetAllOrderInfo.setAddress("");
            mHttpRequestTask.requestGetAllOrderInfo(mGetAllOrderInfo);
        }
    }

    private GetOrderResult initGetCustomRouteOrderResult(String oid) {
        // Charge request for a custom-route order, blank apart from its defaults when logged out.
        GetOrderResult mGetOrderResult = new GetOrderResult();
        if (mLoginInfo != null) {
            mGetOrderResult.setPhone(mLoginInfo.getPhone());
            mGetOrderResult.setToken(mLoginInfo.getToken());
            mGetOrderResult.setSig("");
            mGetOrderResult.setoId(oid);
            mGetOrderResult.setTime(Utils.getUTCTimeStr());
            mGetOrderResult.setSpeed("");
            mGetOrderResult.setDirection(1);
            mGetOrderResult.setLat(0.0);
            mGetOrderResult.setLng(0.0);
            mGetOrderResult.setAddress("");
        }
        return mGetOrderResult;
    }

    private void setViewControllerEnd(PositionEntity endPosition) {

    }

    private void setViewControllerStart(PositionEntity startPosition) {

    }


    private void setViewControllerLogout() {
        // Clears the login in memory, in the controllers and in the saved preferences, and resets
        // isShowDialog so the next login can show the unfinished-order dialog again. A failing
        // step is only logged, and the steps after it are skipped.
        try {
            isShowDialog = true;
            mLoginInfo = null;
            mUserPrivilige = null;
            mHomeViewcontroller.setLoginInfo(mLoginInfo);
            mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
            // A sticky FaddressEvent is posted as part of the logout.
            EventBus.getDefault().postSticky(new FaddressEvent());
            mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
            mMineViewcontroller.clearLoginInfo();
            UiUtils.setGone(mRlJoruneyNum);
            if (mSharedPreferencesUtil != null)
                Utils.removeInfo(mSharedPreferencesUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAlarmSignalResult(AlarmSignalResult infos) {

    }

    @Override
    public void cancelOrderResult(LoginInfoResult infos) {

    }

    @Override
    public void getOrderStateResult(GetOrderState infos) {

    }

    /**
     * Answer to getOrderInfo (an unfinished order that may owe a deposit): a deposit still owed
     * opens the deposit screen with the order info posted sticky, otherwise the trip detail.
     */
    @Override
    public void getOrderInfoResult(GetOrderInfoResult infos) {
        // A null answer, an error, or no order info gives the same toast; otherwise only the first
        // order info entry counts.
        if (infos == null || infos.getErrNo() != 0 || infos.getOrderInfo() == null || infos.getOrderInfo().size() == 0) {
            UiUtils.show(this, getResources().getString(R.string.ordertip2));
            return;
        }
        GetOrderInfoResult.OrderInfo orderInfo = infos.getOrderInfo().get(0);
        // A deposit is owed when payDeposit is 1 and the status is not 102.
        if (orderInfo.getPayDeposit() == 1 && orderInfo.getStatus() != 102) {
            EventBus.getDefault().postSticky(infos);
            Intent intent = new Intent(HomeActivity.this, PayDepositActivity.class);
            intent.putExtra("bistype", orderInfo.getBisType());
            startActivity(intent);
        } else {
            Intent intent = new Intent(HomeActivity.this, TripDetailActivity.class);
            intent.putExtra("oId", orderInfo.getOId());
            intent.putExtra("bistype", orderInfo.getBisType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginfo", mLoginInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void getOrderResultState(GetOrderResultState infos) {

    }

    @Override
    public void getCancelFeeResult(GetCancelFeeResult infos) {

    }

    @Override
    public void getNoPayOrderListResult(GetAllOrderListResult infos) {
        // Only an answer with errNo 0 and at least one order is scanned; the scan stops at the
        // first match. bisType 32 counts when its status is 1, any other bisType when its status
        // is 6.
        if (infos.getErrNo() == 0) {
            if (infos.getOrders() != null && infos.getOrders().size() != 0) {
                if (infos.getOrders() != null && infos.getOrders().size() != 0) {
                    isExsistNoPay = false;
                    for (GetAllOrderListResult.Orders orders : infos.getOrders()) {
                        if (orders.getBisType() == 32) {//定制专线
                            if (orders.getStatus() == 1) {
                                isExsistNoPay = true;
                                break;
                            }
                        } else {
                            if (orders.getStatus() == 6) {
                                isExsistNoPay = true;
                                break;
                            }
                        }
                    }
                }
                // Example: [bisType 1 status 3, bisType 32 status 1] matches on the second order.
                // A new dialog is built each time, and confirming switches to the journey tab.
                if (isExsistNoPay) {
                    dlgNoPay = new LenzDialog(HomeActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.nopay_tip)).setPositiveString(getResources().getString(R.string.confirm)).setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                    dlgNoPay.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            dlgNoPay.dismiss();
                            intentJourney();
                        }
                    });
                    dlgNoPay.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            dlgNoPay.dismiss();
                        }
                    });
                    dlgNoPay.show();
                }
            }
        }
    }

    @Override
    public void getUserInfoResult(UserInfo infos) {
        // errNo 241 clears the saved info and the in-memory login; the controllers keep what they
        // show until the next resume.
        if (infos.getErrNo() == 241) {//token失效
            Utils.removeInfo(mSharedPreferencesUtil);
            mLoginInfo = null;
            return;
        }
        if (infos.getErrNo() == 0) {
            // On success the info is posted sticky, and the avatar and member QR code are set only
            // when non-empty.
            EventBus.getDefault().postSticky(infos);
            String headUrl = infos.getHeadUrl();
            if (!StringUtil.isEmptyString(headUrl)) {
                mMineViewcontroller.setCimSetImage(headUrl);
            }
            //企业码
            String memberQrCode = infos.getMemberQrCode();
            if (!StringUtil.isEmptyString(memberQrCode)) {
                mMineViewcontroller.setMemberQrCode(memberQrCode);
            }
            String nikeName = null;
            if (infos != null) {
                // User type 1 shows "nick(type label)", or only the label when there is no nick;
                // other types show the nick, or null when there is none.
                if (infos.getUserType() == 1) {
                    if (!StringUtil.isEmptyString(infos.getNick())) {
                        nikeName = infos.getNick() + "(" + Utils.getUserType(infos.getUserType(), this) + ")";
                    } else {
                        nikeName = Utils.getUserType(infos.getUserType(), this);
                    }
                } else {
                    if (!StringUtil.isEmptyString(infos.getNick())) {
                        nikeName = infos.getNick();
                    }
                }
            }
            String phone = null;
            if (!StringUtil.isEmptyString(mLoginInfo.getPhone())) {
                phone = mLoginInfo.getPhone();
                // Keeps the first three and last digits after the seventh: "12345678901" becomes
                // "123****8901". The phone needs at least seven characters.
                phone = phone.substring(0, 3) + "****" + phone.substring(3 + 4);
            }
            mMineViewcontroller.setNickNameAndPhone(nikeName, phone);
        }
    }

    private void processNameState(UserInfo infos) {
        if (mUserPrivilige != null) {
            // Asks whether module 4 is enabled; the answer is not used.
            mUserPrivilige.isEnable(4);
        }
    }

    @Override
    public void getMessageResult(GetNotifyMessageResult infos) {
        // While a message dialog is showing, polls are skipped; so when a button is clicked,
        // lstFailedOrderMsgId still holds the ids of the poll that built the dialog.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        // The counters restart on every poll that gets this far.
        failedCount = 0;
        lstFailedOrderMsgId.clear();
        if (infos.getErrNo() == 0) {
            List<GetNotifyMessageResult.Messages> lstMessage = infos.getMessages();
            for (int i = 0; i < lstMessage.size(); i++) {
                // Unread type-5 messages are counted and their ids collected; message ends up as
                // the last unread type-5 or type-9 entry in list order.
                if (lstMessage.get(i).getType() == 5 && lstMessage.get(i).getIsRead() == 0) {//行程失败通知
                    failedCount++;
                    lstFailedOrderMsgId.add(lstMessage.get(i).getMsgId());
                    message = lstMessage.get(i);
                }
                // Each unread type-9 message gets its own single-button dialog, and messageDialog
                // ends up pointing at the last one built.
                if (lstMessage.get(i).getType() == 9 && lstMessage.get(i).getIsRead() == 0) {//公告
                    message = lstMessage.get(i);
                    final GetNotifyMessageResult.Messages notice = lstMessage.get(i);
                    messageDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(lstMessage.get(i).getTitle()).setContent(lstMessage.get(i).getContent()).setPositiveString(getResources().getString(R.string.yes)), R.style.lenzDialog);
                    final LenzDialog noticeDialog = messageDialog;
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            // Each dialog marks and dismisses its own notice, captured when the
                            // dialog was built.
                            mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(notice.getMsgId()));
                            noticeDialog.dismiss();
                        }
                    });
                    messageDialog.show();
                }
            }
            // One such message shows its own title and text, and yes opens its approval detail by
            // aId; several show a general prompt, and yes opens the application list. Either
            // button marks every collected id as read.
            if (failedCount > 0) {
                if (failedCount == 1) {//只有一条失败通知
                    messageDialog = new LenzDialog(this, new Params().setTitle(message.getTitle()).setContent(message.getContent()).setPositiveString(getResources().getString(R.string.yes)).setNegetiveString(getResources().getString(R.string.no)), R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            messageDialog.dismiss();
                            Intent intent = new Intent(HomeActivity.this, ApprovalDetailActivity.class);
                            intent.putExtra("type", "apply");
                            intent.putExtra("aId", message.getAId());
                            startActivity(intent);
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            isContinueTimer = false;
                            messageDialog.dismiss();
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                        }
                    });
                    messageDialog.show();
                } else if (failedCount > 1) {
                    messageDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.approval_tip3)).setPositiveString(getResources().getString(R.string.yes)).setNegetiveString(getResources().getString(R.string.no)), R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            startActivity(new Intent(HomeActivity.this, ApplyActivity.class));
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            isContinueTimer = false;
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

    private UpMessageRead initUpMessageRead(String msgid) {
        // Marks one message as read; the bean stays blank apart from its defaults when logged out.
        UpMessageRead mUpMessageRead = new UpMessageRead();
        if (mLoginInfo != null) {
            mUpMessageRead.setUserType(1);
            mUpMessageRead.setUserID(mLoginInfo.getPhone());
            mUpMessageRead.setToken(mLoginInfo.getToken());
            mUpMessageRead.setSig("");
            mUpMessageRead.setMsgId(msgid);
            mUpMessageRead.setTime(Utils.getUTCTimeStr());
            mUpMessageRead.setSpeed("");
            mUpMessageRead.setDirection(1);
            mUpMessageRead.setLat(0.0);
            mUpMessageRead.setLng(0.0);
            mUpMessageRead.setAddress("");
        }
        return mUpMessageRead;
    }

    @Override
    public void getApvListResult(GetApvListResult infos) {
        // While the approval dialog is showing, polls are ignored, so approvalCount and mApvInfo
        // stay as they were when it was built.
        if (approvalDialog != null && approvalDialog.isShowing()) {
            return;
        }
        approvalCount = 0;
        if (infos.getErrNo() != 0) {
            return;
        }
        if (infos.getErrNo() == 0) {
            lstApproval = infos.getApvInfo();
            if (lstApproval == null) {
                return;
            }
            // approvalCount counts entries with status 1. mApvInfo is set once, when the count
            // first reaches 1, from that entry.
            for (int i = 0; i < lstApproval.size(); i++) {
                if (lstApproval.get(i).getStatus() == 1) {//审批中状态
                    approvalCount++;
                    if (approvalCount == 1) {
                        mApvInfo = lstApproval.get(i);
                    }
                }
            }
        }
        // A first pending entry answered before is prompted again only ten minutes (600000 ms)
        // after that answer. Example: answered at uptime 1000000, polls at 1400000 stay silent and
        // one at 1700000 shows the dialog; a different first entry prompts at once.
        if (approvalCount > 0) {
            if (StringUtil.isEqualsString(tempAId, mApvInfo.getAId())) {//同一条订单的处理方式
                if (SystemClock.uptimeMillis() - approvalTime > (10 * 60 * 1000)) {//大于十分钟显示弹窗
                    initApvDialog(approvalCount);
                }
            } else {
                initApvDialog(approvalCount);
            }
        }
    }

    private void initApvDialog(int size) {
        // Both buttons store the aId and uptime used for the ten-minute quiet period. Yes opens
        // the detail when one approval is pending and the list when several are.
        approvalDialog = new LenzDialog(this, new Params().setTitle("待审批提示").setContent(String.format("您有%d个待审批的订单，是否进行审批", size)).setPositiveString(getResources().getString(R.string.approval_tip2)).setNegetiveString(getResources().getString(R.string.approval_tip1)), R.style.lenzDialog);
        approvalDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
                if (approvalCount == 1) {
                    Intent intent = new Intent(HomeActivity.this, ApprovalDetailActivity.class);
                    intent.putExtra("type", "approval");
                    intent.putExtra("aId", mApvInfo.getAId());
                    startActivity(intent);
                } else if (approvalCount > 1) {
                    startActivity(new Intent(HomeActivity.this, ApprovalActivity.class));
                }
            }
        });
        approvalDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
            }
        });
        approvalDialog.show();
    }

    @Override
    public void getConfirmOrderListResult(GetConfirmOrderListResult infos) {
        // errNo 241 shows the token-expired dialog once. Its confirm logs out and opens the login
        // screen, and the method returns without looking at orders.
        if (infos.getErrNo() == 241) {//token失效跳登录
            if (mLogoutDialog == null && !isLoginInfoOut) {
                mLogoutDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.token_err)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                mLogoutDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        mLogoutDialog.dismiss();
                        setViewControllerLogout();
                        mLogoutDialog = null;
                        startActivity(LoginActivity.class);
                    }
                });
                mLogoutDialog.show();
                isLoginInfoOut = true;
            }
            return;
        }
        if (infos.getErrNo() == 0 && infos.getOrders() != null && infos.getOrders().size() != 0) {
            // Only the first order is used, only when its aId is empty and no confirm dialog
            // exists yet. Flag 0 gives one button that confirms with flag 0; any other flag gives
            // two buttons, with positive sending flag 1 and negative flag 0.
            if (getConfirmOrderDialog == null && StringUtil.isEmptyString(infos.getOrders().get(0).getAId())) {
                if (infos.getOrders().get(0).getFlag() == 0) {
                    getConfirmOrderDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.systemcancel_tip)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            getConfirmOrderDialog.dismiss();
                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(infos.getOrders().get(0).getOId(), 0));
                        }
                    });
                } else {
                    getConfirmOrderDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.systemcancel_tip)).setPositiveString(getResources().getString(R.string.applydetail_reseach)).setNegetiveString(getResources().getString(R.string.ignore)), R.style.lenzDialog);
                    getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            getConfirmOrderDialog.dismiss();
                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(infos.getOrders().get(0).getOId(), 1));
                        }
                    });
                    getConfirmOrderDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            getConfirmOrderDialog.dismiss();
                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(infos.getOrders().get(0).getOId(), 0));
                        }
                    });
                }
                if (getConfirmOrderDialog != null)
                    getConfirmOrderDialog.show();
            }
        }
    }

    private CancelOrderConfirm initCancelOrderConfirm(String oId, int flag) {
        // Carries the order id and the user's choice as flag; left blank when logged out.
        CancelOrderConfirm confirm = new CancelOrderConfirm();
        if (mLoginInfo != null) {
            confirm.setPhone(mLoginInfo.getPhone());
            confirm.setToken(mLoginInfo.getToken());
            confirm.setSig("");
            confirm.setoId(oId);
            confirm.setFlag(flag);
            confirm.setTime(Utils.getUTCTimeStr());
            confirm.setSpeed("");
            confirm.setDirection(1);
            confirm.setLat(0.0);
            confirm.setLng(0.0);
            confirm.setAddress("");
        }
        return confirm;
    }

    @Override
    public void cancelOrderConfirmResult(CancelOrderConfirmResult infos) {
        // Success frees the slot so a later system-cancel prompt can appear. Order info in the
        // answer reopens MainCallActivity with that order's start and end, calltype 100 and
        // journey false.
        if (infos.getErrNo() == 0) {
            getConfirmOrderDialog = null;
            if (infos.getOrderInfo() != null) {
                PositionEntity start = new PositionEntity(infos.getOrderInfo().getSLat(), infos.getOrderInfo().getSLng(), infos.getOrderInfo().getSrcAdr(), "");
                // Only the start position carries the ad code.
                start.setAdCode(infos.getOrderInfo().getSAdCode());
                PositionEntity end = new PositionEntity(infos.getOrderInfo().getDLat(), infos.getOrderInfo().getDLng(), infos.getOrderInfo().getDestAdr(), "");
                Intent intent = new Intent(HomeActivity.this, MainCallActivity.class);
                intent.putExtra("bistype", infos.getOrderInfo().getBisType());
                intent.putExtra("journey", false);
                intent.putExtra("calltype", 100);
                Bundle bundle = new Bundle();
                bundle.putSerializable("start", start);
                bundle.putSerializable("end", end);
                intent.putExtras(bundle);
                intent.putExtra("title", Bistype.getBisTypeName(this, infos.getOrderInfo().getBisType()));
                startActivity(intent);
            }
        }
    }

    @Override
    public void getAreaListResult(GetAreaListResult infos) {
        // On errNo 0 with at least one area, the whole result is passed to the picker as "city",
        // and the pick returns through onActivityResult.
        dismissProgressDialog();
        if (infos.getErrNo() != 0) {
            UiUtils.show(HomeActivity.this, getResources().getString(R.string.connect_server_failed));
            return;
        }
        if (infos.getAreas() == null || infos.getAreas().size() == 0) {
            UiUtils.show(HomeActivity.this, getResources().getString(R.string.none_city_tip));
            return;
        }
        Intent intent = new Intent(HomeActivity.this, ChangeAllCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", infos);
        intent.putExtras(bundle);
        startActivityForResult(intent, ViewControllerRequestType.REQUEST_CODE_CHANGEALLCITY);
    }

    @Override
    public void cancelExpressBusOrderResult(LoginInfoResult infos) {

    }

    @Override
    public void getExpressBusOrderResult(GetExpressBusOrderResult infos) {

    }

    /**
     * Second step of "enter" on an unpaid custom-route order: with its charge kept from
     * getCustomRouteOrderCharge, a positive remaining pay time opens the pay screen (order info and
     * charge posted sticky), otherwise the order's detail page.
     */
    @Override
    public void getCustomRouteOrderInfo(GetCustomRouteOrderInfoResult infos) {
        if (infos == null || infos.getErrNo() != 0 || infos.getOrderInfo() == null || mGetCustomRouteOrderChargeResult == null) {
            UiUtils.show(this, getResources().getString(R.string.ordertip2));
            return;
        }
        // A remaining pay time above 0 sends the order info, the charge and any charge details as
        // sticky events before PayActivity opens.
        if (infos.getOrderInfo().getResPaySec() > 0) {
            EventBus.getDefault().postSticky(infos);
            EventBus.getDefault().postSticky(mGetCustomRouteOrderChargeResult);
            if (mGetCustomRouteOrderChargeResult.getChargeDetis() != null) {
                EventBus.getDefault().postSticky(mGetCustomRouteOrderChargeResult.getChargeDetis());
            }
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("bistype", 32);
            startActivity(intent);
        } else {
            Intent intent;
            if (Api.VERSION == VersionType.LongzhouVersion) {
                intent = new Intent(HomeActivity.this, CustomRouteOrderDetailActivity.class);
            } else if (Api.VERSION == VersionType.HiQiVersion) {
                intent = new Intent(HomeActivity.this, ItineraryDetailsActivity.class);
            } else {
                intent = new Intent(HomeActivity.this, CommCustomRouteOrderDetailActivity.class);
            }
            // The detail screen gets the order id taken from the charge result kept in the first
            // step.
            intent.putExtra("oId", mGetCustomRouteOrderChargeResult.getOId());
            intent.putExtra("bistype", 32);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginfo", mLoginInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * First step of "enter" on an unpaid custom-route order: the charge is kept, then the order
     * info is asked for.
     */
    @Override
    public void getCustomRouteOrderCharge(GetCustomRouteOrderChargeResult infos) {
        // A failed charge ends the chain with a toast; on success the charge is kept for the
        // second step.
        if (infos == null || infos.getErrNo() != 0) {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            return;
        }
        mGetCustomRouteOrderChargeResult = infos;
        mMainPresenterImpl.loadGetCustomRouteOrderInfo(initCustomRouteOrderInfo(infos.getOId()));
    }

    private GetCustomRouteOrderInfo initCustomRouteOrderInfo(String oId) {
        // Custom-route order info request; its answer arrives in getCustomRouteOrderInfo.
        GetCustomRouteOrderInfo orderInfo = new GetCustomRouteOrderInfo();
        if (mLoginInfo != null) {
            orderInfo.setPhone(mLoginInfo.getPhone());
            orderInfo.setToken(mLoginInfo.getToken());
        }
        orderInfo.setSig("");
        orderInfo.setOid(oId);
        orderInfo.setTime(Utils.getUTCTimeStr());
        orderInfo.setSpeed("");
        orderInfo.setDirection(1);
        orderInfo.setLat(0);
        orderInfo.setLng(0);
        orderInfo.setAddress("");
        return orderInfo;
    }

    @Override
    public void getSysCode(GetSysCodeResult infos) {
        // A success is cached in preferences and posted sticky. processSysCode must run before
        // checkVersion and setViewControllerSysCode, since it sets the values they read.
        if (infos.getErrNo() == 0) {
            mSharedPreferencesUtil.putObjectWithGson("SYSCODE", infos);
            mGetSysCodeResult = infos;
            EventBus.getDefault().postSticky(infos);
            processSysCode();
            manager.checkVersion(Ugtype, Upgrade, UpAppVersion);
            setViewControllerSysCode();
            if (mUserPrivilige != null) mHomeViewcontroller.setGridViewPager(lstBistype, mUserPrivilige); // privileges in first: the sync-call panel reads the codes
        } else {
            // A failure prompts only when no earlier success exists; otherwise the previous codes
            // stay in use.
            if (mGetSysCodeResult == null) {
                showSysCodeDialog();
            }
        }
    }

    @Override
    public void getAdvNoticeResult(GetAdvNoticeResult infos) {
        // Only a non-empty advert list goes to initAd.
        if (infos.getErrNo() == 0 && infos.getAdvs() != null && infos.getAdvs().size() != 0) {
            initAd(infos.getAdvs());
        }
    }

    @Override
    public void getMyDosResult(GetMyDosResult infos) {
        // On success the mine controller gets points, coupons and the two approval counts.
        if (infos.getErrNo() != 0)
            return;
        mMineViewcontroller.setPointsResult(infos.getPoints(), infos.getCupons(), infos.getInAppros(), infos.getDoAPPros());
    }

    @Override
    public void getAppAdvResult(GetAppAdvResult infos) {
        if (infos.getErrNo() == 0) {
            List<GetAppAdvResult.Advs> models = infos.getAdvs();
            if (models != null && models.size() > 0) {
                // The ads are sorted ascending by getOrders; Collections.sort is stable, so equal
                // values keep the server's order.
                Collections.sort(models, new Comparator<GetAppAdvResult.Advs>() {
                    @Override
                    public int compare(GetAppAdvResult.Advs model1, GetAppAdvResult.Advs model2) {
                        if (model1.getOrders() > model2.getOrders()) {
                            return 1;
                        } else if (model1.getOrders() == model2.getOrders()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                mHomeViewcontroller.updateAdList(models);
            } else {
                // A successful answer with no ads clears the carousel; a failed one leaves it as
                // it is.
                mHomeViewcontroller.updateAdList(null);
            }
        }
    }

    @Override
    public void getAppAdvShowLawResult(GetAppAdvResult infos) {
        // Ads shown on the first fix; a non-empty list goes to initAdNew.
        if (infos.getErrNo() == 0) {
            List<GetAppAdvResult.Advs> models = infos.getAdvs();
            if (models != null && models.size() > 0) {
                initAdNew(models);
            }
        }
    }

    @Override
    public void getAppNoticeResult(GetAppNoticeResult infos) {
        // errNo 241 clears the saved login and opens the login screen; success refreshes the home
        // notices.
        if (infos.getErrNo() == 241) {//token失效跳登录
            Utils.removeInfo(mSharedPreferencesUtil);
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            return;
        }
        if (infos.getErrNo() == 0) {
            List<GetAppNoticeResult.Notices> lstNotices = infos.getNotices();
            mHomeViewcontroller.updateNotice(lstNotices);
        }
    }

    private void showSysCodeDialog() {
        // The check keeps a second network-error prompt from opening over one already showing.
        if (!sysCodeDialog.isShowing()) {
            sysCodeDialog.show();
        }
    }

    private void setViewControllerSysCode() {
        // Passes the SHOWINVOICEMODULE value extracted by processSysCode.
        mMineViewcontroller.setVisiblePersons(SHOWINVOICEMODULE);
    }

    private List<GetUnfinishOrderListResult.Orders> getUnfinishOrder(GetUnfinishOrderListResult infos) {
        // bisType 32 and 15 are always kept; any other bisType only with status 0 to 6. Example:
        // [32 status 102, 1 status 3, 1 status 101] keeps the first two.
        List<GetUnfinishOrderListResult.Orders> lst = new ArrayList<>();
        if (infos != null && infos.getOrders() != null) {
            for (GetUnfinishOrderListResult.Orders orders : infos.getOrders()) {
                if (orders.getBisType() == 32) {//定制专线 取消状态也统计
                    lst.add(orders);
                } else if (orders.getBisType() == 15) {//公交15 取消状态也统计
                    lst.add(orders);
                } else {//排除取消状态
                    if (orders.getStatus() >= 0 && orders.getStatus() <= 6) {
                        lst.add(orders);
                    }
                }
            }
        }
        return lst;
    }

    private void processSysCode() {
        // Only a loaded result with errNo 0 is processed.
        if (mGetSysCodeResult == null || mGetSysCodeResult.getErrNo() != 0)
            return;
        Ugtype = mGetSysCodeResult.getUgType();
        if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpGrade())) {
            Upgrade = mGetSysCodeResult.getUpGrade();
        }
        if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpAppVersion())) {
            UpAppVersion = mGetSysCodeResult.getUpAppVersion();
        }
        //提取扩展服务
        List<GetSysCodeResult.Codes> lst = new ArrayList<>();
        if (mGetSysCodeResult.getCodes() != null) {
            for (GetSysCodeResult.Codes codes : mGetSysCodeResult.getCodes()) {
                if (codes.getCodeType().equals("HYDZ_EXPEND_SERVICE")) {
                    lst.add(codes);
                }
            }
            if (lst.size() > 0) {
                mHomeViewcontroller.setExpendService(lst);
            }
        }
        if (mGetSysCodeResult.getParams() != null) {
            for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                if (mGetSysCodeResult.getCodes() != null) {
                    // The HYDZ_SENDTYPE list is cleared and refilled inside the parameter loop, so
                    // each pass leaves the same content.
                    lstCarTypeName.clear();
                    for (GetSysCodeResult.Codes codes : mGetSysCodeResult.getCodes()) {
                        if (codes.getCodeType().equals("HYDZ_SENDTYPE")) {
                            lstCarTypeName.add(codes);
                        }
                    }
                }
                // Each recognised key with a non-empty value replaces a static Api field, so later
                // requests use the server-supplied phone number or base URLs.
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
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_APPTOPTH5_URL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                    Api.H5_KYSP = mGetSysCodeResult.getParams().get(i).getValue();
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("CHANGESENDTYPETIME") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                    // A non-numeric value here or for SHOWINVOICEMODULE makes Integer.parseInt
                    // throw NumberFormatException.
                    mChangeCarTypeTime = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("UNLOGINBUSINESS") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                    unloginTypes = mGetSysCodeResult.getParams().get(i).getValue();
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_SYNCCALL_BISTYPE") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                    LoggerUtil.LogI("getValue: ==  " + mGetSysCodeResult.getParams().get(i).getValue());
                    // Passes the value to the home controller; the later setGridViewPager call in
                    // getSysCode then picks it up.
                    mHomeViewcontroller.setSynccallBistype(mGetSysCodeResult.getParams().get(i).getValue());
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("SHOWINVOICEMODULE") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                    SHOWINVOICEMODULE = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                }
            }
        }
    }

    private void initAd(List<GetAdvNoticeResult.AdvsBean> aDvertisingModels) {
        // Only infotype 2 entries count, sorted into three lists by displaytype 1, 2 or 3; other
        // display types are dropped.
        List<AdInfo> adSelect = new ArrayList<>();
        List<AdInfo> ads1 = new ArrayList<>();
        List<AdInfo> ads3 = new ArrayList<>();
        List<AdInfo> ads2 = new ArrayList<>();
        for (GetAdvNoticeResult.AdvsBean a : aDvertisingModels) {
            if (a.getInfotype() == 2) {//活动弹窗广告
                AdInfo adInfo = new AdInfo();
                if (a.getDisplaytype() == 1) {
                    adInfo.setActivityImg(a.getImagepath());
                    ads1.add(adInfo);
                    continue;
                }
                if (a.getDisplaytype() == 2) {
                    adInfo.setActivityImg(a.getImagepath());
                    ads2.add(adInfo);
                    continue;
                }
                if (a.getDisplaytype() == 3) {//每天第一次显示
                    adInfo.setActivityImg(a.getImagepath());
                    ads3.add(adInfo);
                    continue;
                }
            }
        }
        /**
         * 显示全局广告
         */
        if (mSharedPreferencesUtil.getBoolean("isFirst", true)) {
            mSharedPreferencesUtil.putBoolean("isFirst", false);
            if (ads1.size() != 0) {
                adSelect.addAll(ads1);
            } else {
                if (ads3.size() != 0) {
                    // Example: the last type-3 show was yesterday, so the type-3 ads show now and
                    // adTime is set; a reopen the same day shows the type-2 ads.
                    if (!CommonUtil.isToday(mSharedPreferencesUtil.getLong("adTime", 0))) {
                        adSelect.addAll(ads3);
                        mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
                    } else {
                        adSelect.addAll(ads2);
                    }
                } else {
                    adSelect.addAll(ads2);
                }
            }
        } else {
            if (ads3.size() != 0) {
                if (!CommonUtil.isToday(mSharedPreferencesUtil.getLong("adTime", 0))) {
                    adSelect.addAll(ads3);
                    mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
                } else {
                    adSelect.addAll(ads2);
                }
            } else {
                adSelect.addAll(ads2);
            }
        }

        // Nothing is shown when the chosen list is empty.
        if (adSelect.size() != 0) {
            AdManager adManager = new AdManager(HomeActivity.this, adSelect);
            adManager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
            adManager.showAdDialog(-12);
        }
    }

    private void initAdNew(List<GetAppAdvResult.Advs> models) {
        List<GetAppAdvResult.Advs> adSelect = new ArrayList<>();
        List<GetAppAdvResult.Advs> adsShow1 = new ArrayList<>();
        List<GetAppAdvResult.Advs> adsShow2 = new ArrayList<>();
        for (GetAppAdvResult.Advs a : models) {
            // showLaw 1 ads show on the first display of the day together with the showLaw 2 ads;
            // later that day only showLaw 2 ads show. Other showLaw values are dropped.
            if (a.getShowLaw() == 1) {//每天首次显示
                adsShow1.add(a);
                continue;
            }
            if (a.getShowLaw() == 2) {//每次都显示
                adsShow2.add(a);
            }
        }

        if (adsShow1.size() != 0) {
            // Shares the "adTime" key with initAd, so a daily show by either method counts for
            // both.
            if (!CommonUtil.isToday(mSharedPreferencesUtil.getLong("adTime", 0))) {
                adSelect.addAll(adsShow1);
                adSelect.addAll(adsShow2);
                mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
            } else {
                adSelect.addAll(adsShow2);
            }
        } else {
            adSelect.addAll(adsShow2);
        }

        if (adSelect.size() != 0) {
            AdDialogManager adManager = new AdDialogManager(HomeActivity.this, adSelect);
            adManager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
            adManager.showAdDialog(-12);
        }
    }

    /**
     * No-pay prompt, rebuilt whenever getNoPayOrderListResult finds an unpaid order.
     */
    private LenzDialog dlgNoPay;

    @Override
    public void getGetAllOrderInfo(GetAllOrderListResult infos) {
        // The badge shows the number of orders returned; an error or an empty list hides it.
        if (infos.getErrNo() == 0 && infos.getOrders() != null && infos.getOrders().size() != 0) {
            mJoruneyNum = infos.getOrders().size();
            UiUtils.setVisible(mRlJoruneyNum);
            tvJoruneyNum.setText(String.format("%d", mJoruneyNum));
        } else {
            UiUtils.setGone(mRlJoruneyNum);
        }
    }

    @Override
    public void onRegecodeGet(PositionEntity positionEntity) {
        // Answer to the reverse geocode run for a picked city outside the located area: its
        // position becomes the start, then the city change completes.
        mHomeViewcontroller.setStartPositionEntity(positionEntity);
        processChangeCity();
    }

    private void processChangeCity() {
        // The loading dialog opened here is closed by getUserPriviligeResult or showLoadFailMsg.
        // startBaseTimer does nothing when the timer is already running, so repeated city changes
        // keep one 15-second timer.
        showProgressDialog(getString(R.string.changing_city_wait));
        mMainPresenterImpl.loadSysCode(initSysCode());
        mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
        mMainPresenterImpl.loadGetUserInfo(initGetUserInfo());
        mMainPresenterImpl.logadGetAppAdv(initGetAdvList("乘客端首页轮播"));
        startBaseTimer();
    }

    /**
     * "Enter" on an intercity carpool order (bisType 18) opens its map screen.
     */
    @Override
    public void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult infos) {
        if (infos == null || infos.getOrderinfo() == null) {
            UiUtils.show(this, getResources().getString(R.string.ordertip2));
            return;
        }
        Intent intent = new Intent(this, InterCityPassMapActivity.class);
        intent.putExtra("oid", infos.getOrderinfo().getOId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", infos);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * getOrderInfo and getAllOrderInfo send through the base class's task, so their answers (and
     * those of the ride-share requests sent from here) arrive here, beside the base's position
     * reports.
     */
    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        super.OnHttpResponse(code, response);
        switch (code) {
            case UI_REQUEST_GetORDERINFO:
                // Parsed answers go to the matching handler, each of which shows a toast on a null
                // or empty answer.
                getOrderInfoResult(JsonUtil.fromJson(response, GetOrderInfoResult.class));
                break;
            case UI_REQUEST_GetALLORDERINFO:
                processRideOrderList(JsonUtil.fromJson(response, GetAllOrderListResult.class));
                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                // Passenger side of a ride-share order: its info opens the passenger map screen.
                PassGetRideOrderInfoResult rideOrder = JsonUtil.fromJson(response, PassGetRideOrderInfoResult.class);
                if (rideOrder == null || rideOrder.getOrderinfo() == null) {
                    UiUtils.show(this, getResources().getString(R.string.ordertip2));
                    return;
                }
                Intent intent = new Intent(this, ShareCarPassMapActivity.class);
                intent.putExtra("oid", rideOrder.getOrderinfo().getOId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("orders", rideOrder);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case UI_REQUEST_DrGetRideTripInfo:
                processRideTrip(JsonUtil.fromJson(response, DrGetRideTripInfoResult.class));
                break;
        }
    }

    /**
     * "Enter" on a ride-share order (bisType 4): the last bisType 4 order of the list is opened, as
     * its passenger (no trip id) or as the driver of its trip.
     */
    private void processRideOrderList(GetAllOrderListResult result) {
        if (result == null || result.getErrNo() != 0 || result.getOrders() == null) {
            UiUtils.show(this, getResources().getString(R.string.ordertip2));
            return;
        }
        GetAllOrderListResult.Orders order = null;
        // Keeps the last bisType 4 order in the list, not the first.
        for (GetAllOrderListResult.Orders orders : result.getOrders()) {
            if (orders.getBisType() == 4) {
                order = orders;
            }
        }
        if (order == null) {
            UiUtils.show(this, getResources().getString(R.string.ordertip2));
            return;
        }
        // No trip id means the user is the passenger; status 101 or 102 only shows a toast; any
        // other status asks for the driver's trip.
        if (StringUtil.isEmptyString(order.getTid())) {
            PassGetRideOrderInfo passInfo = new PassGetRideOrderInfo();
            passInfo.setPhone(mLoginInfo.getPhone());
            passInfo.setToken(mLoginInfo.getToken());
            passInfo.setSig("");
            passInfo.setOid(order.getOId());
            passInfo.setTime(Utils.getUTCTimeStr());
            passInfo.setSpeed("");
            passInfo.setDirection(0);
            passInfo.setLat(0D);
            passInfo.setLng(0D);
            passInfo.setAddress("");
            mHttpRequestTask.requestPassGetRideOrderInfo(passInfo);
        } else if (order.getStatus() == 101) {
            UiUtils.show(this, getResources().getString(R.string.order_overtime));
        } else if (order.getStatus() == 102) {
            UiUtils.show(this, getResources().getString(R.string.order_cancel));
        } else {
            // The order id is kept so processRideTrip can find this order among the trip's orders.
            rideOid = order.getOId();
            DrGetRideTripInfo tripInfo = new DrGetRideTripInfo();
            tripInfo.setPhone(mLoginInfo.getPhone());
            tripInfo.setToken(mLoginInfo.getToken());
            tripInfo.setSig("");
            tripInfo.setTid(order.getTid());
            tripInfo.setTime(Utils.getUTCTimeStr());
            tripInfo.setSpeed("");
            tripInfo.setDirection(0);
            tripInfo.setLat(0.0);
            tripInfo.setLng(0.0);
            tripInfo.setAddress("");
            mHttpRequestTask.requestDrGetRideTripInfo(tripInfo);
        }
    }

    /**
     * The driver's trip of a ride-share order: its order rideOid opens the driver's map screen.
     */
    private void processRideTrip(DrGetRideTripInfoResult result) {
        if (result == null || result.getErrNo() != 0 || result.getTrip() == null
                || result.getTrip().getOrders() == null || result.getTrip().getOrders().size() == 0) {
            UiUtils.show(this, getResources().getString(R.string.ordertip2));
            return;
        }
        // If no trip order matches rideOid, the new empty bean stays, and the TripBean gets that
        // bean's default values.
        DrGetRideTripInfoResult.TripBean.OrderBean orderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();
        for (DrGetRideTripInfoResult.TripBean.OrderBean bean : result.getTrip().getOrders()) {
            if (StringUtil.isEqualsString(bean.getOid(), rideOid)) {
                orderBean = bean;
            }
        }
        TripBean tripBean = new TripBean();
        tripBean.setName(orderBean.getPName());
        tripBean.setTime(orderBean.getUcTime());
        tripBean.setPassNum(orderBean.getPassNum());
        tripBean.setOid(orderBean.getOid());
        tripBean.setPhone(orderBean.getPPhone());
        // The order's evaluate value becomes the trip state, and its expenses the amount.
        tripBean.setState(orderBean.getEvaluate());
        tripBean.setHeadurl(orderBean.getHeadUrl());
        tripBean.setAmount(orderBean.getExpenses());
        tripBean.setStartPositionEntity(new PositionEntity(orderBean.getSLat(), orderBean.getSLng(), orderBean.getSrcadr(), ""));
        tripBean.setEndPositionEntity(new PositionEntity(orderBean.getDLat(), orderBean.getDLng(), orderBean.getDestadr(), ""));
        Intent intent = new Intent(this, ShareCarDrMapActivity.class);
        intent.putExtra("oid", rideOid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trip", tripBean);
        bundle.putSerializable("orders", result);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Charge kept between the two custom-route steps; each successful charge replaces it, and
     * getCustomRouteOrderInfo refuses to continue while it is null.
     */
    private GetCustomRouteOrderChargeResult mGetCustomRouteOrderChargeResult;
    /** The ride-share order whose driver trip was asked for (processRideOrderList). */
    private String rideOid;
}
