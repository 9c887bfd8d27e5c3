/*
 * Holds a carpool order's live state: an error code, order status, payment status and the assigned
 * driver's id and position. Driver is null until a driver takes the order, so callers check it for
 * null before reading it.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 城际拼车订单状态。
 */
public class PassGetCarpoolOrderStatusResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单状态，小于 2 为待接单
     */
    private int Status;
    /**
     * 0=未支付
     */
    private int PayStatus;
    /**
     * 司机，未接单时为 null
     */
    private Driver Driver;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * Status 0 and 1 fall under the below-2 waiting rule; 2 does not.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        this.PayStatus = payStatus;
    }

    public Driver getDriver() {
        return Driver;
    }

    public void setDriver(Driver driver) {
        this.Driver = driver;
    }

    /**
     * The field Driver obscures this nested type, so inside the outer class an ambiguous name
     * Driver in an expression means the field.
     */
    public static class Driver {
        /**
         * 司机编号
         */
        private String Pid;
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
