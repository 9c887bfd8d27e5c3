/*
 * Loads banner images through Glide and, as each bitmap arrives, derives one vivid color from it
 * and records that color for every banner position showing the same image address. Colors start at
 * the default gray and are read back by position with getVibrantColor, so a position reads gray
 * until its image has loaded.
 */
package com.cymelio.passenger.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cymelio.passenger.bean.ColorInfo;
import com.mitavia.baselibrary.ui.widget.bannerurl.loader.ImageLoader;

import java.util.List;

/**
 * 首页 Banner 的图片加载，同时取每张图的主色（鲜艳色），供顶部背景随翻页渐变。
 * colorInfos 与 Banner 内部页一一对应（首尾各补一张），同一地址的各项共用一次取色结果。
 */
public class BannerImageLoader extends ImageLoader {

    /** 未取到颜色（尚未加载完、加载失败或图片无鲜艳色）时的颜色，0xFF999999 */
    private static final int DEFAULT_COLOR = 0xFF999999;

    private final List<ColorInfo> mColorInfos;
    /**
     * Parallel to the color info list by index and sized once at construction; a null list yields
     * an empty array.
     */
    private final int[] mColors;

    public BannerImageLoader(List<ColorInfo> colorInfos) {
        mColorInfos = colorInfos;
        mColors = new int[colorInfos == null ? 0 : colorInfos.size()];
        for (int i = 0; i < mColors.length; i++) {
            mColors[i] = DEFAULT_COLOR;
        }
    }

    @Override
    public void displayImage(Context context, final Object path, ImageView imageView) {
        Glide.with(context).asBitmap().load(path).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                // The bitmap is set on the view first, then its color is computed in the same
                // callback.
                setColor(path, vibrantColor(resource));
            }
        });
    }

    /**
     * 第 position 项图片的主色；越界或未取到时为 0xFF999999。
     */
    public int getVibrantColor(int position) {
        if (position < 0 || position >= mColors.length) {
            return DEFAULT_COLOR;
        }
        return mColors[position];
    }

    private void setColor(Object path, int color) {
        if (mColorInfos == null || path == null) {
            return;
        }
        // Bounded by both the list and the array sizes; every index whose address matches is
        // updated, so duplicate pages share one color.
        for (int i = 0; i < mColorInfos.size() && i < mColors.length; i++) {
            if (path.toString().equals(mColorInfos.get(i).getImgUrl())) {
                mColors[i] = color;
            }
        }
    }

    /**
     * 取图片的鲜艳色：在缩小后的图上，对饱和度和亮度都不低的像素按"饱和度×亮度"加权求平均色相，
     * 再以较高的饱和度和亮度给出颜色。没有这样的像素时返回默认色。
     */
    private static int vibrantColor(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return DEFAULT_COLOR;
        }
        // Scaling to 32 by 32 caps the work at 1024 pixels whatever the source size.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 32, 32, false);
        float[] hsv = new float[3];
        double sumX = 0, sumY = 0, sumWeight = 0, sumS = 0, sumV = 0;
        for (int x = 0; x < small.getWidth(); x++) {
            for (int y = 0; y < small.getHeight(); y++) {
                int pixel = small.getPixel(x, y);
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                Color.colorToHSV(pixel, hsv);
                // Nearly transparent, dull or dark pixels are skipped, so an image made only of
                // such pixels yields the gray default.
                if (hsv[1] < 0.35f || hsv[2] < 0.35f) {
                    continue;
                }
                double weight = hsv[1] * hsv[2];
                // Hue is averaged as vectors on a circle because it wraps: equal weights at 350
                // and 10 degrees average to 0, not 180.
                double rad = Math.toRadians(hsv[0]);
                sumX += Math.cos(rad) * weight;
                sumY += Math.sin(rad) * weight;
                sumS += hsv[1] * weight;
                sumV += hsv[2] * weight;
                sumWeight += weight;
            }
        }
        // createScaledBitmap can return the source itself when the sizes already match, and the
        // source is shown in the view, so only a distinct copy is recycled.
        if (small != bitmap) {
            small.recycle();
        }
        if (sumWeight == 0) {
            return DEFAULT_COLOR;
        }
        float hue = (float) Math.toDegrees(Math.atan2(sumY, sumX));
        // atan2 gives -180 to 180 degrees; adding 360 to negatives maps the hue into 0 to 360.
        if (hue < 0) {
            hue += 360;
        }
        // Saturation and value are floored at 0.5 so the result stays vivid.
        float saturation = (float) Math.max(0.5, sumS / sumWeight);
        float value = (float) Math.max(0.5, sumV / sumWeight);
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }
}
