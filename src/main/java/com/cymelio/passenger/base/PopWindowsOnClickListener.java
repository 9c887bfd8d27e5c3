/*
 * Passes the chosen FAddressResult.FAddress object itself, not an index, to one callback.
 */
package com.cymelio.passenger.base;

import com.cymelio.passenger.bean.requestbean.FAddressResult;

/**
 * 常用地址弹窗（FavoritePopwindows）的选项点击回调：收到所选的常用地址。
 */
public interface PopWindowsOnClickListener {
    void onPopItemClick(FAddressResult.FAddress address);
}
