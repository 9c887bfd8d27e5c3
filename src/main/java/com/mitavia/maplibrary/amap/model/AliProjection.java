/*
 * Converts between screen pixels and coordinates by delegating to an AMap Projection. LatLng
 * values are translated to AMap's type on the way in and back to the library type on the way out.
 */
package com.mitavia.maplibrary.amap.model;

import android.graphics.Point;

import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Projection;

/**
 * 高德投影的包装
 */
public class AliProjection implements Projection {
    private final com.amap.api.maps.Projection mProjection;

    public AliProjection(com.amap.api.maps.Projection projection) {
        mProjection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        return mProjection.toScreenLocation(ModelToAliConverter.convert(latLng));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return AliToModelConverter.convert(mProjection.fromScreenLocation(point));
    }
}
