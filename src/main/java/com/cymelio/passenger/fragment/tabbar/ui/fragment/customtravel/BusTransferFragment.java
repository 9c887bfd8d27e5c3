/*
 * Shows bus transfer routes between a start point and an end point that arrive as extras on the
 * host activity's intent. init turns the "start" and "end" extras into Station objects, and
 * processFavorite reads the saved-transfer state for that pair from the database. requestTransfer
 * clears the shared lstSolution list, builds a GetTransfer request and sends it through
 * mHttpRequestTask. OnHttpResponse then refills that same list, which the adapter displays. The
 * swap button, retry, pull-to-refresh and a non-cancelled return from the detail screen all run
 * requestTransfer again, and the favorite button adds or deletes a history record.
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

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.BaseFragment;
import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransfer;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busquery.ui.activity.BusTransferSolutionDetailActivity;
import com.mitavia.busquery.ui.adapter.BusTransferSolutionHolder;
import com.mitavia.busquery.util.GPSUtil;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host builds this fragment through the constructor with arguments; the platform re-creates
 * it through the no-argument one. The lint check against the former is silenced.
 */
@SuppressLint("ValidFragment")
public class BusTransferFragment extends BaseFragment implements OnHttpResponseListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * 共用布局
     */
    private MultipleStatusView mMultipleStatusView;
    /**
     * Created in both the argument constructor and onAttach. init registers this fragment as its
     * listener, so every response comes back through OnHttpResponse.
     */
    public HttpRequestTask mHttpRequestTask;
    //数据库操作
    private DBHelper mDBHelper;
    private Context context;
    private Intent intent;

    /**
     * Request code for the route detail screen. onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_CHANGE = 1;

    private LinearLayout mLlChange;
    private TextView mTvStart;
    private TextView mTvEnd;
    private RecyclerView mRlSolution;
    private LinearLayout mLlFavorite;
    private ImageView mIvFavorite;
    private TextView mTvFavorite;

    //Adapter
    private DefaultAdapter mBusTransferSolutionAdapter;

    /**
     * 列表
     */
    private List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> lstSolution;
    private LoginInfo mLoginInfo;

    /**
     * Mirrors whether the database holds a data-type-1 transfer for the current start/end pair.
     * processFavorite sets it, and the favorite click flips it.
     */
    private boolean isFollow;
    /**
     * Built in init and reassigned by exchangeStartEnd. requestTransfer, processFavorite and the
     * detail intent all read the current pair.
     */
    private Station mStartStation;
    private Station mEndStation;
    /**
     * Current position from the "location" extra, which may be absent. It is read only in init, to
     * fill coordinates for a station named as the user's own position.
     */
    private PositionEntity mLocationEntity;

    public BusTransferFragment(Context context, LoginInfo loginInfo, Intent intent) {
        super(context);
        this.context = context;
        this.intent = intent;
        this.mLoginInfo = loginInfo;
        mHttpRequestTask = new HttpRequestTask(context);
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context and the intent from the host.
     */
    public BusTransferFragment() {
        // BaseFragment gets no context here. The context and intent fields stay unset until
        // onAttach fills them.
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Takes the intent from the host activity, replacing any intent passed to the other
        // constructor. init later reads its "start", "end" and "location" extras.
        this.intent = getActivity().getIntent();
        mHttpRequestTask = new HttpRequestTask(context);
    }

    /**
     * Inflates the layout and runs init on it before returning, so the views, adapter, stations
     * and listener registration are ready once the view exists.
     */
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_bus_transfer, container, false);
        init(view);
        return view;
    }

    @Override
    protected Object requestData() {
        // Starts the transfer query. Routes arrive later in OnHttpResponse, so the empty string
        // returned here carries no data.
        requestTransfer();
        return "";
    }

    /**
     * 初始化
     */
    private void init(View view) {
        // Views must be looked up before listeners are set and the adapter is attached to the
        // RecyclerView.
        findViewById(view);
        setOnClickListener();
        mDBHelper = DBHelper.getInstance(context);
        // The adapter wraps this exact list instance. Later code clears and refills it rather than
        // replacing it, so the adapter keeps seeing the current data.
        lstSolution = new ArrayList<>();
        initAdapter();

        // 开始
        PositionEntity positionEntity = (PositionEntity) intent.getSerializableExtra("start");
        // The station name comes from the extra's address, and its coordinates come from the
        // latitue and longitude fields.
        mStartStation = new Station();
        mStartStation.setName(positionEntity.getAddress());
        mStartStation.setLat(positionEntity.latitue);
        mStartStation.setLng(positionEntity.longitude);

        // 终点
        positionEntity = (PositionEntity) intent.getSerializableExtra("end");
        mEndStation = new Station();
        mEndStation.setName(positionEntity.getAddress());
        mEndStation.setLat(positionEntity.latitue);
        mEndStation.setLng(positionEntity.longitude);

        //我的位置
        mLocationEntity = (PositionEntity) intent.getSerializableExtra("location");

        if (mStartStation != null) {
            // When a location extra exists and the station name equals the "my position" string,
            // the current location's coordinates replace the station's. For example, a start named
            // that string with location 31.2, 121.4 ends up with those coordinates.
            if (mLocationEntity != null && StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                mStartStation.setLat(mLocationEntity.latitue);
                mStartStation.setLng(mLocationEntity.longitude);
            }
            mTvStart.setText(mStartStation.getName());
        }
        if (mEndStation != null) {
            if (mLocationEntity != null && StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                mEndStation.setLat(mLocationEntity.latitue);
                mEndStation.setLng(mLocationEntity.longitude);
            }
            mTvEnd.setText(mEndStation.getName());
        }

        // Runs after both stations exist and mDBHelper is set, because the favorite lookup needs
        // the pair.
        processFavorite();
        mHttpRequestTask.setOnHttpResponseListener(this);
    }


    /**
     * ui定义
     *
     * @param view
     */
    private void findViewById(View view) {
        // Every widget is looked up inside the included detail layout, not the fragment's root
        // view.
        View includeVIew = view.findViewById(R.id.include_bustransfer_detail);
        mMultipleStatusView = includeVIew.findViewById(R.id.ms_view);
        mTvStart = includeVIew.findViewById(R.id.busquery_tv_start);
        mTvEnd = includeVIew.findViewById(R.id.busquery_tv_end);
        mLlChange = includeVIew.findViewById(R.id.busquery_ll_change);
        mRlSolution = includeVIew.findViewById(R.id.busquery_rl_solution);
        mLlFavorite = includeVIew.findViewById(R.id.busquery_ll_favorite);
        mIvFavorite = includeVIew.findViewById(R.id.busquery_iv_favorite);
        mTvFavorite = includeVIew.findViewById(R.id.busquery_tv_favorite);
    }

    /**
     * 设置监听器
     */
    private void setOnClickListener() {
        //通用ui点击重试
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the status view simply reruns the whole query for the current pair.
                requestTransfer();
            }
        });

        mLlChange.setOnClickListener(this);
        mLlFavorite.setOnClickListener(this);
    }

    private void processFavorite() {
        // The 1 passed here matches the data type 1 that the favorite click writes on insert. When
        // the pair is followed, the button shows the "none" icon and the cancel text, so it offers
        // removal.
        isFollow = mDBHelper.isExitTransfer(1, mStartStation, mEndStation);
        if (isFollow) {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_favnone);
            mTvFavorite.setText(getString(R.string.busquery_cancel));
        } else {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
            mTvFavorite.setText(getString(R.string.busquery_favorite));
        }
    }

    /**
     * 初始化详情adapter
     */
    private void initAdapter() {
        // Each body holder gets an item click listener that opens the detail activity. That screen
        // receives the tapped route as "item" plus both current stations.
        mBusTransferSolutionAdapter = new DefaultAdapter<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>(context, lstSolution, R.layout.busquery_item_transfersolution, new DefaultAdapterViewLisenter() {
            @Override
            public CustomHolder getBodyHolder(Context context, List mDatas, int viewType) {
                BusTransferSolutionHolder holder = new BusTransferSolutionHolder(context, mDatas, viewType);
                holder.setOnTOnToolsItemClickListener(new OnToolsItemClickListener<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>() {
                    @Override
                    public void onItemClick(int position, GetTransferResult.ResultBeanX.ResultBean.RoutesBean item) {
                        Intent intent = new Intent(context, BusTransferSolutionDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", item);
                        intent.putExtras(bundle);
                        intent.putExtra("start", mStartStation);
                        intent.putExtra("end", mEndStation);
                        // Started from the fragment, so the result is delivered to this fragment's
                        // onActivityResult with REQUEST_CODE_CHANGE.
                        startActivityForResult(intent, REQUEST_CODE_CHANGE);
                    }
                });
                return holder;
            }
        });
        // Adds 5 dp, converted to pixels for the screen density, below every route card.
        mRlSolution.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dp2px(context, 5);
            }
        });
        mRlSolution.setAdapter(mBusTransferSolutionAdapter);
        mRlSolution.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 交换起止点
     */
    private void exchangeStartEnd() {
        // When only one side is set, a copy of it moves to the other side and the original side
        // becomes null. When neither is set, nothing moves and both labels are cleared.
        Station stationTemp = new Station();
        if (mStartStation == null && mEndStation != null) {
            stationTemp.setLat(mEndStation.getLat());
            stationTemp.setName(mEndStation.getName());
            stationTemp.setLng(mEndStation.getLng());
            stationTemp.setType(mEndStation.getType());
            mStartStation = stationTemp;
            mEndStation = null;
        } else if (mStartStation != null && mEndStation == null) {
            stationTemp.setLat(mStartStation.getLat());
            stationTemp.setName(mStartStation.getName());
            stationTemp.setLng(mStartStation.getLng());
            stationTemp.setType(mStartStation.getType());
            mEndStation = stationTemp;
            mStartStation = null;
        } else if (mStartStation != null) {
            stationTemp.setLat(mEndStation.getLat());
            stationTemp.setName(mEndStation.getName());
            stationTemp.setLng(mEndStation.getLng());
            stationTemp.setType(mEndStation.getType());

            mEndStation.setLat(mStartStation.getLat());
            mEndStation.setName(mStartStation.getName());
            mEndStation.setLng(mStartStation.getLng());
            mEndStation.setType(mStartStation.getType());

            mStartStation = stationTemp;
        }
        // Labels are refreshed after any case, and a null side shows empty text.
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
     * 公交换乘
     */
    private void requestTransfer() {
        // Old routes are dropped before each request so the response's addAll does not append to
        // the previous results. The adapter is notified of the cleared list right away.
        lstSolution.clear();
        mBusTransferSolutionAdapter.notifyDataSetChanged();
        GetTransfer getTransfer = new GetTransfer();
        // A type-1 station sends its name along with its coordinates. Any other type sends an
        // empty name, so only its coordinates are used.
        if (mStartStation.getType() == 1) {
            getTransfer.setSname(mStartStation.getName());
            getTransfer.setSlat(mStartStation.getLat());
            getTransfer.setSlng(mStartStation.getLng());
        } else {
            getTransfer.setSname("");
            getTransfer.setSlat(mStartStation.getLat());
            getTransfer.setSlng(mStartStation.getLng());
        }
        if (mEndStation.getType() == 1) {
            getTransfer.setEname(mEndStation.getName());
            getTransfer.setElat(mEndStation.getLat());
            getTransfer.setElng(mEndStation.getLng());
        } else {
            getTransfer.setEname("");
            getTransfer.setElat(mEndStation.getLat());
            getTransfer.setElng(mEndStation.getLng());
        }
        // The coordinates just set are passed through GPSUtil.gcj02_To_Gps84. Index 0 of the
        // returned pair is written back as latitude and index 1 as longitude, for both ends.
        double[] gsp84Start = GPSUtil.gcj02_To_Gps84(getTransfer.getSlat(), getTransfer.getSlng());
        getTransfer.setSlat(gsp84Start[0]);
        getTransfer.setSlng(gsp84Start[1]);

        double[] gsp84End = GPSUtil.gcj02_To_Gps84(getTransfer.getElat(), getTransfer.getElng());
        getTransfer.setElat(gsp84End[0]);
        getTransfer.setElng(gsp84End[1]);

        // Sent on the shared task. The reply is handled in OnHttpResponse, which fills the list
        // cleared above.
        BusHttpRequestTask.requestTransfer(mHttpRequestTask, getTransfer);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.busquery_ll_change:
                exchangeStartEnd();
                // Favorite state is read again for the swapped pair before the new query is sent.
                processFavorite();
                requestTransfer();
                break;
            case R.id.busquery_ll_favorite:
                // Toggles the favorite. Removal deletes the pair with type 1, and adding inserts a
                // BusHistory with data type 1, type 2, the current UTC time string and the bus URL
                // and city constants. The icon, text and isFollow are updated directly, without
                // reading the database again.
                if (isFollow) {
                    mDBHelper.deleteTransFer(mStartStation, mEndStation, 1);
                    mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
                    mTvFavorite.setText(getString(R.string.busquery_favorite));
                    isFollow = false;
                    ToastUtils.toast(R.string.busquery_cancel_attention);
                } else {
                    BusHistory busHistory = new BusHistory();
                    busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                    busHistory.setDataType(1);
                    busHistory.setStartStation(mStartStation);
                    busHistory.setEndStation(mEndStation);
                    busHistory.setType(2);
                    busHistory.setUrl(BusCommonParams.BUS_URL);
                    busHistory.setCity(BusCommonParams.BUS_CITY);
                    mDBHelper.insertHistory(busHistory);
                    mIvFavorite.setImageResource(R.drawable.busquery_ico_favnone);
                    mTvFavorite.setText(getString(R.string.busquery_cancel));
                    isFollow = true;
                    ToastUtils.toast(R.string.busquery_cancel_attention_success);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_CANCELED leaves the query unchanged. Any
        // other result from the detail screen swaps start and end and queries again.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHANGE:
                exchangeStartEnd();
                processFavorite();
                requestTransfer();
                break;
        }
    }

    @Override
    public void OnHttpResponse(String requestUrl, String url, String response) {
        // Dispatches on the url tag. Network errors and request errors both show the no-network
        // view with the refresh text, and tags not listed here are ignored.
        switch (url) {
            case "UI_REQUEST_NET_ERROR":
                mMultipleStatusView.showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
                return;
            case "UI_REQUEST_ERROR":
                mMultipleStatusView.showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
                return;
            case "BUS_TRANSFER":
                GetTransferResult getTransferResult = JsonUtil.fromJson(response, GetTransferResult.class);
                // State 0 takes the success path. Routes sit at result.result.routes, and a null
                // at any level or an empty list counts as no routes.
                if (getTransferResult != null && getTransferResult.getState() == 0) {
                    if (getTransferResult.getResult() == null || getTransferResult.getResult().getResult() == null || getTransferResult.getResult().getResult().getRoutes() == null || getTransferResult.getResult().getResult().getRoutes().size() == 0) {
                        // With no routes, the empty view is shown whether or not the server sent
                        // info text.
                        mMultipleStatusView.showEmpty(ResUtils.getString(R.string.busquery_none_transfer));
                        return;
                    }
                    // Routes are shown only when the origin and destination city names are equal.
                    // Otherwise the no-transfer empty view is shown and the list stays cleared.
                    if (getTransferResult.getResult().getResult().getOrigin().getCity_name().equals(getTransferResult.getResult().getResult().getDestination().getCity_name())) {
                        mMultipleStatusView.showContent();
                        // Appends into the list that requestTransfer emptied, so only this
                        // response's routes are displayed.
                        lstSolution.addAll(getTransferResult.getResult().getResult().getRoutes());
                        mBusTransferSolutionAdapter.notifyDataSetChanged();
                    } else {
                        mMultipleStatusView.showEmpty(ResUtils.getString(R.string.busquery_none_transfer));
                    }
                } else {
                    // On a failure state, or a response that parses to null, the server's info
                    // text is shown when it is non-empty, otherwise a generic data-error string.
                    if (getTransferResult != null && !StringUtils.isEmptyString(getTransferResult.getInfo())) {
                        mMultipleStatusView.showEmpty(getTransferResult.getInfo());
                    } else {
                        mMultipleStatusView.showEmpty(ResUtils.getString(R.string.getdata_err));
                    }
                }
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same query for the current pair.
        requestTransfer();
    }
}
