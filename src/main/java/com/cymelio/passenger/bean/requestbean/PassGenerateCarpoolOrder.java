/*
 * Gathers everything for placing a carpool order. This covers the common identity, time and
 * device-position fields, the operator code, map type, and order and business types. It also holds
 * the start and end points, each as area code, latitude, longitude and address text, and a
 * CarpoolInfo object. The accessors copy values in and out one field at a time, so the object is
 * only as complete as the setters the caller runs, and no field is derived from another.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 乘客拼车下单
 */
public class PassGenerateCarpoolOrder extends BaseRequestBean {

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
     * Lower-case optcode, matching GetPoints and GetRangeDriverInfo, so the accessors are
     * getOptcode and setOptcode.
     */
    private String optcode; // 运营商编码
    /**
     * Held as a String while otype and bistype are ints; each value is stored as given.
     */
    private String maptype; // 地图类型
    private int otype; // 订单类型
    private int bistype; // 业务类型
    private String sadcode; // 起点区域编码
    /**
     * Start and end coordinates are kept apart from the current lat and lng, so the trip start
     * need not be where the device is; each unset coordinate reads 0.0.
     */
    private double slat; // 起点纬度
    private double slng; // 起点经度
    /**
     * Address text is stored next to the area code and coordinates but is not tied to them;
     * changing slat or slng leaves srcadr unchanged.
     */
    private String srcadr; // 起点
    /**
     * Mirrors the start fields: dadcode, dlat, dlng and destadr describe the end point in the same
     * four parts.
     */
    private String dadcode; // 终点区域编码
    private double dlat; // 终点纬度
    private double dlng; // 终点经度
    private String destadr; // 终点
    /**
     * Null until setCarpoolInfo is called; the setter keeps the passed object itself, so later
     * changes to it are seen through getCarpoolInfo.
     */
    private CarpoolInfo carpoolInfo; // 拼车信息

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

    public String getOptcode() {
        return optcode;
    }

    public void setOptcode(String optcode) {
        this.optcode = optcode;
    }

    public String getMaptype() {
        return maptype;
    }

    public void setMaptype(String maptype) {
        this.maptype = maptype;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getBistype() {
        return bistype;
    }

    public void setBistype(int bistype) {
        this.bistype = bistype;
    }

    public String getSadcode() {
        return sadcode;
    }

    public void setSadcode(String sadcode) {
        this.sadcode = sadcode;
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

    public String getDadcode() {
        return dadcode;
    }

    public void setDadcode(String dadcode) {
        this.dadcode = dadcode;
    }

    public double getDlat() {
        return dlat;
    }

    public void setDlat(double dlat) {
        this.dlat = dlat;
    }

    public double getDlng() {
        return dlng;
    }

    public void setDlng(double dlng) {
        this.dlng = dlng;
    }

    public String getDestadr() {
        return destadr;
    }

    public void setDestadr(String destadr) {
        this.destadr = destadr;
    }

    public CarpoolInfo getCarpoolInfo() {
        return carpoolInfo;
    }

    public void setCarpoolInfo(CarpoolInfo carpoolInfo) {
        this.carpoolInfo = carpoolInfo;
    }
}
