/*
 * Holds an AMap SDK animation, set once in the constructor, behind the library's own Animation
 * interface.
 */
package com.mitavia.maplibrary.amap.animation;

import com.mitavia.maplibrary.base.animation.Animation;

/**
 * 高德覆盖物动画的包装，ModelToAliConverter 取出其中的高德动画
 */
public class AliAnimation implements Animation {
    public final com.amap.api.maps.model.animation.Animation animation;

    public AliAnimation(com.amap.api.maps.model.animation.Animation animation) {
        this.animation = animation;
    }
}
