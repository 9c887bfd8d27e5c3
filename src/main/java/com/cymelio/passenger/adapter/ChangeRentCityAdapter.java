/*
 * Supplies an EasyRecyclerView with city entries. RecyclerArrayAdapter holds the data,
 * OnCreateViewHolder makes a CityViewHolder for each row, and the library calls setData to show
 * that city's name.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 用车城市列表：每行一个城市名。
 */
public class ChangeRentCityAdapter extends RecyclerArrayAdapter<GetCityListResult.City> {

    public ChangeRentCityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(parent);
    }

    static class CityViewHolder extends BaseViewHolder<GetCityListResult.City> {
        private TextView mTvName;

        /**
         * Inflates item_city_result and looks the name label up once here, so setData only has to
         * set text.
         */
        CityViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_city_result);
            mTvName = $(R.id.tv_name);
        }

        @Override
        public void setData(GetCityListResult.City data) {
            mTvName.setText(data.getCiytName());
        }
    }
}
