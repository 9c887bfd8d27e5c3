package com.mitavia.maplibrary.base.model;

import android.graphics.Point;

/**
 * 屏幕坐标与经纬度之间的转换
 */
public interface Projection {
    /**
     * 经纬度转屏幕坐标
     */
    Point toScreenLocation(LatLng latLng);

    /**
     * 屏幕坐标转经纬度
     */
    LatLng fromScreenLocation(Point point);
}
