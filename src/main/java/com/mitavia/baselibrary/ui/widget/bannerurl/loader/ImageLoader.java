/*
 * Subclasses decide how a page's image source reaches its view, in displayImage. The base class
 * creates each page's ImageView, set to CENTER_CROP so the picture fills the page and any overflow
 * is clipped.
 */
package com.mitavia.baselibrary.ui.widget.bannerurl.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 每一页图片的加载方式：Banner 为每页建一个 ImageView（createImageView），再交给
 * displayImage 把该页的图片地址（或资源）放进去。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Can be overridden to give pages a different view setup; Banner still passes the returned
     * view to displayImage.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
