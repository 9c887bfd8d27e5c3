package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可展开 / 折叠的布局：折叠时隐藏其内容，展开时显示。
 */
public class ExpandableLayout extends FrameLayout {

    private boolean mExpanded = true;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand(boolean animate) {
        setExpanded(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false);
    }

    public void toggle(boolean animate) {
        setExpanded(!mExpanded);
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }
}
