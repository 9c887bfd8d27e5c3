/*
 * Response listing each route direction through the station, with its end stations, the stop after
 * this one, this station's number on the route and how far the nearest car is. Serializable
 * together with its ResultBean, for Java serialization of a whole result.
 */
package com.mitavia.busbaselibrary.net.bean.stationroute;

import java.io.Serializable;
import java.util.List;

/**
 * 途经该站的线路
 */
public class GetStationRouteResult implements Serializable {
    private int state;
    private String info;
    /**
     * Null until set; check it and state before looping.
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
     * 一条线路的一个方向
     */
    public static class ResultBean implements Serializable {
        private String routeId;
        private String routeName;
        /**
         * Each entry is one direction, so the same routeId may appear once per upDown value.
         */
        private int upDown;
        private String startStation;
        private String endStation;
        /**
         * Test for both null and empty before showing it, since the terminus case leaves it blank.
         */
        private String nextStation; // 下一站，终点站为空
        /**
         * A per-entry value, since each entry is a different route direction.
         */
        private int stationIndex; // 本站序号
        /**
         * Check for -1 before display: 3 reads as three stops away and -1 as no car, while any
         * other negative value has no stated meaning.
         */
        private int stopsAway; // 最近一辆车还差几站，-1 无车

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public int getUpDown() {
            return upDown;
        }

        public void setUpDown(int upDown) {
            this.upDown = upDown;
        }

        public String getStartStation() {
            return startStation;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public String getEndStation() {
            return endStation;
        }

        public void setEndStation(String endStation) {
            this.endStation = endStation;
        }

        public String getNextStation() {
            return nextStation;
        }

        public void setNextStation(String nextStation) {
            this.nextStation = nextStation;
        }

        public int getStationIndex() {
            return stationIndex;
        }

        public void setStationIndex(int stationIndex) {
            this.stationIndex = stationIndex;
        }

        public int getStopsAway() {
            return stopsAway;
        }

        public void setStopsAway(int stopsAway) {
            this.stopsAway = stopsAway;
        }

    }
}
