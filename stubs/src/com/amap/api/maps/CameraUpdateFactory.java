// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Makes camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.LATLNG_ZOOM);
        update.target = latLng;
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft,
                                                   int paddingRight, int paddingTop, int paddingBottom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.BOUNDS_RECT);
        update.bounds = bounds;
        update.paddingLeft = paddingLeft;
        update.paddingRight = paddingRight;
        update.paddingTop = paddingTop;
        update.paddingBottom = paddingBottom;
        return update;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.ZOOM_TO);
        update.zoom = zoom;
        return update;
    }
}
