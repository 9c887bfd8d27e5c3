/*
 * Answers whether cancelling an order costs money: an error code, a message, a pay flag and the
 * text to show when payment is due.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 取消订单前查询取消费用的返回结果。
 */
public class GetCancelFeeResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 错误信息
     */
    private String Msg;
    /**
     * 1=取消需要支付费用 0=不需要
     */
    private int PayFlag;
    /**
     * 需要支付时的提示文字
     */
    private String PayTip;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    /**
     * PayFlag is a plain int, so any value other than 1 is not the pay case; a flag that was never
     * set reads 0.
     */
    public int getPayFlag() {
        return PayFlag;
    }

    public void setPayFlag(int payFlag) {
        this.PayFlag = payFlag;
    }

    public String getPayTip() {
        return PayTip;
    }

    public void setPayTip(String payTip) {
        this.PayTip = payTip;
    }
}
