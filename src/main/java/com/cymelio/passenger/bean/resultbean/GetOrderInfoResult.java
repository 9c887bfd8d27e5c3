/*
 * Holds the result of an order information request: an ErrNo code and a list of OrderInfo records.
 * Each record is a flat set of identifiers, times, addresses, coordinates, driver and car values
 * and payment amounts, plus a nested CuponInfo object and a list of Tgtrs entries. Nothing here
 * computes anything: each accessor reads or writes exactly one field, with no checks or
 * conversion. The field names largely follow the key spelling and capitalisation of the sample
 * payload in the Javadoc. Both the outer class and OrderInfo implement Serializable, so Java
 * serialization of a result also walks into every order and its nested objects.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取订单信息的结果
 */

public class GetOrderInfoResult implements Serializable{
    /**
     * OrderInfo : [{"Benexp":0,"BenText":"","BisType":1,"CarBrand":"","CarType":1,"Card":"","ChAmount":0,"ChType":0,"CreateTime":"0001-01-01T00:00:00","DHUrl":"","DLat":0,"DLng":0,"DPhone":"","DestAdr":"","DriverLevel":0,"DriverName":"","Evaluate":0,"Expenses":0,"ExpText":"","FactEAddr":"","FactELat":0,"FactELng":0,"FactSAddr":"","FactSLat":0,"FactSLng":0,"Lat":0,"Level":0,"Lng":0,"Mileage":0,"OCTime":"","OId":"","OTime":"","OType":1,"PPhone":"","PayDeposit":1,"PayExp":0,"PayState":0,"PayStateName":"","Payable":"","Reason":0,"SETime":"","SSTime":"","SrcAdr":"","Status":1,"StriveTime":"","TgtName":"","TgtPhone":"","Wait":0,"WorkUnit":""}]
     * ErrNo : 1
     */

    private int ErrNo;
    /**
     * Benexp : 0.0
     * BenText :
     * BisType : 1
     * CarBrand :
     * CarType : 1
     * Card :
     * ChAmount : 0.0
     * ChType : 0
     * CreateTime : 0001-01-01T00:00:00
     * DHUrl :
     * DLat : 0.0
     * DLng : 0.0
     * DPhone :
     * DestAdr :
     * DriverLevel : 0.0
     * DriverName :
     * Evaluate : 0
     * Expenses : 0.0
     * ExpText :
     * FactEAddr :
     * FactELat : 0.0
     * FactELng : 0.0
     * FactSAddr :
     * FactSLat : 0.0
     * FactSLng : 0.0
     * Lat : 0.0
     * Level : 0.0
     * Lng : 0.0
     * Mileage : 0.0
     * OCTime :
     * OId :
     * OTime :
     * OType : 1
     * PPhone :
     * PayDeposit : 1
     * PayExp : 0.0
     * PayState : 0
     * PayStateName :
     * Payable :
     * Reason : 0
     * SETime :
     * SSTime :
     * SrcAdr :
     * Status : 1
     * StriveTime :
     * TgtName :
     * TgtPhone :
     * Wait : 0
     * WorkUnit :
     */

    private List<OrderInfo> OrderInfo;

    /**
     * Returns ErrNo as stored. An int field that is never set reads 0, so 0 can mean either an
     * explicit code or no value at all; the sample payload carries 1.
     */
    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        // The parameter has the same name as the field, so the this. prefix is what makes this a
        // field write. Dropping it would assign the parameter to itself and leave ErrNo unchanged.
        this.ErrNo = ErrNo;
    }

    /**
     * Hands back the stored list itself rather than a copy, so edits by the caller change this
     * result. It is null until setOrderInfo runs and may also be empty, so iteration needs both
     * checks.
     */
    public List<OrderInfo> getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(List<OrderInfo> OrderInfo) {
        // Keeps a reference to the caller's list instead of copying it. It accepts null, after
        // which getOrderInfo returns null.
        this.OrderInfo = OrderInfo;
    }

    //代表一个具体的订单信息
    public static class OrderInfo implements Serializable {
        /**
         * Each OrderInfo is one order record. No field has an initialiser, so numeric fields start
         * at 0 or 0.0 and text and object fields at null until set. The sample payload sends
         * unused text keys as empty strings, so a reader may meet either null or an empty string
         * for an absent value.
         */
        private float BenExp;
        private String BenText;//文字内容
        private int BisType;
        private int CarType;
        /**
         * Amounts such as PayExp, BenExp, ChAmount, Expenses and Mileage are float, which keeps
         * about seven significant digits and stores most decimals inexactly. For example, 0.1f is
         * really about 0.10000000149, so round before display or comparison.
         */
        private float PayExp;//实付
        private float Level;
        /**
         * Payable is text rather than a number, unlike PayExp and Expenses beside it, so
         * arithmetic needs parsing first. The sample sends it empty, and Float.parseFloat on an
         * empty string throws NumberFormatException.
         */
        private String Payable;
        private float ChAmount;
        private float DepositAmount;
        private float DriverLevel;//司机星级
        /**
         * CreateTime and the other time fields are kept as raw text with no parsing here. The
         * sample value uses a date, a T separator and a clock time, so callers must parse that
         * layout themselves.
         */
        private String CreateTime;
        private String CarBrand;
        private String Card;
        private String DriverName;
        private String DPhone;
        private String SrcAdr;
        private String DestAdr;
        private String FactSAddr;
        private String FactEAddr;
        private float Mileage;
        /**
         * Coordinates are doubles and default to 0.0. Since 0.0, 0.0 is itself a valid point, an
         * unset pair cannot be told apart from a real one by value alone.
         */
        private double FactSLat;
        private double FactSLng;
        private double FactELat;
        private double FactELng;
        private double Lat;
        private double Lng;
        private double DLat;
        private double DLng;
        /**
         * OType, BisType, CarType, Status, ChType, PayState and the other int codes are stored
         * unchecked. The sample gives 1 for OType, BisType, CarType and Status, and 0 for ChType
         * and PayState. Only PayState has a text counterpart, PayStateName, which arrives as a
         * separate value rather than being derived here.
         */
        private int OType;
        private String OCTime;
        private String OTime;
        private String PPhone;
        private String SSTime;
        private String SETime;
        private String StriveTime;
        private int Wait;
        private int PayDeposit;
        private String DHUrl;
        private float Expenses;
        private String TgtName;
        private String TgtPhone;
        private String OId;
        private int PayState;
        private String PayStateName;
        private String WorkUnit;
        /**
         * Tip, Desc and DepositAmount have no key in the sample payload above, so they stay null
         * or 0 unless set through their setters.
         */
        private String Tip;
        private String Desc;
        private String Exptext;
        private int Status;
        private int ChType;
        private int Evaluate;
        private int Reason;

        /**
         * Declared with the simple name Tgtrs, which inside this class resolves to the
         * package-level Tgtrs type. The accessors below spell that same type with its full package
         * name.
         */
        private List<Tgtrs> Tgtrs;

        public List<com.cymelio.passenger.bean.resultbean.Tgtrs> getTgtrs() {
            // Returns the stored list reference, which is null until setTgtrs is called.
            return Tgtrs;
        }

        public void setTgtrs(List<com.cymelio.passenger.bean.resultbean.Tgtrs> tgtrs) {
            this.Tgtrs = tgtrs;
        }

        /**
         * The field shares its name with its type; the accessors name the type by its full package
         * name, which refers to the same class. The value is null when no coupon object was set.
         */
        private CuponInfo CuponInfo;//优惠券信息

        public String getDHUrl() {
            return DHUrl;
        }

        public void setDHUrl(String DHUrl) {
            this.DHUrl = DHUrl;
        }

        public String getTip() {
            return Tip;
        }

        public void setTip(String tip) {
            // The parameter tip differs from the field Tip only in letter case, and Java names are
            // case-sensitive, so the bare assignment writes the field. Renaming the parameter to
            // Tip would turn this into a self-assignment, and the field would stay null.
            Tip = tip;
        }

        public double getFactSLat() {
            return FactSLat;
        }

        public void setFactSLat(double factSLat) {
            FactSLat = factSLat;
        }

        public double getFactSLng() {
            return FactSLng;
        }

        public void setFactSLng(double factSLng) {
            FactSLng = factSLng;
        }

        public String getFactSAddr() {
            return FactSAddr;
        }

        public void setFactSAddr(String factSAddr) {
            FactSAddr = factSAddr;
        }

        public double getFactELat() {
            return FactELat;
        }

        public void setFactELat(double factELat) {
            FactELat = factELat;
        }

        public double getFactELng() {
            return FactELng;
        }

        public void setFactELng(double factELng) {
            FactELng = factELng;
        }

        public String getFactEAddr() {
            return FactEAddr;
        }

        public void setFactEAddr(String factEAddr) {
            FactEAddr = factEAddr;
        }


        public float getLevel() {
            return Level;
        }

        public void setLevel(float level) {
            Level = level;
        }

        public String getPayable() {
            return Payable;
        }

        public void setPayable(String payable) {
            Payable = payable;
        }


        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public int getOType() {
            return OType;
        }

        public void setOType(int OType) {
            this.OType = OType;
        }

        public String getOCTime() {
            return OCTime;
        }

        public void setOCTime(String OCTime) {
            this.OCTime = OCTime;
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

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public String getSrcAdr() {
            return SrcAdr;
        }

        /**
         * Returns the driver level as a float, so a fractional value such as 4.5 comes back
         * unchanged; it reads 0.0 until set.
         */
        public float getDriverLevel() {
            return DriverLevel;
        }

        public void setDriverLevel(float driverLevel) {
            DriverLevel = driverLevel;
        }

        public void setSrcAdr(String SrcAdr) {
            this.SrcAdr = SrcAdr;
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

        public String getDestAdr() {
            return DestAdr;
        }

        public void setDestAdr(String DestAdr) {
            this.DestAdr = DestAdr;
        }

        public String getPPhone() {
            return PPhone;
        }

        public void setPPhone(String PPhone) {
            this.PPhone = PPhone;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getSSTime() {
            return SSTime;
        }

        public void setSSTime(String SSTime) {
            this.SSTime = SSTime;
        }

        public String getSETime() {
            return SETime;
        }

        public void setSETime(String SETime) {
            this.SETime = SETime;
        }

        public String getStriveTime() {
            return StriveTime;
        }

        public void setStriveTime(String StriveTime) {
            this.StriveTime = StriveTime;
        }

        public int getWait() {
            return Wait;
        }

        public void setWait(int Wait) {
            this.Wait = Wait;
        }

        public float getMileage() {
            return Mileage;
        }

        public void setMileage(float Mileage) {
            this.Mileage = Mileage;
        }

        public int getChType() {
            return ChType;
        }

        public void setChType(int ChType) {
            this.ChType = ChType;
        }

        public int getPayDeposit() {
            return PayDeposit;
        }

        public void setPayDeposit(int PayDeposit) {
            this.PayDeposit = PayDeposit;
        }

        public float getChAmount() {
            return ChAmount;
        }

        public void setChAmount(float ChAmount) {
            this.ChAmount = ChAmount;
        }

        public float getDepositAmount() {
            return DepositAmount;
        }

        public void setDepositAmount(float DepositAmount) {
            this.DepositAmount = DepositAmount;
        }

        public float getExpenses() {
            return Expenses;
        }

        public void setExpenses(float Expenses) {
            this.Expenses = Expenses;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public String getWorkUnit() {
            return WorkUnit;
        }

        public void setWorkUnit(String WorkUnit) {
            this.WorkUnit = WorkUnit;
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

        public String getDPhone() {
            return DPhone;
        }

        public void setDPhone(String DPhone) {
            this.DPhone = DPhone;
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

        public void setDesc(String desc) {
            Desc = desc;
        }

        public int getEvaluate() {
            return Evaluate;
        }

        public void setEvaluate(int Evaluate) {
            this.Evaluate = Evaluate;
        }

        public int getPayState() {
            return PayState;
        }

        public void setPayState(int PayState) {
            this.PayState = PayState;
        }

        public String getPayStateName() {
            return PayStateName;
        }

        public void setPayStateName(String PayStateName) {
            this.PayStateName = PayStateName;
        }

        public String getTgtName() {
            return TgtName;
        }

        public void setTgtName(String TgtName) {
            this.TgtName = TgtName;
        }

        public String getTgtPhone() {
            return TgtPhone;
        }

        public void setTgtPhone(String TgtPhone) {
            this.TgtPhone = TgtPhone;
        }

        public float getPayExp() {
            return PayExp;
        }

        public void setPayExp(float payExp) {
            PayExp = payExp;
        }

        public float getBenExp() {
            return BenExp;
        }

        public void setBenExp(float benExp) {
            BenExp = benExp;
        }

        public String getExptext() {
            return Exptext;
        }

        public void setExptext(String exptext) {
            Exptext = exptext;
        }

        public String getBenText() {
            return BenText;
        }

        public void setBenText(String benText) {
            BenText = benText;
        }

        public com.cymelio.passenger.bean.resultbean.CuponInfo getCuponInfo() {
            // Returns the nested coupon object, or null when none was set, so read its members
            // only after a null check.
            return CuponInfo;
        }

        public void setCuponInfo(com.cymelio.passenger.bean.resultbean.CuponInfo cuponInfo) {
            // Stores the caller's object by reference; null is accepted and clears the coupon.
            CuponInfo = cuponInfo;
        }
    }
}
