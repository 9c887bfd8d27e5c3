/*
 * Lets the user pick a lease store in a chosen city. onCreate takes the city code and coordinates
 * from the sticky City and requests the city list. That response settles cityCode, draws the city
 * tabs and loads stores. Store loads are also triggered by typing in the search field, by tapping
 * a city tab and by the first location fix. Each request carries the current city, keyword and
 * coordinates. storesLoading and storesDirty allow only one store request at a time and make sure
 * the latest change is the one shown.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.requestbean.GetLeaseStores;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseStoresResult;
import com.cymelio.passenger.bean.resultbean.Store;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择租车门店（叫车页的租车栏以请求码 19 取车、21 还车打开，不带参数）：上方是开通租车的城市
 * （默认当前城市），下方是该城市的门店，近的在前，可按名称或地址搜索；选中的门店以 "item" 返回。
 */
public class SelectStoreActivity extends PassengerBackableActivity {
    private LinearLayout llCities;
    private EditText etSearch;
    private ListView lvStore;
    private TextView tvNone;
    private final List<GetCityListResult.City> cities = new ArrayList<>();
    private final List<Store> stores = new ArrayList<>();
    private StoreAdapter adapter;
    private String cityCode;
    /**
     * Coordinates sent with store requests. Both being 0 means no position is known yet, which
     * onLocationGet treats as the first fix.
     */
    private double lat;
    private double lng;
    /**
     * True while a store request is in flight. loadStores sets it; the store response or a network
     * error clears it.
     */
    private boolean storesLoading;
    /**
     * Set when a load is asked for while a request is running, so that request's result is dropped
     * and a fresh request is sent.
     */
    private boolean storesDirty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        setTitle(getString(R.string.rides_store_title));
        llCities = findViewById(R.id.llCities);
        etSearch = findViewById(R.id.etSearch);
        lvStore = findViewById(R.id.lvStore);
        tvNone = findViewById(R.id.tvNone);
        adapter = new StoreAdapter();
        lvStore.setAdapter(adapter);
        lvStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Row position equals the index in stores, since StoreAdapter reads from that
                // list.
                intent.putExtra("item", stores.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a load; fast typing collapses into one follow-up request
                // through storesDirty.
                loadStores();
            }
        });
        City current = EventBus.getDefault().getStickyEvent(City.class);
        if (current != null) {
            cityCode = current.getAdcode();
            lat = current.getLat();
            lng = current.getLng();
        }
        mHttpRequestTask.setOnHttpResponseListener(this);
        GetCityList getCityList = new GetCityList();
        if (mLoginInfo != null) {
            getCityList.setPhone(mLoginInfo.getPhone());
            getCityList.setToken(mLoginInfo.getToken());
        }
        getCityList.setOptCode(Api.OptCode);
        getCityList.setBistype(10);
        getCityList.setSig("");
        getCityList.setTime(Utils.getUTCTimeStr());
        mHttpRequestTask.requestGetCityList(getCityList);
    }

    /** 有了定位就按离自己的距离排门店 */
    @Override
    public void onLocationGet(PositionEntity entity) {
        super.onLocationGet(entity);
        // Example: if the sticky City gave no coordinates and this is the first fix, first is true
        // and the list is reloaded sorted by this position. Later fixes only update lat/lng for
        // the next request.
        boolean first = lat == 0 && lng == 0;
        lat = entity.latitue;
        lng = entity.longitude;
        if (first && cityCode != null) {
            loadStores();
        }
    }

    private void loadStores() {
        // If no city is settled yet (the city list hasn't answered, or it was empty), there is
        // nothing to query.
        if (cityCode == null) {
            return;
        }
        // Example: typing "a" sends a request. Typing "ab" before it answers only sets
        // storesDirty, and the answer for "a" is discarded in favour of a new request with "ab".
        if (storesLoading) {
            storesDirty = true;
            return;
        }
        storesLoading = true;
        GetLeaseStores request = new GetLeaseStores();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");
        request.setTime(Utils.getUTCTimeStr());
        request.setCityCode(cityCode);
        request.setLat(lat);
        request.setLng(lng);
        request.setKeyword(etSearch.getText().toString().trim());
        mHttpRequestTask.requestGetLeaseStores(request);
    }

    private void showCities() {
        // Rebuilds all tabs each time so the highlight follows cityCode. A tab is orange only when
        // its code equals cityCode exactly, so a null cityCode highlights none.
        llCities.removeAllViews();
        for (final GetCityListResult.City city : cities) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_store_city, llCities, false);
            tab.setText(city.getCiytName());
            boolean selected = city.getCityCode().equals(cityCode);
            tab.setTextColor(selected ? getResources().getColor(R.color.orange) : Color.DKGRAY);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching city rebuilds the tabs to move the highlight and reloads stores
                    // with the current keyword.
                    cityCode = city.getCityCode();
                    showCities();
                    loadStores();
                }
            });
            llCities.addView(tab);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        if (code == RequestCode.UI_REQUEST_ERROR) {
            // Cleared here too so a failed store request doesn't block later loads. The same
            // branch also covers a failed city list.
            storesLoading = false;
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        switch (code) {
            case UI_REQUEST_GETCITYLIST:
                GetCityListResult list = JsonUtil.fromJson(result, GetCityListResult.class);
                cities.clear();
                if (list.getErrNo() == 0 && list.getCitys() != null) {
                    cities.addAll(list.getCitys());
                }
                // 当前城市没有开通租车时用第一个城市
                String chosen = null;
                for (GetCityListResult.City city : cities) {
                    // Matches on the first four characters of the current code, e.g. "440305"
                    // matches a city code starting with "4403". If several cities match, the last
                    // one wins because the loop doesn't stop early.
                    if (cityCode != null && cityCode.length() >= 4 && city.getCityCode().startsWith(cityCode.substring(0, 4))) {
                        chosen = city.getCityCode();
                    }
                }
                // Falls back to the first city, or to null when the list is empty; with null,
                // loadStores does nothing.
                cityCode = chosen != null ? chosen : cities.isEmpty() ? null : cities.get(0).getCityCode();
                showCities();
                loadStores();
                break;
            case BUS_REQUEST_GETLEASESTORES:
                storesLoading = false;
                // A change arrived while this request was running, so its result is stale: skip it
                // and send a new request with the current inputs.
                if (storesDirty) {
                    storesDirty = false;
                    loadStores();
                    break;
                }
                GetLeaseStoresResult answer = JsonUtil.fromJson(result, GetLeaseStoresResult.class);
                stores.clear();
                // Any error number just shows an empty list and tvNone.
                if (answer.getErrNo() == 0 && answer.getStores() != null) {
                    stores.addAll(answer.getStores());
                }
                adapter.notifyDataSetChanged();
                if (stores.isEmpty()) {
                    UiUtils.setVisible(tvNone);
                } else {
                    UiUtils.setGone(tvNone);
                }
                break;
            default:
                break;
        }
    }

    private class StoreAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return stores.size();
        }

        @Override
        public Object getItem(int position) {
            return stores.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when one is given; otherwise inflates item_store.
            View view = convertView != null ? convertView : LayoutInflater.from(SelectStoreActivity.this).inflate(R.layout.item_store, parent, false);
            Store store = stores.get(position);
            ((TextView) view.findViewById(R.id.tvStoreName)).setText(store.getStoreName());
            ((TextView) view.findViewById(R.id.tvStoreAddress)).setText(store.getAddress());
            ((TextView) view.findViewById(R.id.tvStoreTime)).setText(store.getOpenTime());
            return view;
        }
    }
}
