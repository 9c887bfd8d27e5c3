/*
 * Extends Result with the figures of a ticket refund: ticket count, fare total, handling charge
 * and refunded amount.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 退票手续费：可退车票张数、票款合计、手续费和实退金额（数字文本）。
 */
public class GetCustomRouteBounceChargeResult extends Result {
    /**
     * 可退车票张数
     */
    private int TkCount;
    /**
     * 票款合计
     */
    private String Amount;
    /**
     * 退票手续费
     */
    private String Charge;
    /**
     * 实退金额
     */
    private String RefundAmount;

    public int getTkCount() {
        return TkCount;
    }

    public void setTkCount(int tkCount) {
        this.TkCount = tkCount;
    }

    /**
     * Amount, Charge and RefundAmount are text, so they must be parsed before arithmetic or
     * comparison; compared as strings, "10.00" sorts before "9.50".
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getCharge() {
        return Charge;
    }

    public void setCharge(String charge) {
        this.Charge = charge;
    }

    public String getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.RefundAmount = refundAmount;
    }
}
