/*
 * Searches bus routes and stations as the user types and lists the matches in two containers. Each
 * text change runs search, which clears both lists and sends a station request and, outside pick
 * mode, a route request on the shared HttpRequestTask. OnHttpResponse tells the answers apart by
 * the url tag and rebuilds the matching list. A tapped row goes to openRoute or pickStation, and
 * pickStation either returns the station to the caller or opens its route list, depending on
 * mPick.
 */
package com.mitavia.busquery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteList;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteListResult;
import com.mitavia.busbaselibrary.net.bean.stationlist.GetBusStationList;
import com.mitavia.busbaselibrary.net.bean.stationlist.GetBusStationListResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

/**
 * 搜线路和站点：输入关键字后查线路（RouteWorkV2）和站名（SearchStationName）；点线路看线路详情，
 * 点站点看途经线路。带 "pick" 时只查站点，点中的站点以 "station" 返回。
 */
public class BusSearchActivity extends BackableBaseActivity implements OnHttpResponseListener {

    private HttpRequestTask mHttpRequestTask;
    private EditText mEtSearch;
    private LinearLayout mLlRoutes;
    private LinearLayout mLlStations;
    /**
     * Read once from the "pick" extra in onCreate. When true, no route search is made and a tapped
     * station is returned instead of opened.
     */
    private boolean mPick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_search);
        mPick = getIntent().getBooleanExtra("pick", false);
        setTitle(getString(mPick ? R.string.busquery_choose_station : R.string.busquery_search));
        mEtSearch = findViewById(R.id.busquery_et_search);
        mLlRoutes = findViewById(R.id.busquery_ll_routes);
        mLlStations = findViewById(R.id.busquery_ll_stations);
        mHttpRequestTask = new HttpRequestTask(this);
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Every edit, deletions included, starts a new search with the trimmed text, so clearing
        // the field also empties both lists.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // Both lists are emptied first, so rows for the previous keyword never stay on screen
        // while the new answers are pending.
        mLlRoutes.removeAllViews();
        mLlStations.removeAllViews();
        if (keyword.isEmpty()) {
            return;
        }
        GetBusStationList stationList = new GetBusStationList();
        stationList.setStationName(keyword);
        BusHttpRequestTask.requestStationList(mHttpRequestTask, stationList);
        // In pick mode only a station can be chosen, so the route request is skipped and the route
        // list stays empty.
        if (!mPick) {
            GetBusRouteList routeList = new GetBusRouteList();
            routeList.setRouteName(keyword);
            BusHttpRequestTask.requestRouteList(mHttpRequestTask, routeList);
        }
    }

    /**
     * Builds rows for both routes and stations from the route item layout. It hides the state
     * view, which only the station-routes screen fills, adds the row to parent and returns it so
     * the caller can attach a click listener.
     */
    private View row(LinearLayout parent, String title, String detail) {
        View row = LayoutInflater.from(this).inflate(R.layout.busquery_item_route, parent, false);
        ((TextView) row.findViewById(R.id.busquery_tv_route_name)).setText(title);
        ((TextView) row.findViewById(R.id.busquery_tv_route_detail)).setText(detail);
        row.findViewById(R.id.busquery_tv_route_state).setVisibility(View.GONE);
        parent.addView(row);
        return row;
    }

    @Override
    public void OnHttpResponse(String requestUrl, String url, String response) {
        // 只显示与当前输入相符的回答
        String keyword = mEtSearch.getText().toString().trim();
        switch (url) {
            case "UI_REQUEST_NET_ERROR":
            case "UI_REQUEST_ERROR":
                ToastUtils.toast(R.string.net_err_refresh);
                break;
            case "BUS_ROUTEWORK": {
                GetBusRouteListResult result = JsonUtil.fromJson(response, GetBusRouteListResult.class);
                // The list is cleared again when an answer arrives, so when answers to several
                // keystrokes come back, the last one to arrive decides what is shown.
                mLlRoutes.removeAllViews();
                if (result == null || result.getResult() == null || keyword.isEmpty()) {
                    return;
                }
                for (final GetBusRouteListResult.ResultBean route : result.getResult()) {
                    // Drops entries that don't contain the text now in the field, so a late answer
                    // to an older keyword adds only rows that still match. With "1" then "12"
                    // typed, a route "15" in the answer for "1" is skipped.
                    if (!route.getRouteName().contains(keyword)) {
                        continue;
                    }
                    row(mLlRoutes, route.getRouteName(), String.format(ResUtils.getString(R.string.busquery_to), route.getEndStation()))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openRoute(route);
                                }
                            });
                }
                break;
            }
            case "BUS_STATIONLIST": {
                GetBusStationListResult result = JsonUtil.fromJson(response, GetBusStationListResult.class);
                mLlStations.removeAllViews();
                if (result == null || result.getResult() == null || keyword.isEmpty()) {
                    return;
                }
                for (final GetBusStationListResult.ResultBean bean : result.getResult()) {
                    if (!bean.getName().contains(keyword)) {
                        continue;
                    }
                    row(mLlStations, bean.getName(), getString(R.string.busquery_station)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Wraps the station's name and coordinates as a Station, so
                            // pickStation can return it or pass it on as the "station" extra.
                            pickStation(BusqueryViewController.toStation(bean.getName(), bean.getLat(), bean.getLng()));
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Opens the route detail with id, direction and name; unlike the station-routes screen, no
     * stationIndex is passed.
     */
    private void openRoute(GetBusRouteListResult.ResultBean route) {
        Intent intent = new Intent(this, BusRouteDetailActivity.class);
        intent.putExtra("routeId", route.getRouteId());
        intent.putExtra("upDown", route.getUpDown());
        intent.putExtra("routeName", route.getRouteName());
        startActivity(intent);
    }

    private void pickStation(Station station) {
        // In pick mode the station goes back to the caller as the "station" result extra and this
        // screen closes without opening a route list.
        if (mPick) {
            setResult(RESULT_OK, new Intent().putExtra("station", station));
            finish();
            return;
        }
        Intent intent = new Intent(this, BusStationRoutesActivity.class);
        intent.putExtra("station", station);
        startActivity(intent);
    }
}
