/*
 * Request for the stations of one route direction, chosen by routeId and upDown, with the
 * requester position in gps.
 */
package com.mitavia.busbaselibrary.net.bean.routestation;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 线路站点查询
 */
public class GetBusRouteStation {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）
    private String routeId;
    /**
     * Paired with routeId; set it deliberately, because 0 is also what an unset int field holds.
     */
    private int upDown;

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

}
