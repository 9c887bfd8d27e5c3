/*
 * Lists estimated charge items in a ListView; each item_estimate_detail row shows a charge name
 * and its amount followed by 元.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;

import java.util.List;

/**
 * 预估费用明细：每行一项收费（名称、金额）。
 */
public class EstimateOldAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GetEstimateInfoResult.ChargeDetis> lst;

    /**
     * The inflater is taken from the context once here rather than on every getView call. The list
     * must be non-null because getCount calls size().
     */
    public EstimateOldAdapter(Context context, List<GetEstimateInfoResult.ChargeDetis> lst) {
        this.lst = lst;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_estimate_detail, parent, false);
        }
        // Both labels are rewritten on each call so a recycled row shows the current item. The
        // amount is joined to 元 by string concatenation, so a value of 12.5 shows as 12.5元.
        GetEstimateInfoResult.ChargeDetis detail = lst.get(position);
        ((TextView) convertView.findViewById(R.id.tvChrName)).setText(detail.getChrName());
        ((TextView) convertView.findViewById(R.id.tvChrValue)).setText(detail.getChrValue() + "元");
        return convertView;
    }
}
