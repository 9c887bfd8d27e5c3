/*
 * Lists the charge lines of an order in a ListView. Each row gets a label built from the charge
 * name plus its optional parameter, and an amount prefixed with the currency string.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.StringUtil;

import java.util.List;

/**
 * 费用明细列表：每行一个计费项目，名称（有参数说明时附在括号中）和金额。
 */
public class ChargeDetisAdapter extends BaseAdapter {
    private Context context;
    private List<GetOrderResultState.ChargeDetis> lst;

    public ChargeDetisAdapter(Context context, List<GetOrderResultState.ChargeDetis> lst) {
        this.context = context;
        this.lst = lst;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can be attached before the data arrives.
        // getItem and getView still need a non-null list.
        return lst == null ? 0 : lst.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_detis, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tvChrName);
        TextView tvValue = convertView.findViewById(R.id.tvChrValue);
        GetOrderResultState.ChargeDetis item = lst.get(position);
        // A null name becomes an empty string so no "null" text appears. A non-empty parameter is
        // appended in parentheses: name Waiting with parameter 10min gives Waiting(10min), and a
        // null name with that parameter gives (10min).
        String name = item.getChrName() == null ? "" : item.getChrName();
        if (!StringUtil.isEmptyString(item.getChrParmaVal())) {
            name = name + "(" + item.getChrParmaVal() + ")";
        }
        tvName.setText(name);
        // The amount text is the R.string.yuan string followed by whatever Utils.getFloat returns
        // for the raw value.
        tvValue.setText(context.getResources().getString(R.string.yuan) + Utils.getFloat(item.getChrValue()));
        return convertView;
    }
}
