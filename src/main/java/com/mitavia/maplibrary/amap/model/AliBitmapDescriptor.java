/*
 * Wraps an AMap bitmap descriptor in the library's vendor-neutral BitmapDescriptor type. The AMap
 * object stays reachable through a public final field, so it can be unwrapped.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * 高德图标的包装，ModelToAliConverter 取出其中的高德图标
 */
public class AliBitmapDescriptor implements BitmapDescriptor {
    public final com.amap.api.maps.model.BitmapDescriptor wrappedDescriptor;

    public AliBitmapDescriptor(com.amap.api.maps.model.BitmapDescriptor wrappedDescriptor) {
        this.wrappedDescriptor = wrappedDescriptor;
    }
}
