/*
 * Holds a coordinate pair plus city name and code, all stored as given.
 */
package com.cymelio.passenger.bean.onlinesalebean;

/**
 * 上报给线上售票网页的位置
 */
public class ReportPosition {

    /**
     * Unset coordinates stay 0.0, so a zero cannot be told apart from a real 0.0 reading.
     */
    private double latitue; // 纬度
    private double longitude; // 经度
    private String city; // 城市
    private String cityCode; // 城市编码

    public double getLatitue() {
        return latitue;
    }

    public void setLatitue(double latitue) {
        this.latitue = latitue;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
