/*
 * Holds the answer to a request for the passenger's unfinished intercity carpool orders: an error
 * code plus a list of order entries. It is the type handed to
 * InterCityViewContrillerContract.View.getPassGetUnfinishCarpoolOrderListResult.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 乘客未完成的城际拼车订单列表。
 */
public class PassGetUnfinishCarpoolOrderListResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单列表，没有时为 null
     */
    private List<OrdersBean> Orders;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<OrdersBean> getOrders() {
        return Orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.Orders = orders;
    }

    /**
     * One entry of Orders, carrying nothing but the order number, so this list can tell which
     * orders exist but not their state.
     */
    public static class OrdersBean {
        /**
         * 订单编号
         */
        private String Oid;

        public String getOid() {
            return Oid;
        }

        public void setOid(String oid) {
            this.Oid = oid;
        }
    }
}
