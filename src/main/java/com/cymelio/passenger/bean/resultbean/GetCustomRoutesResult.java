/*
 * Lists custom routes, each with a name, its stops as name and index pairs, and departure times as
 * UTC text. Routes, stops and shifts are plain holders; none of them is Serializable, so they
 * cannot go into a Bundle as Serializable values.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 定制线路列表。
 */
public class GetCustomRoutesResult {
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

    public static class Routes {
        /**
         * 线路名称
         */
        private String RName;
        /**
         * 站点，按 Index 排序后首尾为起终点
         */
        private List<Stations> Stations;
        /**
         * 班次，没有时为 null
         */
        private List<Shifts> Shifts;

        public String getRName() {
            return RName;
        }

        public void setRName(String rName) {
            this.RName = rName;
        }

        /**
         * Returns the stops in the order they were set; nothing here sorts them. E.g. stops with
         * Index 2, 1, 3 give start Index 1 and end Index 3 only after sorting, while the raw first
         * element would be Index 2.
         */
        public List<Stations> getStations() {
            return Stations;
        }

        public void setStations(List<Stations> stations) {
            this.Stations = stations;
        }

        public List<Shifts> getShifts() {
            return Shifts;
        }

        public void setShifts(List<Shifts> shifts) {
            this.Shifts = shifts;
        }

        public static class Stations {
            /**
             * 站点名称
             */
            private String Name;
            /**
             * 站点序号
             */
            private int Index;

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public int getIndex() {
                return Index;
            }

            public void setIndex(int index) {
                this.Index = index;
            }
        }

        public static class Shifts {
            /**
             * 发车时间(UTC)
             */
            private String Time;

            /**
             * Shifts here hold only a UTC time, unlike GetCustomRouteShiftsResult.Shifts, which
             * also has seats, distance and plate.
             */
            public String getTime() {
                return Time;
            }

            public void setTime(String time) {
                this.Time = time;
            }
        }
    }
}
