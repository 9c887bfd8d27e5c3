/*
 * Shows the signed-in passenger's orders in a paged, pull-to-refresh list and sends each tapped
 * order to the screen that fits its business type and status. Pages and detail lookups all go
 * through one HttpRequestTask, and every reply comes back through OnHttpResponse, keyed by
 * RequestCode. Paying for an order takes two chained requests. getOrderResult fetches the charge,
 * and its reply calls getOrderInfo with the oId and bistype saved at tap time; that reply posts
 * sticky EventBus events and then opens the deposit or payment screen. The click handler, the
 * paging callbacks and the reply handler share the paging counters, requestType and the last
 * tapped row as fields, so each reply is read against whatever those fields hold when it arrives.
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
 * Listens to its own HTTP replies, load-more and swipe refresh, so one instance owns the request
 * task, the list adapter and all paging state.
 */
@SuppressLint("ValidFragment")
public class FiveFragment extends BaseFragment implements OnHttpResponseListener, RecyclerArrayAdapter.OnLoadMoreListener , SwipeRefreshLayout.OnRefreshListener {

    /**
     * Signs each request with phone and token, and every request builder checks it for null.
     * getSuccessView replaces the value given to the constructor with the copy stored in
     * preferences.
     */
    private LoginInfo mLoginInfo;
    /**
     * Delays the refresh and load-more requests by one second. onRefresh clears its pending
     * callbacks; onLoadMore does not.
     */
    private Handler handler = new Handler();
    private DropDownMenu mMenu;
    private String[] arr1;
    private String[] strings;
    private String[] stringsCurrent;
    private Context context;
    EasyRecyclerView mRecyclerView;
    /**
     * Holds every loaded row. setData appends pages to it, and the click handler reads rows back
     * from it by position.
     */
    private TripRecyclerViewAdapter mTripRecyclerViewAdapter;
    /**
     * Non-null only while a loading dialog is open. This lets showProgressDialog skip a second
     * dialog and lets dismissProgressDialog run at the start of every reply.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * The row tapped last. The custom-route info reply reads its oId and bistype after the network
     * round trip.
     */
    private GetAllOrderListResult.Orders result;
    /**
     * Deposit flag copied from the tapped row. The lease order info reply opens PayDepositActivity
     * when it is 1 and PayActivity otherwise.
     */
    private int payDeposit;
    /**
     * A transport error sets it false and a successful list reply sets it true. While it is false,
     * setData pauses load-more instead of adding rows.
     */
    private boolean hasNetWork = true;
    /**
     * Start and end of the range sent as sNum and eNum in the next list request. They begin at 0
     * and 5, and onLoadMore moves them forward.
     */
    private int startPage = 0;
    private int endPage = 5;
    /**
     * Tells setData which paging action the next list reply belongs to: REFRESH, LOADMORE or
     * REFRESHONPAGE. The error rollback also depends on it.
     */
    private int requestType = 0;//网络请求类型
    public static final int REFRESH = 0;
    public static final int LOADMORE = 1;
    public static final int REFRESHONPAGE = 2;
    /**
     * While true, the next load-more moves the start by six instead of five, so the second page
     * begins right after the initial 0..5 range.
     */
    private boolean isFirst = true;//是否是第一次上拉加载
    /**
     * Set to the tapped row. On a REFRESHONPAGE reply, setData replaces or removes the row at this
     * index and then sets it to -1.
     */
    private int refreshPosition = 0;//刷新数据的位置
    /**
     * oId and bistype of the order whose payment chain is running. They are saved before
     * getOrderResult so the charge reply can call getOrderInfo for the same order.
     */
    private String oId;
    /**
     * Order id of the tapped ride-share row when the driver trip is requested. The trip reply uses
     * it to pick the matching order and then empties it.
     */
    private String intentOid;
    private int bistype;
    /**
     * Charge reply stored from getOrderResult. The order info and lease info replies that follow
     * need it non-null and post it sticky for the payment screen.
     */
    private GetOrderResultState getOrderResultState;
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    private GetOrderInfoResult getOrderInfoResult;
    /**
     * Charge reply of a custom-route order. The custom-route info reply that follows needs it.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    /**
     * Created once per view build and overwritten field by field on each qualifying tap, then
     * posted on EventBus.
     */
    private Order mCurrentOrder;
    /**
     * Sent as roType in every list request.
     */
    private int mRoType = 6;
    /**
     * Copy of the adapter rows, refreshed on each tap.
     */
    private List<GetAllOrderListResult.Orders> lstAll = new ArrayList<>();
    private boolean isCurrent = false;
    /**
     * Rows from the latest list reply, used by setData. Each paging request clears it first, and a
     * transport error replaces it with an empty list.
     */
    List<GetAllOrderListResult.Orders> lstLoadOrder = new ArrayList<>();
    /**
     * getSuccessView creates it and sets this fragment as its listener, so it must run before any
     * request method is called.
     */
    public HttpRequestTask mHttpRequestTask;
    /**
     * Empty-state view. setData shows it when the adapter has no rows.
     */
    LinearLayout include_none;
    /**
     * Preferences store named passenger. Login data is read from it, and a token error clears it.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;
    //去登陆
    public static final int REQUEST_LOGIN = 0x01;
    /**
     * Keeps the given context and login. Both are replaced later: the context in onAttach and the
     * login in getSuccessView.
     */
    @SuppressLint("ValidFragment")
    public FiveFragment(Context context, LoginInfo loginInfo) {
        super(context);
        this.context = context;
        this.mLoginInfo = loginInfo;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public FiveFragment() {
        super(null);
    }

    /**
     * Takes the context from the host, which covers the no-argument constructor that starts
     * without one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the list view and sends the first request. Paging fields are reset here so each new
     * view starts again at range 0..5 with isFirst set.
     */
    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirst = true;
        startPage = 0;
        endPage = 5;
        refreshPosition = 0;
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");//实例化SharedPreferences
        // The stored login replaces whatever the constructor got. If it is null, getAllOrderInfo
        // sends nothing and the list stays empty.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);

        mCurrentOrder = new Order();

        //成功时的View
        View successView = inflater.inflate(R.layout.layout_fragment_page, container, false);
        // The adapter is built before the recycler view gets it, because load-more, no-more and
        // error footers are then attached to the adapter.
        mTripRecyclerViewAdapter = new TripRecyclerViewAdapter(context);
        mRecyclerView = (EasyRecyclerView) successView.findViewById(R.id.recyclerView);
        include_none = (LinearLayout) successView.findViewById(R.id.include_none);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapterWithProgress(mTripRecyclerViewAdapter);
        mRecyclerView.setRefreshListener(this);
        // Registers this fragment as the load-more listener, with its own footer. The no-more
        // footer marks the end of data, and a click on the error footer resumes load-more after a
        // pause.
        mTripRecyclerViewAdapter.setMore(R.layout.view_more, this);
        mTripRecyclerViewAdapter.setNoMore(R.layout.view_nomore_order);
        mTripRecyclerViewAdapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTripRecyclerViewAdapter.resumeMore();
            }
        });
        requestType = REFRESH;
        // First page: refreshPosition has just been reset to 0, so this asks for sNum 0 and eNum 5
        // with requestType REFRESH.
        getAllOrderInfo(refreshPosition,refreshPosition + 5);

        mTripRecyclerViewAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Rows are read fresh from the adapter on each tap, because refresh and load-more
                // change them.
                lstAll = mTripRecyclerViewAdapter.getAllData();
                refreshPosition = position;
                // Guards against a position of -1 or past the end before indexing the rows.
                if (position < lstAll.size() && position != -1){
                    result = lstAll.get(position);
                    payDeposit = result.getPaydeposit();//是否需要交预付款
                    // Any non-zero isApv opens the approval detail screen with the order id passed
                    // as aId, skipping all business-type routing.
                    if (result.getIsApv() !=0){//是审批订单
                        Intent approvalDetailIntent = new Intent(getContext(),ApprovalDetailActivity.class);
                        approvalDetailIntent.putExtra("type","apply");
                        approvalDetailIntent.putExtra("aId",result.getOId());
                        startActivity(approvalDetailIntent);
                    }else {//非审批订单
                            // Custom-route orders: a status below 100 starts the payment chain
                            // through the custom-route charge endpoint; any other status opens the
                            // detail screen chosen by Api.VERSION.
                            if (result.getBisType() == 32) {
                                if (result.getStatus() < 100) {
                                    showProgressDialog(context.getResources().getString(R.string.loading));
                                    // oId and bistype are kept so the charge reply can request the
                                    // order info for the same order.
                                    oId = result.getOId();
                                    bistype = result.getBisType();
                                    getOrderResult(result.getOId(), result.getBisType());
                                } else {
                                    Intent intent;
                                    // Three builds map to three detail activities. The
                                    // custom-route info reply repeats the same choice.
                                    if (Api.VERSION == VersionType.LongzhouVersion) {
                                        intent = new Intent(context, CustomRouteOrderDetailActivity.class);
                                    } else if (Api.VERSION == VersionType.HiQiVersion) {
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
                            } else if (result.getBisType() == 15) {//大巴
                                // Bus tickets are handled in a web view: below status 100 it loads
                                // the order payment page, otherwise the history page, with the oId
                                // as OrderNo in each.
                                if (result.getStatus() < 100) {
                                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                                    intent.putExtra("title", context.getString(R.string.pay_title));
                                    intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", result.getOId()));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                                    intent.putExtra("title", context.getString(R.string.tripdetail_title));
                                    intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", result.getOId()));
                                    startActivity(intent);
                                }
                            }else if (result.getBisType() == 4) {//顺风车
                            if (StringUtil.isEmptyString(result.getTid())) {//请求乘客订单详情
                                showProgressDialog(getString(R.string.loading));
                                mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(result.getOId()));
                            } else {//司机端订单详情
                                if (result.getStatus() == 101 || result.getStatus() == 102) {//超时|自己取消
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
                                // Driver trips with any status other than 101 or 102 are looked up
                                // by tid, with the dialog shown until the reply arrives.
                                showProgressDialog(getString(R.string.loading));
                                intentOid = result.getOId();
                                mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(result.getTid()));
                            }
                        } else if (result.getBisType() == 18) {//城际拼车，乘客下单
                            // Intercity carpool rows are fetched by oId with no status check, and
                            // the intercity map opens once the reply arrives.
                            showProgressDialog(getString(R.string.loading));
                            mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(result.getOId()));
                        } else if (result.getBisType() == 10 || result.getBisType() == 12) {//定制专线  和 包车租车
                            // Status 6 on these lease types starts the payment chain through the
                            // lease charge endpoint.
                            if (result.getStatus() == 6) {
                                showProgressDialog(context.getResources().getString(R.string.loading));
                                oId = result.getOId();
                                bistype = result.getBisType();
                                getOrderResult(result.getOId(), result.getBisType());
                            } else {
                                // Other statuses of lease orders open the rental detail screen,
                                // given oId, bistype and the login as a serializable extra.
                                Intent intent = new Intent(context, TripRentDetailActivity.class);
                                intent.putExtra("oId", result.getOId());
                                intent.putExtra("bistype", result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo", mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            // Status 0 with oType 1, or status 1 to 5, takes this branch. Status 6
                            // goes to the payment chain. Any other status goes to the chain only
                            // when it is 0 with paydeposit 1, and otherwise to the trip detail
                            // screen. For example, status 0 with oType 2 and paydeposit 0 opens
                            // TripDetailActivity.
                            if ((result.getStatus() == 0 && result.getOType() == 1) || (result.getStatus() >= 1 && result.getStatus() <= 5)) {
                                // This check runs before mCurrentOrder is touched, so a tap while
                                // offline leaves the previous order data in place.
                                if (!Utils.isNetworkAvailable(context)) {
                                    UiUtils.show(context, container.getResources().getString(R.string.net_err));
                                    return;
                                }

                                mCurrentOrder.setOrderState(result.getStatus());
                                mCurrentOrder.setCreateTime(result.getOTime());
                                // Inside this branch isApv is already 0, so the oid is set and aId
                                // is emptied.
                                if (result.getIsApv() == 0){
                                    mCurrentOrder.setOid(result.getOId());
                                    mCurrentOrder.setAId("");
                                }else {
                                    mCurrentOrder.setOid("");
                                    mCurrentOrder.setAId(result.getOId());
                                }
                                mCurrentOrder.setLat(0d);
                                mCurrentOrder.setLng(0d);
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
                                if (result.getPaydeposit() == 1) {//需要交费
                                    oId = result.getOId();
                                    bistype = result.getBisType();
                                    getOrderResult(result.getOId(), result.getBisType());
                                } else {
                                    // Without a deposit, the filled Order is posted as a plain,
                                    // non-sticky event, so only subscribers registered at that
                                    // moment receive it.
                                    EventBus.getDefault().post(mCurrentOrder);
                                }
                            } else if (result.getStatus() == 6) {
                                oId = result.getOId();
                                bistype = result.getBisType();
                                getOrderResult(result.getOId(), result.getBisType());
                            } else {
                                if (result.getStatus() == 0 && result.getPaydeposit() == 1) {
                                    oId = result.getOId();
                                    bistype = result.getBisType();
                                    getOrderResult(result.getOId(), result.getBisType());
                                }else {
                                    // Remaining orders open the general trip detail screen, given
                                    // oId, bistype and the login.
                                    Intent intent = new Intent(context, TripDetailActivity.class);
                                    intent.putExtra("oId",result.getOId());
                                    intent.putExtra("bistype",result.getBisType());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("loginfo", mLoginInfo);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });

        return successView;
    }

    /**
     * Blocks the calling thread for one second, then returns an empty string as the loaded data.
     * The order list itself is fetched from getSuccessView.
     */
    @Override
    protected Object requestData() {
        SystemClock.sleep(1000);
        return "";
    }

    /**
     * Builds the intercity carpool detail request. Phone and token are filled only when logged in,
     * and the location fields are sent as zero or empty.
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid) {
        PassGetCarpoolOrderInfo passGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
        if (mLoginInfo != null) {
            passGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            passGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
        }
        passGetCarpoolOrderInfo.setSig("");
        passGetCarpoolOrderInfo.setOid(oid);
        // Each request built in this class carries a UTC timestamp from Utils and an empty sig.
        passGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        passGetCarpoolOrderInfo.setSpeed("");
        passGetCarpoolOrderInfo.setDirection(0);
        passGetCarpoolOrderInfo.setLat(0);
        passGetCarpoolOrderInfo.setLng(0);
        passGetCarpoolOrderInfo.setAddress("");

        return passGetCarpoolOrderInfo;
    }

    /**
     * Builds the passenger ride-share detail request for one oid, filled the same way as the
     * carpool request.
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oid) {
        PassGetRideOrderInfo passGetRideOrderInfo = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            passGetRideOrderInfo.setPhone(mLoginInfo.getPhone());
            passGetRideOrderInfo.setToken(mLoginInfo.getToken());
        }
        passGetRideOrderInfo.setSig("");
        passGetRideOrderInfo.setOid(oid);
        passGetRideOrderInfo.setTime(Utils.getUTCTimeStr());
        passGetRideOrderInfo.setSpeed("");
        passGetRideOrderInfo.setDirection(0);
        passGetRideOrderInfo.setLat(0);
        passGetRideOrderInfo.setLng(0);
        passGetRideOrderInfo.setAddress("");
        return passGetRideOrderInfo;
    }

    /**
     * First step of the payment chain. It picks the charge endpoint by bistype: 10 or 12 go to the
     * lease endpoint, 32 to the custom-route endpoint, and anything else to the general one. Each
     * endpoint answers under its own RequestCode, and each of those replies calls getOrderInfo on
     * success. Without a login nothing is sent.
     */
    private void getOrderResult(String oId, int bistype) {
        if (mLoginInfo != null) {
            GetOrderResult getOrderResult = new GetOrderResult();
            getOrderResult.setPhone(mLoginInfo.getPhone());
            getOrderResult.setToken(mLoginInfo.getToken());
            getOrderResult.setSig("");
            getOrderResult.setoId(oId);
            getOrderResult.setBistype(bistype);
            getOrderResult.setTime(Utils.getUTCTimeStr());
            getOrderResult.setSpeed("");
            getOrderResult.setDirection(1);
            getOrderResult.setLat(0);
            getOrderResult.setLng(0);
            getOrderResult.setAddress("");
            if (bistype == 12 || bistype == 10) {//包车租车 定制专线
                mHttpRequestTask.requestGetLeaseOrderResult(getOrderResult);
            } else if (bistype == 32) {//行程定制

                mHttpRequestTask.requestGetCustomRouteOrderCharge(getOrderResult);
            } else {
                mHttpRequestTask.requestGetOrderResult(getOrderResult);
            }
        }

    }

    /**
     * Builds the driver trip request keyed by the trip id instead of the order id.
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        DrGetRideTripInfo drGetRideTripInfo = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            drGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            drGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        drGetRideTripInfo.setSig("");
        drGetRideTripInfo.setTid(tid);
        drGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        drGetRideTripInfo.setSpeed("");
        drGetRideTripInfo.setDirection(0);
        drGetRideTripInfo.setLat(0);
        drGetRideTripInfo.setLng(0);
        drGetRideTripInfo.setAddress("");
        return drGetRideTripInfo;
    }

    /**
     * Requests the order list for the range sNum..eNum, for example 0 and 5 on the first load.
     * sTime and eTime are sent empty. Without a login nothing is sent, so no reply arrives and
     * setData is not reached.
     */
    private void getAllOrderInfo(int sNum,int eNum) {
        if (mLoginInfo != null) {
            GetOrderList getAllOrderInfo = new GetOrderList();
            getAllOrderInfo.setPhone(mLoginInfo.getPhone());
            getAllOrderInfo.setToken(mLoginInfo.getToken());
            getAllOrderInfo.setSig("");
            getAllOrderInfo.setRoType(mRoType);
            getAllOrderInfo.setsTime("");
            getAllOrderInfo.seteTime("");
            getAllOrderInfo.setsNum(sNum);
            getAllOrderInfo.seteNum(eNum);
            getAllOrderInfo.setTime(Utils.getUTCTimeStr());
            getAllOrderInfo.setSpeed("");
            getAllOrderInfo.setDirection(1);
            getAllOrderInfo.setLat(0);
            getAllOrderInfo.setLng(0);
            getAllOrderInfo.setAddress("");
            mHttpRequestTask.requestGetAllOrderInfo(getAllOrderInfo);
        }
    }

    /**
     * Second step of the payment chain, reached from the charge replies, using the same bistype
     * split as getOrderResult. The custom-route branch sends its request even without a login,
     * without setting phone and token; the other two branches send nothing in that case.
     */
    private void getOrderInfo(String oId, int bistype) {


        if (bistype == 12 || bistype == 10) {//包车租车 定制专线
            if (mLoginInfo != null) {
                GetOrder getLeaseOrderInfo = new GetOrder();
                getLeaseOrderInfo.setPhone(mLoginInfo.getPhone());
                getLeaseOrderInfo.setToken(mLoginInfo.getToken());
                getLeaseOrderInfo.setSig("");
                getLeaseOrderInfo.setoId(oId);
                getLeaseOrderInfo.setTime(Utils.getUTCTimeStr());
                getLeaseOrderInfo.setSpeed("");
                getLeaseOrderInfo.setDirection(1);
                getLeaseOrderInfo.setLat(0);
                getLeaseOrderInfo.setLng(0);
                getLeaseOrderInfo.setAddress("");
                mHttpRequestTask.requestGetLeaseOrderInfo(getLeaseOrderInfo);
            }
        } else if (bistype == 32) {//行程定制
            GetCustomRouteOrderInfo getCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
            if ( mLoginInfo != null) {
                getCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
                getCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
            }
            getCustomRouteOrderInfo.setSig("");
            getCustomRouteOrderInfo.setOid(oId);
            getCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
            getCustomRouteOrderInfo.setSpeed("");
            getCustomRouteOrderInfo.setDirection(1);
            getCustomRouteOrderInfo.setLat(0);
            getCustomRouteOrderInfo.setLng(0);
            getCustomRouteOrderInfo.setAddress("");

            mHttpRequestTask.requestGetCustomRouteOrderInfo(getCustomRouteOrderInfo);
        } else {
            if (mLoginInfo != null) {
                GetOrderInfo getOrderInfo = new GetOrderInfo();
                // This request identifies the user through userID set to the phone and a userType
                // of 1, unlike the other builders that set the phone directly.
                getOrderInfo.setUserType(1);
                getOrderInfo.setUserID(mLoginInfo.getPhone());
                getOrderInfo.setToken(mLoginInfo.getToken());
                getOrderInfo.setSig("");
                getOrderInfo.setoId(oId);
                getOrderInfo.setBistype(bistype);
                getOrderInfo.setTime(Utils.getUTCTimeStr());
                getOrderInfo.setSpeed("");
                getOrderInfo.setDirection(1);
                getOrderInfo.setLat(0);
                getOrderInfo.setLng(0);
                getOrderInfo.setAddress("");
                mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
            }
        }
    }

    /**
     * Resets paging to 0..5 and REFRESH at once, but clears the adapter and sends the request only
     * after one second. Pending callbacks are removed first, so a waiting refresh or load-more
     * that has not been sent yet is dropped instead of firing with the reset range.
     */
    @Override
    public void onRefresh() {
        requestType = REFRESH;
        isFirst = true;//初始化第一次上拉加载标记
        startPage = 0;
        endPage = 5;
        if (lstLoadOrder != null) {
            lstLoadOrder.clear();
        }
        //延时后清空列表并重新请求
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTripRecyclerViewAdapter.clear();
                getAllOrderInfo(startPage,endPage);
            }
        }, 1000);

    }

    /**
     * Moves the range one page forward before asking. After the initial 0..5, the first call gives
     * 6..10 and clears isFirst; later calls add 5 to both ends, so the next one gives 11..15. The
     * request goes out after one second. If it fails, OnHttpResponse steps the range back.
     */
    @Override
    public void onLoadMore() {
        if (isFirst){//是否是第一次上拉加载
            startPage = startPage + 6;
            endPage = endPage + 5;
            isFirst = false;//初始化第一次上拉加载标记
        }else {
            startPage = startPage + 5;
            endPage = endPage + 5;
        }

        if (lstLoadOrder != null) {
            lstLoadOrder.clear();
        }
        requestType = LOADMORE;//上拉加载
        //上拉加载 模拟延时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAllOrderInfo(startPage,endPage);
            }
        }, 1000);
    }

    /**
     * Each reply first closes the loading dialog and is then handled by its RequestCode. A
     * transport error from any request reaches the list as an empty page with hasNetWork false,
     * which makes setData pause load-more.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            hasNetWork = false;
            // A new empty list replaces the previous page, so setData has nothing to add.
            lstLoadOrder = new ArrayList<>();
            setData();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetALLORDERINFO://获取全部历史订单
                LoggerUtil.LogI(context.getString(R.string.getallorderinfo) + result);
                GetAllOrderListResult getAllOrderListResult = JsonUtil.fromJson(result, GetAllOrderListResult.class);
                // Error 241 shows the token error message, removes the stored login and opens the
                // login screen.
                if (getAllOrderListResult.getErrNo() == 241) {
                    UiUtils.show(context, context.getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }else if (getAllOrderListResult.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip1));
                    // A failed load-more steps the range back one page so the next attempt repeats
                    // it. From 6..10 it returns to 0..5 and sets isFirst again; from 11..15 it
                    // goes to 6..10. Load-more is then paused. A failed refresh leaves the range
                    // alone.
                    if (requestType == LOADMORE) {
                        if (startPage == 6) {
                            startPage = 0;
                            endPage = 5;
                            isFirst = true;
                        } else {
                            startPage = startPage - 5;
                            endPage = endPage - 5;
                        }
                        mTripRecyclerViewAdapter.pauseMore();
                    }
                    return;
                } else if (getAllOrderListResult.getErrNo() == 0) {
                    hasNetWork = true;
                    // The rows in the reply become lstLoadOrder, and setData adds or merges them
                    // according to requestType.
                    lstLoadOrder = getAllOrderListResult.getOrders();
                    setData();
                }
                // Only the success path gets here; the error paths return earlier.
                mTripRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case UI_REQUEST_GetOrderResult://发单一段时间后，调用该方法，获取订单预付款
                LoggerUtil.LogI(result + getString(R.string.getorderresult));
                getOrderResultState = JsonUtil.fromJson(result, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else if (getOrderResultState.getErrNo() == 0) {
                    // Uses the oId and bistype saved at tap time, since the reply itself is not
                    // read for them.
                    getOrderInfo(oId, bistype);
                }
                break;

            case  UI_REQUEST_GetLeaseOrderResult:
                LoggerUtil.LogI(result + getString(R.string.getleaseorderresult));
                getOrderResultState = JsonUtil.fromJson(result, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    dismissProgressDialog();
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else if (getOrderResultState.getErrNo() == 0) {
                    getOrderInfo(oId, bistype);
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE:
                LoggerUtil.LogI(getString(R.string.customrouteorderchagre) + result);
                getCustomRouteOrderChargeResult = JsonUtil.fromJson(result, GetCustomRouteOrderChargeResult.class);
                if (getCustomRouteOrderChargeResult.getErrNo() != 0) {
                    dismissProgressDialog();
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else if (getCustomRouteOrderChargeResult.getErrNo() == 0) {
                    getOrderInfo(oId, bistype);
                }
                break;
            case UI_REQUEST_GetORDERINFO://获取订单详细信息-对应非包车和租车和行程定制
                LoggerUtil.LogI(getString(R.string.getorderinfo) + "===== TripManager =====" + result);
                getOrderInfoResult = JsonUtil.fromJson(result, GetOrderInfoResult.class);
                if (getOrderInfoResult.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else if (getOrderInfoResult != null && getOrderResultState != null && getOrderInfoResult.getErrNo() == 0) {
                    EventBus.getDefault().postSticky(getOrderInfoResult);
                    // The first entry of orderInfo decides the screen: payDeposit 1 with any
                    // status other than 6 opens the deposit screen. Otherwise the charge state and
                    // its details are also posted, and the payment screen opens.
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
                        intent.putExtra("bistype",getOrderInfoResult.getOrderInfo().get(0).getBisType());
                        startActivity(intent);
                    }
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }
                break;
            case BUS_REQUEST_GETLEASEORDERINFO://获取包车租车定制类型订单详细信息

                LoggerUtil.LogI(getString(R.string.getleaseorderinfo) + result);
                mGetLeaseOrderInfo = JsonUtil.fromJson(result, GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else if (mGetLeaseOrderInfo != null && getOrderResultState != null && mGetLeaseOrderInfo.getErrNo() == 0) {
                    EventBus.getDefault().postSticky(mGetLeaseOrderInfo);
                    EventBus.getDefault().postSticky(getOrderResultState);
                    if (getOrderResultState.getChargeDetis() != null) {
                        EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                    }
                    LoggerUtil.LogI("  = 获取租车详细订单信息  = ");
                    Intent payIntent;
                    if (payDeposit == 1){
                        payIntent = new Intent(context, PayDepositActivity.class);
                    }else {
                        payIntent = new Intent(context, PayActivity.class);
                    }
                    payIntent.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                    startActivity(payIntent);
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO:
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo) + result);
                GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(result, GetCustomRouteOrderInfoResult.class);
                // A missing orderInfo is also treated as failure.
                if (getCustomRouteOrderInfoResult.getErrNo() != 0 || getCustomRouteOrderInfoResult.getOrderInfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else if (getCustomRouteOrderInfoResult != null && getCustomRouteOrderChargeResult != null && getCustomRouteOrderInfoResult.getErrNo() == 0) {
                    // A positive ResPaySec sends the user to payment with bistype 32. Zero or less
                    // opens the version-specific detail screen instead.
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
                        if (Api.VERSION == VersionType.LongzhouVersion){//定制
                            intent = new Intent(context, CustomRouteOrderDetailActivity.class);
                        }else if (Api.VERSION == VersionType.HiQiVersion){
                            intent = new Intent(context, ItineraryDetailsActivity.class);
                        }else {
                            intent = new Intent(context, CommCustomRouteOrderDetailActivity.class);
                        }
                        // this.result is the tapped row; inside this method the plain name result
                        // is the raw reply string.
                        intent.putExtra("oId", this.result.getOId());
                        intent.putExtra("bistype",this.result.getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }

                break;
            case UI_REQUEST_PassGetRideOrderInfo://乘客顺风车行程详情信息
                LoggerUtil.LogI("乘客顺风车行程详细信息:" + result);
                PassGetRideOrderInfoResult passGetRideOrderInfoResult = JsonUtil.fromJson(result, PassGetRideOrderInfoResult.class);
                // A null reply or missing orderinfo shows the error toast. Otherwise the whole
                // reply goes to the passenger ride-share map as the orders extra.
                if (passGetRideOrderInfoResult == null || passGetRideOrderInfoResult.getOrderinfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else {

                    Intent rideIntent = new Intent(context, ShareCarPassMapActivity.class);
                    Bundle rideBundle = new Bundle();
                    rideIntent.putExtra("oid", passGetRideOrderInfoResult.getOrderinfo().getOId());
                    rideBundle.putSerializable("orders", passGetRideOrderInfoResult);
                    rideIntent.putExtras(rideBundle);
                    startActivity(rideIntent);

                }
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo://乘客城际乘车订单详情
                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:" + result);
                PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult = JsonUtil.fromJson(result, PassGetCarpoolOrderInfoResult.class);
                // Same handling as the ride-share reply, but the intercity carpool map opens.
                if (passGetCarpoolOrderInfoResult == null || passGetCarpoolOrderInfoResult.getOrderinfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else {
                    Intent intent = new Intent(context, InterCityPassMapActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("oid", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                    bundle.putSerializable("orders", passGetCarpoolOrderInfoResult);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            case UI_REQUEST_DrGetRideTripInfo://车主顺风车车订单详情
                LoggerUtil.LogI("车主顺风车行程详细信息:" + result);
                DrGetRideTripInfoResult drGetRideTripInfoResult = JsonUtil.fromJson(result, DrGetRideTripInfoResult.class);
                // An error or a missing trip shows the error toast. If the trip has orders, the
                // driver map opens for the passenger order tapped earlier.
                if (drGetRideTripInfoResult.getErrNo() != 0 || drGetRideTripInfoResult.getTrip() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                } else if (drGetRideTripInfoResult.getTrip().getOrders() != null && drGetRideTripInfoResult.getTrip().getOrders().size() != 0) {
                    Intent drIntent = new Intent(context, ShareCarDrMapActivity.class);
                    drIntent.putExtra("oid", intentOid);
                    DrGetRideTripInfoResult.TripBean.OrderBean orderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();
                    // Takes the order whose oid equals intentOid; if several match, the last one
                    // wins. If none matches, the empty OrderBean created above is used as it is.
                    for (DrGetRideTripInfoResult.TripBean.OrderBean bean : drGetRideTripInfoResult.getTrip().getOrders()) {
                        if (StringUtil.isEqualsString(bean.getOid(), intentOid)) {
                            orderBean = bean;
                        }
                    }
                    // Packs the chosen passenger's name, time, seat count, fee and start and end
                    // points into a TripBean for the driver map screen.
                    TripBean cost = new TripBean();
                    cost.setName(orderBean.getPName());
                    cost.setTime(orderBean.getUcTime());
                    cost.setPassNum(orderBean.getPassNum());
                    cost.setOid(orderBean.getOid());
                    cost.setPhone(orderBean.getPPhone());
                    cost.setState(orderBean.getEvaluate());
                    cost.setHeadurl(orderBean.getHeadUrl());
                    cost.setAmount(orderBean.getExpenses());
                    cost.setStartPositionEntity(new PositionEntity(orderBean.getSLat(), orderBean.getSLng(), orderBean.getSrcadr(), ""));
                    cost.setEndPositionEntity(new PositionEntity(orderBean.getDLat(), orderBean.getDLng(), orderBean.getDestadr(), ""));
                    Bundle drBundle = new Bundle();
                    drBundle.putSerializable("trip", cost);
                    drBundle.putSerializable("orders", drGetRideTripInfoResult);
                    drIntent.putExtras(drBundle);
                    intentOid = "";
                    startActivity(drIntent);
                } else {
                    // A trip with no orders only gives feedback for status 101 or 102; other
                    // statuses show nothing.
                    switch (drGetRideTripInfoResult.getTrip().getStatus()) {
                        case 101:
                            UiUtils.show(context, context.getResources().getString(R.string.order_overtime));
                            break;

                        case 102:
                            UiUtils.show(context, context.getResources().getString(R.string.order_cancel));
                            break;
                    }
                }
                break;
            default:
        }

    }

    /**
     * Applies the latest page to the adapter according to requestType. REFRESH and LOADMORE add
     * lstLoadOrder to the end, and REFRESHONPAGE rebuilds the list with one row updated. When
     * hasNetWork is false, each branch pauses load-more and returns before the empty-state check.
     */
    private void setData() {

        if (requestType == REFRESH) {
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

            // Works on a copy of the adapter rows, and refreshPosition must index an existing row.
            // With one returned row whose oId equals the row at refreshPosition, that row is
            // replaced in place; with a different oId it is removed. With two returned rows, the
            // second one is compared instead. Any other count leaves the copy unchanged. Example:
            // refreshPosition 3 and one returned row with the same oId replaces entry 3.
            List<GetAllOrderListResult.Orders> LstOrder = new ArrayList<>();
            LstOrder.addAll(mTripRecyclerViewAdapter.getAllData());
            if (lstLoadOrder.size() == 1) {
                if (StringUtil.isEqualsString(LstOrder.get(refreshPosition).getOId(), lstLoadOrder.get(0).getOId())) {//没有冲突
                    LstOrder.remove(refreshPosition);
                    LstOrder.add(refreshPosition, lstLoadOrder.get(0));
                } else {
                    LstOrder.remove(refreshPosition);
                }
            } else if (lstLoadOrder.size() == 2) {
                if (StringUtil.isEqualsString(LstOrder.get(refreshPosition).getOId(), lstLoadOrder.get(1).getOId())) {//没有冲突
                    LstOrder.remove(refreshPosition);
                    LstOrder.add(refreshPosition, lstLoadOrder.get(1));
                } else {
                    LstOrder.remove(refreshPosition);
                }
            }

            mTripRecyclerViewAdapter.clear();
            LoggerUtil.LogI(LstOrder.size() + "aa");
            mTripRecyclerViewAdapter.addAll(LstOrder);//将刷新后的数据重新添加及为刷新前的所有数据，仅有刷新位置的数据被更新

            // Marks that no row is waiting for an update after the rebuild.
            refreshPosition = -1;
        }
        // Switches the empty-state view from the adapter count after each branch that reaches this
        // point.
        if (mTripRecyclerViewAdapter != null && mTripRecyclerViewAdapter.getCount() != 0) {
            UiUtils.setGone(include_none);
        } else {
            UiUtils.setVisible(include_none);
        }
    }

    /**
     * Creates and shows a dialog only when none is open, so repeated taps keep a single dialog,
     * and only the first call's msg is used.
     */
    public void showProgressDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(context, msg);
            mLoadingDialog.show();
        }
    }

    //隐藏
    public void dismissProgressDialog() {
        // Clears the reference after dismissing, so the next showProgressDialog builds a new
        // dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }


}
