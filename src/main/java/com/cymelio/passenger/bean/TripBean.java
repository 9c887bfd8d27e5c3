/*
 * Holds one passenger's order within a trip: identity, contact, seat count, rating state, fare and
 * both endpoints. It only stores values; no setter validates or converts, so a null or any int is
 * kept as given.
 */
package com.cymelio.passenger.bean;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import java.io.Serializable;

/**
 * 行程中一位乘客的订单
 */
public class TripBean implements Serializable {

    private String name; // 乘客姓名
    private String time; // 用车时间
    private int passNum; // 乘车人数
    private String oid; // 订单号
    private String phone; // 乘客电话
    private int state; // 评价状态
    private String headurl; // 头像地址
    /**
     * Kept as text rather than a number, so summing fares needs parsing first; an unset value is
     * null, not zero.
     */
    private String amount; // 金额
    /**
     * Java serialization of a TripBean also writes both PositionEntity objects when they are
     * non-null, so that class must be serializable too or writing throws NotSerializableException.
     */
    private PositionEntity startPositionEntity; // 起点
    private PositionEntity endPositionEntity; // 终点

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPassNum() {
        return passNum;
    }

    public void setPassNum(int passNum) {
        this.passNum = passNum;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public PositionEntity getStartPositionEntity() {
        return startPositionEntity;
    }

    public void setStartPositionEntity(PositionEntity startPositionEntity) {
        this.startPositionEntity = startPositionEntity;
    }

    public PositionEntity getEndPositionEntity() {
        return endPositionEntity;
    }

    public void setEndPositionEntity(PositionEntity endPositionEntity) {
        this.endPositionEntity = endPositionEntity;
    }
}
