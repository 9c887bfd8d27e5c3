/*
 * Holds the result of a trip estimate request: ErrNo and Msg, trip-wide Mileage and Duration
 * values, and a list of Estimates. In the sample, each estimate is one BisType and CarType pair.
 * Each Estimates entry carries its own price figures, text values and a list of ChargeDetis line
 * items, each with a type code, a name, a flag, a parameter and a value. The classes only store
 * values: every accessor reads or writes one field. None of these classes implements Serializable,
 * unlike the order result beans.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 获取报价信息的结果
 */

public class GetTripEstimateInfoResult {


    /**
     * ErrNo : 1
     * ErrMsg :
     * Estimates : [{"Exprange":"15","DetailUrl":"waihu","MinPrice":0,"BisType":1,"CarType":2,"PayExp":105,"BenExp":100,"StriveTotal":10,"ChargeDetis":[{"ChrType":1,"ChrName":"起步价","CFlag":0,"ChrParmaVal":"","ChrValue":10},{"ChrType":2,"ChrName":"上下高速时间调整费","CFlag":0,"ChrParmaVal":"","ChrValue":90},{"ChrType":3,"ChrName":"过路费","CFlag":0,"ChrParmaVal":"","ChrValue":5}],"Tips":"北京车型范围XXX车辆上门接乘"},{"Exprange":"15","DetailUrl":"waihu","MinPrice":0,"BisType":1,"CarType":1,"PayExp":80,"BenExp":80,"StriveTotal":10,"ChargeDetis":[{"ChrType":1,"ChrName":"起步价","CFlag":0,"ChrParmaVal":"","ChrValue":10},{"ChrType":2,"ChrName":"上下高速时间调整费","CFlag":0,"ChrParmaVal":"","ChrValue":60},{"ChrType":3,"ChrName":"过路费","CFlag":0,"ChrParmaVal":"","ChrValue":5}],"Tips":"商务车型范围XXX车辆上门接乘"},{"Exprange":"15","DetailUrl":"waihu","MinPrice":100,"BisType":9,"CarType":1,"PayExp":100,"BenExp":80,"StriveTotal":9,"ChargeDetis":[],"Tips":"快车服务范围XXX车辆上门接乘"},{"Exprange":"15","DetailUrl":"waihu","MinPrice":100,"BisType":5,"CarType":0,"PayExp":100,"BenExp":80,"StriveTotal":15,"ChargeDetis":[],"Tips":"专车服务范围XXX车辆上门接乘"},{"Exprange":"60-120","DetailUrl":"waihu","MinPrice":180,"BisType":4,"CarType":5,"PayExp":180,"BenExp":50,"StriveTotal":0,"ChargeDetis":[{"ChrType":12,"ChrName":"超里程费","CFlag":4,"ChrParmaVal":"1","ChrValue":10},{"ChrType":13,"ChrName":"超时费","CFlag":4,"ChrParmaVal":"1","ChrValue":5}],"Tips":"商务车型范围XXX车辆上门接乘"},{"Exprange":"60-120","DetailUrl":"waihu","MinPrice":140,"BisType":4,"CarType":4,"PayExp":140,"BenExp":40,"StriveTotal":0,"ChargeDetis":[{"ChrType":12,"ChrName":"超里程费","CFlag":4,"ChrParmaVal":"1","ChrValue":8},{"ChrType":13,"ChrName":"超时费","CFlag":4,"ChrParmaVal":"1","ChrValue":5}],"Tips":"接送机车型范围XXX车辆上门接乘"},{"Exprange":"60-120","DetailUrl":"waihu","MinPrice":0,"BisType":4,"CarType":1,"PayExp":80,"BenExp":26,"StriveTotal":0,"ChargeDetis":[{"ChrType":12,"ChrName":"超里程费","CFlag":4,"ChrParmaVal":"1","ChrValue":5},{"ChrType":13,"ChrName":"超时费","CFlag":4,"ChrParmaVal":"1","ChrValue":5}],"Tips":"包车车型范围XXX车辆上门接乘"}]
     */

    private int ErrNo;
    /**
     * Mileage is a double at the top level while Duration is held as text, so only Mileage can be
     * used in arithmetic without parsing. Both sit beside the list rather than inside any one
     * estimate.
     */
    private double Mileage;
    private  String Msg;
    private String Duration;
    /**
     * Exprange : 15
     * DetailUrl : waihu
     * MinPrice : 0.0
     * BisType : 1
     * CarType : 2
     * PayExp : 105.0
     * BenExp : 100.0
     * StriveTotal : 10.0
     * ChargeDetis : [{"ChrType":1,"ChrName":"起步价","CFlag":0,"ChrParmaVal":"","ChrValue":10},{"ChrType":2,"ChrName":"上下高速时间调整费","CFlag":0,"ChrParmaVal":"","ChrValue":90},{"ChrType":3,"ChrName":"过路费","CFlag":0,"ChrParmaVal":"","ChrValue":5}]
     * Tips : 北京车型范围XXX车辆上门接乘
     */

    private List<Estimates> Estimates;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public  String getMsg(){
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public double getMileage() {
        return Mileage;
    }

    public void setMileage(double mileage) {
        Mileage = mileage;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public List<Estimates> getEstimates() {
        // Returns the stored list itself, which is null until set. The sample payload decodes to
        // seven entries covering different BisType and CarType pairs.
        return Estimates;
    }

    public void setEstimates(List<Estimates> Estimates) {
        // Stores the list by reference, so later changes made by the caller show through
        // getEstimates.
        this.Estimates = Estimates;
    }

    public static class Estimates {
        /**
         * Exprange stays text because it can be one number, such as "15", or a range, such as
         * "60-120". Splitting on "-" yields one part for the first and two parts, 60 and 120, for
         * the second.
         */
        private String Exprange;
        /**
         * MinPrice and PayExp are stored independently. In the sample, entries with MinPrice 180
         * and 140 carry an equal PayExp, while entries with MinPrice 0 carry PayExp 105 or 80.
         */
        private double MinPrice;
        private String  DetailUrl;
        private String Tips;
        private double PayExp;//实付
        private double BenExp;//优惠
        /**
         * StriveTotal is a double even though the sample values are whole numbers such as 10, 9
         * and 15.
         */
        private double StriveTotal;

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            BisType = bisType;
        }

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int carType) {
            CarType = carType;
        }

        /**
         * BisType and CarType are declared after the accessors that use them. Java resolves fields
         * anywhere in the class body, so this ordering changes nothing.
         */
        private int BisType;
        private int CarType;
        /**
         * ChrType : 1
         * ChrName : 起步价
         * CFlag : 0
         * ChrParmaVal :
         * ChrValue : 10
         */

        private List<ChargeDetis> ChargeDetis;

        public double getStriveTotal() {
            return StriveTotal;
        }

        public void setStriveTotal(double striveTotal) {
            StriveTotal = striveTotal;
        }

        public double getBenExp() {
            return BenExp;
        }

        public void setBenExp(double benExp) {
            BenExp = benExp;
        }

        public double getPayExp() {
            return PayExp;
        }

        public void setPayExp(double payExp) {
            PayExp = payExp;
        }

        public double getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(double minPrice) {
            MinPrice = minPrice;
        }

        public String getExprange() {
            return Exprange;
        }

        public void setExprange(String Exprange) {
            this.Exprange = Exprange;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public String getDetailUrl() {
            return DetailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            DetailUrl = detailUrl;
        }

        public List<ChargeDetis> getChargeDetis() {
            // Returns this estimate's line items. The sample shows empty lists for some entries,
            // and the field is null if never set, so check both before summing.
            return ChargeDetis;
        }

        public void setChargeDetis(List<ChargeDetis> ChargeDetis) {
            this.ChargeDetis = ChargeDetis;
        }

        public static class ChargeDetis {
            /**
             * CFlag is a byte, so it holds -128 to 127; the sample uses only 0 and 4.
             */
            private byte CFlag;
            private int ChrType;
            private String ChrName;
            /**
             * ChrParmaVal is text, "1" or empty in the sample, so any numeric use needs parsing
             * with an empty-string guard.
             */
            private String ChrParmaVal;
            /**
             * ChrValue is a float per line item, and the items need not add up to the estimate
             * total. The first sample entry has 10, 90 and 5, summing to 105 like its PayExp; the
             * second has 10, 60 and 5, summing to 75 against a PayExp of 80.
             */
            private float ChrValue;

            public byte getCFlag() {
                return CFlag;
            }

            public void setCFlag(byte CFlag) {
                this.CFlag = CFlag;
            }

            public int getChrType() {
                return ChrType;
            }

            public void setChrType(int ChrType) {
                this.ChrType = ChrType;
            }

            public String getChrName() {
                return ChrName;
            }

            public void setChrName(String ChrName) {
                this.ChrName = ChrName;
            }

            public String getChrParmaVal() {
                return ChrParmaVal;
            }

            public void setChrParmaVal(String ChrParmaVal) {
                this.ChrParmaVal = ChrParmaVal;
            }

            public float getChrValue() {
                return ChrValue;
            }

            public void setChrValue(float ChrValue) {
                this.ChrValue = ChrValue;
            }
        }
    }
}
