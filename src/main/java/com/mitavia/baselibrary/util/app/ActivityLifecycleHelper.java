/*
 * Process-wide singleton holding a stack of activities. Every change to the stack happens under
 * the instance lock, while the finish calls run outside it.
 */
package com.mitavia.baselibrary.util.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * BaseActivity 的 Activity 栈：onCreate 登记，onDestroy 注销，AppExit 结束全部。
 */
public class ActivityLifecycleHelper {

    private static ActivityLifecycleHelper instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityLifecycleHelper() {
    }

    public static synchronized ActivityLifecycleHelper getActivityLifecycleHelper() {
        // Lazy creation under the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new ActivityLifecycleHelper();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and already-present activities are ignored, so each appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈；还没结束、也没销毁的 Activity 同时结束
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            activityStack.remove(activity);
        }
        // Skipped when the activity is already finishing or destroyed, so an activity removing
        // itself from onDestroy is not finished again.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 退出应用：结束栈里所有 Activity（进程留给系统回收）
     */
    public void AppExit(Context context) {
        Activity[] activities;
        synchronized (this) {
            // Takes a snapshot and empties the stack under the lock, then finishes outside it. The
            // loop therefore does not walk the stack while other calls change it.
            activities = activityStack.toArray(new Activity[0]);
            activityStack.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The passed context is finished too when it is an activity, even if it was never on the
        // stack.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
