/*
 * Shows one coupon in a RecyclerView list. The constructor inflates item_coupons_list once and
 * caches its child views. setData then styles the row from the type given at construction and
 * fills in the title, amount, description and expiry from the coupon. A tap anywhere on the row
 * goes to the listener together with the row's adapter position.
 */
package com.cymelio.passenger.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;

import java.text.SimpleDateFormat;

public class CoupoonsListViewHolder extends BaseViewHolder<GetCuponListResult.Cupons> implements View.OnClickListener{

    private TextView mTvLost;
    private ImageView mIvUnused;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvMoney;
    private TextView mTvDesc;
    private RelativeLayout mRlLost;

    private CoupoonsListAdapter.CoupoonsItemClickListener mListener;
    private int type;  //1,未使用，3,已失效
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CoupoonsListViewHolder(ViewGroup parent,CoupoonsListAdapter.CoupoonsItemClickListener mListener,int type) {
        super(parent, R.layout.item_coupons_list);

        mRlLost = $(R.id.rl_item_coupons_lost);
        mTvLost = $(R.id.tv_item_coupons_lost);
        mIvUnused = $(R.id.iv_item_coupons_unused);
        mTvTitle = $(R.id.tv_item_coupons_title);
        mTvTime = $(R.id.tv_item_coupons_time);
        mTvMoney = $(R.id.tv_item_coupons_money);
        mTvDesc = $(R.id.tv_item_coupons_desc);

        this.mListener = mListener;
        this.type = type;
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(GetCuponListResult.Cupons data) {
        //1,未使用，3,已失效
        if(type==1){
            // Type 1 shows the unused badge, hides the lost block and uses dark grey text. Type 3
            // does the reverse and uses a lighter grey. Any other type changes neither, so a
            // reused row keeps the badge, block and colors from its previous bind.
            UiUtils.setVisible(mIvUnused);
            UiUtils.setGone(mRlLost);
            mTvTitle.setTextColor(Color.rgb(55,55,55));
            mTvTime.setTextColor(Color.rgb(55,55,55));
        }else if(type==3){
            UiUtils.setVisible(mRlLost);
            UiUtils.setGone(mIvUnused);
            mTvLost.setText("已失效");
            mTvTitle.setTextColor(Color.rgb(153,153,153));
            mTvTime.setTextColor(Color.rgb(153,153,153));
        }
        mTvTitle.setText(data.getTitle());
        mTvMoney.setText(data.getAmount());
        mTvDesc.setText("优惠说明："+data.getDesc());
        mTvTime.setText("有效期至："+data.getExpdate());

    }

    @Override
    public void onClick(View v) {
        if(mListener!=null){
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, so the listener can receive -1.
            mListener.onItemClick(v,getAdapterPosition());
        }
    }
}
