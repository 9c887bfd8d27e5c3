/*
 * Fills passenger rows showing name, masked identity number, certificate type and passenger type,
 * and tracks which passengers are selected. Selection is a list of identity strings, not
 * positions. A row tap toggles that row's identity in the list and redraws every row, and each
 * row's check box is derived from membership. Delete taps and row long-presses pass the position
 * to listeners set from outside.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends BaseAdapter {


    private Context context;
    private List<Psgers> lstPsgers;
    /**
     * Holds the identity strings of the selected passengers, despite the name. The getter returns
     * this live list and the setter replaces it, so outside changes show on the next redraw.
     */
    private List<String> selPosition = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnLongItemClickListener mOnLongItemClickListener;
    private boolean isAdd;
    private boolean notShowIcon;
    private String psgType;


    public PassengerAdapter(Context context, List<Psgers> lstPsgers) {
        this.lstPsgers = lstPsgers;
        this.context = context;

    }

    public List<String> getSelPosition() {
        return selPosition;
    }

    public void setNotShowIcon(boolean notShowIcon) {
        this.notShowIcon = notShowIcon;
    }

    public void setSelPosition(List<String> selPosition) {
        this.selPosition = selPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View v, int position);
    }

    public interface OnLongItemClickListener {
        void OnLongItemClickListener(View v, int position);
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        mOnLongItemClickListener = onLongItemClickListener;
    }

    @Override
    public int getCount() {
        return lstPsgers.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in their tag. For that reason every view property
        // below is set for each position and never in only one branch, or a row would keep another
        // passenger's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_passenger, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hiding the check box does not stop row taps from changing the selection.
        if (notShowIcon) {
            UiUtils.setGone(viewHolder.cbPassenger);

        } else {
            UiUtils.setVisible(viewHolder.cbPassenger);
        }
        psgType = Utils.getTicketName(context, lstPsgers.get(position).getPType());

        // Type 1 gets one drawable and text colour, and every other type gets the other pair.
        if(lstPsgers.get(position).getPType()==1){
            viewHolder.ivPassengerType.setBackgroundResource(R.drawable.blue_shape_type);
            viewHolder.tvPassengerType.setTextColor(Color.rgb(17, 104, 226));
        } else {
            viewHolder.ivPassengerType.setBackgroundResource(R.drawable.orange_shape_type);
            viewHolder.tvPassengerType.setTextColor(Color.rgb(238, 128, 88));
        }
        viewHolder.tvPassengerType.setText(psgType);
        viewHolder.tvPassengerName.setText(lstPsgers.get(position).getName());
        viewHolder.tvPassengerId.setText(Utils.encryptionIDCard(lstPsgers.get(position).getIdentity()));
        viewHolder.tvCertificateType.setText(Utils.getCertificateName(context, lstPsgers.get(position).getIdType()));
        if (selPosition.contains(lstPsgers.get(position).getIdentity())) {
            viewHolder.cbPassenger.setChecked(true);
        } else {
            viewHolder.cbPassenger.setChecked(false);
        }

        // A fresh listener is attached on every bind and replaces the recycled row's old one, so
        // the captured position matches the passenger on display.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAdd = true;
                int index = 0;
                // Scans for the row's identity; a match clears isAdd and records its index.
                // Example: with selection [A, B], a tap on B's row gives index 1 and removes B,
                // while a tap on C's row appends C.
                for (int i = 0; i < selPosition.size(); i++) {
                    if (StringUtil.isEqualsString(selPosition.get(i), lstPsgers.get(position).getIdentity())) {
                        index = i;
                        isAdd = false;
                    }
                }

                if (isAdd) {

                    selPosition.add(lstPsgers.get(position).getIdentity());
                } else {
                    selPosition.remove(selPosition.get(index));
                }
                notifyDataSetChanged();
            }
        });


        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete taps are only forwarded; the adapter removes nothing itself.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }

            }
        });

        viewHolder.llAddPassenger.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // There is no null check here, so a long-press listener must be set first.
                // Returning false leaves the event unconsumed.
                mOnLongItemClickListener.OnLongItemClickListener(v, position);
                return false;
            }
        });


        return convertView;
    }

    /**
     * Child views are bound once per inflated row by ButterKnife.bind.
     */
    class ViewHolder {
        @BindView(R.id.llAddPassenger)
        LinearLayout llAddPassenger;
        @BindView(R.id.cbPassenger)
        CheckBox cbPassenger;
        @BindView(R.id.tvPassengerName)
        TextView tvPassengerName;
        @BindView(R.id.tvPassengerId)
        TextView tvPassengerId;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.tvCertificateType)
        TextView tvCertificateType;
        @BindView(R.id.tvPassengerType)
        TextView tvPassengerType;
        @BindView(R.id.ivPassengerType)
        ImageView ivPassengerType;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
