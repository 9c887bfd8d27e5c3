// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

/**
 * A point on the map, kept in memory by its AMap. A marker placed by pixels stays at that screen
 * point while the camera moves, so its position is the point under that pixel.
 */
public final class Marker {
    private final AMap mMap;
    private LatLng mPosition;
    private Point mPixel;
    private LatLng mAnimatedPosition;
    private BitmapDescriptor mIcon;
    private final float mAnchorU;
    private final float mAnchorV;
    private String mTitle;
    private String mSnippet;
    private boolean mVisible;
    private float mZIndex;
    private float mRotateAngle;
    private boolean mClickable = true;
    private Object mObject;
    private Animation mAnimation;
    private Runnable mAnimationFrame;
    private boolean mRemoved;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.position;
        mIcon = options.icon;
        mAnchorU = options.anchorU;
        mAnchorV = options.anchorV;
        mTitle = options.title;
        mSnippet = options.snippet;
        mVisible = options.visible;
        mZIndex = options.zIndex;
    }

    public LatLng getPosition() {
        if (mAnimatedPosition != null) {
            return mAnimatedPosition;
        }
        if (mPixel != null) {
            return mMap.getProjection().fromScreenLocation(mPixel);
        }
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mPixel = null;
        mMap.onMarkerChanged(this);
    }

    public void setPositionByPixels(int x, int y) {
        mPixel = new Point(x, y);
        mMap.onMarkerChanged(this);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mMap.onMarkerChanged(this);
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public float getZIndex() {
        return mZIndex;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
    }

    public void setRotateAngle(float rotateAngle) {
        mRotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    /**
     * Above every other marker.
     */
    public void setToTop() {
        mMap.markerToTop(this);
    }

    public void showInfoWindow() {
        if (!mRemoved && mVisible) {
            mMap.showInfoWindowOf(this);
        }
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindowOf(this);
    }

    public boolean isInfoWindowShown() {
        return mMap.isInfoWindowShownOf(this);
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /**
     * Runs the set animation on the main looper, one frame about every 16 ms. A translate
     * animation moves the marker between where it stands now and its target; when it ends the
     * marker is back at its own (or pixel) position unless the interpolation ends at the target.
     */
    public boolean startAnimation() {
        // Only a TranslateAnimation is played in this stub; any other animation, or a removed
        // marker, gives false and nothing moves, whereas the AMap SDK also plays its alpha, scale,
        // rotate and set animations.
        if (!(mAnimation instanceof TranslateAnimation) || mRemoved) {
            return false;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        if (mAnimationFrame != null) {
            handler.removeCallbacks(mAnimationFrame);
            mAnimatedPosition = null;
        }
        final TranslateAnimation animation = (TranslateAnimation) mAnimation;
        final LatLng start = getPosition();
        final LatLng target = animation.getTarget();
        final long duration = Math.max(1, animation.getDuration());
        final long startTime = SystemClock.uptimeMillis();
        mAnimationFrame = new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
                float f = animation.getInterpolator().getInterpolation(t);
                mAnimatedPosition = new LatLng(
                        start.latitude + (target.latitude - start.latitude) * f,
                        start.longitude + (target.longitude - start.longitude) * f);
                if (t < 1f && !mRemoved) {
                    handler.postDelayed(this, 16);
                } else {
                    mAnimatedPosition = null;
                    mAnimationFrame = null;
                    if (f != 0f) {
                        mPosition = new LatLng(
                                start.latitude + (target.latitude - start.latitude) * f,
                                start.longitude + (target.longitude - start.longitude) * f);
                        mPixel = null;
                    }
                }
                mMap.onMarkerChanged(Marker.this);
            }
        };
        handler.post(mAnimationFrame);
        return true;
    }

    public void remove() {
        if (mRemoved) {
            return;
        }
        mRemoved = true;
        mMap.removeOverlay(this);
    }

    /**
     * Where the marker's anchor is on screen.
     */
    public Point getScreenPoint() {
        if (mPixel != null && mAnimatedPosition == null) {
            return new Point(mPixel);
        }
        LatLng position = getPosition();
        return position == null ? null : mMap.getProjection().toScreenLocation(position);
    }
}
