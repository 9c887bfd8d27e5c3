/*
 * Response for one route direction together with its stations, where result is a single object,
 * not a list. It repeats the route fields of the route list entries and adds the stations in
 * travel order. Both nested classes are Serializable along with the outer one, so the whole tree
 * can go through Java serialization when the list objects held are serializable too.
 */
package com.mitavia.busbaselibrary.net.bean.routestation;

import java.io.Serializable;
import java.util.List;

/**
 * 线路及其站点
 */
public class GetBusRouteStationResult implements Serializable {
    private int state;
    private String info;
    /**
     * One route, null until set; check it before reading stations.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 线路
     */
    public static class ResultBean implements Serializable {
        /**
         * routeId together with upDown names this direction, as in the request.
         */
        private String routeId;
        private String routeName;
        /**
         * 0 here is both a real direction value and the unset default.
         */
        private int upDown;
        private String startStation;
        private String endStation;
        /**
         * HH:mm text as in the route list entries; not parsed here.
         */
        private String firstTime;
        private String lastTime;
        /**
         * Fare as text, kept as received.
         */
        private String price;
        /**
         * Null until set, and an empty list gives no stations even when the start and end names
         * are filled; in a complete list, stations.get(i) has index i + 1, so the third entry has
         * index 3 and the last has index stations.size().
         */
        private List<StationsBean> stations; // 按行车顺序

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

        public List<StationsBean> getStations() {
            return stations;
        }

        public void setStations(List<StationsBean> stations) {
            this.stations = stations;
        }

        /**
         * 站点（WGS-84）
         */
        public static class StationsBean implements Serializable {
            private String stationId;
            private String name;
            /**
             * Position as two doubles; an unset station reads 0.0, 0.0.
             */
            private double lat;
            private double lng;
            /**
             * Starts at 1, not 0, so subtract 1 before using it as a list position: index 1 is
             * stations.get(0).
             */
            private int index; // 序号，从 1 起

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

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

        }
    }
}
