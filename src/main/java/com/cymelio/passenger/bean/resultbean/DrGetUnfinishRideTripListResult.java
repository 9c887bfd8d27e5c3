/*
 * Holds a car owner's unfinished ride-share trips as an error code and a list of trip entries,
 * each pairing a trip ID with an order ID.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 车主未完成的顺风车行程（DrGetUnfinishRideTripList）。
 */
public class DrGetUnfinishRideTripListResult {
    private int ErrNo;
    private List<TripsBean> Trips;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * Null until set; callers should handle both null and an empty list.
     */
    public List<TripsBean> getTrips() {
        return Trips;
    }

    public void setTrips(List<TripsBean> trips) {
        this.Trips = trips;
    }

    public static class TripsBean {
        private String Tid; // 行程编号
        private String Oid; // 行程中第一位乘客的订单号，还没有乘客时为空

        public String getTid() {
            return Tid;
        }

        public void setTid(String tid) {
            this.Tid = tid;
        }

        /**
         * Test for both null and "" before using this to open an order.
         */
        public String getOid() {
            return Oid;
        }

        public void setOid(String oid) {
            this.Oid = oid;
        }
    }
}
