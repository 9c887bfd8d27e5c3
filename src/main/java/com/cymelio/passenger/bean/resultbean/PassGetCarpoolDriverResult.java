/*
 * Holds the result of a carpool driver lookup: ErrNo, Msg and Tips at the top level, plus a list
 * of DriversBean entries. Each entry pairs a Tid with a DriverBean of four text values and a
 * TripBean. The TripBean holds start and end codes, coordinates and addresses, two time texts, a
 * count, a Mark and a LineName. Every accessor reads or writes one field, with no checks. Only the
 * outer class implements Serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class PassGetCarpoolDriverResult implements Serializable {

    private String Tips;

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    private int ErrNo;
    private String Msg;

    /**
     * drivers is the only field here that starts in lower case, as are driver and trip in
     * DriversBean, while the fields beside them are capitalised. Keep each field name in step with
     * its payload key when editing.
     */
    private List<DriversBean> drivers;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }
    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<DriversBean> getDrivers() {
        // Returns the stored list itself, which is null until setDrivers runs; each element's
        // driver and trip may in turn be null.
        return drivers;
    }

    public void setDrivers(List<DriversBean> drivers) {
        this.drivers = drivers;
    }

    public static class DriversBean {
        private String Tid;

        /**
         * driver and trip are separate objects that stay null until set. A chain such as
         * getDriver().getName() therefore needs a null check on getDriver() first.
         */
        private DriverBean driver;
        /**
         * CNum : 4
         * DADCode : 350205106
         * DLat : 24.525957
         * DLng : 118.071106
         * DestAdr : 海沧
         * ETime : 2016-08-19T15:00:00
         * Mark :
         * SADCode : 350203010
         * SLat : 24.470228
         * SLng : 118.143557
         * Srcadr : 厦门软件园三期组团
         * STime : 2016-08-19T07:00:01
         * LineName : 路程信息
         */

        private TripBean trip;

        public String getTid() {
            return Tid;
        }

        public void setTid(String Tid) {
            this.Tid = Tid;
        }

        public DriverBean getDriver() {
            return driver;
        }

        public void setDriver(DriverBean driver) {
            this.driver = driver;
        }

        public TripBean getTrip() {
            return trip;
        }

        public void setTrip(TripBean trip) {
            this.trip = trip;
        }

        /**
         * DriverBean holds four text values. Credit is text rather than a number, so comparing or
         * averaging it requires parsing.
         */
        public static class DriverBean {
            private String Name;
            private String HUrl;
            private String CarBrand;
            private String Credit;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getHUrl() {
                return HUrl;
            }

            public void setHUrl(String HUrl) {
                this.HUrl = HUrl;
            }

            public String getCarBrand() {
                return CarBrand;
            }

            public void setCarBrand(String CarBrand) {
                this.CarBrand = CarBrand;
            }

            public String getCredit() {
                return Credit;
            }

            public void setCredit(String Credit) {
                this.Credit = Credit;
            }
        }

        public static class TripBean {
            /**
             * CNum is an int; the sample gives 4.
             */
            private int CNum;
            /**
             * DADCode and SADCode are text even though the sample values are all digits. This
             * keeps any leading zeros, and no numeric overflow can occur.
             */
            private String DADCode;
            /**
             * Coordinates are doubles; the sample values carry six decimal places, well within
             * double precision.
             */
            private double DLat;
            private double DLng;
            private String DestAdr;
            /**
             * ETime and STime stay as raw text. The sample uses a date, a T separator and a clock
             * time, so callers must parse that layout before comparing them.
             */
            private String ETime;
            private String Mark;
            private String SADCode;
            private double SLat;
            private double SLng;
            private String Srcadr;
            private String STime;
            private String LineName;

            public String getLineName() {
                return LineName;
            }

            public void setLineName(String lineName) {
                LineName = lineName;
            }

            public int getCNum() {
                return CNum;
            }

            public void setCNum(int CNum) {
                this.CNum = CNum;
            }

            public String getSTime() {
                return STime;
            }

            public void setSTime(String sTime) {
                // The parameter sTime differs from the field STime only in case, so the
                // unqualified assignment writes the field.
                STime = sTime;
            }

            public String getSADCode() {
                return SADCode;
            }

            public void setSADCode(String SADCode) {
                this.SADCode = SADCode;
            }

            public double getSLat() {
                return SLat;
            }

            public void setSLat(double SLat) {
                this.SLat = SLat;
            }

            public double getSLng() {
                return SLng;
            }

            public void setSLng(double SLng) {
                this.SLng = SLng;
            }

            public String getSrcadr() {
                return Srcadr;
            }

            public void setSrcadr(String Srcadr) {
                this.Srcadr = Srcadr;
            }

            public String getDADCode() {
                return DADCode;
            }

            public void setDADCode(String DADCode) {
                this.DADCode = DADCode;
            }

            public double getDLat() {
                return DLat;
            }

            public void setDLat(double DLat) {
                this.DLat = DLat;
            }

            public double getDLng() {
                return DLng;
            }

            public void setDLng(double DLng) {
                this.DLng = DLng;
            }

            public String getDestAdr() {
                return DestAdr;
            }

            public void setDestAdr(String DestAdr) {
                this.DestAdr = DestAdr;
            }

            public String getMark() {
                return Mark;
            }

            public void setMark(String Mark) {
                this.Mark = Mark;
            }

            public String getETime() {
                return ETime;
            }

            public void setETime(String ETime) {
                this.ETime = ETime;
            }
        }
    }
}
