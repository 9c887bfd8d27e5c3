package com.mitavia.baselibrary.ui.widget.banner.commonbanner;

import java.io.Serializable;

/**
 * 一条广告（首页广告列表的占位项）
 */
public class ADInfo implements Serializable {
}
