package com.mitavia.maplibrary.base.factory;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * Provider-neutral icon factory, so callers get a BitmapDescriptor without depending on any one
 * map SDK's classes.
 */
public interface BitmapDescriptorFactory {
    /**
     * 加载 bitmap
     *
     * @param bitmap bitmap
     * @return BitmapDescriptor
     */
    BitmapDescriptor fromBitmap(Bitmap bitmap);

    /**
     * 加载 view
     *
     * @param view View
     * @return BitmapDescriptor
     */
    BitmapDescriptor fromView(View view);

    /**
     * 加载 resId
     *
     * @param resId resId
     * @return BitmapDescriptor
     */
    BitmapDescriptor fromResource(@DrawableRes int resId);
}
