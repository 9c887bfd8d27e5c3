// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.route;

import java.util.List;

/**
 * A driving path: its steps, total length (metres) and time (seconds).
 */
public class DrivePath {
    private final List<DriveStep> mSteps;
    private final float mDistance;
    private final long mDuration;

    DrivePath(List<DriveStep> steps) {
        mSteps = steps;
        float distance = 0;
        float duration = 0;
        for (DriveStep step : steps) {
            distance += step.getDistance();
            duration += step.getDuration();
        }
        mDistance = distance;
        mDuration = Math.round(duration);
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }

    public float getDistance() {
        return mDistance;
    }

    public long getDuration() {
        return mDuration;
    }
}
