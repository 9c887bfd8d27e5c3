/*
 * Carries an AMap CameraUpdate under the library's CameraUpdate type. AliMap casts to this class
 * and reads the field.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.CameraUpdate;

/**
 * 高德相机移动的包装
 */
public class AliCameraUpdate implements CameraUpdate {
    public final com.amap.api.maps.CameraUpdate cameraUpdate;

    public AliCameraUpdate(com.amap.api.maps.CameraUpdate cameraUpdate) {
        this.cameraUpdate = cameraUpdate;
    }
}
