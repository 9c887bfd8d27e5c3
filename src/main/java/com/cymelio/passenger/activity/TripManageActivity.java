/*
 * Lists the passenger's orders of one type page by page and sends each tapped order to the right
 * screen. onResume clears the adapter and loads the first page, and the adapter's load-more
 * callback fetches further pages starting at the current item count. A tap on a rental order opens
 * the rental details and any other order opens the trip details, except status 6. For status 6 the
 * screen first fetches the charge result, then the order info, and finally posts both as sticky
 * EventBus events and opens PayActivity. mClicked and mGetOrderResultState carry that chain from
 * one reply to the next.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.TripRecyclerViewAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 行程管理：按类型（extra "type"，即 GetAllOrderInfo 的 roType，2 = 进行中/未支付）列出订单，分页加载。
 * 点一个订单：租车订单打开租车详情，待支付（6）的订单取计费结果与详情后打开支付页，其余打开行程详情。
 */
public class TripManageActivity extends BackableBaseActivity implements OnHttpResponseListener,
        RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Orders asked for per request; each page covers start through start + PAGE_SIZE - 1.
     */
    private static final int PAGE_SIZE = 10;

    EasyRecyclerView mRecyclerView;
    LinearLayout mLlNone;

    private HttpRequestTask mHttpRequestTask;
    private TripRecyclerViewAdapter mAdapter;
    private LoginInfo mLoginInfo;
    private int mRoType;
    /**
     * Order whose payment chain is running; read when the charge-result reply arrives to build the
     * order-info request.
     */
    private GetAllOrderListResult.Orders mClicked;
    /**
     * Charge result from the first step of the payment chain, posted once the order-info reply
     * comes back.
     */
    private GetOrderResultState mGetOrderResultState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_manage);
        ButterKnife.bind(this);
        setTitle(getString(R.string.trips_manage_title));
        // Order type sent as roType; 1 when the caller gives none.
        mRoType = getIntent().getIntExtra("type", 1);
        if (getIntent().getExtras() != null) {
            mLoginInfo = (LoginInfo) getIntent().getExtras().getSerializable("loginfo");
        }
        if (mLoginInfo == null) {
            mLoginInfo = (LoginInfo) new SharedPreferencesUtil(this, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class);
        }
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mAdapter = new TripRecyclerViewAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows a progress view in the list until the first data arrives.
        mRecyclerView.setAdapterWithProgress(mAdapter);
        // The load-more footer calls onLoadMore when reached, and the no-more footer is shown once
        // loading stops.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore_order);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside the loaded items, such as header or footer rows.
                if (position < 0 || position >= mAdapter.getCount()) {
                    return;
                }
                openOrder(mAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都从第一页重新读取，支付、取消后的状态随之更新
        mAdapter.clear();
        // Starts again at index 0, matching the adapter that was just cleared.
        requestPage(0);
    }

    private void requestPage(int start) {
        // Without a login no request is made and the empty-state view is shown.
        if (mLoginInfo == null) {
            UiUtils.setVisible(mLlNone);
            return;
        }
        GetOrderList getOrderList = new GetOrderList();
        getOrderList.setPhone(mLoginInfo.getPhone());
        getOrderList.setToken(mLoginInfo.getToken());
        getOrderList.setSig("");
        getOrderList.setRoType(mRoType);
        getOrderList.setsTime("");
        getOrderList.seteTime("");
        getOrderList.setsNum(start);
        // For example start 10 asks for indexes 10 to 19.
        getOrderList.seteNum(start + PAGE_SIZE - 1);
        getOrderList.setTime(Utils.getUTCTimeStr());
        getOrderList.setSpeed("");
        getOrderList.setDirection(1);
        getOrderList.setAddress("");
        mHttpRequestTask.requestGetAllOrderInfo(getOrderList);
    }

    @Override
    public void onLoadMore() {
        // The next page starts at the number of items already loaded: after 20 orders it asks for
        // 20 to 29.
        requestPage(mAdapter.getCount());
    }

    private void openOrder(GetAllOrderListResult.Orders order) {
        mClicked = order;
        // Business types 10 and 12 are rental orders and always go to the rental detail screen,
        // whatever their status.
        if (order.getBisType() == 10 || order.getBisType() == 12) {
            Intent intent = new Intent(this, TripRentDetailActivity.class);
            intent.putExtra("oId", order.getOId());
            intent.putExtra("bistype", order.getBisType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginfo", mLoginInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (order.getStatus() == 6) {
            // 支付页需要计费结果与订单详情（粘性事件），先取计费结果
            showProgressDialog(getString(R.string.loading));
            GetOrderResult getOrderResult = new GetOrderResult();
            getOrderResult.setPhone(mLoginInfo.getPhone());
            getOrderResult.setToken(mLoginInfo.getToken());
            getOrderResult.setSig("");
            getOrderResult.setoId(order.getOId());
            getOrderResult.setBistype(order.getBisType());
            getOrderResult.setTime(Utils.getUTCTimeStr());
            getOrderResult.setSpeed("");
            getOrderResult.setDirection(1);
            getOrderResult.setAddress("");
            mHttpRequestTask.requestGetOrderResult(getOrderResult);
        } else {
            Intent intent = new Intent(this, TripDetailActivity.class);
            intent.putExtra("oId", order.getOId());
            intent.putExtra("bistype", order.getBisType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginfo", mLoginInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            // Any network failure, from a page load or the payment chain, pauses load-more and
            // shows the network error.
            mAdapter.pauseMore();
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetALLORDERINFO:
                GetAllOrderListResult list = JsonUtil.fromJson(result, GetAllOrderListResult.class);
                if (list == null || list.getErrNo() != 0) {
                    // Error 241 gets the token-error message; every other failure gets the generic
                    // list error.
                    if (list != null && list.getErrNo() == 241) {
                        UiUtils.show(this, getString(R.string.token_err));
                    } else {
                        UiUtils.show(this, getString(R.string.ordertip1));
                    }
                    mAdapter.pauseMore();
                    return;
                }
                if (list.getOrders() != null) {
                    // Pages are appended, so the list grows until onResume clears it.
                    mAdapter.addAll(list.getOrders());
                }
                // The empty view appears only when nothing at all has been loaded, not when a
                // later page comes back empty.
                if (mAdapter.getCount() == 0) {
                    UiUtils.setVisible(mLlNone);
                } else {
                    UiUtils.setGone(mLlNone);
                }
                break;
            case UI_REQUEST_GetOrderResult:
                GetOrderResultState state = JsonUtil.fromJson(result, GetOrderResultState.class);
                // Without a usable charge result or a remembered order the chain stops here and
                // PayActivity is not opened.
                if (state == null || state.getErrNo() != 0 || mClicked == null) {
                    UiUtils.show(this, getString(R.string.ordertip2));
                    return;
                }
                mGetOrderResultState = state;
                // Second step of the payment chain: with the charge result stored, the order
                // details are fetched for the same order.
                GetOrderInfo getOrderInfo = new GetOrderInfo();
                getOrderInfo.setUserType(1);
                getOrderInfo.setUserID(mLoginInfo.getPhone());
                getOrderInfo.setToken(mLoginInfo.getToken());
                getOrderInfo.setSig("");
                getOrderInfo.setoId(mClicked.getOId());
                getOrderInfo.setBistype(mClicked.getBisType());
                getOrderInfo.setTime(Utils.getUTCTimeStr());
                getOrderInfo.setSpeed("");
                getOrderInfo.setDirection(1);
                getOrderInfo.setAddress("");
                showProgressDialog(getString(R.string.loading));
                mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
                break;
            case UI_REQUEST_GetORDERINFO:
                GetOrderInfoResult info = JsonUtil.fromJson(result, GetOrderInfoResult.class);
                if (info == null || info.getErrNo() != 0 || info.getOrderInfo() == null || info.getOrderInfo().isEmpty()) {
                    UiUtils.show(this, getString(R.string.ordertip2));
                    return;
                }
                // The order info, the charge result and, when present, its charge details are
                // posted as sticky events before PayActivity starts, so they are already waiting
                // when it subscribes.
                EventBus.getDefault().postSticky(info);
                EventBus.getDefault().postSticky(mGetOrderResultState);
                if (mGetOrderResultState.getChargeDetis() != null) {
                    EventBus.getDefault().postSticky(mGetOrderResultState.getChargeDetis());
                }
                Intent intent = new Intent(this, PayActivity.class);
                // The business type comes from the detail reply rather than from the tapped list
                // item.
                intent.putExtra("bistype", info.getOrderInfo().get(0).getBisType());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
