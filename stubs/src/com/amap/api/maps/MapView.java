// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * The map view: a plain background colour (no tiles, no overlays drawn). Dragging it pans the
 * camera, tapping a marker clicks it, and the info window view of the shown marker is laid over the
 * map above the marker. The camera is kept across onSaveInstanceState / onCreate.
 */
public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final String KEY_LAT = "com.amap.api.maps.camera.lat";
    private static final String KEY_LNG = "com.amap.api.maps.camera.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.camera.zoom";

    private final AMap mMap;
    private final int mTouchSlop;
    private View mInfoWindow;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(BACKGROUND);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMap = new AMap(this);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Here the map already exists from the constructor and onCreate only restores a saved camera
     * target and zoom, whereas the AMap SDK's MapView needs onCreate to build its map before use.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            CameraPosition camera = mMap.getCameraPosition();
            mMap.setCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LAT),
                    savedInstanceState.getDouble(KEY_LNG)), savedInstanceState.getFloat(KEY_ZOOM),
                    camera.tilt, camera.bearing));
        }
    }

    /**
     * Empty in this stub; the AMap SDK's MapView resumes map rendering here.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub; the AMap SDK's MapView pauses map rendering here.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            CameraPosition camera = mMap.getCameraPosition();
            outState.putDouble(KEY_LAT, camera.target.latitude);
            outState.putDouble(KEY_LNG, camera.target.longitude);
            outState.putFloat(KEY_ZOOM, camera.zoom);
        }
    }

    public void onDestroy() {
        setInfoWindow(null);
        mMap.destroy();
    }

    /**
     * Shows this view as the info window (null removes it).
     */
    void setInfoWindow(View window) {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
        }
        mInfoWindow = window;
        if (window != null) {
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            placeInfoWindow();
        }
    }

    /**
     * Puts the info window with its bottom centre just above the top of its marker's icon.
     */
    void placeInfoWindow() {
        Marker marker = mMap.getInfoWindowMarker();
        if (mInfoWindow == null || marker == null) {
            return;
        }
        Point p = marker.getScreenPoint();
        if (p == null) {
            return;
        }
        float iconTop = p.y - marker.getAnchorV() * mMap.iconHeight(marker);
        mInfoWindow.setTranslationX(p.x - mInfoWindow.getMeasuredWidth() / 2f);
        mInfoWindow.setTranslationY(iconTop - mInfoWindow.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled; extra pointers fall to the default case, so
        // pinch zoom, which the AMap SDK's map supports, does nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mMap.getUiSettings().isScrollGesturesEnabled()
                        && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    mMap.dragBy(event.getX() - mLastX, event.getY() - mLastY);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    mMap.dragEnded();
                } else {
                    mMap.tapAt(Math.round(event.getX()), Math.round(event.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mMap.dragEnded();
                }
                return true;
            default:
                return true;
        }
    }
}
