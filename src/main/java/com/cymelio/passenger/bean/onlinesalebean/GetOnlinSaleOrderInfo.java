/*
 * Wraps one online-sale order under a single data field; data stays null until set, so readers
 * must check it before reading the order.
 */
package com.cymelio.passenger.bean.onlinesalebean;

/**
 * 网页传来的线上售票订单
 */
public class GetOnlinSaleOrderInfo {

    private Data data; // 订单

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 订单
     */
    public static class Data {

        private String oid; // 订单号
        /**
         * Numbers are kept as received; no range is checked here.
         */
        private int bistype; // 业务类型
        /**
         * Stored as float, which holds about seven significant digits, so an amount like 0.1 is
         * only approximated.
         */
        private float payexp; // 支付金额
        private int paytype; // 支付方式

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public int getBistype() {
            return bistype;
        }

        public void setBistype(int bistype) {
            this.bistype = bistype;
        }

        public float getPayexp() {
            return payexp;
        }

        public void setPayexp(float payexp) {
            this.payexp = payexp;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }
    }
}
