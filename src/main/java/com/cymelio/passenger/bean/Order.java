/*
 * Holds one ride order as a mutable bean that can pass between Android components either as a
 * Parcelable or through Java serialization. The int constants give the values orderState takes: 0
 * through 6 for an order in progress, 100 to 102 for ended orders, and -1 for an unknown state.
 * writeToParcel and the Parcel constructor form a matched pair, and CREATOR is the entry point
 * Android uses to reach that constructor. The static getOrderStateName turns a state value into a
 * label taken from the app's string resources.
 */
package com.cymelio.passenger.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cymelio.passenger.R;

import java.io.Serializable;

/**
 * 订单实体
 */
public class Order implements Parcelable,Serializable {
    /**
     * 等待提交
     */
    public static final int ORDER_READY = 0;
    /**
     * 订单提交 开始派单
     */
    public static final int ORDER_SUBMIT = 1;
    /**
     * 司机接应
     */
    public static final int ORDER_ACCEPT = 2;
    /**
     * 到达上车地点
     */
    public static final int ORDER_ARRVIAL = 3;
    /**
     * 行程开始，未到达目的地
     */
    public static final int ORDER_EXECUTE = 4;
    /**
     * 显示信息并支付费用
     */
    public static final int ORDER_FEE = 5;

    /**
     * Follows ORDER_FEE as the last in-progress value, and getOrderStateName gives it a label of
     * its own, unlike states 1 through 5.
     */
    public static final int ORDER_PAY = 6;
    /**
     * 异常的状态 或者还没初始化的状态
     */
    public static final int ORDER_INITIAL = -1;
    /**
     * 超时非正常行程结束
     */
    public static final int ORDER_OVERTIME = 101;

    /**
     * The ended-order values 100, 101 and 102 lie outside the 0 to 6 progression, and each has its
     * own label in getOrderStateName.
     */
    public static final int ORDER_FINISH = 100;
    /**
     * 取消
     */
    public static final int ORDER_CANCEL = 102;

    /**
     * 订单Id
     */
    private String oid;
    /**
     * 订单状态
     */
    private int orderState;
    /**
     * 业务类型
     */
    private int bisType;
    /**
     * 车辆类型
     */
    private int carType;
    /**
     * 接单者ID
     */
    private String AId;
    /**
     * 订单类型,即行程类型
     */
    private int oType;
    /**
     * 订单创建时间 yyyy-mm-dd hh:mm:ss
     */
    private String createTime;
    /**
     * 期望用车时间 yyyy-mm-dd hh-mm-ss
     */
    private String oTime;
    /**
     * 司机当前纬度
     */
    private double lat;
    /**
     * 司机当前经度
     */
    private double lng;
    /**
     * 订单上车地点纬度
     */
    private double slat;
    /**
     * 订单上车地点经度
     */
    private double slng;
    /**
     * 上车地点
     */
    private String srcadr;
    /**
     * 订单目的地纬度
     */
    private double dlat;
    /**
     * 订单目的地经度
     */
    private double dlng;
    /**
     * 目的地
     */
    private String destadr;

    /**
     * 预计上车时间
     */
    private String petime;

    /**
     * 乘客名字
     */
    private String TgtName;

    /**
     * 乘客电话
     */
    private String TgtPhone;

    /**
     * 是否交过预约金
     */
    private int PayDeposit;

    public int getOrderState() {
        return orderState;
    }

    /**
     * No check is made that the value is one of the state constants, so any int is stored and
     * later returned as given.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getSlat() {
        return slat;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public double getSlng() {
        return slng;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public String getSrcadr() {
        return srcadr;
    }

    public void setSrcadr(String srcadr) {
        this.srcadr = srcadr;
    }

    public double getDlat() {
        return dlat;
    }

    public void setDlat(double dlat) {
        this.dlat = dlat;
    }

    public double getDlng() {
        return dlng;
    }

    public void setDlng(double dlng) {
        this.dlng = dlng;
    }

    public String getDestadr() {
        return destadr;
    }

    public void setDestadr(String destadr) {
        this.destadr = destadr;
    }

    public String getoTime() {
        return oTime;
    }

    public void setoTime(String oTime) {
        this.oTime = oTime;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getPayDeposit() {
        return PayDeposit;
    }

    public void setPayDeposit(int payDeposit) {
        PayDeposit = payDeposit;
    }

    public String getAId() {
        return AId;
    }

    public void setAId(String aId) {
        AId = aId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPetime() {
        return petime;
    }

    public void setPetime(String petime) {
        this.petime = petime;
    }

    public String getTgtPhone() {
        return TgtPhone;
    }

    public void setTgtPhone(String tgtPhone) {
        TgtPhone = tgtPhone;
    }

    public String getTgtName() {
        return TgtName;
    }

    public void setTgtName(String tgtName) {
        TgtName = tgtName;
    }

    /**
     * Returns 0 because the parcel holds only strings, ints and doubles, with no file descriptors
     * that would need the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The write order is the parcel format. The Parcel constructor reads the same twenty values
     * in the same sequence, and ints, doubles and strings must line up type for type. Adding,
     * removing or reordering a write here without the same change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as a null marker by writeString and comes back as null from
        // readString, so unset text fields survive the round trip.
        dest.writeString(this.oid);
        dest.writeInt(this.orderState);
        dest.writeInt(this.bisType);
        dest.writeInt(this.carType);
        dest.writeString(this.AId);
        dest.writeInt(this.oType);
        dest.writeString(this.createTime);
        dest.writeString(this.oTime);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.slat);
        dest.writeDouble(this.slng);
        dest.writeString(this.srcadr);
        dest.writeDouble(this.dlat);
        dest.writeDouble(this.dlng);
        dest.writeString(this.destadr);
        // PayDeposit sits between destadr and petime rather than with the other ints, and the
        // constructor must read it at that same point.
        dest.writeInt(this.PayDeposit);
        dest.writeString(this.petime);
        dest.writeString(this.TgtName);
        dest.writeString(this.TgtPhone);
    }

    /**
     * Leaves every number at 0 and every string null, so orderState starts at 0, which equals
     * ORDER_READY and not ORDER_INITIAL.
     */
    public Order() {
    }

    /**
     * Rebuilds an order written by writeToParcel.
     */
    protected Order(Parcel in) {
        // Reads begin at the parcel's current position, which CREATOR supplies already placed at
        // the first value writeToParcel wrote.
        this.oid = in.readString();
        this.orderState = in.readInt();
        this.bisType = in.readInt();
        this.carType = in.readInt();
        this.AId = in.readString();
        this.oType = in.readInt();
        this.createTime = in.readString();
        this.oTime = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.slat = in.readDouble();
        this.slng = in.readDouble();
        this.srcadr = in.readString();
        this.dlat = in.readDouble();
        this.dlng = in.readDouble();
        this.destadr = in.readString();
        this.PayDeposit = in.readInt();
        this.petime = in.readString();
        this.TgtName = in.readString();
        this.TgtPhone = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling an Order.
     * createFromParcel hands off to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * 用于在其他地方显示订单状态
     *
     * @return
     */
    public static String getOrderStateName(int state, Context context) {
        // context is dereferenced on every branch, so a null context throws NullPointerException
        // whatever the state.
        String stateName;
        // Five states have their own label, and every other value falls to the default branch,
        // including ORDER_SUBMIT through ORDER_FEE and any unknown int. For example, state 3
        // (ORDER_ARRVIAL) has no case and returns the orderstate5 string, the same as -1.
        switch (state) {
            case ORDER_READY:
                stateName = context.getResources().getString(R.string.orderstate4);
                break;
            case ORDER_PAY:
                stateName = context.getResources().getString(R.string.orderstate6);
                break;
            case ORDER_FINISH:
                stateName = context.getResources().getString(R.string.orderstate7);
                break;
            case ORDER_CANCEL:
                stateName = context.getResources().getString(R.string.orderstate8);
                break;
            case ORDER_OVERTIME:
                stateName = context.getResources().getString(R.string.orderstate9);
                break;
            case ORDER_INITIAL:
            default:
                stateName = context.getResources().getString(R.string.orderstate5);
                break;
        }
        return stateName;
    }


}
