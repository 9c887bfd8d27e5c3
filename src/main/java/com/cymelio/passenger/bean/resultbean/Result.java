/*
 * Carries just the outcome of a call as an error code and a message. An instance whose setters
 * never ran reads as ErrNo 0, meaning no error, with a null Msg.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 只有错误代码和错误信息的通用返回结果；GetOpenedLineRoadResult、LineShiftsResult 等在此之上加各自的数据。
 */
public class Result {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 错误信息
     */
    private String Msg;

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
}
