/*
 * One bottom-navigation tab: the constructor adds an icon ImageView to this FrameLayout, and
 * setBigIcon swaps its drawable when the host switches the tab between selected and unselected.
 */
package com.cymelio.passenger.widget.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 底部导航的一个标签：上方图标（setBigIcon 换图，选中 / 未选中各一张），布局里写在其中的子视图
 * （标签文字）在图标下方。点击由布局的 android:onClick 交给宿主 Activity。
 */
public class TabNaviBar extends FrameLayout {
    private final ImageView mIcon;

    public TabNaviBar(Context context) {
        this(context, null);
    }

    public TabNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is 26 dp square, turned into pixels by the screen density; at density 3 it is
        // 78 px, placed 15 px below the top.
        int size = (int) (26 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) (5 * getResources().getDisplayMetrics().density);
        addView(mIcon, params);
    }

    public void setBigIcon(int resId) {
        mIcon.setImageResource(resId);
    }
}
