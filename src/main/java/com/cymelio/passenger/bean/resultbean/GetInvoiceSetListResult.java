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
     * 树内没有读取它任何字段的代码，所以这里没有字段。
     */
    public static class Ioes implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
