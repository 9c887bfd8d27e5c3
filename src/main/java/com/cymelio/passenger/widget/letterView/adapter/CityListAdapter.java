/*
 * Feeds a ListView that shows a location row first, then a city list grouped under first-letter
 * headers. The constructor calls setup, which fills the caller's letterIndex with the first
 * position of each letter group, so allCities should already be sorted by pinyin. Row 0 always
 * shows location status driven by locateProcess and currentCity, which callers update and then
 * redraw. Other rows show a city name and a header letter whenever the letter differs from the row
 * above. Taps are reported through the listener interfaces.
 */
package com.cymelio.passenger.widget.letterView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.maplibrary.base.task.bean.City;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {

    private Context context;
    private List<City> allCities;
    private List<City> historyCities;
    private String currentCity;
    /**
     * Map owned by the caller and filled in place by setup: header letter mapped to the first list
     * position that uses it.
     */
    private Map<String, Integer> letterIndex;
    private String[] firstLetterArray;
    private LayoutInflater inflater;
    private CityListAdapter.MyItemClickListener mItemClickListener;
    private CityItemClickListener mCityItemClickListener;
    private CityListAdapter.HistoryItemClickListener mHistoryItemClickListener;
    private final int VIEW_TYPE = 5;
    /**
     * Location state for row 0. Only 1, 2 and 3 change the row, and the click handler moves 3 back
     * to 1.
     */
    private int locateProcess = 1;


    public CityListAdapter(Context context, List<City> listdata, List<City> historyCities,
                           Map<String, Integer> letterIndex) {
        this.context = context;
        this.allCities = listdata;
        this.historyCities = historyCities;
        this.letterIndex = letterIndex;
        inflater = LayoutInflater.from(this.context);

        setup();
    }

    public CityListAdapter.HistoryItemClickListener getHistoryItemClickListener() {
        return mHistoryItemClickListener;
    }

    public void setHistoryItemClickListener(CityListAdapter.HistoryItemClickListener itemClickListener) {
        this.mHistoryItemClickListener = itemClickListener;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public int getLocateProcess() {
        return locateProcess;
    }

    public void setLocateProcess(int locateProcess) {
        this.locateProcess = locateProcess;
    }

    /**
     * Walks allCities in order and records the index where the header letter changes. Example:
     * pinyins "anshan", "anyang", "beijing" give A at 0 and B at 2. If a letter shows up again
     * later in an unsorted list, put overwrites the earlier index.
     */
    private void setup() {
        String prevStr = " ";
        String curStr = " ";
        firstLetterArray = new String[allCities.size()];
        for (int i = 0; i < allCities.size(); i++) {
            curStr = getAlpha(allCities.get(i).getPinyi());
            if (!prevStr.equals(curStr)) {
                //不相同则保存索引
                letterIndex.put(getAlpha(allCities.get(i).getPinyi()),
                        i);
                firstLetterArray[i] = getAlpha(allCities.get(i).getPinyi());
            }
            prevStr = curStr;
        }

    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 (the location row); every other position is type 1.
        return position >= 1 ? 1 : position;
    }

    @Override
    public int getCount() {
        return allCities.size();
    }

    @Override
    public Object getItem(int position) {
        return allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // The location row is inflated fresh on every call instead of reusing convertView. The
        // allCities entry at index 0 is counted in getCount but is never drawn as a city.
        if (getItemViewType(position) == 0) {
            // 第一个条目展示定位信息
            view = inflater.inflate(R.layout.item_city_location, null);
            final TextView locateHint = (TextView) view.findViewById(R.id.locateHint);
            final TextView locateView = (TextView) view.findViewById(R.id.lng_city);
            final LinearLayout llLocation = (LinearLayout) view.findViewById(R.id.ll_city_location_item);
            final ProgressBar pbLocate = (ProgressBar) view.findViewById(R.id.pbLocate);

            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In state 2 a tap reports 2. In state 3 a tap resets the state to 1, clears
                    // currentCity and reports 1. In state 1 a tap does nothing.
                    if (locateProcess == 2){
                        if (mItemClickListener != null){
                            mItemClickListener.onItemClick(locateProcess);
                        }
                    }else if (locateProcess == 3){
                        locateProcess = 1;

                        currentCity = "";

                        if (mItemClickListener != null){
                            mItemClickListener.onItemClick(locateProcess);
                        }
                    }
                }
            });

            // State 1 shows the progress bar; states 2 and 3 hide it and show a city name or a
            // status text.
            if (locateProcess == 1){
                locateHint.setText(context.getResources().getString(R.string.changecity_tip7));
                locateView.setVisibility(View.VISIBLE);
                locateView.setText(context.getResources().getString(R.string.changecity_tip7));
                pbLocate.setVisibility(View.VISIBLE);
            }else if (locateProcess == 2){
                locateHint.setText(context.getResources().getString(R.string.changecity_tip6));
                locateView.setVisibility(View.VISIBLE);
                if (currentCity != null){
                    locateView.setText(currentCity);
                }
                // Fires every time this row is bound in state 2, not only when it is tapped.
                if (mItemClickListener != null){
                    mItemClickListener.onItemClick(4);
                }
                pbLocate.setVisibility(View.GONE);
            }else if (locateProcess == 3){
                locateHint.setText(context.getResources().getString(R.string.changecity_tip8));
                locateView.setVisibility(View.VISIBLE);
                locateView.setText(context.getString(R.string.changecity_tip9));
                pbLocate.setVisibility(View.GONE);
            }

        } else {
            final Holder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_list, null);
                holder = new Holder();
                holder.letter = (TextView) convertView.findViewById(R.id.tv_letter);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.llCity = (LinearLayout) convertView.findViewById(R.id.ll_city_location_item);

                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }

            if (position >= 1) {

                holder.name.setText(allCities.get(position).getName());

                // Example: "beijing" after "baoding" both give B, so the header is hidden;
                // "chengdu" after "baoding" shows C.
                String currentStr = getAlpha(allCities.get(position).getPinyi());
                String previewStr = (position - 1) >= 0 ? getAlpha(allCities
                        .get(position - 1).getPinyi()) : " ";
                if (!previewStr.equals(currentStr)) {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(currentStr);
                } else {
                    holder.letter.setVisibility(View.GONE);
                }

                // Reports the adapter position, which indexes allCities directly because the
                // location row takes index 0.
                holder.llCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCityItemClickListener != null){
                            mCityItemClickListener.onCityItemClick(position);
                        }
                    }
                });

            }

            view = convertView;
        }

        return view;
    }




    class Holder {
        TextView letter;
        TextView name;
        LinearLayout llCity;
    }

    /**
     * Returns the upper-cased first letter, for example "shanghai" gives "S". The exact strings
     * "0", "1" and "2" map to string resources. Null, blank or anything else gives "#".
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        // Takes the first character after trimming, so leading spaces don't affect the letter.
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (str.equals("0")) {
            return context.getResources().getString(R.string.changecity_tip2);
        } else if (str.equals("1")) {
            return context.getResources().getString(R.string.changecity_tip3);
        } else if (str.equals("2")) {
            return context.getResources().getString(R.string.changecity_tip5);
        }
        return "#";

    }

    public CityListAdapter.MyItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(CityListAdapter.MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setCityItemClickListener(CityItemClickListener cityItemClickListener) {
        this.mCityItemClickListener = cityItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    public interface CityItemClickListener{
        void onCityItemClick(int position);
    }

    public interface HistoryItemClickListener {
        void onItemClick(int position);
    }
}
