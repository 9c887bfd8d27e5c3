/*
 * Describes one custom-route order: an error code wrapping an order with its number, amount text,
 * seconds left to pay, stops, departure time, plate and two optional lists, the tickets and the
 * passengers. Every class here implements Serializable with serialVersionUID 1, so the whole reply
 * can be written out in one piece, nested lists included, provided the list objects are
 * serializable. Getters return the stored references, so editing a list obtained from an instance
 * changes that instance for anyone else holding it.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 定制线路订单信息，整体经 Bundle（"ticket"）传给退票界面，也以粘性事件传给支付界面。
 */
public class GetCustomRouteOrderInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单信息，没有时为 null
     */
    private OrderInfo OrderInfo;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public OrderInfo getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.OrderInfo = orderInfo;
    }

    /**
     * If a field is added later under the same serialVersionUID, a copy serialized earlier still
     * loads and the new field comes back as 0 or null.
     */
    public static class OrderInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 订单编号
         */
        private String OId;
        /**
         * 订单金额（数字文本）
         */
        private String Amount;
        /**
         * 支付剩余秒数，大于 0 时可支付
         */
        private int ResPaySec;
        /**
         * 上车站
         */
        private String BStaName;
        /**
         * 下车站
         */
        private String EStaName;
        /**
         * 发车时间
         */
        private String FTime;
        /**
         * 车牌号
         */
        private String CarNo;
        /**
         * 车票，没有时为 null
         */
        private List<Tickets> Tickets;
        /**
         * 乘车人，没有时为 null
         */
        private List<Psgers> Psgers;

        public String getOId() {
            return OId;
        }

        public void setOId(String oId) {
            this.OId = oId;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            this.Amount = amount;
        }

        /**
         * Counts seconds to the payment deadline as received; e.g. 150 is 2 minutes 30 seconds,
         * and 0 or less means the pay case does not apply. Nothing here decrements it, so a
         * countdown has to track elapsed time itself from when the value arrived.
         */
        public int getResPaySec() {
            return ResPaySec;
        }

        public void setResPaySec(int resPaySec) {
            this.ResPaySec = resPaySec;
        }

        public String getBStaName() {
            return BStaName;
        }

        public void setBStaName(String bStaName) {
            this.BStaName = bStaName;
        }

        public String getEStaName() {
            return EStaName;
        }

        public void setEStaName(String eStaName) {
            this.EStaName = eStaName;
        }

        public String getFTime() {
            return FTime;
        }

        public void setFTime(String fTime) {
            this.FTime = fTime;
        }

        public String getCarNo() {
            return CarNo;
        }

        public void setCarNo(String carNo) {
            this.CarNo = carNo;
        }

        public List<Tickets> getTickets() {
            return Tickets;
        }

        public void setTickets(List<Tickets> tickets) {
            this.Tickets = tickets;
        }

        public List<Psgers> getPsgers() {
            return Psgers;
        }

        public void setPsgers(List<Psgers> psgers) {
            this.Psgers = psgers;
        }

        /**
         * One ticket entry; TkCount lets one entry stand for several tickets, so two entries with
         * TkCount 2 and 1 make 3 tickets, not the list size of 2.
         */
        public static class Tickets implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * 车票码
             */
            private String TkCode;
            /**
             * 车票状态 0~2=未检票 3=已检票 4=已退票 5=已作废
             */
            private int TkState;
            /**
             * 票数
             */
            private int TkCount;
            /**
             * 乘车日期(yyyy-MM-dd)
             */
            private String Date;
            /**
             * 发车时间
             */
            private String FTime;
            /**
             * 座位号
             */
            private String SeatNo;
            /**
             * 票价（数字文本）
             */
            private String TicPrice;

            public String getTkCode() {
                return TkCode;
            }

            public void setTkCode(String tkCode) {
                this.TkCode = tkCode;
            }

            /**
             * States 0, 1 and 2 all mean not yet checked, so the test for that case is TkState < 3
             * rather than TkState == 0; e.g. a ticket at 2 is still unchecked while one at 3 is
             * not.
             */
            public int getTkState() {
                return TkState;
            }

            public void setTkState(int tkState) {
                this.TkState = tkState;
            }

            public int getTkCount() {
                return TkCount;
            }

            public void setTkCount(int tkCount) {
                this.TkCount = tkCount;
            }

            /**
             * Date holds text in yyyy-MM-dd form and FTime holds the time separately; nothing here
             * combines the two into one moment.
             */
            public String getDate() {
                return Date;
            }

            public void setDate(String date) {
                this.Date = date;
            }

            public String getFTime() {
                return FTime;
            }

            public void setFTime(String fTime) {
                this.FTime = fTime;
            }

            public String getSeatNo() {
                return SeatNo;
            }

            public void setSeatNo(String seatNo) {
                this.SeatNo = seatNo;
            }

            /**
             * TicPrice is text like the order's Amount; parse both before comparing, since nothing
             * here checks a sum of ticket prices against Amount.
             */
            public String getTicPrice() {
                return TicPrice;
            }

            public void setTicPrice(String ticPrice) {
                this.TicPrice = ticPrice;
            }
        }

        /**
         * One passenger on the order; no field links a passenger to a particular ticket, so the
         * two lists are related only by how callers use them.
         */
        public static class Psgers implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * 姓名
             */
            private String Name;
            /**
             * 证件号
             */
            private String Identity;
            /**
             * 票种
             */
            private int PType;

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public String getIdentity() {
                return Identity;
            }

            public void setIdentity(String identity) {
                this.Identity = identity;
            }

            public int getPType() {
                return PType;
            }

            public void setPType(int pType) {
                this.PType = pType;
            }
        }
    }
}
