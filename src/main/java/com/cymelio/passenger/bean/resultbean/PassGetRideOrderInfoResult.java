/*
 * Holds a ride-sharing order reply: ErrNo, Msg and one OrderinfoBean with ids, status, payment
 * flags, route points, money figures as text and driver and car details. Both classes implement
 * Serializable so the whole result is written out in one piece, and every field is a primitive or
 * a String. Status and PayStatus codes are the ones listed beside their fields.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * 乘客顺风车订单信息，整体经 Bundle（"orders"）传给下一个界面。
 */
public class PassGetRideOrderInfoResult implements Serializable {
    /**
     * Fixed at 1 so the serialized form keeps its identity across recompiles of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单信息
     */
    private OrderinfoBean Orderinfo;
    /**
     * ErrNo and Msg carry no documented codes here; an unset ErrNo reads 0.
     */
    private int ErrNo;
    private String Msg;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    /**
     * Null until set, so readers of a deserialized result check it before calling its getters.
     */
    public OrderinfoBean getOrderinfo() {
        return Orderinfo;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.Orderinfo = orderinfo;
    }

    /**
     * Must implement Serializable itself; otherwise writing the outer object throws
     * NotSerializableException whenever Orderinfo is non-null.
     */
    public static class OrderinfoBean implements Serializable {
        /**
         * Independent of the outer serialVersionUID; each class carries its own.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 订单编号
         */
        private String OId;

        public String getOId() {
            return OId;
        }

        public void setOId(String oId) {
            this.OId = oId;
        }

        private String Tid; // 车主行程编号
        private int BisType;
        /**
         * Of the listed codes, Status 100, 101 and 102 are the ended states, so a test of Status
         * >= 100 separates finished orders from live ones.
         */
        private int Status; // 1 等待车主，2 车主已接单，3 已上车，6 待支付，100 已完成，101 超时，102 已取消
        private int PayStatus; // 0 未支付，1 已支付
        private int Share; // 1 拼车，0 不拼车
        private int PassNum;
        /**
         * OTime is UTC text, so showing it in local time needs a parser set to UTC and a formatter
         * in the device zone.
         */
        private String OTime; // 出发时间 UTC yyyy/MM/dd HH:mm:ss
        private double SLat;
        private double SLng;
        private String SrcAdr;
        private double DLat;
        private double DLng;
        private String Destadr;
        /**
         * Expenses, PayAble, PayExp and BenExp are text, so arithmetic needs new BigDecimal(value)
         * or a parse, which fails on null or on an empty string.
         */
        private String Expenses;
        private String PayAble;
        private String PayExp;
        private String BenExp;
        private String DriverName;
        private String DPhone;
        private String HeaDurl;
        private String Card;
        private String CarBrand;
        private String Color;
        /**
         * An unset Evaluate reads 0, the same as not evaluated.
         */
        private int Evaluate; // 0 未评价
        private String Desc; // 取消原因

        public String getTid() {
            return Tid;
        }

        public void setTid(String tid) {
            this.Tid = tid;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            this.BisType = bisType;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        /**
         * An unset PayStatus reads 0, the same as unpaid.
         */
        public int getPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(int payStatus) {
            this.PayStatus = payStatus;
        }

        public int getShare() {
            return Share;
        }

        public void setShare(int share) {
            this.Share = share;
        }

        public int getPassNum() {
            return PassNum;
        }

        public void setPassNum(int passNum) {
            this.PassNum = passNum;
        }

        public String getOTime() {
            return OTime;
        }

        public void setOTime(String oTime) {
            this.OTime = oTime;
        }

        /**
         * SLat and SLng are the start point and DLat and DLng the end point; each defaults to 0.0
         * when unset.
         */
        public double getSLat() {
            return SLat;
        }

        public void setSLat(double sLat) {
            this.SLat = sLat;
        }

        public double getSLng() {
            return SLng;
        }

        public void setSLng(double sLng) {
            this.SLng = sLng;
        }

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String srcAdr) {
            this.SrcAdr = srcAdr;
        }

        public double getDLat() {
            return DLat;
        }

        public void setDLat(double dLat) {
            this.DLat = dLat;
        }

        public double getDLng() {
            return DLng;
        }

        public void setDLng(double dLng) {
            this.DLng = dLng;
        }

        public String getDestadr() {
            return Destadr;
        }

        public void setDestadr(String destadr) {
            this.Destadr = destadr;
        }

        public String getExpenses() {
            return Expenses;
        }

        public void setExpenses(String expenses) {
            this.Expenses = expenses;
        }

        public String getPayAble() {
            return PayAble;
        }

        public void setPayAble(String payAble) {
            this.PayAble = payAble;
        }

        public String getPayExp() {
            return PayExp;
        }

        public void setPayExp(String payExp) {
            this.PayExp = payExp;
        }

        public String getBenExp() {
            return BenExp;
        }

        public void setBenExp(String benExp) {
            this.BenExp = benExp;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String driverName) {
            this.DriverName = driverName;
        }

        public String getDPhone() {
            return DPhone;
        }

        public void setDPhone(String dPhone) {
            this.DPhone = dPhone;
        }

        public String getHeaDurl() {
            return HeaDurl;
        }

        public void setHeaDurl(String heaDurl) {
            this.HeaDurl = heaDurl;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String card) {
            this.Card = card;
        }

        public String getCarBrand() {
            return CarBrand;
        }

        public void setCarBrand(String carBrand) {
            this.CarBrand = carBrand;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            this.Color = color;
        }

        public int getEvaluate() {
            return Evaluate;
        }

        public void setEvaluate(int evaluate) {
            this.Evaluate = evaluate;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            this.Desc = desc;
        }
    }
}
