/*
 * A BaseAdapter that shows each City's name from the caller's list. The list is kept by reference,
 * so the caller changes its contents and calls notifyDataSetChanged to refresh the rows.
 */
package com.cymelio.passenger.widget.letterView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.maplibrary.base.task.bean.City;

import java.util.List;

/**
 * 城市搜索结果列表：每行一个城市名；列表由调用方填充后 notifyDataSetChanged。
 */
public class ResultListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<City> results;

    public ResultListAdapter(Context context, List<City> results) {
        this.results = results;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is read on every layout pass.
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then recycled; only the name text is rewritten.
            convertView = inflater.inflate(R.layout.item_city_result, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(results.get(position).getName());
        return convertView;
    }
}
