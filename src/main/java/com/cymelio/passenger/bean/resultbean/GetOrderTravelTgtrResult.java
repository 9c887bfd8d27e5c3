/*
 * Holds the companions of an order: an error number and a list of Tgtrs. The list is declared as
 * List, which is not itself Serializable, so passing it whole needs a Serializable implementation
 * such as ArrayList, and each Tgtrs element must be Serializable too.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的同行人列表，Tgtrs 以 Serializable 列表经 Bundle 传给 TgtActivity。
 */
public class GetOrderTravelTgtrResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 同行人列表，没有时为 null
     */
    private List<Tgtrs> Tgtrs;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<Tgtrs> getTgtrs() {
        return Tgtrs;
    }

    public void setTgtrs(List<Tgtrs> tgtrs) {
        this.Tgtrs = tgtrs;
    }
}
