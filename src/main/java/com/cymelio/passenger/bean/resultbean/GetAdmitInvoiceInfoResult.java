/*
 * Holds invoicing data: an error code, the amount still open for invoicing, and the trips not yet
 * invoiced. The outer class and Trips have getters only, so values can reach the private fields
 * only by direct field writes such as reflection.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 可开票金额（按金额开票）与可开票行程（按行程开票）
 */
public class GetAdmitInvoiceInfoResult {
    private int ErrNo; // 错误码，0 成功
    private String Amount; // 可开票金额
    /**
     * The name Trips is used both for this field and for its element type.
     */
    private List<Trips> Trips; // 未开票的行程

    public int getErrNo() {
        return ErrNo;
    }

    public String getAmount() {
        return Amount;
    }

    public List<Trips> getTrips() {
        return Trips;
    }

    /**
     * 一个未开票的行程
     */
    public static class Trips implements Serializable {
        private String OId; // 订单号
        private String Time; // 行程时间 UTC yyyy/MM/dd HH:mm:ss
        private String SrcAdr; // 起点
        private String DestAdr; // 终点
        private String Amount; // 金额

        public String getOId() {
            return OId;
        }

        /**
         * Uses slashes, unlike the dashes in request times, so parsing needs the yyyy/MM/dd
         * HH:mm:ss pattern.
         */
        public String getTime() {
            return Time;
        }

        public String getSrcAdr() {
            return SrcAdr;
        }

        public String getDestAdr() {
            return DestAdr;
        }

        public String getAmount() {
            return Amount;
        }
    }
}
