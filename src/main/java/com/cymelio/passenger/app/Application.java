/*
 * Sets up process-wide state at startup. It keeps the single Application instance, initializes
 * LenzUI, and starts Bugly and Getui push only when the stored preference allows it. Push results
 * that arrive off the main thread go through sendMessage to a Handler on the main Looper, which
 * turns them into EventBus events.
 */
package com.cymelio.passenger.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.event.ClientIdEvent;
import com.cymelio.passenger.gtservice.PassengerIntentService;
import com.igexin.sdk.PushManager;
import com.mitavia.baselibrary.LenzUI;
import com.tencent.bugly.Bugly;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 乘客端 Application
 */
public class Application extends LenzApplication {
    /**
     * 是否还需要提示打开 GPS（SplashActivity 提示一次后置为 false）
     */
    public static boolean isGpsTip = true;

    /**
     * Set in onCreate. getInstance and getApplication both return it, and both give null before
     * onCreate runs.
     */
    private static Application instance;

    /**
     * 推送服务（PassengerIntentService）在后台线程收到的消息，交给主线程：
     * what 0 透传数据（订单 JSON），what 1 个推 client id。
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any what value other than 0 or 1 are ignored.
            if (msg.what == 0) {
                // If the JSON does not parse into an Order, the message is dropped and nothing is
                // posted.
                Order order = JsonUtil.fromJson((String) msg.obj, Order.class);
                if (order != null) {
                    EventBus.getDefault().post(order);
                }
            } else if (msg.what == 1) {
                // Posted as sticky so a subscriber that registers after the client id arrives
                // still receives the latest one.
                EventBus.getDefault().postSticky(new ClientIdEvent((String) msg.obj));
            }
        }
    };

    private final AppHelper appHelper = new AppHelper();

    public static Application getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LenzUI.init(this);
        // The "isClickOk" flag in the "passenger" preferences is negated, so the SDKs start only
        // when it is stored as false. A missing flag counts as true, so on a first launch nothing
        // starts here.
        initSDKConfig(!new SharedPreferencesUtil(this, "passenger").getBoolean("isClickOk", true));
    }

    /**
     * 第三方 SDK 的初始化，用户同意隐私协议后才做（HomeActivity；以后每次启动在 onCreate）：启动 Bugly（升级检查）和个推，
     * 由 PassengerIntentService 接收 client id 和透传消息。agree 为 false 时什么也不做。
     */
    public static void initSDKConfig(boolean agree) {
        // Also returns before onCreate has set instance, because every SDK call below is given
        // instance.
        if (!agree || instance == null) {
            return;
        }
        Bugly.init(instance, Api.BUGLY_APP_ID, false);
        PushManager.getInstance().initialize(instance);
        PushManager.getInstance().registerPushIntentService(instance, PassengerIntentService.class);
    }

    public AppHelper getAppHelper() {
        return appHelper;
    }

    public static void sendMessage(Message msg) {
        // May be called from any thread; handleMessage still runs on the main thread because
        // sHandler is bound to the main Looper.
        sHandler.sendMessage(msg);
    }

    /**
     * 界面管理
     */
    public static class AppHelper {
        /**
         * 关闭除首页外的所有界面
         */
        public void finishAllActivityExceptHome() {
            // HomeActivity is named by a fully qualified string, so renaming or moving that class
            // also needs this string changed.
            AppManager.getAppManager().finishAllActivityExcept("com.cymelio.passenger.activity.main.HomeActivity");
        }
    }
}
