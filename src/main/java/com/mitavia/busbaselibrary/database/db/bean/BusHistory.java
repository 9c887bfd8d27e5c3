/*
 * Plain data holder for one bus query record; setters store values unchecked, so dataType, type
 * and upDown accept any int, not only the codes in the class doc. Fields a record does not use
 * keep their defaults, null or 0.
 */
package com.mitavia.busbaselibrary.database.db.bean;

import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import java.io.Serializable;

/**
 * 公交查询记录：dataType 1 换乘 2 线路 3 站点；type 1 历史 2 收藏；url / city 为记录时的公交城市
 */
public class BusHistory implements Serializable {
    /**
     * 0 until set; the setter keeps whatever id the caller gives.
     */
    private long id;
    /**
     * Kept as a String and never parsed here; its text format is whatever the caller writes.
     */
    private String createTime; // UTC 时间
    private int dataType;
    private int type;
    /**
     * Java serialization of a record also serializes both Station objects, since neither field is
     * transient, so Station must be serializable for that to succeed.
     */
    private Station startStation; // 换乘起点，或所查站点
    private Station endStation; // 换乘终点
    /**
     * routeId, routeName and upDown share names and types with the route result beans, so they can
     * be copied across field by field.
     */
    private String routeId;
    private String routeName;
    private int upDown;
    private String url;
    private String city;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Station getStartStation() {
        return startStation;
    }

    public void setStartStation(Station startStation) {
        this.startStation = startStation;
    }

    public Station getEndStation() {
        return endStation;
    }

    public void setEndStation(Station endStation) {
        this.endStation = endStation;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
