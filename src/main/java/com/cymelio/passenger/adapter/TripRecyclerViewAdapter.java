/*
 * Supplies an EasyRecyclerView with order rows. RecyclerArrayAdapter keeps the data, and
 * OnCreateViewHolder builds an OrderViewHolder for each row, passing along mItemClickListener.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 行程列表的适配器：每一行是一个订单（OrderViewHolder），分页和点击由 RecyclerArrayAdapter 处理。
 */
public class TripRecyclerViewAdapter extends RecyclerArrayAdapter<GetAllOrderListResult.Orders> {

    /** 行内点击回调（OrderViewHolder 使用）。 */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    private MyItemClickListener mItemClickListener;

    public TripRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The field is read when each holder is created, so a holder keeps whatever listener the
        // field held at that moment.
        return new OrderViewHolder(parent, mItemClickListener);
    }
}
