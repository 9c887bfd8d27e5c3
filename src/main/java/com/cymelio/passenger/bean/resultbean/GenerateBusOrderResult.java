/*
 * Holds a bus ticket purchase reply: an error code, a message, an order number and an amount, with
 * plain accessors.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 班车购票结果
 */
public class GenerateBusOrderResult {
    private int ErrNo; // 0 成功
    private String Msg;
    private String OId; // 订单号
    private double Fee; // 金额

    public int getErrNo() {
        return ErrNo;
    }

    /**
     * The parameters share the field names, so the this. prefix is what makes each assignment
     * reach the field.
     */
    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    /**
     * A double, so an amount such as 0.1 is not held exactly; round it when formatting for
     * display.
     */
    public double getFee() {
        return Fee;
    }

    public void setFee(double Fee) {
        this.Fee = Fee;
    }

}
