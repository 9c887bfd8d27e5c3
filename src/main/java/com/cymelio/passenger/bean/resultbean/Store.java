/*
 * Describes one car-rental store as string fields plus a latitude and longitude pair, and each
 * member only reads or writes its own field. It implements Serializable, so the whole object can
 * be written out with Java serialization.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * 租车门店（取车/还车门店），由门店选择界面以 "item" 返回，原样转成 JSON 交给租车界面。
 */
public class Store implements Serializable {
    /**
     * Fixed at 1L so Java serialization does not derive the id from the class shape. Data written
     * earlier stays readable after fields are added, while changing this number makes that data
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String StoreId; // 门店编号
    private String StoreName; // 门店名称
    private String Address; // 门店地址
    /**
     * Unset coordinates read 0.0, which is a real point, so an absent location cannot be told
     * apart from one at 0,0.
     */
    private double Lat;
    private double Lng;
    private String CityCode; // 所在城市编码
    private String Phone; // 门店电话
    private String OpenTime; // 营业时间

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        this.StoreId = storeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        this.StoreName = storeName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        this.Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        this.Lng = lng;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        this.CityCode = cityCode;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        this.OpenTime = openTime;
    }
}
