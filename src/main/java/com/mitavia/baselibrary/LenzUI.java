/*
 * Stores the application Context in a static field when init runs, and getContext throws until
 * then, so init must be called before any tool asks for it. initTheme reads an activity's manifest
 * theme and applies the library theme only when that value is 0.
 */
package com.mitavia.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 基础 UI 库入口：Application 启动时调用 init 保存应用 Context，供工具类（ToastMgr、ResUtils……）使用。
 */
public class LenzUI {

    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LenzUI.init(application) must be called in Application.onCreate");
        }
        return sContext;
    }

    /**
     * 在 Activity 的 super.onCreate 之前调用：清单里没给这个 Activity 单独指定主题时，
     * 套用库的主题 LenzUITheme（无 ActionBar，标题栏由 BaseActivity 自己提供）；单独指定了主题的保持不变。
     */
    public static void initTheme(Activity activity) {
        int activityTheme = 0;
        try {
            activityTheme = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).theme;
        } catch (PackageManager.NameNotFoundException e) {
            // 不在清单里（不会发生），按没有单独主题处理
        }
        // A theme of 0 means the manifest entry names no theme of its own; the lookup failure path
        // leaves it at 0 too.
        if (activityTheme == 0) {
            activity.setTheme(R.style.LenzUITheme);
        }
    }
}
