/*
 * Holds a decoded coupon-list reply: an error code and a list of coupon entries, each a nested
 * static class of string fields. It does not extend the request base class.
 */
package com.cymelio.passenger.bean.requestbean;

import java.util.List;

/**
 * 优惠券列表结果
 */
public class GetCuponListResult {

    /**
     * Unset it is 0, the same value as success, so a fresh instance reads as successful.
     */
    private int ErrNo; // 错误码，0 成功
    /**
     * The field and the nested class share the name Cupons; the list is null until set, and the
     * getter returns the stored reference.
     */
    private List<Cupons> Cupons; // 优惠券

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public List<Cupons> getCupons() {
        return Cupons;
    }

    public void setCupons(List<Cupons> Cupons) {
        this.Cupons = Cupons;
    }

    /**
     * 一张优惠券
     */
    public static class Cupons {

        private String CId; // 优惠券ID
        private String Title; // 标题
        /**
         * Amount and Expdate are Strings, so parsing them into a number or a date is left to the
         * caller.
         */
        private String Amount; // 金额
        private String Desc; // 优惠说明
        private String Expdate; // 有效期

        public String getCId() {
            return CId;
        }

        public void setCId(String CId) {
            this.CId = CId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public String getExpdate() {
            return Expdate;
        }

        public void setExpdate(String Expdate) {
            this.Expdate = Expdate;
        }
    }
}
