/*
 * Collects the style and vertices of a map line through chained setters, each returning this so
 * calls can be strung together. A renderer then reads the color, width, dash flag and points back
 * through the getters.
 */
package com.mitavia.maplibrary.base.model;

import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义地图中的轨迹点
 */

public class PolylineOptions {
    private int color;
    private float width;
    /**
     * Points keep insertion order and accept duplicates. getPoints returns this same list, so
     * changes made through it alter the options.
     */
    private final List<LatLng> points = new ArrayList<>();
    private boolean isDottedLine;

    public PolylineOptions() {
    }

    public PolylineOptions color(@ColorInt int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        this.points.add(point);
        return this;
    }

    public PolylineOptions addAll(List<LatLng> list) {
        this.points.addAll(list);
        return this;
    }

    public int getColor() {
        return this.color;
    }

    public boolean isDottedLine(){
        return isDottedLine;
    }

    public float getWidth() {
        return this.width;
    }

    public List<LatLng> getPoints() {
        return this.points;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        isDottedLine = dottedLine;
        return this;
    }
}
