package com.mitavia.maplibrary.base.model;

/**
 * 地图上可绘制的覆盖物（点、线、圆、多边形、文字）
 */
public interface DrawableComponent {
    /**
     * 从地图上移除
     */
    void remove();

    /**
     * 设置是否可见
     */
    void setVisible(boolean visible);

    /**
     * 是否可见
     */
    boolean isVisible();
}
