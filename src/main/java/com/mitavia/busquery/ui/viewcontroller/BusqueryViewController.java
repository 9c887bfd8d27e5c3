/*
 * Drives the bus query home screen: it binds the views, restores the saved bus city into the
 * shared BusCommonParams fields, and answers clicks by opening the search, city, station, route
 * and transfer screens. One HttpRequestTask carries every request, and OnHttpResponse routes each
 * reply by its tag to fill the banner, the notices, the nearby stations or the located-city check.
 * Location arrives through getLocationResult, which fills in the start point and asks for the city
 * list once per controller. Nearby stations are queried in WGS-84 and then sorted against the
 * current fix. Picked cities and stations come back through onActivityResult, and a city change
 * resets the transfer endpoints and reloads everything.
 */
package com.mitavia.busquery.ui.viewcontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.ad.GetAdResult;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfoResult;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStation;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStationResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.notice.Notices;
import com.mitavia.busbaselibrary.net.notice.NoticesResult;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;
import com.mitavia.busquery.ui.activity.BusCityListActivity;
import com.mitavia.busquery.ui.activity.BusRouteDetailActivity;
import com.mitavia.busquery.ui.activity.BusSearchActivity;
import com.mitavia.busquery.ui.activity.BusStationRoutesActivity;
import com.mitavia.busquery.ui.activity.BusTransferActivity;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.mitavia.busquery.util.GPSUtil;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 公交查询首页：当前公交城市（可换，1001）、广告、公告、线路 / 站点搜索、换乘起终点（1002 / 1003）、
 * 附近站点（按与我的距离由近到远）、收藏与历史。坐标：定位与界面用 GCJ-02，公交接口用 WGS-84。
 */
public class BusqueryViewController extends NetViewController implements OnHttpResponseListener, View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell a picked
     * city from a picked start or end station.
     */
    public static final int REQUEST_CITY = 1001;
    public static final int REQUEST_START = 1002;
    public static final int REQUEST_END = 1003;
    /** 附近站点的查询半径，米 */
    public static final int RANGE = 1000;

    /**
     * One request task is shared by every query, so all replies arrive in OnHttpResponse and are
     * told apart only by their tag.
     */
    private HttpRequestTask mHttpRequestTask;
    private DBHelper mDBHelper;
    private BusSPUtil mBusSPUtil;

    private TextView mTvCity;
    private ImageView mIvBanner;
    private TextView mTvBanner;
    private TextView mTvNotice;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvNearbyEmpty;
    private LinearLayout mLlNearby;
    private LinearLayout mLlHistory;

    /**
     * Latest GCJ-02 fix from getLocationResult, null until the first usable one; the nearby query,
     * the my-position start and the city check all return early while it is null.
     */
    private PositionEntity mLocation;
    /**
     * Transfer endpoints, either of which may be null; a start whose name is the my-position
     * string is rebuilt on each new fix.
     */
    private Station mStartStation;
    private Station mEndStation;
    /**
     * Set before the first city-list request, so later fixes do not ask again while this
     * controller lives.
     */
    private boolean mCityChecked;
    /**
     * First ad from the last BUS_BANNER reply, or null; a banner click opens a page only when this
     * has a link.
     */
    private GetAdResult.ResultBean mBanner;
    /**
     * Nearby stations of the current city, sorted by distance with the distance filled in;
     * showNearby and the response handler share this one list.
     */
    private final List<GetRangeStationResult.ResultBean> mNearby = new ArrayList<>();

    public BusqueryViewController(Context context) {
        super(context);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.busquery_viewcontroller;
    }

    @Override
    protected void onCreatedView(View view) {
        super.onCreatedView(view);
        mTvCity = view.findViewById(R.id.busquery_tv_city);
        mIvBanner = view.findViewById(R.id.busquery_iv_banner);
        mTvBanner = view.findViewById(R.id.busquery_tv_banner);
        mTvNotice = view.findViewById(R.id.busquery_tv_notice);
        mTvStart = view.findViewById(R.id.busquery_tv_start);
        mTvEnd = view.findViewById(R.id.busquery_tv_end);
        mTvNearbyEmpty = view.findViewById(R.id.busquery_tv_nearby_empty);
        mLlNearby = view.findViewById(R.id.busquery_ll_nearby);
        mLlHistory = view.findViewById(R.id.busquery_ll_history);
        mTvCity.setOnClickListener(this);
        mTvBanner.setOnClickListener(this);
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        view.findViewById(R.id.busquery_tv_search).setOnClickListener(this);
        view.findViewById(R.id.busquery_iv_exchange).setOnClickListener(this);
        view.findViewById(R.id.busquery_btn_transfer).setOnClickListener(this);
        view.findViewById(R.id.busquery_tv_clear).setOnClickListener(this);

        // Replies to every request sent below come back to OnHttpResponse through this listener.
        mHttpRequestTask = new HttpRequestTask(getContext());
        mHttpRequestTask.setOnHttpResponseListener(this);
        mDBHelper = DBHelper.getInstance(getContext());
        mBusSPUtil = BusSPUtil.getInstance(getContext());
        // A saved city replaces the shared BUS_URL and BUS_CITY only when it has a bus URL;
        // otherwise the values already in BusCommonParams stay.
        CityBean city = mBusSPUtil.getObject("default_city_key", CityBean.class);
        if (city != null && !StringUtils.isEmptyString(city.getUrl())) {
            applyCity(city);
        }
        // Shows whatever BUS_CITY holds after that step, whether it is the saved city or the
        // default.
        mTvCity.setText(BusCommonParams.BUS_CITY);
    }

    /**
     * 页面回到前台：重读历史，取广告和公告，有位置时重查附近站点
     */
    public void refreshData() {
        showHistory();
        // Ad and notice replies come back under the BUS_BANNER and BUS_NOTICES tags; the notice
        // query uses the current BUS_CITY, so it follows a city change.
        BusHttpRequestTask.requestGetADList(mHttpRequestTask);
        Notices notices = new Notices();
        notices.setCity(BusCommonParams.BUS_CITY);
        BusHttpRequestTask.requestNotices(mHttpRequestTask, notices);
        // Does nothing before the first location fix.
        requestNearby();
    }

    /**
     * 新的定位：第一次时核对公交城市，然后查附近站点
     */
    public void getLocationResult(PositionEntity info) {
        // A null fix, or one at exactly (0, 0), is ignored, so mLocation keeps the last usable
        // position.
        if (info == null || (info.latitue == 0 && info.longitude == 0)) {
            return;
        }
        mLocation = info;
        // The start is refilled only when it is unset or still my position, so a station the user
        // chose stays, while a my-position start follows each new fix.
        if (mStartStation == null || StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
            mStartStation = myPosition();
            mTvStart.setText(mStartStation.getName());
        }
        if (!mCityChecked) {
            mCityChecked = true;
            // The reply comes back as BUS_CITYSERINFO and goes to checkLocatedCity.
            BusHttpRequestTask.requestCityList(mHttpRequestTask, new GetCitySerInfo());
        }
        requestNearby();
    }

    /**
     * Builds the start point for the current fix, in GCJ-02 with type 0, unlike the type 1
     * stations from toStation; callers must make sure mLocation is set.
     */
    private Station myPosition() {
        Station station = new Station();
        station.setName(ResUtils.getString(R.string.busquery_my_position));
        station.setLat(mLocation.latitue);
        station.setLng(mLocation.longitude);
        station.setType(0);
        return station;
    }

    private void requestNearby() {
        if (mLocation == null) {
            return;
        }
        // The bus API takes WGS-84, so the GCJ-02 fix is converted first and sent with the RANGE
        // radius of 1000 m; the result comes back under BUS_RANGESTATION.
        double[] wgs = GPSUtil.gcj02_To_Gps84(mLocation.latitue, mLocation.longitude);
        GetRangeStation getRangeStation = new GetRangeStation();
        getRangeStation.setLat(wgs[0]);
        getRangeStation.setLng(wgs[1]);
        getRangeStation.setRange(RANGE);
        BusHttpRequestTask.requestRangeStation(mHttpRequestTask, getRangeStation);
    }

    /**
     * 按到 (lat, lng)（WGS-84）的距离由近到远排列，并把距离（米）写回每个站点
     */
    public static void sortByDistance(List<GetRangeStationResult.ResultBean> stations, double lat, double lng) {
        // Each distance is rounded to whole metres and stored on its bean; for example 412.6 m
        // becomes 413, which is the number showNearby prints.
        for (GetRangeStationResult.ResultBean station : stations) {
            station.setDistance((int) Math.round(GPSUtil.distance(lat, lng, station.getLat(), station.getLng())));
        }
        // Sorts in ascending order of the stored whole metres; Collections.sort is stable, so
        // stations at equal distance keep the order the API gave.
        Collections.sort(stations, new Comparator<GetRangeStationResult.ResultBean>() {
            @Override
            public int compare(GetRangeStationResult.ResultBean a, GetRangeStationResult.ResultBean b) {
                return a.getDistance() - b.getDistance();
            }
        });
    }

    private void showNearby() {
        // Rows are rebuilt from scratch on each call; with an empty list only the empty-state text
        // is visible.
        mLlNearby.removeAllViews();
        mTvNearbyEmpty.setVisibility(mNearby.isEmpty() ? View.VISIBLE : View.GONE);
        for (final GetRangeStationResult.ResultBean station : mNearby) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.busquery_item_station, mLlNearby, false);
            ((TextView) row.findViewById(R.id.busquery_tv_name)).setText(station.getName());
            ((TextView) row.findViewById(R.id.busquery_tv_distance)).setText(
                    String.format(ResUtils.getString(R.string.busquery_distance_m), station.getDistance()));
            ((TextView) row.findViewById(R.id.busquery_tv_routes)).setText(station.getRoutes());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // API coordinates are WGS-84, so they are converted to GCJ-02 before the
                    // station screen receives them.
                    openStation(toStation(station.getName(), station.getLat(), station.getLng()));
                }
            });
            mLlNearby.addView(row);
        }
    }

    /**
     * 公交接口的站点（WGS-84）转成界面用的站点（GCJ-02，type 1）
     */
    public static Station toStation(String name, double wgsLat, double wgsLng) {
        // Inside the conversion box the point is shifted by GPSUtil's offset; outside it the
        // station keeps the same numbers.
        double[] gcj = GPSUtil.gps84_To_Gcj02(wgsLat, wgsLng);
        Station station = new Station();
        station.setName(name);
        station.setLat(gcj[0]);
        station.setLng(gcj[1]);
        station.setType(1);
        return station;
    }

    private void openStation(Station station) {
        Intent intent = new Intent(getContext(), BusStationRoutesActivity.class);
        intent.putExtra("station", station);
        startActivityIntent(intent);
    }

    private void showHistory() {
        mLlHistory.removeAllViews();
        // Only entries of the current BUS_CITY are listed; favourites get the favourite icon and
        // every other entry gets the line icon.
        for (final BusHistory history : mDBHelper.queryHistory(BusCommonParams.BUS_CITY)) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.busquery_item_history, mLlHistory, false);
            ((TextView) row.findViewById(R.id.busquery_tv_history)).setText(historyText(history));
            ((ImageView) row.findViewById(R.id.busquery_iv_history)).setImageResource(
                    history.getType() == DBHelper.TYPE_FAVORITE ? R.drawable.busquery_ico_fav : R.drawable.ic_busstation_line);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHistory(history);
                }
            });
            mLlHistory.addView(row);
        }
    }

    /**
     * 历史一行的文字：换乘“起点 → 终点”，线路“线路名 开往 终点站”，站点为站名
     */
    public static String historyText(BusHistory history) {
        // Any data type other than transfer or route is treated as a station entry, shown by its
        // start station's name, or as empty text when that station is null.
        switch (history.getDataType()) {
            case DBHelper.DATA_TRANSFER:
                return history.getStartStation().getName() + " → " + history.getEndStation().getName();
            case DBHelper.DATA_ROUTE:
                // The destination part is left off when no end station was stored for the route.
                return history.getRouteName() + (history.getEndStation() == null ? ""
                        : " " + String.format(ResUtils.getString(R.string.busquery_to), history.getEndStation().getName()));
            default:
                return history.getStartStation() == null ? "" : history.getStartStation().getName();
        }
    }

    private void openHistory(BusHistory history) {
        // Uses the same three-way split as historyText: a transfer goes through openTransfer,
        // which records the trip again; a route opens its detail by id and direction; anything
        // else opens the station screen.
        switch (history.getDataType()) {
            case DBHelper.DATA_TRANSFER:
                openTransfer(history.getStartStation(), history.getEndStation());
                break;
            case DBHelper.DATA_ROUTE:
                Intent intent = new Intent(getContext(), BusRouteDetailActivity.class);
                intent.putExtra("routeId", history.getRouteId());
                intent.putExtra("upDown", history.getUpDown());
                intent.putExtra("routeName", history.getRouteName());
                startActivityIntent(intent);
                break;
            default:
                openStation(history.getStartStation());
                break;
        }
    }

    /**
     * 记一条换乘历史并打开方案列表
     */
    private void openTransfer(Station start, Station end) {
        // A history row is written on every transfer search, including one reopened from history,
        // and it is tagged with the current city and bus URL.
        BusHistory history = new BusHistory();
        history.setCreateTime(DateUtils.getUTCTimeStr());
        history.setDataType(DBHelper.DATA_TRANSFER);
        history.setType(DBHelper.TYPE_HISTORY);
        history.setStartStation(start);
        history.setEndStation(end);
        history.setUrl(BusCommonParams.BUS_URL);
        history.setCity(BusCommonParams.BUS_CITY);
        mDBHelper.insertHistory(history);
        Intent intent = new Intent(getContext(), BusTransferActivity.class);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        // The fix is passed along only when one exists; otherwise the transfer screen gets no
        // location extra.
        if (mLocation != null) {
            intent.putExtra("location", mLocation);
        }
        startActivityIntent(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.busquery_tv_city) {
            // The city list answers with a CityBean under the city extra, which changeCity then
            // handles.
            startActivityForResult(new Intent(getContext(), BusCityListActivity.class), REQUEST_CITY);
        } else if (id == R.id.busquery_tv_banner) {
            // Without a banner or a link, the click does nothing.
            if (mBanner != null && !StringUtils.isEmptyString(mBanner.getLinkUrl())) {
                Intent intent = new Intent(getContext(), UserTermsActivity.class);
                intent.putExtra("terms", mBanner.getTitle());
                intent.putExtra("url", mBanner.getLinkUrl());
                startActivityIntent(intent);
            }
        } else if (id == R.id.busquery_tv_search) {
            startActivityIntent(new Intent(getContext(), BusSearchActivity.class));
        } else if (id == R.id.busquery_tv_start || id == R.id.busquery_tv_end) {
            Intent intent = new Intent(getContext(), BusSearchActivity.class);
            // The pick flag is set for both endpoints; the request code alone decides whether the
            // returned station becomes the start or the end.
            intent.putExtra("pick", true);
            startActivityForResult(intent, id == R.id.busquery_tv_start ? REQUEST_START : REQUEST_END);
        } else if (id == R.id.busquery_iv_exchange) {
            // Nulls are swapped too, so an empty end becomes an empty start and its text is
            // cleared.
            Station temp = mStartStation;
            mStartStation = mEndStation;
            mEndStation = temp;
            mTvStart.setText(mStartStation == null ? "" : mStartStation.getName());
            mTvEnd.setText(mEndStation == null ? "" : mEndStation.getName());
        } else if (id == R.id.busquery_btn_transfer) {
            // Endpoints are compared by name only, so two different stations that share a name are
            // refused just like the same station twice.
            if (mStartStation == null || mEndStation == null) {
                ToastUtils.toast(R.string.busquery_choose_start_end);
            } else if (StringUtils.isEqualsString(mStartStation.getName(), mEndStation.getName())) {
                ToastUtils.toast(R.string.busquery_same_start_end);
            } else {
                openTransfer(mStartStation, mEndStation);
            }
        } else if (id == R.id.busquery_tv_clear) {
            // Deletes only the current city's entries, then redraws the list from the database.
            mDBHelper.clearHistory(BusCommonParams.BUS_CITY);
            showHistory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CITY:
                // A null city extra is ignored inside changeCity.
                changeCity((CityBean) data.getSerializableExtra("city"));
                break;
            case REQUEST_START:
                mStartStation = (Station) data.getSerializableExtra("station");
                mTvStart.setText(mStartStation.getName());
                break;
            case REQUEST_END:
                mEndStation = (Station) data.getSerializableExtra("station");
                mTvEnd.setText(mEndStation.getName());
                break;
        }
    }

    private void applyCity(CityBean city) {
        // Every later request and history entry reads these static fields; the file URL is
        // replaced only when the city has one, so a city without it keeps the previous value.
        BusCommonParams.BUS_URL = city.getUrl();
        BusCommonParams.BUS_CITY = city.getName();
        if (!StringUtils.isEmptyString(city.getFileUrl())) {
            BusCommonParams.FILE_URL = city.getFileUrl();
        }
    }

    /**
     * 换公交城市：存为默认城市，之后的请求发往该城市的公交接口；换乘起终点和附近站点重来
     */
    private void changeCity(CityBean city) {
        if (city == null) {
            return;
        }
        applyCity(city);
        // Saved under the same key that onCreatedView reads, so the choice is restored the next
        // time the view is created.
        mBusSPUtil.putObject("default_city_key", city);
        mTvCity.setText(city.getName());
        // With a fix, the start falls back to my position; the end is cleared because the old
        // city's stations no longer apply.
        mStartStation = mLocation == null ? null : myPosition();
        mTvStart.setText(mStartStation == null ? "" : mStartStation.getName());
        mEndStation = null;
        mTvEnd.setText("");
        // The old city's stations are dropped at once, and refreshData then asks for new ones
        // against the new BUS_URL.
        mNearby.clear();
        showNearby();
        refreshData();
    }

    @Override
    public void OnHttpResponse(String requestUrl, String url, String response) {
        // Dispatches on the reply tag; a network error or a failed request only shows a toast and
        // leaves the screen as it was.
        switch (url) {
            case "UI_REQUEST_NET_ERROR":
            case "UI_REQUEST_ERROR":
                ToastUtils.toast(R.string.net_err_refresh);
                break;
            case "BUS_RANGESTATION": {
                if (!requestUrl.startsWith(BusCommonParams.BUS_URL)) {
                    break; // 换城市前发出的查询，答复晚到：不是当前城市的站点
                }
                GetRangeStationResult result = JsonUtil.fromJson(response, GetRangeStationResult.class);
                // The list is cleared before parsing, so a failed reply or one with a non-zero
                // state shows the empty text rather than stale stations.
                mNearby.clear();
                if (result != null && result.getState() == 0 && result.getResult() != null && mLocation != null) {
                    mNearby.addAll(result.getResult());
                    // Distances are measured from the current fix in WGS-84, the same system the
                    // station coordinates use.
                    double[] wgs = GPSUtil.gcj02_To_Gps84(mLocation.latitue, mLocation.longitude);
                    sortByDistance(mNearby, wgs[0], wgs[1]);
                }
                showNearby();
                break;
            }
            case "BUS_BANNER": {
                GetAdResult result = JsonUtil.fromJson(response, GetAdResult.class);
                // Only the first ad is used; a missing or empty result hides the title.
                mBanner = result == null || result.getResult() == null || result.getResult().isEmpty() ? null : result.getResult().get(0);
                mTvBanner.setVisibility(mBanner == null ? View.GONE : View.VISIBLE);
                // The image shows only when the banner has an image URL, so a banner with just a
                // title keeps the image hidden.
                boolean image = mBanner != null && !StringUtils.isEmptyString(mBanner.getImgUrl());
                mIvBanner.setVisibility(image ? View.VISIBLE : View.GONE);
                if (mBanner != null) {
                    mTvBanner.setText(mBanner.getTitle());
                }
                if (image) {
                    // Glide is given the application context, so the load is tied to the app
                    // rather than to this screen.
                    Glide.with(getContext().getApplicationContext()).load(mBanner.getImgUrl()).into(mIvBanner);
                }
                break;
            }
            case "BUS_NOTICES": {
                NoticesResult result = JsonUtil.fromJson(response, NoticesResult.class);
                StringBuilder text = new StringBuilder();
                if (result != null && result.getResult() != null) {
                    for (NoticesResult.ResultBean notice : result.getResult()) {
                        // Each notice becomes title, full-width colon, content, with four spaces
                        // between notices; two notices give "A：x    B：y". With no notices the view
                        // is hidden.
                        text.append(text.length() == 0 ? "" : "    ").append(notice.getTitle()).append("：").append(notice.getContent());
                    }
                }
                mTvNotice.setText(text);
                mTvNotice.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
                mTvNotice.setSelected(true);
                break;
            }
            case "BUS_CITYSERINFO": {
                GetCitySerInfoResult result = JsonUtil.fromJson(response, GetCitySerInfoResult.class);
                // The city list sits two levels deep in the reply, and any missing level skips the
                // check.
                if (result != null && result.getResult() != null && result.getResult().getResult() != null) {
                    checkLocatedCity(result.getResult().getResult());
                }
                break;
            }
        }
    }

    /**
     * 定位所在城市有公交服务且不是当前公交城市时：还没选过城市（或只有同一城市的名称）就直接换，
     * 选过别的城市则问一下
     */
    private void checkLocatedCity(List<GetCitySerInfoResult.ResultBeanX.ResultBean> cities) {
        // The check needs a fix that carries a city name.
        if (mLocation == null || StringUtils.isEmptyString(mLocation.getCity())) {
            return;
        }
        for (final GetCitySerInfoResult.ResultBeanX.ResultBean bean : cities) {
            // A service city matches when the located city name starts with its name; the first
            // match decides and later entries are never looked at.
            if (!mLocation.getCity().startsWith(bean.getName())) {
                continue;
            }
            // 当前城市可能只存了名称（如首页存的“厦门市”）：同一城市时直接用它的公交地址
            boolean sameCity = !StringUtils.isEmptyString(BusCommonParams.BUS_CITY) && BusCommonParams.BUS_CITY.startsWith(bean.getName());
            // Nothing happens when the name matches exactly and the current bus URL starts with
            // this city's URL.
            if (StringUtils.isEqualsString(bean.getName(), BusCommonParams.BUS_CITY) && BusCommonParams.BUS_URL.startsWith(bean.getUrl())) {
                return;
            }
            // Builds a CityBean from the service entry so changeCity can save and apply it just
            // like a picked city.
            final CityBean city = new CityBean();
            city.setName(bean.getName());
            city.setUrl(bean.getUrl());
            city.setFileUrl(bean.getFileUrl());
            // Switches without asking when no city is set, or when the current name already begins
            // with this city's name; otherwise a confirm dialog appears, and the city changes only
            // on confirm.
            if (StringUtils.isEmptyString(BusCommonParams.BUS_CITY) || sameCity) {
                changeCity(city);
            } else {
                DialogLoader.getInstance().showConfirmDialog(getContext(),
                        String.format(ResUtils.getString(R.string.busquery_change_city), bean.getName()), new OnDialogConfirmListener() {
                            @Override
                            public void onDialogConfirmListener(Dialog dialog, int which) {
                                dialog.dismiss();
                                changeCity(city);
                            }
                        });
            }
            // Stops after the first matching city, whether or not the city was switched.
            return;
        }
    }
}
