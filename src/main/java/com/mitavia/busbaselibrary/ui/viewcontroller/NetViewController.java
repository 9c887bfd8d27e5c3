/*
 * Base for a view controller living inside an Activity page. Subclasses supply a layout and react
 * to resume, pause and activity results, while the base owns the inflated view, a visibility flag
 * and one loading dialog. The constructor hooks activity callbacks only when given an Activity,
 * and those callbacks forward resume and pause only while mVisible is true. attachRoot always
 * starts the view GONE, so a setVisible made before it records the flag but leaves the view hidden
 * until it is called again.
 */
package com.mitavia.busbaselibrary.ui.viewcontroller;

import android.app.Activity;
import android.arch.lifecycle.LifecycleObserver;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;

/**
 * 跟随宿主 Activity 生命周期的视图控制器：attachRoot 把 resLayoutId 的布局加进容器（先隐藏），
 * onCreatedView 找控件；setVisible / setGone 切换显示；宿主回到前台且本控制器可见时调 onResume，
 * 宿主暂停时调 onPause，宿主销毁时关掉进度框并不再跟随。宿主把 onActivityResult 转给它；
 * startActivity / startActivityForResult 经宿主打开页面，结果回到宿主。宿主可把它登记为生命周期观察者
 * （getLifecycle().addObserver）。
 */
public abstract class NetViewController implements LifecycleObserver {

    private final Context mContext;
    private View mRootView;
    private boolean mVisible;
    private LoadingDialog mLoadingDialog;
    /**
     * Stays null for a non-Activity context; resume, pause and the dialog cleanup on destroy then
     * never run by themselves.
     */
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    public NetViewController(Context context) {
        mContext = context;
        if (context instanceof Activity) {
            final Activity host = (Activity) context;
            mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    // Callbacks are application-wide, so each one first checks that the event is
                    // for the host and ignores other activities.
                    if (activity == host && mVisible) {
                        onResume();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity == host && mVisible) {
                        onPause();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == host) {
                        dismissProgressDialog();
                        // Unregistering drops the application's reference to this callback, and
                        // through it to the controller and the host.
                        host.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            };
            host.getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
    }

    protected abstract int resLayoutId();

    /**
     * 布局填充后调用一次
     */
    protected void onCreatedView(View view) {
    }

    public void attachRoot(ViewGroup root) {
        // Guarded so that repeat calls neither inflate again nor call onCreatedView twice; a
        // different root passed later is ignored.
        if (mRootView == null) {
            // With attachToRoot false the view gets root's layout params without being added, so
            // it can be hidden before the single addView below.
            mRootView = LayoutInflater.from(mContext).inflate(resLayoutId(), root, false);
            mRootView.setVisibility(View.GONE);
            root.addView(mRootView);
            onCreatedView(mRootView);
        }
    }

    public void setVisible() {
        mVisible = true;
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void setGone() {
        mVisible = false;
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Context getContext() {
        return mContext;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        mContext.startActivity(new Intent(mContext, clazz));
    }

    public void startActivityIntent(Intent intent) {
        mContext.startActivity(intent);
    }

    /**
     * 结果回到宿主的 onActivityResult，由宿主转回本控制器
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            // Without an Activity the request code is dropped, and NEW_TASK is added because a
            // non-Activity context needs it to start a page; no result comes back.
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void showProgressDialog(String text) {
        // Only one dialog at a time: while one is showing, later calls are ignored, text included.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(mContext, text);
        }
    }

    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so the next showProgressDialog creates a fresh dialog.
            mLoadingDialog = null;
        }
    }
}
