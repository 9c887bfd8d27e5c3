/*
 * Callback through which an adapter asks the caller to build the holder for one row, given the
 * context, the data list and the row's view type.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.inter;

import android.content.Context;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;

import java.util.List;

/**
 * DefaultAdapter 向使用者要每一行的 holder；viewType 是该行的布局 id
 */
public interface DefaultAdapterViewLisenter {
    CustomHolder getBodyHolder(Context context, List mDatas, int viewType);
}
