/*
 * Request body for the notice query: the city to ask about plus a Gps position; city stays null
 * unless setCity runs.
 */
package com.mitavia.busbaselibrary.net.notice;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 信息服务（公告）查询
 */
public class Notices {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）
    private String city;

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
