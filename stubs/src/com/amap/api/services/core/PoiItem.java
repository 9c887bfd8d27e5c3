// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.core;

/**
 * A place found by search or reverse geocoding: title, snippet (its address), point, province,
 * city, district (ad name), adcode, type, and distance in metres from the query point (-1 when
 * there is none).
 */
public class PoiItem {
    private final String mPoiId;
    private final LatLonPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    private String mProvinceName = "";
    private String mCityName = "";
    private String mCityCode = "";
    private String mAdName = "";
    private String mAdCode = "";
    private String mTypeDes = "";
    private int mDistance = -1;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        mPoiId = poiId;
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public String getPoiId() {
        return mPoiId;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public String getAdName() {
        return mAdName;
    }

    public void setAdName(String adName) {
        mAdName = adName;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public void setAdCode(String adCode) {
        mAdCode = adCode;
    }

    public String getTypeDes() {
        return mTypeDes;
    }

    public void setTypeDes(String typeDes) {
        mTypeDes = typeDes;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
