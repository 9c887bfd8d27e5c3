/*
 * Models the stops of a custom route: an error code, a message and a list of stops, each with a
 * name, an index and a latitude/longitude pair. The reply is filled by setters and read through
 * getters that return the same references; nothing here sorts or validates the stops.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 定制线路的站点集。树内只有 presenter 解析后交给界面，没有读取字段的代码；
 * 站点的字段取自 GetCustomRoutesByPositionResult 中的站点（名称、序号、经纬度）。
 */
public class GetCustomRouteStationsResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 错误信息
     */
    private String Msg;
    /**
     * 站点列表，没有时为 null
     */
    private List<Stations> Stations;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public List<Stations> getStations() {
        return Stations;
    }

    public void setStations(List<Stations> stations) {
        this.Stations = stations;
    }

    /**
     * Index orders the stops; the list is kept in the order it was set, so code that needs the
     * route sequence has to sort by Index, e.g. indexes 3, 1, 2 give the order 1, 2, 3.
     */
    public static class Stations {
        /**
         * 站点名称
         */
        private String Name;
        /**
         * 站点序号
         */
        private int Index;
        /**
         * 纬度
         */
        private double Lat;
        /**
         * 经度
         */
        private double Lng;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            this.Index = index;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            this.Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            this.Lng = lng;
        }
    }
}
