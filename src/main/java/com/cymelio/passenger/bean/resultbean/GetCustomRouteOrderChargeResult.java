/*
 * Holds the charge summary for a custom-route order before payment: order number, boarding and
 * alighting stops, ride time, ticket count, a float total, a discount note, the payable amount as
 * text and an optional list of charge lines. The total and the payable amount use different types,
 * so code that shows both reads one as a number and the other as ready-made text. Neither type
 * here is Serializable, so an instance cannot be placed in a Bundle as a Serializable value.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 定制线路订单的费用信息，以粘性事件传给支付界面。
 */
public class GetCustomRouteOrderChargeResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单编号
     */
    private String OId;
    /**
     * 上车站
     */
    private String BStaName;
    /**
     * 下车站
     */
    private String EStaName;
    /**
     * 乘车时间
     */
    private String TkTime;
    /**
     * 票数
     */
    private String TkNumber;
    /**
     * 总费用
     */
    private float StriveTotal;
    /**
     * 优惠说明
     */
    private String BenText;
    /**
     * 应付金额
     */
    private String Payable;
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

    public String getBStaName() {
        return BStaName;
    }

    public void setBStaName(String bStaName) {
        this.BStaName = bStaName;
    }

    public String getEStaName() {
        return EStaName;
    }

    public void setEStaName(String eStaName) {
        this.EStaName = eStaName;
    }

    public String getTkTime() {
        return TkTime;
    }

    public void setTkTime(String tkTime) {
        this.TkTime = tkTime;
    }

    /**
     * TkNumber is text even though it is a count; convert it with Integer.parseInt before doing
     * arithmetic, which throws NumberFormatException on empty or non-numeric text.
     */
    public String getTkNumber() {
        return TkNumber;
    }

    public void setTkNumber(String tkNumber) {
        this.TkNumber = tkNumber;
    }

    /**
     * A float keeps about seven significant digits, so a large total such as 12345.67 is held as
     * 12345.669921875.
     */
    public float getStriveTotal() {
        return StriveTotal;
    }

    public void setStriveTotal(float striveTotal) {
        this.StriveTotal = striveTotal;
    }

    public String getBenText() {
        return BenText;
    }

    public void setBenText(String benText) {
        this.BenText = benText;
    }

    public String getPayable() {
        return Payable;
    }

    public void setPayable(String payable) {
        this.Payable = payable;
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
         * CFlag is a signed byte, so a bit at 0x80 makes the value negative; test bits with a
         * mask, e.g. (byte)0x81 reads -127 yet (CFlag & 0x01) != 0 is still true.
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
         * ChrValue is the amount of this one line; nothing here sums the lines or checks them
         * against StriveTotal.
         */
        public float getChrValue() {
            return ChrValue;
        }

        public void setChrValue(float chrValue) {
            this.ChrValue = chrValue;
        }
    }
}
