/*
 * Feeds a list view of emergency contacts, showing each entry's name and phone in
 * item_emergencycontact rows. getView reuses a recycled row together with the ViewHolder stored in
 * its tag, or inflates a new row and binds it through ButterKnife. Taps on a row's edit text and
 * long presses on its container go, with the row's position, to the listeners set through the two
 * setters.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.Ices;

import java.util.List;

public class EmergencyContactAdapter extends BaseAdapter {
    private List<Ices> lstIces;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnLongItemClickListener mOnLongItemClickListener;
    public void setOnLongItemClickListener(OnLongItemClickListener mOnLongItemClickListener) {
        this.mOnLongItemClickListener = mOnLongItemClickListener;
    }

    /**
     * The list is kept by reference, not copied, so the caller's later changes appear once the
     * view refreshes. It must be non-null, because getCount reads its size.
     */
    public EmergencyContactAdapter(Context context, List<Ices> lstIces) {
        this.lstIces = lstIces;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lstIces.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is nothing to recycle, so the holder is created once here and
        // kept in the view's tag for later calls.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_emergencycontact,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvPassengerName.setText(lstIces.get(i).getICEName());
        viewHolder.tvPassengerId.setText(lstIces.get(i).getICEPhone());

        // Listeners are set again on every call so the captured i matches the position this reused
        // row now shows. Each one checks its listener at click time, so a listener set later still
        // takes effect.
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClickListener(view,i);
                }
            }
        });
        viewHolder.llAddEmergencycontact.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(mOnLongItemClickListener!=null){
                   mOnLongItemClickListener.onLongItemClickListener(view,i);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        return view;
    }

    class ViewHolder{
        @BindView(R.id.llAddEmergencycontact)
        LinearLayout llAddEmergencycontact;
        @BindView(R.id.tvPassengerName)
        TextView tvPassengerName;
        @BindView(R.id.tvPassengerId)
        TextView tvPassengerId;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    public interface OnItemClickListener{
        void onItemClickListener(View view, int position);
    }

    public interface OnLongItemClickListener{
        void onLongItemClickListener(View view, int position);
    }
}
