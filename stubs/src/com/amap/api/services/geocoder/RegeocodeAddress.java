// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The address of a point: formatted address, province, city, city code, district, adcode,
 * township, street number, and the places near it. Empty strings (never null) when the point is in
 * none of the listed cities.
 */
public class RegeocodeAddress {
    String formatAddress = "";
    String province = "";
    String city = "";
    String cityCode = "";
    String district = "";
    String adCode = "";
    String township = "";
    StreetNumber streetNumber = new StreetNumber("", "");
    final List<PoiItem> pois = new ArrayList<>();

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTownship() {
        return township;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    /**
     * The listed places within the query radius, nearest first (empty unless the query's
     * extensions are "all").
     */
    public List<PoiItem> getPois() {
        return pois;
    }
}
