/*
 * An abstract, vendor-neutral location lifecycle: set a listener, start locating, stop, then
 * release with onDestroy. Subclasses supply all of the behavior.
 */
package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;

/**
 * 定位任务（与地图厂商无关）
 */
public abstract class LocationTask {

    public abstract void setOnLocationGetListener(OnLocationGetListener onLocationGetListener);

    /**
     * 开始定位，每次定位结果交给 OnLocationGetListener
     */
    public abstract void startLocate();

    /**
     * 停止定位
     */
    public abstract void stopLocate();

    /**
     * 释放定位资源
     */
    public abstract void onDestroy();
}
