/*
 * Stacks three children in one frame: a centered progress bar, a full-size retry text and a
 * content view that is created lazily, and toggles their visibility so that one state shows at a
 * time. The constructor starts the first load itself. As a result, createSuccessView is called
 * from inside this constructor, before any field initializers or constructor body of the subclass
 * have run.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @类的用途:页面内容容器。先创建（隐藏的）createSuccessView 的视图并显示加载中，在后台线程调用
 * loadData，回到主线程后：结果为 null 显示加载失败（点击重试），否则显示内容视图。
 */
public abstract class ContentPage extends FrameLayout {

    /**
     * Bound to the main looper so the result of loadData, computed on a worker thread, is applied
     * to the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ProgressBar mLoadingView;
    private final TextView mErrorView;
    private View mSuccessView;

    public ContentPage(Context context) {
        super(context);
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = new TextView(context);
        mErrorView.setText("加载失败，点击重试");
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reuses the content view that is already built, because load only creates
                // it while mSuccessView is still null.
                load();
            }
        });
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        load();
    }

    /**
     * 加载数据（后台线程），子类实现
     */
    public abstract Object loadData();

    /**
     * 数据加载成功后创建内容视图（主线程），子类实现
     */
    public abstract View createSuccessView();

    /**
     * 重新加载
     */
    public void load() {
        mLoadingView.setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
        // The content view is built (hidden) before loadData runs: the custom-travel fragments' loadData
        // sends requests through what their createSuccessView set up.
        if (mSuccessView == null) {
            mSuccessView = createSuccessView();
            mSuccessView.setVisibility(GONE);
            addView(mSuccessView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Each call starts a new thread, so loadData must not touch views. Its result is applied
        // only through mHandler on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object data = loadData();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(data);
                    }
                });
            }
        }).start();
    }

    private void showResult(Object data) {
        mLoadingView.setVisibility(GONE);
        // A null result is the only failure signal. Any non-null object, even an empty list,
        // counts as success and shows the content view.
        if (data == null) {
            mErrorView.setVisibility(VISIBLE);
            return;
        }
        // Normally load has already built the view, so this branch only runs while it is still
        // null. Unlike load, it does not hide the new view before showing it.
        if (mSuccessView == null) {
            mSuccessView = createSuccessView();
            addView(mSuccessView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mSuccessView.setVisibility(VISIBLE);
    }
}
