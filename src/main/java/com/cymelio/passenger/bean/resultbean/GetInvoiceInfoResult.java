/*
 * Holds the reply carrying the electronic-invoice explanation text and its error number, with
 * getters only.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 电子发票说明
 */
public class GetInvoiceInfoResult {
    private int ErrNo; // 错误码，0 成功
    private String Info; // 说明文字

    public int getErrNo() {
        return ErrNo;
    }

    public String getInfo() {
        return Info;
    }
}
