package com.cymelio.passenger.share;

/**
 * 分享弹窗的选项点击：1 微信朋友圈，2 微信好友，3 微信收藏。
 */
public interface OnDialogItemClickListener {
    void onItemClickListener(int position);
}
