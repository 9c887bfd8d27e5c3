/*
 * Returns orders that await the passenger's confirmation, each with an order number, an optional
 * approval number and a 0/1 flag, next to an error code.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 需要乘客确认（取消确认）的订单列表。
 */
public class GetConfirmOrderListResult {
    /**
     * 错误代码 0=没有错误 241=token 失效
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
         * 审批单号，空表示不是审批订单
         */
        private String AId;
        /**
         * 0 或 1，表示确认的方式
         */
        private int Flag;

        public String getOId() {
            return OId;
        }

        public void setOId(String oId) {
            this.OId = oId;
        }

        /**
         * AId is null when never set, so a check for a non-approval order has to treat null the
         * same as an empty string.
         */
        public String getAId() {
            return AId;
        }

        public void setAId(String aId) {
            this.AId = aId;
        }

        /**
         * Flag is an int with no range check here; values outside 0 and 1 pass through unchanged.
         */
        public int getFlag() {
            return Flag;
        }

        public void setFlag(int flag) {
            this.Flag = flag;
        }
    }
}
