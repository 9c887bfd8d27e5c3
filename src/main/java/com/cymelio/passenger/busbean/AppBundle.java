/*
 * Keeps the city list, the current city and a fallback city name in static fields shared by the
 * whole process; the setters replace them without checks, and each getter returns null until its
 * setter has run.
 */
package com.cymelio.passenger.busbean;

import java.util.List;

/**
 * 进程内共享的城市信息：城市列表和当前城市。
 */
public class AppBundle {

    private static String defaultCityName; // 没有当前城市时使用的城市名称
    private static City currentCityInfo; // 当前城市
    private static List<City> lstCityInfo; // 城市列表

    public static String getDefaultCityName() {
        return defaultCityName;
    }

    public static void setDefaultCityName(String defaultCityName) {
        AppBundle.defaultCityName = defaultCityName;
    }

    public static City getCurrentCityInfo() {
        return currentCityInfo;
    }

    public static void setCurrentCityInfo(City currentCityInfo) {
        AppBundle.currentCityInfo = currentCityInfo;
    }

    public static List<City> getLstCityInfo() {
        return lstCityInfo;
    }

    public static void setLstCityInfo(List<City> lstCityInfo) {
        AppBundle.lstCityInfo = lstCityInfo;
    }
}
