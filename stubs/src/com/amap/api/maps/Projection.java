// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Screen pixels to and from LatLng, by a linear projection around the camera target: the target is
 * at the centre of the map view, a degree of longitude is 256 * 2^zoom / 360 pixels and a degree of
 * latitude that divided by cos(target latitude), as Web Mercator is near the centre. Bearing and
 * tilt are not applied.
 */
public final class Projection {
    static final int TILE_SIZE = 256;
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final AMap mMap;

    Projection(AMap map) {
        mMap = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = mMap.getCameraPosition();
        double ppd = pixelsPerDegree(camera.zoom);
        double cos = cos(camera.target.latitude);
        double x = mMap.getWidth() / 2.0 + (latLng.longitude - camera.target.longitude) * ppd;
        double y = mMap.getHeight() / 2.0 - (latLng.latitude - camera.target.latitude) * ppd / cos;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = mMap.getCameraPosition();
        double ppd = pixelsPerDegree(camera.zoom);
        double cos = cos(camera.target.latitude);
        double lng = camera.target.longitude + (point.x - mMap.getWidth() / 2.0) / ppd;
        double lat = camera.target.latitude - (point.y - mMap.getHeight() / 2.0) * cos / ppd;
        return new LatLng(Math.max(-85, Math.min(85, lat)), lng);
    }

    static double pixelsPerDegree(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom) / 360.0;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double cos(double latitude) {
        return Math.max(0.01, Math.cos(Math.toRadians(latitude)));
    }
}
