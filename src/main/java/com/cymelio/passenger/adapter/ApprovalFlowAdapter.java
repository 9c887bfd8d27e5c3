/*
 * Renders the steps of an approval flow as a list, one row per ApvDetail. Each row has a state
 * icon, a sentence built from the approver name and string resources, a detail line and a time.
 * Rows are recycled through the holder stored as the view tag, so each bind has to set or reset
 * every view it touches. The last row hides its bottom divider.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetUCOrderApvInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ApprovalFlowAdapter extends BaseAdapter {
    /**
     * This display pattern is handed to Utils.UTC2Local for the approval time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private List<GetUCOrderApvInfoResult.ApvDetail> mList;
    private Context context;

    public ApprovalFlowAdapter(List<GetUCOrderApvInfoResult.ApvDetail> mList, Context context) {
        super();
        this.mList = mList;
        this.context = context;


    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and bound only once. Later binds of a recycled view reuse the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_approvalflow, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty time is skipped and any exception is ignored. In both cases tvTime is left
        // empty rather than keeping the text it had on the recycled row.
        viewHolder.tvTime.setText("");
        try {
            // A null time throws inside the try and therefore ends up like an empty one, with no
            // text.
            if (!mList.get(position).getApvTime().isEmpty()) {
                String s = Utils.UTC2Local(mList.get(position).getApvTime(), "yyyy/MM/dd HH:mm:ss", format);
                viewHolder.tvTime.setText(s);
            }

        } catch (Exception e) {
        }
        // The state arrives as text and is parsed outside the try. A null or non-numeric state
        // therefore throws NumberFormatException out of getView.
        int apvState = Integer.parseInt(mList.get(position).getApvState());
        // Only states 1 to 4 are handled. Any other value leaves the icon, content and description
        // text as the recycled row had them.
        UiUtils.setVisible(viewHolder.tvDesc);
        // State 1 places the approver name between applydetail_need and applydetail_tip and shows
        // getApvStateDes as detail. States 2 and 3 append their own suffix to the name and prefix
        // the reason with applydetail_reason1.
        if (apvState == 1) {
            viewHolder.ivState.setImageResource(R.drawable.ic_shenpi_faqi);
            viewHolder.tvContent.setText(context.getResources().getString(R.string.applydetail_need) +
                    mList.get(position).getApvPerName() + context.getResources().getString(R.string.applydetail_tip));
            viewHolder.tvDesc.setText(mList.get(position).getApvStateDes());
        } else if (apvState == 2) {
            viewHolder.ivState.setImageResource(R.drawable.ic_shenpi_tongguo);
            viewHolder.tvContent.setText(mList.get(position).getApvPerName() +
                    context.getResources().getString(R.string.applydetail_tip1));
            viewHolder.tvDesc.setText(context.getResources().getString(R.string.applydetail_reason1) +
                    mList.get(position).getApvReason());
        } else if (apvState == 3) {
            viewHolder.ivState.setImageResource(R.drawable.ic_shenpi_jujue);
            viewHolder.tvContent.setText(mList.get(position).getApvPerName() +
                    context.getResources().getString(R.string.applydetail_tip2));
            viewHolder.tvDesc.setText(context.getResources().getString(R.string.applydetail_reason1) +
                    mList.get(position).getApvReason());
        } else if (apvState == 4) {
            // State 4 shares state 3's icon but uses its own suffix and applydetail_reason2. It
            // hides the detail line when the reason is null or empty, and the setVisible call
            // above undoes that hide when the row is reused.
            viewHolder.ivState.setImageResource(R.drawable.ic_shenpi_jujue);
            viewHolder.tvContent.setText(mList.get(position).getApvPerName() +
                    context.getResources().getString(R.string.applydetail_tip3));
            if (mList.get(position).getApvReason() != null && mList.get(position).getApvReason().length() > 0)
                viewHolder.tvDesc.setText(context.getResources().getString(R.string.applydetail_reason2) +
                        mList.get(position).getApvReason());
            else {
                UiUtils.setGone(viewHolder.tvDesc);
            }
        }
        // With 3 steps, position 2 gives getCount() == 3 == position + 1, so only that last row
        // hides its divider.
        if (getCount() == position + 1) {
            viewHolder.viewLineBottom.setVisibility(View.GONE);
        } else {
            viewHolder.viewLineBottom.setVisibility(View.VISIBLE);
        }
        // The time is hidden for state 1 and shown for every other state, including values outside
        // 1 to 4.
        if (apvState != 1) {
            UiUtils.setVisible(viewHolder.tvTime);
        } else {
            UiUtils.setGone(viewHolder.tvTime);
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.ivState)
        ImageView ivState;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.view_line_bottom)
        View viewLineBottom;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        public ViewHolder(View view) {
            // Binds the fields to the row view, which must happen before getView touches them.
            ButterKnife.bind(this, view);
        }
    }

}
