/*
 * Searches bus stations by keyword and current position and returns the tapped one to the caller.
 * onCreate, every edit of the search box and the first location fix each send a request. Each
 * reply replaces the two parallel lists, stations and names, and the adapter shows names. A tap
 * serializes the station at the same position as JSON under "item" and finishes with RESULT_OK.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetBusStation;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班车站点（叫车页的班车模块打开："from" 为 startStation 上车站或 endStation 下车站，
 * "loginfo" 为登录信息）：按名称搜索，近的在前；选中的站点以 JSON 字符串 "item" 返回。
 */
public class BusSearchActivity extends PassengerBackableActivity {
    private EditText etSearch;
    private TextView tvNone;
    /**
     * stations and names are cleared and refilled together in the reply handler, so names index i
     * is the name of stations index i; the click handler relies on this.
     */
    private final List<GetBusRouteStationResult.Stations> stations = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Both stay zero until the first location arrives, so the first search is sent with
     * coordinates 0, 0.
     */
    private double lat;
    private double lng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_search);
        // The caller's login from "loginfo" replaces the inherited mLoginInfo when present;
        // otherwise the inherited value stays.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("loginfo") != null) {
            mLoginInfo = (LoginInfo) getIntent().getExtras().getSerializable("loginfo");
        }
        // Only "endStation" shows the end-station title; any other or missing "from" shows the
        // start-station title.
        setTitle(getString("endStation".equals(getIntent().getStringExtra("from")) ? R.string.rides_bus_end : R.string.rides_bus_start));
        etSearch = findViewById(R.id.etSearch);
        tvNone = findViewById(R.id.tvNone);
        ListView lvStation = findViewById(R.id.lvStation);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvStation.setAdapter(adapter);
        lvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("item", JsonUtil.toJson(stations.get(position)));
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
                // Runs after every change, so each keystroke sends a new request with the trimmed
                // text.
                search();
            }
        });
        // Set before the first search so its reply reaches OnHttpResponse here.
        mHttpRequestTask.setOnHttpResponseListener(this);
        search();
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        super.onLocationGet(entity);
        // first is true only while both coordinates are still zero, so only the first fix triggers
        // a new search; later fixes just update lat and lng for the next keyword search.
        boolean first = lat == 0 && lng == 0;
        lat = entity.latitue;
        lng = entity.longitude;
        if (first) {
            search();
        }
    }

    private void search() {
        GetBusStation request = new GetBusStation();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");
        request.setTime(Utils.getUTCTimeStr());
        request.setLat(lat);
        request.setLng(lng);
        // An empty box sends an empty keyword, as on the first search.
        request.setKeyword(etSearch.getText().toString().trim());
        mHttpRequestTask.requestGetBusStation(request);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        if (code == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        // After the base handler runs, any other request code is ignored.
        if (code != RequestCode.BUS_REQUEST_GETBUSSTATION) {
            return;
        }
        GetBusRouteStationResult answer = JsonUtil.fromJson(result, GetBusRouteStationResult.class);
        if (answer == null) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        stations.clear();
        names.clear();
        // A non-zero errNo or a missing station list leaves both lists empty and shows the "none"
        // text.
        if (answer.getErrNo() == 0 && answer.getStations() != null) {
            stations.addAll(answer.getStations());
        }
        for (GetBusRouteStationResult.Stations station : stations) {
            names.add(station.getStaName());
        }
        adapter.notifyDataSetChanged();
        if (stations.isEmpty()) {
            UiUtils.setVisible(tvNone);
        } else {
            UiUtils.setGone(tvNone);
        }
    }
}
