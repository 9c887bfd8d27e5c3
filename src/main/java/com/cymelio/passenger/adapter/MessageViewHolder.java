/*
 * Binds one notification message to the item_notifymessage row. The row shows an unread marker, a
 * title chosen from the message type, the content, a formatted time and a marker controlled by
 * IsSure. Taps on the message block or on the whole row both go to onClick, which passes the
 * tapped view and the adapter position to the listener supplied by MessageAdapter.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;

public class MessageViewHolder extends BaseViewHolder<GetNotifyMessageResult.Messages> implements View.OnClickListener {

    private MessageAdapter.MyItemClickListener mListener;//点击回调
    private ImageView mIvNotify;
    private TextView mTvTime,mTvMsgType,mTvContent,mTvIsSure;
    private Context mContext;
    private LinearLayout llNotifyMsg;

    /**
     * Each holder has its own formatter, used only as the output pattern for the time text.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MessageViewHolder(ViewGroup mParent, final MessageAdapter.MyItemClickListener listener,Context mContext) {
        super(mParent, R.layout.item_notifymessage);
        mIvNotify = $(R.id.ivNotify);
        mTvTime = $(R.id.tvTime);
        mTvMsgType = $(R.id.tvMsgType);
        mTvContent = $(R.id.tvContent);
        mTvIsSure = $(R.id.tvIsSure);
        llNotifyMsg = $(R.id.llNotifyMsg);
        // Both llNotifyMsg and the row root call onClick, so a listener can tell which one was
        // tapped from the View it receives.
        llNotifyMsg.setOnClickListener(this);

        mListener = listener;
        this.mContext = mContext;

        itemView.setOnClickListener(this);
    }

    /**
     * Overwritten on every bind because the switch below has a default case, so a recycled holder
     * never shows the previous row's title.
     */
    private String msgTitle = "";

    @Override
    public void setData(GetNotifyMessageResult.Messages data) {
        // An IsRead of 0 shows ivNotify; any other value sets it to gone, so it takes no space in
        // the layout.
        if(data.getIsRead() == 0){
            UiUtils.setVisible(mIvNotify);
        }else{
            UiUtils.setGone(mIvNotify);
        }
        // Types 1 to 5 map to messagetype1 to messagetype5, and 91, 92 and 93 map to messagetype6,
        // 7 and 8; any other code, such as 0 or 6, falls to messagetype9.
        switch (data.getType()){
            case 1:
                msgTitle = getContext().getResources().getString(R.string.messagetype1);//资金变动
                break;
            case 2:
                msgTitle = getContext().getResources().getString(R.string.messagetype2);//联系实名
                break;
            case 3:
                msgTitle = getContext().getResources().getString(R.string.messagetype3);//失信记录
                break;
            case 4:
                msgTitle = getContext().getResources().getString(R.string.messagetype4);//预约订单状态提醒
                break;
            case 5:
                msgTitle = getContext().getResources().getString(R.string.messagetype5);//预约订单支付紧急提醒
                break;
            case 91:
                msgTitle = getContext().getResources().getString(R.string.messagetype6);
                break;
            case 92:
                msgTitle = getContext().getResources().getString(R.string.messagetype7);
                break;
            case 93:
                msgTitle = getContext().getResources().getString(R.string.messagetype8);
                break;
            default:
                msgTitle = getContext().getResources().getString(R.string.messagetype9);//其它
                break;
        }

        mTvMsgType.setText(msgTitle);
        mTvContent.setText(data.getContent());

        // An empty or null time clears the time text. Otherwise the value is read with
        // the yyyy/MM/dd HH:mm:ss pattern and written with this holder's yyyy-MM-dd HH:mm format.
        if(!StringUtil.isEmptyString(data.getTime())){
            mTvTime.setText(Utils.UTC2Local(data.getTime(), "yyyy/MM/dd HH:mm:ss",format));
        }else{
            mTvTime.setText("");
        }
        // Only an IsSure of exactly 1 shows tvIsSure; 0 or any other value removes it from the
        // layout.
        if(data.getIsSure() == 1){
            UiUtils.setVisible(mTvIsSure);
        }else{
            UiUtils.setGone(mTvIsSure);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has been
            // removed or is waiting for a layout pass, so the listener can receive -1.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }
}
