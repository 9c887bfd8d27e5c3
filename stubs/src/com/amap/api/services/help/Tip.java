// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * One input tip: a place's name, point, district (province + city + district), address and adcode.
 */
public class Tip {
    private final String mPoiId;
    private final String mName;
    private final LatLonPoint mPoint;
    private final String mDistrict;
    private final String mAddress;
    private final String mAdcode;

    Tip(String poiId, String name, LatLonPoint point, String district, String address, String adcode) {
        mPoiId = poiId;
        mName = name;
        mPoint = point;
        mDistrict = district;
        mAddress = address;
        mAdcode = adcode;
    }

    public String getPoiID() {
        return mPoiId;
    }

    public String getName() {
        return mName;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getAdcode() {
        return mAdcode;
    }

    @Override
    public String toString() {
        return mName;
    }
}
