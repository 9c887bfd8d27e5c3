/*
 * Adapts an AMap polygon to the library's Polygon interface. Removal and visibility are its only
 * operations, and each goes directly to the wrapped AMap polygon.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.Polygon;

/**
 * 高德多边形的包装
 */
public class AliPolygon implements Polygon {
    public final com.amap.api.maps.model.Polygon polygon;

    public AliPolygon(com.amap.api.maps.model.Polygon polygon) {
        this.polygon = polygon;
    }

    @Override
    public void remove() {
        polygon.remove();
    }

    @Override
    public void setVisible(boolean visible) {
        polygon.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return polygon.isVisible();
    }
}
