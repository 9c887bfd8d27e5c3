// Stand-in for the ABC (农业银行掌银) caller library (com.example.caller), not served by Maven
// Central: only the members this app calls. A billing stand-in: every payment ends unpaid (user
// cancelled).
package com.example.caller;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands a payment to the ABC mobile bank app. The bank app answers by starting the caller's
 * activity again with the extra CallbackParam, a query string with STT (result code: "0000"
 * paid, "9999" cancelled), Msg and TokenID. No payment can be made here: when the bank app is
 * present the answer is STT=9999 (the user cancelled); without it nothing is started.
 */
public class BankABCCaller {

    private static final String BANK_PACKAGE = "com.android.bankabc";

    public static final String STT_CANCEL = "9999";

    /** Whether the ABC mobile bank app is installed. */
    public static boolean isBankABCAvaiable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BANK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the payment of tokenID. callbackPackage and callbackClass name the activity that gets
     * the answer (a leading "class " from Class.toString() is allowed); method is the bank app's
     * action, "pay" for a payment.
     */
    public static void startBankABC(Context context, String callbackPackage, String callbackClass,
                                    String method, String tokenID) {
        if (!isBankABCAvaiable(context)) {
            return;
        }
        String className = callbackClass == null ? "" : callbackClass.trim();
        if (className.startsWith("class ")) {
            className = className.substring("class ".length()).trim();
        }
        String callbackParam = "STT=" + STT_CANCEL + "&Msg=" + Uri.encode("用户取消支付")
                + "&TokenID=" + (tokenID == null ? "" : Uri.encode(tokenID));
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(callbackPackage, className));
        intent.putExtra("CallbackParam", callbackParam);
        intent.putExtra("method", method);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // the named callback is not an activity of this app: nobody to answer
        }
    }
}
