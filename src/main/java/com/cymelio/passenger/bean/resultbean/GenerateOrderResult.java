/*
 * Holds the reply to placing an order: an error code, a message, an order number, a creation time
 * and an approval flag, each with a getter and setter. Nothing is derived.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 下单的返回结果。ErrNo 为 0 时 OId、CreateTime 有效，IsApv 表示是否需要审批。
 */
public class GenerateOrderResult {
    /**
     * 错误代码 0=没有错误 4=需要确认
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
    /**
     * 订单创建时间
     */
    private String CreateTime;
    /**
     * 0=不需要审批 1=需要审批
     */
    private int IsApv;

    /**
     * Code 4 is listed beside 0, so callers cannot treat every non-zero code as a plain failure.
     */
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

    public String getOId() {
        return OId;
    }

    public void setOId(String oId) {
        this.OId = oId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    /**
     * Reads 0, meaning no approval, if the reply omits the field.
     */
    public int getIsApv() {
        return IsApv;
    }

    public void setIsApv(int isApv) {
        this.IsApv = isApv;
    }
}
