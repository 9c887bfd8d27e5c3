/*
 * Shows the signed-in passenger's orders as a paged list with pull-to-refresh, and when a row is
 * tapped, gets whatever extra data that order's business type and status need before opening a
 * detail, map, payment or web screen. Every request goes through one HttpRequestTask whose
 * listener is this fragment, so replies come back to OnHttpResponse and are dispatched on their
 * RequestCode. List pages are asked for as five-step row ranges; startPage, endPage, isFirst,
 * requestType and the two listRequest flags carry the paging state between onRefresh, onLoadMore,
 * OnHttpResponse and setData. Payment paths take two steps: a charge request stores its reply in a
 * field, and only then does getOrderInfo send the order request, whose handler posts both replies
 * as sticky EventBus events before starting the next activity. The fields oId, bistype, result,
 * payDeposit and intentOid are set during a tap and read later by these asynchronous handlers.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.journey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
 * Suppressed because the two-argument constructor below cannot be called by the system when it
 * re-creates the fragment; the public no-argument constructor covers that case.
 */
@SuppressLint("ValidFragment")
public class ThreeFragment extends BaseFragment implements OnHttpResponseListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    EasyRecyclerView mRecyclerView;
    /**
     * Empty-state view: setData shows it when the adapter holds no rows and hides it otherwise,
     * but only on paths that reach the end of setData.
     */
    LinearLayout include_none;
    private String[] strings = null, stringsCurrent = null, arr1;
    private Handler handler = new Handler();
    /**
     * Cleared by a failed list request and set again by a list reply with errNo 0; while it is
     * false, setData pauses load-more instead of adding rows.
     */
    private boolean hasNetWork = true;
    /**
     * startPage and endPage are the row range the next list request sends as sNum and eNum;
     * getSuccessView and onRefresh reset them to 0 and 5, and onLoadMore advances them.
     * requestType tells setData how to apply the reply.
     */
    private int startPage = 0, endPage = 5, requestType = 0;
    /**
     * listRequestPending is raised when getAllOrderInfo sends a list request and lowered by any
     * list reply or error, so a UI_REQUEST_ERROR can be matched to the list or to an order
     * request. listRequestFailed makes the next onLoadMore ask for the same range again instead of
     * advancing it.
     */
    private boolean listRequestPending = false, listRequestFailed = false;
    /**
     * Set by the constructor and again by onAttach; used for resources, toasts, dialogs,
     * preferences and every intent built here.
     */
    private Context context;
    private boolean isFirst = true;
    /**
     * Replaced in getSuccessView by the copy saved under LOGINFO. Every request builder reads
     * phone and token from it, and getAllOrderInfo, getOrderResult and two of the getOrderInfo
     * branches send nothing while it is null.
     */
    private LoginInfo mLoginInfo;//登录成功的用户信息
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    /**
     * Values of requestType read by setData: REFRESH and LOADMORE both append the reply rows, and
     * REFRESHONPAGE rebuilds the list, replacing or dropping the row at refreshPosition.
     */
    public static final int REFRESH = 0, LOADMORE = 1, REFRESHONPAGE = 2;
    public static final int REQUEST_LOGIN = 1;
    /**
     * Index of the last tapped row, set before the tap's bounds check; setData's REFRESHONPAGE
     * branch uses it and then sets it to -1. getSuccessView also uses it as the start of the first
     * range, where it is 0.
     */
    private int refreshPosition = 0;
    /**
     * Reply of the last GetOrderResult or GetLeaseOrderResult request; the lease and plain
     * order-info handlers post it with their own reply and show an error instead while it is null.
     */
    private GetOrderResultState getOrderResultState;
    /**
     * Business type of the tapped order, saved with oId so the charge handlers can call
     * getOrderInfo with the same pair once their reply arrives.
     */
    private int bistype;
    /**
     * Created anew by each getSuccessView call with this fragment as its listener; all requests in
     * this class are sent through it.
     */
    public HttpRequestTask mHttpRequestTask;
    /**
     * One instance reused for each tap in the default branch: it is refilled from the tapped row
     * and posted over EventBus, so subscribers get the same object each time.
     */
    private Order mCurrentOrder;
    /**
     * Order id of a tapped row that has a trip id, kept until the DrGetRideTripInfo reply so the
     * handler can pick that order out of the trip; emptied once the driver map is started.
     */
    private String intentOid;
    private String oId;// 目前订单
    /**
     * Last tapped row; the custom-route info handler reads its id and business type when it opens
     * a detail screen after the tap has returned.
     */
    private GetAllOrderListResult.Orders result;
    /**
     * Deposit flag of the tapped row; a value of 1 makes the lease order-info handler open
     * PayDepositActivity instead of PayActivity.
     */
    private int payDeposit;//是否押金模式
    private GetOrderInfoResult getOrderInfoResult;
    /**
     * Holds the single open loading dialog: showProgressDialog does nothing while this is set, and
     * dismissProgressDialog, which runs at the top of every reply, clears it.
     */
    private LoadingDialog mLoadingDialog;
    private DropDownMenu mMenu;
    private TripRecyclerViewAdapter mTripRecyclerViewAdapter;
    /**
     * Sent unchanged as roType in every list request.
     */
    private int mRoType = 3;
    /**
     * Re-read from the adapter on each tap before the tapped row is taken from it.
     */
    private List<GetAllOrderListResult.Orders> lstAll = new ArrayList<>();
    /**
     * Rows of the latest list reply that setData adds to the adapter; cleared before each page
     * request and replaced by an empty list when the list request fails.
     */
    List<GetAllOrderListResult.Orders> lstLoadOrder = new ArrayList<>();
    /**
     * Charge reply for business type 32, kept until the custom-route info reply arrives; that
     * handler continues only when this is non-null.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    private boolean isCurrent = false;


    /**
     * Used when the caller builds the fragment directly. The context is kept for resources,
     * dialogs and intents, and the login info passed here is overwritten from preferences in
     * getSuccessView.
     */
    @SuppressLint("ValidFragment")
    public ThreeFragment(Context context, LoginInfo mLoginInfo) {
        super(context);
        this.context = context;
        this.mLoginInfo = mLoginInfo;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public ThreeFragment() {
        super(null);
    }

    /**
     * Replaces the stored context with the host's, so a fragment built through the no-argument
     * constructor also has one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the list view, resets the paging state, creates the request task with this fragment
     * as listener, reloads the login info from preferences and sends the first list request, for
     * rows 0 to 5. The click listener is set after that request goes out, which works because the
     * reply only arrives later through OnHttpResponse.
     */
    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        isFirst = true;
        startPage = 0;
        endPage = 5;
        refreshPosition = 0;
        // The task has to exist before getAllOrderInfo at the end of this method, which sends
        // through it.
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // Overwrites any LoginInfo given to the constructor; if nothing is stored under LOGINFO,
        // getAllOrderInfo sends no list request.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mCurrentOrder = new Order();

        //复用fragment布局
        View view = inflater.inflate(R.layout.layout_fragment_page, container, false);
        mTripRecyclerViewAdapter = new TripRecyclerViewAdapter(context);
        mRecyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        include_none = (LinearLayout) view.findViewById(R.id.include_none);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapterWithProgress(mTripRecyclerViewAdapter);

        // Pull-to-refresh calls onRefresh; reaching the footer set up by setMore calls onLoadMore.
        mRecyclerView.setRefreshListener(this);
        mTripRecyclerViewAdapter.setMore(R.layout.view_more, this);
        mTripRecyclerViewAdapter.setNoMore(R.layout.view_nomore_order);
        // Tapping the error footer resumes load-more, which calls onLoadMore again with the range
        // that failed.
        mTripRecyclerViewAdapter
                .setError(R.layout.view_error)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTripRecyclerViewAdapter.resumeMore();
                    }
                });

        //初始化数据加载
        requestType = REFRESH;
        // refreshPosition is 0 at this point, so the first range is 0 to 5, the same one onRefresh
        // asks for.
        getAllOrderInfo(refreshPosition, refreshPosition + 5);

        // 点击事件
        mTripRecyclerViewAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Read from the adapter on each tap so the index matches the rows now shown.
                lstAll = mTripRecyclerViewAdapter.getAllData();
                refreshPosition = position;
                // Positions at or past the end of the list, and -1, end the tap with no action.
                if (position < lstAll.size()) {
                    if (position == -1) {
                        return;
                    } else {
                        result = lstAll.get(position);
                    }
                } else {
                    return;
                }
                // Saved for the lease order-info handler, which picks the payment screen from it.
                payDeposit = result.getPaydeposit();//获取是否押金模式
                // 点击跳转订单信息
                if (result.getIsApv() != 0) {
                    Intent intentApproval = new Intent(getContext(), ApprovalDetailActivity.class);
                    intentApproval.putExtra("type", "apply");
                    intentApproval.putExtra("aId", result.getOId());
                    startActivity(intentApproval);

                } else {
                    // Business type 32: below status 100 the charge is fetched first
                    // (getOrderResult, then getOrderInfo); at 100 or more one of three detail
                    // screens opens, chosen by Api.VERSION. For example, status 50 starts the
                    // charge request and status 120 opens a detail screen.
                    if (result.getBisType() == 32) {//包车业务
                        if (result.getStatus() < 100) {
                            // The dialog closes on the first reply, because dismissProgressDialog
                            // runs at the top of OnHttpResponse, so it is already gone when the
                            // second request of the chain is sent.
                            showProgressDialog(context.getResources().getString(R.string.loading));
                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), bistype);
                            return;
                        } else {
                            // The same three-way choice is made again in the custom-route info
                            // handler for orders with no payment time left.
                            if (Api.VERSION == VersionType.LongzhouVersion) {
                                Intent intent = new Intent(context, CustomRouteOrderDetailActivity.class);
                                intent.putExtra("oId", result.getOId());
                                intent.putExtra("bistype", result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo", mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (Api.VERSION == VersionType.HiQiVersion) {//行程单模式
                                Intent intent = new Intent(context, ItineraryDetailsActivity.class);
                                intent.putExtra("oId", result.getOId());
                                intent.putExtra("bistype", result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo", mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, CommCustomRouteOrderDetailActivity.class);
                                intent.putExtra("oId", result.getOId());
                                intent.putExtra("bistype", result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo", mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }

                    } else if (result.getBisType() == 15) {//网约车
                        // Business type 15 opens a web page instead of a native screen: the
                        // payment page below status 100, otherwise the history page.
                        if (result.getStatus() < 100) {
                            Intent intent = new Intent(context, CommonWebViewActivity.class);
                            intent.putExtra("title", context.getString(R.string.pay_title));
                            // The order id goes straight into the OrderNo query value; an id of A1
                            // gives /Ticket/OrderPay?model=2&OrderNo=A1.
                            intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", result.getOId()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, CommonWebViewActivity.class);
                            intent.putExtra("title", context.getString(R.string.tripdetail_title));
                            intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", result.getOId()));
                            startActivity(intent);
                        }

                    } else if (result.getBisType() == 4) {//顺风车
                        // Business type 4: a row with no trip id is loaded as a passenger order by
                        // its order id. A row with a trip id loads the whole trip by trip id, and
                        // intentOid keeps the order id so this order can be found in the reply.
                        if (StringUtil.isEmptyString(result.getTid())) {

                            showProgressDialog(getString(R.string.loading));
                            mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(result.getOId())); //乘客顺风车行程详情
                        } else {
                            // Statuses 101 and 102 only show a message and send no request.
                            if (result.getStatus() == 101 || result.getStatus() == 102) {
                                switch (result.getStatus()) {
                                    case 101:
                                        UiUtils.show(context, context.getResources().getString(R.string.order_overtime));
                                        break;
                                    case 102:
                                        UiUtils.show(context, context.getResources().getString(R.string.order_cancel));
                                        break;
                                }
                            } else {
                                showProgressDialog(getString(R.string.loading));
                                intentOid = result.getOId();
                                mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(result.getTid())); //车主行程详情
                            }
                        }

                    } else if (result.getBisType() == 18) {//乘客行程地图

                        // Business type 18 loads the order by id, and the PassGetCarpoolOrderInfo
                        // reply opens the map.
                        showProgressDialog(getString(R.string.loading));
                        mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(result.getOId()));  //获取当前进行中行程详细信息
                    } else if (result.getBisType() == 10 || result.getBisType() == 12) {//灵活班车业务
                        if (result.getStatus() == 6) {//订单中
                            showProgressDialog(context.getResources().getString(R.string.loading));
                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), bistype);
                        } else {
                            Intent intent = new Intent(context, TripRentDetailActivity.class);
                            intent.putExtra("oId", result.getOId());
                            intent.putExtra("bistype", result.getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        // Every other business type: status 1 to 5, or status 0 with oType 1,
                        // counts as an open order. For example, status 3 with paydeposit 0 fills
                        // and posts mCurrentOrder, while status 3 with paydeposit 1 starts the
                        // charge request instead.
                        if ((result.getStatus() == 0 && result.getOType() == 1) || (result.getStatus() >= 1 && result.getStatus() <= 5)) {
                            // Only this branch checks the network before it acts.
                            if (!Utils.isNetworkAvailable(context)) {// 当前没有网络，设置网络
                                UiUtils.show(context, container.getResources().getString(R.string.net_err));
                                return;
                            } else {
                                mCurrentOrder.setOrderState(result.getStatus());
                                mCurrentOrder.setCreateTime(result.getOTime());

                                // isApv is always 0 here, since nonzero values went to the
                                // approval screen above, so the order id goes into oid and aId is
                                // emptied.
                                if (result.getIsApv() == 0) {
                                    mCurrentOrder.setOid(result.getOId());
                                    mCurrentOrder.setAId("");
                                } else {
                                    mCurrentOrder.setOid("");
                                    mCurrentOrder.setAId(result.getOId());
                                }

                                // The order's own lat and lng are set to 0, while the row's start
                                // and end coordinates fill slat/slng and dlat/dlng.
                                mCurrentOrder.setLat(0);
                                mCurrentOrder.setLng(0);

                                mCurrentOrder.setBisType(result.getBisType());
                                mCurrentOrder.setoType(result.getOType());
                                mCurrentOrder.setCarType(result.getCarType());
                                mCurrentOrder.setSlat(result.getLat());
                                mCurrentOrder.setSlng(result.getLng());
                                mCurrentOrder.setSrcadr(result.getSrcAdr());
                                mCurrentOrder.setDlat(result.getDLat());
                                mCurrentOrder.setDlng(result.getDLng());
                                mCurrentOrder.setTgtPhone(result.getPPhone());
                                mCurrentOrder.setDestadr(result.getDestAdr());
                                if (result.getPaydeposit() == 1) {//押金模式,下预约单，直接付款
                                    oId = result.getOId();
                                    bistype = result.getBisType();
                                    getOrderResult(result.getOId(), bistype);

                                } else {
                                    // A plain post, not a sticky one, so only subscribers
                                    // registered at this moment receive mCurrentOrder.
                                    EventBus.getDefault().post(mCurrentOrder); // 发送订单状态
                                }

                            }
                        } else if (result.getStatus() == 6) {//订单中

                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), bistype);

                        } else if (result.getStatus() == 0 && result.getPaydeposit() == 1) {//押金模式,下预约单，直接付款
                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), bistype);
                        } else {
                            // Catches every remaining status: 7 and above, negative values, and
                            // status 0 with oType other than 1 and paydeposit other than 1.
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
     * Blocks the calling thread for one second and returns an empty string; it sends no request,
     * since the real list request starts in getSuccessView.
     */
    @Override
    protected Object requestData() {
        SystemClock.sleep(1000);// 模拟请求服务器的耗时
        return "";
    }

    /**
     * http请求 初始化 获取进行中行程 PassGetCarpoolOrderInfo参数
     *
     * @param oId
     * @return
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oId) {
        PassGetCarpoolOrderInfo request = new PassGetCarpoolOrderInfo();
        // With no login info, phone and token stay unset, but the request is still built and sent
        // by the caller.
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");//The request signature
        request.setOid(oId);//行程编号
        request.setTime(Utils.getUTCTimeStr());
        request.setSpeed("");
        request.setDirection(0);
        request.setLat(0.0);
        request.setLng(0.0);
        request.setAddress("");

        return request;
    }

    /**
     * http请求 初始化 获取进行中行程PassGetRideOrderInfo参数
     *
     * @param oId
     * @return
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oId) {
        // Built the same way as the carpool request above: login fields only when present, the
        // current UTC time string, and empty or zero location fields.
        PassGetRideOrderInfo request = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");//The request signature
        request.setOid(oId);//行程编号
        request.setTime(Utils.getUTCTimeStr());
        request.setSpeed("");
        request.setDirection(0);
        request.setLat(0.0);
        request.setLng(0.0);
        request.setAddress("");

        return request;
    }

    /**
     * 获取订单计费结果
     *
     * @param oid
     * @param bistype
     */
    private void getOrderResult(String oid, int bistype) {
        if (mLoginInfo != null) {
            GetOrderResult request = new GetOrderResult();
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
            request.setSig("");//The request signature
            request.setoId(oid);//订单号
            request.setBistype(bistype);//业务类型
            request.setTime(Utils.getUTCTimeStr());
            request.setSpeed("");
            request.setDirection(1);
            request.setLat(0.0);
            request.setLng(0.0);
            request.setAddress("");

            // The charge endpoint depends on the business type, and getOrderInfo splits on the
            // same values, so each reply pair lands in matching handlers.
            if (bistype == 12 || bistype == 10) {//灵活班车业务
                mHttpRequestTask.requestGetLeaseOrderResult(request);
            } else if (bistype == 32) {//包车

                mHttpRequestTask.requestGetCustomRouteOrderCharge(request);

            } else {
                mHttpRequestTask.requestGetOrderResult(request);
            }
        }
    }

    /**
     * 车主行程详情
     *
     * @param tid
     * @return
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        DrGetRideTripInfo request = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");//The request signature
        // Keyed by trip id rather than order id; the reply lists every order of the trip, and the
        // handler picks the tapped one by intentOid.
        request.setTid(tid);//行程编号
        request.setTime(Utils.getUTCTimeStr());
        request.setSpeed("");// Speed
        request.setDirection(0);//Direction
        request.setLat(0.0);//Latitude
        request.setLng(0.0);//Longitude
        request.setAddress("");// Address (empty string)
        return request;
    }

    /**
     * 获取所有订单信息
     * http请求 初始化 参数
     *
     * @param sNum
     * @param eNum
     */
    private void getAllOrderInfo(int sNum, int eNum) {
        if (mLoginInfo != null) {
            GetOrderList request = new GetOrderList();
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
            request.setSig("");//The request signature
            request.setRoType(mRoType);
            request.setsTime("");
            request.seteTime("");
            request.setsNum(sNum);
            request.seteNum(eNum);
            listRequestPending = true;
            request.setTime(Utils.getUTCTimeStr());
            request.setSpeed("");
            request.setDirection(1);
            request.setLat(0.0);
            request.setLng(0.0);
            request.setAddress("");

            mHttpRequestTask.requestGetAllOrderInfo(request);
        }
    }

    /**
     * 获取当前订单信息
     *
     * @param oId
     * @param bistype
     */
    private void getOrderInfo(String oId, int bistype) {
        if (bistype == 12 || bistype == 10) {//灵活班车
            if (mLoginInfo != null) {
                GetOrder request = new GetOrder();
                request.setPhone(mLoginInfo.getPhone());
                request.setToken(mLoginInfo.getToken());
                request.setSig("");//The request signature
                request.setoId(oId);//订单号
                request.setTime(Utils.getUTCTimeStr());
                request.setSpeed("");
                request.setDirection(1);
                request.setLat(0.0);
                request.setLng(0.0);
                request.setAddress("");

                mHttpRequestTask.requestGetLeaseOrderInfo(request);
            }
        } else if (bistype == 32) {//包车业务
            GetCustomRouteOrderInfo request = new GetCustomRouteOrderInfo();
            if (mLoginInfo != null) {
                request.setPhone(mLoginInfo.getPhone());
                request.setToken(mLoginInfo.getToken());
            }
            request.setSig("");//The request signature
            request.setOid(oId);//订单号
            request.setTime(Utils.getUTCTimeStr());
            request.setSpeed("");
            request.setDirection(1);
            request.setLat(0.0);
            request.setLng(0.0);
            request.setAddress("");

            mHttpRequestTask.requestGetCustomRouteOrderInfo(request); //获取实时路线包车订单  详细信息

        } else {
            if (mLoginInfo != null) {
                GetOrderInfo request = new GetOrderInfo();
                // This request names the caller with user type 1 and uses the phone as the user id
                // instead of a phone field.
                request.setUserType(1);
                request.setUserID(mLoginInfo.getPhone());
                request.setToken(mLoginInfo.getToken());
                request.setSig("");//The request signature
                request.setoId(oId);//订单号
                request.setBistype(bistype);//业务类型
                request.setTime(Utils.getUTCTimeStr());
                request.setSpeed("");
                request.setDirection(1);
                request.setLat(0.0);
                request.setLng(0.0);
                request.setAddress("");

                mHttpRequestTask.requestGetOrderInfo(request);
            }
        }
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        requestType = REFRESH;
        isFirst = true;
        startPage = 0;
        endPage = 5;
        if (lstLoadOrder != null) {
            lstLoadOrder.clear();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTripRecyclerViewAdapter.clear();
                getAllOrderInfo(startPage, endPage);
            }
        }, 1000);
    }

    /**
     * Advances the requested row range before each page load, except that the range of a failed
     * list request is requested again. The first page is asked for as sNum
     * 0 to eNum 5, so the first load-more jumps the start by 6 and the end by 5, giving 6 to 10.
     * Every later call adds 5 to both, giving 11 to 15, then 16 to 20. isFirst is reset only by
     * onRefresh, so the +6 step happens once per refresh.
     */
    @Override
    public void onLoadMore() {
        // A failed range is not advanced, so the retry from the error footer asks for the same
        // rows; after 6 to 10 fails, the next call sends 6 to 10 again instead of 11 to 15.
        if (listRequestFailed) {
            listRequestFailed = false;
        } else if (isFirst) {
            startPage += 6;
            endPage += 5;
            isFirst = false;
        } else {
            startPage = startPage + 5;
            endPage = endPage + 5;
        }
        if (lstLoadOrder != null) {
            lstLoadOrder.clear();
        }
        // setData appends LOADMORE rows at the end, the same way it does for REFRESH.
        requestType = LOADMORE;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 重新获取数据
                getAllOrderInfo(startPage, endPage);
            }
        }, 1000);
    }

    /**
     * Single callback for all requests sent through mHttpRequestTask. Each case parses content
     * with JsonUtil into its reply type and then updates the list, stores the reply and sends the
     * next request of a chain, or starts the target screen.
     */
    @Override
    public void OnHttpResponse(RequestCode code, String content) {
        // Runs first for every code, so a tap's loading dialog closes on the first reply of a
        // chain even when a second request follows.
        dismissProgressDialog();
        // Any request failure lands here. A failure of an order request only shows a message. A
        // list failure marks the network as down and passes an empty list to setData, which pauses
        // load-more so the adapter's error footer appears. Tapping that footer calls resumeMore to
        // try again.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            if (!listRequestPending) {
                UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                return;
            }
            listRequestPending = false;
            listRequestFailed = true;
            hasNetWork = false;
            lstLoadOrder = new ArrayList<>();
            // For every requestType, setData returns right after pausing load-more, so the rows
            // shown and the empty-state view stay as they were.
            setData();
            return;
        }
        switch (code) {

            //订单列表
            case UI_REQUEST_GetALLORDERINFO:
                LoggerUtil.LogI(context.getString(R.string.getallorderinfo) + content);
                listRequestPending = false;
                GetAllOrderListResult orderListResult = JsonUtil.fromJson(content, GetAllOrderListResult.class);
                // errNo 241 shows the token message, removes the stored login info through
                // Utils.removeInfo and opens LoginActivity; the list and load-more state are left
                // unchanged.
                if (orderListResult.getErrNo() == 241) {
                    UiUtils.show(context, context.getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // Any other nonzero errNo marks the range as failed and pauses load-more, so
                    // the error footer offers a retry of the same range; hasNetWork is left as it
                    // is.
                    if (orderListResult.getErrNo() != 0) {
                        UiUtils.show(context, context.getResources().getString(R.string.ordertip1));
                        listRequestFailed = true;
                        mTripRecyclerViewAdapter.pauseMore();
                    } else {
                        if (orderListResult.getErrNo() == 0) {
                            listRequestFailed = false;
                            hasNetWork = true;
                            // The reply's orders become lstLoadOrder, which setData appends for
                            // REFRESH or LOADMORE.
                            lstLoadOrder = orderListResult.getOrders();
                            setData();

                        }
                        mTripRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }

                break;
            //获取实时订单 费用信息
            case UI_REQUEST_GetOrderResult:
                LoggerUtil.LogI(content + getString(R.string.getorderresult));
                getOrderResultState = JsonUtil.fromJson(content, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else {
                    if (getOrderResultState.getErrNo() == 0) {
                        getOrderInfo(oId, bistype);
                    }
                }
                break;
            // Same two-step pattern for business types 10 and 12; the stored getOrderResultState
            // is then read by the lease order-info case.
            case UI_REQUEST_GetLeaseOrderResult://灵活班车
                LoggerUtil.LogI(content + getString(R.string.getleaseorderresult));
                getOrderResultState = JsonUtil.fromJson(content, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    dismissProgressDialog();
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else {
                    if (getOrderResultState.getErrNo() == 0) {
                        getOrderInfo(oId, bistype);
                    }
                }
                break;
            // Posts the lease order, the charge reply and its charge details as sticky events
            // before starting the payment screen, so they still reach subscribers that register
            // after the post. payDeposit from the tapped row picks PayDepositActivity for 1 and
            // PayActivity otherwise, and the order's own bisType goes along as an extra.
            case BUS_REQUEST_GETLEASEORDERINFO:
                LoggerUtil.LogI(getString(R.string.getleaseorderinfo) + content);
                mGetLeaseOrderInfo = JsonUtil.fromJson(content, GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else {
                    if (mGetLeaseOrderInfo != null && getOrderResultState != null && mGetLeaseOrderInfo.getErrNo() == 0) {
                        EventBus.getDefault().postSticky(mGetLeaseOrderInfo);//订单信息
                        EventBus.getDefault().postSticky(getOrderResultState);
                        if (getOrderResultState.getChargeDetis() != null) {
                            EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                        }
                        LoggerUtil.LogI("  = 获取租车详细订单信息  = ");
                        Intent intent;
                        if (payDeposit == 1) {//是否押金状态
                            intent = new Intent(context, PayDepositActivity.class);
                        } else {
                            intent = new Intent(context, PayActivity.class);
                        }
                        intent.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                        startActivity(intent);
                    } else {
                        UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    }
                }
                break;
            //获取当前订单信息
            case UI_REQUEST_GetORDERINFO:
                LoggerUtil.LogI(getString(R.string.getorderinfo) + "===== TripManager =====" + content);
                getOrderInfoResult = JsonUtil.fromJson(content, GetOrderInfoResult.class);
                //打车和预约
                if (getOrderInfoResult.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else {
                    if (getOrderInfoResult != null && getOrderResultState != null && getOrderInfoResult.getErrNo() == 0) {
                        EventBus.getDefault().postSticky(getOrderInfoResult);//订单信息
                        if (getOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1 && getOrderInfoResult.getOrderInfo().get(0).getStatus() != 6) {//押金模式,下预约单，直接付款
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
                    }
                }
                break;
            // For business type 32, the charge reply is kept in getCustomRouteOrderChargeResult,
            // not getOrderResultState, and on errNo 0 the custom-route info request follows.
            case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE://包车费用组件
                LoggerUtil.LogI(getString(R.string.customrouteorderchagre) + content);
                getCustomRouteOrderChargeResult = JsonUtil.fromJson(content, GetCustomRouteOrderChargeResult.class);
                if (getCustomRouteOrderChargeResult.getErrNo() != 0) {
                    dismissProgressDialog();
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else {
                    if (getCustomRouteOrderChargeResult.getErrNo() == 0) {
                        getOrderInfo(oId, bistype);//获取订单信息
                    }
                }
                break;
            // A positive resPaySec means payment time remains: the order, the charge and its
            // details are posted sticky and PayActivity opens with bistype 32. Zero or less opens
            // the same detail screen a tap opens for status 100 or above, using the id and type of
            // the last tapped row held in result.
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO:
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo) + content);
                GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(content, GetCustomRouteOrderInfoResult.class);
                if (getCustomRouteOrderInfoResult.getErrNo() == 0 && getCustomRouteOrderInfoResult.getOrderInfo() != null) {

                    if (getCustomRouteOrderInfoResult != null && getCustomRouteOrderChargeResult != null && getCustomRouteOrderInfoResult.getErrNo() == 0) {
                        if (getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec() > 0) {//大于0：支付剩余时间（倒计时单位）
                            EventBus.getDefault().postSticky(getCustomRouteOrderInfoResult);//订单信息
                            EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);
                            if (getCustomRouteOrderChargeResult.getChargeDetis() != null) {
                                EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                            }
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putExtra("bistype", 32);
                            startActivity(intent);

                        } else {
                            if (Api.VERSION == VersionType.LongzhouVersion) {
                                Intent intent = new Intent(context, CustomRouteOrderDetailActivity.class);
                                intent.putExtra("oId", result.getOId());
                                intent.putExtra("bistype", result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo", mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (Api.VERSION == VersionType.HiQiVersion) {//行程单模式
                                Intent intent = new Intent(context, ItineraryDetailsActivity.class);
                                intent.putExtra("oId", result.getOId());
                                intent.putExtra("bistype", result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo", mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, CommCustomRouteOrderDetailActivity.class);
                                intent.putExtra("oId", result.getOId());
                                intent.putExtra("bistype", result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo", mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    } else {
                        UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    }
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }

                break;
            // Opens the passenger map with the order id as oid and the whole parsed reply under
            // orders; a missing reply or missing orderinfo shows the error message instead.
            case UI_REQUEST_PassGetRideOrderInfo:
                LoggerUtil.LogI("乘客顺风车行程详细信息:" + content);
                PassGetRideOrderInfoResult passGetRideOrderInfoResult = JsonUtil.fromJson(content, PassGetRideOrderInfoResult.class);
                if (passGetRideOrderInfoResult != null && passGetRideOrderInfoResult.getOrderinfo() != null) {
                    Intent intent1 = new Intent(context, ShareCarPassMapActivity.class);
                    Bundle bundle1 = new Bundle();
                    intent1.putExtra("oid", passGetRideOrderInfoResult.getOrderinfo().getOId());
                    bundle1.putSerializable("orders", passGetRideOrderInfoResult);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }

                break;
            // Same pattern as the ride reply above, opening the intercity passenger map with the
            // carpool reply.
            case UI_REQUEST_PassGetCarpoolOrderInfo:
                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:" + content);
                PassGetCarpoolOrderInfoResult carpoolOrderInfoResult = JsonUtil.fromJson(content, PassGetCarpoolOrderInfoResult.class);
                if (carpoolOrderInfoResult != null && carpoolOrderInfoResult.getOrderinfo() != null) {
                    Intent intent2 = new Intent(context, InterCityPassMapActivity.class);
                    Bundle bundle2 = new Bundle();
                    intent2.putExtra("oid", carpoolOrderInfoResult.getOrderinfo().getOId());
                    bundle2.putSerializable("orders", carpoolOrderInfoResult);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }

                break;
            // Looks through the trip's orders for the one whose oid equals intentOid and copies
            // its passenger name, time, seat count, amount and start and end points into a
            // TripBean for the driver map.
            case UI_REQUEST_DrGetRideTripInfo: //获取车主进行中行程详细信息
                LoggerUtil.LogI("车主顺风车行程详细信息:" + content);

                DrGetRideTripInfoResult drGetRideTripInfoResult = JsonUtil.fromJson(content, DrGetRideTripInfoResult.class);

                if (drGetRideTripInfoResult.getErrNo() == 0 && drGetRideTripInfoResult.getTrip() != null) {
                    if (drGetRideTripInfoResult.getTrip().getOrders() != null && drGetRideTripInfoResult.getTrip().getOrders().size() != 0) {

                        Intent intent3 = new Intent(context, ShareCarDrMapActivity.class);
                        intent3.putExtra("oid", intentOid);
                        // Starts as a new empty OrderBean, so with no matching order the TripBean
                        // is filled from that empty bean; if several orders match, the last one in
                        // the list is used.
                        DrGetRideTripInfoResult.TripBean.OrderBean orderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();

                        for (DrGetRideTripInfoResult.TripBean.OrderBean bean : drGetRideTripInfoResult.getTrip().getOrders()) {
                            if (StringUtil.isEqualsString(bean.getOid(), intentOid)) {
                                orderBean = bean;

                            }
                        }

                        TripBean tripBean = new TripBean();
                        tripBean.setName(orderBean.getPName());
                        tripBean.setTime(orderBean.getUcTime());
                        tripBean.setPassNum(orderBean.getPassNum());
                        tripBean.setOid(orderBean.getOid());
                        tripBean.setPhone(orderBean.getPPhone());
                        tripBean.setState(orderBean.getEvaluate());
                        tripBean.setHeadurl(orderBean.getHeadUrl());
                        tripBean.setAmount(orderBean.getExpenses());
                        tripBean.setStartPositionEntity(new PositionEntity(orderBean.getSLat(), orderBean.getSLng(), orderBean.getSrcadr(), ""));
                        tripBean.setEndPositionEntity(new PositionEntity(orderBean.getDLat(), orderBean.getDLng(), orderBean.getDestadr(), ""));

                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("trip", tripBean);
                        bundle3.putSerializable("orders", drGetRideTripInfoResult);
                        intent3.putExtras(bundle3);
                        // Emptied before the screen starts; its value is already in the oid extra
                        // set above.
                        intentOid = "";
                        startActivity(intent3);
                    } else {
                        // A trip with no orders shows a message only for trip statuses 101 and
                        // 102; for any other status nothing is shown.
                        switch (drGetRideTripInfoResult.getTrip().getStatus()) {
                            case 101:
                                UiUtils.show(context, context.getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                UiUtils.show(context, context.getResources().getString(R.string.order_cancel));
                                break;
                        }
                    }


                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }
                break;
        }
    }

    /**
     * 异步请求数据适配器
     */
    private void setData() {
        if (requestType == REFRESH) {
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            } else {
                mTripRecyclerViewAdapter.addAll(lstLoadOrder);
            }

        } else if (requestType == LOADMORE) {//上拉加载更多
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            } else {
                mTripRecyclerViewAdapter.addAll(lstLoadOrder);
            }
        } else if (requestType == REFRESHONPAGE) {//局部更新
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            } else {
                // Works on a copy of the shown rows. With one reply row, the row at
                // refreshPosition is replaced if the ids match and dropped if not; with two reply
                // rows the second one is compared the same way. For rows A, B, C with
                // refreshPosition 1, a reply with B's id gives A, B', C, and any other id gives A,
                // C; other reply sizes leave the copy unchanged.
                List<GetAllOrderListResult.Orders> orderList = new ArrayList<>();
                orderList.addAll(mTripRecyclerViewAdapter.getAllData());
                if (lstLoadOrder.size() == 1) {
                    if (StringUtil.isEqualsString(orderList.get(refreshPosition).getOId(), lstLoadOrder.get(0).getOId())) {
                        orderList.remove(refreshPosition);
                        orderList.add(refreshPosition, lstLoadOrder.get(0));
                    } else {
                        orderList.remove(refreshPosition);
                    }

                } else if (lstLoadOrder.size() == 2) {
                    if (StringUtil.isEqualsString(orderList.get(refreshPosition).getOId(), lstLoadOrder.get(1).getOId())) {
                        orderList.remove(refreshPosition);
                        orderList.add(refreshPosition, lstLoadOrder.get(1));
                    } else {
                        orderList.remove(refreshPosition);
                    }
                }
                mTripRecyclerViewAdapter.clear();
                LoggerUtil.LogI(orderList.size() + "aa");
                mTripRecyclerViewAdapter.addAll(orderList);
                refreshPosition = -1;
            }
        }

        // Reached only by paths that add rows; the early returns above skip it.
        if (mTripRecyclerViewAdapter == null || mTripRecyclerViewAdapter.getCount() == 0) {
            UiUtils.setVisible(include_none);
        } else {
            UiUtils.setGone(include_none);
        }

    }

    //显示进度条
    public void showProgressDialog(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(context, content);
            mLoadingDialog.show();
        }
    }

    //隐藏进度条
    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

}
