/*
 * Lists coupon entries through the easyrecyclerview array adapter. Each row is created as a
 * CoupoonsListViewHolder that receives the click listener and the type passed to the constructor.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;

public class CoupoonsListAdapter extends RecyclerArrayAdapter<GetCuponListResult.Cupons> {
    private int type;

    public CoupoonsListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the listener that is set at creation, so a listener set afterwards does
        // not reach rows already created.
        return new CoupoonsListViewHolder(parent, mItemClickListener,type);
    }

    private CoupoonsItemClickListener mItemClickListener;

    //define interface
    public interface CoupoonsItemClickListener {
        void onItemClick(View view, int postion);
    }

    //set childview's listener
    public void setOnItemClickListener(CoupoonsItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
