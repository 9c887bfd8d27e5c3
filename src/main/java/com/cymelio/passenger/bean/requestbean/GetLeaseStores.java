/*
 * Bundles a store lookup request: session fields, cityCode, the current lat and lng, and a
 * keyword, each behind a plain getter and setter.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 查询一个城市的租车门店：按到 lat、lng 的距离排序，keyword 不为空时只要名称或地址含有它的门店。
 */
public class GetLeaseStores extends BaseRequestBean {
    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String cityCode; // 城市编码
    /**
     * The class itself neither sorts nor filters; these coordinates are only stored, and they read
     * 0.0 until set.
     */
    private double lat; // 当前纬度
    private double lng; // 当前经度
    /**
     * keyword stays null until set, and the setter passes null or an empty string through
     * unchanged, so any difference between the two is left to whatever reads it.
     */
    private String keyword; // 搜索词

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
