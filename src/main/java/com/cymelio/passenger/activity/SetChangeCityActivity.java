/*
 * Lets the user pick a city from the server's city list. onCreate sends the request. The response
 * fills cities, moving entries that match the current sticky City to the front, and rebuilds names
 * in the same order for the list. Tapping a row builds a City from that entry, posts it as the
 * sticky City so later readers see the new choice, and returns it as "city".
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.City;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设定租车城市（叫车页租车模块以请求码 47 打开，不带参数）：列出开通租车的城市（GetCityList），
 * 当前城市排在最前；选中的城市作为粘性 City 事件发出（租车模块据此设定取还车城市），并以 "city" 返回。
 */
public class SetChangeCityActivity extends PassengerBackableActivity {
    private ListView lvCity;
    private TextView tvNone;
    private final List<GetCityListResult.City> cities = new ArrayList<>();
    /**
     * Display names, index-aligned with cities so a row position picks the right entry.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_change_city);
        setTitle(getString(R.string.rides_city_title));
        lvCity = findViewById(R.id.lvCity);
        tvNone = findViewById(R.id.tvNone);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = new City();
                city.setName(cities.get(position).getCiytName());
                // The server's city code is used for both code and adcode, since the list entry
                // carries only one code.
                city.setCode(cities.get(position).getCityCode());
                city.setAdcode(cities.get(position).getCityCode());
                // Replaces any earlier sticky City, so screens that read it later get this choice.
                EventBus.getDefault().postSticky(city);
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        GetCityList getCityList = new GetCityList();
        if (mLoginInfo != null) {
            getCityList.setPhone(mLoginInfo.getPhone());
            getCityList.setToken(mLoginInfo.getToken());
        }
        getCityList.setOptCode(Api.OptCode);
        getCityList.setBistype(10);
        getCityList.setSig("");
        getCityList.setTime(Utils.getUTCTimeStr());
        mHttpRequestTask.setOnHttpResponseListener(this);
        mHttpRequestTask.requestGetCityList(getCityList);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        // A network error only shows a toast; the list is left as it was.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        if (code != RequestCode.UI_REQUEST_GETCITYLIST) {
            return;
        }
        GetCityListResult list = JsonUtil.fromJson(result, GetCityListResult.class);
        cities.clear();
        names.clear();
        if (list.getErrNo() == 0 && list.getCitys() != null) {
            // The current city is read from the sticky City; without one, nothing is moved to the
            // front.
            City current = EventBus.getDefault().getStickyEvent(City.class);
            for (GetCityListResult.City city : list.getCitys()) {
                // Matches on the first four characters of adcode, e.g. "440305" matches "440300".
                // Each match is inserted at index 0, so among several matches the last one ends up
                // first.
                if (current != null && current.getAdcode() != null && city.getCityCode() != null && current.getAdcode().length() >= 4
                        && city.getCityCode().startsWith(current.getAdcode().substring(0, 4))) {
                    cities.add(0, city);
                } else {
                    cities.add(city);
                }
            }
            for (GetCityListResult.City city : cities) {
                names.add(city.getCiytName());
            }
        } else if (list.getErrNo() == 241) {
            UiUtils.show(this, getString(R.string.token_err));
        }
        adapter.notifyDataSetChanged();
        // An empty list, whether from an error or from no cities, shows tvNone.
        if (cities.isEmpty()) {
            UiUtils.setVisible(tvNone);
        } else {
            UiUtils.setGone(tvNone);
        }
    }
}
