/*
 * Starts a payment through CcbPayPlatform. Each call builds a new Platform from the given
 * activity, listener and params, using the APP_OR_H5_PAY style, and then calls pay. Nothing is
 * kept between calls.
 */
package com.cymelio.passenger.task;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;

/**
 * 建行龙支付：把服务器签好的订单参数交给建行 SDK，结果回到 listener（onSuccess / onFailed）。
 */
public class CCBPayTask {

    public void pay(Activity activity, CcbPayResultListener listener, String params) {
        Platform platform = new CcbPayPlatform.Builder()
                .setActivity(activity)
                .setListener(listener)
                .setParams(params)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();
        platform.pay();
    }
}
