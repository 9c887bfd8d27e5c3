/*
 * Holds the result of a carpool order query: ErrNo, Msg and a single OrderinfoBean rather than a
 * list. The bean gathers identifiers, text times, start and end codes with coordinates and
 * addresses, and amounts kept as text. It also holds driver and car details, a Reason code with
 * Desc text, an Evaluate value, a CuponInfo object, and separate Lat, Lng, Speed, Direction and
 * Address values. Both classes implement Serializable. Every accessor reads or writes one field
 * with no conversion, so any parsing of times or amounts happens in the caller.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class PassGetCarpoolOrderInfoResult implements Serializable {

    /**
     * orderinfo is a single object, unlike the lists in the other result beans. It is null until
     * set, so callers must check it before reading any order value.
     */
    private OrderinfoBean orderinfo;
    private int ErrNo;
    private String Msg;

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * OrderinfoBean implements Serializable, and Java serialization also writes its CuponInfo
     * field, so that type must be serializable whenever the field is non-null.
     */
    public static class OrderinfoBean implements Serializable {
        /**
         * Tid : 3426172041CF4D23B14A
         * PassNum : 1
         * OId : 342617205312036176
         * OcTime : 2016-09-27 15:10
         * OTime : 2016-09-27 15:10
         * BisType : 2
         * CarType : 1
         * SADCode : 0100D20013020078
         * SLat : 24.454141
         * SLng : 118.131617
         * SrcAdr : 厦门大学科技处(漳州路)
         * DadCode : 0100D200130200754
         * DLat : 24.44545
         * DLng : 118.09228
         * Destadr : 仙岳路25号
         * Status : 5
         * SsTime : 2016-09-27 15:26
         * SeTime : 2016-09-27 15:28
         * Time : 2016-09-26 10:04
         * Expenses : 10
         * PayAble : 10
         * PayExp :
         * BenExp :
         * ExpText :
         * Sex : 1
         * CarBrand : 大众
         * CbcType : 免费
         * Color : 白色
         * Reason : 2
         * Desc : 车辆不对
         * Evaluate : 3
         * CFlag : 0
         * CuponInfo : {"CExp":0,"CId":"","COriginalExp":0}
         * Tips :
         */
        private float DriverLevel;//司机星级
        /**
         * Tid and OId are text. The sample OId is an eighteen-digit value that would overflow int
         * though it fits in long, and the sample Tid mixes letters and digits, so neither could be
         * held as an int.
         */
        private String Tid;
        private String OId;
        /**
         * OcTime, OTime, SsTime, SeTime and Time are raw text. The sample layout is a date, a
         * space, and hours and minutes, unlike the T-separated layout in the other beans, so one
         * parser will not handle both.
         */
        private String OcTime;
        private String OTime;
        /**
         * PayStatus and Share have no key in the sample, so both read 0 unless set.
         */
        private int PayStatus;
        private int Share;
        private int BisType;
        /**
         * Direction and Speed are ints, so they hold whole numbers only.
         */
        private int Direction;//方向角
        private int Speed;//速度
        /**
         * Lat, Lng and Address are separate from the start and end coordinates and addresses
         * below. They have no key in the sample and read 0.0 and null until set.
         */
        private double Lat;//经纬度
        private double Lng;//经纬度
        private int CarType;
        /**
         * SADCode and DadCode are text; the sample values mix digits with letters, so they cannot
         * be held in a numeric type.
         */
        private String SADCode;
        private String Address;
        private double SLat;
        private double SLng;
        private String SrcAdr;
        private String DadCode;
        private double DLat;
        private double DLng;
        private String Destadr;
        private int Status;
        private String SsTime;
        private String SeTime;
        private String Time;
        /**
         * Expenses, PayAble, PayExp and BenExp are text here, unlike the numeric amounts in the
         * other beans. The sample has Expenses "10" but PayExp empty, and Float.parseFloat("")
         * throws NumberFormatException, so guard against empty and null text before converting.
         */
        private String Expenses;
        private String PayAble;
        private String PayExp;
        private String BenExp;
        private String ExpText;
        private String DriverName;
        private String DPhone;
        /**
         * Sex is an int code; the sample gives 1.
         */
        private int Sex;
        private String HeaDurl;
        private String Card;
        private String CarBrand;
        private String CbcType;
        private String Color;
        /**
         * Reason is an int code paired with the Desc text; the sample pairs Reason 2 with a short
         * text in Desc.
         */
        private int Reason;
        private String Desc;//流单描述
        private int Evaluate;
        /**
         * CFlag is an int here, while the CFlag in the estimate ChargeDetis is a byte, so values
         * outside -128 to 127 fit here but not there.
         */
        private int CFlag;
        private int PassNum;
        /**
         * CuponInfo has the same simple name as its type. The sample shows it as an object with
         * three keys, CExp, CId and COriginalExp, and it is null when no object was set.
         */
        private CuponInfo CuponInfo;
        private String Tips;

        public int getShare() {
            return Share;
        }

        public void setShare(int share) {
            // The parameter share differs from the field Share only in case, so the plain
            // assignment writes the field. The same holds for the other setters in this class
            // whose parameter starts in lower case.
            Share = share;
        }

        /**
         * DriverLevel is a float, so a fractional level is kept; it reads 0.0 until set.
         */
        public float getDriverLevel() {
            return DriverLevel;
        }

        public void setDriverLevel(float driverLevel) {
            DriverLevel = driverLevel;
        }

        public int getPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(int payStatus) {
            PayStatus = payStatus;
        }

        public String getTid() {
            return Tid;
        }

        public void setTid(String Tid) {
            this.Tid = Tid;
        }

        public int getPassNum() {
            return PassNum;
        }

        public void setPassNum(int passNum) {
            PassNum = passNum;
        }

        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public String getOcTime() {
            return OcTime;
        }

        public void setOcTime(String OcTime) {
            this.OcTime = OcTime;
        }

        public String getOTime() {
            return OTime;
        }

        public void setOTime(String OTime) {
            this.OTime = OTime;
        }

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

        public String getSADCode() {
            return SADCode;
        }

        public void setSADCode(String SADCode) {
            this.SADCode = SADCode;
        }

        public double getSLat() {
            return SLat;
        }

        public void setSLat(double SLat) {
            this.SLat = SLat;
        }

        public double getSLng() {
            return SLng;
        }

        public void setSLng(double SLng) {
            this.SLng = SLng;
        }

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String SrcAdr) {
            this.SrcAdr = SrcAdr;
        }

        public String getDadCode() {
            return DadCode;
        }

        public void setDadCode(String DadCode) {
            this.DadCode = DadCode;
        }

        public double getDLat() {
            return DLat;
        }

        public void setDLat(double DLat) {
            this.DLat = DLat;
        }

        public double getDLng() {
            return DLng;
        }

        public void setDLng(double DLng) {
            this.DLng = DLng;
        }

        public String getDestadr() {
            return Destadr;
        }

        public void setDestadr(String Destadr) {
            this.Destadr = Destadr;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getSsTime() {
            return SsTime;
        }

        public void setSsTime(String SsTime) {
            this.SsTime = SsTime;
        }

        public String getSeTime() {
            return SeTime;
        }

        public void setSeTime(String SeTime) {
            this.SeTime = SeTime;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getExpenses() {
            return Expenses;
        }

        public void setExpenses(String Expenses) {
            this.Expenses = Expenses;
        }

        public String getPayAble() {
            return PayAble;
        }

        public void setPayAble(String PayAble) {
            this.PayAble = PayAble;
        }

        public String getPayExp() {
            return PayExp;
        }

        public void setPayExp(String PayExp) {
            this.PayExp = PayExp;
        }

        public String getBenExp() {
            return BenExp;
        }

        public void setBenExp(String BenExp) {
            this.BenExp = BenExp;
        }

        public String getExpText() {
            return ExpText;
        }

        public void setExpText(String ExpText) {
            this.ExpText = ExpText;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public String getDPhone() {
            return DPhone;
        }

        public void setDPhone(String DPhone) {
            this.DPhone = DPhone;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getHeaDurl() {
            return HeaDurl;
        }

        public void setHeaDurl(String HeaDurl) {
            this.HeaDurl = HeaDurl;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String Card) {
            this.Card = Card;
        }

        public String getCarBrand() {
            return CarBrand;
        }

        public void setCarBrand(String CarBrand) {
            this.CarBrand = CarBrand;
        }

        public String getCbcType() {
            return CbcType;
        }

        public void setCbcType(String CbcType) {
            this.CbcType = CbcType;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public int getReason() {
            return Reason;
        }

        public void setReason(int Reason) {
            this.Reason = Reason;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public int getEvaluate() {
            return Evaluate;
        }

        public void setEvaluate(int Evaluate) {
            this.Evaluate = Evaluate;
        }

        public int getCFlag() {
            return CFlag;
        }

        public void setCFlag(int CFlag) {
            this.CFlag = CFlag;
        }

        public CuponInfo getCuponInfo() {
            // Returns the coupon object or null, so read its members only after a null check.
            return CuponInfo;
        }

        public void setCuponInfo(CuponInfo CuponInfo) {
            this.CuponInfo = CuponInfo;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public int getSpeed() {
            return Speed;
        }

        public void setSpeed(int speed) {
            Speed = speed;
        }

        public int getDirection() {
            return Direction;
        }

        public void setDirection(int direction) {
            Direction = direction;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }
    }
}
