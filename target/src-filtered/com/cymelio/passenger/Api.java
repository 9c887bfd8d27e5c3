package com.cymelio.passenger;

/**
 * @desc: 全局配置项
 */

public class Api {

    public static String BASE_URL = "https://gw.busgateway.example:29001";
    /**
     * Built once when the class loads, so assigning a new BASE_URL later does not change this
     * value.
     */
    public static String BASE_URL_HTTP = BASE_URL +
            "/SpecialCarServiceProtocol/";

    public static String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    public static String OptCode = "LZ35020001";
    public static String HeadOptCode = "LZ3502000A";
    /**
     * Integer version kept apart from the build's version name and code.
     */
    public static int VERSION = 3;//版本号

    public static String CustomerPhone = "000000";
    public static String ReservationPhone = "10000000000";

    //APK 下载路径
    public static String APK_DOWNLOAD_URL = "http://downloads.example:11000/ECar/Android/app/Passenger/ProgramFile/passenger.apk";
    public static String APK_DOWNLOAD_URL_L = "http://downloads.example:11000/ECar/Android/app/Passenger/ProgramFile/passenger";
    //apk分享路径
    public static String APK_SHARE_URL = "http://downloads.example/appdown/download/gj/passenger.html";
    //更新地址
    public static String UPDATE_URL = "http://203.0.113.10:11000/ECar/Android/app/Passenger/update.xml";

    public static String WebTaxi_URL = "http://203.0.113.20:8080/zhangshang-taxi-h5/taxiCall/toNearTaxiMap.do";

    public static String H5_BASEURL = "";

    public static String H5_KYSP = "";

    public static String BUGLY_APP_ID = "BUGLY_APP_ID_PLACEHOLDER";
}
