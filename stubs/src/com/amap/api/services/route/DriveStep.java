// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * One leg of a driving path: its points, length (metres) and time (seconds).
 */
public class DriveStep {
    private final List<LatLonPoint> mPolyline;
    private final float mDistance;
    private final float mDuration;

    DriveStep(List<LatLonPoint> polyline, float distance, float duration) {
        mPolyline = polyline;
        mDistance = distance;
        mDuration = duration;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }

    public float getDistance() {
        return mDistance;
    }

    public float getDuration() {
        return mDuration;
    }
}
