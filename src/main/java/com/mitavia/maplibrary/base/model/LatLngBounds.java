/*
 * A rectangle given by its southwest and northeast corners. The constructor stores both as passed,
 * without checking their order.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 经纬度矩形区域，由西南角和东北角确定
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
