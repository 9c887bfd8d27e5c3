/*
 * Plans bus trips between a start and an end Station and lists the solutions the server returns.
 * onCreate wires the views inside the included layout, reads "start" and "end", builds the adapter
 * over mSolutions and then runs showStations and requestTransfer; each swap of the two ends runs
 * that same pair again. showStations also reads from the DB whether this direction is a favourite,
 * which decides what the favourite button shows and does. Tapping a solution opens its detail for
 * a result, and a RESULT_OK from there is handled as a swap.
 */
package com.mitavia.busquery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransfer;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busquery.ui.adapter.BusTransferSolutionHolder;
import com.mitavia.busquery.util.GPSUtil;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘方案（"start"、"end" 为 GCJ-02 的站点或地点）：起终点、互换、收藏（按方向）、方案列表；
 * 点一个方案看详情，详情选“返程”回来时互换起终点重查。
 */
public class BusTransferActivity extends BackableBaseActivity implements OnHttpResponseListener, View.OnClickListener {

    /**
     * Request code for the solution detail screen; an OK result with it means the return-trip
     * button was pressed there.
     */
    public static final int REQUEST_CODE_CHANGE = 1;

    private HttpRequestTask mHttpRequestTask;
    private DBHelper mDBHelper;
    private MultipleStatusView mMultipleStatusView;
    private TextView mTvStart;
    private TextView mTvEnd;
    private ImageView mIvFavorite;
    private TextView mTvFavorite;
    private DefaultAdapter mAdapter;
    /**
     * Backing list given to the adapter. It changes only when requestTransfer clears it and when
     * OnHttpResponse fills it, and each change is followed by notifyDataSetChanged.
     */
    private final List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> mSolutions = new ArrayList<>();
    private Station mStartStation;
    private Station mEndStation;
    /**
     * Whether the current start→end direction is saved as a favourite. showStations refreshes it,
     * and onClick uses it to choose between delete and insert.
     */
    private boolean isFollow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_transfer);
        setTitle(getString(R.string.busquery_transfer));
        View include = findViewById(R.id.include_bustransfer_detail);
        mMultipleStatusView = include.findViewById(R.id.ms_view);
        mTvStart = include.findViewById(R.id.busquery_tv_start);
        mTvEnd = include.findViewById(R.id.busquery_tv_end);
        mIvFavorite = include.findViewById(R.id.busquery_iv_favorite);
        mTvFavorite = include.findViewById(R.id.busquery_tv_favorite);
        include.findViewById(R.id.busquery_ll_change).setOnClickListener(this);
        include.findViewById(R.id.busquery_ll_favorite).setOnClickListener(this);
        // The retry button of the status view repeats the request with the current start and end.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTransfer();
            }
        });
        mStartStation = (Station) getIntent().getSerializableExtra("start");
        mEndStation = (Station) getIntent().getSerializableExtra("end");
        mDBHelper = DBHelper.getInstance(this);
        mHttpRequestTask = new HttpRequestTask(this);
        mHttpRequestTask.setOnHttpResponseListener(this);

        RecyclerView list = include.findViewById(R.id.busquery_rl_solution);
        mAdapter = new DefaultAdapter<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>(this, mSolutions, R.layout.busquery_item_transfersolution, new DefaultAdapterViewLisenter() {
            @Override
            public CustomHolder getBodyHolder(Context context, List mDatas, int viewType) {
                BusTransferSolutionHolder holder = new BusTransferSolutionHolder(context, mDatas, viewType);
                holder.setOnTOnToolsItemClickListener(new OnToolsItemClickListener<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>() {
                    @Override
                    public void onItemClick(int position, GetTransferResult.ResultBeanX.ResultBean.RoutesBean item) {
                        Intent intent = new Intent(BusTransferActivity.this, BusTransferSolutionDetailActivity.class);
                        // The detail screen gets the tapped solution plus the current ends so it
                        // can show the station names. It is started for a result, so a return-trip
                        // choice comes back through onActivityResult.
                        intent.putExtra("item", item);
                        intent.putExtra("start", mStartStation);
                        intent.putExtra("end", mEndStation);
                        startActivityForResult(intent, REQUEST_CODE_CHANGE);
                    }
                });
                return holder;
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        showStations();
        requestTransfer();
    }

    private void showStations() {
        mTvStart.setText(mStartStation.getName());
        mTvEnd.setText(mEndStation.getName());
        // The lookup is by direction, so after a swap the reversed pair may have a different
        // favourite state; that is why every swap calls this again.
        isFollow = mDBHelper.isExitTransfer(DBHelper.DATA_TRANSFER, mStartStation, mEndStation);
        mIvFavorite.setImageResource(isFollow ? R.drawable.busquery_ico_favnone : R.drawable.busquery_ico_fav);
        mTvFavorite.setText(getString(isFollow ? R.string.busquery_cancel : R.string.busquery_favorite));
    }

    /**
     * 公交站点（type 1）连名称一起查，地点只给坐标；坐标转成 WGS-84 发出
     */
    private void requestTransfer() {
        // Old solutions are cleared before the new request, so a swapped or retried query never
        // shows the previous answer.
        mSolutions.clear();
        mAdapter.notifyDataSetChanged();
        GetTransfer getTransfer = new GetTransfer();
        // Only an end of type 1 (a bus station) sends its name; any other end sends an empty name
        // and is given by coordinates alone.
        getTransfer.setSname(mStartStation.getType() == 1 ? mStartStation.getName() : "");
        getTransfer.setEname(mEndStation.getType() == 1 ? mEndStation.getName() : "");
        // Both ends hold GCJ-02 coordinates; each converted array carries latitude at index 0 and
        // longitude at index 1.
        double[] start = GPSUtil.gcj02_To_Gps84(mStartStation.getLat(), mStartStation.getLng());
        getTransfer.setSlat(start[0]);
        getTransfer.setSlng(start[1]);
        double[] end = GPSUtil.gcj02_To_Gps84(mEndStation.getLat(), mEndStation.getLng());
        getTransfer.setElat(end[0]);
        getTransfer.setElng(end[1]);
        showProgressDialog(getString(R.string.loading));
        BusHttpRequestTask.requestTransfer(mHttpRequestTask, getTransfer);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.busquery_ll_change) {
            // Swapping the two fields and then calling showStations and requestTransfer reverses
            // the trip, refreshes the favourite state for the new direction and loads new
            // solutions.
            Station temp = mStartStation;
            mStartStation = mEndStation;
            mEndStation = temp;
            showStations();
            requestTransfer();
        } else if (v.getId() == R.id.busquery_ll_favorite) {
            // A favourite is removed by its exact start and end. Otherwise a transfer favourite is
            // stored with both ends, the bus URL, the city and a UTC time string.
            if (isFollow) {
                mDBHelper.deleteTransFer(mStartStation, mEndStation, DBHelper.DATA_TRANSFER);
                ToastUtils.toast(R.string.busquery_cancel_attention);
            } else {
                BusHistory history = new BusHistory();
                history.setCreateTime(DateUtils.getUTCTimeStr());
                history.setDataType(DBHelper.DATA_TRANSFER);
                history.setType(DBHelper.TYPE_FAVORITE);
                history.setStartStation(mStartStation);
                history.setEndStation(mEndStation);
                history.setUrl(BusCommonParams.BUS_URL);
                history.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(history);
                ToastUtils.toast(R.string.busquery_cancel_attention_success);
            }
            // Reading the state back from the DB, rather than flipping isFollow, keeps the button
            // in line with what was actually stored.
            showStations();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHANGE && resultCode == RESULT_OK) {
            // Reuses the swap branch of onClick, which checks only the view id, so passing the
            // swap view from the layout acts like a tap on it.
            onClick(findViewById(R.id.busquery_ll_change));
        }
    }

    @Override
    public void OnHttpResponse(String requestUrl, String url, String response) {
        dismissProgressDialog();
        switch (url) {
            case "UI_REQUEST_NET_ERROR":
            case "UI_REQUEST_ERROR":
                // Network or request errors show the no-network state, whose retry button calls
                // requestTransfer again.
                mMultipleStatusView.showNoNetwork(getString(R.string.net_err_refresh));
                break;
            case "BUS_TRANSFER":
                GetTransferResult result = JsonUtil.fromJson(response, GetTransferResult.class);
                // Any state other than 0 is a failure. The server's info text is shown when
                // present, otherwise a generic error string.
                if (result == null || result.getState() != 0) {
                    mMultipleStatusView.showEmpty(result != null && !StringUtils.isEmptyString(result.getInfo())
                            ? result.getInfo() : getString(R.string.getdata_err));
                    return;
                }
                // Any level of the nested result can be missing; a null at any level or an empty
                // route list shows the "no transfer" message.
                if (result.getResult() == null || result.getResult().getResult() == null
                        || result.getResult().getResult().getRoutes() == null || result.getResult().getResult().getRoutes().isEmpty()) {
                    mMultipleStatusView.showEmpty(getString(R.string.busquery_none_transfer));
                    return;
                }
                mMultipleStatusView.showContent();
                mSolutions.addAll(result.getResult().getResult().getRoutes());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
