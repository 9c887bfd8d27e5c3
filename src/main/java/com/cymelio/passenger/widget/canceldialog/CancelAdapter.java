/*
 * A BaseAdapter over DialogMenuItem entries that shows each item's mOperName with a check icon,
 * checked only on the row whose position equals the stored selection. The caller reads and writes
 * that index; taps do not change it here.
 */
package com.cymelio.passenger.widget.canceldialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.cymelio.passenger.R;

import java.util.List;

/**
 * 取消原因列表：每行一个原因，选中的一行打勾。默认选中第一行。
 */
public class CancelAdapter extends BaseAdapter {
    private final Context context;
    private final List<DialogMenuItem> items;
    /**
     * Starts at 0 so the first reason shows checked before any tap.
     */
    private int select = 0;

    public CancelAdapter(Context context, List<DialogMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelect(int select) {
        // Does not redraw; the caller must call notifyDataSetChanged for the check marks to move.
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DialogMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cancel_reason, parent, false);
        }
        TextView tvReason = convertView.findViewById(R.id.tv_reason);
        ImageView ivCheck = convertView.findViewById(R.id.iv_check);
        tvReason.setText(getItem(position).mOperName);
        // Both icons are set on every bind because rows are recycled. For example, after select
        // moves from 0 to 2, a reused row from position 0 gets check_nor.
        ivCheck.setImageResource(position == select ? R.drawable.check_sel : R.drawable.check_nor);
        return convertView;
    }
}
