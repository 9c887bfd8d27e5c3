/*
 * Lists cities sorted by letter group and shows the group letter only above the first city of each
 * group. positionOf scans the list from the top; getView uses it, and it is public for other
 * callers too.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;

import java.util.List;

/**
 * 按字母排好的城市列表，每组第一个城市上方显示该组字母
 */
public class BusCityAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CityBean> mCities;

    public BusCityAdapter(Context context, List<CityBean> cities) {
        mContext = context;
        mCities = cities;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 该字母组第一个城市的位置，没有时为 -1
     */
    public int positionOf(String letter) {
        // Because the scan starts at index 0 and groups are kept together, the first hit is the
        // group's first city; for "B" in [A, A, B, B] it returns 2.
        for (int i = 0; i < mCities.size(); i++) {
            if (letter.equals(mCities.get(i).getLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.busquery_item_city, parent, false);
        }
        CityBean city = mCities.get(position);
        TextView letter = convertView.findViewById(R.id.busquery_tv_letter);
        letter.setText(city.getLetter());
        // Visibility is set on every bind, because a recycled view may still carry the previous
        // row's setting; in [A, A, B] only rows 0 and 2 show their letter.
        letter.setVisibility(position == positionOf(city.getLetter()) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.busquery_tv_city_name)).setText(city.getName());
        return convertView;
    }
}
