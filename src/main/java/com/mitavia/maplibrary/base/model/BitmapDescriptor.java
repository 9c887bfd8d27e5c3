package com.mitavia.maplibrary.base.model;

/**
 * 图标描述，由 BitmapDescriptorFactory 创建
 */
public interface BitmapDescriptor {
}
