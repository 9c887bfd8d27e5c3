/*
 * A ListView that ignores the height offered by its parent and measures itself tall enough for
 * every row, for use inside a scrolling page.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 常用地址列表：放在可滚动的页面里，量出全部行的高度，每个收藏地址都显示出来。
 */
public class FavoriteListView extends ListView {

    public FavoriteListView(Context context) {
        super(context);
    }

    public FavoriteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, and AT_MOST makes ListView
        // add up the heights of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
