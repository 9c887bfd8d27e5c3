/*
 * Abstract fragment whose view is always a ContentPage created anew on each onCreateView. The page
 * calls back requestData to load data and getSuccessView to build the view, and subclasses supply
 * both. The constructor takes a Context but does not keep it.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @类的用途:Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    protected ContentPage contentPage;

    public BaseFragment(Context context) {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Anonymous ContentPage forwards its two hooks to the subclass; the inflater, container
        // and saved state captured from this call are the ones later passed to getSuccessView.
        contentPage = new ContentPage(getActivity()) {

            @Override
            public Object loadData() {
                return requestData();
            }

            @Override
            public View createSuccessView() {
                return getSuccessView(inflater, container, savedInstanceState);
            }
        };

        return contentPage;
    }

    /**
     * 加载数据，子类必须覆盖这个方法
     */
    protected abstract Object requestData();


    /**
     * 根据加载数据的的结果, 创建视图, 子类必须覆盖这个方法
     */

    protected abstract View getSuccessView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState);

}
