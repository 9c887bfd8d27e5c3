/*
 * A fluent builder of polygon vertices and colors for AnyMap.addPolygon. Colors and stroke width
 * default to 0.
 */
package com.mitavia.maplibrary.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形的参数
 */
public class PolygonOptions {
    /**
     * Vertices accumulate in call order across add and addAll. Nothing clears them, so reusing one
     * options object keeps the earlier points.
     */
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions addAll(List<LatLng> list) {
        // A null list throws NullPointerException from ArrayList.addAll.
        points.addAll(list);
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public List<LatLng> getPoints() {
        // Returns the internal list itself, so changes made through it alter these options.
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
