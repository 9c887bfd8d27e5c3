/*
 * Wraps one GetOrderWxPayParamResult.PayParam under data, reusing that type rather than its own;
 * data is null until set.
 */
package com.cymelio.passenger.bean.onlinesalebean;

import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;

/**
 * 网页传来的微信支付参数
 */
public class PayParams {

    private GetOrderWxPayParamResult.PayParam data; // 微信支付参数

    public GetOrderWxPayParamResult.PayParam getData() {
        return data;
    }

    public void setData(GetOrderWxPayParamResult.PayParam data) {
        this.data = data;
    }
}
