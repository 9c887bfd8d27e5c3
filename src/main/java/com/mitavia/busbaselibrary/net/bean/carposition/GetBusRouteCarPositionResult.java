/*
 * Live vehicle list for one route direction: each entry gives a plate, a position and where the
 * car stands relative to the stations.
 */
package com.mitavia.busbaselibrary.net.bean.carposition;

import java.util.List;

/**
 * 线路上的车辆
 */
public class GetBusRouteCarPositionResult {
    private int state;
    private String info;
    /**
     * Null until set; state and info are the same kind of outcome fields as in the other result
     * beans.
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
     * 一辆车（WGS-84）
     */
    public static class ResultBean {
        private String carNo; // 车牌
        private double lat;
        private double lng;
        /**
         * Read together with arrived: stationIndex 5 with arrived 1 is a car standing at station
         * 5, while stationIndex 5 with arrived 0 is a car between station 5 and the next.
         */
        private int stationIndex; // 最近经过（或停靠）的站序号
        /**
         * An int, not a boolean; only the values 1 and 0 have a stated meaning.
         */
        private int arrived; // 1 停在该站，0 驶向下一站

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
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

        public int getStationIndex() {
            return stationIndex;
        }

        public void setStationIndex(int stationIndex) {
            this.stationIndex = stationIndex;
        }

        public int getArrived() {
            return arrived;
        }

        public void setArrived(int arrived) {
            this.arrived = arrived;
        }

    }
}
