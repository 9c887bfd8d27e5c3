// Stand-in for the QQ open SDK (com.tencent.tauth), not served by Maven Central: only the members
// this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * QQ share entry. Sharing needs the QQ app: when it is not installed the listener gets onError
 * with ERROR_QQ_NOT_INSTALLED; this stand-in cannot hand the share over to QQ, so with QQ
 * installed the share ends as left by the user (onCancel). A share without a target URL fails
 * with ERROR_PARAM.
 */
public class Tencent {

    public static final int ERROR_PARAM = -5;
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.tim"};

    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        if (TextUtils.isEmpty(appId) || context == null) {
            return null;
        }
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return mAppId;
    }

    /** Bundle keys as the caller fills them: title, summary, targetUrl. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    /** Bundle keys as the caller fills them: req_type, title, summary, targetUrl, imageLocalUrl. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public boolean isQQInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : QQ_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next one
            }
        }
        return false;
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (params == null || TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(ERROR_PARAM, "targetUrl is empty", null));
            return;
        }
        if (!isQQInstalled(activity != null ? activity : mContext)) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            return;
        }
        listener.onCancel();
    }
}
