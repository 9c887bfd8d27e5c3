/*
 * Holds the parameters for buying shuttle-bus tickets. The caller's identity, signature, time and
 * position come first, followed by the ticket choice: route id, up or down direction, trip id,
 * ride date, boarding and alighting stations, and number of tickets. Every field is reached only
 * through a plain getter and setter, so unset strings are null and unset numbers are 0.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 班车购票：某线路某班次某日的车票
 */
public class GenerateBusOrder extends BaseRequestBean {
    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    /**
     * These five uncommented fields hold the caller's current speed, heading and position, with
     * the same types as in the other request beans of this package.
     */
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;
    private int rid; // 线路ID
    /**
     * The direction of travel on the route is a plain int with no fixed set of values in this
     * class, and it is 0 when unset.
     */
    private int upDown; // 上下行
    private int sid; // 班次ID
    /**
     * The ride date is separate from the request time in time and holds only a day; it is stored
     * as given without parsing.
     */
    private String date; // 乘车日期 yyyy-MM-dd
    /**
     * Both stations are free text, and the class does not check that they differ or belong to the
     * chosen route.
     */
    private String upStation; // 上车站
    private String downStation; // 下车站
    /**
     * The number of tickets is an int that defaults to 0, so a request never given a count carries
     * 0 tickets.
     */
    private int count; // 张数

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUpStation() {
        return upStation;
    }

    public void setUpStation(String upStation) {
        this.upStation = upStation;
    }

    public String getDownStation() {
        return downStation;
    }

    public void setDownStation(String downStation) {
        this.downStation = downStation;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
