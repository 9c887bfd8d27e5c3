/*
 * Holds recommended intercity routes: an error code and AddrListBean entries, each pairing a start
 * point with an end point, with coordinates, address, city name and area code for both ends. The
 * list is null when absent, and entries keep the reply's order.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 城际拼车推荐线路（起终点）列表。
 */
public class PassGetRecommedPlaceResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 推荐列表，没有时为 null
     */
    private List<AddrListBean> AddrList;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<AddrListBean> getAddrList() {
        return AddrList;
    }

    public void setAddrList(List<AddrListBean> addrList) {
        this.AddrList = addrList;
    }

    /**
     * Start fields carry an S prefix or none and end fields a D prefix, so CityName pairs with
     * DCityName and SadCode with DadCode.
     */
    public static class AddrListBean {
        /**
         * 起点纬度
         */
        private double SLat;
        /**
         * 起点经度
         */
        private double SLng;
        /**
         * 起点地址
         */
        private String Srcadr;
        /**
         * 起点城市
         */
        private String CityName;
        /**
         * 起点行政区代码
         */
        private String SadCode;
        /**
         * 终点纬度
         */
        private double DLat;
        /**
         * 终点经度
         */
        private double DLng;
        /**
         * 终点地址
         */
        private String Destadr;
        /**
         * 终点城市
         */
        private String DCityName;
        /**
         * 终点行政区代码
         */
        private String DadCode;

        /**
         * SLat and SLng default to 0.0 when unset, like DLat and DLng, so a missing point reads as
         * 0,0.
         */
        public double getSLat() {
            return SLat;
        }

        public void setSLat(double sLat) {
            this.SLat = sLat;
        }

        public double getSLng() {
            return SLng;
        }

        public void setSLng(double sLng) {
            this.SLng = sLng;
        }

        /**
         * Srcadr and Destadr use a lower-case adr here while other beans use SrcAdr, so the
         * accessor names differ between classes holding the same kind of address.
         */
        public String getSrcadr() {
            return Srcadr;
        }

        public void setSrcadr(String srcadr) {
            this.Srcadr = srcadr;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            this.CityName = cityName;
        }

        /**
         * Area codes are kept as String, so two codes are compared with equals and leading zeros
         * survive.
         */
        public String getSadCode() {
            return SadCode;
        }

        public void setSadCode(String sadCode) {
            this.SadCode = sadCode;
        }

        public double getDLat() {
            return DLat;
        }

        public void setDLat(double dLat) {
            this.DLat = dLat;
        }

        public double getDLng() {
            return DLng;
        }

        public void setDLng(double dLng) {
            this.DLng = dLng;
        }

        public String getDestadr() {
            return Destadr;
        }

        public void setDestadr(String destadr) {
            this.Destadr = destadr;
        }

        public String getDCityName() {
            return DCityName;
        }

        public void setDCityName(String dCityName) {
            this.DCityName = dCityName;
        }

        public String getDadCode() {
            return DadCode;
        }

        public void setDadCode(String dadCode) {
            this.DadCode = dadCode;
        }
    }
}
