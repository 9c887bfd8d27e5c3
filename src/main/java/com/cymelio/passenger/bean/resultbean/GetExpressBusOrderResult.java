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

    public List<DriverInfo> getDriverInfo() {
        return DriverInfo;
    }

    public void setDriverInfo(List<DriverInfo> driverInfo) {
        this.DriverInfo = driverInfo;
    }

    public static class DriverInfo {
        /**
         * 司机位置纬度
         */
        private double Lat;
        /**
         * 司机位置经度
         */
        private double Lng;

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
