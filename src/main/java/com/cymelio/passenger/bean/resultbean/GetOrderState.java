/*
 * Holds one poll of an order's state. It carries the error number, order number, status code,
 * dispatch search status, the number of drivers notified, a tip text, a deposit flag, the
 * companion count, and the list of assigned drivers with their cars and live positions. The class
 * keeps no history, so any comparison between polls happens outside it.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 订单状态（轮询）。DriverInfo 在司机接单后至少有一条。
 */
public class GetOrderState {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单编号
     */
    private String OId;
    /**
     * 订单状态
     */
    private int Status;
    /**
     * 派单状态 2=扩大范围寻找
     */
    private int SearchStatus;
    /**
     * 已通知的司机数
     */
    private int Driver_num;
    /**
     * 提示
     */
    private String Tips;
    /**
     * 1=需要支付定金
     */
    private int PayDeposit;
    /**
     * 同行人数
     */
    private int NTgtrs;
    /**
     * 司机信息，没有时为 null
     */
    private List<DriverInfo> DriverInfo;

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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public int getSearchStatus() {
        return SearchStatus;
    }

    public void setSearchStatus(int searchStatus) {
        this.SearchStatus = searchStatus;
    }

    /**
     * Driver_num counts drivers notified, not drivers who accepted, so it can be above zero while
     * DriverInfo is still null.
     */
    public int getDriver_num() {
        return Driver_num;
    }

    public void setDriver_num(int driver_num) {
        this.Driver_num = driver_num;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        this.Tips = tips;
    }

    /**
     * PayDeposit reads as 0 when unset, which is not the 1 that marks a required deposit.
     */
    public int getPayDeposit() {
        return PayDeposit;
    }

    public void setPayDeposit(int payDeposit) {
        this.PayDeposit = payDeposit;
    }

    public int getNTgtrs() {
        return NTgtrs;
    }

    public void setNTgtrs(int nTgtrs) {
        this.NTgtrs = nTgtrs;
    }

    public List<DriverInfo> getDriverInfo() {
        return DriverInfo;
    }

    public void setDriverInfo(List<DriverInfo> driverInfo) {
        this.DriverInfo = driverInfo;
    }

    /**
     * One assigned driver. Index 0 of the list exists only after acceptance; before that the list
     * can be null.
     */
    public static class DriverInfo {
        /**
         * 司机姓名
         */
        private String Name;
        /**
         * 司机手机号
         */
        private String Phone;
        /**
         * 司机头像
         */
        private String DHUrl;
        /**
         * 车牌号
         */
        private String Card;
        /**
         * 车辆品牌
         */
        private String CarBrand;
        /**
         * 车辆颜色
         */
        private String CarColor;
        /**
         * 车型
         */
        private int CarType;
        /**
         * 司机星级
         */
        private float Rank;
        /**
         * 司机位置纬度
         */
        private double Lat;
        /**
         * 司机位置经度
         */
        private double Lng;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            this.Phone = phone;
        }

        public String getDHUrl() {
            return DHUrl;
        }

        public void setDHUrl(String dHUrl) {
            this.DHUrl = dHUrl;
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

        public String getCarColor() {
            return CarColor;
        }

        public void setCarColor(String carColor) {
            this.CarColor = carColor;
        }

        /**
         * CarType is a numeric code whose values are not listed in this class.
         */
        public int getCarType() {
            return CarType;
        }

        public void setCarType(int carType) {
            this.CarType = carType;
        }

        /**
         * Rank is a float star rating. 4.8f prints as 4.8 with Float.toString but is stored as
         * 4.80000019, so format it to one decimal for display.
         */
        public float getRank() {
            return Rank;
        }

        public void setRank(float rank) {
            this.Rank = rank;
        }

        /**
         * Lat and Lng are degrees as doubles, with latitude in -90..90 and longitude in -180..180.
         * Both read 0.0 when unset, so a 0,0 pair cannot be told apart from a real fix at that
         * point.
         */
        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            this.Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            this.Lng = lng;
        }
    }
}
