/*
 * Base for a piece of screen that takes over part of a host container: attachRoot either adopts
 * the container as the controller's view or inflates the subclass's own layout and appends it. It
 * then calls onCreatedView and an initial onBindView(null), and subclasses bind later data through
 * onBindView. Subclasses can fetch the registered listener to send numbered events to the host.
 * Each controller keeps at most one loading dialog of its own.
 */
package com.telnetro.android.widget.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;

/**
 * 视图控制器：把一块布局（resLayoutId）挂到宿主的容器上（attachRoot），由子类在 onCreatedView 里绑定
 * 控件。宿主通过 OnViewControllerChangeListener 接收控制器发出的带编号的事件。
 *
 * @param <T> onBindView 收到的数据类型
 */
public abstract class ViewController<T> {

    /**
     * 控制器发给宿主的事件：type 是事件编号，data 是 JSON、数字或文本。
     */
    public interface OnViewControllerChangeListener {
        void onViewControllerChangeListener(int type, String data);

        /**
         * 切换到（true）或离开（false）出租车界面
         */
        void onViewControllerChangeToTaxiListener(boolean isToTaxiViewController, int bistype);
    }

    /**
     * Fixed at construction; used both to inflate the layout and to build the loading dialog.
     */
    private final Context mContext;
    /**
     * Null until attachRoot runs. When resLayoutId() is 0 this is the host's container itself, so
     * setViewContrllerVisibility then hides or shows the whole container, not just this
     * controller's part.
     */
    private View mView;
    private OnViewControllerChangeListener mOnViewControllerChangeListener;
    /**
     * Non-null from a showProgressDialog call until the matching dismissProgressDialog. This is
     * what makes a second show a no-op.
     */
    private LoadingDialog mLoadingDialog;

    public ViewController(Context context) {
        this.mContext = context;
    }

    /**
     * 控制器自己的布局；0 表示没有自己的布局，直接使用宿主给的容器里已有的控件。
     */
    protected int resLayoutId() {
        return 0;
    }

    /**
     * 布局加载并挂到容器之后调用一次
     */
    protected abstract void onCreatedView(View view);

    /**
     * 绑定数据（挂载时为 null）
     */
    protected abstract void onBindView(T data);

    /**
     * 有自己的布局时加载它并加到 root 的末尾，否则以 root 本身作为控制器的视图；然后调用
     * onCreatedView。挂载时没有数据，onBindView 收到 null。
     */
    public void attachRoot(ViewGroup root) {
        if (resLayoutId() == 0) {
            mView = root;
        } else {
            // Passing root with attachToRoot false lets the inflated view take layout params from
            // root without being added. The addView on the next line then appends it as root's
            // last child.
            mView = LayoutInflater.from(mContext).inflate(resLayoutId(), root, false);
            root.addView(mView);
        }
        // onCreatedView runs before onBindView, so a subclass's view references already exist when
        // the null data is bound.
        onCreatedView(mView);
        onBindView(null);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 显示或隐藏整个控制器的布局（View.VISIBLE / GONE / INVISIBLE）；未挂载时无效。
     */
    public void setViewContrllerVisibility(int visibility) {
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }

    public void setOnViewControllerChangeListener(OnViewControllerChangeListener onViewControllerChangeListener) {
        this.mOnViewControllerChangeListener = onViewControllerChangeListener;
    }

    public OnViewControllerChangeListener getOnViewControllerChangeListener() {
        return mOnViewControllerChangeListener;
    }

    /**
     * 同一时间只有一个加载框；已显示时再调用不做任何事。
     */
    public void showProgressDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(mContext, msg);
            mLoadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field lets the next showProgressDialog create and show a fresh dialog
            // instead of doing nothing.
            mLoadingDialog = null;
        }
    }
}
