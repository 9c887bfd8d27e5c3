/*
 * Switches a frame between its own content children and a full-size text view, created on first
 * use, that shows an empty or no-network hint. Before leaving the content state, it records each
 * content child's visibility in a map and hides that child. showContent restores those values and
 * clears the map. Both loops skip the hint view by identity. A click on the hint reaches the retry
 * listener only in the no-network state.
 */
package com.mitavia.baselibrary.ui.widget.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 多状态容器：内容（布局里的子控件或 addView 加入的控件）、空数据、无网络。
 * 空数据与无网络时隐藏内容、显示一行居中的提示文字，回到内容时各子控件恢复原来的可见性；
 * 无网络时点提示文字触发重试。
 */
public class MultipleStatusView extends FrameLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_NO_NETWORK = 2;

    private TextView mStatusView;
    private int mViewStatus = STATUS_CONTENT;
    private OnClickListener mOnRetryClickListener;
    /** 隐藏内容前各内容控件的可见性 */
    private Map<View, Integer> mContentVisibility = new HashMap<>();

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        if (mViewStatus != STATUS_CONTENT) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Integer visibility = mContentVisibility.get(child);
                if (child != mStatusView) {
                    // A child added while a status was shown has no saved entry, so it comes back
                    // VISIBLE.
                    child.setVisibility(visibility != null ? visibility : VISIBLE);
                }
            }
            // Cleared so the next status switch records fresh visibilities.
            mContentVisibility.clear();
        }
        mViewStatus = STATUS_CONTENT;
        if (mStatusView != null) {
            mStatusView.setVisibility(GONE);
        }
    }

    public void showEmpty(String hint) {
        showStatus(STATUS_EMPTY, hint);
    }

    public void showNoNetwork(String hint) {
        showStatus(STATUS_NO_NETWORK, hint);
    }

    private void showStatus(int status, String hint) {
        // Visibilities are saved only when leaving content. Going from empty to no-network would
        // otherwise overwrite them with GONE.
        if (mViewStatus == STATUS_CONTENT) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mStatusView) {
                    mContentVisibility.put(child, child.getVisibility());
                    child.setVisibility(GONE);
                }
            }
        }
        mViewStatus = status;
        // The hint view is built on first use and added last, so in the frame it sits above the
        // content and fills it.
        if (mStatusView == null) {
            mStatusView = new TextView(getContext());
            mStatusView.setGravity(Gravity.CENTER);
            mStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mStatusView.setTextColor(Color.rgb(153, 153, 153));
            // 16dp converted to pixels and truncated; for example, density 2.0 gives 32 px.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            mStatusView.setPadding(padding, padding, padding, padding);
            mStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so the listener can be set after the hint is shown.
                    // Clicks in the empty state do nothing.
                    if (mViewStatus == STATUS_NO_NETWORK && mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
            addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStatusView.setText(hint);
        mStatusView.setVisibility(VISIBLE);
    }
}
