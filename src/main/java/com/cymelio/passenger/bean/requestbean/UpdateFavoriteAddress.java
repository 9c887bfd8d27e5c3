/*
 * Carries an edit of a saved address. It holds the caller's phone, token, signature, request time
 * and current position, plus the saved address's ID, coordinates, name, description and area code.
 * It adds private fields with plain getter and setter pairs to BaseRequestBean and checks nothing.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 修改常用地址
 */
public class UpdateFavoriteAddress extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String speed; // 速度
    private int direction; // 方向
    /**
     * lat and lng are the device's current position; the edited address's own coordinates go in
     * aLat and aLng, so the two pairs must not be swapped.
     */
    private double lat; // 当前纬度
    private double lng; // 当前经度
    private String address; // 当前地址
    /**
     * A String, matching the type of the AId that AddFavoriteAddressResult returns.
     */
    private String aid; // 地址ID
    /**
     * Reads 0.0 if unset, so an unset pair sends the real point (0, 0) rather than marking it
     * missing.
     */
    private double aLat; // 地址纬度
    private double aLng; // 地址经度
    private String aName; // 地址名称
    private String aDesc; // 地址描述
    /**
     * Held as text, so leading zeros and any other format reach the receiver untouched.
     */
    private String adcode; // 区域编码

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

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * The accessors keep the lower-case a after get/set (getaLat, setaName and the rest) so that
     * they match the field names exactly.
     */
    public double getaLat() {
        return aLat;
    }

    public void setaLat(double aLat) {
        this.aLat = aLat;
    }

    public double getaLng() {
        return aLng;
    }

    public void setaLng(double aLng) {
        this.aLng = aLng;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String getaDesc() {
        return aDesc;
    }

    public void setaDesc(String aDesc) {
        this.aDesc = aDesc;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
