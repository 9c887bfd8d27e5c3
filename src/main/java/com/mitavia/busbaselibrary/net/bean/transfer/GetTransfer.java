/*
 * Request body for a transfer-plan query. It holds a Gps position and two name/latitude/longitude
 * groups, sname/slat/slng and ename/elat/elng, with coordinates in WGS-84 as the class comment
 * says. There are no checks: each double reads 0.0 until its setter runs and each String stays
 * null, so a caller must set both groups before sending.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 换乘方案查询（WGS-84）
 */
public class GetTransfer {
    private Gps gps; // 定位（由 BusHttpRequestTask 填写）
    private String sname;
    private double slat;
    private double slng;
    private String ename;
    private double elat;
    private double elng;

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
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

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public double getElat() {
        return elat;
    }

    public void setElat(double elat) {
        this.elat = elat;
    }

    public double getElng() {
        return elng;
    }

    public void setElng(double elng) {
        this.elng = elng;
    }

}
