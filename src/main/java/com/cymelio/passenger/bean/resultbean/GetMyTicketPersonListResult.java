/*
 * Holds the frequent-passenger reply: an error number and a list of Psgers. Psgers is the same
 * type the request beans use, so an entry read here is already of the type a request expects.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;
import com.cymelio.passenger.bean.requestbean.Psgers;

/**
 * 我的常用乘车人列表。
 */
public class GetMyTicketPersonListResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 乘车人列表，没有时为 null
     */
    private List<Psgers> Psgers;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<Psgers> getPsgers() {
        return Psgers;
    }

    public void setPsgers(List<Psgers> psgers) {
        this.Psgers = psgers;
    }
}
