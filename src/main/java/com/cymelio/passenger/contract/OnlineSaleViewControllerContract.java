/*
 * Pairs a Presenter that asks for an order's payment parameters with a View that gets either the
 * raw JSON reply or, on failure, the RequestCode of the failed request.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.constant.RequestCode;

/**
 * 线上售票：取售票页订单的支付参数
 */
public class OnlineSaleViewControllerContract {

    public interface Presenter {
        /**
         * @function 获取支付参数
         */
        void loadGetPayParams(GetOrderPayParam getOrderPayParam);
    }

    public interface View {
        /**
         * 支付参数的原始 JSON（按订单的支付方式解析）
         */
        void getPayParamsResult(String json);

        void showLoadFailMsg(RequestCode requestCode);
    }
}
