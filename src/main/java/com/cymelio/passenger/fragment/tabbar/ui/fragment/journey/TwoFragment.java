/*
 * Shows the signed-in passenger's journey list in a pull-to-refresh, load-more list and routes a
 * tapped row to the screen that fits its business type and status. List pages are fetched as
 * windows of start and end numbers: refresh resets the window, load more advances it, and every
 * server reply arrives through the single OnHttpResponse callback, which switches on the request
 * code. Opening some rows takes two requests. The click stores oId, bistype, payDeposit and the
 * row in fields, then sends a status or charge request. That reply calls getOrderInfo, and the
 * detail reply posts sticky EventBus events before starting a pay or detail screen. The click
 * handler, the request builders and the response switch share those fields and depend on that
 * order of calls.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.journey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ApprovalDetailActivity;
import com.cymelio.passenger.activity.CommCustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.CommonWebViewActivity;
import com.cymelio.passenger.activity.CustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.activity.ItineraryDetailsActivity;
import com.cymelio.passenger.activity.PayActivity;
import com.cymelio.passenger.activity.PayDepositActivity;
import com.cymelio.passenger.activity.ShareCarDrMapActivity;
import com.cymelio.passenger.activity.ShareCarPassMapActivity;
import com.cymelio.passenger.activity.TripDetailActivity;
import com.cymelio.passenger.activity.TripRentDetailActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.activity.main.MainCallActivity;
import com.cymelio.passenger.adapter.TripRecyclerViewAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.BaseFragment;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.dropdownmenu.DropDownMenu;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能：行程
 */
@SuppressLint("ValidFragment")
public class TwoFragment extends BaseFragment implements OnHttpResponseListener,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the last generic order detail reply so it can be posted as a sticky event before a pay
     * screen opens.
     */
    private GetOrderInfoResult getOrderInfoResult;
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    /**
     * Business type of the row whose status request is in flight; set in the click handler and
     * read back when the status or charge reply arrives, to choose which detail request
     * getOrderInfo sends.
     */
    private int bistype;
    /**
     * Status-and-charge reply kept from the GetOrderResult or GetLeaseOrderResult step; the later
     * detail reply stops with a toast while this is null, and otherwise reposts it sticky along
     * with its charge details.
     */
    private GetOrderResultState getOrderResultState;
    /**
     * Same role as getOrderResultState for business type 32: set by the charge reply and required
     * to be non-null when the custom route detail reply arrives.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    /**
     * Order id paired with bistype for the two-step chain; it is not cleared, so a reply always
     * works on the row that was clicked last.
     */
    private String oId;
    /**
     * Runs the delayed list requests; onRefresh removes all of its pending callbacks, so a queued
     * load more is dropped when the user pulls to refresh.
     */
    private Handler handler = new Handler();
    /**
     * Set false after a request error so setData pauses the footer instead of adding rows; set
     * back to true by the next successful list reply.
     */
    private boolean hasNetWork = true;
    /**
     * Start and end numbers of the list window, sent as sNum and eNum; refresh, onResume and a new
     * view reset them to 0 and 5, onLoadMore advances them, and a failed load more moves them
     * back.
     */
    private int startPage = 0;
    private int endPage = 5;
    /**
     * Tells setData which of REFRESH, LOADMORE or REFRESHONPAGE to apply to the next list reply;
     * it is set before the request goes out.
     */
    private int requestType = 0;
    /**
     * One task serves every request of this fragment and reports all replies to OnHttpResponse; a
     * new task is created with each new view.
     */
    public HttpRequestTask mHttpRequestTask;
    /**
     * Request code for the call screen, compared in onActivityResult.
     */
    private final static int REQUEST_MAINCALL = 1;
    private TripRecyclerViewAdapter mTripRecyclerViewAdapter;
    /**
     * True until the first load more after a reset, so that first load more moves start by 6 and
     * later ones move it by 5.
     */
    private boolean isFirst = true;
    /**
     * Index of the last tapped row; the in-place refresh branch of setData replaces or removes the
     * row at this index and then sets it to -1.
     */
    private int refreshPosition = 0;
    /**
     * Passed unchanged as roType in every list request.
     */
    private int mRoType = 2;
    private String[] arr1;
    private String[] strings;
    private String[] stringsCurrent;
    private DropDownMenu mMenu;
    /**
     * Reused order object, filled from the tapped row and handed to the call screen both as an
     * EventBus event and as an intent extra.
     */
    private Order mCurrentOrder;
    /**
     * Deposit flag of the tapped row; the lease detail reply uses this field, not the reply, to
     * choose between the deposit screen and the normal pay screen.
     */
    private int payDeposit;
    /**
     * Row last tapped; the custom route detail reply reads its id and type through this.result,
     * because the callback's own result parameter is the raw reply text.
     */
    private GetAllOrderListResult.Orders result;
    private List<GetAllOrderListResult.Orders> lstAll = new ArrayList<>();
    /**
     * Orders from the latest list reply that setData adds to the adapter; cleared before each
     * refresh or load more, and replaced by an empty list after a request error.
     */
    List<GetAllOrderListResult.Orders> lstLoadOrder = new ArrayList<>();
    private boolean isCurrent = false;
    /**
     * Non-null only while a loading dialog is open; showProgressDialog does nothing while it is
     * set.
     */
    private LoadingDialog mLoadingDialog;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Order id of the tapped driver-trip row; the trip reply uses it to pick that passenger's
     * order out of the trip, then clears it.
     */
    private String intentOid;
    public static final int REQUEST_LOGIN = 1;
    /**
     * Phone and token used by every request builder; onResume reloads it from preferences. When it
     * is null, some builders skip the request and others send it with the credentials unset.
     */
    private LoginInfo mLoginInfo;
    /**
     * Context used for resources, dialogs and intents; set by the two-argument constructor and
     * replaced in onAttach.
     */
    private Context context;
    /**
     * Empty-state layout that setData shows when the adapter holds no rows.
     */
    LinearLayout include_none;


    EasyRecyclerView mRecyclerView;
    //加载状态 刷新页面 加载更多
    public static final int REFRESH = 0, LOADMORE = 1, REFRESHONPAGE = 2;

    /**
     * Keeps the host context and the login passed in; the login is replaced from shared
     * preferences on each onResume.
     */
    public TwoFragment(Context context, LoginInfo mLoginInfo) {
        super(context);
        this.context = context;
        this.mLoginInfo = mLoginInfo;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public TwoFragment() {
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the context from the host, so it is available even when the no-argument constructor
        // left it unset.
        this.context = context;
    }

    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the paging state each time the view is built, so a recreated view starts again
        // from the first window.
        isFirst = true;
        startPage = 0;
        endPage = 5;
        refreshPosition = 0;
        // A fresh task is bound to this fragment as its listener; all replies, including those
        // started from the click handler, land in OnHttpResponse.
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mCurrentOrder = new Order();
        View view = inflater.inflate(R.layout.layout_fragment_page, container, false);
        mTripRecyclerViewAdapter = new TripRecyclerViewAdapter(context);
        mRecyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        include_none = (LinearLayout) view.findViewById(R.id.include_none);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The progress variant shows the library's progress view until the adapter receives data.
        mRecyclerView.setAdapterWithProgress(mTripRecyclerViewAdapter);
        mRecyclerView.setRefreshListener(this);
        // The more footer calls onLoadMore when it scrolls into view; the no-more footer appears
        // after stopMore and the error footer after pauseMore.
        mTripRecyclerViewAdapter.setMore(R.layout.view_more, this);
        mTripRecyclerViewAdapter.setNoMore(R.layout.view_nomore_order);
        mTripRecyclerViewAdapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error footer resumes loading, so onLoadMore runs again.
                mTripRecyclerViewAdapter.resumeMore();
            }
        });
        mTripRecyclerViewAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Reads the adapter's current rows so the index matches what is on screen; an
                // index of -1 or one past the end is ignored.
                lstAll = mTripRecyclerViewAdapter.getAllData();
                refreshPosition = position;
                if (position >= lstAll.size() || position == -1) {
                    return;
                }
                result = lstAll.get(position);
                payDeposit = result.getPaydeposit();
                //判断是否需要批量审批 0:不需要
                if (result.getIsApv() != 0) {
                    Intent intent = new Intent(getContext(), ApprovalDetailActivity.class);
                    intent.putExtra("type", "apply");
                    intent.putExtra("aId", result.getOId());
                    startActivity(intent);
                } else if (result.getBisType() == 32) { //跳转自定义路线行程
                    // Status below 100 goes through the charge check. getOrderResult sends the
                    // custom route charge request, its reply calls getOrderInfo, and the detail
                    // reply decides between paying and the detail screen. oId and bistype are
                    // stored first because those replies read them.
                    if (result.getStatus() < 100) {
                        showProgressDialog(context.getResources().getString(R.string.loading));
                        oId = result.getOId();
                        bistype = result.getBisType();
                        getOrderResult(result.getOId(), bistype);
                    } else {
                        Intent intent;
                        // Which detail screen opens depends on the build's Api.VERSION; the custom
                        // route detail reply repeats the same choice.
                        if (Api.VERSION == VersionType.LongzhouVersion) {
                            intent = new Intent(context, CustomRouteOrderDetailActivity.class);
                        } else if (Api.VERSION == VersionType.HiQiVersion){
                            intent = new Intent(context, ItineraryDetailsActivity.class);
                        } else {
                            intent = new Intent(context, CommCustomRouteOrderDetailActivity.class);
                        }

                        intent.putExtra("oId", result.getOId());
                        intent.putExtra("bistype", result.getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } else if (result.getBisType() == 15) { //跳转普通线路行程
                    // Status below 100 opens the web pay page, otherwise the history page; both
                    // URLs are relative paths carrying the order id, so OrderNo=ABC gives
                    // /Ticket/OrderPay?model=2&OrderNo=ABC.
                    if (result.getStatus() < 100) {
                        Intent intent = new Intent(context, CommonWebViewActivity.class);
                        intent.putExtra("title", context.getString(R.string.pay_title));
                        intent.putExtra("url",
                                String.format("/Ticket/OrderPay?model=2&OrderNo=%s", result.getOId()));
                        intent.putExtra("isOnlineSale", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, CommonWebViewActivity.class);
                        intent.putExtra("title", context.getString(R.string.tripdetail_title));
                        intent.putExtra("url",
                                String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", result.getOId()));
                        startActivity(intent);
                    }

                } else if (result.getBisType() == 4) {
                    //无TID时按OID拉取订单详情，否则按TID拉取行程详情
                    if (StringUtil.isEmptyString(result.getTid())) {
                        showProgressDialog(getString(R.string.loading));
                        //出租车拼车
                        mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(result.getOId()));

                    } else {
                        //判断当前状态
                        if (result.getStatus() == 101 || result.getStatus() == 102) {
                            switch (result.getStatus()) {
                                case 101:
                                    UiUtils.show(context, context.getResources().getString(R.string.order_overtime));
                                    break;
                                case 102:
                                    UiUtils.show(context, context.getResources().getString(R.string.order_cancel));
                                    break;
                            }
                            return;
                        }
                        showProgressDialog(getString(R.string.loading));
                        // Stored so the trip reply, which lists the passenger orders on the trip,
                        // can pick out the one for this row.
                        intentOid = result.getOId();
                        mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(result.getTid()));
                    }
                } else if (result.getBisType() == 18) {//城际拼车
                    showProgressDialog(getString(R.string.loading));
                    // The reply opens the intercity carpool map screen.
                    mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(result.getOId()));

                } else if (result.getBisType() == 10 || result.getBisType() == 12) {
                    // Lease rows in status 6 go through the lease status chain that ends on a pay
                    // screen; every other status opens the lease detail screen directly.
                    if (result.getStatus() == 6){
                        showProgressDialog(context.getResources().getString(R.string.loading));
                        oId = result.getOId();
                        bistype = result.getBisType();
                        getOrderResult(result.getOId(), bistype);
                    }else {
                        Intent intent = new Intent(context, TripRentDetailActivity.class);
                        intent.putExtra("oId", result.getOId());
                        intent.putExtra("bistype", result.getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } else {
                    //0:行程待确认且订单类型为代叫 跳转叫车界面并保留必要字段
                    if ((result.getStatus() == 0 && result.getOType() == 1) || (result.getStatus() >= 1 && result.getStatus() <= 5)) {
                        // An offline click stops here with a toast, before the shared order object
                        // is changed.
                        if (!Utils.isNetworkAvailable(context)) {
                            UiUtils.show(context, container.getResources().getString(R.string.net_err));
                            return;
                        }
                        //跳转叫车页面
                        mCurrentOrder.setOrderState(result.getStatus());
                        mCurrentOrder.setCreateTime(result.getOTime());

                        if (result.getIsApv() == 0) {
                            mCurrentOrder.setOid(result.getOId());
                            mCurrentOrder.setAId("");
                        } else {
                            mCurrentOrder.setOid("");
                            mCurrentOrder.setAId(result.getOId());
                        }

                        mCurrentOrder.setLat(0.0);
                        mCurrentOrder.setLng(0.0);
                        mCurrentOrder.setBisType(result.getBisType());
                        mCurrentOrder.setoType(result.getOType());
                        mCurrentOrder.setCarType(result.getCarType());
                        mCurrentOrder.setSlat(result.getLat());
                        mCurrentOrder.setSlng(result.getLng());
                        mCurrentOrder.setSrcadr(result.getSrcAdr());
                        mCurrentOrder.setDlat(result.getDLat());
                        mCurrentOrder.setDlng(result.getDLng());
                        mCurrentOrder.setTgtPhone(result.getPPhone());  //被代人手机号
                        mCurrentOrder.setDestadr(result.getDestAdr());
                        //判断需不需要支付
                        if (result.getPaydeposit() == 1) {
                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), bistype);
                        } else {
                            bistype = result.getBisType();
                            // The same order is posted on the EventBus and also put in the intent;
                            // the call screen is started for a result under REQUEST_MAINCALL.
                            EventBus.getDefault().post(mCurrentOrder);
                            Intent intent = new Intent(getContext(), MainCallActivity.class);
                            intent.putExtra("bistype", bistype);
                            intent.putExtra("title", Bistype.getBisTypeName(getContext(), bistype));
                            intent.putExtra("journey", true);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orders", mCurrentOrder);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_MAINCALL);
                        }
                    } else if (result.getStatus() == 6) {
                        oId = result.getOId();
                        bistype = result.getBisType();
                        getOrderResult(result.getOId(), bistype);
                    } else {
                        //待支付状态
                        if (result.getStatus() == 0 && result.getPaydeposit() == 1) {
                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), bistype);
                        } else {
                            Intent intent = new Intent(context, TripDetailActivity.class);
                            intent.putExtra("oId", result.getOId());
                            intent.putExtra("bistype", result.getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Builds the intercity carpool detail request for one order id; without a login, phone and
     * token are left unset but the request is still returned, and position, speed and signature
     * are sent as zero or empty.
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid) {
        PassGetCarpoolOrderInfo mPassGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
        if (mLoginInfo != null) {
            mPassGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            mPassGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
        }
        mPassGetCarpoolOrderInfo.setSig("");
        mPassGetCarpoolOrderInfo.setOid(oid);
        mPassGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        mPassGetCarpoolOrderInfo.setSpeed("");
        mPassGetCarpoolOrderInfo.setDirection(0);
        mPassGetCarpoolOrderInfo.setLat(0);
        mPassGetCarpoolOrderInfo.setLng(0);
        mPassGetCarpoolOrderInfo.setAddress("");
        return mPassGetCarpoolOrderInfo;
    }

    /**
     * Same shape as the carpool builder, but for the ride order detail request.
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oid) {
        PassGetRideOrderInfo mPassGetRideOrderInfo = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            mPassGetRideOrderInfo.setPhone(mLoginInfo.getPhone());
            mPassGetRideOrderInfo.setToken(mLoginInfo.getToken());
        }
        mPassGetRideOrderInfo.setSig("");
        mPassGetRideOrderInfo.setOid(oid);
        mPassGetRideOrderInfo.setTime(Utils.getUTCTimeStr());
        mPassGetRideOrderInfo.setSpeed("");
        mPassGetRideOrderInfo.setDirection(0);
        mPassGetRideOrderInfo.setLat(0);
        mPassGetRideOrderInfo.setLng(0);
        mPassGetRideOrderInfo.setAddress("");
        return mPassGetRideOrderInfo;
    }

    /**
     * First step of the pay chain: asks for the order's status or charges, with the endpoint
     * chosen from bistype. Nothing is sent when mLoginInfo is null. The reply continues through
     * getOrderInfo with the oId and bistype fields, not with these arguments.
     */
    private void getOrderResult(String orderId, int bistype) {
        if (mLoginInfo != null) {
            GetOrderResult mGetOrderResult = new GetOrderResult();
            mGetOrderResult.setPhone(mLoginInfo.getPhone());
            mGetOrderResult.setToken(mLoginInfo.getToken());
            mGetOrderResult.setSig("");
            mGetOrderResult.setoId(orderId);
            mGetOrderResult.setBistype(bistype);
            mGetOrderResult.setTime(Utils.getUTCTimeStr());
            mGetOrderResult.setSpeed("");
            mGetOrderResult.setDirection(1);//1:乘客 2:车主
            mGetOrderResult.setLat(0);
            mGetOrderResult.setLng(0);
            mGetOrderResult.setAddress("");
            // Types 10 and 12 use the lease status request and 32 uses the custom route charge
            // request; every other type uses the generic status request.
            if (bistype == 12 || bistype == 10) {
                mHttpRequestTask.requestGetLeaseOrderResult(mGetOrderResult);
            } else {
                //自定义路线
                if (bistype == 32){
                    mHttpRequestTask.requestGetCustomRouteOrderCharge(mGetOrderResult);
                }else {
                    mHttpRequestTask.requestGetOrderResult(mGetOrderResult);
                }
            }
        }
    }

    /**
     * Builds the driver trip request, keyed by trip id rather than order id; like the other
     * builders, it still returns a request when no login is stored.
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        DrGetRideTripInfo mDrGetRideTripInfo = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            mDrGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            mDrGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        mDrGetRideTripInfo.setSig("");
        mDrGetRideTripInfo.setTid(tid);
        mDrGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        mDrGetRideTripInfo.setSpeed("");
        mDrGetRideTripInfo.setDirection(0);
        mDrGetRideTripInfo.setLat(0);
        mDrGetRideTripInfo.setLng(0);
        mDrGetRideTripInfo.setAddress("");
        return mDrGetRideTripInfo;
    }

    /**
     * Sends one list request for the window startPage to endPage with empty start and end times;
     * the parameters shadow the paging fields, so callers pass the window explicitly. Nothing is
     * sent without a stored login.
     */
    private void getAllOrderInfo(int startPage, int endPage) {
        if (mLoginInfo != null) {
            GetOrderList mGetOrderList = new GetOrderList();
            mGetOrderList.setPhone(mLoginInfo.getPhone());
            mGetOrderList.setToken(mLoginInfo.getToken());
            mGetOrderList.setSig("");
            mGetOrderList.setRoType(mRoType);
            mGetOrderList.setsTime("");//yyyy-MM-dd HH:mm:ss
            mGetOrderList.seteTime("");//yyyy-MM-dd HH:mm:ss
            mGetOrderList.setsNum(startPage);
            mGetOrderList.seteNum(endPage);
            mGetOrderList.setTime(Utils.getUTCTimeStr());
            mGetOrderList.setSpeed("");
            mGetOrderList.setDirection(1);//1:乘客 2:车主
            mGetOrderList.setLat(0);
            mGetOrderList.setLng(0);
            mGetOrderList.setAddress("");
            mHttpRequestTask.requestGetAllOrderInfo(mGetOrderList);
        }
    }

    /**
     * 获取行程详情
     *
     * @param orderId
     * @param bistype
     */
    private void getOrderInfo(String orderId, int bistype) {
        // Types 10 and 12 need a login. Type 32 is sent even without one, with phone and token
        // unset. Every other type needs a login and sends the phone as the user id with user type
        // 1.
        if (bistype == 12 || bistype == 10) {
            if (mLoginInfo != null) {
                GetOrder mGetOrder = new GetOrder();
                mGetOrder.setPhone(mLoginInfo.getPhone());
                mGetOrder.setToken(mLoginInfo.getToken());
                mGetOrder.setSig("");
                mGetOrder.setoId(orderId);
                mGetOrder.setTime(Utils.getUTCTimeStr());
                mGetOrder.setSpeed("");
                mGetOrder.setDirection(1);
                mGetOrder.setLat(0);
                mGetOrder.setLng(0);
                mGetOrder.setAddress("");
                mHttpRequestTask.requestGetLeaseOrderInfo(mGetOrder);
            }
        } else {
            if (bistype == 32){
                GetCustomRouteOrderInfo info = new GetCustomRouteOrderInfo();
                if (mLoginInfo != null) {
                    info.setPhone(mLoginInfo.getPhone());
                    info.setToken(mLoginInfo.getToken());
                }
                info.setSig("");
                info.setOid(orderId);
                info.setTime(Utils.getUTCTimeStr());
                info.setSpeed("");
                info.setDirection(1);
                info.setLat(0);
                info.setLng(0);
                info.setAddress("");
                mHttpRequestTask.requestGetCustomRouteOrderInfo(info);
            }else if (mLoginInfo != null) {
                GetOrderInfo mGetOrderInfo = new GetOrderInfo();
                mGetOrderInfo.setUserType(1);
                mGetOrderInfo.setUserID(mLoginInfo.getPhone());
                mGetOrderInfo.setToken(mLoginInfo.getToken());
                mGetOrderInfo.setSig("");
                mGetOrderInfo.setoId(orderId);
                mGetOrderInfo.setBistype(bistype);
                mGetOrderInfo.setTime(Utils.getUTCTimeStr());
                mGetOrderInfo.setSpeed("");
                mGetOrderInfo.setDirection(1);
                mGetOrderInfo.setLat(0);
                mGetOrderInfo.setLng(0);
                mGetOrderInfo.setAddress("");
                mHttpRequestTask.requestGetOrderInfo(mGetOrderInfo);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first window as a full refresh and drops pending handler callbacks, so a
        // queued load more cannot append to the refreshed list. After 500 ms it clears the adapter
        // and requests the first window again.
        requestType = 0;
        isFirst = true;
        startPage = 0;
        endPage = 5;
        if (lstLoadOrder != null) {
            lstLoadOrder.clear();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {//模拟网络请求延时
            @Override
            public void run() {
                //获取所有行程
                mTripRecyclerViewAdapter.clear();
                getAllOrderInfo(startPage, endPage);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        //无限加载
        if (isFirst) {
            startPage = startPage + 6;
            endPage = endPage + 5;
            isFirst = false;
        } else {
            startPage = startPage + 5;
            endPage = endPage + 5;
        }
        if (lstLoadOrder != null) {
            lstLoadOrder.clear();
        }
        requestType = 1;
        handler.postDelayed(new Runnable() {//模拟网络请求延时
            @Override
            public void run() {
                //获取所有行程
                getAllOrderInfo(startPage, endPage);
            }
        }, 1000);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Every reply closes the loading dialog first; a transport error marks the network as down
        // and lets setData pause the footer without adding anything.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            hasNetWork = false;
            lstLoadOrder = new ArrayList<>();
            setData();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetALLORDERINFO://获取行程列表
                LoggerUtil.LogI("获取当前行程1: " + result);
                GetAllOrderListResult getAllOrderListResult = JsonUtil.fromJson(result, GetAllOrderListResult.class);
                // Error 241 is treated as a bad token: stored login info is removed and the login
                // screen opens, leaving the list footer as it was.
                if (getAllOrderListResult.getErrNo() == 241) {
                    UiUtils.show(context, context.getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // Any other nonzero errNo shows a message, leaves the rows unchanged, moves a
                // load-more window back and pauses the footer so its retry asks for it again.
                if (getAllOrderListResult.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip1));
                    if (requestType == LOADMORE) {
                        // A failed first load more at 6..10 goes back to 0..5 with isFirst set, so
                        // the next load more jumps to 6 again; a failed 11..15 goes back to 6..10.
                        if (startPage == 6) {
                            isFirst = true;
                            startPage = 0;
                            endPage = 5;
                        } else {
                            startPage = startPage - 5;
                            endPage = endPage - 5;
                        }
                    }
                    mTripRecyclerViewAdapter.pauseMore();
                    return;
                }
                if (getAllOrderListResult.getErrNo() == 0) {
                    hasNetWork = true;
                    lstLoadOrder = getAllOrderListResult.getOrders();
                    setData();
                }
                // Runs after setData has already added the rows.
                mTripRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case UI_REQUEST_GetOrderResult://获取行程后台订单状态  判断是否支付
                LoggerUtil.LogI(result + getString(R.string.getorderresult));
                // Stored in a field because the following detail reply needs it; a nonzero errNo
                // ends the chain with a toast.
                getOrderResultState = JsonUtil.fromJson(result, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderResultState.getErrNo() == 0) {
                    // Continues with the detail request, using the oId and bistype stored by the
                    // click.
                    getOrderInfo(oId, bistype);
                }
                break;
            case UI_REQUEST_GetLeaseOrderResult://获取行程后台订单状态  判断是否支付
                LoggerUtil.LogI(result + getString(R.string.getleaseorderresult));
                getOrderResultState = JsonUtil.fromJson(result, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    dismissProgressDialog();
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderResultState.getErrNo() == 0) {
                    getOrderInfo(oId, bistype);
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE://获取自定义路线行程后台订单详情  判断是否支付
                LoggerUtil.LogI(getString(R.string.customrouteorderchagre) + result);
                // Kept in a field for the custom route detail reply, which requires it to be
                // non-null.
                getCustomRouteOrderChargeResult = JsonUtil.fromJson(result, GetCustomRouteOrderChargeResult.class);
                if (getCustomRouteOrderChargeResult.getErrNo() != 0) {
                    dismissProgressDialog();
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }

                if (getCustomRouteOrderChargeResult.getErrNo() == 0) {
                    getOrderInfo(oId, bistype);
                }
                break;

            case UI_REQUEST_GetORDERINFO://获取通用线路订单详情
                LoggerUtil.LogI(getString(R.string.getorderinfo) + "===== TripManager =====" + result);
                getOrderInfoResult = JsonUtil.fromJson(result, GetOrderInfoResult.class);
                if (getOrderInfoResult.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }

                // Both the detail and the earlier status reply must be present; the detail is
                // posted sticky so the next screen can read it after it starts.
                if (getOrderInfoResult != null && getOrderResultState != null && getOrderInfoResult.getErrNo() == 0) {
                    EventBus.getDefault().postSticky(getOrderInfoResult);
                    // Only the first order in the reply is checked. A deposit due in any status
                    // except 6 opens the deposit screen; otherwise the status reply and its charge
                    // details are posted sticky too and PayActivity opens.
                    if (getOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1 && getOrderInfoResult.getOrderInfo().get(0).getStatus() != 6) {
                        Intent intent = new Intent(context, PayDepositActivity.class);
                        intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().postSticky(getOrderResultState);
                        if (getOrderResultState.getChargeDetis() != null) {
                            EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                        }
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                        startActivity(intent);
                    }
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                break;

            case BUS_REQUEST_GETLEASEORDERINFO://获取租车详细订单信息
                LoggerUtil.LogI(getString(R.string.getleaseorderinfo) + result);
                mGetLeaseOrderInfo = JsonUtil.fromJson(result, GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }

                // The status reply and its charge details are posted sticky in both cases; only
                // the screen choice depends on the payDeposit field saved from the tapped row.
                if (mGetLeaseOrderInfo != null && getOrderResultState != null && mGetLeaseOrderInfo.getErrNo() == 0) {
                    EventBus.getDefault().postSticky(mGetLeaseOrderInfo);
                    EventBus.getDefault().postSticky(getOrderResultState);
                    if (getOrderResultState.getChargeDetis() != null) {
                        EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                    }
                    LoggerUtil.LogI("  = 获取租车详细订单信息  = ");
                    Intent intent;
                    if (payDeposit == 1) {
                        intent = new Intent(context, PayDepositActivity.class);
                    } else {
                        intent = new Intent(context, PayActivity.class);
                    }
                    intent.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                    startActivity(intent);
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                break;

            case UI_REQUEST_GETCUSTOMROUTEORDERINFO://自定义路线查询详单
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo) + result);
                GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(result, GetCustomRouteOrderInfoResult.class);
                if (getCustomRouteOrderInfoResult.getErrNo() != 0 || getCustomRouteOrderInfoResult.getOrderInfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }

                if (getCustomRouteOrderInfoResult != null && getCustomRouteOrderChargeResult != null && getCustomRouteOrderInfoResult.getErrNo() == 0) {
                    // A positive resPaySec sends the user to pay, with the detail, the charge
                    // reply and its details posted sticky; zero or less opens the same
                    // version-dependent detail screen as a tapped row of status 100 or more.
                    if (getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec() > 0) {
                        EventBus.getDefault().postSticky(getCustomRouteOrderInfoResult);
                        EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);
                        if (getCustomRouteOrderChargeResult.getChargeDetis() != null) {
                            EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                        }
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("bistype", 32);
                        startActivity(intent);
                    } else {
                        Intent intent;
                        if (Api.VERSION == VersionType.LongzhouVersion) {
                            intent = new Intent(context, CustomRouteOrderDetailActivity.class);
                        } else if (Api.VERSION == VersionType.HiQiVersion){
                            intent = new Intent(context, ItineraryDetailsActivity.class);
                        } else {
                            intent = new Intent(context, CommCustomRouteOrderDetailActivity.class);
                        }
                        // this.result is the tapped row, since result here is the reply text.
                        intent.putExtra("oId", this.result.getOId());
                        intent.putExtra("bistype", this.result.getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo",mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                break;
            case UI_REQUEST_PassGetRideOrderInfo: //乘客获取出租车拼车订单详细信息
                LoggerUtil.LogI("乘客顺风车行程详细信息:" + result);
                PassGetRideOrderInfoResult passGetRideOrderInfoResult = JsonUtil.fromJson(result, PassGetRideOrderInfoResult.class);
                // These ride and carpool replies are checked only for a missing order object, not
                // for errNo.
                if (passGetRideOrderInfoResult == null || passGetRideOrderInfoResult.getOrderinfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                // The whole reply travels as a serializable extra, together with the order id.
                Intent intent = new Intent(context, ShareCarPassMapActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("oid", passGetRideOrderInfoResult.getOrderinfo().getOId());
                bundle.putSerializable("orders", passGetRideOrderInfoResult);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo: //乘客 获取城际拼车订单详单
                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:" + result);
                PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult = JsonUtil.fromJson(result, PassGetCarpoolOrderInfoResult.class);
                if (passGetCarpoolOrderInfoResult == null || passGetCarpoolOrderInfoResult.getOrderinfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                Intent intent2 = new Intent(context, InterCityPassMapActivity.class);
                Bundle bundle2 = new Bundle();
                intent2.putExtra("oid", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                bundle2.putSerializable("orders", passGetCarpoolOrderInfoResult);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case UI_REQUEST_DrGetRideTripInfo://获取车主顺风车行程详情
                LoggerUtil.LogI("车主顺风车行程详细信息:" + result);
                DrGetRideTripInfoResult drGetRideTripInfoResult = JsonUtil.fromJson(result, DrGetRideTripInfoResult.class);
                if (drGetRideTripInfoResult.getErrNo() != 0 || drGetRideTripInfoResult.getTrip() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                // A trip with no orders reports status 101 or 102 by toast; any other status
                // returns without a message.
                if (drGetRideTripInfoResult.getTrip().getOrders() == null || drGetRideTripInfoResult.getTrip().getOrders().size() == 0) {
                    //判断当前状态
                    switch (drGetRideTripInfoResult.getTrip().getStatus()) {
                        case 101:
                            UiUtils.show(context, context.getResources().getString(R.string.order_overtime));
                            break;
                        case 102:
                            UiUtils.show(context, context.getResources().getString(R.string.order_cancel));
                            break;
                    }
                    return;
                }

                Intent intent1 = new Intent(context, ShareCarDrMapActivity.class);
                intent1.putExtra("oid", intentOid);
                DrGetRideTripInfoResult.TripBean.OrderBean orderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();
                // The last order whose oid equals intentOid wins; if none matches, a new empty
                // OrderBean is used and the trip is built from its defaults.
                for (DrGetRideTripInfoResult.TripBean.OrderBean mOrderBean : drGetRideTripInfoResult.getTrip().getOrders()) {
                    if (StringUtil.isEqualsString(mOrderBean.getOid(), intentOid)) {
                        orderBean = mOrderBean;//拿出点击item的乘客信息
                    }
                }
                // Copies the chosen passenger order into a TripBean, with start and end positions
                // built from its coordinates and addresses.
                TripBean trip = new TripBean();
                trip.setName(orderBean.getPName());
                trip.setTime(orderBean.getUcTime());
                trip.setPassNum(orderBean.getPassNum());
                trip.setOid(orderBean.getOid());
                trip.setPhone(orderBean.getPPhone());
                trip.setState(orderBean.getEvaluate());
                trip.setHeadurl(orderBean.getHeadUrl());
                trip.setAmount(orderBean.getExpenses());
                trip.setStartPositionEntity(new PositionEntity(orderBean.getSLat(), orderBean.getSLng(), orderBean.getSrcadr(), ""));
                trip.setEndPositionEntity(new PositionEntity(orderBean.getDLat(), orderBean.getDLng(), orderBean.getDestadr(), ""));
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("trip", trip);
                bundle1.putSerializable("orders", drGetRideTripInfoResult);
                intent1.putExtras(bundle1);
                // Cleared before the screen starts, so a later trip reply cannot reuse this id.
                intentOid = "";
                startActivity(intent1);
                break;
        }
    }

    private void setData() {
        // A reply with fewer than 5 orders is taken as the end of the list and shows the no-more
        // footer: 3 orders stop further load more, while 5 leave it enabled. After a request error
        // the list is empty, so this branch runs then as well.
        if (lstLoadOrder.size() < 5){
            mTripRecyclerViewAdapter.stopMore();
        }
        if (requestType == REFRESH) {
            // With no network the footer is paused for retry, and the method returns before the
            // empty view is updated.
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            mTripRecyclerViewAdapter.addAll(lstLoadOrder);
        } else if (requestType == LOADMORE) {
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            mTripRecyclerViewAdapter.addAll(lstLoadOrder);
        } else if (requestType == REFRESHONPAGE) {
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            //如果是刷新
            List<GetAllOrderListResult.Orders> lstLoadOrder1 = new ArrayList<>();
            lstLoadOrder1.addAll(mTripRecyclerViewAdapter.getAllData());
            if (lstLoadOrder.size() == 1) {
                if (StringUtil.isEqualsString(lstLoadOrder1.get(refreshPosition).getOId(), lstLoadOrder.get(0).getOId())) {
                    lstLoadOrder1.remove(refreshPosition);
                    lstLoadOrder1.add(refreshPosition, lstLoadOrder.get(0));
                } else {
                    lstLoadOrder1.remove(refreshPosition);
                }
            } else if (lstLoadOrder.size() == 2) {
                if (StringUtil.isEqualsString(lstLoadOrder1.get(refreshPosition).getOId(), lstLoadOrder.get(1).getOId())) {
                    lstLoadOrder1.remove(refreshPosition);
                    lstLoadOrder1.add(refreshPosition, lstLoadOrder.get(1));
                } else {
                    lstLoadOrder1.remove(refreshPosition);
                }
            }
            mTripRecyclerViewAdapter.clear();
            LoggerUtil.LogI(lstLoadOrder1.size() + "aa");
            mTripRecyclerViewAdapter.addAll(lstLoadOrder1);
            // -1 marks that no row is waiting to be refreshed; the click handler sets it again.
            refreshPosition = -1;

        }
        // The empty view follows the adapter count after the rows are added.
        if (mTripRecyclerViewAdapter == null || mTripRecyclerViewAdapter.getCount() == 0) {
            UiUtils.setVisible(include_none);
        } else {
            UiUtils.setGone(include_none);
        }
    }

    public void showProgressDialog(String msg) {

        // Opens a dialog only when none is open, so a second call keeps the first message.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(context, msg);
            mLoadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog is open; clearing the field lets the next showProgressDialog
        // create a new one.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

    }

    @Override
    protected Object requestData() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that came back with RESULT_OK are read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_MAINCALL) {
            final boolean isRefreshData = data.getBooleanExtra("isRefreshData", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // Login info is read fresh from the passenger preferences on each resume, so a login or
        // logout made on another screen takes effect here.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        requestType = 0;
        isFirst = true;
        startPage = 0;
        endPage = 5;
        // Paging is reset first. When lstLoadOrder is set, setRefreshing with a true second
        // argument makes EasyRecyclerView call onRefresh, which reloads the first window;
        // otherwise the window starts at refreshPosition.
        if (lstLoadOrder != null) {
            mRecyclerView.setRefreshing(true, true);
        } else {
            getAllOrderInfo(refreshPosition, refreshPosition + 5);
        }
    }

}
