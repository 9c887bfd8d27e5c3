/*
 * Holds the lease-order reply: an error number and one OrderInfo. OrderInfo carries the order
 * number, a business type, a status code, money amounts and the pickup and return times and
 * places. It also nests a CuponInfo record, a driver (DrivInfo) and a car (CarInfo). Money appears
 * in two forms: float totals (Expenses, PayExp) and a text Payable. The pickup and return fields
 * have getters only, while the rest have getters and setters.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 租车订单信息，以粘性事件传给支付界面和费用明细界面。
 */
public class GetLeaseOrderInfo {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 订单信息，没有时为 null
     */
    private OrderInfo OrderInfo;

    /**
     * ErrNo reads as 0 when never set, which is the same value that marks success.
     */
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
     * OrderInfo, CuponInfo, DrivInfo and CarInfo are reference fields, so each is null on its own
     * until set. Check getOrderInfo() first, then each nested part, before reading deeper.
     */
    public static class OrderInfo {
        /**
         * 订单编号
         */
        private String OId;
        /**
         * 业务类型
         */
        private int BisType;
        /**
         * 订单状态 100=已结束
         */
        private int Status;
        /**
         * 总费用
         */
        private float Expenses;
        /**
         * 实付
         */
        private float PayExp;
        /**
         * 应付金额
         */
        private String Payable;
        /**
         * 优惠说明
         */
        private String BenText;
        /**
         * 优惠券信息
         */
        private CuponInfo CuponInfo;
        /**
         * 司机信息
         */
        private DrivInfo DrivInfo;
        /**
         * 车辆信息
         */
        private CarInfo CarInfo;

        public String getOId() {
            return OId;
        }

        public void setOId(String oId) {
            this.OId = oId;
        }

        /**
         * BisType is a numeric code whose values are not listed in this class.
         */
        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            this.BisType = bisType;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        /**
         * Expenses and PayExp are floats, which hold about seven significant digits. For example,
         * 1234.56f is stored as 1234.56005859375, so round to two decimals before showing or
         * comparing amounts.
         */
        public float getExpenses() {
            return Expenses;
        }

        public void setExpenses(float expenses) {
            this.Expenses = expenses;
        }

        public float getPayExp() {
            return PayExp;
        }

        public void setPayExp(float payExp) {
            this.PayExp = payExp;
        }

        /**
         * Payable is text, not a number, so it is shown as received and must be parsed before any
         * arithmetic. Nothing here derives it from Expenses or PayExp or checks it against them.
         */
        public String getPayable() {
            return Payable;
        }

        public void setPayable(String payable) {
            this.Payable = payable;
        }

        public String getBenText() {
            return BenText;
        }

        public void setBenText(String benText) {
            this.BenText = benText;
        }

        public CuponInfo getCuponInfo() {
            return CuponInfo;
        }

        public void setCuponInfo(CuponInfo cuponInfo) {
            this.CuponInfo = cuponInfo;
        }

        public DrivInfo getDrivInfo() {
            return DrivInfo;
        }

        public void setDrivInfo(DrivInfo drivInfo) {
            this.DrivInfo = drivInfo;
        }

        public CarInfo getCarInfo() {
            return CarInfo;
        }

        public void setCarInfo(CarInfo carInfo) {
            this.CarInfo = carInfo;
        }

        /**
         * 取车时间、还车时间（UTC）与取车、还车地址（租车详情页显示）
         */
        private String STime;
        /**
         * ETime pairs with STime as UTC text. A date formatter must have its zone set to UTC
         * before parsing, or the device zone shifts the value. These four fields have no setters,
         * so nothing in this class assigns them.
         */
        private String ETime;
        private String GetAddress;
        private String ReturnAddress;

        public String getSTime() {
            return STime;
        }

        public String getETime() {
            return ETime;
        }

        public String getGetAddress() {
            return GetAddress;
        }

        public String getReturnAddress() {
            return ReturnAddress;
        }

        /**
         * The driver tied to the lease order. The phone number is kept as text so a leading zero
         * or plus sign is not lost.
         */
        public static class DrivInfo {
            /**
             * 司机姓名
             */
            private String DName;
            /**
             * 司机手机号
             */
            private String DPhone;

            public String getDName() {
                return DName;
            }

            public void setDName(String dName) {
                this.DName = dName;
            }

            public String getDPhone() {
                return DPhone;
            }

            public void setDPhone(String dPhone) {
                this.DPhone = dPhone;
            }
        }

        /**
         * The car tied to the lease order. Card holds the plate number as text, PicUrl an image
         * address to load, and Desc free text; each is null when unset.
         */
        public static class CarInfo {
            /**
             * 车牌号
             */
            private String Card;
            /**
             * 品牌
             */
            private String Brand;
            /**
             * 车辆说明
             */
            private String Desc;
            /**
             * 车辆图片
             */
            private String PicUrl;

            public String getCard() {
                return Card;
            }

            public void setCard(String card) {
                this.Card = card;
            }

            public String getBrand() {
                return Brand;
            }

            public void setBrand(String brand) {
                this.Brand = brand;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String desc) {
                this.Desc = desc;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String picUrl) {
                this.PicUrl = picUrl;
            }
        }
    }
}
