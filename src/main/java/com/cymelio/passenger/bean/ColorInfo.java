/*
 * Pairs an image URL with one color int; no checks.
 */
package com.cymelio.passenger.bean;

/**
 * 轮播图片及其取出的主色
 */
public class ColorInfo {

    private String imgUrl; // 图片地址
    /**
     * Unset, this stays 0, which as an ARGB color is fully transparent.
     */
    private int vibrantColor; // 图片取出的鲜艳色

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getVibrantColor() {
        return vibrantColor;
    }

    public void setVibrantColor(int vibrantColor) {
        this.vibrantColor = vibrantColor;
    }
}
