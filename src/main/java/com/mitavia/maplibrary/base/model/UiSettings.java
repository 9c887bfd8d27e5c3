package com.mitavia.maplibrary.base.model;

/**
 * Provider-neutral map UI switches. Each setter toggles one control or gesture group.
 */
public interface UiSettings {

    /**
     * 是否开启所有的手势事件
     * @param enable
     */
    void setAllGesturesEnabled(boolean enable);

    /**
     * 设置是否旋转
     * @param enable
     */
    void setRotateGesturesEnabled(boolean enable);

    /**
     * 设置 mapToolbar 是否显示
     * @param enable
     */
    void setMapToolbarEnabled(boolean enable);

    /**
     * 是否显示定位按钮
     * @param enable
     */
    void setMyLocationButtonEnabled(boolean enable);
}
