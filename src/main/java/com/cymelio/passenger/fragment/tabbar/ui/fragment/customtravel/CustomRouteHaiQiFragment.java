/*
 * Shows the route plans a position-based route query returns for a start and an end place read
 * from the host intent, in a list whose rows open a detail screen. init reads the extras, builds
 * the list and binds this fragment as the request task's listener. requestTransfer clears the list
 * and posts the query. OnHttpResponse reshapes the reply into the bus-transfer result the row
 * holder reads, and processGetTransferResult fills the shared list or shows an empty or error
 * state. The swap control, or a non-cancelled return from the detail screen, exchanges start and
 * end and queries again. init must run before any request, since it creates the list, stations and
 * date format the request reads.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutesByPosition;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesByPositionResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.BaseFragment;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busquery.ui.activity.BusTransferSolutionDetailActivity;
import com.mitavia.busquery.ui.adapter.BusTransferSolutionHolder;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;
import com.telnetro.android.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Context, login and intent are passed through the constructor instead of arguments (a fragment
 * re-created by the system takes them in onAttach). The lint check that wants a fragment with only
 * a no-argument constructor is suppressed for that.
 */
@SuppressLint("ValidFragment")
public class CustomRouteHaiQiFragment extends BaseFragment implements OnHttpResponseListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Created in the constructor and again in onAttach. init binds this fragment as its response
     * listener, so only the task in place when init runs delivers replies here.
     */
    public HttpRequestTask mHttpRequestTask;

    private TextView mTvStart;
    private TextView mTvEnd;
    private LinearLayout mLlChange;
    private RecyclerView mRlSolution;//结果列表
    private DefaultAdapter mBusTransferSolutionAdapter;
    /**
     * The one list instance handed to the adapter in initAdapter. requestTransfer clears it and
     * processGetTransferResult appends to it, so reassigning it after initAdapter would leave the
     * list view showing a stale list.
     */
    private List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> lstSolution;
    private LinearLayout mLlFavorite;
    private ImageView mIvFavorite;
    private TextView mTvFavorite;
    private MultipleStatusView mMultipleStatusView;
    public static final int LOADMORE = 1;
    public static final int REFRESH = 0;
    /**
     * Also the request code used when a route's detail screen is opened, so a non-cancelled return
     * from there triggers the swap in onActivityResult.
     */
    public static final int REQUEST_CODE_CHANGE = 1;//修改起点终点

    private DBHelper mDBHelper;
    private boolean isFollow;
    private Station mEndStation;//换乘终点
    private Station mStartStation;//换乘起点
    private Calendar mUseDate;
    private Calendar nowDate;
    private SimpleDateFormat formart;
    private PositionEntity mLocationEntity;
    /**
     * startPage and endPage are sent as SNum and ENum, the paging range of each route query, here
     * 0 and 10.
     */
    private int startPage = 0;
    private int endPage = 10;
    private boolean isLoadMore = false;
    private int requestType = REFRESH;
    private boolean isFirst = true;


    private Context context;

    private LoginInfo mLoginInfo;
    private Intent intent;

    /**
     * Keeps the given context, login and intent. onAttach replaces all three, and the request
     * task, with values from the host activity and stored preferences, so these arguments hold
     * only until attach.
     */
    public CustomRouteHaiQiFragment(Context context, LoginInfo mLoginInfo, Intent intent) {
        super(context);
        this.context = context;
        this.intent = intent;
        this.mLoginInfo = mLoginInfo;

        mHttpRequestTask = new HttpRequestTask(context);
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context, the intent and the login from the host.
     */
    public CustomRouteHaiQiFragment() {
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The intent is the host activity's; init later reads the start, end and location extras
        // from it.
        this.intent = getActivity().getIntent();
        // Login is read back from the passenger preference store under LOGINFO. A null login is
        // handled by the request builder, which then sends an empty phone and token.
        mLoginInfo = new SharedPreferencesUtil(context, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class);
        mHttpRequestTask = new HttpRequestTask(context);
    }

    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs while this view is built, so the stations, the list and the date format exist
        // only after this method has run.
        View view = inflater.inflate(R.layout.layout_fragment_bus_transfer, container, false);
        init(view);
        return view;
    }

    @Override
    protected Object requestData() {

        // Only starts the query. The routes arrive later through OnHttpResponse, so the empty
        // string returned says nothing about them.
        requestTransfer();
        return "";
    }

    private void init(View view) {
        // Views are found first because the listeners and the adapter below attach to them.
        findViewById(view);
        setOnClickListener();

        mDBHelper = DBHelper.getInstance(context);
        // The list must exist before initAdapter, which hands this same instance to the adapter.
        lstSolution = new ArrayList<>();
        initAdapter();

        // The start and end extras are required: each is cast to PositionEntity and dereferenced,
        // so a missing extra fails here. Each extra's address becomes the station name and its
        // coordinates the station position.
        PositionEntity serializableExtra = (PositionEntity) intent.getSerializableExtra("start");
        mStartStation = new Station();
        mStartStation.setName(serializableExtra.getAddress());
        mStartStation.setLat(serializableExtra.latitue);
        mStartStation.setLng(serializableExtra.longitude);
        PositionEntity serializableExtra1 = (PositionEntity) intent.getSerializableExtra("end");
        mEndStation =new Station();
        mEndStation.setName(serializableExtra1.getAddress());
        mEndStation.setLat(serializableExtra1.latitue);
        mEndStation.setLng(serializableExtra1.longitude);
        // The location extra is optional. When it is present, a station whose name equals the
        // localized my-position text takes the location's coordinates instead. For example, a
        // start with that name and a location at 31.2, 121.4 is queried at 31.2, 121.4.
        mLocationEntity = (PositionEntity) intent.getSerializableExtra("location");
        if (mStartStation != null) {
            if (mLocationEntity != null
                    && StringUtils.isEqualsString(
                    mStartStation.getName(),
                    ResUtils.getString(R.string.busquery_my_position))) {
                mStartStation.setLat(mLocationEntity.latitue);
                mStartStation.setLng(mLocationEntity.longitude);
            }
            mTvStart.setText(mStartStation.getName());
        }

        if (mEndStation != null) {
            if (mLocationEntity != null
                    && StringUtils.isEqualsString(
                    mEndStation.getName(),
                    ResUtils.getString(R.string.busquery_my_position))) {
                mEndStation.setLat(mLocationEntity.latitue);
                mEndStation.setLng(mLocationEntity.longitude);
            }
            mTvEnd.setText(mEndStation.getName());
        }

        // The request date is mUseDate, set to the moment of setup, formatted as four-digit year,
        // month and day joined by hyphens.
        formart = new SimpleDateFormat("yyyy-MM-dd");
        mUseDate = Calendar.getInstance();
        nowDate = Calendar.getInstance();

        // The listener is bound here rather than when the task is made. A task created after this
        // line would deliver no replies to this fragment.
        mHttpRequestTask.setOnHttpResponseListener(this);

    }

    private void findViewById(View view) {
        // All views live inside the included transfer-detail layout, so they are looked up in it
        // rather than in the root view.
        View busquery_includ = view.findViewById(R.id.include_bustransfer_detail);
        mMultipleStatusView = busquery_includ.findViewById(R.id.ms_view);
        mTvStart = busquery_includ.findViewById(R.id.busquery_tv_start);
        mTvEnd = busquery_includ.findViewById(R.id.busquery_tv_end);
        mLlChange = busquery_includ.findViewById(R.id.busquery_ll_change);
        mRlSolution = busquery_includ.findViewById(R.id.busquery_rl_solution);
        mLlFavorite = busquery_includ.findViewById(R.id.busquery_ll_favorite);
        mIvFavorite = busquery_includ.findViewById(R.id.busquery_iv_favorite);
        mTvFavorite = busquery_includ.findViewById(R.id.busquery_tv_favorite);
    }

    private void setOnClickListener() {
        // Retry on the status view resends the query built from the current start station.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTransfer();
            }
        });

        // Only the swap control is wired to onClick, and onClick handles that id alone.
        mLlChange.setOnClickListener(this);
    }

    /**
     * 设置是否已收藏
     */
    private void processFavorite() {
        // Asks the database through isExitTransfer, with 1 as the first argument, whether this
        // start and end pair is saved. When it is, the control shows the cancel text and icon;
        // otherwise it shows the favorite ones.
        isFollow = mDBHelper.isExitTransfer(1, mStartStation, mEndStation);
        if (isFollow) {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_favnone);
            mTvFavorite.setText(getString(R.string.busquery_cancel));
        } else {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
            mTvFavorite.setText(getString(R.string.busquery_favorite));
        }
    }

    private void initAdapter() {
        // Each row is a BusTransferSolutionHolder built over the adapter's data list, which is
        // lstSolution.
        mBusTransferSolutionAdapter = new DefaultAdapter<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>(
                context, lstSolution, R.layout.busquery_item_transfersolution,
                new DefaultAdapterViewLisenter() {
                    @Override
                    public CustomHolder getBodyHolder(Context context, List mDatas, int type) {
                        BusTransferSolutionHolder busTransferSolutionHolder = new BusTransferSolutionHolder(
                                context,
                                mDatas,
                                type);
                        busTransferSolutionHolder.setOnTOnToolsItemClickListener(new OnToolsItemClickListener<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>() {
                            @Override
                            public void onItemClick(int position, GetTransferResult.ResultBeanX.ResultBean.RoutesBean t) {
                                // Here context is the getBodyHolder parameter, which shadows the
                                // field, and this local intent shadows the intent field.
                                Intent intent = new Intent(context,BusTransferSolutionDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("item", t);
                                intent.putExtras(bundle);
                                // The detail screen gets the tapped route under item plus the
                                // current start and end stations. It is started with
                                // REQUEST_CODE_CHANGE, so returning with any result other than
                                // cancelled makes onActivityResult swap and query again.
                                intent.putExtra("start", mStartStation);
                                intent.putExtra("end", mEndStation);

                                startActivityForResult(intent, REQUEST_CODE_CHANGE);
                            }
                        });

                        return busTransferSolutionHolder;
                    }
                });
        mRlSolution.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 5 dp below each row, converted to pixels for the device density.
                outRect.bottom = DensityUtils.dp2px(context, 5);
            }
        });
        mRlSolution.setAdapter(mBusTransferSolutionAdapter);
        mRlSolution.setLayoutManager(new LinearLayoutManager(context));

    }

    /**
     * Exchanges start and end and refreshes both labels. With both set, end's values are copied
     * into a new station, end is overwritten in place with start's values, and start becomes the
     * copy, so the end object stays the same instance. With only one set, its values move into a
     * new station on the other side and the original side becomes null. With neither set nothing
     * moves.
     */
    private void exchangeStartEnd() {
        Station station;
        if (mStartStation == null) {
            if (mEndStation != null) {
                station = new Station();
                station.setLat(mEndStation.getLat());
                station.setName(mEndStation.getName());
                station.setLng(mEndStation.getLng());
                station.setType(mEndStation.getType());
                mStartStation = station;
                mEndStation = null;
            }
        } else {
            if (mEndStation == null) {
                station = new Station();
                station.setLat(mStartStation.getLat());
                station.setName(mStartStation.getName());
                station.setLng(mStartStation.getLng());
                station.setType(mStartStation.getType());
                mEndStation = station;
                mStartStation = null;
            } else {
                station = new Station();
                station.setLat(mEndStation.getLat());
                station.setName(mEndStation.getName());
                station.setLng(mEndStation.getLng());
                station.setType(mEndStation.getType());

                mEndStation.setLat(mStartStation.getLat());
                mEndStation.setName(mStartStation.getName());
                mEndStation.setLng(mStartStation.getLng());
                mEndStation.setType(mStartStation.getType());

                mStartStation = station;
            }

        }

        // A missing side shows an empty label instead of keeping the old name.
        if (mStartStation == null) {
            mTvStart.setText("");
        } else {
            mTvStart.setText(mStartStation.getName());
        }

        if (mEndStation == null) {
            mTvEnd.setText("");
        } else {
            mTvEnd.setText(mEndStation.getName());
        }
    }

    /**
     * 请求公交换乘
     */
    private void requestTransfer() {
        // Old rows are cleared, and the clearing is shown, before posting, because
        // processGetTransferResult appends rather than replaces.
        lstSolution.clear();
        mBusTransferSolutionAdapter.notifyDataSetChanged();
        // BUS_TRANSFER is the value OnHttpResponse switches on to pick out this reply.
        mHttpRequestTask.postString(Api.BASE_URL_HTTP + "GetCustomRoutesByPosition",
                JsonUtil.toJson(initGetCustomRoutesByPosition()), "BUS_TRANSFER");
    }
    /**
     * Builds the route query. Besides login, paging and the start station's coordinates and name,
     * every field is sent with a fixed value, including route type "5" and direction 1.
     */
    private GetCustomRoutesByPosition initGetCustomRoutesByPosition(){

        // The local named context is the request body and shadows the field of the same name.
        GetCustomRoutesByPosition context = new GetCustomRoutesByPosition();



        // Without a login, an empty phone and token are sent instead of the user's.
        if (mLoginInfo != null) {
            context.setPhone(mLoginInfo.getPhone());
            context.setToken(mLoginInfo.getToken());
        } else {
            context.setPhone("");
            context.setToken("");
        }

        context.setSig("");
        context.setRouteType("5");
        context.setOptCode(Api.OptCode);
        // Sends the day held in mUseDate, which init sets at setup, so a fragment kept open past
        // midnight still asks for its setup day.
        context.setSDate(
                formart.format(mUseDate.getTime())
        );
        context.setSNum(startPage);
        context.setENum(endPage);
        // Time comes from Utils.getUTCTimeStr at build time, so each request carries a fresh one.
        context.setTime(Utils.getUTCTimeStr());
        context.setSpeed("");
        context.setDirection(1);
        // mStartStation must be non-null here. Only the start locates the query; the end station
        // is not sent.
        context.setLat(mStartStation.getLat());
        context.setLng(mStartStation.getLng());
        context.setAddress(mStartStation.getName());
        return context;
    }



    /**
     * 兼容旧数据
     */
    public GetTransferResult getTransferResultFromResponse(String response) {
        //解析 结果
        GetCustomRoutesByPositionResult gcrr = JsonUtil.fromJson(response, GetCustomRoutesByPositionResult.class);

        //兼容旧结果
        GetTransferResult gtr =new GetTransferResult();
        // A body that does not parse still yields an empty result object, so this method never
        // returns null.
        if (gcrr == null) {
            return gtr;
        }
        //plans
        List<GetCustomRoutesByPositionResult.PlanBean> Plans = gcrr.getPlans();
        // Only the result chain is filled: state and info from the reply are not carried over.
        // With no plans, no chain is attached and processGetTransferResult takes one of its empty
        // branches.
        if (Plans != null && Plans.size() != 0) {
            GetTransferResult.ResultBeanX resultBeanX = new GetTransferResult.ResultBeanX();
            GetTransferResult.ResultBeanX.ResultBean resultBean = new GetTransferResult.ResultBeanX.ResultBean();
            List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> routesBeans = new ArrayList<>();

            // Entries that are not PlanBean, or whose steps are null or empty, are skipped. Three
            // plans with one empty give two routes; if all are skipped, an empty route list is
            // still attached.
            for (Object plansObj : Plans) {
                if (!(plansObj instanceof GetCustomRoutesByPositionResult.PlanBean)) {
                    continue;
                }
                GetCustomRoutesByPositionResult.PlanBean planBean =
                        (GetCustomRoutesByPositionResult.PlanBean) plansObj;

                List<GetCustomRoutesByPositionResult.PlanBean.StepBean> steps = planBean.getSteps();
                if (steps == null || steps.size() == 0) {
                    continue;
                }

                GetTransferResult.ResultBeanX.ResultBean.RoutesBean routesBean = new GetTransferResult.ResultBeanX.ResultBean.RoutesBean();
                // Each route holds a list of step lists. Here it always gets exactly one inner
                // list with all of the plan's usable steps, in reply order.
                List<List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean>> stepsList = new ArrayList<>();

                List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean> stepsBeans = new ArrayList<>();
                for (Object stepsObj : steps) {
                    if (!(stepsObj instanceof GetCustomRoutesByPositionResult.PlanBean.StepBean)) {
                        continue;
                    }
                    GetCustomRoutesByPositionResult.PlanBean.StepBean stepBean =
                            (GetCustomRoutesByPositionResult.PlanBean.StepBean) stepsObj;

                    GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean stepsBean2 =
                            new GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean();

                    // If the step distance carries a fraction, the int cast drops it.
                    stepsBean2.setDistance(
                            (int) stepBean.getDistance());

                    // A missing up or down station gives a location bean with no coordinates set.
                    stepsBean2.setStart_location(
                            getStartLocationBeanFromStationBean(stepBean.getUpStation()));

                    stepsBean2.setEnd_location(
                            getEndLocationBeanFromStationBean(stepBean.getDownStation()));

                    stepsBean2.setVehicle_info(
                            getVehicleInfoBean(stepBean));

                    stepsBeans.add(stepsBean2);

                }//for 结束

                stepsList.add(stepsBeans);

                //组装
                routesBean.setSteps(stepsList);
                routesBeans.add(routesBean);
            }//for 结束

            //组装
            resultBean.setRoutes(routesBeans);
            resultBeanX.setResult(resultBean);
            gtr.setResult(resultBeanX);
        }

        return gtr;
    }

    /**
     * Copies only latitude and longitude from a step station; a null station gives a bean with
     * nothing set.
     */
    private GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.StartLocationBean getStartLocationBeanFromStationBean(
            GetCustomRoutesByPositionResult.PlanBean.StepBean.StationBean stationBean) {
        GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.StartLocationBean startLocationBean =
                new GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.StartLocationBean();
        if (stationBean == null) {
            return startLocationBean;
        }
        startLocationBean.setLat(stationBean.getLat());
        startLocationBean.setLng(stationBean.getLng());
        return startLocationBean;
    }

    /**
     * Same copy as for the start location, applied to the alighting station.
     */
    private GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.EndLocationBean getEndLocationBeanFromStationBean(
            GetCustomRoutesByPositionResult.PlanBean.StepBean.StationBean stationBean) {
        GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.EndLocationBean endLocationBean =
                new GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.EndLocationBean();
        if (stationBean == null) {
            return endLocationBean;
        }
        endLocationBean.setLat(stationBean.getLat());
        endLocationBean.setLng(stationBean.getLng());
        return endLocationBean;
    }

    /**
     * Maps a step's type and stations into vehicle info. Type 1 becomes vehicle type 3 with detail
     * type 0; any other type becomes vehicle type 5 and leaves the detail type unset. The route
     * name and station names are copied only when non-empty, and a station's index is read only
     * when its name is, so an unnamed station counts as index 0.
     */
    private GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.VehicleInfoBean getVehicleInfoBean(
            GetCustomRoutesByPositionResult.PlanBean.StepBean stepBean) {
        GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.VehicleInfoBean vehicleInfoBean =
                new GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.VehicleInfoBean();
        GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.VehicleInfoBean.DetailBean detailBean =
                new GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.VehicleInfoBean.DetailBean();

        int type = stepBean.getType();
        if (type == 1) {//公交
            vehicleInfoBean.setType(3);
            detailBean.setType(0);
        } else {//步行

            vehicleInfoBean.setType(5);
        }

        if ( !StringUtils.isEmptyString(stepBean.getRName()) ) {
            detailBean.setName(stepBean.getRName());
        }

        int upStationIndex = 0;
        int downStationIndex = 0;

        if (stepBean.getUpStation() != null
                && !StringUtils.isEmptyString(stepBean.getUpStation().getName())) {
            detailBean.setOn_station(stepBean.getUpStation().getName());
            upStationIndex = stepBean.getUpStation().getIndex();
        }
        if (stepBean.getDownStation() != null
                && !StringUtils.isEmptyString(stepBean.getDownStation().getName())) {
            detailBean.setOff_station(stepBean.getDownStation().getName());
            downStationIndex = stepBean.getDownStation().getIndex();
        }

        if (!StringUtils.isEmptyString(detailBean.getOn_station())
                && !StringUtils.isEmptyString(detailBean.getOff_station())) {
            // Stop count includes both the boarding and the alighting stop, so boarding index 2
            // and alighting index 4 give 3. Unless both stops have a name, stop_num is left
            // unset.
            detailBean.setStop_num(downStationIndex - upStationIndex + 1);
        }

        vehicleInfoBean.setDetail(detailBean);


        return vehicleInfoBean;
    }


    /**
     * 处理返回的结果
     */
    public void processGetTransferResult(GetTransferResult tResult) {
        // Rows are appended to lstSolution, so a query must clear it first, as requestTransfer
        // does. State 0 with at least one route shows the list, and state 0 with none shows the
        // no-transfer text. Any other state shows the reply's info, or the generic data-error text
        // when info is empty. A null result shows the data-error text.
        if (tResult != null) { // 获取成功
            if (tResult.getState() == 0) {// 执行成功,显示结果
                // 显示结果
                if (tResult.getResult() != null
                        && tResult.getResult().getResult() != null
                        && tResult.getResult().getResult().getRoutes() != null
                        && tResult.getResult().getResult().getRoutes().size() != 0) {
                    mMultipleStatusView.showContent();
                    lstSolution.addAll(tResult.getResult().getResult().getRoutes());
                    mBusTransferSolutionAdapter.notifyDataSetChanged();
                } else {
                    // When the call succeeds but no routes come back, the fixed no-transfer text
                    // is shown.
                    mMultipleStatusView.showEmpty(ResUtils.getString(R.string.busquery_none_transfer));
                }
            } else {
                if (!StringUtils.isEmptyString(tResult.getInfo()))
                    mMultipleStatusView.showEmpty(tResult.getInfo());
                else mMultipleStatusView.showEmpty(ResUtils.getString(R.string.getdata_err));

            }
        } else {
            mMultipleStatusView.showEmpty(ResUtils.getString(R.string.getdata_err));
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The swap must come before the request, because the request reads mStartStation.
            case R.id.busquery_ll_change:
                exchangeStartEnd();
                requestTransfer();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than cancelled counts, including whatever the detail screen sets.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_CHANGE: {

                    // Same swap and query as the swap control.
                    exchangeStartEnd();
                    requestTransfer();

                }
                break;
            }
        }
    }

    @Override
    public void OnHttpResponse(String requestTag, String requestEvent, String response) {

        // Dispatches on requestEvent, not requestTag. Both error events show the no-network view
        // with the same refresh text; its retry runs requestTransfer again.
        switch (requestEvent) {
            case "UI_REQUEST_NET_ERROR":
                mMultipleStatusView.showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
                break;
            case "UI_REQUEST_ERROR":
                mMultipleStatusView.showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
                break;

            case "BUS_TRANSFER": {

                // The reply is reshaped before display, and the reshaped result is never null, so
                // the null branch of processGetTransferResult is not reached from here.
                GetTransferResult tResult = getTransferResultFromResponse(response);
                //处理返回的结果
                processGetTransferResult(tResult);
            }
            break;

        }
    }
}
