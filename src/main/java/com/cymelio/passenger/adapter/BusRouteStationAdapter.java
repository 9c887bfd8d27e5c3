/*
 * Feeds a ListView with the stations of a bus route. Each station gets one item_busroutestation
 * row, showing its stop number and its name.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;

import java.util.List;

/**
 * 班车线路的站点，按顺序编号
 */
public class BusRouteStationAdapter extends BaseAdapter {
    private final List<GetBusRouteStationResult.Stations> mStations;
    private final Context mContext;

    /**
     * Keeps the caller's list itself, not a copy. It must be non-null because getCount calls
     * size() on it. After the caller edits the list, notifyDataSetChanged is needed.
     */
    public BusRouteStationAdapter(List<GetBusRouteStationResult.Stations> stations, Context context) {
        mStations = stations;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mStations.size();
    }

    @Override
    public Object getItem(int position) {
        return mStations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and both labels are rewritten on every call so it never
        // shows an earlier station. The number is position + 1, so position 0 shows 1 and position
        // 4 shows 5.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_busroutestation, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvIndex)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tvStaName)).setText(mStations.get(position).getStaName());
        return convertView;
    }
}
