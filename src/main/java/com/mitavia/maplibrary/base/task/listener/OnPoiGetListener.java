/*
 * Callback that receives the list of places a PoiSearchTask search found.
 */
package com.mitavia.maplibrary.base.task.listener;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.List;

/**
 * 地点搜索结果回调
 */
public interface OnPoiGetListener {
    void onPoiGet(List<PositionEntity> entities);
}
