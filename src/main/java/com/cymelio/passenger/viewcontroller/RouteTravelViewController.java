/*
 * Shows custom charter routes for a chosen departure city, an optional destination city and a use
 * date, on an outbound or return tab. getRouteData clears the cache and sends the routes and
 * station-coordinate requests together. Each callback stores its own half and calls showRoutes.
 * showRoutes draws only once routes are set and some coordinates are stored, so the order of the
 * replies does not matter. Changing the tab or clearing the destination refilters the cached data
 * without a new request. Picking a city goes through requestAreas, which remembers the request
 * code, loads the area list, and lets getAreaListResult open ChangeCityActivity for a result.
 * System codes set the date window and the adapter's station display.
 */
package com.cymelio.passenger.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ChangeCityActivity;
import com.cymelio.passenger.adapter.CustomRouteAdapter;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesByPositionResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.contract.RouteViewControllerContract;
import com.cymelio.passenger.presenter.RouteViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 定制包车（沿定制线路包车）：出发城市、目的城市和用车日期（今天起 SELLABLEDAYS 天内逐日翻页），页签
 * 去程 / 返程。线路（GetCustomRoutes）与站点坐标（GetCustomRouteStations）取来后，只列出在出发城市
 * 范围内有站、并在其后（返程为其前）于目的城市范围内有站的线路；返程按反方向列出站点。选城市时先取
 * 地区列表，再由宿主界面以请求码 49（出发）/ 50（目的）打开城市选择。
 */
public class RouteTravelViewController extends ViewController<Object> implements RouteViewControllerContract.View,
        View.OnClickListener {

    /** 城市范围（米） */
    private static final double RANGE = 30000;

    EasyRecyclerView mRlRoute;
    LinearLayout mLlBack;
    LinearLayout mLlForward;
    TextView mTvDate;
    TextView mTvStartArea;
    TextView mTvEndArea;
    ImageView mIvCloseEnd;
    ImageView mIvDown;
    LinearLayout mIncludeNone;
    TabLayout mTabLayout;

    private RouteViewControllerPresenterImpl mRouteViewControllerPresenterImpl;
    private CustomRouteAdapter mAdapter;
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private GetSysCodeResult mGetSysCodeResult;

    private City locationCity;//出发城市
    private City endCity;//目的城市
    private boolean isReturn;//返程
    private Calendar mUseDate;
    private Calendar nowDate;
    /**
     * The number of selectable days counting today, so the last pickable day is today plus
     * sellableDays minus 1. setGetSysCodeResult replaces it.
     */
    private int sellableDays = 7;
    /**
     * Either 0 or 1. It is passed to the CustomRouteAdapter constructor, so changing it means
     * building a new adapter.
     */
    private int showAllStation;
    private final SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Null means the routes have not arrived since the last getRouteData call. showRoutes waits
     * while it is null.
     */
    private List<GetCustomRoutesResult.Routes> mRoutes;
    /**
     * Station coordinates keyed by station name. near matches route stations to coordinates
     * through this name only.
     */
    private final Map<String, GetCustomRouteStationsResult.Stations> mStations = new HashMap<>();
    /** 地区列表取来后打开城市选择的请求码：49 出发，50 目的 */
    private int mAreaRequest;

    public RouteTravelViewController(Context context) {
        super(context);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.layout_route_travel_viewcontroller;
    }

    @Override
    protected void onCreatedView(View view) {
        // Must run before any view field below is touched.
        ButterKnife.bind(this, view);
        mRouteViewControllerPresenterImpl = new RouteViewControllerPresenterImpl(this);
        // Taken once here and used as "today" by every date check, including paging limits and the
        // today label.
        nowDate = Calendar.getInstance();
        mUseDate = Calendar.getInstance();
        mRlRoute.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CustomRouteAdapter(getContext(), null, showAllStation);
        mRlRoute.setAdapter(mAdapter);
        // The outbound tab starts selected, which matches isReturn starting false.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.routes_outbound), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.routes_return), false);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the return tab. The list is refiltered from cached data only.
                isReturn = tab.getPosition() == 1;
                showRoutes();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The close icon stays hidden while endCity is null, which means all destinations.
        UiUtils.setGone(mIvCloseEnd);
        showDate();
        setStartText();
        setEndText();
    }

    @Override
    protected void onBindView(Object data) {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                // Paging stops at today, so no earlier date can be chosen.
                if (isSameDay(mUseDate, nowDate)) {
                    return;
                }
                mUseDate.add(Calendar.DAY_OF_MONTH, -1);
                showDate();
                break;
            case R.id.llForward:
                // With sellableDays 7 and today the 1st, last is the 7th. The isSameDay check
                // catches the last day even when mUseDate's time of day is a little later than
                // nowDate's.
                Calendar last = (Calendar) nowDate.clone();
                last.add(Calendar.DAY_OF_MONTH, sellableDays - 1);
                if (!mUseDate.before(last) || isSameDay(mUseDate, last)) {
                    UiUtils.show(getContext(), getContext().getString(R.string.routes_date_last, sellableDays));
                    return;
                }
                // Only the date label changes. The route list is not refiltered by date in this
                // class.
                mUseDate.add(Calendar.DAY_OF_MONTH, 1);
                showDate();
                break;
            case R.id.tvDate:
                // Tapping the date jumps back to today.
                if (!isSameDay(mUseDate, nowDate)) {
                    mUseDate = (Calendar) nowDate.clone();
                    showDate();
                }
                break;
            case R.id.ll_start:
                requestAreas(ViewControllerRequestType.REQUEST_CODE_CHANGECITY_TRAVEL);
                break;
            case R.id.ll_end:
                requestAreas(ViewControllerRequestType.REQUEST_CODE_CHANGEENDCITY_TRAVEL);
                break;
            case R.id.iv_close_end:
                // With no destination, showRoutes runs each route to its final station.
                endCity = null;
                setEndText();
                setEndImageCloseVisible(View.GONE);
                showRoutes();
                break;
            default:
                break;
        }
    }

    private void requestAreas(int requestCode) {
        // Kept so getAreaListResult can open the city picker under the matching code.
        mAreaRequest = requestCode;
        GetAreaList getAreaList = new GetAreaList();
        // Without login info, the phone and token are left unset on this request.
        if (mLoginInfo != null) {
            getAreaList.setPhone(mLoginInfo.getPhone());
            getAreaList.setToken(mLoginInfo.getToken());
        }
        getAreaList.setSig("");
        getAreaList.setTime(Utils.getUTCTimeStr());
        getAreaList.setSpeed("");
        getAreaList.setDirection(1);
        getAreaList.setAddress("");
        getAreaList.setBistype(900);
        getAreaList.setOptcode(Api.OptCode);
        // The dialog is closed by getAreaListResult or showLoadFailMsg.
        showProgressDialog(getContext().getString(R.string.loading));
        mRouteViewControllerPresenterImpl.loadGetAreaList(getAreaList);
    }

    /**
     * 重新取线路和站点
     */
    public void getRouteData() {
        GetCustomRoutes getCustomRoutes = new GetCustomRoutes();
        GetCustomRouteStations getCustomRouteStations = new GetCustomRouteStations();
        String phone = mLoginInfo == null ? "" : mLoginInfo.getPhone();
        String token = mLoginInfo == null ? "" : mLoginInfo.getToken();
        getCustomRoutes.setPhone(phone);
        getCustomRoutes.setToken(token);
        getCustomRoutes.setSig("");
        getCustomRoutes.setTime(Utils.getUTCTimeStr());
        getCustomRoutes.setSpeed("");
        getCustomRoutes.setDirection(1);
        getCustomRoutes.setAddress("");
        getCustomRouteStations.setPhone(phone);
        getCustomRouteStations.setToken(token);
        getCustomRouteStations.setSig("");
        getCustomRouteStations.setTime(Utils.getUTCTimeStr());
        getCustomRouteStations.setSpeed("");
        getCustomRouteStations.setDirection(1);
        getCustomRouteStations.setAddress("");
        // Both halves are reset before the requests. showRoutes then returns early until both
        // replies land, and never mixes old routes with new stations.
        mRoutes = null;
        mStations.clear();
        mRouteViewControllerPresenterImpl.loadGetCustomRouteStations(getCustomRouteStations);
        mRouteViewControllerPresenterImpl.loadGetCustomRoutes(getCustomRoutes);
    }

    /**
     * 按出发 / 目的城市和去返程列出线路（线路和站点都到了以后）
     */
    private void showRoutes() {
        // On early return, the adapter keeps whatever it showed before.
        if (mRoutes == null || mStations.isEmpty()) {
            return;
        }
        List<GetCustomRoutesResult.Routes> shown = new ArrayList<>();
        for (GetCustomRoutesResult.Routes route : mRoutes) {
            // A route needs at least two stations to give a ride from one to another.
            if (route.getStations() == null || route.getStations().size() < 2) {
                continue;
            }
            // Sorting and reversing work on a copy, so the route's own station list keeps its
            // order.
            List<GetCustomRoutesResult.Routes.Stations> stations = new ArrayList<>(route.getStations());
            Collections.sort(stations, (a, b) -> a.getIndex() - b.getIndex());
            // Reversing makes the searches below run in the return direction, so the departure
            // station is still found before the destination station.
            if (isReturn) {
                Collections.reverse(stations);
            }
            // Takes the first station within range of the departure city, or the first station
            // when no departure city is set.
            int from = locationCity == null ? 0 : firstNear(stations, locationCity, 0);
            // Takes the last station near the destination after from. For stations A B C D, with
            // the departure near A and the destination near B and D, from is 0 and to is 3. If the
            // departure is only near D, the search starts at 4 and gives -1.
            int to = endCity == null ? stations.size() - 1 : lastNear(stations, endCity, from + 1);
            // A route is skipped when no station is near the departure, or when no destination
            // station comes after it.
            if (from < 0 || to <= from) {
                continue;
            }
            // The copy holds only the ridden segment. Only the name and shifts are carried over.
            GetCustomRoutesResult.Routes copy = new GetCustomRoutesResult.Routes();
            copy.setRName(route.getRName());
            List<GetCustomRoutesResult.Routes.Stations> ride = new ArrayList<>();
            for (int i = from; i <= to; i++) {
                GetCustomRoutesResult.Routes.Stations station = new GetCustomRoutesResult.Routes.Stations();
                station.setName(stations.get(i).getName());
                // Numbers the segment from 1. For example, from 2 to 4 gives indices 1, 2 and 3.
                station.setIndex(i - from + 1);
                ride.add(station);
            }
            copy.setStations(ride);
            copy.setShifts(route.getShifts());
            shown.add(copy);
        }
        mAdapter.clear();
        mAdapter.addAll(shown);
        // No further pages are loaded. The whole filtered list is shown at once.
        mAdapter.stopMore();
        // The empty placeholder and the list are switched so that exactly one is visible.
        mIncludeNone.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        mRlRoute.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private boolean near(GetCustomRoutesResult.Routes.Stations station, City city) {
        // A route station with no stored coordinates never counts as near.
        GetCustomRouteStationsResult.Stations place = mStations.get(station.getName());
        // Utils.getDistance takes longitude before latitude for both points, and the result is
        // compared against RANGE.
        return place != null && Utils.getDistance(city.getLng(), city.getLat(), place.getLng(), place.getLat()) <= RANGE;
    }

    private int firstNear(List<GetCustomRoutesResult.Routes.Stations> stations, City city, int from) {
        for (int i = from; i < stations.size(); i++) {
            if (near(stations.get(i), city)) {
                return i;
            }
        }
        // -1 means no station from the start index on is near the city.
        return -1;
    }

    private int lastNear(List<GetCustomRoutesResult.Routes.Stations> stations, City city, int from) {
        // Scans backward, so the farthest matching station at or after from wins.
        for (int i = stations.size() - 1; i >= from; i--) {
            if (near(stations.get(i), city)) {
                return i;
            }
        }
        return -1;
    }

    private void showDate() {
        String date = formart.format(mUseDate.getTime());
        mTvDate.setText(isSameDay(mUseDate, nowDate) ? date + " " + getContext().getString(R.string.routes_today) : date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Compares only the year and the day of the year, ignoring the time of day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 还没有出发城市时，以保存的当前位置（locaioninfo）所在城市为出发城市并查询
     */
    public void setStartArea() {
        // A departure city already set, whether chosen or from an earlier call, is kept.
        if (locationCity != null) {
            return;
        }
        PositionEntity position = (PositionEntity) new SharedPreferencesUtil(getContext(), "passenger")
                .getObjectWithGson("locaioninfo", PositionEntity.class);
        // A missing position, or one at 0,0, is treated as no location.
        if (position == null || (position.getLatitue() == 0 && position.getLongitude() == 0)) {
            return;
        }
        // The city name falls back to the address when the city field is null or empty.
        City city = new City(position.getCity() != null && position.getCity().length() > 0 ? position.getCity() : position.getAddress());
        city.setAdcode(position.getAdCode());
        city.setCode(position.getCityCode());
        city.setLat(position.getLatitue());
        city.setLng(position.getLongitude());
        setLocationCity(city);
        // The location city is set before fetching, so the first showRoutes filters by it.
        getRouteData();
    }

    public City getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(City locationCity) {
        this.locationCity = locationCity;
        setStartText();
    }

    public City getEndCity() {
        return endCity;
    }

    public void setEndCity(City endCity) {
        // Only stores the value. The label, the close icon and the list are updated by separate
        // calls.
        this.endCity = endCity;
    }

    public void setStartText() {
        // Falls back to a choose-city prompt when no departure is set.
        mTvStartArea.setText(locationCity == null ? getContext().getString(R.string.routes_choose_start_city) : locationCity.getName());
    }

    public void setEndText() {
        mTvEndArea.setText(endCity == null ? getContext().getString(R.string.routes_all_end_city) : endCity.getName());
    }

    public void setEndImageCloseVisible(int visibility) {
        mIvCloseEnd.setVisibility(visibility);
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.mLoginInfo = loginInfo;
    }

    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
    }

    /**
     * 可售天数（SELLABLEDAYS）；SHOWALLSTATIONFLAG 为 1 时线路的途经站全部换行显示
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        this.mGetSysCodeResult = getSysCodeResult;
        if (getSysCodeResult == null || getSysCodeResult.getParams() == null) {
            return;
        }
        for (GetSysCodeResult.Params param : getSysCodeResult.getParams()) {
            if ("SELLABLEDAYS".equals(param.getKey())) {
                try {
                    // A minimum of 1 is kept, so "0" gives 1. A value that is not a number, such
                    // as "abc", gives 7.
                    sellableDays = Math.max(1, Integer.parseInt(param.getValue()));
                } catch (NumberFormatException e) {
                    sellableDays = 7;
                }
            } else if ("SHOWALLSTATIONFLAG".equals(param.getKey())) {
                // Any value other than "1" gives 0.
                showAllStation = "1".equals(param.getValue()) ? 1 : 0;
                // The adapter is rebuilt because the flag is only taken at construction.
                // showRoutes refills it from the cache.
                mAdapter = new CustomRouteAdapter(getContext(), null, showAllStation);
                mRlRoute.setAdapter(mAdapter);
                showRoutes();
            }
        }
    }

    @Override
    public void getAreaListResult(GetAreaListResult result) {
        dismissProgressDialog();
        // On failure, no picker opens and mAreaRequest stays as it was.
        if (result == null || result.getErrNo() != 0) {
            UiUtils.show(getContext(), getContext().getString(R.string.getdata_err));
            return;
        }
        Intent intent = new Intent(getContext(), ChangeCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", result);
        intent.putExtras(bundle);
        ((Activity) getContext()).startActivityForResult(intent, mAreaRequest);
    }

    @Override
    public void getCustomRoutesResult(GetCustomRoutesResult result) {
        if (result == null || result.getErrNo() != 0) {
            showLoadFailMsg(RequestCode.UI_REQUEST_GETCUSTOMROUTES);
            return;
        }
        // A null route list becomes empty, so showRoutes can still show the empty placeholder.
        mRoutes = result.getRoutes() == null ? new ArrayList<GetCustomRoutesResult.Routes>() : result.getRoutes();
        showRoutes();
    }

    @Override
    public void getCustomRouteStationsResult(GetCustomRouteStationsResult result) {
        // On failure mStations stays empty, so showRoutes draws nothing until the next
        // getRouteData.
        if (result == null || result.getErrNo() != 0 || result.getStations() == null) {
            showLoadFailMsg(RequestCode.UI_REQUEST_GETCUSTOMROUTESTATIONS);
            return;
        }
        for (GetCustomRouteStationsResult.Stations station : result.getStations()) {
            // If two stations share a name, the later one overwrites the earlier.
            mStations.put(station.getName(), station);
        }
        showRoutes();
    }

    @Override
    public void getCustomRoutesByPositionsResult(GetCustomRoutesByPositionResult result) {
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        // Closes the dialog for every failed request, including route loads that never opened one.
        dismissProgressDialog();
        UiUtils.show(getContext(), getContext().getString(R.string.net_err));
    }
}
