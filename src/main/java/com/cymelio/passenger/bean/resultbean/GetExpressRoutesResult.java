/*
 * Holds one city's express-route reply: an error number, a message and a list of RoutesBean
 * entries, each giving a line between two stations with one price and its daily departure times.
 * The class only stores values and does no arithmetic on them. An unset ErrNo reads as 0 because
 * int fields default to zero, and Routes stays null until it is set.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 一个城市的快线（GetExpressRoutes）：线路、起终点站、每人票价和每天的发车时刻（HH:mm）。
 */
public class GetExpressRoutesResult {
    private int ErrNo;
    private String Msg;
    private List<RoutesBean> Routes;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public List<RoutesBean> getRoutes() {
        return Routes;
    }

    public void setRoutes(List<RoutesBean> routes) {
        this.Routes = routes;
    }

    public static class RoutesBean {
        private String RouteId;
        private String LineName;
        private String StartStation;
        private String EndStation;
        /**
         * Price is a double, so a value like 12.5 is held in binary floating point and should be
         * rounded to cents before it is shown.
         */
        private double Price;
        /**
         * Times are text in HH:mm form; because hours are zero-padded, plain string order matches
         * clock order, so "07:30" sorts before "18:05".
         */
        private List<String> Times;

        public String getRouteId() {
            return RouteId;
        }

        public void setRouteId(String routeId) {
            this.RouteId = routeId;
        }

        public String getLineName() {
            return LineName;
        }

        public void setLineName(String lineName) {
            this.LineName = lineName;
        }

        public String getStartStation() {
            return StartStation;
        }

        public void setStartStation(String startStation) {
            this.StartStation = startStation;
        }

        public String getEndStation() {
            return EndStation;
        }

        public void setEndStation(String endStation) {
            this.EndStation = endStation;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            this.Price = price;
        }

        public List<String> getTimes() {
            return Times;
        }

        public void setTimes(List<String> times) {
            this.Times = times;
        }
    }
}
