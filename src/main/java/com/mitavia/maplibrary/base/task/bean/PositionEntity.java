/*
 * Serializable bean for one position, filled by location, geocoding and search code and read back
 * by callers. GoogleLocationTask fills the coordinates, time, provider, accuracy, altitude, speed,
 * bearing and, when geocoding succeeds, city, district, address, longAddress and snippet; the code
 * shown only carries the other fields. Each field has a plain getter and setter with no checks.
 * latitue and longitude are also public, so a direct write and a setter call change the same
 * value.
 */
package com.mitavia.maplibrary.base.task.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 一个位置：坐标、地址、所在城市区县，以及定位得到的精度、速度等。
 * latitue / longitude 是公开字段，调用方直接读写。
 */
public class PositionEntity implements Serializable {
    /**
     * The name is spelled latitue, and GoogleLocationTask writes it directly, so renaming the
     * field also breaks those direct writes.
     */
    public double latitue;
    public double longitude;
    /**
     * 地点名称（短地址）
     */
    private String address;
    /**
     * 区域描述（城市 + 区县 + 街道）
     */
    private String snippet;
    /**
     * 完整地址
     */
    private String longAddress;
    private String city;
    private String cityCode;
    private String adCode;
    private String district;
    /**
     * setTime keeps the given Date object and getTime returns that same object, so changing it
     * later changes this entity too.
     */
    private Date time;
    private String provider;
    private float accuracy;
    private double altitude;
    /**
     * 速度（节）
     */
    private double speed;
    private float bearing;
    /**
     * 区域编码（村村通订单用）
     */
    private String areaCode;
    /**
     * 村村通：运营区、起点站点、终点站点
     */
    private int zoneId;
    private int sSiteId;
    private int dSiteId;

    /**
     * Every field starts as null, 0 or 0.0; callers fill them in through the setters or the public
     * fields.
     */
    public PositionEntity() {
    }

    /**
     * The latitude parameter goes into latitue. Time, codes, motion values and the site ids stay
     * unset.
     */
    public PositionEntity(double latitude, double longitude, String address, String city) {
        this.latitue = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getLongAddress() {
        return longAddress;
    }

    public void setLongAddress(String longAddress) {
        this.longAddress = longAddress;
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

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * Values set by GoogleLocationTask are in knots; for example, 10 m/s is stored as 19.44.
     */
    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * The bean-style names getSSiteId and setSSiteId access the field sSiteId.
     */
    public int getSSiteId() {
        return sSiteId;
    }

    public void setSSiteId(int sSiteId) {
        this.sSiteId = sSiteId;
    }

    public int getDSiteId() {
        return dSiteId;
    }

    public void setDSiteId(int dSiteId) {
        this.dSiteId = dSiteId;
    }
}
