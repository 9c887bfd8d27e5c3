/*
 * Shows approval records in a RecyclerView, one row per ApvInfo. Each row holds the department and
 * applicant, two timestamps, the start and end addresses, a reason and a colored status badge. The
 * constructor's list is held by reference, so the count and the rows follow whatever that list
 * holds when the view asks. Each holder is given the click listener that is set when the holder is
 * created. A row click reports the holder's adapter position through MyItemClickListener.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ApprovalAdapter extends RecyclerView.Adapter<ApprovalAdapter.ViewHolder> {
    /**
     * This is the output pattern for both timestamps, and every bind shares it. A SimpleDateFormat
     * keeps mutable state, so binds are expected on the UI thread only.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private Context context;
    private List<GetApvListResult.ApvInfo> lst;

    public ApprovalAdapter(Context context, List<GetApvListResult.ApvInfo> lst) {
        this.context = context;
        this.lst = lst;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ApprovalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_approval, parent, false);
        // The holder captures mItemClickListener now. A listener set later does not reach holders
        // that already exist.
        ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ApprovalAdapter.ViewHolder holder, int position) {
        GetApvListResult.ApvInfo apvInfo = lst.get(position);
         // The name line joins department and applicant with a hyphen, so department "A" and
         // applicant "B" show as "A-B".
         holder.tvOrderName.setText(apvInfo.getDepartment() + "-" +
                 apvInfo.getApplicant());
        // Both times are read with the input pattern yyyy/MM/dd HH:mm:ss and handed to
        // Utils.UTC2Local together with format for display.
        holder.tvOrderTime.setText(Utils.UTC2Local(apvInfo.getCTime(),"yyyy/MM/dd HH:mm:ss",format));
        holder.tvItemApprovalStart.setText(apvInfo.getSrcAdr());
        holder.tvItemApprovalEnd.setText(apvInfo.getDestAdr());
        holder.tvItemApprovalDate.setText(Utils.UTC2Local(apvInfo.getUCTime(),"yyyy/MM/dd HH:mm:ss",format));
        holder.tvItemApprovalDos.setText(apvInfo.getUCReason());
        // Status 1, 2 and 3 get blue, green and orange badges with their own labels. Any other
        // value, including 0 or a negative number, falls to the gray branch.
        int status = apvInfo.getStatus();
        if (status == 1) {
            holder.ivItemApprovalResult.setBackgroundResource(R.drawable.box_blue_shape_type);
            holder.tvItemApprovalResult.setText("待审批");
            holder.tvItemApprovalResult.setTextColor(context.getResources().getColor(R.color.blue_nor));
        } else if (status == 2) {
            holder.ivItemApprovalResult.setBackgroundResource(R.drawable.box_green_shape_type);
            holder.tvItemApprovalResult.setText("已通过");
            holder.tvItemApprovalResult.setTextColor(context.getResources().getColor(R.color.percent_text_color));
        } else if (status == 3) {
            holder.ivItemApprovalResult.setBackgroundResource(R.drawable.box_orange_shape_type);
            holder.tvItemApprovalResult.setText("不同意");
            holder.tvItemApprovalResult.setTextColor(context.getResources().getColor(R.color.orange));
        }else {
            holder.ivItemApprovalResult.setBackgroundResource(R.drawable.box_gray_shape_type);
            holder.tvItemApprovalResult.setText("已撤销");
            holder.tvItemApprovalResult.setTextColor(context.getResources().getColor(R.color.progressbar_bg_color_1));
        }

    }

    private MyItemClickListener mItemClickListener;

    //define interface
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    //set childview's listener
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvOrderName)
        TextView tvOrderName;
        @BindView(R.id.tvOrderTime)
        TextView tvOrderTime;
        @BindView(R.id.tvItemApprovalDate)
        TextView tvItemApprovalDate;
        @BindView(R.id.tvItemApprovalStart)
        TextView tvItemApprovalStart;
        @BindView(R.id.tvItemApprovalEnd)
        TextView tvItemApprovalEnd;
        @BindView(R.id.tvItemApprovalDos)
        TextView tvItemApprovalDos;
        @BindView(R.id.iv_approval_result)
        ImageView ivItemApprovalResult;
        @BindView(R.id.tv_approval_result)
        TextView tvItemApprovalResult;
        private MyItemClickListener mListener;

        public ViewHolder(View view, MyItemClickListener mListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
                // removed or before a pending layout. The listener receives that value unchanged.
                mListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }

}
