/*
 * Eagerly created singleton that adapts the base descriptor factory to Google Maps. Bitmap and
 * drawable-resource inputs go to the Google Maps BitmapDescriptorFactory, and each result is
 * wrapped in a GoogleBitmapDescriptor.
 */
package com.mitavia.maplibrary.google.factory;

import android.graphics.Bitmap;
import android.view.View;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.google.model.GoogleBitmapDescriptor;

public class BitmapDescriptorFactory implements com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory {
    /**
     * Together with the private constructor, this static field makes getInstance return the one
     * shared object.
     */
    private static final BitmapDescriptorFactory instance = new BitmapDescriptorFactory();

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptorFactory getInstance() {
        return instance;
    }

    @Override
    public BitmapDescriptor fromBitmap(Bitmap bitmap) {

        return new GoogleBitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public BitmapDescriptor fromView(View view) {
        return null;
    }

    @Override
    public BitmapDescriptor fromResource(int resId) {
        return new GoogleBitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(resId));
    }

}
