/*
 * Turns an order-type number into its display name through a single static switch over string
 * resources; the class cannot be instantiated.
 */
package com.cymelio.passenger.constant;

import android.content.Context;

import com.cymelio.passenger.R;

/**
 * 订单类型（oType）：1 实时，2 预约，4 半日包车，5 全日包车，12 租车，99 电话预约。
 */
public class OrderType {

    private OrderType() {
    }

    /**
     * 订单类型的名称；未知类型为空串。
     */
    public static String getOrderTypeName(Context context, int oType) {
        // Unlisted types, such as 3, return an empty string rather than null, so the result can be
        // shown directly.
        switch (oType) {
            case 1:
                return context.getString(R.string.ordertype_1);
            case 2:
                return context.getString(R.string.ordertype_2);
            case 4:
                return context.getString(R.string.ordertype_4);
            case 5:
                return context.getString(R.string.ordertype_5);
            case 12:
                return context.getString(R.string.ordertype_12);
            case 99:
                return context.getString(R.string.ordertype_99);
            default:
                return "";
        }
    }
}
