/*
 * Each map vendor subclasses this FrameLayout and supplies an AnyMap plus the camera and bitmap
 * factories that build the values that map accepts, so callers get all three from one view.
 * CameraUpdate values come from getCameraUpdateFactory and are passed to the AnyMap's moveCamera
 * or animateCamera.
 */
package com.mitavia.maplibrary.base.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;

/**
 * 放地图的 View（与地图厂商无关）。宿主在自己的生命周期里转调 onCreate / onResume / onPause /
 * onSaveInstanceState / onDestroy。
 */
public abstract class MapContainerView extends FrameLayout {

    public MapContainerView(Context context) {
        super(context);
    }

    public abstract AnyMap getAnyMap();

    public abstract CameraUpdateFactory getCameraUpdateFactory();

    public abstract BitmapDescriptorFactory getBitmapDescriptorFactory();

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onDestroy();
}
