/*
 * Holds a carpool fare estimate: an error code, a message, a trip mileage and one ChargesBean per
 * pricing mode. Each ChargesBean pairs an SFlag with an amount and a note; picking the price for
 * the chosen mode means walking Charges for the matching SFlag.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 城际拼车预估费用。Charges 中 SFlag=0 为包车（不拼）价格，其他为拼车价格。
 */
public class PassGetCarpoolEstimateInfoResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 错误信息
     */
    private String Msg;
    /**
     * 里程
     */
    private double Mileage;
    /**
     * 各方式的费用，没有时为 null
     */
    private List<ChargesBean> Charges;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public double getMileage() {
        return Mileage;
    }

    public void setMileage(double mileage) {
        this.Mileage = mileage;
    }

    /**
     * Example: entries SFlag 0 at 120.0 and SFlag 1 at 60.0 give 120.0 for a private trip and 60.0
     * for a shared one; the list is null when absent.
     */
    public List<ChargesBean> getCharges() {
        return Charges;
    }

    public void setCharges(List<ChargesBean> charges) {
        this.Charges = charges;
    }

    public static class ChargesBean {
        /**
         * 0=不拼车 1=拼车
         */
        private int SFlag;
        /**
         * 费用
         */
        private double Amount;
        /**
         * 费用说明
         */
        private String Amttip;

        public int getSFlag() {
            return SFlag;
        }

        public void setSFlag(int sFlag) {
            this.SFlag = sFlag;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            this.Amount = amount;
        }

        public String getAmttip() {
            return Amttip;
        }

        public void setAmttip(String amttip) {
            this.Amttip = amttip;
        }
    }
}
