/*
 * Loads an image URL into an ImageView with Glide, using the single placeholder resource both
 * while the request is loading and when it fails.
 */
package com.mitavia.baselibrary.ui.widget.banner.widget.banner.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载图片地址，加载中和失败时显示占位图
 */
public class GlideImageLoader {

    public void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
