package com.telnetro.android.widget.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;

/**
 * 视图控制器：把 resLayoutId 的布局填进宿主给的容器（attachRoot），由 onCreatedView 找控件，
 * 通过 OnViewControllerChangeListener 把变化告诉宿主（type 由各控制器约定，data 为 JSON 或文字）。
 */
public abstract class ViewController<T> {

    public interface OnViewControllerChangeListener {
        void onViewControllerChangeListener(int type, String data);
    }

    private final Context mHostContext;
    private View mView;
    private OnViewControllerChangeListener mOnViewControllerChangeListener;
    private LoadingDialog mLoadingDialog;

    public ViewController(Context context) {
        mHostContext = context;
    }

    protected abstract int resLayoutId();

    protected abstract void onCreatedView(View view);

    protected abstract void onBindView(T data);

    /**
     * 填充布局并加到 root 里；只填一次
     */
    public void attachRoot(ViewGroup root) {
        if (mView == null) {
            mView = LayoutInflater.from(mHostContext).inflate(resLayoutId(), root, false);
            root.addView(mView);
            onCreatedView(mView);
        }
    }

    public void setViewContrllerVisibility(int visibility) {
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }

    public Context getContext() {
        return mHostContext;
    }

    public OnViewControllerChangeListener getOnViewControllerChangeListener() {
        return mOnViewControllerChangeListener;
    }

    public void setOnViewControllerChangeListener(OnViewControllerChangeListener onViewControllerChangeListener) {
        mOnViewControllerChangeListener = onViewControllerChangeListener;
    }

    protected void showProgressDialog(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(mHostContext, text);
            mLoadingDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
