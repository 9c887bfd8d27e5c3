/*
 * Holds the lease-estimate reply: an error number and a message, plus the rental length in days,
 * the rent, the extra service fee and the deposit. All of these are plain values with getters and
 * setters.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 租车预估（GetLeaseEstimateInfo）：租期天数、租金、附加服务费和押金。
 */
public class GetLeaseEstimateInfoResult {
    private int ErrNo;
    private String Msg;
    private int Days; // 租期（天）
    /**
     * Amount already includes the add-on services, so ServiceFee is a breakdown of part of it. For
     * example, Amount 500 with ServiceFee 80 means 420 of rent and 80 of services, and adding the
     * two again would count the fee twice.
     */
    private double Amount; // 应付租金（含附加服务）
    private double ServiceFee; // 送取车、带驾费用
    /**
     * Deposit is its own field and is not described as part of Amount.
     */
    private double Deposit; // 押金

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

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        this.Days = days;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }

    public double getServiceFee() {
        return ServiceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.ServiceFee = serviceFee;
    }

    public double getDeposit() {
        return Deposit;
    }

    public void setDeposit(double deposit) {
        this.Deposit = deposit;
    }
}
