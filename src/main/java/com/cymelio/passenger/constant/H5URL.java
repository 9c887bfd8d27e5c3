/*
 * Holds relative paths for web pages, to be joined to a base address elsewhere; most of them carry
 * the query parameter model=2.
 */
package com.cymelio.passenger.constant;

public class H5URL {
    public static final String driverinfo = "/CarpoolJoin/DriverInfo?model=2";
    public static final String account_balance = "/Other/Balance?model=2";
    public static final String ticket_notice = "/content/html/ClasslineDesc.html";
    public static final String onlinesale = "/ticket/search?model=2";
    /**
     * The %s placeholder takes the order number, so formatting this with an order number A1 yields
     * /Ticket/OrderPay?model=2&OrderNo=A1.
     */
    public static final String orderpay = "/Ticket/OrderPay?model=2&OrderNo=%s";
    public static final String historyorderinfo = "/Ticket/HistoryOrderInfo?model=2&OrderNo=%s";
    public static final String driver = "/CarpoolJoin/Driver?model=2";
    public static final String vehiclelist = "/CarpoolJoin/VehicleList?model=2";
    public static final String realname = "/CarpoolJoin/Realname?model=2";
    public static final String result = "/Carpooljoin/result?model=2";
    public static final String complaints = "/h5/complain?model=2";


}
