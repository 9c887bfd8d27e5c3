/*
 * Runs the payment screen for one order. It loads the order from a sticky EventBus event chosen by
 * the bistype intent extra and shows one of three layouts: lease types 10 and 12, custom-route
 * type 32, and every other type. It then lists the allowed pay methods, and on the pay button asks
 * the server for pay parameters and hands off to a wallet SDK, a bank app, CCBPayTask or an
 * in-page H5 WebView. Server replies all come back through OnHttpResponse and share fields such as
 * payWay, fee, errCode, lstSelectCupons and getOrderInfoResult with the click and callback
 * methods. Pay outcomes are reported with payResult and checked against the server with
 * getOrderPayResult, and a confirmed payment leads to an evaluate screen or a custom-route detail
 * screen.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.example.caller.BankABCCaller;
import com.flyco.dialog.widget.NormalDialog;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unionpay.UPPayAssistEx;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.PayAdapter;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.requestbean.CancelCustomRouteOrder;
import com.cymelio.passenger.bean.requestbean.GetCuponList;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.requestbean.OrderUseCuponsResult;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderABCPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderCCBPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderH5ParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderPayResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderQuickParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.H5PayParam;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.task.CCBPayTask;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.task.WxPayTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.MyOnKeyListener;
import com.cymelio.passenger.wxapi.WXPayEntryActivity;
import com.mitavia.baselibrary.LenzUI;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.util.common.BigDecimalUtils;
import com.mitavia.baselibrary.util.common.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three callback roles: OnHttpResponseListener receives every reply of mHttpRequestTask,
 * CcbPayResultListener receives the CCBPayTask outcome, and Handler.Callback lets mUppHandler pass
 * the quick-pay parameter string to handleMessage at the end of the class.
 */
public class PayActivity extends BackableBaseActivity implements OnHttpResponseListener, CcbPayResultListener, Handler.Callback {

    /**
     * Request code for CouponsActivity; onActivityResult applies the returned coupons only when
     * this code matches and the result is not RESULT_CANCELED.
     */
    public final static int REQUEST_COUPONS = 0x1;

    @BindView(R.id.btnPay)
    Button mBtnPay;
    @BindView(R.id.rlBenExp)
    RelativeLayout mRlBenExp;
    @BindView(R.id.tvCupons)
    TextView mTvCupons;   //优惠券
    @BindView(R.id.tvBenExp)
    TextView mTvBenExp;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;  //运价
    @BindView(R.id.lvPay)
    AllListView mLvPay;
    @BindView(R.id.tvPayFee)
    TextView mTvPayFee;
    @BindView(R.id.tvPayExp)
    TextView mTvPayExp;
    @BindView(R.id.ivRentCarPicture)   //租车图片
            ImageView mIvRentCarPicture;
    @BindView(R.id.tvBrand)    //车型
            TextView mTvBrand;
    @BindView(R.id.tvDesc)   //描述
            TextView mTvDesc;
    @BindView(R.id.tvCarNum)   //车牌号
            TextView mTvCarNum;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvNum)
    TextView mTvNum;
    @BindView(R.id.llDriver)
    LinearLayout mLlDriver;
    @BindView(R.id.tvDriverName)  //司机名字
            TextView mTvDriverName;
    @BindView(R.id.rlRent)
    RelativeLayout mRlRent;

    @BindView(R.id.llCustomRoute)
    LinearLayout mLlCustomRoute;
    @BindView(R.id.svCustomRoute)
    ScrollView mSvCustomRoute;
    @BindView(R.id.tvTripOId)
    TextView mTvTripOId;
    @BindView(R.id.tvShName)
    TextView mTvShName;
    /**
     * Acts as a first-use marker: startH5Pay installs the WebView client and the Back-key listener
     * only while this is null, so later H5 payments reuse the setup from the first call.
     */
    private WebViewClient h5PayWebClient;

    @BindView(R.id.webViewH5Pay)
    WebView webViewH5Pay;
    /**
     * Set once the H5 page navigates to the wallet pay-scheme URL; after that
     * shouldOverrideUrlLoading blocks every further navigation. startH5Pay resets it, so the
     * wallet intent fires at most once per H5 payment attempt.
     */
    private boolean isAlertH5Pay = false;

    @BindView(R.id.ivTouXiang)
    CircleImageView mIvTouXiang;
    @BindView(R.id.rbDriverBar)    //星级
            RatingBar rbDriverBar;
    @BindView(R.id.tvDriverBar)
    TextView tvDriverBar;    //平均分
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;   //单号
    @BindView(R.id.tvPayDriverName)  //司机名字
            TextView mTvPayDriverName;
    @BindView(R.id.tvPayCard)   //车牌号
            TextView mTvPayCard;
    @BindView(R.id.tvPayCarBrand)  //车辆品牌
            TextView mTvPayCarBrand;
    @BindView(R.id.tv_remain_time)
    TextView mTvRemainTime;
    @BindView(R.id.rlChangeDetis)
    RelativeLayout mRlChangeDetis;
    @BindView(R.id.rlChangeTouXiang)
    RelativeLayout mRlChangeTouXiang;
    @BindView(R.id.ll_order_number)
    LinearLayout ll_order_number;
    @BindView(R.id.ivChargeForward)
    ImageView mIvChargeForward;
    @BindView(R.id.ivPayCall)
    ImageView mIvPayCall;
    @BindView(R.id.ll_pay_driver_info)
    LinearLayout llDriverInfo;
    @BindView(R.id.ll_pay_tip)
    LinearLayout mLlPayTip;

    /**
     * Scratch holder for initPayWay; each case assigns a fresh HashMap before filling it, so rows
     * already added to lst are not overwritten.
     */
    private HashMap<String, Object> map;
    /**
     * Replaced as a whole from mUserPrivilige for the order's bisType in initPayWay; its order
     * decides the row order on screen.
     */
    private List<Integer> lstPayType = new ArrayList<>();    //所后台返回的支付方式

    /**
     * Backing list of PayAdapter. Each row map holds the keys payway, image, paydescription and
     * name, and the pay button reads payway from the selected row.
     */
    private ArrayList<HashMap<String, Object>> lst = new ArrayList<>();     //列表支持的支付方式

    private PayAdapter mPayAdapter;

    private int payWay = 0; //支付方式 0 未知，1 微信 2 支付宝 3 网银，4 翼支付 5 现金 6 E刷卡 7 qq　钱包 8 班车　9 记账　10 龙支付 11 云闪付 12 h5

    private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

    /**
     * Built in handleMessage when the quick-pay parameter string arrives null or empty.
     */
    private LenzDialog networkErrorDialog;

    /**
     * Seeded from the order's coupon info in initShowInfo and replaced by the CouponsActivity
     * result. getPayParams sends it as cupons only when it is non-empty.
     */
    private ArrayList<String> lstSelectCupons = new ArrayList<>();    //选中的优惠券ID

    /**
     * EventBus subscriber, active because onCreate registers this screen. It first reports the
     * event code with payType 1. On code 0 it routes onward. On any other code it builds a failed
     * PayEvent, reports again with payType 2 and queries the server pay state, so OnHttpResponse
     * can still route onward if the server already counts the order as paid.
     */
    @Subscribe
    public void payResult(PayEvent payEvent) {   //支付成功和取消支付后的回调方法
        // A reset counter gives this report the original send plus the limited resends handled in
        // OnHttpResponse.
        requestPayResult = 0;
        // Re-attaches this screen as listener before sending, so the report reply and the later
        // pay-state reply reach OnHttpResponse.
        mHttpRequestTask.setOnHttpResponseListener(PayActivity.this);
        showProgressDialog(getResources().getString(R.string.confirm_order), false);
        payWay = 1;
        this.payEvent = payEvent;
        errCode =  payEvent.getCode();
        payResult(payWay, errCode);
        if (errCode == 0) {   //支付成功
            // Order types other than 10, 12 and 32 take the evaluate route: the integer 3 is
            // posted on EventBus and WXPayEntryActivity opens with the ispay and payway extras
            // before this screen finishes.
            if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
                EventBus.getDefault().post(3);
                Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
                intent.putExtra("ispay", true);
                intent.putExtra("payway", payWay);
                startActivity(intent);
                finish();
            } else {
                // Non-evaluate types report success once more with payRlt 0. Only type 32 then
                // leaves; types 10 and 12 stay on this screen.
                requestPayResult = 0;
                payResult(payWay, 0);
                if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {  // 自定义路线订单
                    Intent intent;
                    // Api.VERSION picks the detail screen for custom-route orders:
                    // CustomRouteOrderDetailActivity, ItineraryDetailsActivity, or
                    // CommCustomRouteOrderDetailActivity for every other version.
                    if(Api.VERSION == VersionType.LongzhouVersion){
                        intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
                    }else if(Api.VERSION == VersionType.HiQiVersion){
                        intent = new Intent(PayActivity.this, ItineraryDetailsActivity.class);
                    }else{
                        intent = new Intent(PayActivity.this, CommCustomRouteOrderDetailActivity.class);
                    }
                    intent.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
                    intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loginfo",mLoginInfo);    //因跳转界面时需要传递登录信息到下一个界面
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // On this failure path payWay becomes 2, so this second report carries payType 2 while
            // the first report above carried 1.
            this.payEvent = new PayEvent();
            this.payEvent.setPay(false);
            this.payEvent.setCode(errCode);
            payWay = 2;
            requestPayResult = 0;
            showProgressDialog(getResources().getString(R.string.confirm_order), false);
            payResult(payWay, errCode);
            // The pay-state query goes out only when an order with a non-empty oId is loaded; its
            // reply is handled under UI_REQUEST_GETORDERPAYRESULT.
            if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null && getOrderInfoResult.getOrderInfo().size() != 0 && !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getOId())) {
                getOrderPayResult();
            }
        }
    }

    /**
     * Converts a lease-order reply into the single-entry GetOrderInfoResult shape the rest of the
     * screen reads, then re-posts it as a sticky event. StriveTime and Mileage are fixed at zero.
     * Driver and car fields come from the nested DrivInfo and CarInfo objects, so a reply missing
     * either throws a NullPointerException here.
     */
    public void setOrder(GetLeaseOrderInfo result) {
        getOrderInfoResult = new GetOrderInfoResult();
        getOrderInfoResult.setErrNo(result.getErrNo());

        GetOrderInfoResult.OrderInfo orderInfo = new GetOrderInfoResult.OrderInfo();
        orderInfo.setCuponInfo(result.getOrderInfo().getCuponInfo());
        orderInfo.setOId(result.getOrderInfo().getOId());
        orderInfo.setDriverName(result.getOrderInfo().getDrivInfo().getDName());
        orderInfo.setCard(result.getOrderInfo().getCarInfo().getCard());
        orderInfo.setStriveTime(String.valueOf("0"));
        orderInfo.setMileage(Float.valueOf(0));
        orderInfo.setDesc(result.getOrderInfo().getCarInfo().getDesc());
        orderInfo.setDHUrl(result.getOrderInfo().getCarInfo().getPicUrl());
        orderInfo.setExpenses(result.getOrderInfo().getExpenses());
        orderInfo.setBenText(result.getOrderInfo().getBenText());
        orderInfo.setPayExp(result.getOrderInfo().getPayExp());
        orderInfo.setPayable(result.getOrderInfo().getPayable());
        orderInfo.setCarBrand(result.getOrderInfo().getCarInfo().getBrand());
        orderInfo.setBisType(result.getOrderInfo().getBisType());
        orderInfo.setDPhone(result.getOrderInfo().getDrivInfo().getDPhone());
        List<GetOrderInfoResult.OrderInfo> orderInfos = new ArrayList<>();
        orderInfos.add(orderInfo);
        getOrderInfoResult.setOrderInfo(orderInfos);
        // The sticky post keeps the converted order available to later
        // getStickyEvent(GetOrderInfoResult.class) calls, such as the one in the default branch of
        // getOrderInfoResult.
        EventBus.getDefault().postSticky(getOrderInfoResult);
        return;
    }


    /**
     * Last pay-state reply, read by isPay. It stays null until the first
     * UI_REQUEST_GETORDERPAYRESULT reply, and isPay reports false until then.
     */
    private GetOrderPayResultState getOrderPayResultState;

    private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;

    /**
     * Counts down one per timer tick on the main thread; it starts at the server's remaining pay
     * seconds plus 5.
     */
    private int paySecond;        //支付剩余时间

    /**
     * A non-null mTimer marks the countdown as running; startTimer does nothing while it is set,
     * and stopTimer clears it.
     */
    private Timer mTimer;

    private TimerTask timerTask;
    private CCBPayTask mCCBPayTask;
    /**
     * Sticky charge details read in onCreate. setCustomRouteOrder takes fare fields from it and
     * initCustomRouteOrderInfo fills the trip panel from it; both skip it when it is absent.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;

    /**
     * Builds the single-entry GetOrderInfoResult for a custom-route order: bisType is forced to
     * 32, coupon info to null, fare texts come from the charge result when present, and PayExp is
     * parsed from the order's Amount string. Example: Amount "12.5" gives PayExp 12.5. A null or
     * non-numeric Amount makes Float.parseFloat throw.
     */
    private void setCustomRouteOrder(GetCustomRouteOrderInfoResult result) {
        getOrderInfoResult = new GetOrderInfoResult();
        getOrderInfoResult.setErrNo(result.getErrNo());
        GetOrderInfoResult.OrderInfo orderInfo = new GetOrderInfoResult.OrderInfo();
        orderInfo.setCuponInfo(null);
        orderInfo.setOId(result.getOrderInfo().getOId());
        if (getCustomRouteOrderChargeResult != null) {
            orderInfo.setBenText(getCustomRouteOrderChargeResult.getBenText());
            orderInfo.setExpenses(getCustomRouteOrderChargeResult.getStriveTotal());
            orderInfo.setPayable(getCustomRouteOrderChargeResult.getPayable());
        }
        orderInfo.setBisType(32);
        orderInfo.setPayExp(Float.parseFloat(result.getOrderInfo().getAmount()));
        orderInfo.setBisType(32);
        List<GetOrderInfoResult.OrderInfo> orderInfos = new ArrayList<>();
        orderInfos.add(orderInfo);
        getOrderInfoResult.setOrderInfo(orderInfos);
        EventBus.getDefault().postSticky(getOrderInfoResult);
        return;
    }


    /**
     * Countdown handler on the main thread; each what-0 message takes one second off paySecond.
     * Example: 125 shows 2 minutes and 5 seconds; 45 has a minute part of 0, so only seconds are
     * shown. Once paySecond drops below 0 the timer stops, the overtime toast shows and the screen
     * closes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mPayHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {         //消息
                paySecond--;
                if (paySecond < 0) {
                    stopTimer();        //停止timer
                    UiUtils.show(PayActivity.this, getString(R.string.pay_overtime));
                    finish();
                } else {
                    int min = paySecond / 60;
                    int sec = paySecond % 60;
                    if (min == 0) {
                        mTvRemainTime.setText(getString(R.string.pay_time_remain) + sec + getString(R.string.pickerview_seconds));
                    } else {
                        mTvRemainTime.setText(getString(R.string.pay_time_remain) + min + getString(R.string.pickerview_minutes) + sec + getString(R.string.pickerview_seconds));
                    }

                }
            }
        }
    };

    //开启timer
    public void startTimer() {
        // Starts the countdown only when no timer exists, so repeated calls never stack two
        // timers.
        if (mTimer == null) {
            mTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts a what-0
                    // message and leaves the view update to mPayHandler on the main thread.
                    android.os.Message message = android.os.Message.obtain();
                    message.what = 0;
                    mPayHandler.sendMessage(message);

                }
            };
            // The first tick runs at once with no delay, so paySecond drops by one and the text
            // appears as soon as the timer starts, then again every 1000 ms.
            mTimer.scheduleAtFixedRate(timerTask, 0, 1000);
        }
    }

    /**
     * Cancels and clears both the task and the timer so startTimer can create new ones; calling it
     * when already stopped does nothing.
     */
    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Order of steps matters: the view binding and the HttpRequestTask must exist, and the charge
     * result, login info, privileges and system codes must be loaded, before getOrderInfoResult
     * and initShowInfo run, because those read all of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // mUppHandler uses this screen as its Handler.Callback, so any message sent to it lands in
        // handleMessage at the end of the class.
        mUppHandler = new Handler(this);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(PayActivity.this);
        // ImageLoader is a process-wide singleton; init runs with the default configuration each
        // time this screen is created.
        loader = ImageLoader.getInstance();
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        //对初始化UIL
        loader.init(configuration);

        // Read before getOrderInfoResult because setCustomRouteOrder takes fare fields from it.
        getCustomRouteOrderChargeResult = EventBus.getDefault().getStickyEvent(GetCustomRouteOrderChargeResult.class);
        // Login info, privileges and system codes are stored as JSON in the passenger preferences
        // under LOGINFO, UserPrivilige and SYSCODE. Any of them may come back null; the request
        // builders skip sending while mLoginInfo is null, and initPayWay adds no rows while
        // mUserPrivilige is null.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        mGetSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        // Registration lets payResult(PayEvent) receive pay events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        dlgPay = new NormalDialog(PayActivity.this);
        dlgPay.setCanceledOnTouchOutside(false);
        dlgPay.setOnKeyListener(new MyOnKeyListener());

        setTitle(getResources().getString(R.string.pay_title));
        if(getIntent()!=null){
            // A missing extra leaves bistype at 0, which falls into the generic order branch of
            // getOrderInfoResult.
            bistype = getIntent().getIntExtra("bistype",0);
        }
        getOrderInfoResult();
        initShowInfo();
    }

    /**
     * Picks the sticky event by bistype: 10 or 12 read a lease order, 32 reads a custom-route
     * order and also adds the cancel action and the pay countdown, and any other value reads a
     * ready GetOrderInfoResult. The last line reads the first entry's oId without a check, so one
     * of these paths must have produced an order with at least one entry.
     */
    private void getOrderInfoResult() {
        if (bistype == 12 || bistype == 10) {
            GetLeaseOrderInfo result = EventBus.getDefault().getStickyEvent(GetLeaseOrderInfo.class);    //获取上一个页面传过来的数据
            if (result != null && result.getOrderInfo() != null) {
                setOrder(result);
            }
        } else if (bistype == 32) {  // 自定义路线订单
            setRightTextVisibility(View.VISIBLE);
            setRightTextContent(getString(R.string.cancel_order1));
            setRightTextOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initCancelCustoomRouteOrderDialog();
                }
            });
            getCustomRouteOrderInfoResult = EventBus.getDefault().getStickyEvent(GetCustomRouteOrderInfoResult.class);
            if (getCustomRouteOrderInfoResult != null && getCustomRouteOrderInfoResult.getOrderInfo() != null) {
                // The countdown starts only when the server reports remaining pay seconds above
                // zero; 5 seconds are added, so 300 remaining becomes paySecond 305 before the
                // first tick.
                if (getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec() > 0) {
                    UiUtils.setVisible(mTvRemainTime);
                    paySecond = getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec() + 5;
                    startTimer();
                }
                setCustomRouteOrder(getCustomRouteOrderInfoResult);
            }
        } else {
            getOrderInfoResult = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);    //获取上一个页面传过来的数据
        }
        oid = getOrderInfoResult.getOrderInfo().get(0).getOId();  //传过来的订单id
    }

    /**
     * Confirm dialog for cancelling a custom-route order. Only the positive button sends the
     * cancel request; its reply is handled under UI_REQUEST_CANCELCUSTOMROUTEORDER, which closes
     * the screen on ErrNo 0.
     */
    private void initCancelCustoomRouteOrderDialog() {
        cancelDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.cancel_expressorder_tip)).setPositiveString(getResources().getString(R.string.confirm)).setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        cancelDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
                mHttpRequestTask.requestCanceCusRoutelOrder(initCancelCustomRouteOrder(getOrderInfoResult.getOrderInfo().get(0).getOId()));
            }
        });
        cancelDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

//    取消自定义路线订单
//    传递登录信息
    private CancelCustomRouteOrder initCancelCustomRouteOrder(String oId) {
        // The request carries an empty sig, empty speed and address, direction 1 and coordinates
        // 0.0. Phone and token are left unset when no login is stored.
        CancelCustomRouteOrder cancelCustomRouteOrder = new CancelCustomRouteOrder();
        if (mLoginInfo != null) {
            cancelCustomRouteOrder.setPhone(mLoginInfo.getPhone());
            cancelCustomRouteOrder.setToken(mLoginInfo.getToken());
        }
        cancelCustomRouteOrder.setSig("");
        cancelCustomRouteOrder.setOid(oId);
        cancelCustomRouteOrder.setTime(Utils.getUTCTimeStr());
        cancelCustomRouteOrder.setSpeed("");
        cancelCustomRouteOrder.setDirection(1);
        cancelCustomRouteOrder.setLat(0.0);
        cancelCustomRouteOrder.setLng(0.0);
        cancelCustomRouteOrder.setAddress("");
        return cancelCustomRouteOrder;
    }




    /**
     * Fills the custom-route panel from the charge result: order id, start and end station names
     * joined by ---, ticket time and ticket number. Tapping the time opens a dialog with the full
     * time text. With a null charge result the panel keeps its layout defaults.
     */
    private void initCustomRouteOrderInfo(final GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult) {
        if (getCustomRouteOrderChargeResult != null) {
            mTvTripOId.setText(getCustomRouteOrderChargeResult.getOId());
            mTvShName.setText(getCustomRouteOrderChargeResult.getBStaName() + "---" + getCustomRouteOrderChargeResult.getEStaName());
            mTvTime.setText(getCustomRouteOrderChargeResult.getTkTime());
            mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDialog(getCustomRouteOrderChargeResult.getTkTime());
                }
            });
            mTvNum.setText(getCustomRouteOrderChargeResult.getTkNumber());
        }
    }

    /**
     * Set in getOrderInfoResult from the first order entry.
     */
    private String oid;

    /**
     * One-button dialog that shows the given time text and only dismisses itself.
     */
    private void initDialog(String mTkTime) {
        final LenzDialog dialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.sharingcar_trip_time)).setContent(mTkTime).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {                @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
        });
        dialog.show();
    }

    /**
     * Renders getOrderInfoResult in one of three layouts chosen by the first entry's bisType, then
     * the shared fare section and the pay-method list. It also runs again after each successful
     * order-detail reply, which is why every branch sets visibility explicitly rather than relying
     * on the previous state.
     */
    private void initShowInfo() {
        if (getOrderInfoResult != null) {
            if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 12 || getOrderInfoResult.getOrderInfo().get(0).getBisType() == 10) {
                UiUtils.setGone(mRlChangeTouXiang, mLlCustomRoute);
                UiUtils.setVisible(mLlContent, mRlRent);
                // Lease-layout fields are filled only when present. The driver row depends on the
                // phone number being non-empty, although the text it shows is the driver name.
                if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDHUrl())) {
                    loader.displayImage(getOrderInfoResult.getOrderInfo().get(0).getDHUrl(), mIvRentCarPicture);
                }
                if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCarBrand())) {
                    mTvBrand.setText(getOrderInfoResult.getOrderInfo().get(0).getCarBrand());
                }
                if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDesc())) {
                    mTvDesc.setText(getOrderInfoResult.getOrderInfo().get(0).getDesc());
                    UiUtils.setVisible(mTvDesc);
                } else {
                    UiUtils.setGone(mTvDesc);
                }
                if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCard())) {
                    mTvCarNum.setText(getOrderInfoResult.getOrderInfo().get(0).getCard());
                    UiUtils.setVisible(mTvCarNum);
                } else {
                    UiUtils.setGone(mTvCarNum);
                }
                if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDPhone())) {
                    mTvDriverName.setText(getOrderInfoResult.getOrderInfo().get(0).getDriverName());
                    UiUtils.setVisible(mLlDriver);
                } else {
                    UiUtils.setGone(mLlDriver);
                }
            } else if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {
                UiUtils.setVisible(mLlCustomRoute, mLlContent);
                // Custom-route orders hide the driver and order-number rows and make the detail
                // row unclickable; that row otherwise opens ChangeDetisActivity through onClick.
                UiUtils.setGone(mRlRent, mRlChangeTouXiang,ll_order_number,llDriverInfo);
                UiUtils.setInvisible(mIvChargeForward);
                mRlChangeDetis.setClickable(false);
                initCustomRouteOrderInfo(getCustomRouteOrderChargeResult);
            } else {
                UiUtils.setGone(mRlRent, mLlCustomRoute);
                UiUtils.setVisible(mLlContent, mRlChangeTouXiang,ll_order_number);
                if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDHUrl())) {
                    loader.displayImage(getOrderInfoResult.getOrderInfo().get(0).getDHUrl(), mIvTouXiang);
                }
                // The same DriverLevel value drives both the star bar and the numeric text beside
                // it.
                rbDriverBar.setRating(getOrderInfoResult.getOrderInfo().get(0).getDriverLevel());
                tvDriverBar.setText("" + getOrderInfoResult.getOrderInfo().get(0).getDriverLevel());
                tv_order_number.setText(getOrderInfoResult.getOrderInfo().get(0).getOId());
                mTvPayDriverName.setText(getOrderInfoResult.getOrderInfo().get(0).getDriverName());
                mTvPayCard.setText(getOrderInfoResult.getOrderInfo().get(0).getCard());
                mTvPayCarBrand.setText(getOrderInfoResult.getOrderInfo().get(0).getCarBrand());
            }

            // Preselected coupons come from the order's coupon info. The list is cleared only when
            // the order carries a non-empty coupon array, so an earlier selection survives
            // otherwise.
            if (getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() != null && !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext())) {
                mTvCupons.setText(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext());
                String[] arrCupons = getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getCupons();
                if (arrCupons != null && arrCupons.length != 0) {
                    lstSelectCupons.clear();
                    for (String s : arrCupons) {
                        lstSelectCupons.add(s);
                    }
                }
            }
            // Expenses is rounded to 2 places and always printed with two decimals; for example
            // 12.5 shows as 12.50 after the currency string.
            double feeDouble = BigDecimalUtils.round(getOrderInfoResult.getOrderInfo().get(0).getExpenses(), 2);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String feeString = decimalFormat.format(feeDouble);
            mTvPayFee.setText(getResources().getString(R.string.yuan) + feeString);
            // The literal text "null" counts as an empty benefit text, so both fall back to the
            // currency string plus 0.00.
            if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getBenText()) && !getOrderInfoResult.getOrderInfo().get(0).getBenText().equals("null")) {
                mTvBenExp.setText(getOrderInfoResult.getOrderInfo().get(0).getBenText());
            } else {
                mTvBenExp.setText(getResources().getString(R.string.yuan) + "0.00");
            }

            // fee is the amount getPayParams sends as PayExp: PayExp rounded to 2 places and
            // passed through Utils.getFloat. The same value is printed on the pay button, while
            // the amount line uses the rounded double directly.
            fee = Utils.getFloat((float) BigDecimalUtils.round(getOrderInfoResult.getOrderInfo().get(0).getPayExp(), 2));
            mTvPayExp.setText("¥" + BigDecimalUtils.round(Double.valueOf(getOrderInfoResult.getOrderInfo().get(0).getPayExp()), 2));
            mBtnPay.setText(getResources().getString(R.string.pay_tip5) + fee + getResources().getString(R.string.uint));

            initPayWay();
        }
        // Scrolls back to the top after the content changes so a re-render starts at its head.
        mSvCustomRoute.smoothScrollTo(0, 0);
    }


    private UserPrivilige mUserPrivilige; //支付方式

    /**
     * System code table; getPayDescription looks up its HYDZ_PAYTYPE_MEMO entries for the row
     * descriptions.
     */
    private GetSysCodeResult mGetSysCodeResult;

    /**
     * Rebuilds the pay-method rows from the privilege's pay types for the order's bisType, keeping
     * their order. Each code 1 to 12 and 15 becomes a row with icon, name string and server
     * description, and other codes are dropped. A null or empty type list falls back to codes 1
     * and 2. With no privileges loaded, lst stays empty and no adapter is set.
     */
    private void initPayWay() {
        lst.clear();
        if (mUserPrivilige != null) {
            lstPayType = mUserPrivilige.getPayTypes(getOrderInfoResult.getOrderInfo().get(0).getBisType());
            if (lstPayType != null && lstPayType.size() > 0) {
                for (int i = 0; i < lstPayType.size(); i++) {
                    switch (lstPayType.get(i)) {
                        case 1:
                            map = new HashMap<>();
                            map.put("payway", 1);
                            map.put("image", R.drawable.ic_pay_weixin);
                            map.put("paydescription", getPayDescription(1));
                            map.put("name", getResources().getString(R.string.payway));
                            lst.add(map);
                            break;
                        case 2:
                            map = new HashMap<>();
                            map.put("payway", 2);
                            map.put("image", R.drawable.ic_pay_zhifubao);
                            map.put("paydescription", getPayDescription(2));
                            map.put("name", getResources().getString(R.string.payway1));
                            lst.add(map);
                            break;
                        case 3:
                            map = new HashMap<>();
                            map.put("payway", 3);
                            map.put("image", R.drawable.ic_pay_wangyin);
                            map.put("paydescription", getPayDescription(3));
                            map.put("name", getResources().getString(R.string.payway2));
                            lst.add(map);
                            break;
                        case 4:
                            map = new HashMap<>();
                            map.put("payway", 4);
                            map.put("image", R.drawable.ic_pay_card);
                            map.put("paydescription", getPayDescription(4));
                            map.put("name", getResources().getString(R.string.payway3));
                            lst.add(map);
                            break;

                        case 5:
                            map = new HashMap<>();
                            map.put("payway", 5);
                            map.put("image", R.drawable.ic_pay_money);
                            map.put("paydescription", getPayDescription(5));
                            map.put("name", getResources().getString(R.string.payway4));
                            lst.add(map);
                            break;

                        case 6:
                            map = new HashMap<>();
                            map.put("payway", 6);
                            map.put("image", R.drawable.ic_pay_ecard);
                            map.put("paydescription", getPayDescription(6));
                            map.put("name", getResources().getString(R.string.payway5));
                            lst.add(map);
                            break;

                        case 7:
                            map = new HashMap<>();
                            map.put("payway", 7);
                            map.put("image", R.drawable.ic_pay_qq);
                            map.put("paydescription", getPayDescription(7));
                            map.put("name", getResources().getString(R.string.payway6));
                            lst.add(map);
                            break;

                        case 8:
                            map = new HashMap<>();
                            map.put("payway", 8);
                            map.put("image", R.drawable.ic_pay_company);
                            map.put("paydescription", getPayDescription(8));
                            map.put("name", getResources().getString(R.string.payway7));
                            lst.add(map);
                            break;

                        case 9:
                            map = new HashMap<>();
                            map.put("payway", 9);
                            map.put("image", R.drawable.ic_pay_jizhang);
                            map.put("paydescription", getPayDescription(9));
                            map.put("name", getResources().getString(R.string.payway8));
                            lst.add(map);
                            break;

                        case 10:
                            map = new HashMap<>();
                            map.put("payway", 10);
                            map.put("image", R.drawable.ic_longzhifu);
                            map.put("paydescription", getPayDescription(10));
                            map.put("name", getResources().getString(R.string.payway9));
                            lst.add(map);
                            break;

                        case 11:
                            map = new HashMap<>();
                            map.put("payway", 11);
                            map.put("image", R.drawable.yunshanfu);
                            map.put("paydescription", getPayDescription(11));
                            map.put("name", getResources().getString(R.string.payway10));
                            lst.add(map);
                            break;

                        // Code 12 reuses the icon of code 1 but has its own name string and
                        // description.
                        case 12:
                            map = new HashMap<>();
                            map.put("payway", 12);
                            map.put("image", R.drawable.ic_pay_weixin);
                            map.put("paydescription", getPayDescription(12));
                            map.put("name", getResources().getString(R.string.payway11));
                            lst.add(map);
                            break;

                        case 15:
                            map = new HashMap<>();
                            map.put("payway", 15);
                            map.put("image", R.drawable.ic_pay_abc);
                            map.put("paydescription", getPayDescription(15));
                            map.put("name", getResources().getString(R.string.payway12));
                            lst.add(map);
                            break;

                        default:
                            break;

                    }
                }

            }else{
                // Fallback rows for codes 1 and 2 are used when the privilege returns no pay types
                // for this order type.
                map = new HashMap<>();
                map.put("payway", 1);
                map.put("image", R.drawable.ic_pay_weixin);
                map.put("paydescription", getPayDescription(1));
                map.put("name", getResources().getString(R.string.payway));
                lst.add(map);
                map = new HashMap<>();
                map.put("payway", 2);
                map.put("image", R.drawable.ic_pay_zhifubao);
                map.put("paydescription", getPayDescription(2));
                map.put("name", getResources().getString(R.string.payway1));
                lst.add(map);
            }

            // The adapter is recreated on each call. A tap only moves the selection; payment
            // starts from the pay button, which reads getSelectPosition.
            mPayAdapter = new PayAdapter(this, lst);
            mLvPay.setAdapter(mPayAdapter);
            mLvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPayAdapter.setSelectPosition(position);
                    mPayAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Amount string sent as PayExp. initShowInfo sets it, and onActivityResult replaces it after a
     * coupon choice.
     */
    private String fee = "";

    /**
     * Attempt counter for reporting a pay result, reset to 0 before each fresh report. Both
     * failure paths in OnHttpResponse add one and resend only while it is below 3. Example:
     * failures move it to 1 and 2 with a resend each time; at 3 sending stops, so the original
     * send plus two resends at most.
     */
    private int requestPayResult = 0;

    private LenzDialog cancelDialog;

    /**
     * HTML template whose script sets document.location to the %s argument; startH5Pay formats the
     * H5 URL into it and loads the page into the WebView.
     */
    private String localH5PayHtmlCode = "<html><body><script language='javascript'>document.location = '%s'</script></body></html>";
    /**
     * Reports a pay outcome for the current order: payType and payRlt as given, the order's PayExp
     * through Utils.getFloat as amount, and the current UTC string as both pTime and time. Nothing
     * is sent unless login info and an order are loaded. Resends from OnHttpResponse use the
     * current payWay and errCode fields, not these arguments.
     */
    private void payResult(final int payType, final int payRlt) {
        if (mLoginInfo != null && getOrderInfoResult != null) {
            mHttpRequestTask.setOnHttpResponseListener(PayActivity.this);
            UpPayResult upPayResult = new UpPayResult();
            upPayResult.setPhone(mLoginInfo.getPhone());
            upPayResult.setToken(mLoginInfo.getToken());
            upPayResult.setSig("");
            upPayResult.setBistype(getOrderInfoResult.getOrderInfo().get(0).getBisType());
            upPayResult.setoId(getOrderInfoResult.getOrderInfo().get(0).getOId());
            upPayResult.setpAmount(Utils.getFloat(getOrderInfoResult.getOrderInfo().get(0).getPayExp()));
            upPayResult.setPayType(payType);
            upPayResult.setPayRlt(payRlt);
            upPayResult.setpTime(Utils.getUTCTimeStr());
            upPayResult.setTime(Utils.getUTCTimeStr());
            upPayResult.setSpeed("");
            upPayResult.setDirection(1);
            upPayResult.setLat(0);
            upPayResult.setLng(0);
            upPayResult.setAddress("");
            mHttpRequestTask.requestPaySuccess(upPayResult);
        }
    }


    private PayEvent payEvent;

    /**
     * Comes from the bistype extra; it picks which sticky event getOrderInfoResult reads and which
     * request getOrderInfo sends.
     */
    private int bistype = 0;

    /**
     * Sends the order-detail request that matches bistype: the lease request for 10 or 12, the
     * custom-route request for 32, and the generic request with userType 1 and the phone as userID
     * otherwise. The custom-route request goes out even without login, with no phone or token; the
     * other two are skipped. Each reply is handled in OnHttpResponse.
     */
    private void getOrderInfo(String oid) {
        if (bistype == 12 || bistype == 10) {
            if(mLoginInfo!=null){
                GetOrder result = new GetOrder();
                result.setPhone(mLoginInfo.getPhone());
                result.setToken(mLoginInfo.getToken());
                result.setSig("");
                result.setoId(oid);
                result.setTime(Utils.getUTCTimeStr());
                result.setSpeed("");
                result.setDirection(1);
                result.setLat(0);
                result.setLng(0);
                result.setAddress("");
                mHttpRequestTask.requestGetLeaseOrderInfo(result);
            }
        } else if (bistype == 32) {
            GetCustomRouteOrderInfo getCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
            if (mLoginInfo != null) {
                getCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
                getCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
            }
            getCustomRouteOrderInfo.setSig("");
            getCustomRouteOrderInfo.setOid(oid);
            getCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
            getCustomRouteOrderInfo.setSpeed("");
            getCustomRouteOrderInfo.setDirection(1);
            getCustomRouteOrderInfo.setLat(0.0);
            getCustomRouteOrderInfo.setLng(0.0);
            getCustomRouteOrderInfo.setAddress("");
            mHttpRequestTask.requestGetCustomRouteOrderInfo(getCustomRouteOrderInfo);
        } else {
            if(mLoginInfo!=null){
                GetOrderInfo result = new GetOrderInfo();
                result.setUserType(1);
                result.setUserID(mLoginInfo.getPhone());
                result.setToken(mLoginInfo.getToken());
                result.setSig("");
                result.setoId(oid);
                result.setBistype(bistype);
                result.setTime(Utils.getUTCTimeStr());
                result.setSpeed("");
                result.setDirection(1);
                result.setLat(0);
                result.setLng(0);
                result.setAddress("");
                mHttpRequestTask.requestGetOrderInfo(result);
            }
        }
    }

    private Handler mUppHandler = null;

    /**
     * Returns the name of the system code whose type is HYDZ_PAYTYPE_MEMO and whose value equals
     * the pay code as text; for example payway 11 matches value "11". The loop does not stop at a
     * match, so the last matching entry wins. No table or no match gives an empty string.
     */
    private String getPayDescription(int payway) {
        String description = "";
        if (mGetSysCodeResult != null && mGetSysCodeResult.getCodes() != null) {
            List<GetSysCodeResult.Codes> gson = mGetSysCodeResult.getCodes();
            if (gson == null) {
                return description;
            }

            if (gson.size() == 0) {
                return description;
            }

            for (int i = 0; i < gson.size(); i++) {
                if (gson.get(i).getCodeType().equals("HYDZ_PAYTYPE_MEMO") && StringUtil.isEqualsString(gson.get(i).getCodeValue(), payway + "")) {
                    description = gson.get(i).getCodeName();
                }
            }
        }

        return description;

    }

    /**
     * Each resume, including the return from a wallet or bank app, queries the server pay state so
     * a completed payment can route onward.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mHttpRequestTask == null) {
            mHttpRequestTask.setOnHttpResponseListener(PayActivity.this);
        }
        if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null && getOrderInfoResult.getOrderInfo().size() != 0 && !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getOId())) {
            getOrderPayResult();
        }

        // A CallbackParam extra on the current intent is processed, then removed so the next
        // resume does not handle it again.
        if (getIntent() != null && getIntent().getStringExtra("CallbackParam") != null) {
            processABCPayCallBack(getIntent().getStringExtra("CallbackParam"));
            getIntent().removeExtra("CallbackParam");
        }

    }

    /**
     * Unregisters from EventBus and stops the countdown, so no further tick message reaches the
     * finished screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    /**
     * Back asks for confirmation. Only the positive button stops the countdown and leaves; the
     * negative button keeps the screen and its timer running.
     */
    @Override
    public void onBackPressed() {
        final LenzDialog dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.pay_late))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                stopTimer();
                finish();
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * True only when the last pay-state reply has ErrNo 0 and BisNo 1. Any other BisNo, a non-zero
     * ErrNo, or no reply yet counts as unpaid.
     */
    private boolean isPay() {
        if (getOrderPayResultState != null && getOrderPayResultState.getErrNo() == 0) {
            int bisNo = getOrderPayResultState.getBisNo();
            switch (bisNo) {
                case 0:
                    return false;
                case 1:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Asks the server for this order's pay state. The reply is handled under
     * UI_REQUEST_GETORDERPAYRESULT, which stores it for isPay. Nothing is sent while login info or
     * the order is missing.
     */
    private void getOrderPayResult() {
        if (mLoginInfo != null && getOrderInfoResult != null) {
            GetOrderPayResult getOrderPayResult = new GetOrderPayResult();
            getOrderPayResult.setUserType(1);
            getOrderPayResult.setUserID(mLoginInfo.getPhone());
            getOrderPayResult.setToken(mLoginInfo.getToken());
            getOrderPayResult.setSig("");
            getOrderPayResult.setBistype(getOrderInfoResult.getOrderInfo().get(0).getBisType());
            getOrderPayResult.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
            getOrderPayResult.setTime(Utils.getUTCTimeStr());
            getOrderPayResult.setSpeed("");
            getOrderPayResult.setDirection(1);
            getOrderPayResult.setLat(0);
            getOrderPayResult.setLng(0);
            getOrderPayResult.setAddress("");
            mHttpRequestTask.requestGetOrderPayResult(getOrderPayResult);
        }
    }


    //  订单信息
    private GetOrderInfoResult getOrderInfoResult;

    /**
     * Last pay result code, taken from a PayEvent or parsed from the Alipay result status. Report
     * resends and processPayFailed send it as payRlt.
     */
    private int errCode = 0;

    /**
     * Single entry point for every reply of mHttpRequestTask, dispatched by RequestCode. A generic
     * request error hides the progress dialog and returns before the switch. A pay-report error
     * adds one to the retry counter and may resend, then reaches the switch, which has no case for
     * it.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String json) {   //所有请求的接口都在这里返回
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            UiUtils.show(PayActivity.this, getResources().getString(R.string.net_err));
            LoggerUtil.LogI(getResources().getString(R.string.connect_server_failed));
            return;
        }
        if (requestCode == RequestCode.UI_REQUEST_PAYSUCCESS_ERROR) {
            requestPayResult += 1;

            if (requestPayResult < 3) {
                payResult(payWay, errCode);
            }
        }

        switch (requestCode) {
            // A reply with ErrNo 0 replaces the order, posts it sticky again and re-renders; any
            // other ErrNo leaves the screen unchanged.
            case UI_REQUEST_GetORDERINFO:
                GetOrderInfoResult result = JsonUtil.fromJson(json, GetOrderInfoResult.class);   //返回订单详细信息(关键数据)
                if (result.getErrNo() == 0) {
                    getOrderInfoResult = result;
                    EventBus.getDefault().postSticky(getOrderInfoResult);
                    initShowInfo();
                }
                break;
            case BUS_REQUEST_GETLEASEORDERINFO:
                GetLeaseOrderInfo result1 = JsonUtil.fromJson(json, GetLeaseOrderInfo.class);
                if (result1.getErrNo() == 0) {
                    setOrder(result1);
                    initShowInfo();
                }
                break;
            // The cancel reply reuses LoginInfoResult only for ErrNo and Msg. ErrNo 0 shows Msg or
            // a default text and closes the screen; any other value shows Msg or an error text and
            // stays.
            case UI_REQUEST_CANCELCUSTOMROUTEORDER:  //取消自定义路线订单
                LoginInfoResult cancelCustomRouteOrder = JsonUtil.fromJson(json, LoginInfoResult.class);
                if(cancelCustomRouteOrder.getErrNo()==0){
                    if(!StringUtil.isEmptyString(cancelCustomRouteOrder.getMsg())){
                        UiUtils.show(PayActivity.this,cancelCustomRouteOrder.getMsg());
                    }else{
                        UiUtils.show(PayActivity.this,getString(R.string.cancel_success));
                    }
                    finish();
                }else{
                    if(!StringUtil.isEmptyString(cancelCustomRouteOrder.getMsg())){
                        UiUtils.show(PayActivity.this,cancelCustomRouteOrder.getMsg());
                    }else{
                        UiUtils.show(PayActivity.this,getString(R.string.cancel_err));
                    }
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO:
                GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(json, GetCustomRouteOrderInfoResult.class);
                if (getCustomRouteOrderInfoResult.getErrNo() == 0) {
                    setCustomRouteOrder(getCustomRouteOrderInfoResult);
                    initShowInfo();
                }
                break;
            // ErrNo is read straight from the JSON. A non-zero value counts as a failed report and
            // resends while the counter is below 3; malformed JSON is only logged.
            case UI_REQUEST_PAYSUCCESS:
                LoggerUtil.LogI(getString(R.string.paysuccess) + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int errNo = jsonObject.getInt("ErrNo");
                    if (errNo != 0) {
                        //上报失败，重试
                        requestPayResult += 1;

                        if (requestPayResult < 3) {
                            payResult(payWay, errCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Dispatches the pay-parameter reply by the payWay chosen at the pay button, and
            // payWay 0 ignores it. Most wallet branches pass the reply's ErrNo, BisNo and Msg to
            // isPayContinue, which shows messages and may finish the screen, and start payment
            // only when it returns true. A null parse still enters the branch, where the next null
            // check shows the error.
            case UI_REQUEST_GETORDERPAYPARAMS:
                LoggerUtil.LogI(getString(R.string.getorderpayparams) + json);

                if (payWay == 0) {
                    return;
                } else if (payWay == 1) {
                    GetOrderWxPayParamResult getOrderWxPayParamResult = JsonUtil.fromJson(json, GetOrderWxPayParamResult.class); //返回微信支付参数
                    // 判断当前是否正常获取支付参数
                    if (getOrderWxPayParamResult == null || isPayContinue(getOrderWxPayParamResult.getErrNo(), getOrderWxPayParamResult.getBisNo(), getOrderWxPayParamResult.getMsg())) {
                        if (getOrderWxPayParamResult == null || getOrderWxPayParamResult.getPayParam() == null) {    //支付参数为空
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        if (getOrderInfoResult == null) {
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        dismissProgressDialog();
                        wxPayTask = new WxPayTask(this, getOrderWxPayParamResult.getPayParam());
                        wxPayTask.execute();
                    }
                }else if(payWay == 11 ){
                    GetOrderQuickParamResult getOrderQuickParamResult = JsonUtil.fromJson(json, GetOrderQuickParamResult.class); //返回云闪付支付参数
                    // 判断当前是否正常获取支付参数
                    if (getOrderQuickParamResult == null || isPayContinue(getOrderQuickParamResult.getErrNo(), getOrderQuickParamResult.getBisNo(), getOrderQuickParamResult.getMsg())) {
                        // Quick-pay parameters are a plain string; an empty one shows the
                        // parameter error here.
                        if (getOrderQuickParamResult != null && TextUtils.isEmpty(getOrderQuickParamResult.getPayParam())) {    //支付参数为空
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        if (getOrderQuickParamResult == null) {
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        dismissProgressDialog();

                        // The string travels as the message obj. The message comes from mHandler
                        // but is sent through mUppHandler, which becomes its target, so this
                        // screen's Handler.Callback handleMessage receives it and starts
                        // UPPayAssistEx.
                        String orderInfo = getOrderQuickParamResult.getPayParam();
                        Message message = mHandler.obtainMessage();
                        message.obj = orderInfo;
                        mUppHandler.sendMessage(message);
                    }
                } else if (payWay == 12) {
                    // H5 replies load a payment page into webViewH5Pay instead of launching an
                    // SDK.
                    GetOrderH5ParamResult getOrderH5ParamResult = JsonUtil.fromJson(json, GetOrderH5ParamResult.class); //返回H5支付参数
                    // 判断当前是否正常获取支付参数
                    if (getOrderH5ParamResult == null || isPayContinue(getOrderH5ParamResult.getErrNo(), getOrderH5ParamResult.getBisNo(), getOrderH5ParamResult.getMsg())) {
                        if (getOrderH5ParamResult == null || getOrderH5ParamResult.getPayParam() == null) {    //支付参数为空
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        dismissProgressDialog();
                        startH5Pay(getOrderH5ParamResult.getPayParam());
                    }
                } else if (payWay == 2) {
                    GetOrderAliPayParamResult getOrderAliPayParamResult = JsonUtil.fromJson(json, GetOrderAliPayParamResult.class); //返回支付宝支付参数

                    if (getOrderAliPayParamResult == null || isPayContinue(getOrderAliPayParamResult.getErrNo(), getOrderAliPayParamResult.getBisNo(), getOrderAliPayParamResult.getMsg())) {
                        if (getOrderAliPayParamResult == null || getOrderAliPayParamResult.getPayParam() == null) {    //支付参数为空
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        if (getOrderInfoResult == null) {
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payfee_err));
                            return;
                        }

                        dismissProgressDialog();
                        // mHandler is passed to AlipayTask; its what-1 case turns a result map
                        // into PayResult and decides between success and failure.
                        alipayTask = new AlipayTask(this, mHandler, getOrderAliPayParamResult.getPayParam());
                        alipayTask.pay();
                    }
                } else if (payWay == 15) {
                    // Code 15 does not go through isPayContinue. The PayParam string is split on
                    // '=' and the piece after the first '=' is used as the token; for example
                    // "a=b" gives "b", and "a=b=c" also gives "b".
                    GetOrderABCPayParamResult payResult = (GetOrderABCPayParamResult) JsonUtil.fromJson(json, GetOrderABCPayParamResult.class);

                    if (payResult == null || payResult.getPayParam() == null) {
                        dismissProgressDialog();
                        UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                        return;
                    }

                    String tokenId = filterValidTokenID(payResult.getPayParam());
                    if (tokenId == null) {
                        UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                    } else {
                        dismissProgressDialog();
                        startABCPay(tokenId);
                    }
                } else if (payWay == 10) {
                    // CCBPayTask receives this screen as both context and CcbPayResultListener, so
                    // its outcome arrives in onSuccess or onFailed.
                    GetOrderCCBPayParamResult getOrderCCBPayParamResult = JsonUtil.fromJson(json, GetOrderCCBPayParamResult.class);
                    if (getOrderCCBPayParamResult == null || isPayContinue(getOrderCCBPayParamResult.getErrNo(), getOrderCCBPayParamResult.getBisNo(), getOrderCCBPayParamResult.getMsg())) {
                        if (getOrderCCBPayParamResult == null || getOrderCCBPayParamResult.getPayParam() == null) {    //支付参数为空
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        if (getOrderInfoResult == null) {
                            dismissProgressDialog();
                            UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }

                        dismissProgressDialog();
                        mCCBPayTask = new CCBPayTask();
                        mCCBPayTask.pay(this, this, getOrderCCBPayParamResult.getPayParam());
                    }
                } else {
                    dismissProgressDialog();
                    GetOrderWxPayParamResult getOrderWxPayParamResult = JsonUtil.fromJson(json, GetOrderWxPayParamResult.class); //返回微信支付参数
                    if (getOrderWxPayParamResult != null) {
                        isPayContinue(getOrderWxPayParamResult.getErrNo(), getOrderWxPayParamResult.getBisNo(), getOrderWxPayParamResult.getMsg());
                    }
                }
                break;
            // When isPay confirms payment, the reply leads to the same routing as a successful
            // payment; otherwise the progress dialog is dismissed and the screen stays.
            case UI_REQUEST_GETORDERPAYRESULT:
                LoggerUtil.LogI(getString(R.string.getorderpayresult) + json);
                dismissProgressDialog();
                getOrderPayResultState = JsonUtil.fromJson(json, GetOrderPayResultState.class);
                if (isPay()) {
                    UiUtils.show(this, getResources().getString(R.string.pay_already1));
                    if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
                        EventBus.getDefault().post(3);
                        Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("ispay", true);
                        intent.putExtra("payway", payWay);
                        startActivity(intent);
                        finish();
                    } else {
                        requestPayResult = 0;
                        payResult(payWay, 0);
                        if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {  // 自定义路线订单
                            Intent intent;
                            if(Api.VERSION == VersionType.LongzhouVersion){
                                intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
                            }else if(Api.VERSION == VersionType.HiQiVersion){
                                intent = new Intent(PayActivity.this, ItineraryDetailsActivity.class);
                            }else{
                                intent = new Intent(PayActivity.this, CommCustomRouteOrderDetailActivity.class);
                            }
                            intent.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
                            intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo",mLoginInfo);  //传递登录信息至下一个界面
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
            // A successful coupon list is posted sticky and CouponsActivity opens with the current
            // selection, the order id and the allowed count from the coupon info. Its result comes
            // back to onActivityResult under REQUEST_COUPONS.
            case UI_REQUEST_GETCUPONLIST:
                dismissProgressDialog();
                LoggerUtil.LogI(getString(R.string.getcuponlist) + json);

                GetCuponListResult getCuponListResult = JsonUtil.fromJson(json, GetCuponListResult.class);
                if (getCuponListResult.getErrNo() == 0) {  //优惠后的金额
                    EventBus.getDefault().postSticky(getCuponListResult);
                    Intent intent = new Intent(PayActivity.this, CouponsActivity.class);
                    intent.putExtra("selectCoupons", true);
                    intent.putStringArrayListExtra("coupons", lstSelectCupons);
                    intent.putExtra("oid", getOrderInfoResult.getOrderInfo().get(0).getOId());
                    intent.putExtra("selectNum", getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getSum());
                    startActivityForResult(intent, REQUEST_COUPONS);   //跳转到选择优惠券页面
                } else {
                    UiUtils.show(PayActivity.this, getResources().getString(R.string.pay_none_coupons));
                }
                break;
        }

    }

    /**
     * Turns on JavaScript so the redirect template can run. On the first call it installs the
     * client and a key listener that consumes Back inside the WebView. It then loads the template
     * with mweb_url filled in. isAlertH5Pay is reset first, so each attempt may open the wallet
     * once.
     */
    private void startH5Pay(H5PayParam param) {
        isAlertH5Pay = false;
        webViewH5Pay.getSettings().setJavaScriptEnabled(true);
        if (h5PayWebClient == null) {
            h5PayWebClient = new MyWebviewClient();
            webViewH5Pay.setWebViewClient(new MyWebviewClient());
            webViewH5Pay.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        webViewH5Pay.loadData(String.format(localH5PayHtmlCode, param.getMweb_url()), "text/html", "UTF-8");
    }

    /**
     * Starts the bank app with this app's package name, the class text of LenzUI's context, the
     * action "pay" and the token. When the bank app is not available, a long toast is shown and
     * nothing starts.
     */
    private void startABCPay(String tokenId) {
        if (BankABCCaller.isBankABCAvaiable(PayActivity.this)) {
            BankABCCaller.startBankABC(PayActivity.this, LenzUI.getContext().getPackageName(), LenzUI.getContext().getClass().toString(), "pay", tokenId);
        } else {
            Toast.makeText(PayActivity.this, "未安装农行掌银，或已安装农行掌银版本不支持", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses the callback query string into a map and reads STT, Msg and TokenID; only STT affects
     * the outcome. An empty STT shows nothing. 0000 and PA500401 build no tip, so no dialog
     * appears. 9999 and every other status show a one-button dialog with a fixed tip.
     */
    private void processABCPayCallBack(String param) {
        Map<String, String> map = Utils.parseUrl(param);
        String stt = map.get("STT");
        String msg = map.get("Msg");
        String tokenId = map.get("TokenID");

        if (!StringUtil.isEmptyString(stt)) {
            String tip = null;
            if (StringUtil.isEqualsString(stt, "0000")) {

            } else {
                if (StringUtil.isEqualsString(stt, "9999")) {
                    tip = "支付取消";
                } else if (StringUtil.isEqualsString(stt, "PA500401")) {

                } else {
                    tip = "支付失败";
                }
            }

            if (tip != null) {
                paymentResultDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(tip).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                paymentResultDialog.setOnClickPositiveListener(new OnClickPositiveListener() {                @Override
                public void onClick(View view) {
                    paymentResultDialog.dismiss();
                }
                });
                paymentResultDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {                @Override
                public void onClick(View view) {
                    paymentResultDialog.dismiss();
                }
                });
                paymentResultDialog.show();
            }

        }
    }

    /**
     * Returns the text after the first '=' when there is one and it is non-empty, otherwise an
     * empty string. For example "k=v" gives "v", while "k=" gives "" because split drops the
     * trailing empty piece.
     */
    private String filterValidTokenID(String payParam) {
        String tokenID = "";
        if (payParam != null && payParam.length() > 0) {
            String retPayParam[] = payParam.split("[=]");
            if (retPayParam != null && retPayParam.length > 1 && !StringUtils.isEmptyString(retPayParam[1])) {
                tokenID = retPayParam[1];
            }
        }
        return tokenID;
    }

    private LenzDialog paymentResultDialog;

    /**
     * Handles two kinds of result in one pass. A coupon result (REQUEST_COUPONS, not cancelled)
     * replaces the selection and the amounts shown. Any result with a pay_result extra shows a
     * success, fail or cancel dialog. Both parts run for every result, and the second returns
     * early when pay_result is absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_CANCELED && requestCode == REQUEST_COUPONS) {  //选择优惠券后的回调
            // Needs data carrying an lstcoupons list; the selection is replaced, not merged.
            ArrayList<String> coupons = (ArrayList<String>) data.getExtras().get("lstcoupons");
            lstSelectCupons.clear();
            lstSelectCupons.addAll(coupons);
            OrderUseCuponsResult orderUseCuponsResult = (OrderUseCuponsResult) data.getExtras().get("coupons");
            if (orderUseCuponsResult != null && orderUseCuponsResult.getErrNo() == 0) {   //返回优惠后的租车金额
                if (orderUseCuponsResult.getExpInfo() != null) {
                    // A usable benefit text shows the benefit row; an empty text or the literal
                    // "null" hides the row.
                    if (!StringUtil.isEmptyString(orderUseCuponsResult.getExpInfo().getBenText()) && !orderUseCuponsResult.getExpInfo().getBenText().equals("null")) {   //行业卫士费用
                        UiUtils.setVisible(mRlBenExp);
                        mTvBenExp.setText(orderUseCuponsResult.getExpInfo().getBenText());
                    } else {
                        UiUtils.setGone(mRlBenExp);
                    }

                    // A usable PayExp text is shown as is and becomes fee; otherwise fee is
                    // computed below from Payable and BenExp.
                    if (!StringUtil.isEmptyString(orderUseCuponsResult.getExpInfo().getPayExp()) && !orderUseCuponsResult.getExpInfo().getPayExp().equals("null")) {  //优惠后的租车金额
                        fee = orderUseCuponsResult.getExpInfo().getPayExp();
                        mTvPayExp.setText("¥" + orderUseCuponsResult.getExpInfo().getPayExp() + getResources().getString(R.string.uint));
                        mBtnPay.setText(getResources().getString(R.string.pay_tip5) + orderUseCuponsResult.getExpInfo().getPayExp() + getResources().getString(R.string.uint));
                    } else {
                        if (getOrderInfoResult != null) {
                            // Fallback amount is Payable minus BenExp, rounded to 2 places; an
                            // empty Payable counts as 0, and an empty BenExp leaves it at 0.
                            // Example: Payable "30" and BenExp "5.5" give fee "24.5". It runs only
                            // while an order is loaded.
                            double payable = 1;
                            if (!orderUseCuponsResult.getExpInfo().getPayable().isEmpty()) {
                                payable = Double.valueOf(orderUseCuponsResult.getExpInfo().getPayable());
                            } else {
                                payable = 0;
                            }

                            double benExp = 0;
                            if (!orderUseCuponsResult.getExpInfo().getBenExp().isEmpty()) {
                                benExp = Double.valueOf(orderUseCuponsResult.getExpInfo().getBenExp());
                            }

                            fee = BigDecimalUtils.round(payable - benExp, 2) + "";
                            mBtnPay.setText(getResources().getString(R.string.pay_tip5) + fee + getResources().getString(R.string.uint));
                            mTvPayExp.setText("¥" + fee + getResources().getString(R.string.uint));
                        }
                    }

                    // A CuponExp equal to the pay_tip8 string shows the "not used" text. A missing
                    // CuponExp falls back to the order's original coupon text.
                    if (!StringUtil.isEmptyString(orderUseCuponsResult.getExpInfo().getCuponExp()) && !orderUseCuponsResult.getExpInfo().getCuponExp().equals("null")) {
                        if (!orderUseCuponsResult.getExpInfo().getCuponExp().equals(getResources().getString(R.string.pay_tip8))) {   //选择的优惠券id
                            mTvCupons.setText(orderUseCuponsResult.getExpInfo().getCuponExp());
                        } else {
                            mTvCupons.setText(getResources().getString(R.string.pay_no_use));
                        }
                    } else {
                        if (getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() != null && !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext())) {
                            mTvCupons.setText(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext());
                        }
                    }
                } else {
                    mTvCupons.setText(getResources().getString(R.string.pay_no_use));
                }
            }
        }

        // The pay_result part runs for every request code; without data or with an empty
        // pay_result the method returns here.
        String resultCode2 = null;
        if (data != null && data.getExtras() != null) {
            resultCode2 = data.getExtras().getString("pay_result");
        }
        String message = "";

        if (data == null || StringUtils.isEmptyString(resultCode2)) {
            return;
        }

        if (resultCode2.equalsIgnoreCase("success")) {
            // 支付成功后，extra中如果存在result_data，取出解析
            if (data.hasExtra("result_data")) {
                // sign and data are only read. A malformed result_data is ignored and the success
                // message still shows.
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    resultJson.getString("sign");
                    resultJson.getString("data");
                } catch (JSONException e) {
                }
            }
            message = getString(R.string.paysuccess_tip);
        } else if (resultCode2.equalsIgnoreCase("fail")) {
            //支付失败！
            message = getString(R.string.payfailed_tip);
        } else if (resultCode2.equalsIgnoreCase("cancel")) {
            //用户取消了支付
            message = getString(R.string.user_cancel_payment);
        }

        // A pay_result other than success, fail or cancel leaves message empty, and the dialog
        // still shows.
        paymentResultDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(message).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
        paymentResultDialog.setOnClickPositiveListener(new OnClickPositiveListener() {                @Override
        public void onClick(View view) {
            paymentResultDialog.dismiss();
        }
        });
        paymentResultDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {                @Override
        public void onClick(View view) {
            paymentResultDialog.dismiss();
        }
        });
        paymentResultDialog.show();
    }


    /**
     * Reads ErrNo and BisNo of a pay-parameter reply. It returns true only for ErrNo 0 with BisNo
     * 0 or a value outside 1 to 6, which lets the caller start payment. Every other case shows Msg
     * or a fallback string; BisNo 2 also routes like a successful payment and BisNo 3 closes the
     * screen. The progress dialog is always hidden first.
     */
    public boolean isPayContinue(int errNo, int bisNo, String msg) {
        dismissProgressDialog();
        if (errNo == 0) {    //返回码为零支付成功
            switch (bisNo) {
                case 0:     //返回0 订单支付中

                    break;
                case 1:     //返回1 订单已支付
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
                    } else {
                        UiUtils.show(PayActivity.this, msg);
                    }
                    return false;
                case 2:     //返回 2  订单支付审核中
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(PayActivity.this, getResources().getString(R.string.pay_already1));
                    } else {
                        UiUtils.show(PayActivity.this, msg);
                    }


                    // For BisNo 2 the non-evaluate path finishes the screen for every order type,
                    // while the other success routes finish only for type 32.
                    if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
                        EventBus.getDefault().post(3);
                        Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("ispay", true);
                        intent.putExtra("payway", payWay);
                        startActivity(intent);
                        finish();
                    } else {
                        requestPayResult = 0;
                        payResult(payWay, 0);
                        if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {  // 自定义路线订单
                            Intent intent;
                            if(Api.VERSION == VersionType.LongzhouVersion){
                                intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
                            }else if(Api.VERSION == VersionType.HiQiVersion){
                                intent = new Intent(PayActivity.this, ItineraryDetailsActivity.class);
                            }else{
                                intent = new Intent(PayActivity.this, CommCustomRouteOrderDetailActivity.class);
                            }
                            intent.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
                            intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo",mLoginInfo);  //传递登录信息至下一个界面
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        finish();
                    }
                    return false;
                case 3:      //返回 订单未支付或者订单状态已发生变更
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(PayActivity.this, getResources().getString(R.string.pay_err));
                    } else {
                        UiUtils.show(PayActivity.this, msg);
                    }
                    finish();
                    return false;
                case 4:  // 返回4 支付取消
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(PayActivity.this, getResources().getString(R.string.pay_err1));
                    } else {
                        UiUtils.show(PayActivity.this, msg);
                    }
                    return false;
                case 5:  //返回5    支付类型错误   >=等待评价时提示：    支付类型错误，程序有误，请联系客服/网页
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(PayActivity.this, getResources().getString(R.string.pay_err2));
                    } else {
                        UiUtils.show(PayActivity.this, msg);
                    }
                    return false;
                case 6:  //返回6     获取优惠券信息错误    >= 等待评价时提示：    获取优惠券信息错误，程序有误，请联系客服/网页
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(PayActivity.this, getResources().getString(R.string.pay_err3));
                    } else {
                        UiUtils.show(PayActivity.this, msg);
                    }
                    return false;
            }
            return true;
        } else {
            if (StringUtil.isEmptyString(msg)) {
                UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
            } else {
                UiUtils.show(PayActivity.this, msg);
            }
            return false;
        }
    }

    @OnClick({R.id.rlChangeDetis, R.id.llCupons, R.id.btnPay, R.id.tvPayMore, R.id.ivPayCall, R.id.ivTripDetailCall})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlChangeDetis:
            case R.id.tvPayMore:  //改变图标到行程详情界面
                if (getOrderInfoResult == null || getOrderInfoResult.getOrderInfo() == null) {
                    UiUtils.show(this, getResources().getString(R.string.orderinfo_err));
                    return;
                }
                Intent intent = new Intent(this, ChangeDetisActivity.class);
                intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                startActivity(intent);
                break;

            case R.id.btnPay:
                if (!Utils.isNetworkAvailable(this)) {   //无网络
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    return;
                }

                // The order is posted sticky again before payment, so later screens read the
                // current order, including any re-fetched details.
                EventBus.getDefault().postSticky(getOrderInfoResult);

                // Rejects an empty list or a selection index past its end; for example 2 rows with
                // selection 2 show the no-payway toast.
                if (lst.size() == 0 || lst.size() <= mPayAdapter.getSelectPosition()) {
                    UiUtils.show(this, getResources().getString(R.string.no_payway));
                    return;
                }

                payWay = (int) lst.get(mPayAdapter.getSelectPosition()).get("payway");
                PayWay paySuccess = new PayWay();
                paySuccess.setBisType(getOrderInfoResult.getOrderInfo().get(0).getBisType());
                paySuccess.setPayWay(payWay);
                // A sticky PayWay with the order type and chosen code is posted before any branch,
                // so it is set even when the order turns out to be paid already.
                EventBus.getDefault().postSticky(paySuccess);


                // isPay uses the last pay-state reply, so an order the server already marked paid
                // routes onward without requesting new pay parameters.
                if (isPay()) {
                    UiUtils.show(this, getResources().getString(R.string.pay_already));
                    if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
                        EventBus.getDefault().post(3);
                        Intent intent1 = new Intent(PayActivity.this, WXPayEntryActivity.class);
                        intent1.putExtra("ispay", true);
                        intent1.putExtra("payway", payWay);
                        startActivity(intent1);
                        finish();
                    } else {
                        requestPayResult = 0;
                        payResult(payWay, 0);
                        if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {  // 自定义路线订单
                            Intent intent1;
                            if(Api.VERSION == VersionType.LongzhouVersion){
                                intent1 = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
                            }else if(Api.VERSION == VersionType.HiQiVersion){
                                intent1 = new Intent(PayActivity.this, ItineraryDetailsActivity.class);
                            }else{
                                intent1 = new Intent(PayActivity.this, CommCustomRouteOrderDetailActivity.class);
                            }
                            intent1.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
                            intent1.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo",mLoginInfo);  //传递登录信息至下一个界面
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                            finish();
                        }
                    }
                } else {
                    if (payWay == 1) {
                        if (!Utils.isWeixinAvilible(this)) {  // 判断是否安装微信
                            UiUtils.show(PayActivity.this, getString(R.string.no_wechat));
                            return;
                        }
                    } else if (payWay == 2) {
                        if (!Utils.isAliPayInstalled(this)) {  //判断是否安装支付宝
                            UiUtils.show(PayActivity.this, getString(R.string.no_alipay));
                            return;
                        }
                    } else if (payWay == 11) {
                        // Unlike the other wallet checks, a missing quick-pay wallet only shows a
                        // toast; the code still goes on to request parameters.
                        if (!UPPayAssistEx.checkWalletInstalled(this)) {
                            UiUtils.show(PayActivity.this, getString(R.string.phone_not_cloud_quickpass));
                        }
                    } else if (payWay == 15) {    //判断是否安装农行掌银
                        if (!BankABCCaller.isBankABCAvaiable(this)) {
                            UiUtils.show(PayActivity.this, getString(R.string.no_abcpay));
                            return;
                        }
                    }

                    // The progress dialog opens in getPayParams, and the reply under
                    // UI_REQUEST_GETORDERPAYPARAMS continues the payment.
                    getPayParams(payWay);
                }
                break;
            case R.id.llCupons: {
                // Coupons are offered only when the order has coupon info with a non-zero flag.
                if (getOrderInfoResult == null || getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() == null || getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getFlag() == 0) {
                    UiUtils.show(this, getResources().getString(R.string.pay_none_coupons));
                    return;
                }
                requestCuponList();
            }
            break;

            // Both call icons open the same confirm dialog and dial the driver phone through
            // Utils.shouldCallPhone; a missing order shows the order-info error instead.
            case R.id.ivPayCall: {
                final LenzDialog dialog = new LenzDialog(this,new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_driver))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if(getOrderInfoResult==null || getOrderInfoResult.getOrderInfo()==null){
                            UiUtils.show(PayActivity.this,getResources().getString(R.string.orderinfo_err));
                            return;
                        }
                        Utils.shouldCallPhone(PayActivity.this,getOrderInfoResult.getOrderInfo().get(0).getDPhone());
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            break;
            case R.id.ivTripDetailCall:{
                final LenzDialog dialog = new LenzDialog(this,new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_driver))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if(getOrderInfoResult==null || getOrderInfoResult.getOrderInfo()==null){
                            UiUtils.show(PayActivity.this,getResources().getString(R.string.orderinfo_err));
                            return;
                        }
                        Utils.shouldCallPhone(PayActivity.this,getOrderInfoResult.getOrderInfo().get(0).getDPhone());
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Has no body, so a CCB success is neither reported nor routed from this callback.
     */
    @Override
    public void onSuccess(Map<String, String> result) {  //建行支付回调成功

    }

    /**
     * A CCB failure goes to processPayFailed, which reports with payWay 10 and the current
     * errCode.
     */
    @Override
    public void onFailed(String statusCode) {
        processPayFailed();
    }

    /**
     * Runs the H5 redirect chain. Ordinary URLs are reloaded in the same WebView with a Referer
     * header added. The first URL with the wallet pay-scheme prefix is handed to the system as an
     * ACTION_VIEW intent, and isAlertH5Pay then blocks all later navigation. Returning true keeps
     * the WebView from loading any URL on its own.
     */
    private class MyWebviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (isAlertH5Pay) {
                return true;
            }

            String url = request.getUrl().toString();
            if (url.startsWith("weixin://wap/pay?")) {
                isAlertH5Pay = true;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                PayActivity.this.startActivity(intent);
            } else {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://www.merchant.example");
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any SSL error cancels the load rather than continuing.
            handler.cancel();
        }
    }

    /**
     * For request code 111 the first grant result decides: granted dials the driver phone of the
     * first order entry, and denied opens a settings prompt for CALL_PHONE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.startCallPhoneActivity(PayActivity.this, getOrderInfoResult.getOrderInfo().get(0).getDPhone());
            } else {
                Utils.showDetailSettingDialog(this, Manifest.permission.CALL_PHONE);
            }
        }
    }

    /**
     * Requests pay parameters for the chosen method. It sends the current fee, the selected
     * coupons (omitted when none), the order id and type, and a subject and body of app name plus
     * fee label, with userType 1. The reply is dispatched by payWay in OnHttpResponse.
     */
    private void getPayParams(int payWay) {
        if (mLoginInfo != null && getOrderInfoResult != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            GetOrderPayParam getOrderPayParam = new GetOrderPayParam();
            getOrderPayParam.setUserType(1);
            getOrderPayParam.setUserID(mLoginInfo.getPhone());
            getOrderPayParam.setToken(mLoginInfo.getToken());
            getOrderPayParam.setSig("");
            getOrderPayParam.setBisType(getOrderInfoResult.getOrderInfo().get(0).getBisType());
            if (lstSelectCupons != null && lstSelectCupons.size() != 0) {
                getOrderPayParam.setCupons(lstSelectCupons);
            }
            getOrderPayParam.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
            getOrderPayParam.setPayExp(fee);
            getOrderPayParam.setSubject(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            getOrderPayParam.setBody(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            getOrderPayParam.setPayType(payWay);
            getOrderPayParam.setpTime(Utils.getUTCTimeStr());
            getOrderPayParam.setTime(Utils.getUTCTimeStr());
            getOrderPayParam.setSpeed("");
            getOrderPayParam.setDirection(1);
            getOrderPayParam.setLat(0);
            getOrderPayParam.setLng(0);
            getOrderPayParam.setAddress("");
            mHttpRequestTask.requestGetOrderPayParams(getOrderPayParam);
        }
    }

    /**
     * Fetches coupons for the order with type 2 while showing a progress dialog; the reply either
     * opens CouponsActivity or shows the no-coupon toast.
     */
    private void requestCuponList() {
        if (mLoginInfo != null && getOrderInfoResult != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            GetCuponList getCuponList = new GetCuponList();
            getCuponList.setPhone(mLoginInfo.getPhone());
            getCuponList.setToken(mLoginInfo.getToken());
            getCuponList.setSig("");
            getCuponList.setType(2);
            getCuponList.setoId(getOrderInfoResult.getOrderInfo().get(0).getOId());
            getCuponList.setTime(Utils.getUTCTimeStr());
            getCuponList.setSpeed("");
            getCuponList.setDirection(1);
            getCuponList.setLat(0);
            getCuponList.setLng(0);
            getCuponList.setAddress("");
            mHttpRequestTask.requestGetCuponList(getCuponList);
        }
    }

    /**
     * Created in onCreate; it does not cancel on outside touches and uses MyOnKeyListener for
     * keys.
     */
    private NormalDialog dlgPay;

    /**
     * Types 10, 12 and 32 skip the evaluate screen; every other type goes to it after payment.
     */
    private boolean isEvaluate(int bisType) {
        if (bisType == 12 || bisType == 10 || bisType == 32) {
            return false;
        } else {
            return true;
        }
    }

    //    支付功能
    private AlipayTask alipayTask;

    private WxPayTask wxPayTask;

    /**
     * Shared request task; payResult and the PayEvent path re-attach this screen as listener
     * before sending, so replies land in OnHttpResponse.
     */
    private HttpRequestTask mHttpRequestTask;

    private ImageLoader loader;

    /**
     * Loaded from preferences in onCreate; every request builder except the custom-route ones
     * sends nothing while it is null.
     */
    private LoginInfo mLoginInfo;

    private SharedPreferencesUtil mSharedPreferencesUtil;

    //    支付宝支付
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Result handler for AlipayTask. Only what 1 is handled; the status is also parsed into
        // errCode, so processPayFailed reports it.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    try {
                        // A status that is not a number leaves errCode at its previous value.
                        errCode = Integer.parseInt(resultStatus);
                    } catch (Exception e) {
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付成功
                        processPaySuccess();
                    } else {
                        //支付失败
                        processPayFailed();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };


    private final String mMode = "00";    //判断是生产环境还是测试环境的标识


    //    支付成功或失败
    private void processPaySuccess() {    //支付宝支付成功后的回调
        // Shared success routing after an Alipay result. Evaluate types post 3 and leave to
        // WXPayEntryActivity. Type 32 reports success and opens its version-specific detail
        // screen. Types 10 and 12 report success and stay on this screen.
        if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
            EventBus.getDefault().post(3);
            Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
            intent.putExtra("ispay", true);
            intent.putExtra("payway", payWay);
            startActivity(intent);
            finish();
        } else {
            requestPayResult = 0;
            payResult(payWay, 0);
            if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {  // 自定义路线订单
                Intent intent;
                if(Api.VERSION == VersionType.LongzhouVersion){
                    intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
                }else if(Api.VERSION == VersionType.HiQiVersion){
                    intent = new Intent(PayActivity.this, ItineraryDetailsActivity.class);
                }else{
                    intent = new Intent(PayActivity.this, CommCustomRouteOrderDetailActivity.class);
                }
                intent.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
                intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginfo",mLoginInfo);  //传递登录信息至下一个界面
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Failure path shared by the Alipay handler and the CCB listener. It stores a failed PayEvent,
     * reports with payWay set to 10 and the current errCode, and queries the pay state so a
     * payment the server already confirmed still routes onward. payWay keeps the value 10 for
     * later reports and pay-parameter replies.
     */
    private void processPayFailed() {
        payEvent = new PayEvent();
        payEvent.setPay(false);
        payEvent.setCode(errCode);
        payWay = 10;
        requestPayResult = 0;
        showProgressDialog(getResources().getString(R.string.confirm_order), false);
        payResult(payWay, errCode);
        if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null && getOrderInfoResult.getOrderInfo().size() != 0 && !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getOId())) {
            getOrderPayResult();
        }
    }

    /**
     * Handler.Callback for mUppHandler. A null or empty tn shows a one-button dialog; otherwise
     * UPPayAssistEx.startPay runs with this screen, the tn and the mode string. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj == null || ((String) msg.obj).length() == 0) {
            networkErrorDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.cloud_quickpass_number)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
            networkErrorDialog.setOnClickPositiveListener(new OnClickPositiveListener() {                @Override
            public void onClick(View view) {
                networkErrorDialog.dismiss();
            }
            });
            networkErrorDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {                @Override
            public void onClick(View view) {
                networkErrorDialog.dismiss();
            }
            });
            networkErrorDialog.show();
        } else {
            String tn = null;
            tn = (String) msg.obj;
            UPPayAssistEx.startPay(PayActivity.this, null, null, tn, "00");
            return false;
        }
        return false;
    }
}
