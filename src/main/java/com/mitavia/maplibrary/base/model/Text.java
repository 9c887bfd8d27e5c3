package com.mitavia.maplibrary.base.model;

/**
 * 文字
 */
public interface Text extends DrawableComponent {
}
