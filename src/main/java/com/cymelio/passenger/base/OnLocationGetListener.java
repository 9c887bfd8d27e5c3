/*
 * Receives each result kind through its own method, though all three share one PositionEntity
 * type.
 */
package com.cymelio.passenger.base;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

/**
 * 定位、逆地理编码、地理编码结果回调
 */
public interface OnLocationGetListener {
    void onLocationGet(PositionEntity entity);

    void onRegecodeGet(PositionEntity entity);

    void onGeocodeGet(PositionEntity entity);
}
