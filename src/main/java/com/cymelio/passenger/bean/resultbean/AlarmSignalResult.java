/*
 * Holds an alarm request's reply as an error code and a message string; ErrNo reads 0 and Msg null
 * until set.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 一键报警的返回结果。
 */
public class AlarmSignalResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 错误信息/提示信息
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
