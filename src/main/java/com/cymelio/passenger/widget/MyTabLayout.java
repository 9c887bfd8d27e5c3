/*
 * A TabLayout that always uses scrollable mode, so tabs keep their own width and scroll sideways
 * instead of squeezing to fit.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 定制班线页的日期标签栏（可横向滚动的 TabLayout）。
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        // Each constructor chains to the three-argument one, where the mode is set.
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabMode(MODE_SCROLLABLE);
    }
}
