/*
 * Lists the departures of a custom route, each with a UTC time text, seats left, a distance and a
 * plate, behind an error code.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 定制线路的班次。
 */
public class GetCustomRouteShiftsResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 班次列表，没有时为 null
     */
    private List<Shifts> Shifts;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<Shifts> getShifts() {
        return Shifts;
    }

    public void setShifts(List<Shifts> shifts) {
        this.Shifts = shifts;
    }

    public static class Shifts {
        /**
         * 发车时间(UTC, yyyy-MM-dd HH:mm:ss)
         */
        private String Time;
        /**
         * 余票
         */
        private int ResSeat;
        /**
         * 距离（米），0 表示未知
         */
        private int Distance;
        /**
         * 车牌号
         */
        private String Card;

        /**
         * Time is text in UTC, so showing it locally needs a time-zone conversion; e.g. a clock
         * part of 00:30:00 becomes 08:30 at UTC+8.
         */
        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            this.Time = time;
        }

        public int getResSeat() {
            return ResSeat;
        }

        public void setResSeat(int resSeat) {
            this.ResSeat = resSeat;
        }

        /**
         * Distance is in metres, e.g. 1500 means 1.5 km; since 0 marks an unknown distance, a real
         * zero cannot be told apart from it.
         */
        public int getDistance() {
            return Distance;
        }

        public void setDistance(int distance) {
            this.Distance = distance;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String card) {
            this.Card = card;
        }
    }
}
