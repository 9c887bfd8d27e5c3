package com.telnetro.android.application;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈。LenzApplication 在每个 Activity 创建时压栈、销毁时出栈。
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 只出栈，不结束（Activity 已在销毁时调用）
     */
    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 出栈并结束这个 Activity
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 栈里第一个属于这个类的 Activity；没有时返回 null
     */
    public synchronized Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 栈里是否有这个类名（完整类名）的 Activity
     */
    public synchronized boolean isExitActivity(String className) {
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束栈里除这个类名（完整类名）以外的所有 Activity
     */
    public void finishAllActivityExcept(String className) {
        Activity[] activities;
        synchronized (this) {
            activities = activityStack.toArray(new Activity[0]);
        }
        for (Activity activity : activities) {
            if (!activity.getClass().getName().equals(className)) {
                finishActivity(activity);
            }
        }
    }
}
