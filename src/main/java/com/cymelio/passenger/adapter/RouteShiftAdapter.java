/*
 * Lists route shifts with departure time and remaining seats, and shows a check mark on at most
 * one row. The type given at construction picks the row form: 0 hides the card and distance views,
 * while any other value shows each of them only when the shift has a card or a nonzero distance.
 * The checked row is the single index in selPosition, and -1 means none. setSelPosition does not
 * redraw, so the change shows once the adapter is notified.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteShiftsResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class RouteShiftAdapter extends BaseAdapter {

    private Context mContext;
    private List<GetCustomRouteShiftsResult.Shifts> lst;
    /**
     * Index of the checked row; -1 leaves every row unchecked because no position equals it.
     */
    private int selPosition = -1;
    private int type;
    /**
     * Output pattern for departure times: hours and minutes only, one instance reused for every
     * row.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");


    public RouteShiftAdapter(Context context, List<GetCustomRouteShiftsResult.Shifts> lst, int type) {
        this.mContext = context;
        this.lst = lst;
        this.type = type;
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_routeshift, parent, false);
            // Views are looked up by id once per inflated row and cached in the holder stored as
            // the tag.
            viewHolder = new ViewHolder();

            viewHolder.tvCard = (TextView) convertView.findViewById(R.id.tvCard);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.tvSeat = (TextView) convertView.findViewById(R.id.tvSeat);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
            viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The shift time is handed to Utils.UTC2Local with the input pattern yyyy-MM-dd HH:mm:ss
        // and the HH:mm formatter, and the result fills the format slot of the custom_route_fache
        // string.
        String time = String.format(mContext.getString(R.string.custom_route_fache), Utils.UTC2Local(lst.get(position).getTime(), "yyyy-MM-dd HH:mm:ss", format));
        // The pattern matches an hour of 0–23 with one or two digits and a minute of 0–59, e.g.
        // 08:30 or 7:5. It and the 1.1 factor are passed to Utils.setTimeColor for the time text.
        Utils.setTimeColor(mContext, viewHolder.tvTime, time, (float) 1.1, "([01]?\\d|2[0-3]):[0-5]?\\d");
        // Remaining seats are appended to the left_ticket1 label, e.g. a value of 12 gives that
        // label followed by 12.
        String resSeat = mContext.getString(R.string.left_ticket1) + lst.get(position).getResSeat();
        Utils.setFeeColor(mContext, viewHolder.tvSeat, resSeat, (float) 1.1);

        if (type == 0) {
            UiUtils.setGone(viewHolder.tvCard, viewHolder.tvDistance);

        } else {
            // A distance of exactly 0 hides the distance view instead of showing zero kilometres.
            if (lst.get(position).getDistance() == 0) {
                UiUtils.setGone(viewHolder.tvDistance);
            } else {
                UiUtils.setVisible(viewHolder.tvDistance);
                // The distance is divided by 1000 before Utils.getSingleDouble, e.g. 2350 becomes
                // 2.35, and placed between the distance and km strings.
                viewHolder.tvDistance.setText(mContext.getString(R.string.distance) + Utils.getSingleDouble((double) lst.get(position).getDistance() / 1000) + mContext.getString(R.string.km));

            }
            // The card view shows only for a non-empty card. Both branches set visibility, so a
            // recycled row is reset.
            if (StringUtil.isEmptyString(lst.get(position).getCard())) {
                UiUtils.setGone(viewHolder.tvCard);
            } else {
                UiUtils.setVisible(viewHolder.tvCard);
                viewHolder.tvCard.setText(lst.get(position).getCard());
            }
        }


        // Every row gets one of the two images, so a recycled row never keeps an earlier check
        // mark.
        if (selPosition != position) {
            viewHolder.ivCheck.setImageResource(R.drawable.check_nor);
        } else {
            viewHolder.ivCheck.setImageResource(R.drawable.check_sel);
        }

        return convertView;
    }


    /**
     * Plain holder filled by findViewById in getView; being static, it holds no reference to the
     * adapter.
     */
    public static class ViewHolder {
        private TextView tvCard;
        private TextView tvTime;
        private TextView tvSeat;
        private ImageView ivCheck;
        private TextView tvDistance;
    }
}
