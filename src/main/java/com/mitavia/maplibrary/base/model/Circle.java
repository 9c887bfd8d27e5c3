/*
 * A vendor-neutral circle overlay. It adds center, radius and color setters to the shared removal
 * and visibility calls.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 圆（如定位点的水波纹）
 */
public interface Circle extends DrawableComponent {
    void setCenter(LatLng center);

    void setRadius(double radius);

    void setFillColor(int color);

    void setStrokeColor(int color);
}
