/*
 * Holds the query fields for three shuttle lookups in one bean. Which of keyword, startStaId and
 * endStaId, or rid and upDown, carry meaning depends on the lookup, and the unused ones simply
 * stay null or 0. Unlike the sibling requests it has no speed, direction or address fields.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 班车（业务类型 20）的站点、线路和线路站点查询：GetBusStation（keyword 按名称搜站点，按到 lat、lng
 * 的距离排序）、GetBusRoute（从 startStaId 到 endStaId 的线路和班次）、GetBusRouteStation（rid、upDown 线路的站点）。
 */
public class GetBusStation extends BaseRequestBean {
    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    /**
     * The reference point for distance ordering in station search; unset it is 0.0, 0.0, not a
     * missing value.
     */
    private double lat; // 当前纬度
    private double lng; // 当前经度
    private String keyword; // 站点名称
    /**
     * Station IDs are Strings while rid is an int, so callers must pass station IDs as text.
     */
    private String startStaId; // 上车站
    private String endStaId; // 下车站
    private int rid; // 线路
    /**
     * The default 0 is neither 1 nor 2, so set this whenever rid is used.
     */
    private int upDown; // 1 上行，2 下行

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStartStaId() {
        return startStaId;
    }

    public void setStartStaId(String startStaId) {
        this.startStaId = startStaId;
    }

    public String getEndStaId() {
        return endStaId;
    }

    public void setEndStaId(String endStaId) {
        this.endStaId = endStaId;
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
}
