/*
 * Adapts an AMap polyline to the library's Polyline interface. Removal and visibility go straight
 * through, and a library texture descriptor is converted to AMap's type before it is set.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.Polyline;

/**
 * 高德线的包装
 */
public class AliPolyline implements Polyline {
    public final com.amap.api.maps.model.Polyline polyline;

    public AliPolyline(com.amap.api.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public void setCustomTexture(BitmapDescriptor descriptor) {
        // ModelToAliConverter turns the library descriptor into AMap's own descriptor type.
        polyline.setCustomTexture(ModelToAliConverter.convert(descriptor));
    }

    @Override
    public void remove() {
        polyline.remove();
    }

    @Override
    public void setVisible(boolean visible) {
        polyline.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return polyline.isVisible();
    }
}
