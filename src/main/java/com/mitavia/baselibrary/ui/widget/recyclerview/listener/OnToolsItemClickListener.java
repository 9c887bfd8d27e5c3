/*
 * Callback that receives the position and item of a clicked list row.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.listener;

/**
 * 列表一行被点击
 */
public interface OnToolsItemClickListener<T> {
    void onItemClick(int position, T item);
}
