/*
 * Four strings describing the app session, stored without checks; any may be null.
 */
package com.cymelio.passenger.bean.onlinesalebean;

/**
 * 传给线上售票网页的登录信息
 */
public class OnlineSaleLogin {

    private String version; // 应用版本
    private String phone; // 手机号
    private String token; // 登录令牌
    /**
     * A String, so the marker is the text "2" rather than the number 2.
     */
    private String model; // 2 表示 Android

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
