/*
 * Transfer endpoint made of a name, a lat/lng pair and a lookup type.
 * BusRouteDetailActivity.saveHistory builds one with only a name and type 1 and leaves lat and lng
 * at 0.0. Code reading a type-1 Station should therefore go by its name, not its coordinates.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import java.io.Serializable;

/**
 * 换乘的起点或终点；type 1 为公交站点（按名称查询），其它为地点
 */
public class Station implements Serializable {
    private String name;
    private double lat;
    private double lng;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
