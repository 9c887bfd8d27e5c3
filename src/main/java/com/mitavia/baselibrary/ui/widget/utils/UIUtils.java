/*
 * Returns a view's height, measuring the view first when it has not been laid out.
 */
package com.mitavia.baselibrary.ui.widget.utils;

import android.view.View;

public class UIUtils {

    /**
     * 控件的高度：已经布局过时取实际高度，否则按内容测量（宽度取已有宽度，没有时不限制）
     */
    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        int widthSpec = view.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // This call overwrites the view's measured size. With an unspecified height spec, the
        // result is the height the content asks for.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
