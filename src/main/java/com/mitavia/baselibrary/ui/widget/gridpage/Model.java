/*
 * One grid cell's data: display name, drawable resource id and a business type number.
 * GridViewPager reads it only through the getters and passes bisType and name back to the
 * listeners.
 */
package com.mitavia.baselibrary.ui.widget.gridpage;

/**
 * 宫格的一项：名称、图标和业务类型
 */
public class Model {
    public String name;
    public int iconRes;
    public int bisType;

    public Model(String name, int iconRes, int bisType) {
        this.name = name;
        this.iconRes = iconRes;
        this.bisType = bisType;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getBisType() {
        return bisType;
    }
}
