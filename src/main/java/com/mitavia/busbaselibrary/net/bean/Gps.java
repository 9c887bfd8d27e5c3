/*
 * Plain holder for the requester's position, heading, speed and time; request beans carry it in
 * their gps field.
 */
package com.mitavia.busbaselibrary.net.bean;

/**
 * 请求方的定位
 */
public class Gps {
    /**
     * Unset lat and lng are 0.0, a valid coordinate, so a zero pair cannot be told apart from one
     * never filled.
     */
    private double lat;
    private double lng;
    private int direction;
    private String address;
    /**
     * Speed is text, not a number, so any unit or format passes through unchanged.
     */
    private String speed;
    private String time; // UTC 时间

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

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
