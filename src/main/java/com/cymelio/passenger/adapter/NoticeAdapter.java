/*
 * Adapter over app notices that creates a NoticeViewHolder for each row and hands it the listener
 * set through setOnItemClickListener. The listener is passed at creation time, so a later call to
 * the setter changes only what holders created after it receive.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;

public class NoticeAdapter extends RecyclerArrayAdapter<GetAppNoticeResult.Notices> {

    private NoticeItemClickListener mItemClickListener;

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(parent, mItemClickListener);
    }

    public interface NoticeItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(NoticeItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
