/*
 * Serializable holder for one payment page address; serialVersionUID is fixed at 1 so the stream
 * identity does not change with recompiles, and the address is null until set.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * H5 支付参数（GetOrderH5ParamResult.PayParam），Mweb_url 为支付页面地址。
 */
public class H5PayParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 支付跳转地址
     */
    private String Mweb_url;

    public String getMweb_url() {
        return Mweb_url;
    }

    public void setMweb_url(String mweb_url) {
        this.Mweb_url = mweb_url;
    }
}
