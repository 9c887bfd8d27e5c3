/*
 * Adapts one AMap marker to the library's Marker interface. Each method forwards to the wrapped
 * marker. Positions, icons and animations are converted to AMap types through ModelToAliConverter
 * on the way in, and positions come back through AliToModelConverter on the way out. AliMap
 * creates these wrappers and hands the same ones back in callbacks.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;

/**
 * 高德点的包装；两个包装同一个高德点的对象相等
 */
public class AliMarker implements Marker {
    public final com.amap.api.maps.model.Marker marker;

    public AliMarker(com.amap.api.maps.model.Marker marker) {
        this.marker = marker;
    }

    @Override
    public void setZ(int z) {
        // Maps the library's integer z order onto AMap's z-index setter.
        marker.setZIndex(z);
    }

    @Override
    public LatLng getPosition() {
        // Builds a fresh library LatLng on each call. If AMap reports no position, the converter
        // returns null.
        return AliToModelConverter.convert(marker.getPosition());
    }

    @Override
    public void setTag(Object obj) {
        // The tag is stored in the AMap marker's object slot. So getTag returns whatever was last
        // put there, even a value set directly on the AMap marker.
        marker.setObject(obj);
    }

    @Override
    public Object getTag() {
        return marker.getObject();
    }

    @Override
    public String getTitle() {
        return marker.getTitle();
    }

    @Override
    public String getSnippet() {
        return marker.getSnippet();
    }

    @Override
    public void showInfoWindow() {
        marker.showInfoWindow();
    }

    @Override
    public void hideInfoWindow() {
        marker.hideInfoWindow();
    }

    @Override
    public boolean isInfoWindowShown() {
        return marker.isInfoWindowShown();
    }

    @Override
    public void setIcon(BitmapDescriptor descriptor) {
        marker.setIcon(ModelToAliConverter.convert(descriptor));
    }

    @Override
    public void setSnippet(String snippet) {
        marker.setSnippet(snippet);
    }

    @Override
    public void setTitle(String title) {
        marker.setTitle(title);
    }

    @Override
    public void setPosition(LatLng position) {
        marker.setPosition(ModelToAliConverter.convert(position));
    }

    @Override
    public void setClickable(boolean clickable) {
        marker.setClickable(clickable);
    }

    @Override
    public void setRotation(float angle) {
        // AMap calls this the rotate angle. The value is forwarded as is, with no unit conversion.
        marker.setRotateAngle(angle);
    }

    @Override
    public void setToTop() {
        marker.setToTop();
    }

    @Override
    public void setPositionByPixels(int x, int y) {
        marker.setPositionByPixels(x, y);
    }

    @Override
    public void setAnimation(Animation animation) {
        // The library Animation is unwrapped to AMap's animation type. startAnimation then runs
        // whatever was set last.
        marker.setAnimation(ModelToAliConverter.convert(animation));
    }

    @Override
    public void startAnimation() {
        marker.startAnimation();
    }

    @Override
    public void remove() {
        marker.remove();
    }

    @Override
    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return marker.isVisible();
    }

    @Override
    public boolean equals(Object o) {
        // Compares the wrapped markers by reference, not with AMap's equals. Two wrappers match
        // only when they hold the very same AMap marker instance.
        return o instanceof AliMarker && ((AliMarker) o).marker == marker;
    }

    @Override
    public int hashCode() {
        // Delegates to the wrapped marker. Wrappers that pass equals hold the same instance and so
        // always hash alike, which lets AliMarker serve as a key in hash-based collections.
        return marker.hashCode();
    }
}
