/*
 * Hosts a BridgeWebView that shows an H5 page and lets that page start an in-app payment, then
 * reports the result back to it. The page sends its order through the "getOrderInfo" bridge
 * handler, which stores it in getOnlinSaleOrderInfo and requests pay parameters from the server.
 * OnHttpResponse then picks WxPayTask, AlipayTask or UPPayAssistEx according to the order's
 * paytype. Results come back through mHandler, onActivityResult (which shows a dialog) and the
 * EventBus subscriber, and all but onActivityResult call upPayResult, which pushes
 * {"payResult","payType"} to the page. EventBus registration in init must be matched by the
 * unregister in onDestroy.
 */
package com.cymelio.passenger.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.JsBridge.BridgeHandler;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.JsBridge.CallBackFunction;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.unionpay.UPPayAssistEx;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.onlinesalebean.GetOnlinSaleOrderInfo;
import com.cymelio.passenger.bean.onlinesalebean.LoginCheck;
import com.cymelio.passenger.bean.onlinesalebean.OnlineSaleLogin;
import com.cymelio.passenger.bean.onlinesalebean.PayParams;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderQuickParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.task.WxPayTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebViewActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Bound by ButterKnife in onCreate, so it is null until then; every bridge and payment call
     * goes through this view.
     */
    @BindView(R.id.wv)
    BridgeWebView mProgressWebView;

    /**
     * Created in init and given this activity as listener in onResume, so server responses arrive
     * in OnHttpResponse.
     */
    public HttpRequestTask mHttpRequestTask; // 网络请求接口

    /**
     * Reloaded from shared preferences on every onResume; the loginCheck handler and
     * initGetPayParams read it and skip their login-dependent work when it is null.
     */
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private AlipayTask alipayTask; //支付宝支付接口
    private WxPayTask wxPayTask;   //微信支付接口

    private LenzDialog networkErrorDialog; //网络错误
    private LenzDialog paymentResultDialog;  //支付结果提示

    /**
     * Set only by the "getOrderInfo" bridge handler; OnHttpResponse and upPayResult read its
     * paytype, so it holds the most recent order the page sent.
     */
    private GetOnlinSaleOrderInfo getOnlinSaleOrderInfo;
    private String titile;
    private String baseUrl;
    //云闪付的参数定义
    final private String mMode = "00";
    /**
     * Last parsed payment status from mHandler; if parsing fails it keeps whatever value it had
     * before, starting at 0.
     */
    private int errCode; //支付结果码

    /**
     * 支付宝
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // AlipayTask is given this handler in OnHttpResponse and delivers its result map here as
        // msg.obj with what == 1; other message kinds are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    // The status string is both sent to the page as an int and compared as text
                    // below, so a status of "9000" is sent as payResult 9000 and shows the success
                    // toast.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000表示支付成功
                    try {
                        // A non-numeric or null status throws here and is swallowed, so the page
                        // then gets the previous errCode.
                        errCode = Integer.parseInt(resultStatus);
                    } catch (Exception e) {

                    }

                    PayEvent payEvent = new PayEvent();
                    payEvent.setCode(errCode);
                    // Reports to the page before the toast, whatever the status was.
                    upPayResult(payEvent);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UiUtils.show(CommonWebViewActivity.this, getString(R.string.paysuccess_tip));
                    } else {
                        UiUtils.show(CommonWebViewActivity.this, getString(R.string.payfailed_tip));
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 云闪付
     */
    @SuppressLint("HandlerLeak")
    private Handler mUppHandler = new Handler() {
        // Expects msg.obj to be the transaction number string from the server; a null or
        // zero-length value shows an error dialog instead of opening the pay control.
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null && ((String) msg.obj).length() != 0) {
                String tn = (String) msg.obj;
                // The pay control's outcome comes back later through onActivityResult, not through
                // this handler.
                UPPayAssistEx.startPay(CommonWebViewActivity.this, null, null, tn, mMode);
            } else {
                //弹出Dialog，告知用户程序请求tn失败
                networkErrorDialog = new LenzDialog(CommonWebViewActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.cloud_quickpass_number)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                // Both buttons only dismiss the dialog; the payment is not retried.
                networkErrorDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        networkErrorDialog.dismiss();
                    }
                });
                networkErrorDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        networkErrorDialog.dismiss();
                    }
                });
                networkErrorDialog.show();
            }
        }
    };


    /**
     * EventBus subscriber, active between the register in init and the unregister in onDestroy;
     * each PayEvent it receives is forwarded to the page.
     */
    @Subscribe
    public void paySuccess(PayEvent event) {
        upPayResult(event);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonwebview);
        // Binding must come before init, which dereferences mProgressWebView.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化操作
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        // Both extras may be absent; then the title is left unchanged and baseUrl stays null.
        if (getIntent() != null) {
            titile = getIntent().getStringExtra("title");
            baseUrl = getIntent().getStringExtra("url");

            if (!StringUtil.isEmptyString(titile)) {
                setTitle(titile);
            }
        }
        // Registered before any payment can start, so a PayEvent posted during payment reaches
        // paySuccess.
        EventBus.getDefault().register(this);
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");

        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.getSettings().setDomStorageEnabled(true);
        mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mProgressWebView.setWebChromeClient(new WebChromeClient());
        // Handlers are registered before loadUrl so the page finds them as soon as it calls into
        // the bridge.
        initRegisterHandler();
        String origin;
        // Paths containing "/Ticket/" are served from Api.H5_KYSP and all others from
        // Api.H5_BASEURL; baseUrl is appended to that origin as a path.
        if (baseUrl != null && baseUrl.contains("/Ticket/")) {
            origin = Api.H5_KYSP;
        } else {
            origin = Api.H5_BASEURL;
        }
        String url = origin + baseUrl;
        // When the joined URL fails the check, nothing is loaded and the view stays empty.
        if (isSameOrigin(url, origin)) {
            mProgressWebView.loadUrl(url);
        }
    }

    /**
     * True only when url keeps origin's scheme, host (case-insensitive) and port and carries no
     * user info. Example: a baseUrl starting with "@" makes the origin's host part of the user
     * info, so getUserInfo is non-null and the check fails; a baseUrl starting with ".x" extends
     * the host name, so the host comparison fails.
     */
    private static boolean isSameOrigin(String url, String origin) {
        // Backslashes are refused before parsing, since android.net.Uri and a browser may split
        // such a URL into parts differently.
        if (url.indexOf('\\') >= 0) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(origin);
        return target.getUserInfo() == null
                && TextUtils.equals(target.getScheme(), base.getScheme())
                && target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume so a login made in another screen is seen when the user comes back.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    /**
     * 必须实现
     * 网络请求返回后的回调方法
     */
    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        // Dismissed first, so the dialog from initGetPayParams closes on every response, error
        // responses included.
        dismissProgressDialog();
        // A failed request ends here with no message and no report to the page.
        if (code == RequestCode.UI_REQUEST_ERROR) return;
        switch (code) {
            case UI_REQUEST_GETORDERPAYPARAMS://获取支付参数
                // Without an order from the page the pay type is unknown, so the response is
                // dropped.
                if (getOnlinSaleOrderInfo != null) {
                    int payType = getOnlinSaleOrderInfo.getData().getPaytype();
                    PayWay payWay = new PayWay();
                    // The paytype decides how the same result string is parsed: 1 goes to
                    // WxPayTask, 2 to AlipayTask, 11 to the mUppHandler path; other values do
                    // nothing.
                    switch (payType) {
                        case 1:
                            GetOrderWxPayParamResult getOrderWxPayParamResult = (GetOrderWxPayParamResult) JsonUtil.fromJson(result, GetOrderWxPayParamResult.class);
                            if (getOrderWxPayParamResult != null && getOrderWxPayParamResult.getPayParam() != null) {
                                dismissProgressDialog();
                                payWay.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
                                payWay.setPayWay(payType);
                                // The sticky PayWay stays stored in EventBus, so a subscriber that
                                // registers after the payment starts still receives the business
                                // and pay types.
                                EventBus.getDefault().postSticky(payWay);
                                wxPayTask = new WxPayTask(CommonWebViewActivity.this, getOrderWxPayParamResult.getPayParam());
                                wxPayTask.execute();
                            } else {
                                dismissProgressDialog();
                                UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                            }
                            break;
                        case 2:
                            GetOrderAliPayParamResult getOrderAliPayParamResult = (GetOrderAliPayParamResult) JsonUtil.fromJson(result, GetOrderAliPayParamResult.class);
                            if (getOrderAliPayParamResult != null && getOrderAliPayParamResult.getPayParam() != null) {
                                dismissProgressDialog();
                                payWay.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
                                payWay.setPayWay(payType);
                                EventBus.getDefault().postSticky(payWay);
                                alipayTask = new AlipayTask(CommonWebViewActivity.this, mHandler, getOrderAliPayParamResult.getPayParam());
                                alipayTask.pay();
                            } else {
                                dismissProgressDialog();
                                UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                            }
                            break;
                        case 11:
                            GetOrderQuickParamResult getOrderQuickParamResult = (GetOrderQuickParamResult) JsonUtil.fromJson(result, GetOrderQuickParamResult.class);
                            // A null parse result counts as "continue" so the branch below can
                            // show the parameter error; otherwise isPayContinue may already show a
                            // toast and stop.
                            boolean isContinue = getOrderQuickParamResult == null || isPayContinue(getOrderQuickParamResult.getErrNo(), getOrderQuickParamResult.getBisNo(), getOrderQuickParamResult.getMsg());
                            if (isContinue) {
                                if (getOrderQuickParamResult != null) {
                                    if (!TextUtils.isEmpty(getOrderQuickParamResult.getPayParam())) {
                                        dismissProgressDialog();
                                        String quickParams = getOrderQuickParamResult.getPayParam();
                                        Message message = mHandler.obtainMessage();
                                        message.obj = quickParams;
                                        // The message goes to mUppHandler, whose handleMessage
                                        // reads obj as the transaction number.
                                        mUppHandler.sendMessage(message);
                                    } else {
                                        dismissProgressDialog();
                                        UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                                    }
                                } else {
                                    dismissProgressDialog();
                                    UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                                }
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 支付是否继续
     */
    public boolean isPayContinue(int errNo, int bisNo, String msg) {
        // Returns true only when errNo is 0 and bisNo is not 1 to 6. Every false case shows a
        // toast: the server's msg if non-empty, else a fixed string per case. Example: errNo 0,
        // bisNo 3, empty msg shows pay_err and returns false; errNo 0, bisNo 0 returns true with
        // no toast.
        dismissProgressDialog();
        // A non-zero errNo wins over any bisNo.
        if (errNo != 0) {
            if (StringUtil.isEmptyString(msg)) {
                UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
            } else {
                UiUtils.show(CommonWebViewActivity.this, msg);
            }
            return false;
        } else {
            switch (bisNo) {
                case 3:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.pay_err));
                    } else {
                        UiUtils.show(CommonWebViewActivity.this, msg);
                    }
                    return false;
                case 5:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.pay_err2));
                    } else {
                        UiUtils.show(CommonWebViewActivity.this, msg);
                    }
                    return false;
                case 4:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.pay_err1));
                    } else {
                        UiUtils.show(CommonWebViewActivity.this, msg);
                    }
                    return false;
                case 2:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.pay_already1));
                    } else {
                        UiUtils.show(CommonWebViewActivity.this, msg);
                    }
                    return false;
                case 6:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.pay_err3));
                    } else {
                        UiUtils.show(CommonWebViewActivity.this, msg);
                    }
                    return false;
                case 1:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                    } else {
                        UiUtils.show(CommonWebViewActivity.this, msg);
                    }
                    return false;
                default:
                    return true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        if (data == null) {
            // With no data there is no pay_result extra to read, so no dialog is shown.
            return;
        }

        // Stays empty when pay_result is none of success, fail or cancel, and the dialog below is
        // then shown with empty content.
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel
         * 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");

        // Compared case-insensitively, so "SUCCESS" also counts as success.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                // A malformed result_data is ignored and the success message is still shown.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                } catch (JSONException e) {
                }
            }
            msg = getString(R.string.paysuccess_tip);

        } else if (str.equalsIgnoreCase("fail")) {
            msg = getString(R.string.payfailed_tip);

        } else if (str.equalsIgnoreCase("cancel")) {
            msg = getString(R.string.user_cancel_payment);

        }
        // Shown for every result that got past the null check; this path does not call
        // upPayResult.
        paymentResultDialog = new LenzDialog(CommonWebViewActivity.this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(msg).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
        paymentResultDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                paymentResultDialog.dismiss();
            }
        });
        paymentResultDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                paymentResultDialog.dismiss();
            }
        });
        paymentResultDialog.show();
    }

    /**
     * Builds the JSON by string concatenation and sends it to the page's "upPayResult" handler.
     * Example: code 9000 with an order of paytype 2 sends {"payResult":9000,"payType":2}.
     */
    public void upPayResult(PayEvent event) {
        if (getOnlinSaleOrderInfo != null) {
            mProgressWebView.callHandler("upPayResult", "{\"payResult\":" + event.getCode() + ",\"payType\":" + getOnlinSaleOrderInfo.getData().getPaytype() + "}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LoggerUtil.LogI("upPayResult responded: " + data);
                }
            });
        } else {
            // With no stored order, as in the getPayParams flow, payType is sent as 1.
            mProgressWebView.callHandler("upPayResult", "{\"payResult\":" + event.getCode() + ",\"payType\":" + 1 + "}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LoggerUtil.LogI("upPayResult responded: " + data);
                }
            });
        }
    }

    /**
     * Registers the three handlers the page calls; each runs when the page invokes it by name
     * through the bridge.
     */
    private void initRegisterHandler() {
        mProgressWebView.registerHandler("loginCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("loginCheck called: " + data);
                LoginCheck loginCheck = (LoginCheck) JsonUtil.fromJson(data, LoginCheck.class);
                // The page reports its own login state; only a page that says it is not logged in
                // gets the app's version, phone and token back. In every other case, including
                // mLoginInfo being null, no callback is made.
                if (!loginCheck.isLogin()) {
                    if (mLoginInfo != null) {
                        OnlineSaleLogin onlineSaleLogin = new OnlineSaleLogin();
                        onlineSaleLogin.setVersion(mLoginInfo.getAppVersion());
                        onlineSaleLogin.setPhone(mLoginInfo.getPhone());
                        onlineSaleLogin.setToken(mLoginInfo.getToken());
                        // Sent to the page as the string "2".
                        onlineSaleLogin.setModel("2");
                        function.onCallBack(JsonUtil.toJson(onlineSaleLogin));
                    }
                }
            }
        });
        mProgressWebView.registerHandler("getPayParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("getPayParams called: " + data);
                // This flow sends the page's own data straight to WxPayTask and skips the server
                // request used by getOrderInfo, so getOnlinSaleOrderInfo is not set and
                // upPayResult reports payType 1.
                PayParams payParams = (PayParams) JsonUtil.fromJson(data, PayParams.class);
                if (payParams != null) {
                    PayWay payWay = new PayWay();

                    payWay = new PayWay();
                    payWay.setBisType(15);//目前固定15
                    payWay.setPayWay(1);//目前固定1
                    EventBus.getDefault().postSticky(payWay);
                    wxPayTask = new WxPayTask(CommonWebViewActivity.this, payParams.getData());
                    wxPayTask.execute();
                } else {
                    UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                }
            }
        });
        mProgressWebView.registerHandler("getOrderInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("getOrderInfo called: " + data);
                // Replaces any earlier order; OnHttpResponse reads this field when the server
                // answers.
                getOnlinSaleOrderInfo = (GetOnlinSaleOrderInfo) JsonUtil.fromJson(data, GetOnlinSaleOrderInfo.class);
                if (getOnlinSaleOrderInfo != null) {
                    // The progress dialog shown inside initGetPayParams stays up until
                    // OnHttpResponse dismisses it.
                    mHttpRequestTask.requestGetOrderPayParams(initGetPayParams(getOnlinSaleOrderInfo));
                } else {
                    UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                }
            }
        });
    }

    /**
     * Fills the server request from the stored login and the page's order; when mLoginInfo is null
     * it returns an empty param and shows no progress dialog, and the caller still sends it.
     */
    private GetOrderPayParam initGetPayParams(GetOnlinSaleOrderInfo getOnlinSaleOrderInfo) {
        GetOrderPayParam getOrderPayParam = new GetOrderPayParam();
        if (mLoginInfo != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            getOrderPayParam.setUserType(1);
            getOrderPayParam.setUserID(mLoginInfo.getPhone());
            getOrderPayParam.setToken(mLoginInfo.getToken());
            getOrderPayParam.setSig("");
            getOrderPayParam.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
            getOrderPayParam.setOid(getOnlinSaleOrderInfo.getData().getOid());
            // payexp goes through Utils.getFloat before it is stored as the amount.
            getOrderPayParam.setPayExp(Utils.getFloat(getOnlinSaleOrderInfo.getData().getPayexp()));
            // Subject and body get the same text, app name and fee string joined by "-".
            getOrderPayParam.setSubject(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            getOrderPayParam.setBody(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            getOrderPayParam.setPayType(getOnlinSaleOrderInfo.getData().getPaytype());
            // pTime and time come from two separate calls, so they can differ slightly.
            getOrderPayParam.setpTime(Utils.getUTCTimeStr());
            getOrderPayParam.setTime(Utils.getUTCTimeStr());
            getOrderPayParam.setSpeed("");
            getOrderPayParam.setDirection(1);
            // This request sends no position, so latitude, longitude, speed and address are zero
            // or empty.
            getOrderPayParam.setLat(0.0);
            getOrderPayParam.setLng(0.0);
            getOrderPayParam.setAddress("");
        }
        return getOrderPayParam;
    }
}
