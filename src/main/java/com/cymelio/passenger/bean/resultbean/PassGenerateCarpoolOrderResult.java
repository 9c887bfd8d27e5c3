/*
 * Holds the reply to creating a carpool order: ErrNo, Msg and the new order id.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 乘客生成城际拼车订单的返回结果。
 */
public class PassGenerateCarpoolOrderResult {
    /**
     * 错误代码 0=没有错误 241=token 失效
     */
    private int ErrNo;
    /**
     * 错误信息
     */
    private String Msg;
    /**
     * 订单编号
     */
    private String OId;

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
     * OId is null unless set, so check ErrNo and null before using it to look the order up.
     */
    public String getOId() {
        return OId;
    }

    public void setOId(String oId) {
        this.OId = oId;
    }
}
