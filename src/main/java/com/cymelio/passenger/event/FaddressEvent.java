/*
 * Groups addresses into one home slot, one company slot and a list for the rest.
 * MainPresenterImpl.postFavoriteAddress fills all three from a server reply and then posts the
 * event. Every field starts as null until set, so a reader of an event that was never filled gets
 * null rather than an empty list.
 */
package com.cymelio.passenger.event;

import com.cymelio.passenger.bean.requestbean.FAddressResult;

import java.util.List;

/**
 * 常用地址（家、公司、收藏），以粘性事件发出；登出时发出一个空的。
 */
public class FaddressEvent {
    private FAddressResult.FAddress home;
    private FAddressResult.FAddress company;
    private List<FAddressResult.FAddress> lstFavorite;

    public FAddressResult.FAddress getHome() {
        return home;
    }

    public void setHome(FAddressResult.FAddress home) {
        this.home = home;
    }

    public FAddressResult.FAddress getCompany() {
        return company;
    }

    public void setCompany(FAddressResult.FAddress company) {
        this.company = company;
    }

    public List<FAddressResult.FAddress> getLstFavorite() {
        return lstFavorite;
    }

    public void setLstFavorite(List<FAddressResult.FAddress> lstFavorite) {
        this.lstFavorite = lstFavorite;
    }
}
