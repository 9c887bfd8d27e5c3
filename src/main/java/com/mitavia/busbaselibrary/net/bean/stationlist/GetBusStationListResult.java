/*
 * Station suggestions: each entry has an id, a name and a position, but no distance or route names
 * as in the nearby-station result. Unlike that result, it is not Serializable, so it cannot be
 * written by Java serialization as is.
 */
package com.mitavia.busbaselibrary.net.bean.stationlist;

import java.util.List;

/**
 * 站名提示
 */
public class GetBusStationListResult {
    private int state;
    private String info;
    /**
     * Null until set; an empty list means no suggestions came back.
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
     * 一个站点（WGS-84）
     */
    public static class ResultBean {
        private String stationId;
        private String name;
        /**
         * Unset coordinates read 0.0, so check state before using them.
         */
        private double lat;
        private double lng;

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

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

    }
}
