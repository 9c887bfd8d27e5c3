/*
 * Holds one fare estimate for a single business type and car type: distance in metres, a double
 * total, a range note, a tip, a detail-page path and optional charge lines. An ErrNo of 1 still
 * comes with an estimate, so this reply is usable when ErrNo is 0 or 1, and a check written as
 * ErrNo != 0 would discard the tipped case.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 预估费用（旧接口），单个业务类型、车型的预估。
 */
public class GetEstimateInfoResult {
    /**
     * 错误代码 0=没有错误 1=有预估但有提示
     */
    private int ErrNo;
    /**
     * 业务类型
     */
    private int BisType;
    /**
     * 车型
     */
    private int CarType;
    /**
     * 里程（米）
     */
    private double Mileage;
    /**
     * 总费用
     */
    private double StriveTotal;
    /**
     * 费用范围说明
     */
    private String Exprange;
    /**
     * 提示
     */
    private String Tips;
    /**
     * 详情页面（相对 Api.BASE_URL）
     */
    private String DetailUrl;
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

    public int getBisType() {
        return BisType;
    }

    public void setBisType(int bisType) {
        this.BisType = bisType;
    }

    public int getCarType() {
        return CarType;
    }

    public void setCarType(int carType) {
        this.CarType = carType;
    }

    /**
     * Mileage is in metres as a double, e.g. 12345.0 reads as 12.3 km after dividing by 1000 and
     * rounding to one decimal.
     */
    public double getMileage() {
        return Mileage;
    }

    public void setMileage(double mileage) {
        this.Mileage = mileage;
    }

    /**
     * StriveTotal is a double here but a float in GetCustomRouteOrderChargeResult, so code that
     * moves this value into a float needs an explicit cast.
     */
    public double getStriveTotal() {
        return StriveTotal;
    }

    public void setStriveTotal(double striveTotal) {
        this.StriveTotal = striveTotal;
    }

    public String getExprange() {
        return Exprange;
    }

    public void setExprange(String exprange) {
        this.Exprange = exprange;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        this.Tips = tips;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.DetailUrl = detailUrl;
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
         * Test each bit with a mask such as (CFlag & 0x04) != 0, because a byte with its top bit
         * set reads negative, e.g. (byte)0x84 is -124.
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
         * ChrValue is a float while StriveTotal is a double; summing the lines in float and
         * comparing with == against the total can miss by a rounding step.
         */
        public float getChrValue() {
            return ChrValue;
        }

        public void setChrValue(float chrValue) {
            this.ChrValue = chrValue;
        }
    }
}
