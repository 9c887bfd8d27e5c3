package com.mitavia.maplibrary.base.model;

/**
 * 相机移动描述，由 CameraUpdateFactory 创建，交给 AnyMap.moveCamera / animateCamera
 */
public interface CameraUpdate {
}
