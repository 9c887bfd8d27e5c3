package com.mitavia.maplibrary.base.animation;

/**
 * 覆盖物动画（与地图厂商无关），由各厂商实现包装自己的动画
 */
public interface Animation {
}
