package com.mitavia.maplibrary.base.model;

/**
 * 多边形
 */
public interface Polygon extends DrawableComponent {
}
