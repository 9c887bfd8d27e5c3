// Stand-in for the Getui push SDK (com.igexin.sdk), not served by Maven Central: only the members
// this app calls.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Local push client. There is no push server here: the client id is made on this device (and
 * kept, so it stays the same across starts), and pass-through messages come in through
 * deliverTransmitMessage. Everything is handed to the GTIntentService subclass registered by
 * registerPushIntentService, on the main thread.
 */
public class PushManager {

    private static final String PREFS = "igexin_push";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private Class<? extends GTIntentService> mServiceClass;
    private GTIntentService mService;
    private String mClientId;
    private boolean mPushOn = true;
    private int mMessageCount;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    /** Starts push: the client id is made (or read back) and sent to the registered service. */
    public void initialize(Context context) {
        mContext = context.getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mClientId = prefs.getString(KEY_CLIENT_ID, null);
        if (TextUtils.isEmpty(mClientId)) {
            mClientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, mClientId).apply();
        }
        deliverClientId();
    }

    /**
     * Same as initialize(context); userServiceClass names the app's own push connection service,
     * which this local client does not need.
     */
    public void initialize(Context context, Class userServiceClass) {
        initialize(context);
    }

    /** The service that receives the client id, messages and receipts from now on. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        mServiceClass = serviceClass;
        mService = null;
        deliverClientId();
    }

    /** The client id, or null before initialize. */
    public String getClientid(Context context) {
        return mClientId;
    }

    public void turnOnPush(Context context) {
        mPushOn = true;
        postToService(new ServiceCall() {
            @Override
            public void run(GTIntentService service) {
                service.onReceiveOnlineState(mContext, true);
            }
        });
    }

    public void turnOffPush(Context context) {
        mPushOn = false;
        postToService(new ServiceCall() {
            @Override
            public void run(GTIntentService service) {
                service.onReceiveOnlineState(mContext, false);
            }
        });
    }

    public boolean isPushTurnedOn(Context context) {
        return mPushOn;
    }

    /**
     * Reports what the app did with a message (actionid 90001 to 90999). Accepted only after
     * initialize; the receipt comes back to the service as a FeedbackCmdMessage.
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (mClientId == null || TextUtils.isEmpty(taskid) || TextUtils.isEmpty(messageid)
                || actionid < 90001 || actionid > 90999) {
            return false;
        }
        final FeedbackCmdMessage receipt = new FeedbackCmdMessage();
        fillCommon(receipt);
        receipt.setTaskId(taskid);
        receipt.setActionId(String.valueOf(actionid));
        receipt.setResult("200");
        receipt.setTimeStamp(System.currentTimeMillis());
        postToService(new ServiceCall() {
            @Override
            public void run(GTIntentService service) {
                service.onReceiveCommandResult(mContext, receipt);
            }
        });
        return true;
    }

    /**
     * Hands a pass-through message to the registered service's onReceiveMessageData, as the
     * push server would. Returns false when push is not started, is turned off or has no service.
     */
    public boolean deliverTransmitMessage(Context context, String taskId, String messageId, byte[] payload) {
        if (mClientId == null || !mPushOn || mServiceClass == null) {
            return false;
        }
        final GTTransmitMessage msg = new GTTransmitMessage();
        msg.setAppid(getAppId());
        msg.setClientId(mClientId);
        msg.setPkgName(mContext.getPackageName());
        mMessageCount++;
        msg.setTaskId(TextUtils.isEmpty(taskId) ? "task" + mMessageCount : taskId);
        msg.setMessageId(TextUtils.isEmpty(messageId) ? "msg" + mMessageCount : messageId);
        msg.setPayload(payload);
        postToService(new ServiceCall() {
            @Override
            public void run(GTIntentService service) {
                service.onReceiveMessageData(mContext, msg);
            }
        });
        return true;
    }

    /** Same as above with the payload given as text (UTF-8). */
    public boolean deliverTransmitMessage(Context context, String payload) {
        return deliverTransmitMessage(context, null, null,
                payload == null ? null : payload.getBytes(Charset.forName("UTF-8")));
    }

    private void deliverClientId() {
        if (mClientId == null || mServiceClass == null) {
            return;
        }
        final String clientId = mClientId;
        postToService(new ServiceCall() {
            @Override
            public void run(GTIntentService service) {
                service.onReceiveServicePid(mContext, Process.myPid());
                service.onReceiveClientId(mContext, clientId);
                service.onReceiveOnlineState(mContext, mPushOn);
            }
        });
    }

    private void fillCommon(GTCmdMessage msg) {
        msg.setAppid(getAppId());
        msg.setClientId(mClientId);
        msg.setPkgName(mContext.getPackageName());
    }

    /** The app id from the manifest meta-data PUSH_APPID, or "" when there is none. */
    private String getAppId() {
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("PUSH_APPID") != null) {
                return String.valueOf(info.metaData.get("PUSH_APPID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data
        }
        return "";
    }

    private interface ServiceCall {
        void run(GTIntentService service);
    }

    private void postToService(final ServiceCall call) {
        if (mServiceClass == null || mContext == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GTIntentService service = getService();
                if (service != null) {
                    call.run(service);
                }
            }
        });
    }

    private GTIntentService getService() {
        if (mService == null && mServiceClass != null) {
            try {
                mService = mServiceClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return mService;
    }
}
