/*
 * Holds the reply that lists saved invoice titles: an error number and a list of Ioes. Each Ioes
 * bundles a title, a receiving email, a taxpayer number, a registered address and phone, a bank
 * and an account. Nothing here has logic, and Ioes exposes getters only.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 发票设置（发票抬头）列表。选中的一条 Ioes 以粘性事件发出，并以 "ioes" 存入 SharedPreferences。
 */
public class GetInvoiceSetListResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 发票设置列表，没有时为 null
     */
    private List<Ioes> Ioes;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<Ioes> getIoes() {
        return Ioes;
    }

    public void setIoes(List<Ioes> ioes) {
        this.Ioes = ioes;
    }

    /**
     * 一个保存的发票抬头
     */
    public static class Ioes implements Serializable {
        /**
         * Fixed at 1 so a stored Ioes still reads back after the class changes. Fields added later
         * come back as null from older data instead of failing.
         */
        private static final long serialVersionUID = 1L;
        private String IoId; // 抬头ID
        private String Title; // 抬头
        private String Email; // 接收邮箱
        /**
         * The taxpayer number, phone and account are kept as text so leading zeros and letters
         * survive.
         */
        private String Taxpayer; // 纳税人识别号
        private String Rgrads; // 注册地址
        private String Rgrtel; // 注册电话
        private String Bank; // 开户银行
        private String Account; // 银行账号

        public String getIoId() {
            return IoId;
        }

        public String getTitle() {
            return Title;
        }

        public String getEmail() {
            return Email;
        }

        public String getTaxpayer() {
            return Taxpayer;
        }

        public String getRgrads() {
            return Rgrads;
        }

        public String getRgrtel() {
            return Rgrtel;
        }

        public String getBank() {
            return Bank;
        }

        public String getAccount() {
            return Account;
        }
    }
}
