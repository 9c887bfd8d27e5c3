/*
 * A BaseAdapter that shows the name of each SpinnerItem in the caller's list, one row per item,
 * using the formcustomspinner_item layout.
 */
package com.cymelio.passenger.widget.SelectDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.SpinnerItem;

import java.util.List;

/**
 * SelectDialog 里的列表：每行显示一个 SpinnerItem 的文字（如联系人的一个号码）。
 */
public class ListviewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SpinnerItem> mList;

    public ListviewAdapter(Context context, List<SpinnerItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getView and getItem are never asked for a position.
        return mList == null ? 0 : mList.size();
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
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row's XML layout params are
            // honored; recycled rows skip this step and only get new text.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.formcustomspinner_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.formcustomspinner_item_name);
        tvName.setText(mList.get(position).getName());
        return convertView;
    }
}
