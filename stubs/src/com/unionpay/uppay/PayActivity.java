// Stand-in for the UnionPay (云闪付) payment plugin (com.unionpay), not served by Maven Central: only
// the members this app calls. A billing stand-in: every payment ends unpaid (user cancelled).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Pay screen opened by UPPayAssistEx.startPay. No payment can be made here: it closes at once,
 * answering pay_result "cancel" (the user left without paying).
 */
public class PayActivity extends Activity {

    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
