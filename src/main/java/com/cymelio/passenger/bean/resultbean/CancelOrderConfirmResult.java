/*
 * Holds the reply to a confirmed order cancellation: an error code plus an optional nested
 * OrderInfo. That object describes the cancelled trip's business type, order and car type, pickup
 * and drop-off points, and times. The outer class exposes the nested object only through plain
 * accessors. Callers must test getOrderInfo() for null before reading any trip field.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 确认取消订单的返回结果。OrderInfo 为被取消订单的行程，用于重新叫车。
 */
public class CancelOrderConfirmResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 被取消的订单，没有时为 null
     */
    private OrderInfo OrderInfo;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it alter this result.
     */
    public OrderInfo getOrderInfo() {
        // The bare name OrderInfo here means the field, not the nested class, because a variable
        // name takes precedence over a type name in this position.
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.OrderInfo = orderInfo;
    }

    /**
     * Static nested, so it can be created without an outer instance; it does not implement
     * Serializable, unlike the nested beans of DrGetRideTripInfoResult.
     */
    public static class OrderInfo {
        /**
         * 业务类型
         */
        private int BisType;
        /**
         * 订单类型
         */
        private int OType;
        /**
         * 车型
         */
        private int CarType;
        /**
         * 上车纬度
         */
        private double SLat;
        /**
         * 上车经度
         */
        private double SLng;
        /**
         * 上车地址
         */
        private String SrcAdr;
        /**
         * 上车地点的行政区代码
         */
        private String SAdCode;
        /**
         * 下车纬度
         */
        private double DLat;
        /**
         * 下车经度
         */
        private double DLng;
        /**
         * 下车地址
         */
        private String DestAdr;
        /**
         * 用车时间
         */
        private String OTime;
        /**
         * 结束时间
         */
        private String EOTime;

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            this.BisType = bisType;
        }

        public int getOType() {
            return OType;
        }

        public void setOType(int oType) {
            this.OType = oType;
        }

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int carType) {
            this.CarType = carType;
        }

        /**
         * Pickup latitude; like every double in this class, it reads 0.0 when never set, which
         * cannot be told apart from a real zero.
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

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String srcAdr) {
            this.SrcAdr = srcAdr;
        }

        /**
         * Only the pickup point carries an area code; the drop-off has none in this class.
         */
        public String getSAdCode() {
            return SAdCode;
        }

        public void setSAdCode(String sAdCode) {
            this.SAdCode = sAdCode;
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

        public String getDestAdr() {
            return DestAdr;
        }

        public void setDestAdr(String destAdr) {
            this.DestAdr = destAdr;
        }

        /**
         * Both times are kept as raw strings and never parsed, so their format is whatever the
         * setter received.
         */
        public String getOTime() {
            return OTime;
        }

        public void setOTime(String oTime) {
            this.OTime = oTime;
        }

        public String getEOTime() {
            return EOTime;
        }

        public void setEOTime(String eOTime) {
            this.EOTime = eOTime;
        }
    }
}
