/*
 * Station-name suggestion request holding only the typed keyword, without a gps field.
 */
package com.mitavia.busbaselibrary.net.bean.stationlist;

/**
 * 站名输入提示
 */
public class GetBusStationList {
    private String stationName; // 关键字

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

}
