/*
 * Serializable holder for one popup ad's image address, which AdManager passes to Glide for each
 * page.
 */
package com.telnetro.android.widget.adlibrary.bean;

import java.io.Serializable;

/**
 * 一张弹窗广告：图片地址。
 */
public class AdInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String activityImg;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
