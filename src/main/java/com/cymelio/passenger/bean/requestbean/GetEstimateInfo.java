/*
 * Keeps a fare-estimate request in private fields, one getter and one setter each, on top of
 * BaseRequestBean with no logic of its own, so each value is read back exactly as it was set.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 获取预估费用
 */
public class GetEstimateInfo extends BaseRequestBean {

    /**
     * String fields such as this one stay null until set, and no setter in this class checks
     * format, length or emptiness.
     */
    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String speed; // 速度
    /**
     * direction is an int while speed above it is a String, so the two are set with different
     * types.
     */
    private int direction; // 方向
    /**
     * The double and int fields default to 0 when never set, so an unset current position reads as
     * latitude 0, longitude 0, the same as a real point there.
     */
    private double lat; // 当前纬度
    private double lng; // 当前经度
    private String address; // 当前地址
    private String oTime; // 用车时间
    private String petime; // 预计结束时间
    private String optCode; // 运营商编码
    /**
     * Spelled bisType here, while GetOrderInfo, GetOrderResult and GetOrderPayResult use bistype;
     * the accessor names follow each spelling, so callers must use the one of the class at hand.
     */
    private int bisType; // 业务类型
    private int carType; // 车辆类型
    private int oType; // 订单类型
    /**
     * The start and end coordinates are separate fields from lat and lng above, so setting one
     * pair leaves the others at 0.0.
     */
    private double sLat; // 起点纬度
    private double sLng; // 起点经度
    private String srcAdr; // 起点
    private String sadcode; // 起点区域编码
    private double dLat; // 终点纬度
    private double dLng; // 终点经度
    private String destAdr; // 终点
    private int carryNum; // 乘车人数
    private String lang; // 语言
    /**
     * ZoneId, SSiteId and DSiteId begin with a capital, unlike every other field in this class.
     */
    private int ZoneId; // 区域ID
    private int SSiteId; // 起点站点ID
    private int DSiteId; // 终点站点ID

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

    /**
     * The accessor keeps the field's lowercase o, giving getoTime and setoTime rather than
     * getOTime.
     */
    public String getoTime() {
        return oTime;
    }

    public void setoTime(String oTime) {
        this.oTime = oTime;
    }

    public String getPetime() {
        return petime;
    }

    public void setPetime(String petime) {
        this.petime = petime;
    }

    public String getOptCode() {
        return optCode;
    }

    public void setOptCode(String optCode) {
        this.optCode = optCode;
    }

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public double getsLat() {
        return sLat;
    }

    public void setsLat(double sLat) {
        this.sLat = sLat;
    }

    public double getsLng() {
        return sLng;
    }

    public void setsLng(double sLng) {
        this.sLng = sLng;
    }

    public String getSrcAdr() {
        return srcAdr;
    }

    public void setSrcAdr(String srcAdr) {
        this.srcAdr = srcAdr;
    }

    public String getSadcode() {
        return sadcode;
    }

    public void setSadcode(String sadcode) {
        this.sadcode = sadcode;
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

    public int getCarryNum() {
        return carryNum;
    }

    public void setCarryNum(int carryNum) {
        this.carryNum = carryNum;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getZoneId() {
        return ZoneId;
    }

    /**
     * The parameter shadows the field of the same name; without this., the assignment would write
     * the parameter to itself and leave the field at 0.
     */
    public void setZoneId(int ZoneId) {
        this.ZoneId = ZoneId;
    }

    public int getSSiteId() {
        return SSiteId;
    }

    public void setSSiteId(int SSiteId) {
        this.SSiteId = SSiteId;
    }

    public int getDSiteId() {
        return DSiteId;
    }

    public void setDSiteId(int DSiteId) {
        this.DSiteId = DSiteId;
    }
}
