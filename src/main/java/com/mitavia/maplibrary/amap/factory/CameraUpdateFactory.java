/*
 * Implements the library's camera-update factory with the AMap SDK. Each method converts library
 * models through ModelToAliConverter, calls the SDK factory method of the same name and wraps the
 * result in AliCameraUpdate. One instance, created eagerly, is shared through getInstance.
 */
package com.mitavia.maplibrary.amap.factory;

import com.mitavia.maplibrary.amap.model.AliCameraUpdate;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

/**
 * 高德的相机移动工厂，结果包成 AliCameraUpdate
 */
public class CameraUpdateFactory implements com.mitavia.maplibrary.base.factory.CameraUpdateFactory {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final CameraUpdateFactory instance = new CameraUpdateFactory();

    private CameraUpdateFactory() {
    }

    public static CameraUpdateFactory getInstance() {
        return instance;
    }

    @Override
    public CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new AliCameraUpdate(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(
                ModelToAliConverter.convert(latLng), zoom));
    }

    @Override
    public CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                            int paddingTop, int paddingBottom) {
        // The paddings are passed on in the same left, right, top, bottom order as this method's
        // parameters.
        return new AliCameraUpdate(com.amap.api.maps.CameraUpdateFactory.newLatLngBoundsRect(
                ModelToAliConverter.convert(bounds), paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    @Override
    public CameraUpdate zoomTo(float zoom) {
        return new AliCameraUpdate(com.amap.api.maps.CameraUpdateFactory.zoomTo(zoom));
    }
}
