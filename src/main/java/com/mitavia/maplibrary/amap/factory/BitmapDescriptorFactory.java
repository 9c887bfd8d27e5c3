/*
 * Singleton adapter that turns bitmaps, drawable resource ids and views into the library's
 * BitmapDescriptor. It builds each one with AMap's own factory and wraps it in
 * AliBitmapDescriptor, which ModelToAliConverter later unwraps.
 */
package com.mitavia.maplibrary.amap.factory;

import android.graphics.Bitmap;
import android.view.View;

import com.mitavia.maplibrary.amap.model.AliBitmapDescriptor;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;

public class BitmapDescriptorFactory implements com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory {

    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way to obtain it.
     */
    private static final BitmapDescriptorFactory instance = new BitmapDescriptorFactory();

    private BitmapDescriptorFactory() {}

    public static BitmapDescriptorFactory getInstance() {
        return instance;
    }

    @Override
    public BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new AliBitmapDescriptor(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public BitmapDescriptor fromResource(int resourceId) {
        return new AliBitmapDescriptor(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(resourceId));
    }

    @Override
    public BitmapDescriptor fromView(View view) {
        return new AliBitmapDescriptor(com.amap.api.maps.model.BitmapDescriptorFactory.fromView(view));
    }
}
