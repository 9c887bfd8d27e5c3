/*
 * Holds one reply about shuttle drivers: an error code plus a list of drivers, each with a name,
 * plate text and a latitude/longitude pair. Instances are plain data; setters store values and
 * getters hand back the same objects, with no checks or copying in between.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 班车司机位置。
 */
public class GetBusDriverPositionResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 司机列表，没有时为 null
     */
    private List<Drivers> Drivers;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null when no drivers were set.
     */
    public List<Drivers> getDrivers() {
        return Drivers;
    }

    public void setDrivers(List<Drivers> drivers) {
        this.Drivers = drivers;
    }

    public static class Drivers {
        /**
         * 司机姓名
         */
        private String Name;
        /**
         * 车牌号
         */
        private String Card;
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

        public String getCard() {
            return Card;
        }

        public void setCard(String card) {
            this.Card = card;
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
