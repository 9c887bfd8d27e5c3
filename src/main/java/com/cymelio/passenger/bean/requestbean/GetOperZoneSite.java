/*
 * Stores a zone and site lookup request (session fields, cityCode, zoneId and siteId), each
 * written by a plain setter and returned by a plain getter.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 村村通的片区和站点（GetOperZoneSite）：cityCode 所在城市的片区；zoneId 不为 0 时只要这个片区，
 * 并去掉 siteId 这个站点（选终点时不能再选起点）。
 */
public class GetOperZoneSite extends BaseRequestBean {
    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String cityCode; // 城市编码
    /**
     * zoneId and siteId default to 0 when their setters are never called, so leaving them unset
     * holds 0 rather than an absent value.
     */
    private int zoneId; // 片区
    /**
     * Nothing here links siteId to zoneId or checks that the site belongs to the zone.
     */
    private int siteId; // 起点站点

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

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
}
