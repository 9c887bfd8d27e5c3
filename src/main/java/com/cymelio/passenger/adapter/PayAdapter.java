/*
 * Fills payment-method rows from maps keyed by "image", "name" and "paydescription", and shows one
 * row as chosen. The choice is a single position held by the adapter and defaults to the first
 * row. setSelectPosition changes it without redrawing, so the check boxes follow only once the
 * adapter is notified. No click handling lives here.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PayAdapter extends BaseAdapter {

    /**
     * Index of the checked row. It is 0 by default, so the first method starts checked even if the
     * caller never sets it.
     */
    private int selectPosition = 0;
    private Context context;
    private ArrayList<HashMap<String, Object>> lst;

    public PayAdapter(Context context, ArrayList<HashMap<String, Object>> lst) {
        this.lst = lst;
        this.context = context;
    }


    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Map values are cast directly: "image" must hold an Integer drawable id and "name" must
        // be non-null, or binding this row throws.
        viewHolder.ivPay.setBackgroundResource((Integer) lst.get(position).get("image"));
        viewHolder.tvPay.setText(lst.get(position).get("name").toString());
        String paydescription = (String) lst.get(position).get("paydescription");
        // The tip is shown only for a non-empty "paydescription". Otherwise the tip view is
        // hidden, so a recycled row does not show an earlier row's text.
        if (paydescription != null && !StringUtil.isEmptyString(paydescription)) {
            UiUtils.setVisible(viewHolder.tvPayTip);
            viewHolder.tvPayTip.setText(paydescription);

        } else {
            UiUtils.setGone(viewHolder.tvPayTip);
        }

        // The extra icon is shown only for the row whose name exactly equals this fixed label, and
        // it is hidden on all others.
        if (lst.get(position).get("name").toString().equals("云闪付")){
            UiUtils.setVisible(viewHolder.iv_quickPass);
        }else {
            UiUtils.setGone(viewHolder.iv_quickPass);
        }

        // Only the row at selectPosition is checked; with a negative index or one past the end, no
        // row is.
        if (position == selectPosition) {
            viewHolder.cbPay.setChecked(true);
        } else {
            viewHolder.cbPay.setChecked(false);
        }
        return convertView;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    class ViewHolder {

        @BindView(R.id.ivPay)
        ImageView ivPay;
        @BindView(R.id.tvPay)
        TextView tvPay;
        @BindView(R.id.cbPay)
        CheckBox cbPay;
        @BindView(R.id.tvPayTip)
        TextView tvPayTip;
        @BindView(R.id.iv_quickPass)
        ImageView iv_quickPass;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
