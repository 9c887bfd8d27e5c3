/*
 * Holds the list of unfinished orders: an error code and Orders entries, each a flat record of
 * ids, type codes, status, times, pickup and drop-off points and the rider's name and phone. No
 * entry computes anything; callers read the fields and decide, for example, whether an order is
 * still running from its Status. The list is null when absent.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 未完成的订单列表。
 */
public class GetUnfinishOrderListResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单列表，没有时为 null
     */
    private List<Orders> Orders;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * The field Orders obscures the nested type Orders inside this class, so an ambiguous name
     * Orders in an expression resolves to the field.
     */
    public List<Orders> getOrders() {
        return Orders;
    }

    public void setOrders(List<Orders> orders) {
        this.Orders = orders;
    }

    public static class Orders {
        /**
         * 订单编号
         */
        private String OId;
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
         * 订单状态，小于 100 为进行中
         */
        private int Status;
        /**
         * 1=需要支付定金
         */
        private int PayDeposit;
        /**
         * 审批单号
         */
        private String AId;
        /**
         * 下单时间
         */
        private String Octime;
        /**
         * 用车时间
         */
        private String OTime;
        /**
         * 上车纬度
         */
        private double Lat;
        /**
         * 上车经度
         */
        private double Lng;
        /**
         * 上车地址
         */
        private String SrcAdr;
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
         * 乘车人姓名
         */
        private String TgtName;
        /**
         * 乘车人手机号
         */
        private String TgtPhone;

        public String getOId() {
            return OId;
        }

        public void setOId(String oId) {
            this.OId = oId;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            this.BisType = bisType;
        }

        /**
         * BisType, OType and CarType are bare ints with no constants defined in this class; an
         * unset value reads 0.
         */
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
         * Compare with 100: Status 99 counts as in progress and 100 does not; an unset Status is 0
         * and so also reads as in progress.
         */
        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        /**
         * Test for equality with 1; an entry that never had this set reads 0.
         */
        public int getPayDeposit() {
            return PayDeposit;
        }

        public void setPayDeposit(int payDeposit) {
            this.PayDeposit = payDeposit;
        }

        public String getAId() {
            return AId;
        }

        public void setAId(String aId) {
            this.AId = aId;
        }

        /**
         * getOctime returns the order-placed time and getOTime the use time; the names differ only
         * in the letter after the O, so they are easy to swap.
         */
        public String getOctime() {
            return Octime;
        }

        public void setOctime(String octime) {
            this.Octime = octime;
        }

        public String getOTime() {
            return OTime;
        }

        public void setOTime(String oTime) {
            this.OTime = oTime;
        }

        /**
         * Lat and Lng are the pickup point and DLat and DLng the drop-off point; all four are 0.0
         * when unset, which cannot be told apart from a real point at 0,0.
         */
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

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String srcAdr) {
            this.SrcAdr = srcAdr;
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

        public String getTgtName() {
            return TgtName;
        }

        public void setTgtName(String tgtName) {
            this.TgtName = tgtName;
        }

        public String getTgtPhone() {
            return TgtPhone;
        }

        public void setTgtPhone(String tgtPhone) {
            this.TgtPhone = tgtPhone;
        }
    }
}
