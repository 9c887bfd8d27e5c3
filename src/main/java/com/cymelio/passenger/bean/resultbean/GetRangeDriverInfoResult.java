/*
 * Models the nearby-car reply: an error code, an arrival estimate, and two lists, one of single
 * cars with their positions and one of standby counts per car type. The nested Drivers and
 * AssignCars classes are plain holders with no logic, filled through setters. Both lists start as
 * null, so callers check for null before iterating.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 附近司机（车辆）信息。
 */
public class GetRangeDriverInfoResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 预计到达时间
     */
    private int ArriveTime;
    /**
     * 附近司机，没有时为 null
     */
    private List<Drivers> Drivers;
    /**
     * 各车型的待命车辆数，没有时为 null
     */
    private List<AssignCars> AssignCars;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public int getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(int arriveTime) {
        this.ArriveTime = arriveTime;
    }

    /**
     * Inside this class the field Drivers obscures the nested type of the same name, so an
     * ambiguous name Drivers in an expression resolves to the field; write
     * GetRangeDriverInfoResult.Drivers to mean the type.
     */
    public List<Drivers> getDrivers() {
        return Drivers;
    }

    public void setDrivers(List<Drivers> drivers) {
        this.Drivers = drivers;
    }

    public List<AssignCars> getAssignCars() {
        return AssignCars;
    }

    public void setAssignCars(List<AssignCars> assignCars) {
        this.AssignCars = assignCars;
    }

    public static class Drivers {
        /**
         * 司机编号
         */
        private String Pid;
        /**
         * 车型（数字文本），空表示未知
         */
        private String CardType;
        /**
         * 纬度
         */
        private double Lat;
        /**
         * 经度
         */
        private double Lng;

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            this.Pid = pid;
        }

        /**
         * CardType is text while AssignCars.CarType is an int, so matching them needs a parse;
         * Integer.parseInt("") throws NumberFormatException, so the empty unknown case is checked
         * first.
         */
        public String getCardType() {
            return CardType;
        }

        public void setCardType(String cardType) {
            this.CardType = cardType;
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

    public static class AssignCars {
        /**
         * 车型
         */
        private int CarType;
        /**
         * 车辆数
         */
        private int CarNum;

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int carType) {
            this.CarType = carType;
        }

        /**
         * Both fields are int, so an entry whose values were never set reads as car type 0 with 0
         * cars.
         */
        public int getCarNum() {
            return CarNum;
        }

        public void setCarNum(int carNum) {
            this.CarNum = carNum;
        }
    }
}
