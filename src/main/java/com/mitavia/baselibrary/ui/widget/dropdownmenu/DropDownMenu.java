/*
 * Nothing but a vertical LinearLayout. Both constructors end in the two-argument one, so views
 * created in code or from XML get the same orientation.
 */
package com.mitavia.baselibrary.ui.widget.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉筛选菜单的容器（行程列表里只声明了它，未使用其成员）：一条竖排的容器。
 */
public class DropDownMenu extends LinearLayout {

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
