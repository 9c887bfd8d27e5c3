/*
 * The base ViewHolder for DefaultAdapter rows. It inflates the row layout in its constructor and
 * keeps the shared list and context. On each bind it calls the subclass's initView for the
 * position, then attaches a click listener that looks up the current item. The item listener is
 * optional and can be set at any time before a click.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;

import java.util.List;

/**
 * DefaultAdapter 的一行：构造时填充 itemID 布局，initView 把第 position 条数据填进控件；
 * 整行点击交给 setOnTOnToolsItemClickListener 设的监听。
 */
public abstract class CustomHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected List<T> mDatas;
    protected OnToolsItemClickListener<T> mOnToolsItemClickListener;

    public CustomHolder(Context context, List<T> lists, int itemID) {
        // Inflated with no parent, so the root's own layout params are not applied; the next line
        // supplies full-width, content-height params instead.
        super(LayoutInflater.from(context).inflate(itemID, null, false));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContext = context;
        mDatas = lists;
    }

    public void setOnTOnToolsItemClickListener(OnToolsItemClickListener<T> listener) {
        mOnToolsItemClickListener = listener;
    }

    /**
     * 填充第 position 行
     */
    public abstract void initView(int position, List<T> datas, Context context);

    /**
     * Runs on every bind, so initView repaints the row and a new listener captures the new
     * position each time.
     */
    void bind(final int position) {
        initView(position, mDatas, mContext);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips clicks whose captured position is past the list's current end.
                if (mOnToolsItemClickListener != null && position < mDatas.size()) {
                    mOnToolsItemClickListener.onItemClick(position, mDatas.get(position));
                }
            }
        });
    }

    /**
     * 供 DefaultAdapter 绑定用
     */
    public static void bindHolder(CustomHolder holder, int position) {
        // A public entry to the package-private bind, for DefaultAdapter in another package.
        holder.bind(position);
    }
}
