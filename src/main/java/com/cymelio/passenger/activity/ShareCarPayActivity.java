/*
 * Reuses the inter-city payment screen for a ride order: readOrder copies the "order" extra's
 * fields into the parent's state and returns false when the extra or its orderinfo is missing.
 */
package com.cymelio.passenger.activity;

import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.telnetro.android.utils.StringUtil;

/**
 * 顺风车支付：ShareCarPassMapActivity 在到达后以 "order"（PassGetRideOrderInfoResult）打开，
 * 与城际拼车支付同一界面和流程，付清后以 RESULT_OK 返回。
 */
public class ShareCarPayActivity extends InterCityPayActivity {

    @Override
    protected boolean readOrder() {
        PassGetRideOrderInfoResult result = (PassGetRideOrderInfoResult) getIntent().getSerializableExtra("order");
        if (result == null || result.getOrderinfo() == null) {
            return false;
        }
        PassGetRideOrderInfoResult.OrderinfoBean order = result.getOrderinfo();
        oid = order.getOId();
        // Always 4 here, whatever the order holds.
        bistype = 4;
        driverPhone = order.getDPhone();
        // An empty payExp falls back to the payable amount.
        payExp = StringUtil.isEmptyString(order.getPayExp()) ? order.getPayAble() : order.getPayExp();
        showDriver(order.getDriverName(), order.getCard(), order.getCarBrand(), order.getHeaDurl());
        showFee(order.getExpenses(), order.getBenExp());
        return true;
    }
}
