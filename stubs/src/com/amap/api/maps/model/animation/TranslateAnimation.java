// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

/**
 * Moves a marker from where it is towards a target. At each frame the marker stands at
 * start + (target - start) * interpolation(t), so an interpolator that comes back to 0 makes the
 * marker return to its start (a jump).
 */
public class TranslateAnimation extends Animation {
    private final LatLng mTarget;

    public TranslateAnimation(LatLng target) {
        mTarget = target;
    }

    public LatLng getTarget() {
        return mTarget;
    }
}
