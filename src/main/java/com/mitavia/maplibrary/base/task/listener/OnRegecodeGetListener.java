/*
 * Callback that receives the PositionEntity a RegeocodeTask search resolved.
 */
package com.mitavia.maplibrary.base.task.listener;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

/**
 * 逆地理编码结果回调
 */
public interface OnRegecodeGetListener {
    void onRegecodeGet(PositionEntity entity);
}
