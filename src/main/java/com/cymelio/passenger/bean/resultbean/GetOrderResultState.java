/*
 * Holds the settled cost of a finished order. It carries the order number, the express-bus route,
 * date and rider count, trip duration and distance, total, discount note, coupon deduction, amount
 * paid, payment method, and an itemised list of ChargeDetis. The total, the coupon deduction and
 * the paid amount are text, so they are shown as received. Mileage and each item's ChrValue are
 * floats. The class does no arithmetic, so the total is never checked against the items.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 订单结束后的费用结果，以粘性事件传给费用明细界面。
 */
public class GetOrderResultState {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单编号
     */
    private String OId;
    /**
     * 线路名称（快巴）
     */
    private String RName;
    /**
     * 用车日期（快巴）
     */
    private String UseCarDate;
    /**
     * 乘车人数（快巴）
     */
    private int UCNum;
    /**
     * 时长（秒，数字文本）
     */
    private String StriveTime;
    /**
     * 里程（米）
     */
    private float Mileage;
    /**
     * 总费用（文本）
     */
    private String StriveTotal;
    /**
     * 优惠说明
     */
    private String BenText;
    /**
     * 优惠券抵扣（文本）
     */
    private String CuponExp;
    /**
     * 实付（文本）
     */
    private String PayExp;
    /**
     * 支付方式
     */
    private int PayType;
    /**
     * 费用明细，没有时为 null
     */
    private List<ChargeDetis> ChargeDetis;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String oId) {
        this.OId = oId;
    }

    public String getRName() {
        return RName;
    }

    public void setRName(String rName) {
        this.RName = rName;
    }

    public String getUseCarDate() {
        return UseCarDate;
    }

    public void setUseCarDate(String useCarDate) {
        this.UseCarDate = useCarDate;
    }

    /**
     * UCNum reads as 0 when unset, which happens for orders that are not express-bus trips.
     */
    public int getUCNum() {
        return UCNum;
    }

    public void setUCNum(int uCNum) {
        this.UCNum = uCNum;
    }

    /**
     * StriveTime is seconds written as digits. For example, "3725" means 1 h 2 min 5 s: 3725 /
     * 3600 = 1 remainder 125, and 125 / 60 = 2 remainder 5. Integer.parseInt throws
     * NumberFormatException on empty or null text.
     */
    public String getStriveTime() {
        return StriveTime;
    }

    public void setStriveTime(String striveTime) {
        this.StriveTime = striveTime;
    }

    /**
     * Mileage is meters held in a float, so 12500 becomes 12.5 km after dividing by 1000. A
     * float's roughly seven significant digits keep trip distances exact to the meter.
     */
    public float getMileage() {
        return Mileage;
    }

    public void setMileage(float mileage) {
        this.Mileage = mileage;
    }

    public String getStriveTotal() {
        return StriveTotal;
    }

    public void setStriveTotal(String striveTotal) {
        this.StriveTotal = striveTotal;
    }

    public String getBenText() {
        return BenText;
    }

    public void setBenText(String benText) {
        this.BenText = benText;
    }

    public String getCuponExp() {
        return CuponExp;
    }

    public void setCuponExp(String cuponExp) {
        this.CuponExp = cuponExp;
    }

    public String getPayExp() {
        return PayExp;
    }

    public void setPayExp(String payExp) {
        this.PayExp = payExp;
    }

    /**
     * PayType is a numeric code whose values are not listed in this class.
     */
    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        this.PayType = payType;
    }

    public List<ChargeDetis> getChargeDetis() {
        return ChargeDetis;
    }

    public void setChargeDetis(List<ChargeDetis> chargeDetis) {
        this.ChargeDetis = chargeDetis;
    }

    /**
     * 一条费用明细，字段与 GetTripEstimateInfoResult.ChargeDetis 相同。
     */
    public static class ChargeDetis {
        /**
         * 显示标记（按位）
         */
        private byte CFlag;
        /**
         * 费用分类
         */
        private int ChrType;
        /**
         * 显示的名称
         */
        private String ChrName;
        /**
         * 项目参数说明
         */
        private String ChrParmaVal;
        /**
         * 费用
         */
        private float ChrValue;

        /**
         * CFlag is a signed byte of bit flags, so a set top bit makes it negative, and 0x80 reads
         * as -128. Test a bit with a mask such as (getCFlag() & 0x01) != 0, and widen with & 0xFF
         * before comparing with a positive number.
         */
        public byte getCFlag() {
            return CFlag;
        }

        public void setCFlag(byte cFlag) {
            this.CFlag = cFlag;
        }

        public int getChrType() {
            return ChrType;
        }

        public void setChrType(int chrType) {
            this.ChrType = chrType;
        }

        public String getChrName() {
            return ChrName;
        }

        public void setChrName(String chrName) {
            this.ChrName = chrName;
        }

        public String getChrParmaVal() {
            return ChrParmaVal;
        }

        public void setChrParmaVal(String chrParmaVal) {
            this.ChrParmaVal = chrParmaVal;
        }

        /**
         * ChrValue is a float; 0.1f is stored as about 0.100000001, so round a sum of several
         * items to cents.
         */
        public float getChrValue() {
            return ChrValue;
        }

        public void setChrValue(float chrValue) {
            this.ChrValue = chrValue;
        }
    }
}
