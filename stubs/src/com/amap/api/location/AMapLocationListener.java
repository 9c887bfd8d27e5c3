// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.location;

/**
 * Receives the location client's fixes.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
