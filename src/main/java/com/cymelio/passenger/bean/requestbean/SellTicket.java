/*
 * Holds one day's remaining-ticket count, a sellable flag and the date as text; it is Serializable
 * and only stores and returns values.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * 某日的班车余票
 */
public class SellTicket implements Serializable {

    private int RemainNum; // 余票数
    /**
     * An int, not a boolean; nothing here limits it to 0 and 1.
     */
    private int CanSell; // 是否可售
    private String Data; // 日期 yyyy-MM-dd

    public int getRemainNum() {
        return RemainNum;
    }

    public void setRemainNum(int RemainNum) {
        this.RemainNum = RemainNum;
    }

    public int getCanSell() {
        return CanSell;
    }

    public void setCanSell(int CanSell) {
        this.CanSell = CanSell;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
