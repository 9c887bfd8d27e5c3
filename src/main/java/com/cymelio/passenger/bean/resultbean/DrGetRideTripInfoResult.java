/*
 * Holds a car owner's ride-share trip detail as three nested levels. The top level is the reply
 * with an error code. It holds one TripBean with a status and a list of OrderBean entries. Each
 * OrderBean holds a passenger's order number, name, phone, avatar, time, rider count, rating
 * state, fee and both endpoints. Each of the three classes implements Serializable with its own
 * serialVersionUID, so the whole tree can be written out as one object. Callers walk getTrip() and
 * then getOrders(), and either may return null.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 车主顺风车行程详细信息，整体经 Bundle（"orders"）传给下一个界面。
 */
public class DrGetRideTripInfoResult implements Serializable {
    /**
     * Set to 1L explicitly here and on both nested classes, so adding fields does not change the
     * identifier automatically.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 行程，没有时为 null
     */
    private TripBean Trip;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * Callers must test the result for null before calling getOrders() on it.
     */
    public TripBean getTrip() {
        return Trip;
    }

    public void setTrip(TripBean trip) {
        this.Trip = trip;
    }

    /**
     * Static and Serializable, so it serializes as part of the outer object without holding a
     * reference back to it.
     */
    public static class TripBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 行程状态 101=超时 102=已取消
         */
        private int Status;
        /**
         * 行程中的乘客订单，没有时为 null
         */
        private List<OrderBean> Orders;

        /**
         * A plain int; only 101 and 102 are named for it, and other values pass through unchanged.
         */
        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        /**
         * Returns the stored list directly; callers need to handle both null and an empty list.
         */
        public List<OrderBean> getOrders() {
            return Orders;
        }

        /**
         * For the whole tree to serialize, the list passed in must itself be a serializable List,
         * such as ArrayList.
         */
        public void setOrders(List<OrderBean> orders) {
            this.Orders = orders;
        }

        /**
         * From outside, this class is referenced as DrGetRideTripInfoResult.TripBean.OrderBean.
         */
        public static class OrderBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * 订单编号
             */
            private String Oid;
            /**
             * 乘客姓名
             */
            private String PName;
            /**
             * 乘客手机号
             */
            private String PPhone;
            /**
             * 乘客头像
             */
            private String HeadUrl;
            /**
             * 用车时间
             */
            private String UcTime;
            /**
             * 乘车人数
             */
            private int PassNum;
            /**
             * 评价状态
             */
            private int Evaluate;
            /**
             * 费用
             */
            private String Expenses;
            /**
             * 上车纬度
             */
            private double SLat;
            /**
             * 上车经度
             */
            private double SLng;
            /**
             * 上车地址
             */
            private String Srcadr;
            /**
             * 下车纬度
             */
            private double DLat;
            /**
             * 下车经度
             */
            private double DLng;
            /**
             * 下车地址
             */
            private String Destadr;

            public String getOid() {
                return Oid;
            }

            public void setOid(String oid) {
                this.Oid = oid;
            }

            public String getPName() {
                return PName;
            }

            public void setPName(String pName) {
                this.PName = pName;
            }

            public String getPPhone() {
                return PPhone;
            }

            public void setPPhone(String pPhone) {
                this.PPhone = pPhone;
            }

            public String getHeadUrl() {
                return HeadUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.HeadUrl = headUrl;
            }

            public String getUcTime() {
                return UcTime;
            }

            public void setUcTime(String ucTime) {
                this.UcTime = ucTime;
            }

            /**
             * Reads 0 when unset, and no upper bound is enforced.
             */
            public int getPassNum() {
                return PassNum;
            }

            public void setPassNum(int passNum) {
                this.PassNum = passNum;
            }

            public int getEvaluate() {
                return Evaluate;
            }

            public void setEvaluate(int evaluate) {
                this.Evaluate = evaluate;
            }

            /**
             * The fee is text, so its format comes from the sender and no arithmetic is done on it
             * here.
             */
            public String getExpenses() {
                return Expenses;
            }

            public void setExpenses(String expenses) {
                this.Expenses = expenses;
            }

            /**
             * Pickup and drop-off coordinates are separate doubles that read 0.0 when unset.
             */
            public double getSLat() {
                return SLat;
            }

            public void setSLat(double sLat) {
                this.SLat = sLat;
            }

            public double getSLng() {
                return SLng;
            }

            public void setSLng(double sLng) {
                this.SLng = sLng;
            }

            /**
             * Spelled Srcadr and Destadr here, unlike SrcAdr and DestAdr in other result classes,
             * so accessor names differ between the beans.
             */
            public String getSrcadr() {
                return Srcadr;
            }

            public void setSrcadr(String srcadr) {
                this.Srcadr = srcadr;
            }

            public double getDLat() {
                return DLat;
            }

            public void setDLat(double dLat) {
                this.DLat = dLat;
            }

            public double getDLng() {
                return DLng;
            }

            public void setDLng(double dLng) {
                this.DLng = dLng;
            }

            public String getDestadr() {
                return Destadr;
            }

            public void setDestadr(String destadr) {
                this.Destadr = destadr;
            }
        }
    }
}
