/*
 * Holds the reply to a payment-status query: an error number and BisNo, which carries the payment
 * state as a code. Neither value is defined here, and an unset BisNo reads as 0.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 查询订单支付结果的返回结果。
 */
public class GetOrderPayResultState {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 业务结果代码（支付状态）
     */
    private int BisNo;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public int getBisNo() {
        return BisNo;
    }

    public void setBisNo(int bisNo) {
        this.BisNo = bisNo;
    }
}
