/*
 * Request for the vehicles on one direction of a route, picked by routeId plus upDown.
 */
package com.mitavia.busbaselibrary.net.bean.carposition;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 线路车辆位置查询
 */
public class GetBusRouteCarPosition {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）
    private String routeId;
    /**
     * Same routeId and upDown pair as GetRoutePoint and GetBusRouteStation, so one selection can
     * drive all three requests.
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
