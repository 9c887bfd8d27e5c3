/*
 * Shows one direction of a bus line and keeps its vehicles current. requestRoute sends the station
 * and route-shape requests on one HttpRequestTask, and OnHttpResponse tells the replies apart by
 * url. A good station reply stores mRoute, redraws the rows, saves history and asks for vehicles
 * at once. While the page is in front, mRefresh asks again every REFRESH_MS, and each vehicle
 * reply rebuilds the rows and map markers from mCars. Reversing flips mUpDown and repeats the
 * whole sequence.
 */
package com.mitavia.busquery.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.constant.Common;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPosition;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPositionResult;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePoint;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePointResult;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStation;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStationResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busquery.util.GPSUtil;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条线路一个方向的详情（"routeId"、"upDown"、"routeName"，可带 "stationIndex" 标出所在站）：
 * 首末班、票价、站点，车辆在哪一站（到站或驶来），地图上的走向和车辆；在前台时每 REFRESH_MS 刷新车辆；
 * 可换方向。打开即记入线路历史。
 */
public class BusRouteDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Milliseconds between vehicle refreshes; 15000 is 15 seconds.
     */
    public static final long REFRESH_MS = 15000;

    private HttpRequestTask mHttpRequestTask;
    private String mRouteId;
    /**
     * Direction sent with every request; flipped as 1 - mUpDown, so 0 and 1 swap, but a passed-in
     * 2 would become -1.
     */
    private int mUpDown;
    /**
     * Station to highlight, matched against each station's index; the default 0 highlights a row
     * only if some station has index 0.
     */
    private int mStationIndex;
    private TextView mTvInfo;
    private TextView mTvTime;
    private LinearLayout mLlStations;
    private MapContainerView mMapView;
    private Polyline mPolyline;
    private final List<Marker> mCarMarkers = new ArrayList<>();
    /**
     * Null until the first good station reply; saveHistory reads it, so it may only run after that
     * reply.
     */
    private GetBusRouteStationResult.ResultBean mRoute;
    private final List<GetBusRouteCarPositionResult.ResultBean> mCars = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Requests first, then re-posts itself, so once started it repeats until onPause removes it.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            requestCars();
            mHandler.postDelayed(this, REFRESH_MS);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_route_detail);
        mRouteId = getIntent().getStringExtra("routeId");
        mUpDown = getIntent().getIntExtra("upDown", 0);
        mStationIndex = getIntent().getIntExtra("stationIndex", 0);
        setTitle(getIntent().getStringExtra("routeName"));
        mTvInfo = findViewById(R.id.busquery_tv_route_info);
        mTvTime = findViewById(R.id.busquery_tv_route_time);
        mLlStations = findViewById(R.id.busquery_ll_route_stations);
        findViewById(R.id.busquery_tv_reverse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpDown = 1 - mUpDown;
                // Indices belong to the old direction, so the highlight is dropped.
                mStationIndex = 0;
                // The old rows, cars and line stay on screen until the new replies replace them.
                requestRoute();
            }
        });
        mMapView = MapUtil.getMapView(Common.mapType, this);
        ((FrameLayout) findViewById(R.id.busquery_fl_map)).addView(mMapView);
        mMapView.onCreate(savedInstanceState);
        mMapView.getAnyMap().getUiSettings().setMyLocationButtonEnabled(false);
        mHttpRequestTask = new HttpRequestTask(this);
        mHttpRequestTask.setOnHttpResponseListener(this);
        requestRoute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The first timed refresh comes REFRESH_MS after resume; vehicles appear sooner through
        // the request sent after the station reply.
        mHandler.postDelayed(mRefresh, REFRESH_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops the loop, but a request already sent can still answer and redraw while paused.
        mHandler.removeCallbacks(mRefresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private void requestRoute() {
        GetBusRouteStation getBusRouteStation = new GetBusRouteStation();
        getBusRouteStation.setRouteId(mRouteId);
        getBusRouteStation.setUpDown(mUpDown);
        // Only the station reply or an error closes this dialog; the route-shape reply does not.
        showProgressDialog(getString(R.string.loading));
        BusHttpRequestTask.requestRouteStation(mHttpRequestTask, getBusRouteStation);
        GetRoutePoint getRoutePoint = new GetRoutePoint();
        getRoutePoint.setRouteId(mRouteId);
        getRoutePoint.setUpDown(mUpDown);
        // Sent without waiting for the station reply, so the line may be drawn before or after the
        // rows.
        BusHttpRequestTask.requestRoutePoint(mHttpRequestTask, getRoutePoint);
    }

    private void requestCars() {
        GetBusRouteCarPosition getBusRouteCarPosition = new GetBusRouteCarPosition();
        getBusRouteCarPosition.setRouteId(mRouteId);
        getBusRouteCarPosition.setUpDown(mUpDown);
        BusHttpRequestTask.requestRouteCarLocation(mHttpRequestTask, getBusRouteCarPosition);
    }

    private void saveHistory() {
        BusHistory history = new BusHistory();
        history.setCreateTime(DateUtils.getUTCTimeStr());
        history.setDataType(DBHelper.DATA_ROUTE);
        history.setType(DBHelper.TYPE_HISTORY);
        // Values come from the server reply rather than the intent, and the end station is kept by
        // name only, with type 1.
        history.setRouteId(mRoute.getRouteId());
        history.setRouteName(mRoute.getRouteName());
        history.setUpDown(mRoute.getUpDown());
        Station end = new Station();
        end.setName(mRoute.getEndStation());
        end.setType(1);
        history.setEndStation(end);
        history.setUrl(BusCommonParams.BUS_URL);
        history.setCity(BusCommonParams.BUS_CITY);
        // Runs on every good station reply, so reversing adds the other direction as a further
        // entry.
        DBHelper.getInstance(this).insertHistory(history);
    }

    /**
     * 站点一行的车辆标记：有车停在该站为“到站”，有车从上一站驶来为“驶来”，否则为空
     */
    public static String carText(List<GetBusRouteCarPositionResult.ResultBean> cars, int stationIndex) {
        String text = "";
        // A car arrived at this index returns at once. A car still coming from the index before
        // only sets text, so a later arrived car still wins. For cars (4, arrived 0) and (5,
        // arrived 1), station 5 gets arrived; with only the first car it gets coming; an empty
        // list gives "".
        for (GetBusRouteCarPositionResult.ResultBean car : cars) {
            if (car.getStationIndex() == stationIndex && car.getArrived() == 1) {
                return ResUtils.getString(R.string.busquery_car_arrived);
            }
            if (car.getStationIndex() == stationIndex - 1 && car.getArrived() == 0) {
                text = ResUtils.getString(R.string.busquery_car_coming);
            }
        }
        return text;
    }

    private void showStations() {
        // Rebuilt from scratch on every route and vehicle reply, so the rows always match the
        // current mCars.
        mLlStations.removeAllViews();
        if (mRoute == null || mRoute.getStations() == null) {
            return;
        }
        for (GetBusRouteStationResult.ResultBean.StationsBean station : mRoute.getStations()) {
            View row = LayoutInflater.from(this).inflate(R.layout.busquery_item_route_station, mLlStations, false);
            TextView name = row.findViewById(R.id.busquery_tv_station_name);
            name.setText(station.getIndex() + ". " + station.getName());
            if (station.getIndex() == mStationIndex) {
                name.setTextColor(getResources().getColor(R.color.blue_nor));
            }
            ((TextView) row.findViewById(R.id.busquery_tv_station_car)).setText(carText(mCars, station.getIndex()));
            mLlStations.addView(row);
        }
    }

    private void showCarsOnMap() {
        // Old markers go first, so each reply shows only current vehicles and an empty reply
        // clears the map.
        for (Marker marker : mCarMarkers) {
            marker.remove();
        }
        mCarMarkers.clear();
        for (GetBusRouteCarPositionResult.ResultBean car : mCars) {
            double[] gcj = GPSUtil.gps84_To_Gcj02(car.getLat(), car.getLng());
            MarkerOptions options = new MarkerOptions();
            options.anchor(0.5f, 0.5f);
            options.icon(mMapView.getBitmapDescriptorFactory().fromResource(R.drawable.map_car));
            options.position(new LatLng(gcj[0], gcj[1]));
            options.title(car.getCarNo());
            mCarMarkers.add(mMapView.getAnyMap().addMarker(options));
        }
    }

    @Override
    public void OnHttpResponse(String requestUrl, String url, String response) {
        // One listener serves all three requests, so the url decides which reply this is; an
        // unlisted url does nothing.
        switch (url) {
            case "UI_REQUEST_NET_ERROR":
            case "UI_REQUEST_ERROR":
                dismissProgressDialog();
                ToastUtils.toast(R.string.net_err_refresh);
                break;
            case "BUS_ROUTESTATION": {
                dismissProgressDialog();
                GetBusRouteStationResult result = JsonUtil.fromJson(response, GetBusRouteStationResult.class);
                // state 0 is success. Anything else, or missing stations, keeps the old screen and
                // toasts the server message if it is non-empty, otherwise a generic error.
                if (result == null || result.getState() != 0 || result.getResult() == null || result.getResult().getStations() == null) {
                    ToastUtils.toast(result != null && result.getInfo() != null && !result.getInfo().isEmpty()
                            ? result.getInfo() : getString(R.string.getdata_err));
                    return;
                }
                mRoute = result.getResult();
                setTitle(mRoute.getRouteName());
                mTvInfo.setText(mRoute.getStartStation() + " → " + mRoute.getEndStation());
                mTvTime.setText(String.format(getString(R.string.busquery_route_time), mRoute.getFirstTime(), mRoute.getLastTime(), mRoute.getPrice()));
                // Cars from before belong to the previous direction, so they are dropped before
                // the rows are drawn and the fresh request goes out.
                mCars.clear();
                showStations();
                saveHistory();
                // Vehicles appear right away instead of after the first REFRESH_MS.
                requestCars();
                break;
            }
            case "BUS_ROUTECARLOCATION": {
                GetBusRouteCarPositionResult result = JsonUtil.fromJson(response, GetBusRouteCarPositionResult.class);
                mCars.clear();
                // A failed or empty reply leaves mCars empty, which clears the car text and the
                // markers.
                if (result != null && result.getResult() != null) {
                    mCars.addAll(result.getResult());
                }
                showStations();
                showCarsOnMap();
                break;
            }
            case "BUS_ROUTEPOINT": {
                GetRoutePointResult result = JsonUtil.fromJson(response, GetRoutePointResult.class);
                // The old line is removed before the result check, so a bad reply after reversing
                // leaves no line rather than the other direction's.
                if (mPolyline != null) {
                    mPolyline.remove();
                    mPolyline = null;
                }
                if (result == null || result.getResult() == null || result.getResult().isEmpty()) {
                    return;
                }
                PolylineOptions options = new PolylineOptions().color(Color.rgb(0x1e, 0x88, 0xe5)).width(10);
                for (GetRoutePointResult.ResultBean point : result.getResult()) {
                    double[] gcj = GPSUtil.gps84_To_Gcj02(point.getLat(), point.getLng());
                    options.add(new LatLng(gcj[0], gcj[1]));
                }
                mPolyline = mMapView.getAnyMap().addPolyline(options);
                // Moves to the first point at zoom 13; the check above ensures the list is not
                // empty.
                mMapView.getAnyMap().moveCamera(mMapView.getCameraUpdateFactory().newLatLngZoom(options.getPoints().get(0), 13));
                break;
            }
        }
    }
}
