/*
 * Ad list request whose only content is the requester position in gps.
 */
package com.mitavia.busbaselibrary.net.bean.ad;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 广告列表查询
 */
public class GetAd {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

}
