/*
 * An immutable snapshot of the map camera. AliToModelConverter fills it from AMap, and listeners
 * receive it.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 地图相机位置：中心点、缩放级别、倾斜角和旋转角
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
