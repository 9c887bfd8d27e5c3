/*
 * Nearby-station request made of a point and a radius, with no gps field, unlike most requests
 * here.
 */
package com.mitavia.busbaselibrary.net.bean.rangestation;

/**
 * 附近站点查询（WGS-84）
 */
public class GetRangeStation {
    private double lat;
    private double lng;
    /**
     * Whole metres; 500 asks for stations within half a kilometre.
     */
    private int range; // 半径，米

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

}
