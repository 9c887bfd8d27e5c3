/*
 * Centered header holding a single gray text line that shows the pull-to-refresh prompt.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的经典头部：一行提示文字
 */
public class ClassicsHeader extends LinearLayout {
    public static final String REFRESH_HEADER_PULLING = "下拉可以刷新";

    private final TextView mTitleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.rgb(102, 102, 102));
        // setTextSize(float) takes scaled pixels, so this is 14sp.
        mTitleText.setTextSize(14);
        mTitleText.setText(REFRESH_HEADER_PULLING);
        addView(mTitleText);
    }
}
