/*
 * Abstract keyword place search: a subclass implements search and delivers the list of places to
 * the registered OnPoiGetListener.
 */
package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;

/**
 * 关键字搜索地点（与地图厂商无关）
 */
public abstract class PoiSearchTask {

    public abstract void setOnPoiGetListener(OnPoiGetListener onPoiGetListener);

    /**
     * 在城市内按关键字搜索，城市为空表示不限城市；结果异步交给 OnPoiGetListener
     */
    public abstract void search(String keyWords, String cityName);
}
