/*
 * Fills an EasyRecyclerView with blank item_empty rows, one per string. The strings are never
 * bound to the rows, so only how many there are matters.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cymelio.passenger.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 只为下拉刷新而设的列表：每项一行空白，不显示内容（个人信息页用一项撑起可下拉的列表）。
 */
public class EmptyAdapter extends RecyclerArrayAdapter<String> {

    public EmptyAdapter(Context context, List<String> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A plain BaseViewHolder is enough because nothing is set on the row.
        return new BaseViewHolder<String>(parent, R.layout.item_empty);
    }
}
