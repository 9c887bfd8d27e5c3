/*
 * Models a shuttle route reply: an error code and a list of routes, each route carrying its
 * number, business type, name, fare, direction flag and a list of departure shifts with free
 * seats. Only the nested route and shift types are Serializable; the outer reply is not, so a
 * single route can be written out or put in a Bundle while the whole reply cannot. Data flows one
 * way: a setter stores a value and the matching getter returns that same reference.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 班车线路。Routes 中的一条线路以 "keyRoute" 存入 SharedPreferences，并经 Bundle 传递。
 */
public class GetBusRouteResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 线路列表，没有时为 null
     */
    private List<Routes> Routes;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<Routes> getRoutes() {
        return Routes;
    }

    public void setRoutes(List<Routes> routes) {
        this.Routes = routes;
    }

    /**
     * Static nested, so serializing a route writes only its own fields and its shifts, with no
     * link to the enclosing reply; the fixed serialVersionUID of 1 lets a copy stored earlier
     * still load after fields are added, with the new fields left at 0 or null.
     */
    public static class Routes implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 线路编号
         */
        private int RId;
        /**
         * 业务类型
         */
        private int BisType;
        /**
         * 线路名称
         */
        private String Name;
        /**
         * 票价（元/张）
         */
        private double Price;
        /**
         * 上行/下行
         */
        private int UpDown;
        /**
         * 班次，没有时为 null
         */
        private List<Shifts> Shifts;

        public int getRId() {
            return RId;
        }

        public void setRId(int rId) {
            this.RId = rId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        /**
         * Price is a double per ticket; a total for n tickets is Price times n, e.g. 12.5 × 3 =
         * 37.5.
         */
        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            this.Price = price;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            this.BisType = bisType;
        }

        public int getUpDown() {
            return UpDown;
        }

        public void setUpDown(int upDown) {
            this.UpDown = upDown;
        }

        public List<Shifts> getShifts() {
            return Shifts;
        }

        public void setShifts(List<Shifts> shifts) {
            this.Shifts = shifts;
        }

        public static class Shifts implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * 班次编号
             */
            private int SId;
            /**
             * 剩余座位
             */
            private int ResSeat;
            /**
             * 发车时间 HH:mm
             */
            private String Time;

            public String getTime() {
                return Time;
            }

            public void setTime(String time) {
                this.Time = time;
            }

            public int getSId() {
                return SId;
            }

            public void setSId(int sId) {
                this.SId = sId;
            }

            public int getResSeat() {
                return ResSeat;
            }

            public void setResSeat(int resSeat) {
                this.ResSeat = resSeat;
            }
        }
    }
}
