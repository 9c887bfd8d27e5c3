/*
 * Holds the fields for a shuttle-bus remaining-ticket query. It carries the common identity, time
 * and position fields, a route ID, direction of travel, shift ID, month, a list of business types
 * and a second address field named addres. All accessors copy values or references straight
 * through, so the object carries exactly what the caller set and nothing is derived here.
 */
package com.cymelio.passenger.bean.requestbean;

import java.util.List;

/**
 * 查询班车余票
 */
public class GetResidualTicket extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String speed; // 速度
    private int direction; // 方向
    private double lat; // 当前纬度
    private double lng; // 当前经度
    private String address; // 当前地址
    /**
     * rid, upDown and sid are ints that stay 0 if their setters are not called.
     */
    private int rid; // 线路ID
    private int upDown; // 上下行
    private int sid; // 班次ID
    /**
     * A plain String; the yyyyMM shape is not checked, so a value in any other shape passes
     * through unchanged.
     */
    private String month; // 月份 yyyyMM
    /**
     * Null until setBisTypes is called; an empty list and a null list are both accepted as given.
     */
    private List<Integer> bisTypes; // 业务类型
    /**
     * Separate from address above: each has its own setter, so setting one leaves the other as it
     * was.
     */
    private String addres; // 地址（接口字段名即 addres）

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

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<Integer> getBisTypes() {
        return bisTypes;
    }

    public void setBisTypes(List<Integer> bisTypes) {
        // Keeps the caller's list object itself, not a copy, so changes the caller later makes to
        // that list are seen through getBisTypes.
        this.bisTypes = bisTypes;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }
}
