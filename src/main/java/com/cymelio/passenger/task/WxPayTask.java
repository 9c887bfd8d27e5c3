/*
 * Turns the server's WeChat pay parameters into a PayReq and hands it to the WeChat SDK, reporting
 * only the immediate failure itself through the default EventBus.
 */
package com.cymelio.passenger.task;

import android.content.Context;

import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：用服务器返回的支付参数组装 PayReq 交给微信。支付结果由微信回调
 * wxapi.WXPayEntryActivity，它以 PayEvent 发出；微信未安装或拒绝请求时这里直接发出失败的 PayEvent，
 * 让支付页去查询订单的真实支付状态。
 */
public class WxPayTask {
    private final Context mContext;
    private final GetOrderWxPayParamResult.PayParam mPayParam;

    public WxPayTask(Context context, GetOrderWxPayParamResult.PayParam payParam) {
        this.mContext = context;
        this.mPayParam = payParam;
    }

    public void execute() {
        // The SDK handle is created and registered under the same app id that goes into the
        // request.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mPayParam.getAppId());
        api.registerApp(mPayParam.getAppId());
        PayReq req = new PayReq();
        req.appId = mPayParam.getAppId();
        req.partnerId = mPayParam.getPartnerId();
        req.prepayId = mPayParam.getPrepayId();
        req.packageValue = mPayParam.getPackage();
        req.nonceStr = mPayParam.getNonceStr();
        req.timeStamp = mPayParam.getTimeStamp();
        req.sign = mPayParam.getSign();
        // isWXAppInstalled is checked first, so no request is sent without the app; a false return
        // from sendReq also produces the failed event.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            PayEvent event = new PayEvent();
            event.setPay(false);
            // The code is the SDK's ERR_UNSUPPORT constant, distinct from a cancel or an ordinary
            // error code.
            event.setCode(BaseResp.ErrCode.ERR_UNSUPPORT);
            EventBus.getDefault().post(event);
        }
    }
}
