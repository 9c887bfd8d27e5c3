/*
 * Reports an express bus order: an error code, a status number, the order's own details (number,
 * line, UTC departure text, passenger count, contact phone) and a list of drivers with name,
 * phone, plate, car model, avatar address and position. Status decides how much of the driver list
 * is meaningful; nothing here checks that the list matches the status.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 快巴订单状态。
 */
public class GetExpressBusOrderResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单状态
     */
    private int Status;
    /**
     * 司机信息，Status 为 2、3 时至少有一条
     */
    private List<DriverInfo> DriverInfo;

    private String OId; // 订单号
    private String LineName; // 线路
    private String UcTime; // 出发时间 UTC yyyy-MM-dd HH:mm:ss
    private int UcNum; // 人数
    private String Phone; // 联系电话

    public String getOId() {
        return OId;
    }

    public void setOId(String oId) {
        this.OId = oId;
    }

    public String getLineName() {
        return LineName;
    }

    public void setLineName(String lineName) {
        this.LineName = lineName;
    }

    /**
     * UcTime is UTC text in yyyy-MM-dd HH:mm:ss form, so a local display needs a zone conversion,
     * e.g. 23:10:00 UTC falls on the next calendar day at UTC+8.
     */
    public String getUcTime() {
        return UcTime;
    }

    public void setUcTime(String ucTime) {
        this.UcTime = ucTime;
    }

    public int getUcNum() {
        return UcNum;
    }

    public void setUcNum(int ucNum) {
        this.UcNum = ucNum;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    /**
     * Outside Status 2 and 3 the list may be null or empty, so reading get(0) needs a null and
     * size check first.
     */
    public List<DriverInfo> getDriverInfo() {
        return DriverInfo;
    }

    public void setDriverInfo(List<DriverInfo> driverInfo) {
        this.DriverInfo = driverInfo;
    }

    /**
     * Position and contact details of one driver; its Phone is the driver's, separate from the
     * order's own Phone field on the outer class.
     */
    public static class DriverInfo {
        /**
         * 司机位置纬度
         */
        private double Lat;
        /**
         * 司机位置经度
         */
        private double Lng;

        /**
         * Lat and Lng default to 0.0 when not set, so a driver without a position looks like a
         * point at 0, 0 rather than missing.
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

        private String Name; // 司机姓名
        private String Phone; // 司机电话
        private String Card; // 车牌
        private String CarBrand; // 车型
        private String HeadUrl; // 头像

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

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.HeadUrl = headUrl;
        }
    }
}
