/*
 * Holds one city's lease-store reply: an error number, a message and a list of Store entries. The
 * class never sorts Stores, so the list keeps exactly the order it was set with, and any
 * re-sorting by a caller replaces that order.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 一个城市的租车门店（GetLeaseStores），离请求位置近的在前。
 */
public class GetLeaseStoresResult {
    private int ErrNo;
    private String Msg;
    private List<Store> Stores;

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

    public List<Store> getStores() {
        return Stores;
    }

    public void setStores(List<Store> stores) {
        this.Stores = stores;
    }
}
