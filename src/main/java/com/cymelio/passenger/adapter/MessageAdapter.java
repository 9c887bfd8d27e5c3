/*
 * Adapter over notification messages that builds a MessageViewHolder for each row, handing it the
 * click listener and context it holds at that moment. The listener is read only when a holder is
 * created, so setOnItemClickListener needs to run before rows appear, because holders made earlier
 * keep the listener they were given.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;

public class MessageAdapter extends RecyclerArrayAdapter<GetNotifyMessageResult.Messages> {

    private MyItemClickListener mItemClickListener;
    private Context mContext;


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(parent, mItemClickListener,mContext);
    }

    public MessageAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
