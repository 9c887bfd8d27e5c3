/*
 * Holds the invoice-history reply: an error number and the list of Invoices already issued. There
 * are no setters, so each field keeps its default (0 or null) unless something fills it directly.
 * Invoices is Serializable so one invoice can be stored or passed whole. It declares no
 * serialVersionUID, so the JVM derives one from the class shape, and adding or removing a field
 * changes that value.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 开票历史
 */
public class GetInvoiceHistoryListResult {
    private int ErrNo; // 错误码，0 成功
    private List<Invoices> Invoices; // 已开的发票，新的在前

    public int getErrNo() {
        return ErrNo;
    }

    public List<Invoices> getInvoices() {
        return Invoices;
    }

    /**
     * 一张发票
     */
    public static class Invoices implements Serializable {
        private String IId; // 发票申请号
        /**
         * Only 1 selects electronic, so an unset Itype reads as 0 and lands in the paper case.
         */
        private int Itype; // 1 电子发票，其他 纸质发票
        /**
         * Amount is text rather than a number, so any sum or comparison needs parsing first.
         */
        private String Amount; // 金额
        private String Title; // 抬头
        private String Email; // 接收邮箱
        private String Time; // 申请时间 UTC yyyy/MM/dd HH:mm:ss
        private String Status; // 状态

        public String getIId() {
            return IId;
        }

        public int getItype() {
            return Itype;
        }

        public String getAmount() {
            return Amount;
        }

        public String getTitle() {
            return Title;
        }

        public String getEmail() {
            return Email;
        }

        public String getTime() {
            return Time;
        }

        public String getStatus() {
            return Status;
        }
    }
}
