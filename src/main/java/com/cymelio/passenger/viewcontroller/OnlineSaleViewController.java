/*
 * Hosts the online ticket-sale page in a JavaScript-bridge web view and turns the page's bridge
 * calls into native login hand-off and payment launches. The page calls "loginCheck" to get
 * credentials, "getPayParams" to start WeChat pay directly, and "getOrderInfo" to make the
 * presenter fetch pay parameters. Those parameters come back through getPayParamsResult, which
 * dispatches on the stored order's pay type to UnionPay, Alipay or WeChat. Alipay results return
 * on mHandler and are pushed back to the page by upPayResult, while UnionPay results arrive
 * through onUppPayResult from the hosting activity. The order saved by "getOrderInfo" is read
 * later, so getPayParamsResult and upPayResult depend on that call having run first.
 */
package com.cymelio.passenger.viewcontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.JsBridge.BridgeHandler;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.JsBridge.CallBackFunction;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.unionpay.UPPayAssistEx;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.onlinesalebean.GetOnlinSaleOrderInfo;
import com.cymelio.passenger.bean.onlinesalebean.LoginCheck;
import com.cymelio.passenger.bean.onlinesalebean.OnlineSaleLogin;
import com.cymelio.passenger.bean.onlinesalebean.PayParams;
import com.cymelio.passenger.bean.onlinesalebean.ReportPosition;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderQuickParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.OnlineSaleViewControllerContract;
import com.cymelio.passenger.presenter.OnlineSaleViewControllerPresenterImpl;
import com.cymelio.passenger.task.WxPayTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: OnlineSaleViewController
 * @Description: 线上售票
 */
public class OnlineSaleViewController extends ViewController<String> implements OnActivityInteracteViewListener, OnlineSaleViewControllerContract.View {
    /**
     * Bound by ButterKnife in onCreatedView, so every method that touches the web view needs the
     * view to have been created first.
     */
    @BindView(R.id.wv)
    BridgeWebView mProgressWebView;

    /**
     * Mode argument passed to UPPayAssistEx.startPay by both UnionPay launch paths.
     */
    private final String mMode = "00";
    /**
     * Stays empty when Api.H5_KYSP is empty, in which case onCreatedView and logout load an empty
     * URL.
     */
    private String onlinesaleUrl = "";
    /**
     * Read when the bridge calls arrive, not when they are registered, so setLoginInfo may be
     * called after the page is loaded; null sends loginCheck to LoginActivity and makes
     * initGetPayParams return an unfilled request.
     */
    private LoginInfo mLoginInfo;
    private WxPayTask wxPayTask;

    private AlipayTask alipayTask;
    /**
     * Last numeric Alipay status; kept between messages, so a status that fails to parse reports
     * the previous value, or 0 before any parse succeeds.
     */
    private int errCode;

    private Context mContext;
    private OnlineSaleViewControllerPresenterImpl mOnlineSaleViewControllerPresenterImpl;
    /**
     * Assigned the parse result on every "getOrderInfo" call, so a null result replaces an earlier
     * order and upPayResult then falls back to pay type 1.
     */
    private GetOnlinSaleOrderInfo getOnlinSaleOrderInfo;
    /**
     * Shared by both UnionPay launch paths; the dismiss listeners read the field at click time, so
     * they dismiss whichever dialog was created last.
     */
    private LenzDialog networkErrorDialog;

    /**
     * Launches UnionPay with the transaction number in msg.obj, or shows a tip dialog when it is
     * null or empty; the logic matches mUppHandler, and false is returned on both branches.
     */
    public boolean handleMessage(Message msg) {
        String tn;
        // The cast requires obj to be a String; any other type throws ClassCastException before
        // the length check.
        if (msg.obj == null || ((String) msg.obj).length() == 0) {
            networkErrorDialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip)).setContent(mContext.getResources().getString(R.string.cloud_quickpass_number)).setPositiveString(mContext.getResources().getString(R.string.confirm)), R.style.lenzDialog);
            networkErrorDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    networkErrorDialog.dismiss();
                }
            });
            networkErrorDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View v) {
                    networkErrorDialog.dismiss();
                }
            });
            networkErrorDialog.show();
        } else {
            tn = (String) msg.obj;
            UPPayAssistEx.startPay(mContext, null, null, tn, mMode);
        }
        return false;
    }


    /**
     * The presenter receives this controller as its contract View, whose getPayParamsResult and
     * showLoadFailMsg are implemented below.
     */
    public OnlineSaleViewController(Context context) {
        super(context);
        mContext = context;
        mOnlineSaleViewControllerPresenterImpl = new OnlineSaleViewControllerPresenterImpl(OnlineSaleViewController.this);
    }

    public void setLoginInfo(LoginInfo info) {
        this.mLoginInfo = info;
    }

    /**
     * setAllowFileAccessFromFileURLs exists only from API 16, hence the annotation.
     */
    @RequiresApi(api = 16)
    @Override
    protected void onCreatedView(View view) {
        ButterKnife.bind(this, view);
        // With a non-empty base the URL becomes the base followed by "/ticket/search?model=2";
        // model 2 matches the model sent back by loginCheck.
        if (!StringUtil.isEmptyString(Api.H5_KYSP)) {
            onlinesaleUrl = Api.H5_KYSP + "/ticket/search?model=2";
        }

        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.getSettings().setDomStorageEnabled(true);
        mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mProgressWebView.setWebChromeClient(new WebChromeClient());
        // Handlers are registered before loadUrl so the page's first bridge calls already find
        // them.
        initRegisterHandler();
        mProgressWebView.loadUrl(onlinesaleUrl);
    }

    /**
     * Reloads whatever page is current, not necessarily onlinesaleUrl.
     */
    public void refreshPage() {
        mProgressWebView.reload();
    }

    /**
     * Replaced on each UnionPay result; its listeners dismiss whichever instance the field holds
     * at click time.
     */
    private LenzDialog paymentResultDialog;

    /**
     * 银联支付 onActivityResult 返回结果
     */
    public void onUppPayResult(Intent intent) {
        // A null intent returns without any dialog.
        if (intent == null) {
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = intent.getExtras().getString("pay_result");
        // A pay_result other than success, fail or cancel leaves this empty, so the dialog shows
        // blank content; the comparisons below ignore case.
        String strMsg = "";
        if (str.equalsIgnoreCase("success")) {
            // getString only checks that "sign" and "data" exist; bad JSON or a missing key throws
            // JSONException, which is caught, so success is reported either way.
            if (intent.hasExtra("result_data")) {
                String result = intent.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    resultJson.getString("sign");
                    resultJson.getString("data");
                } catch (JSONException e) {
                }
            }
            strMsg = mContext.getString(R.string.paysuccess_tip);
        } else if (str.equalsIgnoreCase("fail")) {
            strMsg = mContext.getString(R.string.payfailed_tip);
        } else if (str.equalsIgnoreCase("cancel")) {
            strMsg = mContext.getString(R.string.user_cancel_payment);
        }

        // Both buttons only dismiss the dialog; the UnionPay result is not passed to the page
        // through upPayResult.
        paymentResultDialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip)).setContent(strMsg).setPositiveString(mContext.getResources().getString(R.string.confirm)), R.style.lenzDialog);
        paymentResultDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                paymentResultDialog.dismiss();
            }
        });
        paymentResultDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                paymentResultDialog.dismiss();
            }
        });
        paymentResultDialog.show();
    }

    /**
     * 上报微信和支付宝支付结果
     */
    public void upPayResult(PayEvent payResult) {
        // The JSON is built by concatenation with unquoted numbers, e.g. code 9000 with pay type 2
        // gives {"payResult":9000,"payType":2}; with no stored order the pay type is sent as 1.
        if (getOnlinSaleOrderInfo != null) {
            mProgressWebView.callHandler("upPayResult", "{\"payResult\":" + payResult.getCode() + ",\"payType\":" + getOnlinSaleOrderInfo.getData().getPaytype() + "}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LoggerUtil.LogI("upPayResult responded: " + data);
                }
            });
        } else {
            mProgressWebView.callHandler("upPayResult", "{\"payResult\":" + payResult.getCode() + ",\"payType\":" + 1 + "}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LoggerUtil.LogI("upPayResult responded: " + data);
                }
            });
        }
    }


    /**
     * 上报经纬度
     */
    public void reportPosition(PositionEntity position) {
        // Copies the four position fields into a ReportPosition, serializes it and sends it to the
        // page's "reportPosition" handler; the reply is only logged.
        ReportPosition entity = new ReportPosition();
        entity.setLatitue(position.latitue);
        entity.setLongitude(position.longitude);
        entity.setCity(position.getCity());
        entity.setCityCode(position.getCityCode());
        mProgressWebView.callHandler("reportPosition", JsonUtil.toJson(entity), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LoggerUtil.LogI("reportPosition responded: " + data);
            }
        });
    }


    /**
     * 线上退出登录
     */
    public void logout() {
        // Cache, history and form data are cleared before the page is told to log out and the
        // start URL is reloaded.
        mProgressWebView.clearCache(true);
        mProgressWebView.clearHistory();
        mProgressWebView.clearFormData();
        mProgressWebView.callHandler("logout", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LoggerUtil.LogI("logout responded: " + data);
            }
        });
        mProgressWebView.loadUrl(onlinesaleUrl);
    }

    /**
     * 注册Handler
     */
    private void initRegisterHandler() {
        // Both steps only register handlers; neither calls the page.
        isLogin();
        registerHandler();
    }


    /**
     * 判断是否登录
     */
    private void isLogin() {
        // When the page reports it is logged in, nothing happens and the callback is never
        // invoked.
        mProgressWebView.registerHandler("loginCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("loginCheck called: " + data);
                LoginCheck loginCheck = JsonUtil.fromJson(data, LoginCheck.class);
                if (!loginCheck.isLogin()) {

                    // Replies with app version, phone, token and model "2" from the stored login
                    // info.
                    if (mLoginInfo != null) {
                        OnlineSaleLogin onlineSaleLogin = new OnlineSaleLogin();
                        onlineSaleLogin.setVersion(mLoginInfo.getAppVersion());
                        onlineSaleLogin.setPhone(mLoginInfo.getPhone());
                        onlineSaleLogin.setToken(mLoginInfo.getToken());
                        onlineSaleLogin.setModel("2");

                        function.onCallBack(JsonUtil.toJson(onlineSaleLogin));
                    } else {
                        // No reply is sent to the page on this branch; only LoginActivity is
                        // started from the stored context.
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }
        });
    }

    /**
     * 注册事件处理
     */
    private void registerHandler() {
        // Starts WeChat pay straight from the page's data without the presenter; the callback
        // function is never invoked and only a null parse result is reported, as a toast.
        mProgressWebView.registerHandler("getPayParams", new BridgeHandler() {
            @Override
            public void handler(String json, CallBackFunction function) {
                LoggerUtil.LogI("getPayParams called: " + json);
                PayParams payParams = JsonUtil.fromJson(json, PayParams.class);
                if (payParams == null) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                    return;
                }
                PayWay payWay = new PayWay();
                // Fixed business type 15 and pay way 1; pay way 1 is the value the WeChat branch
                // of getPayParamsResult handles.
                payWay.setBisType(15);
                payWay.setPayWay(1);
                // Posted sticky so an EventBus subscriber registered after the payment starts
                // still receives the latest PayWay.
                EventBus.getDefault().postSticky(payWay);
                /*
                 * 开始微信支付
                 */
                wxPayTask = new WxPayTask(mContext, payParams.getData());
                wxPayTask.execute();
            }
        });

        mProgressWebView.registerHandler("getOrderInfo", new BridgeHandler() {
            @Override
            public void handler(String json, CallBackFunction function) {
                LoggerUtil.LogI("getOrderInfo called: " + json);
                // Stored before the null check so getPayParamsResult and upPayResult can read the
                // order later.
                getOnlinSaleOrderInfo = JsonUtil.fromJson(json, GetOnlinSaleOrderInfo.class);
                if (getOnlinSaleOrderInfo == null) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                    return;
                }
                // initGetPayParams shows the progress dialog only when login info exists; without
                // it the presenter is given an unfilled request.
                mOnlineSaleViewControllerPresenterImpl.loadGetPayParams(initGetPayParams(getOnlinSaleOrderInfo));
            }
        });
    }

    /**
     * Chooses the result type by the stored order's pay type; with no stored order, or a pay type
     * other than 11, 2 or 1, no branch runs and the progress dialog is not dismissed here.
     */
    @Override
    public void getPayParamsResult(String json) {
        if (getOnlinSaleOrderInfo != null) {
            switch (getOnlinSaleOrderInfo.getData().getPaytype()) {
                case 11:
                    /*
                     * 银联支付
                     */
                    GetOrderQuickParamResult getOrderQuickParamResult = JsonUtil.fromJson(json, GetOrderQuickParamResult.class);
                    if (getOrderQuickParamResult == null) {
                        dismissProgressDialog();
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                        return;
                    }
                    // isPayContinue dismisses the progress dialog and shows its own message when
                    // it returns false.
                    if (isPayContinue(getOrderQuickParamResult.getErrNo(), getOrderQuickParamResult.getBisNo(), getOrderQuickParamResult.getMsg())) {
                        if (TextUtils.isEmpty(getOrderQuickParamResult.getPayParam())) {
                            dismissProgressDialog();
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        dismissProgressDialog();
                        String payParam = getOrderQuickParamResult.getPayParam();
                        // The message is obtained from mHandler but sendMessage makes mUppHandler
                        // its target, so mUppHandler's handleMessage runs it.
                        Message msg = mHandler.obtainMessage();
                        msg.obj = payParam;
                        mUppHandler.sendMessage(msg);
                    }
                    break;

                case 2:
                    /*
                     * 阿里支付
                     */
                    GetOrderAliPayParamResult getOrderAliPayParamResult = JsonUtil.fromJson(json, GetOrderAliPayParamResult.class);
                    // Covers both a failed parse and a result without pay parameters.
                    if (getOrderAliPayParamResult == null || getOrderAliPayParamResult.getPayParam() == null) {
                        dismissProgressDialog();
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                        return;
                    }
                    dismissProgressDialog();
                    PayWay payWay = new PayWay();
                    payWay.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
                    payWay.setPayWay(getOnlinSaleOrderInfo.getData().getPaytype());
                    // The PayWay copies the order's business and pay types and is posted before
                    // the payment starts.
                    EventBus.getDefault().postSticky(payWay);
                    // The cast requires the controller's context to be an Activity; mHandler is
                    // passed so AlipayTask can post the result, and mHandler only handles what 1
                    // carrying a Map.
                    alipayTask = new AlipayTask((Activity) mContext, mHandler, getOrderAliPayParamResult.getPayParam());
                    alipayTask.pay();
                    break;

                case 1:
                    /*
                     * 微信支付
                     */
                    GetOrderWxPayParamResult getOrderWxPayParamResult = JsonUtil.fromJson(json, GetOrderWxPayParamResult.class);
                    if (getOrderWxPayParamResult == null || getOrderWxPayParamResult.getPayParam() == null) {
                        dismissProgressDialog();
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                        return;
                    }
                    dismissProgressDialog();
                    PayWay payWay1 = new PayWay();
                    payWay1.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
                    payWay1.setPayWay(getOnlinSaleOrderInfo.getData().getPaytype());
                    // Posted sticky in the same way as the Alipay branch, with the order's types
                    // rather than the fixed ones used by "getPayParams".
                    EventBus.getDefault().postSticky(payWay1);
                    wxPayTask = new WxPayTask(mContext, getOrderWxPayParamResult.getPayParam());
                    wxPayTask.execute();
                    break;
            }

        }
    }

    /**
     * Only hides the progress dialog; neither the user nor the page is told about the failure.
     */
    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        dismissProgressDialog();
    }


    /**
     * Returns true only when errNo is 0 and bisNo is outside 1 to 6; otherwise it shows errMsg, or
     * a resource message when errMsg is empty, and returns false. For example errNo 0, bisNo 2 and
     * an empty errMsg show pay_already1 and return false, while errNo 0 and bisNo 0 return true.
     */
    public boolean isPayContinue(int errNo, int bisNo, String errMsg) {
        // Dismissing first means every outcome, including true, hides the progress dialog.
        dismissProgressDialog();
        // A non-zero errNo always uses the generic pay-parameter message when errMsg is empty,
        // whatever bisNo is.
        if (errNo != 0) {
            if (StringUtil.isEmptyString(errMsg)) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
            } else {
                UiUtils.show(mContext, errMsg);
            }
            return false;
        }
        switch (bisNo) {
            case 1:
                if (StringUtil.isEmptyString(errMsg)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                } else {
                    UiUtils.show(mContext, errMsg);
                }

                return false;

            case 2:
                if (StringUtil.isEmptyString(errMsg)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.pay_already1));
                } else {
                    UiUtils.show(mContext, errMsg);
                }

                return false;

            case 3:
                if (StringUtil.isEmptyString(errMsg)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.pay_err));
                } else {
                    UiUtils.show(mContext, errMsg);
                }

                return false;

            case 4:
                if (StringUtil.isEmptyString(errMsg)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.pay_err1));
                } else {
                    UiUtils.show(mContext, errMsg);
                }

                return false;

            case 5:
                if (StringUtil.isEmptyString(errMsg)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.pay_err2));
                } else {
                    UiUtils.show(mContext, errMsg);
                }

                return false;

            case 6:
                if (StringUtil.isEmptyString(errMsg)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.pay_err3));
                } else {
                    UiUtils.show(mContext, errMsg);
                }

                return false;

            default:
                break;
        }
        return true;
    }


    /**
     * Builds the presenter request from the stored login and the page's order; with no login info
     * it returns a request with no fields set and shows no progress dialog.
     */
    private GetOrderPayParam initGetPayParams(GetOnlinSaleOrderInfo getOnlinSaleOrderInfo) {
        GetOrderPayParam getOrderPayParam = new GetOrderPayParam();
        if (mLoginInfo != null) {
            showProgressDialog(mContext.getResources().getString(R.string.loading));
            getOrderPayParam.setUserType(1);
            // The phone number is sent as the user ID, with the login token.
            getOrderPayParam.setUserID(mLoginInfo.getPhone());
            getOrderPayParam.setToken(mLoginInfo.getToken());
            getOrderPayParam.setSig("");
            getOrderPayParam.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
            getOrderPayParam.setOid(getOnlinSaleOrderInfo.getData().getOid());
            getOrderPayParam.setPayExp(Utils.getFloat(getOnlinSaleOrderInfo.getData().getPayexp()));
            // Subject and body are both the app name and the fee label joined by "-".
            getOrderPayParam.setSubject(mContext.getResources().getString(R.string.app_name) + "-" + mContext.getResources().getString(R.string.fee));
            getOrderPayParam.setBody(mContext.getResources().getString(R.string.app_name) + "-" + mContext.getResources().getString(R.string.fee));
            getOrderPayParam.setPayType(getOnlinSaleOrderInfo.getData().getPaytype());
            // pTime and time are both set from separate calls to the UTC time string helper.
            getOrderPayParam.setpTime(Utils.getUTCTimeStr());
            getOrderPayParam.setTime(Utils.getUTCTimeStr());
            getOrderPayParam.setSpeed("");
            // Location fields are sent as fixed direction 1, zero coordinates and empty speed and
            // address.
            getOrderPayParam.setDirection(1);
            getOrderPayParam.setLat(0.0);
            getOrderPayParam.setLng(0.0);
            getOrderPayParam.setAddress("");
        }
        return getOrderPayParam;
    }

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    // Unchecked cast: obj must be a Map of strings for PayResult to read the
                    // status.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    try {
                        // A status that does not parse as an integer is ignored, leaving errCode
                        // at its previous value.
                        errCode = Integer.parseInt(resultStatus);
                    } catch (Exception e) {
                    }

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UiUtils.show(mContext, mContext.getString(R.string.paysuccess_tip));
                    } else {
                        UiUtils.show(mContext, mContext.getString(R.string.payfailed_tip));
                    }

                    // The page receives the raw numeric status, e.g. 9000 on success, not a
                    // success flag.
                    PayEvent event = new PayEvent();
                    event.setCode(errCode);
                    upPayResult(event);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 启动银联支付，交易流水号为空时提示
     */
    @SuppressLint("HandlerLeak")
    private Handler mUppHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            String tn;
            if (msg.obj == null || ((String) msg.obj).length() == 0) {
                networkErrorDialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip)).setContent(mContext.getResources().getString(R.string.cloud_quickpass_number)).setPositiveString(mContext.getResources().getString(R.string.confirm)), R.style.lenzDialog);
                networkErrorDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        networkErrorDialog.dismiss();
                    }
                });
                networkErrorDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        networkErrorDialog.dismiss();
                    }
                });
                networkErrorDialog.show();
            } else {
                tn = (String) msg.obj;
                UPPayAssistEx.startPay(mContext, null, null, tn, mMode);
            }
        }
    };

    @Override
    public void onActivityInteracteViewListener(int requestCode, String v) {

    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_wssp;
    }

    @Override
    protected void onBindView(String data) {

    }

}
