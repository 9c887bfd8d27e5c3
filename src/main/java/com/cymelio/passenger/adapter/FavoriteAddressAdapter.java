/*
 * Backs a ListView with saved addresses. Count and items come straight from the given list, and
 * getView fills an item_favorite_address row with each address's name and description.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.FAddressResult;

import java.util.List;

/**
 * 常用地址列表：每行地址名称和描述，直接显示调用方的列表。
 */
public class FavoriteAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<FAddressResult.FAddress> mList;

    /**
     * Stores the reference rather than a copy, so changes the caller makes show up after
     * notifyDataSetChanged. The list must be non-null because getCount calls size() on it.
     */
    public FavoriteAddressAdapter(Context context, List<FAddressResult.FAddress> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no recycled row is passed in. Both setText calls run every
        // time, so a reused row never keeps an earlier address.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_favorite_address, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvFavoriteName)).setText(mList.get(position).getAName());
        ((TextView) convertView.findViewById(R.id.tvFavoriteDesc)).setText(mList.get(position).getADesc());
        return convertView;
    }
}
