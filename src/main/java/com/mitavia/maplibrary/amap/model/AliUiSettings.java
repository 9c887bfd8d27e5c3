/*
 * Forwards the gesture and my-location button switches to AMap's UiSettings. The map toolbar
 * switch is accepted but has no effect.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.UiSettings;

/**
 * 高德 UiSettings 的包装
 */
public class AliUiSettings implements UiSettings {
    /**
     * Each call to AliMap.getUiSettings builds a new wrapper around the settings object that AMap
     * returns at that moment.
     */
    private final com.amap.api.maps.UiSettings mUiSettings;

    public AliUiSettings(com.amap.api.maps.UiSettings uiSettings) {
        mUiSettings = uiSettings;
    }

    @Override
    public void setAllGesturesEnabled(boolean enable) {
        mUiSettings.setAllGesturesEnabled(enable);
    }

    @Override
    public void setRotateGesturesEnabled(boolean enable) {
        mUiSettings.setRotateGesturesEnabled(enable);
    }

    /**
     * 高德地图没有 mapToolbar，不做处理
     */
    @Override
    public void setMapToolbarEnabled(boolean enable) {
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enable) {
        mUiSettings.setMyLocationButtonEnabled(enable);
    }
}
