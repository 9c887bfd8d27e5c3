/*
 * Abstract coordinate-to-address lookup: a subclass implements search and hands the resolved
 * PositionEntity to the listener set through setOnRegeocodeGetListener.
 */
package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;

/**
 * 逆地理编码任务（与地图厂商无关）：坐标转地址
 */
public abstract class RegeocodeTask {

    /**
     * 查询坐标的地址，结果异步交给 OnRegecodeGetListener
     */
    public abstract void search(double latitude, double longitude);

    public abstract void setOnRegeocodeGetListener(OnRegecodeGetListener onRegeocodeGetListener);
}
