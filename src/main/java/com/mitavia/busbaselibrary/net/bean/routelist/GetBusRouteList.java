/*
 * Route search by name keyword, sent with the requester position in gps.
 */
package com.mitavia.busbaselibrary.net.bean.routelist;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 线路查询（按名称）
 */
public class GetBusRouteList {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）
    /**
     * Plain text with no checks here; an empty or null value is passed on as is.
     */
    private String routeName; // 线路名关键字

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

}
