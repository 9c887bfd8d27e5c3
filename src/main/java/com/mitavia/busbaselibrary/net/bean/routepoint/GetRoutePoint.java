/*
 * Request for the path of one route direction, chosen by routeId and upDown, with the requester
 * position in gps.
 */
package com.mitavia.busbaselibrary.net.bean.routepoint;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 线路走向查询
 */
public class GetRoutePoint {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）
    private String routeId;
    /**
     * Changing only upDown while keeping the same routeId asks for the opposite direction's path.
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
