/*
 * Carries the phone, token, signature, request time, order number and chosen coupon IDs for
 * applying coupons to an order. Only setters exist, each storing what it is given.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 订单使用优惠券
 */
public class OrderUseCupons extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String oId; // 订单号
    private java.util.List<String> cupons; // 选中的优惠券ID

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOId(String oId) {
        this.oId = oId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list are carried along;
     * null and an empty list are both stored as given.
     */
    public void setCupons(java.util.List<String> cupons) {
        this.cupons = cupons;
    }
}
