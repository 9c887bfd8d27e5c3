/*
 * Holds the list of opened areas: an error code and Areas entries, each with a name, an area code
 * and coordinates. Both classes implement Serializable with explicit serialVersionUIDs. The whole
 * result can therefore be written out at once, provided the list itself is serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 开通地区（城市）列表，整体经 Bundle（"city"）传给选城市界面。
 */
public class GetAreaListResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 地区列表，没有时为 null
     */
    private List<Areas> Areas;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * Returns the stored list directly; handle null before iterating.
     */
    public List<Areas> getAreas() {
        return Areas;
    }

    /**
     * Pass a serializable List, such as ArrayList, or serializing the result fails with
     * NotSerializableException.
     */
    public void setAreas(List<Areas> areas) {
        this.Areas = areas;
    }

    /**
     * The nested class shares its name with the outer field Areas; inside the getters, the bare
     * name means the field.
     */
    public static class Areas implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 地区名称
         */
        private String AdName;
        /**
         * 行政区代码
         */
        private String AdCode;
        /**
         * 纬度
         */
        private double Lat;
        /**
         * 经度
         */
        private double Lng;

        public String getAdName() {
            return AdName;
        }

        public void setAdName(String adName) {
            this.AdName = adName;
        }

        /**
         * Kept as text, so any leading zeros in a code are preserved.
         */
        public String getAdCode() {
            return AdCode;
        }

        public void setAdCode(String adCode) {
            this.AdCode = adCode;
        }

        /**
         * Reads 0.0 when unset, the same as a real zero.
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
