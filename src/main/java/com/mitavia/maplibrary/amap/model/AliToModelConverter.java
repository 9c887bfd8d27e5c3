/*
 * Static helpers that copy AMap LatLng and CameraPosition values into new library objects. Both
 * return null for null input instead of throwing.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;

/**
 * 高德类型转成地图库自己的类型
 */
public final class AliToModelConverter {

    private AliToModelConverter() {
    }

    public static LatLng convert(final com.amap.api.maps.model.LatLng source) {
        if (source == null) {
            return null;
        }
        return new LatLng(source.latitude, source.longitude);
    }

    public static CameraPosition convert(final com.amap.api.maps.model.CameraPosition source) {
        if (source == null) {
            return null;
        }
        // The target goes through the LatLng overload above. So a null AMap target leaves
        // CameraPosition.target null, while zoom, tilt and bearing are still copied.
        return new CameraPosition(convert(source.target), source.zoom, source.tilt, source.bearing);
    }
}
