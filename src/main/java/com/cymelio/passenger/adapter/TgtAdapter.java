/*
 * Backs a ListView with the caller's list of companions. Count and items are read from that list
 * on every call, and each item_tgt row is filled from one entry.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.Tgtrs;

import java.util.List;

/**
 * 订单同行人列表：每行姓名和电话。
 */
public class TgtAdapter extends BaseAdapter {
    private Context mContext;
    private List<Tgtrs> mList;

    /**
     * Keeps the list reference, not a copy. It must be non-null, and notifyDataSetChanged is
     * needed after the caller changes it.
     */
    public TgtAdapter(Context context, List<Tgtrs> list) {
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
        // A row is inflated only when none is recycled, and both labels are rewritten each time so
        // no stale person stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tgt, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTgtName)).setText(mList.get(position).getName());
        ((TextView) convertView.findViewById(R.id.tvTgtPhone)).setText(mList.get(position).getPhone());
        return convertView;
    }
}
