/*
 * The drawable ids come straight from the caller's list, so the order of ids is the order of the
 * cells. The position a tap reports indexes that same list.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cymelio.passenger.R;

import java.util.List;

/**
 * 分享方式网格：每格一个分享平台的图标，点击把位置交给 MyItemClickListener。
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private List<Integer> mLstResId;
    private MyItemClickListener mItemClickListener;

    public ShareAdapter(Context context, List<Integer> lstResId) {
        mContext = context;
        mLstResId = lstResId;
    }

    /**
     * Can be set at any time, because each click looks the listener up when it fires. While it is
     * null, taps do nothing.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each Integer in the list is used as a drawable resource id for the cell's image.
        holder.ivShare.setImageResource(mLstResId.get(position));
        // The listener is attached again on every bind. The position is read from the holder at
        // tap time rather than fixed at bind time, so a cell that moved reports its current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLstResId.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShare;

        ViewHolder(View itemView) {
            super(itemView);
            ivShare = (ImageView) itemView.findViewById(R.id.ivShare);
        }
    }
}
