/*
 * Holds the reply to a phone-registration check as three ints: an error code and two 0/1 flags,
 * one for registration and one for password. All three read 0 until set.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 检查手机号是否已注册的返回结果。ErrNo 为 0 时 IsReg、IsSetpwd 才有意义。
 */
public class CheckPhoneResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 是否已注册 1=已注册 0=未注册
     */
    private int IsReg;
    /**
     * 是否已设置密码 0=未设置 1=已设置
     */
    private int IsSetpwd;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public int getIsReg() {
        return IsReg;
    }

    public void setIsReg(int isReg) {
        this.IsReg = isReg;
    }

    /**
     * Reads 0, meaning not set, when the reply omits it.
     */
    public int getIsSetpwd() {
        return IsSetpwd;
    }

    public void setIsSetpwd(int isSetpwd) {
        this.IsSetpwd = isSetpwd;
    }
}
