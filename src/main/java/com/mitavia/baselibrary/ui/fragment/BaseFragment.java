/*
 * Inflates the layout from getContentViewId only the first time onCreateView runs and keeps that
 * root view for the fragment's lifetime, detaching it from its old parent before returning it
 * again. Subclasses set up views in initOnCreateView, where isFirst is false when the kept view is
 * reused. A single loading dialog is tracked so repeated show calls do not stack.
 */
package com.mitavia.baselibrary.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;

/**
 * 基础 Fragment：布局由 getContentViewId 给出，只在第一次创建视图时 inflate，
 * 之后重建视图时沿用同一个根视图；initOnCreateView 的 isFirst 表示是否第一次。
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    private LoadingDialog mLoadingDialog;

    protected abstract int getContentViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isFirst = mRootView == null;
        if (isFirst) {
            mRootView = inflater.inflate(getContentViewId(), container, false);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        initOnCreateView(isFirst, savedInstanceState);
        return mRootView;
    }

    protected void initOnCreateView(boolean isFirst, Bundle savedInstanceState) {
    }

    /**
     * 在根视图里找控件；视图还没创建时返回 null
     */
    protected View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * 进度框：同一时间只有一个
     */
    protected void showProgressDialog(String text) {
        if (mLoadingDialog == null && getActivity() != null) {
            // A new dialog opens only when none is tracked and the fragment is attached; otherwise
            // the call does nothing and text is ignored.
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(getActivity(), text);
        }
    }

    protected void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
