/*
 * Holds the parameters of a car-rental order or price estimate. These are the caller's identity,
 * operator code and rental kind, plus pick-up and return cities. Each end of the rental is given
 * either as a store id or as a home address, together with the start and end times, optional
 * driver, a remark and the estimated rent. Fields are filled only through plain setters with no
 * cross-checks, so keeping the store and home fields consistent is the job of the code that fills
 * them.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 租车下单或预估（GenerateLeaseOrder / GetLeaseEstimateInfo）：取还车城市、门店或送取车地址、
 * 起止时间和附加服务。
 */
public class GenerateLeaseOrder extends BaseRequestBean {
    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String optcode; // 运营商编码
    /**
     * With the two values in the note, a self-drive rental sets 10 and a rental with a driver sets
     * 12; any other int is stored without complaint.
     */
    private int bistype; // 10 自驾租车，12 带驾租车
    /**
     * If never set, otype is 0 rather than the rental value 12.
     */
    private int otype; // 订单类型 12 租车
    private String takeCityCode; // 取车城市
    private String returnCityCode; // 还车城市
    /**
     * For example, a self-drive rental delivered to a home and returned to a store sets bistype
     * 10, sendToHome 1, an empty takeStoreId and a home takeAddress, then pickUpHome 0 and a
     * returnStoreId.
     */
    private String takeStoreId; // 取车门店，送车上门时为空
    private String returnStoreId; // 还车门店，上门取车时为空
    /**
     * The flag is an int, not a boolean, so the test is against the value 1; the default of 0
     * means the car is taken at a store.
     */
    private int sendToHome; // 1 送车上门
    private int pickUpHome; // 1 上门取车
    /**
     * When sendToHome is 1, this address and takeLat/takeLng describe the delivery point;
     * otherwise they describe the store named by takeStoreId.
     */
    private String takeAddress; // 取车地点（门店或送车地址）
    private double takeLat;
    private double takeLng;
    /**
     * This mirrors takeAddress: it is the collection address when pickUpHome is 1, and otherwise
     * the return store's address.
     */
    private String returnAddress; // 还车地点（门店或取车地址）
    private double returnLat;
    private double returnLng;
    /**
     * This flag duplicates the meaning of bistype 12, but the class keeps the two fields separate
     * and never sets one from the other.
     */
    private int takeDriver; // 1 带驾
    /**
     * Both times are plain strings; the class neither parses them nor checks that sTime comes
     * before eTime.
     */
    private String sTime; // 取车时间 UTC
    private String eTime; // 还车时间 UTC
    private String remark; // 备注
    private double amount; // 预估的租金，下单时服务器重新核对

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

    public String getOptcode() {
        return optcode;
    }

    public void setOptcode(String optcode) {
        this.optcode = optcode;
    }

    public int getBistype() {
        return bistype;
    }

    public void setBistype(int bistype) {
        this.bistype = bistype;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public String getTakeCityCode() {
        return takeCityCode;
    }

    public void setTakeCityCode(String takeCityCode) {
        this.takeCityCode = takeCityCode;
    }

    public String getReturnCityCode() {
        return returnCityCode;
    }

    public void setReturnCityCode(String returnCityCode) {
        this.returnCityCode = returnCityCode;
    }

    public String getTakeStoreId() {
        return takeStoreId;
    }

    public void setTakeStoreId(String takeStoreId) {
        this.takeStoreId = takeStoreId;
    }

    public String getReturnStoreId() {
        return returnStoreId;
    }

    public void setReturnStoreId(String returnStoreId) {
        this.returnStoreId = returnStoreId;
    }

    public int getSendToHome() {
        return sendToHome;
    }

    public void setSendToHome(int sendToHome) {
        this.sendToHome = sendToHome;
    }

    public int getPickUpHome() {
        return pickUpHome;
    }

    public void setPickUpHome(int pickUpHome) {
        this.pickUpHome = pickUpHome;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public double getTakeLat() {
        return takeLat;
    }

    public void setTakeLat(double takeLat) {
        this.takeLat = takeLat;
    }

    public double getTakeLng() {
        return takeLng;
    }

    public void setTakeLng(double takeLng) {
        this.takeLng = takeLng;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public double getReturnLat() {
        return returnLat;
    }

    public void setReturnLat(double returnLat) {
        this.returnLat = returnLat;
    }

    public double getReturnLng() {
        return returnLng;
    }

    public void setReturnLng(double returnLng) {
        this.returnLng = returnLng;
    }

    public int getTakeDriver() {
        return takeDriver;
    }

    public void setTakeDriver(int takeDriver) {
        this.takeDriver = takeDriver;
    }

    /**
     * The accessor pair is named getSTime/setSTime, with a capital S, while the field is sTime.
     */
    public String getSTime() {
        return sTime;
    }

    public void setSTime(String sTime) {
        this.sTime = sTime;
    }

    public String getETime() {
        return eTime;
    }

    public void setETime(String eTime) {
        this.eTime = eTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
