package com.mitavia.maplibrary.base.factory;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

/**
 * 创建相机移动描述的工厂（与地图厂商无关）
 */
public interface CameraUpdateFactory {
    /**
     * 移动到指定中心点和缩放级别
     */
    CameraUpdate newLatLngZoom(LatLng latLng, float zoom);

    /**
     * 让区域显示在地图中，四周留出指定的像素
     */
    CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                     int paddingTop, int paddingBottom);

    /**
     * 只改变缩放级别
     */
    CameraUpdate zoomTo(float zoom);
}
