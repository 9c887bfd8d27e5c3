/*
 * Lists place entries, showing each entry's address and snippet with one of two icons chosen by an
 * adapter-wide flag. The adapter starts on its own empty list and later shows whatever list is
 * passed to setPositionEntities, held by reference. Neither setter notifies the adapter, so rows
 * change only once it is told the data changed. getItem returns the PositionEntity at the given
 * position.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

public class RecomandAdapter extends BaseAdapter {
    /**
     * Empty starting list, so getCount returns 0 before any entities are supplied.
     */
    ArrayList<PositionEntity> entities = new ArrayList<>();
    private Context mContext;
    private List<PositionEntity> mPositionEntities;
    private boolean isIcon;

    public RecomandAdapter(Context context) {
        mContext = context;
        mPositionEntities = entities;
    }

    /**
     * Swaps the list reference without copying it or redrawing.
     */
    public void setPositionEntities(List<PositionEntity> positionEntities) {
        mPositionEntities = positionEntities;
    }

    public List<PositionEntity> getPositionEntities() {
        return mPositionEntities;
    }

    @Override
    public int getCount() {
        return mPositionEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mPositionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The flag applies to all rows at once, not per entry, and takes effect on the next redraw.
     */
    public void setIcon(boolean icon) {
        isIcon = icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates and binds only when no recycled row is offered; recycled rows reuse the holder
        // kept in their tag, and both texts and the icon are reset for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.startposition_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvStart.setText( mPositionEntities.get(position).getAddress());
        viewHolder.tvAddress.setText( mPositionEntities.get(position).getSnippet());
        // Site icon or history icon
        if (isIcon) {
            viewHolder.ivIcon.setBackgroundResource(R.drawable.ic_setting_site);
        } else {
            viewHolder.ivIcon.setBackgroundResource(R.drawable.ic_setting_history);
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.llSearchResult)
        LinearLayout llSearchResult;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
