/*
 * Holds one fare estimate: a business type, a car type, several amounts, display strings and a
 * list of itemised charge lines of the nested ChargeDetis type. The class only stores data through
 * plain accessors. Nothing here computes or checks the amounts, so any relation between the total,
 * the deduction and the payable amount rests with whoever fills the object. Unset numbers read as
 * 0, and unset strings and the list read as null.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class EstimatesList {

    /**
     * 业务类型
     * <p/>
     * <p/>
     * 预约实时 0=需要后台判断出确切的了类型,1普通实时, 2盼溢实时 3=预约普通  4=购买
     * 专车 5 = 预约专车
     * 愿租车VIP 6=预约VIP 7=实时VIP 8=有预约时间的多人快车
     */
    private int BisType;
    /**
     * 车型:
     * <p/>
     * 0=经济型    1=舒适型    2=商务型    3=豪华型
     */
    private int CarType;

    /**
     * 总费用
     */
    private double StriveTotal;
    /**
     * 减免费用
     */
    private double BenExp;
    /**
     * 需要支付的费用(必派人员填的价格)
     */
    private double PayExp;
    /**
     * 最少需要支付的费用
     */
    private double MinPrice;
    /**
     * 限制范围
     */
    private String Exprange;
    /**
     * 提示
     */
    private String Tips;
    /**
     * 详情页面
     */
    private String DetailUrl;

    /**
     * Null until set. The setter stores the caller's list reference itself, so later changes to
     * that list show through the getter.
     */
    private List<ChargeDetis> ChargeDetis;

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

    public double getStriveTotal() {
        return StriveTotal;
    }

    public void setStriveTotal(double striveTotal) {
        this.StriveTotal = striveTotal;
    }

    public double getBenExp() {
        return BenExp;
    }

    public void setBenExp(double benExp) {
        this.BenExp = benExp;
    }

    public double getPayExp() {
        return PayExp;
    }

    public void setPayExp(double payExp) {
        this.PayExp = payExp;
    }

    public double getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(double minPrice) {
        this.MinPrice = minPrice;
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
        DetailUrl = detailUrl;
    }

    public List<ChargeDetis> getChargeDetis() {
        return ChargeDetis;
    }

    public void setChargeDetis(List<ChargeDetis> chargeDetis) {
        ChargeDetis = chargeDetis;
    }

    public static class ChargeDetis {
        /**
         * bit.0
         * 1=当bit.7为0时此条项目不统计到费用，当bit.7为1时此条项目不统计到折扣费用
         * bit.1=0 显示总费用+详细
         * 1  只显示总费用
         * bit.2,3
         * 1只显示详情，但不展开，
         * 2只显示可展开详情按钮，
         * 其他的详情和展开按钮全显示和展开,
         * bit.7=0 表示此费用占用了折扣部分费用
         * 1表示此费用不占用折扣
         */
        private byte CFlag;
        /**
         * 预估费用分类
         * 1=基础费用
         * 2=夜间费用
         * 3=远途费用
         * 4=空驶费用
         * 5=优惠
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
         * Java bytes are signed, so a value with bit 7 set is negative: 0x80 reads as -128. Test
         * bits with masks such as (getCFlag() & 0x80) != 0 rather than by comparing magnitudes.
         * Bits 2 and 3 together are (getCFlag() >> 2) & 3, so 0x04 gives 1, 0x08 gives 2 and 0x0C
         * gives 3, which is the other case.
         */
        public byte getCFlag() {
            return CFlag;
        }

        public void setCFlag(byte CFlag) {
            this.CFlag = CFlag;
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
         * ChrValue is a float while the estimate totals are doubles. Widening a float to a double
         * is exact, but 0.1f widened does not equal 0.1, so sums of charge lines may differ
         * slightly from a double total.
         */
        public float getChrValue() {
            return ChrValue;
        }

        public void setChrValue(float chrValue) {
            this.ChrValue = chrValue;
        }
    }
}
