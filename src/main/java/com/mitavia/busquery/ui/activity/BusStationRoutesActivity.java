/*
 * Shows the routes that pass one station, each with its terminus, next stop and how far the
 * nearest bus is, and opens a route's detail on tap. onCreate reads the "station" extra and
 * records a history entry in the DB. onResume asks the server for the station's routes, with the
 * coordinates converted to WGS-84. OnHttpResponse then rebuilds the list or shows the empty text.
 */
package com.mitavia.busquery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRoute;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRouteResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busquery.util.GPSUtil;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

/**
 * 一个站点（"station"，GCJ-02）途经的线路：方向、下一站、最近的车还差几站；点一条看线路详情。
 * 打开即记入站点历史。
 */
public class BusStationRoutesActivity extends BackableBaseActivity implements OnHttpResponseListener {

    private HttpRequestTask mHttpRequestTask;
    private Station mStation;
    private LinearLayout mLlRoutes;
    private TextView mTvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_station_routes);
        // The extra is required: its name sets the title here, and its name and coordinates build
        // every request in onResume.
        mStation = (Station) getIntent().getSerializableExtra("station");
        setTitle(mStation.getName());
        mLlRoutes = findViewById(R.id.busquery_ll_routes);
        mTvEmpty = findViewById(R.id.busquery_tv_empty);
        mHttpRequestTask = new HttpRequestTask(this);
        mHttpRequestTask.setOnHttpResponseListener(this);

        // A station-history entry is inserted each time onCreate runs, tagged with the current bus
        // URL and city and stamped with a UTC time string.
        BusHistory history = new BusHistory();
        history.setCreateTime(DateUtils.getUTCTimeStr());
        history.setDataType(DBHelper.DATA_STATION);
        history.setType(DBHelper.TYPE_HISTORY);
        history.setStartStation(mStation);
        history.setUrl(BusCommonParams.BUS_URL);
        history.setCity(BusCommonParams.BUS_CITY);
        DBHelper.getInstance(this).insertHistory(history);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume rather than onCreate refreshes the stops-away figures whenever the
        // screen comes back, for example after returning from a route detail.
        GetStationRoute getStationRoute = new GetStationRoute();
        getStationRoute.setStationName(mStation.getName());
        // The station holds GCJ-02 coordinates. The converted array carries latitude at index 0
        // and longitude at index 1, as the two setters read them.
        double[] wgs = GPSUtil.gcj02_To_Gps84(mStation.getLat(), mStation.getLng());
        getStationRoute.setLat(wgs[0]);
        getStationRoute.setLng(wgs[1]);
        showProgressDialog(getString(R.string.loading));
        BusHttpRequestTask.requestStationRoute(mHttpRequestTask, getStationRoute);
    }

    /**
     * 车辆状态文字：-1 暂无车辆，0 已到站，其余“还有 N 站”
     */
    public static String stateText(int stopsAway) {
        // Any negative count means no bus, not only -1, and 0 means arrived. Any other value, such
        // as 3, fills the "stops away" format.
        if (stopsAway < 0) {
            return ResUtils.getString(R.string.busquery_no_bus);
        }
        if (stopsAway == 0) {
            return ResUtils.getString(R.string.busquery_arrived);
        }
        return String.format(ResUtils.getString(R.string.busquery_stops_away), stopsAway);
    }

    @Override
    public void OnHttpResponse(String requestUrl, String url, String response) {
        // The loading dialog opened in onResume is closed before any branch runs, errors included,
        // so it never stays up.
        dismissProgressDialog();
        switch (url) {
            case "UI_REQUEST_NET_ERROR":
            case "UI_REQUEST_ERROR":
                ToastUtils.toast(R.string.net_err_refresh);
                break;
            case "BUS_STATIONROUTE":
                GetStationRouteResult result = JsonUtil.fromJson(response, GetStationRouteResult.class);
                mLlRoutes.removeAllViews();
                // A null result, a missing list or an empty list all show the empty text.
                // Otherwise the text is hidden, so an earlier empty state doesn't linger.
                boolean empty = result == null || result.getResult() == null || result.getResult().isEmpty();
                mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) {
                    return;
                }
                for (final GetStationRouteResult.ResultBean route : result.getResult()) {
                    View row = LayoutInflater.from(this).inflate(R.layout.busquery_item_route, mLlRoutes, false);
                    ((TextView) row.findViewById(R.id.busquery_tv_route_name)).setText(route.getRouteName());
                    String detail = String.format(getString(R.string.busquery_to), route.getEndStation());
                    // The next-station part is added only when the server gives one, two spaces
                    // after the terminus.
                    if (!route.getNextStation().isEmpty()) {
                        detail += "  " + String.format(getString(R.string.busquery_next_station), route.getNextStation());
                    }
                    ((TextView) row.findViewById(R.id.busquery_tv_route_detail)).setText(detail);
                    ((TextView) row.findViewById(R.id.busquery_tv_route_state)).setText(stateText(route.getStopsAway()));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BusStationRoutesActivity.this, BusRouteDetailActivity.class);
                            intent.putExtra("routeId", route.getRouteId());
                            intent.putExtra("upDown", route.getUpDown());
                            intent.putExtra("routeName", route.getRouteName());
                            // Besides the fields the search screen sends, the station's position
                            // on the route goes along as "stationIndex".
                            intent.putExtra("stationIndex", route.getStationIndex());
                            startActivity(intent);
                        }
                    });
                    mLlRoutes.addView(row);
                }
                break;
        }
    }
}
