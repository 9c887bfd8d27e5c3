/*
 * Fills item_tgtinfo rows of a ListView from a list of TgtInfo records, and edits that same list
 * in place when deletion is switched on. isShowImage is checked in getView, so a change applies to
 * rows drawn after it.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.TgtInfo;

import java.util.List;

/**
 * 同乘人（姓名、电话）列表，直接显示调用方的列表。setShowImage(true) 时每行有删除图标，点击从该列表中移除此人。
 */
public class TgtInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<TgtInfo> mList;
    private boolean isShowImage;

    public TgtInfoAdapter(Context context, List<TgtInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Affects only rows drawn afterwards. Call notifyDataSetChanged to redraw rows already on
     * screen.
     */
    public void setShowImage(boolean showImage) {
        isShowImage = showImage;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tgtinfo, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTgtName)).setText(mList.get(position).tgtName);
        ((TextView) convertView.findViewById(R.id.tvTgtPhone)).setText(mList.get(position).tgtPhone);
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.ivTgtDelete);
        if (isShowImage) {
            UiUtils.setVisible(ivDelete);
            // The listener captures the position this row was drawn for, and remove() changes the
            // caller's own list. notifyDataSetChanged then redraws every row, so each listener is
            // rebuilt with its new position. For example, deleting position 1 of three entries
            // leaves two, and the old third row is redrawn as position 1.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            UiUtils.setGone(ivDelete);
        }
        return convertView;
    }
}
