/*
 * Runs an Alipay payment for a signed order string and reports the outcome to the Handler given at
 * construction. Each call to pay starts a new thread.
 */
package com.cymelio.passenger.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在后台线程调用 SDK 的 PayTask.payV2（它会阻塞到支付结束），
 * 结果 Map 以 what = SDK_PAY_FLAG 的消息交给调用方的 Handler（用 PayResult 解析）。
 */
public class AlipayTask {
    /**
     * A Handler that also gets messages from elsewhere can use this what value to pick out the
     * payment result.
     */
    public static final int SDK_PAY_FLAG = 1;

    private final Activity mActivity;
    private final Handler mHandler;
    private final String mOrderInfo;

    public AlipayTask(Activity activity, Handler handler, String orderInfo) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mOrderInfo = orderInfo;
    }

    public void pay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment UI finishes, hence the worker thread. The true
                // argument asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(mOrderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The Handler delivers the message on the thread of its own Looper, where the
                // caller can update the UI.
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
