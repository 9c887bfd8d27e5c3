/*
 * Request for the list of served cities; it carries only the requester position in gps.
 */
package com.mitavia.busbaselibrary.net.bean.cityserinfo;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 服务城市列表查询
 */
public class GetCitySerInfo {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

}
