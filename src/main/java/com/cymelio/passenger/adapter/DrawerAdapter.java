/*
 * Shows a list of label strings in a ListView using the platform's simple_list_item_1 row, one
 * string per row, read from the caller's list.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 呼叫页侧边栏（lvLeftDrawer）的菜单：每行一个菜单名。
 */
public class DrawerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;

    public DrawerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
