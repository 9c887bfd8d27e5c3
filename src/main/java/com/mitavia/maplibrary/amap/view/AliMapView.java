/*
 * An Android container view that hosts an AMap MapView filling its bounds, and hands the library
 * an AliMap plus this vendor's camera and icon factories. The host must forward its lifecycle to
 * this view: onCreate, onResume, onPause, onSaveInstanceState and onDestroy. Each of these goes
 * straight to the MapView.
 */
package com.mitavia.maplibrary.amap.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.mitavia.maplibrary.amap.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.amap.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

/**
 * 高德地图的容器：里面放一个高德 MapView，生命周期转给它
 */
public class AliMapView extends MapContainerView {
    private final MapView mMapView;
    private final AliMap mAliMap;

    public AliMapView(Context context) {
        super(context);
        mMapView = new MapView(context);
        // Added as a MATCH_PARENT child, so the MapView takes the container's full size.
        addView(mMapView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Built once, around the MapView's AMap. So getAnyMap returns the same AliMap for the life
        // of this view, along with its marker cache.
        mAliMap = new AliMap(context, mMapView.getMap());
    }

    @Override
    public AnyMap getAnyMap() {
        return mAliMap;
    }

    @Override
    public com.mitavia.maplibrary.base.factory.CameraUpdateFactory getCameraUpdateFactory() {
        return CameraUpdateFactory.getInstance();
    }

    @Override
    public com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory getBitmapDescriptorFactory() {
        return BitmapDescriptorFactory.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The marker cache is cleared first, while the MapView still exists, and then the MapView
        // is destroyed.
        mAliMap.onDestroy();
        mMapView.onDestroy();
    }
}
