// Stand-in for the CCB (建设银行) net pay SDK (com.ccb.ccbnetpay), not served by Maven Central: only
// the members this app calls. A billing stand-in: every payment ends unpaid (user cancelled).
package com.ccb.ccbnetpay.message;

import java.util.Map;

/**
 * Outcome of a CCB payment: onSuccess with the result fields, or onFailed with the reason.
 */
public interface CcbPayResultListener {
    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}
