/*
 * Holds the server's answer after coupons are applied: an error number and a nested ExpInfo with
 * the payable amounts and explanatory texts. Both classes implement Serializable. Java
 * serialization needs this for every non-transient field, so writing the outer object works only
 * while ExpInfo stays Serializable too.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * 订单使用优惠券后的费用（选券页面放在 Intent 里返回）
 */
public class OrderUseCuponsResult implements Serializable {

    private int ErrNo; // 错误码，0 成功
    /**
     * The field shares its name with the nested type; in this declaration the first ExpInfo is the
     * type and the second the field. It is null until setExpInfo is called.
     */
    private ExpInfo ExpInfo; // 费用信息

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public ExpInfo getExpInfo() {
        return ExpInfo;
    }

    public void setExpInfo(ExpInfo ExpInfo) {
        this.ExpInfo = ExpInfo;
    }

    /**
     * 费用信息
     */
    public static class ExpInfo implements Serializable {

        /**
         * ExpInfo is static, so it holds no reference to an outer result and can be built alone
         * with new OrderUseCuponsResult.ExpInfo(). Amounts are Strings and are returned exactly as
         * set, with no arithmetic here.
         */
        private String PayExp; // 优惠后应付金额
        private String Payable; // 应付金额
        private String BenExp; // 行业卫士费用
        private String BenText; // 行业卫士费用说明
        private String CuponExp; // 优惠券说明

        public String getPayExp() {
            return PayExp;
        }

        public void setPayExp(String PayExp) {
            this.PayExp = PayExp;
        }

        public String getPayable() {
            return Payable;
        }

        public void setPayable(String Payable) {
            this.Payable = Payable;
        }

        public String getBenExp() {
            return BenExp;
        }

        public void setBenExp(String BenExp) {
            this.BenExp = BenExp;
        }

        public String getBenText() {
            return BenText;
        }

        public void setBenText(String BenText) {
            this.BenText = BenText;
        }

        public String getCuponExp() {
            return CuponExp;
        }

        public void setCuponExp(String CuponExp) {
            this.CuponExp = CuponExp;
        }
    }
}
