/*
 * Holds ErrNo, Msg and Token from a reply; an unset instance has ErrNo 0 with null Msg and Token,
 * so ErrNo 0 alone does not prove a Token is present, and replies carrying only ErrNo and Msg
 * leave Token null.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 登录（以及只回 ErrNo/Msg 的各个提交请求）的返回结果。登录成功时 Token 为本次登录的令牌。
 */
public class LoginInfoResult {
    /**
     * 错误代码 0=没有错误 3=验证失败 240=手机号被禁用
     */
    private int ErrNo;
    /**
     * 错误信息/提示信息
     */
    private String Msg;
    /**
     * 登录令牌
     */
    private String Token;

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

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }
}
