/*
 * Holds the parameters for an express-line bus request. These are the caller's phone, token,
 * signature and time, plus the city code, the boarding point with its coordinates, the chosen
 * route, the departure time, the number of riders and the estimated fare. Any field not filled
 * keeps its default: null for strings, 0 for ucNum and 0.0 for the coordinates and amount.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 快线下单（GenerateExpressBusOrder）和查询线路（GetExpressRoutes，只用到城市和位置）。
 */
public class GenerateExpressBusOrder extends BaseRequestBean {
    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String cityCode; // 城市编码
    /**
     * The boarding point is the only location carried here; unlike most request beans in this
     * package, there are no current speed, heading or position fields.
     */
    private double slat; // 上车点纬度
    private double slng; // 上车点经度
    private String srcadr; // 上车点
    /**
     * The route id is a String here, whereas GenerateBusOrder uses an int route id.
     */
    private String routeId; // 线路
    /**
     * The departure time is plain text in UTC; this class does not fix its layout or check that it
     * lies in the future.
     */
    private String ucTime; // 出发时间 UTC
    /**
     * An unset rider count stays 0.
     */
    private int ucNum; // 人数
    /**
     * The estimate is held as a double, so an amount such as 12.5 is stored with binary
     * floating-point rounding.
     */
    private double amount; // 预估金额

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

    public double getSlat() {
        return slat;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public double getSlng() {
        return slng;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public String getSrcadr() {
        return srcadr;
    }

    public void setSrcadr(String srcadr) {
        this.srcadr = srcadr;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getUcTime() {
        return ucTime;
    }

    public void setUcTime(String ucTime) {
        this.ucTime = ucTime;
    }

    public int getUcNum() {
        return ucNum;
    }

    public void setUcNum(int ucNum) {
        this.ucNum = ucNum;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
