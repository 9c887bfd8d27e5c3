/*
 * Static converters that translate the library's own map models into their AMap counterparts
 * before they reach the AMap API. Option objects are built by copying each getter into the AMap
 * builder, and nested values such as positions, point lists and icons go through the matching
 * convert overload. Icons and animations are not rebuilt: they must already be the Ali wrapper
 * types, and the AMap object they wrap is returned as is.
 */
package com.mitavia.maplibrary.amap.model;

import android.graphics.Typeface;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.LatLonPoint;
import com.mitavia.maplibrary.amap.animation.AliAnimation;

import java.util.ArrayList;
import java.util.List;

public final class ModelToAliConverter {

    private ModelToAliConverter() {}

    /**
     * Returns null for null input, and otherwise copies latitude and longitude unchanged.
     */
    public static LatLng convert(final com.mitavia.maplibrary.base.model.LatLng source) {
        if (source == null) {
            return null;
        }
        return new LatLng(source.latitude, source.longitude);
    }

    /**
     * Builds the services-package point type used by search queries; latLng must be non-null,
     * since it is read without a check.
     */
    public static LatLonPoint convertLatLonPoint(com.mitavia.maplibrary.base.model.LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }



    /**
     * The icon goes through the unwrapping overload, so it must be an AliBitmapDescriptor; the
     * position goes through the null-tolerant point overload.
     */
    public static MarkerOptions convert(final com.mitavia.maplibrary.base.model.MarkerOptions source) {
        final MarkerOptions result = new MarkerOptions();

        result.icon(convert(source.getIcon()))
                .position(convert(source.getPosition()))
                .anchor(source.getAnchorU(), source.getAnchorV())
                .visible(source.isVisible())
                .title(source.getTitle())
                .snippet(source.getSnippet())
                .setFlat(source.isFlat())
                .zIndex(source.getZ());
        return result;
    }

    /**
     * Precondition: source came from the AMap BitmapDescriptorFactory and so is an
     * AliBitmapDescriptor; any other implementation throws ClassCastException at this cast.
     */
    public static BitmapDescriptor convert(final com.mitavia.maplibrary.base.model.BitmapDescriptor source) {
        final AliBitmapDescriptor aliBitmapDescriptor = (AliBitmapDescriptor) source;
        return aliBitmapDescriptor.wrappedDescriptor;
    }


    /**
     * Rebuilds the bounds from its two corners through the builder, which computes the box
     * spanning both included points.
     */
    public static LatLngBounds convert(
            final com.mitavia.maplibrary.base.model.LatLngBounds source) {
        if (source == null) {
            return null;
        }
        return new LatLngBounds.Builder().include(convert(source.northeast))
                .include(convert(source.southwest)).build();
    }

    public static CircleOptions convert(final com.mitavia.maplibrary.base.model.CircleOptions source) {
        final CircleOptions result = new CircleOptions();

        // The radius is rounded to the nearest whole number before it is passed on, so 12.5
        // becomes 13 and 12.4 becomes 12.
        result.center(convert(source.getCenter()))
                .fillColor(source.getFillColor())
                .radius((int)Math.round(source.getRadius())) // TODO Will lose precision
                .strokeColor(source.getStrokeColor())
                .strokeWidth(source.getStrokeWidth());

        return result;
    }

    public static TextOptions convert(final com.mitavia.maplibrary.base.model.TextOptions source) {
        final TextOptions result = new TextOptions();
        result.position(convert(source.getPosition()))
                .text(source.getText())
                .fontColor(source.getFontColor())
                .backgroundColor(source.getBackgroundColor())
                .fontSize(source.getFontSize())
                .align(source.getAlignX(), source.getAlignY())
                .zIndex(source.getZIndex());
        // Only DEFAULT_BOLD changes the AMap typeface; every other value leaves the TextOptions
        // default in place.
        switch (source.getTypeface()) {
            case DEFAULT_BOLD:
                result.typeface(Typeface.DEFAULT_BOLD);
                break;
        }
        return result;
    }

    public static PolylineOptions convert(final com.mitavia.maplibrary.base.model.PolylineOptions source) {
        final PolylineOptions result = new PolylineOptions();

        // The width is rounded the same way, so 3.6 becomes 4, and the points are converted one by
        // one through the list overload.
        result.color(source.getColor()).width(Math.round(source.getWidth())) // TODO Will lose precision
                .addAll(convert(source.getPoints()))
                .setDottedLine(source.isDottedLine());

        return result;
    }

    /**
     * Keeps the order and size of the list, and a null element becomes a null LatLng through the
     * single-point overload. The list itself must not be null.
     */
    public static List<LatLng> convert(final List<com.mitavia.maplibrary.base.model.LatLng> source) {
        final List<LatLng> result = new ArrayList<>(source.size());
        for (com.mitavia.maplibrary.base.model.LatLng latLng : source) {
            result.add(convert(latLng));
        }
        return result;
    }

    public static PolygonOptions convert(final com.mitavia.maplibrary.base.model.PolygonOptions source) {
        return new PolygonOptions().strokeColor(source.getStrokeColor())
                .strokeWidth(source.getStrokeWidth())
                .addAll(convert(source.getPoints()))
                .fillColor(source.getFillColor());
    }

    /**
     * Same unwrapping contract as the icon converter: the animation must be an AliAnimation, and
     * the AMap animation it wraps is returned.
     */
    public static Animation convert(final com.mitavia.maplibrary.base.animation.Animation animation) {
        final AliAnimation wrapperAnimation = (AliAnimation) animation;
        return wrapperAnimation.animation;
    }
}
