/*
 * Holds the parameters for one request that calls several business and car types at once. It
 * shares the identity, position, time and route fields of a single order, but replaces the single
 * business type and car type with a list of pairs. It has no passenger count, zone or site ids,
 * trip reason or companions. The fields are set through unchecked accessors and are not
 * cross-checked.
 */
package com.cymelio.passenger.bean.requestbean;

import java.util.List;

/**
 * 同步呼叫下单（一次呼叫多种业务/车型）
 */
public class GenerateSyncCallOrder extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String speed; // 速度
    private int direction; // 方向
    private double lat; // 当前纬度
    private double lng; // 当前经度
    private String address; // 当前地址
    private String mapType; // 地图类型
    /**
     * The accessor names getoType and getoTime keep the lowercase letter after get, as in
     * GenerateOrder, so the derived property names stay oType and oTime.
     */
    private int oType; // 订单类型
    private String oTime; // 用车时间
    /**
     * The area code of the starting point is kept as text, apart from the slat/slng coordinates.
     */
    private String sadcode; // 起点区域编码
    private double slat; // 起点纬度
    private double slng; // 起点经度
    private String srcAdr; // 起点
    private double dLat; // 终点纬度
    private double dLng; // 终点经度
    private String destAdr; // 终点
    private String tgtName; // 乘车人姓名
    private String tgtPhone; // 乘车人电话
    /**
     * Each entry asks for one business-type and car-type pair, so a list of two entries with the
     * same BisType and different CarType values requests both cars in one call. The list is null
     * until set, and the setter keeps the caller's reference.
     */
    private List<CallTypeDetails> callTypeDetails; // 呼叫的业务类型和车型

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

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public String getoTime() {
        return oTime;
    }

    public void setoTime(String oTime) {
        this.oTime = oTime;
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

    public String getSrcAdr() {
        return srcAdr;
    }

    public void setSrcAdr(String srcAdr) {
        this.srcAdr = srcAdr;
    }

    public double getdLat() {
        return dLat;
    }

    public void setdLat(double dLat) {
        this.dLat = dLat;
    }

    public double getdLng() {
        return dLng;
    }

    public void setdLng(double dLng) {
        this.dLng = dLng;
    }

    public String getDestAdr() {
        return destAdr;
    }

    public void setDestAdr(String destAdr) {
        this.destAdr = destAdr;
    }

    public String getTgtName() {
        return tgtName;
    }

    public void setTgtName(String tgtName) {
        this.tgtName = tgtName;
    }

    public String getTgtPhone() {
        return tgtPhone;
    }

    public void setTgtPhone(String tgtPhone) {
        this.tgtPhone = tgtPhone;
    }

    public List<CallTypeDetails> getCallTypeDetails() {
        return callTypeDetails;
    }

    public void setCallTypeDetails(List<CallTypeDetails> callTypeDetails) {
        this.callTypeDetails = callTypeDetails;
    }

    /**
     * 一种被呼叫的业务类型和车型
     */
    public static class CallTypeDetails {

        /**
         * Capitalized field names are mirrored exactly by their accessors; an entry never filled
         * carries 0 for both types.
         */
        private int BisType; // 业务类型
        private int CarType; // 车辆类型

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int BisType) {
            this.BisType = BisType;
        }

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int CarType) {
            this.CarType = CarType;
        }
    }
}
