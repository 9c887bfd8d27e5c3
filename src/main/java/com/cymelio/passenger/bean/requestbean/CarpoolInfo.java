/*
 * Holds carpool details: a trip kind, counts of three passenger groups, two fare estimates,
 * distance, a departure window, a share flag and a note. Unlike the request classes it does not
 * extend BaseRequestBean and has no session or position fields. Setters store values without
 * checks.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 拼车信息，随拼车下单/预估请求发送
 */
public class CarpoolInfo {

    private int type; // 1 同城，2 跨城
    /**
     * The three counts are separate ints; a total, e.g. 2 adults, 1 child and 1 baby making 4, is
     * not computed here.
     */
    private int adult; // 成人数
    private int child; // 儿童数
    private int baby; // 婴儿数
    private double amount; // 不拼车预估金额
    private double samount; // 拼车预估金额
    private double distance; // 里程
    /**
     * Both window ends are text, so nothing here checks that the earliest time comes before the
     * latest.
     */
    private String eartime; // 最早出发时间
    private String latetime; // 最晚出发时间
    /**
     * Unset, it is 0, which is not the value the comment gives for sharing.
     */
    private int share; // 是否拼车 1 拼车
    private String request; // 拼车留言

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public int getBaby() {
        return baby;
    }

    public void setBaby(int baby) {
        this.baby = baby;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getSamount() {
        return samount;
    }

    public void setSamount(double samount) {
        this.samount = samount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getEartime() {
        return eartime;
    }

    public void setEartime(String eartime) {
        this.eartime = eartime;
    }

    public String getLatetime() {
        return latetime;
    }

    public void setLatetime(String latetime) {
        this.latetime = latetime;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
