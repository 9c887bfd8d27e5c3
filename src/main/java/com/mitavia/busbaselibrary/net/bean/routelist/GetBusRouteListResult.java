/*
 * Route search response listing one entry per route direction, each with its end stations, service
 * hours and fare; Serializable, as is its ResultBean, for Java serialization of a whole result.
 */
package com.mitavia.busbaselibrary.net.bean.routelist;

import java.io.Serializable;
import java.util.List;

/**
 * 线路列表
 */
public class GetBusRouteListResult implements Serializable {
    private int state;
    private String info;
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
         * A route that runs both ways shows up as two entries with the same routeId, one with
         * upDown 0 and one with 1.
         */
        private int upDown; // 0 上行 1 下行
        /**
         * Station names as text only; ids and positions come from GetBusRouteStationResult.
         */
        private String startStation;
        private String endStation;
        /**
         * Zero-padded HH:mm text sorts like clock time, so "06:30".compareTo("22:00") is negative;
         * a last run after midnight such as "00:30" sorts before the first run.
         */
        private String firstTime; // 首班 HH:mm
        private String lastTime; // 末班 HH:mm
        /**
         * Text, not a number; parsed with BigDecimal, "1.5" plus "1.5" gives exactly 3.0.
         */
        private String price; // 票价，元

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

        public String getFirstTime() {
            return firstTime;
        }

        public void setFirstTime(String firstTime) {
            this.firstTime = firstTime;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

    }
}
