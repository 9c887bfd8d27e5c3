/*
 * Models a favorite-address result. The outer class declares no fields or methods of its own and
 * serves only to enclose the static nested FAddress, which is one saved address with its id,
 * coordinates, name, description and area code.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 常用地址结果
 */
public class FAddressResult {



    /**
     * 一条常用地址
     */
    public static class FAddress {

        /**
         * The fields begin with capital letters, and each accessor name mirrors its field exactly,
         * so renaming one side without the other breaks the pairing.
         */
        private String AId; // 地址ID
        /**
         * Both coordinates are primitive doubles, so an entry whose position was never filled
         * reads as 0.0, 0.0.
         */
        private double ALat; // 纬度
        private double ALng; // 经度
        private String AName; // 地址名称
        private String ADesc; // 地址描述
        /**
         * The area code is held as a String, so a code with leading zeros keeps them.
         */
        private String AdCode; // 区域编码

        public String getAId() {
            return AId;
        }

        public void setAId(String AId) {
            this.AId = AId;
        }

        public double getALat() {
            return ALat;
        }

        public void setALat(double ALat) {
            this.ALat = ALat;
        }

        public double getALng() {
            return ALng;
        }

        public void setALng(double ALng) {
            this.ALng = ALng;
        }

        public String getAName() {
            return AName;
        }

        public void setAName(String AName) {
            this.AName = AName;
        }

        public String getADesc() {
            return ADesc;
        }

        public void setADesc(String ADesc) {
            this.ADesc = ADesc;
        }

        public String getAdCode() {
            return AdCode;
        }

        public void setAdCode(String AdCode) {
            this.AdCode = AdCode;
        }
    }
}
