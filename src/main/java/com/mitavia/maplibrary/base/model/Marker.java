package com.mitavia.maplibrary.base.model;

import com.mitavia.maplibrary.base.animation.Animation;

/**
 * 点
 */

public interface Marker extends DrawableComponent {
    /**
     * 设置点的背景权重
     *
     * @param z
     */
    void setZ(int z);

    /**
     * 获取地点的位置
     *
     * @return
     */
    LatLng getPosition();

    /**
     * 设置对象
     *
     * @param obj
     */
    void setTag(Object obj);

    /**
     * 获取对象
     *
     * @return
     */
    Object getTag();

    /**
     * 获取标题
     *
     * @return
     */
    String getTitle();

    /**
     * 获取摘要
     *
     * @return
     */
    String getSnippet();

    /**
     * 显示 info window
     */
    void showInfoWindow();


    /**
     * 隐藏 info window
     */
    void hideInfoWindow();

    /**
     * 是否显示 info window
     *
     * @return
     */
    boolean isInfoWindowShown();

    /**
     * 设置 icon
     */
    void setIcon(BitmapDescriptor descriptor);

    /**
     * 设置 Snippet
     */
    void setSnippet(String snippet);

    /**
     * 设置 Title
     */
    void setTitle(String title);

    /**
     * 设置 position
     *
     * @param position
     */
    void setPosition(LatLng position);

    /**
     * 设置是否可点击
     */
    void setClickable(boolean clickable);

    /**
     * 设置 maker 旋转的角度
     *
     * @param angle
     */
    void setRotation(float angle);

    /**
     * 移到最顶层
     */
    void setToTop();

    /**
     * 根据屏幕坐标转换加载
     */
    void setPositionByPixels(int x, int y);

    /**
     * 设置动画
     */
    void setAnimation(Animation animation);

    /**
     * 开始动画
     */
    void startAnimation();
}
