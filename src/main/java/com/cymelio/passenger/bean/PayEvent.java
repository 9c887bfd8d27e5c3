/*
 * Two independent payment-result values; setting one never changes the other.
 */
package com.cymelio.passenger.bean;

/**
 * 支付结果事件
 */
public class PayEvent {

    /**
     * Unset, code is 0, the same value the field comment gives for success.
     */
    private int code; // 支付结果码，0 成功
    private boolean pay; // 是否已支付

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }
}
