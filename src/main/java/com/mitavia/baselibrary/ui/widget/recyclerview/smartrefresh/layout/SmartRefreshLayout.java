/*
 * Vertical container that keeps one refresh header as its first child, above the content, and
 * starts that header hidden.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header.ClassicsHeader;

/**
 * 可下拉刷新的容器：内容之上放刷新头部（setRefreshHeader），头部平时收起。
 */
public class SmartRefreshLayout extends LinearLayout {
    private ClassicsHeader mRefreshHeader;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces any earlier header, so at most one is held. Inserting at index 0 puts it above the
     * content children in the vertical layout, at full width and its own height. Returns this so
     * calls can be chained.
     */
    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader);
        }
        mRefreshHeader = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }
}
