/*
 * Holds a business type and a payment method as two plain ints, both 0 until set.
 */
package com.cymelio.passenger.bean;

/**
 * 支付方式事件（支付开始前 postSticky）
 */
public class PayWay {

    private int bisType; // 业务类型
    private int payWay; // 支付方式

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
