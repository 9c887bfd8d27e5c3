/*
 * Route path response: state, info and an ordered list of points; unlike the route list and route
 * station results, it is not Serializable.
 */
package com.mitavia.busbaselibrary.net.bean.routepoint;

import java.util.List;

/**
 * 线路走向（WGS-84 点列）
 */
public class GetRoutePointResult {
    private int state;
    private String info;
    /**
     * List order is path order, and joining consecutive points gives the route line, so the list
     * must not be sorted or deduplicated.
     */
    private List<ResultBean> result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One point with only lat and lng; unset values read 0.0.
     */
    public static class ResultBean {
        private double lat;
        private double lng;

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
}
