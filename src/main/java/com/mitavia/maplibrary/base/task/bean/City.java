/*
 * Serializable holder for one city. Every field is public and is also reached through a getter and
 * setter that read and write that same field, so both ways of access see one value. The
 * constructors set at most name and pinyi; the other strings stay null until set.
 */
package com.mitavia.maplibrary.base.task.bean;

import java.io.Serializable;

/**
 * 城市（字段公开，调用方也直接读 name / adcode）：名称、拼音 pinyi（城市列表按拼音排序分组）、城市编码、区域编码、所在区县和中心坐标
 */
public class City implements Serializable {
    public String name;
    public String pinyi;
    public String code;
    public String adcode;
    public String district;
    /**
     * lat and lng default to 0.0 when never set, so an unset value cannot be told apart from a
     * real zero.
     */
    public double lat;
    public double lng;

    public City() {
    }

    public City(String name) {
        this.name = name;
    }

    public City(String name, String pinyi) {
        this.name = name;
        this.pinyi = pinyi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyi() {
        return pinyi;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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
}
