/*
 * Request for the routes through one station, named by stationName and located by lat and lng,
 * with the requester position carried separately in gps.
 */
package com.mitavia.busbaselibrary.net.bean.stationroute;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 站点途经线路查询
 */
public class GetStationRoute {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）
    private String stationName;
    /**
     * Two positions travel together: these are the station's, and gps holds the requester's;
     * swapping them asks about the wrong place.
     */
    private double lat; // 站点 WGS-84
    private double lng;

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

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

}
