// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map, kept in memory by its AMap.
 */
public final class Polyline {
    private final AMap mMap;
    private final List<LatLng> mPoints;
    private final int mColor;
    private final float mWidth;
    private final boolean mDottedLine;
    private BitmapDescriptor mCustomTexture;
    private boolean mVisible = true;

    public Polyline(AMap map, PolylineOptions options) {
        mMap = map;
        mPoints = new ArrayList<>(options.points);
        mColor = options.color;
        mWidth = options.width;
        mDottedLine = options.dottedLine;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }

    public boolean isDottedLine() {
        return mDottedLine;
    }

    public void setCustomTexture(BitmapDescriptor texture) {
        mCustomTexture = texture;
    }

    public BitmapDescriptor getCustomTexture() {
        return mCustomTexture;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
