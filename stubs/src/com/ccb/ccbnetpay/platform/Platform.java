// Stand-in for the CCB (建设银行) net pay SDK (com.ccb.ccbnetpay), not served by Maven Central: only
// the members this app calls. A billing stand-in: every payment ends unpaid (user cancelled).
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

/**
 * One CCB payment, built by CcbPayPlatform.Builder and started by pay().
 */
public abstract class Platform {

    /** How the payment is made: in the CCB app, in a web page, or the app when present. */
    public enum PayStyle {
        APP_OR_H5_PAY,
        APP_PAY,
        H5_PAY
    }

    protected Activity mActivity;
    protected CcbPayResultListener mListener;
    protected String mParams;
    protected PayStyle mPayStyle = PayStyle.APP_OR_H5_PAY;

    public abstract void pay();
}
