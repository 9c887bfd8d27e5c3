package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * 乘客顺风车订单信息，整体经 Bundle（"orders"）传给下一个界面。
 */
public class PassGetRideOrderInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 订单信息
     */
    private OrderinfoBean Orderinfo;

    public OrderinfoBean getOrderinfo() {
        return Orderinfo;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.Orderinfo = orderinfo;
    }

    public static class OrderinfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 订单编号
         */
        private String OId;

        public String getOId() {
            return OId;
        }

        public void setOId(String oId) {
            this.OId = oId;
        }
    }
}
