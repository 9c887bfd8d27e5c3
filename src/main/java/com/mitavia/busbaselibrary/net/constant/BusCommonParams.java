/*
 * Mutable static server addresses read by the bus requests; BUS_URL can gain an appended "/api" at
 * runtime from BusHttpRequestTask.
 */
package com.mitavia.busbaselibrary.net.constant;

public class BusCommonParams {
    public static String BUS_URL = "http://bus.example:10822/api";// 服务器地址
    public static String BUS_URL_PUBLIC = "http://bus.example:10822/api";// 服务器地址
    public static String FILE_URL = "http://bus.example:18998";
    public static String BUS_CITY = "";
}
