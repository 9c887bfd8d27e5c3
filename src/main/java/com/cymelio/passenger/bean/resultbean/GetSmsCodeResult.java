/*
 * Two plain fields filled by setters; before any set ErrNo is 0, which the class comment counts as
 * a successful send, and ErrMsg is null.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 获取短信验证码的返回结果。ErrNo 0=发送成功，240=手机号被禁用，其他为失败，ErrMsg 为服务器给出的提示。
 */
public class GetSmsCodeResult {
    /**
     * 错误代码 0=没有错误 240=手机号被禁用
     */
    private int ErrNo;
    /**
     * 错误信息（成功时也可能带提示）
     */
    private String ErrMsg;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        this.ErrMsg = errMsg;
    }
}
