/*
 * Lets the user pick two bus stations, queries the routes between them, and on a route tap fetches
 * that route's stations before moving to the next screen. Station picks arrive from the host
 * through onActivityInteracteViewListener or come from the exchange button. Each pick ends in
 * refreshData, which clears earlier results and, when both ends are set and differ, asks for
 * routes. Both HTTP requests share one HttpRequestTask and return through OnHttpResponse, where
 * the RequestCode picks the branch. The routes list is shared with the inner adapter, and chosen
 * plus loadingStations tie a row tap to its station response.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.RegularBusActivity;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetBusStation;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.model.LatLng;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * 班车（业务类型 20）：选上车站和下车站（宿主打开 BusSearchActivity，事件 33 / 34，选中的站点 JSON 以
 * 19 / 20 交回），列出两站之间的线路和班次；点一条线路显示它途经的站点，并把线路和站点存作
 * "keyRoute" / "keyStations"，再打开读取它们的站点、位置页（RegularBusActivity）。
 */
public class RegularBusViewController extends ViewController<String> implements OnActivityInteracteViewListener, OnHttpResponseListener {
    private final Context mContext;
    /**
     * One task serves both the route and the station lookups. Its responses come back to
     * OnHttpResponse because the constructor registers this controller as its listener.
     */
    private final HttpRequestTask mHttpRequestTask = new HttpRequestTask();
    private TextView tvStartStation;
    private TextView tvEndStation;
    private TextView tvNone;
    private TextView tvStations;
    private ListView lvRoutes;
    /**
     * Set by the host through the setters. request() reads them and leaves phone, token or lat/lng
     * unset while they are null.
     */
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private LatLng mMyLocation;
    private GetBusRouteStationResult.Stations startStation;
    private GetBusRouteStationResult.Stations endStation;
    /**
     * Read directly by RouteAdapter, so every change here is followed by notifyDataSetChanged.
     */
    private final List<GetBusRouteResult.Routes> routes = new ArrayList<>();
    /**
     * Route whose stations were last requested. refreshData nulls it, and a station response that
     * arrives after that is dropped.
     */
    private GetBusRouteResult.Routes chosen;
    /**
     * True while a station request is in flight. It blocks further row taps until the station
     * response or a network error clears it.
     */
    private boolean loadingStations;
    private RouteAdapter adapter;

    public RegularBusViewController(Context context) {
        super(context);
        mContext = context;
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_regularbus;
    }

    @Override
    protected void onCreatedView(View view) {
        tvStartStation = view.findViewById(R.id.tvStartStation);
        tvEndStation = view.findViewById(R.id.tvEndStation);
        tvNone = view.findViewById(R.id.tvNoRoute);
        tvStations = view.findViewById(R.id.tvRouteStations);
        lvRoutes = view.findViewById(R.id.lvRoutes);
        adapter = new RouteAdapter();
        lvRoutes.setAdapter(adapter);
        tvStartStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(ViewControllerRequestType.REQUEST_REGULARBUS_START);
            }
        });
        tvEndStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(ViewControllerRequestType.REQUEST_REGULARBUS_END);
            }
        });
        view.findViewById(R.id.ivExchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the two ends through a temporary and re-queries. If either end is null the
                // swap still happens, and refreshData only redraws the names.
                GetBusRouteStationResult.Stations start = startStation;
                startStation = endStation;
                endStation = start;
                refreshData();
            }
        });
        lvRoutes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while an earlier station request has not answered, so only one
                // route's stations are fetched at a time.
                if (loadingStations) {
                    return;
                }
                loadingStations = true;
                // The row position indexes routes directly, matching the adapter, whose item id is
                // the position.
                chosen = routes.get(position);
                // The station query reuses the common fields from request() and adds the route id
                // and direction of the tapped route.
                GetBusStation request = request();
                request.setRid(chosen.getRId());
                request.setUpDown(chosen.getUpDown());
                mHttpRequestTask.requestGetBusRouteStation(request);
            }
        });
    }

    @Override
    protected void onBindView(String data) {
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.mLoginInfo = loginInfo;
    }

    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
    }

    public void setMyLocation(LatLng myLocation) {
        this.mMyLocation = myLocation;
    }

    /**
     * Only the type matters to the host here, and the data is always an empty string. Nothing
     * happens when no listener is attached.
     */
    private void send(int type) {
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(type, "");
        }
    }

    /** 19 上车站、20 下车站（BusSearchActivity 返回的站点 JSON） */
    @Override
    public void onActivityInteracteViewListener(int eventType, String data) {
        // An empty payload or any other event type is ignored, leaving the current stations in
        // place.
        if (StringUtil.isEmptyString(data) || (eventType != 19 && eventType != 20)) {
            return;
        }
        GetBusRouteStationResult.Stations station = JsonUtil.fromJson(data, GetBusRouteStationResult.Stations.class);
        if (eventType == 19) {
            startStation = station;
        } else {
            endStation = station;
        }
        refreshData();
    }

    /**
     * Builds the fields shared by both queries: phone and token only when logged in, an empty sig,
     * the current UTC time string, and lat/lng only when a location is known.
     */
    private GetBusStation request() {
        GetBusStation request = new GetBusStation();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");
        request.setTime(Utils.getUTCTimeStr());
        if (mMyLocation != null) {
            request.setLat(mMyLocation.latitude);
            request.setLng(mMyLocation.longitude);
        }
        return request;
    }

    /** 显示两站，两站都选了就查线路 */
    public void refreshData() {
        // Every call resets the result area before any new query: old routes, the chosen route,
        // the no-route text and the station text are all cleared.
        tvStartStation.setText(startStation == null ? "" : startStation.getStaName());
        tvEndStation.setText(endStation == null ? "" : endStation.getStaName());
        routes.clear();
        chosen = null;
        adapter.notifyDataSetChanged();
        UiUtils.setGone(tvNone, tvStations);
        // No request is made until both ends are chosen.
        if (startStation == null || endStation == null) {
            return;
        }
        // When both ends have the same station id, a toast is shown and nothing is requested, so
        // the list stays empty.
        if (StringUtil.isEqualsString(startStation.getStaId(), endStation.getStaId())) {
            UiUtils.show(mContext, mContext.getString(R.string.rides_bus_same_station));
            return;
        }
        GetBusStation request = request();
        request.setStartStaId(startStation.getStaId());
        request.setEndStaId(endStation.getStaId());
        mHttpRequestTask.requestGetBusRoute(request);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // A network error clears loadingStations whichever request failed, so route taps work
        // again. The route list is left as it was.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            loadingStations = false;
            UiUtils.show(mContext, mContext.getString(R.string.net_err));
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GETBUSROUTE:
                // The list is cleared first and filled only when the body parses, errNo is 0 and
                // routes is non-null. Any other outcome ends with an empty list and the no-route
                // text shown.
                GetBusRouteResult result = JsonUtil.fromJson(response, GetBusRouteResult.class);
                routes.clear();
                if (result != null && result.getErrNo() == 0 && result.getRoutes() != null) {
                    routes.addAll(result.getRoutes());
                }
                adapter.notifyDataSetChanged();
                if (routes.isEmpty()) {
                    UiUtils.setVisible(tvNone);
                } else {
                    UiUtils.setGone(tvNone);
                }
                break;
            case BUS_REQUEST_GETBUSROUTESTATION:
                loadingStations = false;
                GetBusRouteStationResult stations = JsonUtil.fromJson(response, GetBusRouteStationResult.class);
                // A null chosen means refreshData ran after the tap, so these stations belong to a
                // stale route and are discarded.
                if (stations == null || stations.getErrNo() != 0 || stations.getStations() == null || chosen == null) {
                    return;
                }
                StringBuilder names = new StringBuilder();
                for (GetBusRouteStationResult.Stations station : stations.getStations()) {
                    // Names are joined with " - " and no separator before the first, so stations
                    // A, B, C give "A - B - C".
                    names.append(names.length() == 0 ? "" : " - ").append(station.getStaName());
                }
                tvStations.setText(String.format(mContext.getString(R.string.rides_bus_pass), names));
                UiUtils.setVisible(tvStations);
                // Both objects are written as Gson JSON into the "passenger" preferences before
                // the activity is started.
                SharedPreferencesUtil prefs = new SharedPreferencesUtil(mContext, "passenger");
                prefs.putObjectWithGson("keyRoute", chosen);
                prefs.putObjectWithGson("keyStations", stations);
                mContext.startActivity(new Intent(mContext, RegularBusActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Reads the outer routes list rather than a copy, so it shows whatever the controller last put
     * there.
     */
    private class RouteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return routes.size();
        }

        @Override
        public Object getItem(int position) {
            return routes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list offers one; otherwise it inflates the row layout
            // without attaching it to the parent.
            View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_regularbus_route, parent, false);
            GetBusRouteResult.Routes route = routes.get(position);
            ((TextView) view.findViewById(R.id.tvLineName)).setText(route.getName());
            // Shifts go one per line, each formatted from its time and remaining seats. A route
            // whose shifts are null gets empty text.
            StringBuilder shifts = new StringBuilder();
            if (route.getShifts() != null) {
                for (GetBusRouteResult.Routes.Shifts shift : route.getShifts()) {
                    shifts.append(shifts.length() == 0 ? "" : "\n")
                            .append(String.format(mContext.getString(R.string.rides_bus_shift), shift.getTime(), shift.getResSeat()));
                }
            }
            ((TextView) view.findViewById(R.id.tvShifts)).setText(shifts);
            return view;
        }
    }
}
