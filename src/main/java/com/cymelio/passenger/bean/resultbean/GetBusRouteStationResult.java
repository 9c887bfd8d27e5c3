/*
 * Carries the stop list for a shuttle route: an error code and the stops in order, each with a
 * name, a text identifier and coordinates. Both the reply and each stop are Serializable, so the
 * whole reply, list included, can be serialized as one object as long as the list object itself is
 * serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 班车线路的站点，以 "keyStations" 存入 SharedPreferences，并经 Bundle 传递。
 */
public class GetBusRouteStationResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 站点列表（按顺序），没有时为 null
     */
    private List<Stations> Stations;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<Stations> getStations() {
        return Stations;
    }

    public void setStations(List<Stations> stations) {
        this.Stations = stations;
    }

    public static class Stations implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 站点名称
         */
        private String StaName;

        private String StaId; // 站点编号
        /**
         * Lat and Lng are primitive doubles, so a stop never given coordinates reads 0.0, 0.0
         * rather than null.
         */
        private double Lat;
        private double Lng;

        public String getStaId() {
            return StaId;
        }

        public void setStaId(String staId) {
            this.StaId = staId;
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

        public String getStaName() {
            return StaName;
        }

        public void setStaName(String staName) {
            this.StaName = staName;
        }
    }
}
