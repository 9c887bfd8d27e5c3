// Stand-in for the CCB (建设银行) net pay SDK (com.ccb.ccbnetpay), not served by Maven Central: only
// the members this app calls. A billing stand-in: every payment ends unpaid (user cancelled).
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

/**
 * CCB payment. The payment cannot be made here: pay() answers the listener, on the main thread,
 * with onFailed (the user cancelled), or with onFailed for missing order parameters.
 */
public class CcbPayPlatform extends Platform {

    public static final String MSG_CANCEL = "用户取消支付";
    public static final String MSG_PARAMS_EMPTY = "支付参数为空";

    private CcbPayPlatform(Builder builder) {
        mActivity = builder.mActivity;
        mListener = builder.mListener;
        mParams = builder.mParams;
        if (builder.mPayStyle != null) {
            mPayStyle = builder.mPayStyle;
        }
    }

    @Override
    public void pay() {
        if (mListener == null) {
            return;
        }
        final String msg = TextUtils.isEmpty(mParams) ? MSG_PARAMS_EMPTY : MSG_CANCEL;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailed(msg);
            }
        });
    }

    public static class Builder {
        private Activity mActivity;
        private CcbPayResultListener mListener;
        private String mParams;
        private PayStyle mPayStyle;

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            mListener = listener;
            return this;
        }

        /** The order parameters string the server signed. */
        public Builder setParams(String params) {
            mParams = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            mPayStyle = payStyle;
            return this;
        }

        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}
