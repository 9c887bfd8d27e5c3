/*
 * Holds the reply carrying Alipay payment parameters: an error number, a message, a business
 * result code and the order string. ErrNo and BisNo are separate codes, so ErrNo can be 0 while
 * BisNo still reports a business outcome. PayParam stays null unless it is set.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 获取支付宝支付参数的返回结果，PayParam 为交给支付宝 SDK 的订单串。
 */
public class GetOrderAliPayParamResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 错误信息
     */
    private String Msg;
    /**
     * 业务结果代码
     */
    private int BisNo;
    /**
     * 支付参数
     */
    private String PayParam;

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

    public int getBisNo() {
        return BisNo;
    }

    public void setBisNo(int bisNo) {
        this.BisNo = bisNo;
    }

    public String getPayParam() {
        return PayParam;
    }

    public void setPayParam(String payParam) {
        this.PayParam = payParam;
    }
}
