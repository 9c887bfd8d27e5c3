// Stand-in for the UnionPay (云闪付) payment plugin (com.unionpay), not served by Maven Central: only
// the members this app calls. A billing stand-in: every payment ends unpaid (user cancelled).
package com.unionpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.unionpay.uppay.PayActivity;

/**
 * Starts a UnionPay payment. The pay screen (com.unionpay.uppay.PayActivity, to be declared in
 * the manifest) answers the caller's onActivityResult with the extra pay_result, here always
 * "cancel".
 */
public class UPPayAssistEx {

    /** Request code of the pay screen in the caller's onActivityResult. */
    public static final int REQUEST_CODE = 10;

    private static final String WALLET_PACKAGE = "com.unionpay";

    /**
     * Opens the pay screen for the trade number orderInfo; mode "00" is production, "01" test.
     * Returns 0 when the screen was opened, -1 when orderInfo is empty or the screen cannot be
     * opened.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (context == null || TextUtils.isEmpty(orderInfo)) {
            return -1;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_TN, orderInfo);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            return -1;
        }
        return 0;
    }

    /** Whether the UnionPay wallet app is installed. */
    public static boolean checkWalletInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
