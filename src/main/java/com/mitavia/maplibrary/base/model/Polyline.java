package com.mitavia.maplibrary.base.model;

/**
 * 线
 */
public interface Polyline extends DrawableComponent {
    /**
     * 设置线的纹理
     */
    void setCustomTexture(BitmapDescriptor descriptor);
}
