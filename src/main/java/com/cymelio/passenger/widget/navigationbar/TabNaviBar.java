package com.cymelio.passenger.widget.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 底部导航的一个标签图标：setBigIcon 换图标（选中 / 未选中各一张图）。点击由布局的
 * android:onClick 交给宿主 Activity。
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
        addView(mIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setBigIcon(int resId) {
        mIcon.setImageResource(resId);
    }
}
