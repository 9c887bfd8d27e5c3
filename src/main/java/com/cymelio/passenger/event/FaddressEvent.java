package com.cymelio.passenger.event;

import com.cymelio.passenger.bean.requestbean.FAddressResult;

import java.util.List;

/**
 * 常用地址（家、公司、常用地址列表），以 sticky 事件在首页、搜索页、常用地址页之间传递。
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
