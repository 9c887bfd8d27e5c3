/*
 * Holds the reply to a companion-invite check as an error code, a message and a result code, each
 * with a getter and setter.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 检查同行人是否可以邀请的返回结果，ErrNo 为 0 时看 Result。
 */
public class CheckTravelTgtrLegalResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 错误信息/提示信息
     */
    private String Msg;
    /**
     * 检查结果 0=可以邀请 其他=不可以（提示 Msg）
     */
    private int Result;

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
     * Defaults to 0, the value for allowing an invite, if the reply omits the field.
     */
    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        this.Result = result;
    }
}
