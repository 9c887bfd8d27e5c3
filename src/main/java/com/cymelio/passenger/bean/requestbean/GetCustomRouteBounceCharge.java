/*
 * Request for the refund fee on a custom-route order's unchecked tickets, identified only by oid
 * alongside the shared identity, signature and location fields. No ticket count or ticket IDs are
 * carried. Accessors store and return values unchanged.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 查询自定义路线订单未检车票的退票手续费
 */
public class GetCustomRouteBounceCharge extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String speed; // 速度
    /**
     * direction and the coordinates are primitives, so they read 0 until set.
     */
    private int direction; // 方向
    private double lat; // 当前纬度
    private double lng; // 当前经度
    private String address; // 当前地址
    /**
     * Lowercase oid, giving getOid and setOid as in the cancel-fee and order-detail requests;
     * unset it is null.
     */
    private String oid; // 订单号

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

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
