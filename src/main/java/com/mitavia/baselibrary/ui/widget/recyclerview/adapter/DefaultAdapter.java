/*
 * A RecyclerView adapter with one row layout. Holder creation is delegated to a
 * DefaultAdapterViewLisenter, and binding is delegated to CustomHolder.bindHolder. The list is
 * kept by reference, so callers edit it and then notify the adapter.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器：每行的 holder 由 DefaultAdapterViewLisenter 给出（viewType 即布局 id），
 * 数据是构造时给的列表（使用者改列表后 notifyDataSetChanged）。
 */
public class DefaultAdapter<T> extends RecyclerView.Adapter<CustomHolder> {

    private final Context mContext;
    private final List<T> mDatas;
    private final int mLayoutId;
    private final DefaultAdapterViewLisenter mLisenter;

    public DefaultAdapter(Context context, List<T> lists, int itemID, DefaultAdapterViewLisenter lisenter) {
        mContext = context;
        mDatas = lists;
        mLayoutId = itemID;
        mLisenter = lisenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, and that value is the layout id, so onCreateViewHolder
        // receives it as viewType.
        return mLayoutId;
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the shared list and the layout id; it inflates the layout itself.
        return mLisenter.getBodyHolder(mContext, mDatas, viewType);
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        // Routed through the static helper because bind is package-private in the holder's
        // package.
        CustomHolder.bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }
}
