/*
 * Feeds a RecyclerView with unfinished orders. Each row shows one order id inserted into a format
 * string, and a tap goes to an optional listener with the row's current adapter position. The
 * format string defaults to the carpool text and can be replaced through the three-argument
 * constructor.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;

import java.util.List;

/**
 * 未完成的城际拼车（或顺风车）订单：每行一个订单号，点击打开该订单。
 */
public class InterCityDealPassOrderAdapter extends RecyclerView.Adapter<InterCityDealPassOrderAdapter.ViewHolder> {
    private Context context;
    private List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstOrders;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private MyItemClickListener mItemClickListener;
    /** 一行的文字，%1$s 为订单号 */
    private int textRes = R.string.rides_unfinished_carpool;

    public InterCityDealPassOrderAdapter(Context context, List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstOrders) {
        this.context = context;
        this.lstOrders = lstOrders;
    }

    /** 顺风车的未完成订单用自己的文字 */
    public InterCityDealPassOrderAdapter(Context context, List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstOrders, int textRes) {
        // The two-argument constructor runs first and sets the default text, and only then is it
        // replaced, so the caller's resource is the one kept.
        this(context, lstOrders);
        this.textRes = textRes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_intercity_dealorder, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getString puts the order id into the %1$s placeholder of textRes, so an id of 1234 gives
        // that text with 1234 in place of the placeholder.
        holder.tvOrder.setText(context.getString(textRes, lstOrders.get(position).getOid()));
        // Every bind sets a new click listener on the row, replacing the one from the holder's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so a row
                // that moved since binding reports where it is now. NO_POSITION means the row is
                // being removed or is not laid out yet, and such taps are dropped.
                if (mItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstOrders.size();
    }

    /**
     * Can be called after rows are already bound, because each tap reads this field when it fires.
     */
    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrder;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrder = itemView.findViewById(R.id.tv_order);
        }
    }
}
