/*
 * Returns the car-rental city list, each entry a display name and a code, next to an error code.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 租车城市列表。
 */
public class GetCityListResult {
    /**
     * 错误代码 0=没有错误 241=token 失效
     */
    private int ErrNo;
    /**
     * 城市列表，没有时为 null
     */
    private List<City> Citys;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<City> getCitys() {
        return Citys;
    }

    public void setCitys(List<City> citys) {
        this.Citys = citys;
    }

    public static class City {
        /**
         * 城市名称
         */
        private String CiytName;
        /**
         * 城市代码
         */
        private String CityCode;

        /**
         * The accessors keep the CiytName spelling of the field; anything that maps by field name
         * depends on that exact spelling, so renaming the field alone changes the mapped key and
         * leaves the name null.
         */
        public String getCiytName() {
            return CiytName;
        }

        public void setCiytName(String ciytName) {
            this.CiytName = ciytName;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String cityCode) {
            this.CityCode = cityCode;
        }
    }
}
