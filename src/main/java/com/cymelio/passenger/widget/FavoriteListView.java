package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 常用地址列表：放在 ScrollView 里，按全部条目量高度，不自己滚动。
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
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
