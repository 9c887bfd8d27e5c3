/*
 * Shows recommended trips in a RecyclerView, one underlined line per entry giving the source
 * address, an arrow and the destination address. Taps on a row go to the single
 * MyItemClickListener set on the adapter, along with the row view and the position it was bound
 * at. The address list is held by reference and never changed here.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.PassGetRecommedPlaceResult;

import java.util.List;

public class RecommedPlaceAdapter extends RecyclerView.Adapter<RecommedPlaceAdapter.ViewHolder> {
    private Context context;
    private List<PassGetRecommedPlaceResult.AddrListBean> lstAddr;
    private MyItemClickListener mItemClickListener;

    public RecommedPlaceAdapter(Context context, List<PassGetRecommedPlaceResult.AddrListBean> lstAddr) {
        this.context = context;
        this.lstAddr = lstAddr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder view = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommedplace, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Example: source "A" and destination "B" give the text "A->B".
        holder.tv_place.setText(lstAddr.get(position).getSrcadr() + "->" + lstAddr.get(position).getDestadr());
        // setFlags replaces the paint's whole flag set with just the underline flag, which is why
        // anti-aliasing is switched back on in the next line.
        holder.tv_place.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tv_place.getPaint().setAntiAlias(true);

        // The reported position is the one captured when this row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored until a listener is set.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.itemView, position);

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return lstAddr.size();
    }


    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_place)
        TextView tv_place;


        /**
         * ButterKnife fills tv_place from the item view once, when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
