// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * A camera move made by CameraUpdateFactory; the map works out the new camera from its current
 * camera and its size.
 */
public final class CameraUpdate {
    static final int LATLNG_ZOOM = 1;
    static final int BOUNDS_RECT = 2;
    static final int ZOOM_TO = 3;

    final int kind;
    LatLng target;
    float zoom;
    LatLngBounds bounds;
    int paddingLeft;
    int paddingRight;
    int paddingTop;
    int paddingBottom;

    CameraUpdate(int kind) {
        this.kind = kind;
    }

    /**
     * The camera after this move, for a map of the given size in pixels.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        switch (kind) {
            case LATLNG_ZOOM:
                return new CameraPosition(target, Projection.clampZoom(zoom), current.tilt, current.bearing);
            case ZOOM_TO:
                return new CameraPosition(current.target, Projection.clampZoom(zoom), current.tilt, current.bearing);
            case BOUNDS_RECT:
            default:
                return fitBounds(current, width, height);
        }
    }

    /**
     * The largest zoom at which the bounds fit inside the map minus the padding, centred in the
     * padded area.
     */
    private CameraPosition fitBounds(CameraPosition current, int width, int height) {
        double south = bounds.southwest.latitude;
        double north = bounds.northeast.latitude;
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double centerLat = (south + north) / 2;
        double centerLng = (west + east) / 2;
        double cos = Math.max(0.01, Math.cos(Math.toRadians(centerLat)));
        int availWidth = width - paddingLeft - paddingRight;
        int availHeight = height - paddingTop - paddingBottom;
        if (availWidth <= 0) {
            availWidth = Projection.TILE_SIZE;
        }
        if (availHeight <= 0) {
            availHeight = Projection.TILE_SIZE;
        }
        double spanLng = Math.max(east - west, 1e-6);
        double spanLat = Math.max(north - south, 1e-6);
        // pixels per degree of longitude needed on each axis (latitude degrees are 1/cos longer)
        double ppd = Math.min(availWidth / spanLng, availHeight * cos / spanLat);
        float zoom = Projection.clampZoom((float) (Math.log(ppd * 360 / Projection.TILE_SIZE) / Math.log(2)));
        ppd = Projection.pixelsPerDegree(zoom);
        double targetLng = centerLng - ((paddingLeft - paddingRight) / 2.0) / ppd;
        double targetLat = centerLat + ((paddingTop - paddingBottom) / 2.0) * cos / ppd;
        return new CameraPosition(new LatLng(targetLat, targetLng), zoom, current.tilt, current.bearing);
    }
}
