/*
 * Carries login data both ways: device, network and location details plus a password or a check
 * code form the request, and the token is stored on the same object afterwards. It implements
 * Serializable with a fixed serialVersionUID, and every field, token and password text included,
 * is part of the serialized form. All fields are plain values behind getters and setters with no
 * checks.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * 登录信息：登录时作为请求提交，登录成功后写入 Token，以 "LOGINFO" 存入 SharedPreferences，
 * 并以粘性事件发出，界面之间经 Bundle 传递（putSerializable("loginfo", ...)）。
 */
public class LoginInfo implements Serializable {
    /**
     * Keeping this at 1 lets a stored instance be read back after fields are added; the new fields
     * come back as null or 0.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    private String Phone;
    /**
     * 登录令牌（登录成功后由 LoginInfoResult 填入）
     */
    private String Token;
    /**
     * 密码（AES 加密后的密文，验证码登录时为空）
     */
    private String Password;
    /**
     * 短信验证码（密码登录时为空）
     */
    private String CheckCode;
    /**
     * 纬度
     */
    private double Lat;
    /**
     * 经度
     */
    private double Lng;
    /**
     * 地址
     */
    private String Address;
    /**
     * App 版本
     */
    private String AppVersion;
    /**
     * 系统版本
     */
    private String Os;
    /**
     * 手机型号
     */
    private String Brand;
    /**
     * 设备唯一标识
     */
    private String Uuid;
    private String Imei;
    private String Imsi;
    /**
     * MAC 地址
     */
    private String Mac;
    /**
     * 网络类型
     */
    private String NetworkType;
    /**
     * 地图类型
     */
    private String MapType;
    /**
     * 客户端类型 2=乘客端
     */
    private String Model;
    /**
     * 运营商代码
     */
    private String OptCode;
    /**
     * 请求时间(UTC)
     */
    private String Time;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    /**
     * Null in a new instance; only setToken fills it, so a request built before login carries no
     * token.
     */
    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    /**
     * Password and CheckCode are both plain strings; this class does not choose the login mode,
     * the caller does by which one it fills.
     */
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        this.CheckCode = checkCode;
    }

    /**
     * Lat and Lng default to 0.0, so an instance never given a location reports the point 0,0
     * rather than an absent value.
     */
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }

    public String getOs() {
        return Os;
    }

    public void setOs(String os) {
        this.Os = os;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        this.Brand = brand;
    }

    public String getUuid() {
        return Uuid;
    }

    public void setUuid(String uuid) {
        this.Uuid = uuid;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        this.Imei = imei;
    }

    public String getImsi() {
        return Imsi;
    }

    public void setImsi(String imsi) {
        this.Imsi = imsi;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        this.Mac = mac;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    public void setNetworkType(String networkType) {
        this.NetworkType = networkType;
    }

    public String getMapType() {
        return MapType;
    }

    public void setMapType(String mapType) {
        this.MapType = mapType;
    }

    /**
     * Model is a String, so the passenger client value is the text "2", not the number 2.
     */
    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public String getOptCode() {
        return OptCode;
    }

    public void setOptCode(String optCode) {
        this.OptCode = optCode;
    }

    /**
     * Time is text; nothing here formats it, so the caller must produce the UTC string before
     * sending.
     */
    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }
}
