/*
 * Lists carpool drivers in a RecyclerView, one card per DriversBean, showing the driver name, car
 * brand, trip times, addresses, line name and head image. onBindViewHolder hides each text whose
 * value is empty. getDateResult turns the stored UTC times into local times, with a day label
 * where one applies. Taps go through each ViewHolder to the MyItemClickListener it was given when
 * created, together with the adapter position.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolDriverResult;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class InterCityDriverAdapter extends RecyclerView.Adapter<InterCityDriverAdapter.ViewHolder> {

    private List<PassGetCarpoolDriverResult.DriversBean> lst;
    private Context context;

    private MyItemClickListener mItemClickListener;

    public InterCityDriverAdapter(Context context, List<PassGetCarpoolDriverResult.DriversBean> driversBeans) {
        this.context = context;
        // Held by reference, so changes to the caller's list reach the view only after notify
        // calls.
        this.lst = driversBeans;
        // Month-day form that getDateResult falls back to when the day matches none of the
        // labelled days.
        format = new SimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sharecardriver, viewGroup, false);
        // The listener is passed in at creation, so setOnItemClickListener must be called before
        // rows are created. Holders built earlier keep the old listener.
        return new ViewHolder(view, mItemClickListener);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.card_view)
        CardView card_view;

        @BindView(R.id.iv_head)
        CircleImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_brand)
        TextView tv_brand;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;
        @BindView(R.id.ll_linename)
        LinearLayout ll_linename;
        @BindView(R.id.tv_linename)
        TextView tv_linename;
        @BindView(R.id.tv_percent)
        TextView tv_percent;
        @BindView(R.id.tv_seat)
        TextView tv_seat;

        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or
                // before layout, and that value is passed on unchanged.
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    private SimpleDateFormat format;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The corner radius is set on every bind rather than once in the layout.
        holder.card_view.setRadius(20.0f);
        if (!StringUtil.isEmptyString(lst.get(position).getDriver().getName())) {
            UiUtils.setVisible(holder.tv_name);
            holder.tv_name.setText(lst.get(position).getDriver().getName());
        } else {
            UiUtils.setGone(holder.tv_name);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getDriver().getCarBrand())) {
            UiUtils.setVisible(holder.tv_brand);
            holder.tv_brand.setText(lst.get(position).getDriver().getCarBrand());
        } else {
            UiUtils.setGone(holder.tv_brand);
        }
        // Only the start time decides visibility. The end time is formatted as well, so an empty
        // ETime is still passed to getDateResult.
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSTime())) {
            UiUtils.setVisible(holder.tv_time);
            holder.tv_time.setText(getDateResult(lst.get(position).getTrip().getSTime()) + " - " + getDateResult(lst.get(position).getTrip().getETime()));
        } else {
            UiUtils.setGone(holder.tv_time);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSrcadr())) {
            UiUtils.setVisible(holder.tv_start);
            holder.tv_start.setText(lst.get(position).getTrip().getSrcadr());
        } else {
            UiUtils.setGone(holder.tv_start);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getDestAdr())) {
            UiUtils.setVisible(holder.tv_end);
            holder.tv_end.setText(lst.get(position).getTrip().getDestAdr());
        } else {
            UiUtils.setGone(holder.tv_end);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getLineName())) {
            UiUtils.setVisible(holder.ll_linename);
            holder.tv_linename.setText(lst.get(position).getTrip().getLineName());
        } else {
            UiUtils.setGone(holder.ll_linename);
        }
        // With no head url any pending load is cleared and the placeholder is shown. Loaded
        // images are disk-cached in all forms.
        if (!StringUtil.isEmptyString(lst.get(position).getDriver().getHUrl())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .asBitmap()
                    .load(lst.get(position).getDriver().getHUrl())
                    .apply(options)
                    .into(holder.iv_head);

        } else {
            // Clearing cancels any load still aimed at this recycled image view, so an earlier
            // row's head cannot arrive after the placeholder is set.
            Glide.with(context).clear(holder.iv_head);
            holder.iv_head.setImageResource(R.drawable.ic_launcher);
        }
    }

    /**
     * Utils.UTC2Local parses datetime as UTC with the pattern "yyyy/MM/dd HH:mm:ss" and yields a
     * local day ("MM-dd") and time ("HH:mm"). The day is then compared with Utils.getmoutianMD for
     * offsets -1, 0, 1 and 2, in that order.
     */
    private String getDateResult(String datetime) {
        SimpleDateFormat format11 = new SimpleDateFormat("HH:mm");
        String result = "";
        String islocal = Utils.UTC2Local(datetime, "yyyy/MM/dd HH:mm:ss", new SimpleDateFormat("MM-dd"));
        String systemTime = Utils.UTC2Local(datetime, "yyyy/MM/dd HH:mm:ss", format11);
        String yes = Utils.getmoutianMD(-1);
        String today = Utils.getmoutianMD(0);
        String tom = Utils.getmoutianMD(1);
        String tom1 = Utils.getmoutianMD(2);
        // The first match gives its day label followed by the time, such as the today string then
        // "08:30". If nothing matches, the result falls back to the month-day and time form of the
        // format field.
        if (yes.equals(islocal)) {
            result = context.getResources().getString(R.string.yesterday) + " " + systemTime;
        } else if (today.equals(islocal)) {
            result = context.getResources().getString(R.string.today) + " " + systemTime;
        } else if (tom.equals(islocal)) {
            result = context.getResources().getString(R.string.tomorrow) + " " + systemTime;
        } else if (tom1.equals(islocal)) {
            result = context.getResources().getString(R.string.the_day_after_tomorrow) + " " + systemTime;
        } else {
            result = Utils.UTC2Local(datetime, "yyyy/MM/dd HH:mm:ss", format);
        }
        return result;
    }

}
