package com.cymelio.passenger.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;

import java.text.SimpleDateFormat;

public class NoticeViewHolder extends BaseViewHolder<GetAppNoticeResult.Notices> implements View.OnClickListener {

    private NoticeAdapter.NoticeItemClickListener mListener;//点击回调
    private TextView mTvTime, mTvTitle,  mTvMsg, mTvDetail;
    private ImageView mIvNotifyRead;


    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    public NoticeViewHolder(ViewGroup mParent, final NoticeAdapter.NoticeItemClickListener listener) {
        super(mParent, R.layout.item_app_notify);
        mTvTime = $(R.id.tv_item_appnotify_time);
        mTvTitle = $(R.id.tv_item_appnotify_title);
        mTvMsg = $(R.id.tv_item_appnotify_msg);
        mTvDetail = $(R.id.tv_item_appnotify_detail);
        mIvNotifyRead = $(R.id.ivNotifyRead);

        mListener = listener;

        itemView.setOnClickListener(this);
    }


    @Override
    public void setData(GetAppNoticeResult.Notices data) {
        // The unread dot is hidden only when isRead is 1 and shown for any other value. The
        // message list does the reverse and checks for 0.
        if (data.getIsRead() == 1) {
            UiUtils.setGone(mIvNotifyRead);
        } else {
            UiUtils.setVisible(mIvNotifyRead);
        }
        // The publish time is shown exactly as received, with no conversion or formatting.
        mTvTime.setText(data.getPublishTime());
        mTvMsg.setText(data.getMessage());
        mTvTitle.setText(data.getTitle());
    }

    @Override
    public void onClick(View v) {
        // With a null listener the click is ignored; the position may be -1 if the item is no
        // longer in the adapter.
        if (mListener != null) {
            mListener.onItemClick(v, getAdapterPosition());
        }
    }
}
