// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * A text label on the map, kept in memory by its AMap.
 */
public final class Text {
    private final AMap mMap;
    private LatLng mPosition;
    private String mText;
    private boolean mVisible = true;

    public Text(AMap map, TextOptions options) {
        mMap = map;
        mPosition = options.position;
        mText = options.text;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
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
