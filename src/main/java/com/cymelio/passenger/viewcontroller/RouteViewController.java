/*
 * Lists custom routes for one pick-up city, an optional destination city, a route type and a
 * travel day, and lets the user page through days and load further pages. Every query goes through
 * requestRoutes, which reads the shared state (the two cities, routeTypeRequest, mUseDate and the
 * startPage/endPage window) and hands a request to the presenter. The presenter answers through
 * getCustomRoutesByPositionsResult or showLoadFailMsg. getRouteData resets the window to the first
 * page, while the load-more listener moves it forward and sets isLoadMore so that the answer is
 * appended instead of replacing the list. setGetSysCodeResult uses tabLayout, so it only works
 * after onCreatedView.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.CustomRouteAdapter;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutesByPosition;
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
import com.cymelio.passenger.widget.MyTabLayout;
import com.mitavia.maplibrary.base.task.bean.City;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 定制班线（bisType 32）：起点城市、终点城市、线路类型（系统代码 HYDZROUTETYPE）和乘车日期（今天起
 * SELLABLEDAYS 天内，逐日翻页）查询定制线路（GetCustomRoutesByPosition，每页 15 条，滑到底加载下一页）。
 * 选城市时先取地区列表（GetAreaList），再以事件 38（起点）/ 39（终点）交给宿主打开城市选择。
 */
public class RouteViewController extends ViewController<Object> implements RouteViewControllerContract.View,
        View.OnClickListener {

    /** 每页线路数 */
    private static final int PAGE = 15;
    /** 终点城市范围（米）：线路的下车站在此范围内才显示 */
    private static final double END_RANGE = 30000;

    EasyRecyclerView mRlRoute;
    LinearLayout mLlBack;
    LinearLayout mLlForward;
    TextView mTvDate;
    TextView mTvStartArea;
    TextView mTvEndArea;
    ImageView mIvCloseEnd;
    ImageView mIvDown;
    LinearLayout mAreaTitle;
    LinearLayout mIncludeNone;
    MyTabLayout tabLayout;
    ImageView mIvMoreType;
    TextView mTvAllType;
    LinearLayout ll_tab;
    LinearLayout ll_route_title;

    private RouteViewControllerPresenterImpl mRouteViewControllerPresenterImpl;
    private CustomRouteAdapter mAdapter;
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private GetSysCodeResult mGetSysCodeResult;

    private City locationCity;//起点城市
    private City endCity;//目的地城市
    /**
     * These two lists run in parallel: index i of mListTabTitle is the label of tab i, and the
     * same index of mListRouteType is the value sent as routeType when that tab is picked.
     */
    private final List<String> mListTabTitle = new ArrayList<>();
    private final List<String> mListRouteType = new ArrayList<>();
    /**
     * This stays empty until setGetSysCodeResult runs, and also when no route type is configured;
     * in that case the request carries an empty routeType.
     */
    private String routeTypeRequest = "";//线路请求字段
    private String TypeName;

    /**
     * Both calendars are taken once in onCreatedView. nowDate is never moved afterwards, so
     * "today" stays the day the view was created.
     */
    private Calendar mUseDate;//乘车日期
    private Calendar nowDate;//当前日期
    /**
     * Replaced by SELLABLEDAYS from setGetSysCodeResult and never below 1. With 7, the user can
     * pick today plus the six following days.
     */
    private int sellableDays = 7;
    private final SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Item offsets sent as sNum and eNum. Each load-more step moves them by PAGE: 0–15, then
     * 15–30, then 30–45.
     */
    private int startPage = 0;//线路开始页
    private int endPage = PAGE;//线路结束页
    /**
     * True while an appended page is in flight. It decides whether a result clears the adapter and
     * whether a failure pauses the load-more footer.
     */
    private boolean isLoadMore = false;//是否加载更多
    /** 地区列表取来后发给宿主的事件：38 起点，39 终点 */
    private int mAreaEvent;

    public RouteViewController(Context context) {
        super(context);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.layout_route_viewcontroller;
    }

    @Override
    protected void onCreatedView(View view) {
        ButterKnife.bind(this, view);
        mRouteViewControllerPresenterImpl = new RouteViewControllerPresenterImpl(this);
        // Both calendars start at the same instant, so isSameDay is true at first and the date
        // label shows the today marker.
        nowDate = Calendar.getInstance();
        mUseDate = Calendar.getInstance();
        // The adapter starts empty; rows come only from getCustomRoutesByPositionsResult.
        mAdapter = new CustomRouteAdapter(getContext(), null, 0);
        mRlRoute.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlRoute.setAdapter(mAdapter);
        // When the list is scrolled to the footer, the window moves one page on from the current
        // end, for example from 0–15 to 15–30. isLoadMore makes the result append.
        mAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                startPage = endPage;
                endPage = endPage + PAGE;
                requestRoutes();
            }
        });
        // This footer appears once stopMore is called after a short page.
        mAdapter.setNoMore(R.layout.view_nomore_order);
        // Picking a tab switches routeTypeRequest to the value at the same index and restarts from
        // the first page. Reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                routeTypeRequest = mListRouteType.get(tab.getPosition());
                getRouteData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // ll_tab stays hidden until setGetSysCodeResult finds several route types. The
        // destination's clear button stays hidden until setEndImageCloseVisible shows it.
        UiUtils.setGone(mIvMoreType, mTvAllType, ll_tab, mIvCloseEnd);
        showDate();
        setStartText();
        setEndText();
    }

    @Override
    protected void onBindView(Object data) {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack://前一天，不早于今天
                // Moving to a day before today is never allowed; the date stays the same and no
                // query is sent.
                if (isSameDay(mUseDate, nowDate)) {
                    return;
                }
                mUseDate.add(Calendar.DAY_OF_MONTH, -1);
                showDate();
                getRouteData();
                break;
            case R.id.llForward://后一天，不晚于可售天数的最后一天
                // daysFromToday counts offsets from today, so with sellableDays 7 the last allowed
                // offset is 6. At offset 6, the test 6 >= 6 blocks the step and a toast names the
                // limit.
                if (daysFromToday(mUseDate) >= sellableDays - 1) {
                    UiUtils.show(getContext(), getContext().getString(R.string.routes_date_last, sellableDays));
                    return;
                }
                mUseDate.add(Calendar.DAY_OF_MONTH, 1);
                showDate();
                getRouteData();
                break;
            case R.id.tvDate://回到今天
                if (!isSameDay(mUseDate, nowDate)) {
                    // This is a copy, so later add calls on mUseDate never move nowDate.
                    mUseDate = (Calendar) nowDate.clone();
                    showDate();
                    getRouteData();
                }
                break;
            // Both ends first fetch the area list. The event code is kept so the result knows
            // which picker the host should open.
            case R.id.ll_start:
                requestAreas(ViewControllerRequestType.REQUEST_CODE_CHANGECITY);
                break;
            case R.id.ll_end:
                requestAreas(ViewControllerRequestType.REQUEST_CODE_CHANGEENDCITY);
                break;
            case R.id.iv_close_end:
                // Clearing the destination removes the distance filter in toRoute and queries
                // again from the first page.
                endCity = null;
                setEndText();
                setEndImageCloseVisible(View.GONE);
                getRouteData();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog that getAreaListResult closes. Without a login, phone and token are
     * left unset here, whereas requestRoutes sets them to empty strings.
     */
    private void requestAreas(int event) {
        mAreaEvent = event;
        GetAreaList getAreaList = new GetAreaList();
        if (mLoginInfo != null) {
            getAreaList.setPhone(mLoginInfo.getPhone());
            getAreaList.setToken(mLoginInfo.getToken());
        }
        getAreaList.setSig("");
        getAreaList.setTime(Utils.getUTCTimeStr());
        getAreaList.setSpeed("");
        getAreaList.setDirection(1);
        getAreaList.setAddress("");
        getAreaList.setBistype(32);
        getAreaList.setOptcode(Api.OptCode);
        showProgressDialog(getContext().getString(R.string.loading));
        mRouteViewControllerPresenterImpl.loadGetAreaList(getAreaList);
    }

    /**
     * 从第一页重新查询当前城市、类型和日期的线路
     */
    public void getRouteData() {
        // With isLoadMore false, the answer clears the adapter before adding its rows.
        isLoadMore = false;
        startPage = 0;
        endPage = PAGE;
        requestRoutes();
    }

    /**
     * Sends the current window and filters. The destination city is not sent; it is applied
     * locally in toRoute.
     */
    private void requestRoutes() {
        GetCustomRoutesByPosition request = new GetCustomRoutesByPosition();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        } else {
            request.setPhone("");
            request.setToken("");
        }
        request.setSig("");
        request.setRouteType(routeTypeRequest);
        request.setOptCode(Api.OptCode);
        // Only the calendar day is sent, in yyyy-MM-dd form; the time of day held in mUseDate is
        // ignored.
        request.setSDate(formart.format(mUseDate.getTime()));
        request.setSNum(startPage);
        request.setENum(endPage);
        request.setTime(Utils.getUTCTimeStr());
        request.setSpeed("");
        request.setDirection(1);
        // Without a start city, no coordinates are set and only an empty address is sent.
        if (locationCity != null) {
            request.setLat(locationCity.getLat());
            request.setLng(locationCity.getLng());
            request.setAddress(locationCity.getName());
        } else {
            request.setAddress("");
        }
        mRouteViewControllerPresenterImpl.loadGetCustomRoutesByPosition(request);
    }

    private void showDate() {
        String date = formart.format(mUseDate.getTime());
        mTvDate.setText(isSameDay(mUseDate, nowDate) ? date + " " + getContext().getString(R.string.routes_today) : date);
    }

    /**
     * Compares year and day of year, so two times on the same day count as equal, while Dec 31 and
     * Jan 1 differ through the year test.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Steps a copy of today forward one day at a time until it reaches day: today gives 0 and
     * tomorrow gives 1. The cap of 366 ends the loop when day is before today or more than a year
     * ahead, and then returns 366.
     */
    private int daysFromToday(Calendar day) {
        Calendar today = (Calendar) nowDate.clone();
        int days = 0;
        while (!isSameDay(today, day) && days < 366) {
            today.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    public City getLocationCity() {
        return locationCity;
    }

    /**
     * Updates the label at once but sends no query; a fresh list needs a call to getRouteData.
     */
    public void setLocationCity(City locationCity) {
        this.locationCity = locationCity;
        setStartText();
    }

    public City getEndCity() {
        return endCity;
    }

    /**
     * Only stores the city. The label, the close button and the query are left to setEndText,
     * setEndImageCloseVisible and getRouteData.
     */
    public void setEndCity(City endCity) {
        this.endCity = endCity;
    }

    public void setStartText() {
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

    /** 模块名称，没有线路时的提示里用到 */
    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }

    /**
     * 可售天数（SELLABLEDAYS）和线路类型（HYDZROUTETYPE，多于一种时显示类型页签）
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        this.mGetSysCodeResult = getSysCodeResult;
        // A null result leaves the earlier days, route types and tabs as they were.
        if (getSysCodeResult == null) {
            return;
        }
        if (getSysCodeResult.getParams() != null) {
            for (GetSysCodeResult.Params param : getSysCodeResult.getParams()) {
                // A value that is not a number falls back to 7; 0 or a negative value becomes 1,
                // which allows only today.
                if ("SELLABLEDAYS".equals(param.getKey())) {
                    try {
                        sellableDays = Math.max(1, Integer.parseInt(param.getValue()));
                    } catch (NumberFormatException e) {
                        sellableDays = 7;
                    }
                }
            }
        }
        // Both lists are rebuilt from scratch, so a second call does not duplicate tabs.
        mListTabTitle.clear();
        mListRouteType.clear();
        if (getSysCodeResult.getCodes() != null) {
            for (GetSysCodeResult.Codes code : getSysCodeResult.getCodes()) {
                if ("HYDZROUTETYPE".equals(code.getCodeType())) {
                    mListTabTitle.add(code.getCodeName());
                    mListRouteType.add(code.getCodeValue());
                }
            }
        }
        tabLayout.removeAllTabs();
        // The first type is used even when it is the only one and its tab row stays hidden.
        routeTypeRequest = mListRouteType.isEmpty() ? "" : mListRouteType.get(0);
        for (String title : mListTabTitle) {
            // Tabs are added unselected, so building them triggers no queries.
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        // Selecting tab 0 fires onTabSelected, which sends the first query. With one type or none,
        // nothing is queried here.
        if (mListTabTitle.size() > 1) {
            UiUtils.setVisible(ll_tab);
            tabLayout.getTabAt(0).select();
        } else {
            UiUtils.setGone(ll_tab);
        }
    }

    @Override
    public void getAreaListResult(GetAreaListResult result) {
        dismissProgressDialog();
        // A null result or a non-zero errNo only shows a toast; no event reaches the host.
        if (result == null || result.getErrNo() != 0) {
            UiUtils.show(getContext(), getContext().getString(R.string.getdata_err));
            return;
        }
        if (getOnViewControllerChangeListener() != null) {
            // The whole area list goes to the host as JSON, tagged with the start or end event
            // chosen in onClick.
            getOnViewControllerChangeListener().onViewControllerChangeListener(mAreaEvent, JsonUtil.toJson(result));
        }
    }

    /**
     * 每个方案显示为一条线路：第一段的上车站到最后一段的下车站，发车时间为第一段的出发时间；设了终点
     * 城市时只留下车站在其范围内的方案。
     */
    @Override
    public void getCustomRoutesByPositionsResult(GetCustomRoutesByPositionResult result) {
        if (result == null || result.getErrNo() != 0) {
            showLoadFailMsg(RequestCode.UI_REQUEST_GETCUSTOMROUTESBYPOSITION);
            return;
        }
        // Plans that toRoute rejects are dropped without notice.
        List<GetCustomRoutesResult.Routes> routes = new ArrayList<>();
        if (result.getPlans() != null) {
            for (GetCustomRoutesByPositionResult.PlanBean plan : result.getPlans()) {
                GetCustomRoutesResult.Routes route = toRoute(plan);
                if (route != null) {
                    routes.add(route);
                }
            }
        }
        // A first-page answer replaces the list; a load-more answer is appended.
        if (!isLoadMore) {
            mAdapter.clear();
        }
        mAdapter.addAll(routes);
        // 不满一页：没有下一页了
        if (result.getPlans() == null || result.getPlans().size() < endPage - startPage) {
            mAdapter.stopMore();
        }
        // The empty view depends on the adapter's total, so an empty later page keeps the earlier
        // rows visible.
        boolean none = mAdapter.getCount() == 0;
        mIncludeNone.setVisibility(none ? View.VISIBLE : View.GONE);
        mRlRoute.setVisibility(none ? View.GONE : View.VISIBLE);
        // Without a module name, the empty view keeps its layout text.
        if (none && TypeName != null && TypeName.length() > 0) {
            ((TextView) mIncludeNone.findViewById(R.id.tv_view_normore_info)).setText(getContext().getString(R.string.routes_none_of, TypeName));
        }
    }

    private GetCustomRoutesResult.Routes toRoute(GetCustomRoutesByPositionResult.PlanBean plan) {
        // A plan without steps, or whose first or last step lacks its station, gives null and is
        // skipped.
        List<GetCustomRoutesByPositionResult.PlanBean.StepBean> steps = plan.getSteps();
        if (steps == null || steps.isEmpty()) {
            return null;
        }
        GetCustomRoutesByPositionResult.PlanBean.StepBean first = steps.get(0);
        GetCustomRoutesByPositionResult.PlanBean.StepBean last = steps.get(steps.size() - 1);
        if (first.getUpStation() == null || last.getDownStation() == null) {
            return null;
        }
        GetCustomRoutesByPositionResult.PlanBean.StepBean.StationBean down = last.getDownStation();
        // A destination at latitude 0 and longitude 0 counts as unknown and filters nothing.
        // Otherwise the last drop-off station must lie within END_RANGE of the city point.
        if (endCity != null && (endCity.getLat() != 0 || endCity.getLng() != 0)
                && Utils.getDistance(endCity.getLng(), endCity.getLat(), down.getLng(), down.getLat()) > END_RANGE) {
            return null;
        }
        GetCustomRoutesResult.Routes route = new GetCustomRoutesResult.Routes();
        StringBuilder name = new StringBuilder();
        // Non-empty step names are joined with arrows: steps "A", "", "B" give "A → B".
        for (GetCustomRoutesByPositionResult.PlanBean.StepBean step : steps) {
            if (step.getRName() != null && step.getRName().length() > 0) {
                name.append(name.length() == 0 ? "" : " → ").append(step.getRName());
            }
        }
        route.setRName(name.toString());
        List<GetCustomRoutesResult.Routes.Stations> stations = new ArrayList<>();
        // There are exactly two stations, index 1 for the first pick-up and index 2 for the last
        // drop-off; stops in between are not shown.
        stations.add(station(first.getUpStation().getName(), 1));
        stations.add(station(down.getName(), 2));
        route.setStations(stations);
        List<GetCustomRoutesResult.Routes.Shifts> shifts = new ArrayList<>();
        // Without a set-out time, the route gets an empty shift list.
        if (first.getSetoutTime() != null) {
            GetCustomRoutesResult.Routes.Shifts shift = new GetCustomRoutesResult.Routes.Shifts();
            shift.setTime(first.getSetoutTime());
            shifts.add(shift);
        }
        route.setShifts(shifts);
        return route;
    }

    private static GetCustomRoutesResult.Routes.Stations station(String name, int index) {
        GetCustomRoutesResult.Routes.Stations station = new GetCustomRoutesResult.Routes.Stations();
        station.setName(name);
        station.setIndex(index);
        return station;
    }

    /**
     * This view does not use the presenter's other two callbacks.
     */
    @Override
    public void getCustomRoutesResult(GetCustomRoutesResult result) {
    }

    @Override
    public void getCustomRouteStationsResult(GetCustomRouteStationsResult result) {
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        dismissProgressDialog();
        UiUtils.show(getContext(), getContext().getString(R.string.net_err));
        // Only a load-more failure pauses the footer, so the user can retry. A failed first-page
        // query keeps the old list on screen.
        if (isLoadMore) {
            mAdapter.pauseMore();
        }
    }
}
