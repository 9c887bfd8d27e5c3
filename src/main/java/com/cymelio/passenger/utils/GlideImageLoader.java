/*
 * Delegates each banner image to Glide, which resolves the path object, loads it asynchronously
 * and sets it into the view.
 */
package com.cymelio.passenger.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitavia.baselibrary.ui.widget.bannerurl.loader.ImageLoader;

/**
 * Banner 的图片加载：用 Glide 把地址（或资源）加载进 ImageView。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
