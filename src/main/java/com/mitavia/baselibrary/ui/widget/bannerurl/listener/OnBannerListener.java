package com.mitavia.baselibrary.ui.widget.bannerurl.listener;

/**
 * Banner 页点击：position 为图片在 setImages 列表中的下标（0 起）。
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
