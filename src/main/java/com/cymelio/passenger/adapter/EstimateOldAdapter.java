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
 * 预估费用明细（旧版预估结果 GetEstimateInfoResult）：每行一项，名称、参数说明和金额（元）。
 */
public class EstimateOldAdapter extends BaseAdapter {

    private final Context context;
    private final List<GetEstimateInfoResult.ChargeDetis> lst;

    public EstimateOldAdapter(Context context, List<GetEstimateInfoResult.ChargeDetis> lst) {
        this.context = context;
        this.lst = lst;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_estimate_old, parent, false);
        }
        GetEstimateInfoResult.ChargeDetis item = lst.get(position);
        String param = item.getChrParmaVal() == null ? "" : item.getChrParmaVal();
        ((TextView) convertView.findViewById(R.id.tvChrName)).setText(item.getChrName() + (param.length() == 0 ? "" : "(" + param + ")"));
        ((TextView) convertView.findViewById(R.id.tvChrValue)).setText(String.format("%.2f", item.getChrValue())
                + context.getString(R.string.uint));
        return convertView;
    }
}
