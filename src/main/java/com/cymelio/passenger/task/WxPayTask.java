package com.cymelio.passenger.task;

import android.content.Context;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.telnetro.android.utils.UiUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 用服务器给的参数调起微信支付；结果由微信回到 WXPayEntryActivity。没装微信时提示，
 * 并以未支付（用户取消）的 PayEvent 告诉等结果的页面。
 */
public class WxPayTask {
    private final Context mContext;
    private final GetOrderWxPayParamResult.PayParam mPayParam;

    public WxPayTask(Context context, GetOrderWxPayParamResult.PayParam payParam) {
        mContext = context;
        mPayParam = payParam;
    }

    public void execute() {
        if (mPayParam == null) {
            UiUtils.show(mContext, mContext.getString(R.string.get_payparam_err));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mPayParam.getAppId());
        api.registerApp(mPayParam.getAppId());
        if (!api.isWXAppInstalled()) {
            UiUtils.show(mContext, mContext.getString(R.string.no_wechat));
            PayEvent event = new PayEvent();
            event.setCode(BaseResp.ErrCode.ERR_USER_CANCEL);
            event.setPay(false);
            EventBus.getDefault().post(event);
            return;
        }
        PayReq req = new PayReq();
        req.appId = mPayParam.getAppId();
        req.partnerId = mPayParam.getPartnerId();
        req.prepayId = mPayParam.getPrepayId();
        req.packageValue = mPayParam.getPackage();
        req.nonceStr = mPayParam.getNonceStr();
        req.timeStamp = mPayParam.getTimeStamp();
        req.sign = mPayParam.getSign();
        api.sendReq(req);
    }
}
