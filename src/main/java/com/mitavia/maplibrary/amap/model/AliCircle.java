/*
 * Adapts one AMap circle to the library's Circle interface. Every call goes straight to the
 * wrapped AMap circle.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.LatLng;

/**
 * 高德圆的包装
 */
public class AliCircle implements Circle {
    public final com.amap.api.maps.model.Circle circle;

    public AliCircle(com.amap.api.maps.model.Circle circle) {
        this.circle = circle;
    }

    @Override
    public void setCenter(LatLng center) {
        // The library LatLng must become AMap's own LatLng type before the circle will accept it.
        circle.setCenter(ModelToAliConverter.convert(center));
    }

    @Override
    public void setRadius(double radius) {
        // The radius is passed through unchanged, so it keeps the meter unit stated on
        // CircleOptions.
        circle.setRadius(radius);
    }

    @Override
    public void setFillColor(int color) {
        circle.setFillColor(color);
    }

    @Override
    public void setStrokeColor(int color) {
        circle.setStrokeColor(color);
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public void setVisible(boolean visible) {
        circle.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return circle.isVisible();
    }
}
