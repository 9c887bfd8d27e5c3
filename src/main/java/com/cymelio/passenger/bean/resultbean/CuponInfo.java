/*
 * Holds coupon details attached to an order: display text for the discount, the used coupon
 * numbers, the count of selectable coupons and a flag. It is Serializable, so it can travel with
 * the order objects that hold it.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * 订单上的优惠券信息（GetOrderInfoResult.OrderInfo、GetLeaseOrderInfo.OrderInfo、PassGetCarpoolOrderInfoResult 共用）。
 */
public class CuponInfo implements Serializable {
    /**
     * An explicit value, so adding or changing fields does not alter the serialization identifier
     * automatically.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 优惠金额的显示文字
     */
    private String Amotext;
    /**
     * 已使用的优惠券编号
     */
    private String[] Cupons;
    /**
     * 可选用的优惠券张数
     */
    private int Sum;
    /**
     * 0=没有可用的优惠券
     */
    private int Flag;

    public String getAmotext() {
        return Amotext;
    }

    public void setAmotext(String amotext) {
        this.Amotext = amotext;
    }

    /**
     * Returns the array itself, not a copy, so changes to its elements affect this object; null
     * until set.
     */
    public String[] getCupons() {
        return Cupons;
    }

    public void setCupons(String[] cupons) {
        this.Cupons = cupons;
    }

    public int getSum() {
        return Sum;
    }

    public void setSum(int sum) {
        this.Sum = sum;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        this.Flag = flag;
    }
}
