// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An icon: a bitmap, or a drawable resource that is decoded when the map first needs its size.
 * The stand-in map does not draw icons; it uses their size to place info windows and to find the
 * marker under a tap.
 */
public final class BitmapDescriptor {
    private Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * The bitmap, decoding the resource with the map's resources the first time.
     */
    public Bitmap getBitmap(Resources resources) {
        if (mBitmap == null && mResourceId != 0 && resources != null) {
            try {
                mBitmap = BitmapFactory.decodeResource(resources, mResourceId);
            } catch (RuntimeException e) {
                mBitmap = null;
            }
        }
        return mBitmap;
    }
}
