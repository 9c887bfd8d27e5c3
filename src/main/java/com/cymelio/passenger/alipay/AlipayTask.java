package com.cymelio.passenger.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 用服务器签好的订单串调起支付宝；支付宝的结果（Map）以 what = SDK_PAY_FLAG 交给 handler
 */
public class AlipayTask {
    public static final int SDK_PAY_FLAG = 1;

    private final Activity mActivity;
    private final Handler mHandler;
    private final String mOrderInfo;

    public AlipayTask(Activity activity, Handler handler, String orderInfo) {
        mActivity = activity;
        mHandler = handler;
        mOrderInfo = orderInfo;
    }

    /**
     * 支付宝的调用会等用户操作，放在后台线程
     */
    public void pay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(mOrderInfo, true);
                Message msg = mHandler.obtainMessage(SDK_PAY_FLAG, result);
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
