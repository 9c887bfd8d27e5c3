/*
 * Lists the signed-in passenger's orders in a pull-to-refresh, load-more recycler and routes a tap
 * on an order to an approval, web, map, detail, call or payment screen. Loading runs through
 * getAllOrderInfo, whose index window onRefresh and onLoadMore move; the single HttpRequestTask
 * hands every reply to OnHttpResponse, which feeds list replies to setData. A tap that needs
 * payment data runs in two stages: getOrderResult asks for the charge state, and only a successful
 * reply to it calls getOrderInfo, whose reply opens the pay or deposit screen. The tap stores the
 * chosen row, its id, type and deposit flag in fields that these later callbacks read, so one
 * tap's requests must finish before another tap overwrites them.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.journey;

import android.annotation.SuppressLint;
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
 * Shows the signed-in user's orders page by page and opens the matching detail, map or payment
 * screen when one is tapped. The host builds it through the constructor with arguments, Android
 * re-creates it through the no-argument one; this annotation silences the lint check against the
 * former. The Context passed to the constructor, or taken in onAttach, is used in place of the
 * host activity throughout.
 */
@SuppressLint("ValidFragment")
public class OneFragment extends BaseFragment implements OnHttpResponseListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Empty-state view; setData hides it when the adapter holds any rows and shows it otherwise.
     */
    LinearLayout include_none;
    /**
     * Held only while a dialog is up: showProgressDialog creates one only when this is null and
     * dismissProgressDialog sets it back to null, so at most one loading dialog exists at a time.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Values for requestType, read by setData when a list reply arrives: REFRESH and LOADMORE
     * append the reply's rows, REFRESHONPAGE rebuilds the list around the row at refreshPosition.
     */
    public static final int REFRESH = 0;
    public static final int LOADMORE = 1;
    public static final int REFRESHONPAGE = 2;
    /**
     * One task serves every request of this fragment; each reply, whatever its kind, comes back to
     * OnHttpResponse with its request code.
     */
    public HttpRequestTask mHttpRequestTask;
    /**
     * Charge state from the first stage of a payment tap; the general and lease order-info replies
     * open a pay screen only when this is non-null, and they post it to EventBus for that screen.
     */
    private GetOrderResultState getOrderResultState;
    /**
     * Set false by a request error and true by a successful list reply; while false, setData
     * pauses load-more instead of adding rows.
     */
    private boolean hasNetWork = true;
    EasyRecyclerView mRecyclerView;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private TripRecyclerViewAdapter mTripRecyclerViewAdapter;
    private Context context;
    /**
     * Created with the fragment; delays the refresh and load-more requests by one second and is
     * cleared of pending posts on each refresh.
     */
    private Handler handler = new Handler();
    /**
     * Index window sent to the server as sNum and eNum. The first page is 0..5; the first
     * load-more moves to 6..10 and each later one adds 5 to both ends, giving 11..15, 16..20 and
     * so on.
     */
    private int startPage = 0;
    private int endPage = 5;
    private GetOrderInfoResult getOrderInfoResult;
    /**
     * Business type and order id of the tapped order, stored before getOrderResult so that its
     * reply can call getOrderInfo with the same values.
     */
    private int bistype;
    private String oId;
    /**
     * Tapped order row; the custom-route info reply reads its id and type again to open the detail
     * screen, so it must still hold the row that started the request.
     */
    private GetAllOrderListResult.Orders result;
    /**
     * Set just before a list request is sent; setData reads it only when the reply arrives.
     */
    private int requestType = 0;
    /**
     * True until the first load-more after a refresh; it makes that step move the start by 6
     * instead of 5, so the window after 0..5 begins at 6 rather than 5.
     */
    private boolean isFirst = true;
    /**
     * Last tapped position. The first list request uses it as the window start (0 at that point),
     * and setData's REFRESHONPAGE branch replaces the row at this index and then sets it to -1.
     */
    private int refreshPosition = 0;
    /**
     * Phone and token for every request; re-read from shared preferences each time the view is
     * built, and most requests are skipped while it is null.
     */
    private LoginInfo mLoginInfo;

    /**
     * Charge reply for a type 32 order, kept so the following custom-route info reply can post it
     * and its charge details to the pay screen.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    /**
     * Order id kept while the driver-trip request is in flight; the reply picks the matching order
     * from the trip by this id and then clears it.
     */
    private String intentOid;
    /**
     * Sent unchanged as roType on every list request.
     */
    private int mRoType = 1;


    public static final int REQUEST_LOGIN = 1;
    /**
     * A single Order reused across taps; filled from the tapped row, then posted to EventBus and
     * put in the MainCallActivity intent.
     */
    private Order mCurrentOrder;
    private DropDownMenu mMenu;
    private               String[]    arr1;
    /**
     * Deposit flag of the tapped row; the lease info reply opens the deposit screen when it is 1
     * and the pay screen otherwise.
     */
    private               int         payDeposit;
    private               String[]    strings;
    private               String[]    stringsCurrent;
    /**
     * Snapshot of the adapter's rows, taken again on each tap so the position indexes the current
     * list.
     */
    private List<GetAllOrderListResult.Orders>   lstAll      = new ArrayList<>();
    /**
     * Rows of the latest list reply; cleared before each refresh or load-more and replaced by an
     * empty list on a request error.
     */
    List<GetAllOrderListResult.Orders> lstLoadOrder = new ArrayList<>();
    private boolean    isCurrent = false;
    /**
     * Used by the host to pass the context and login info; both are replaced later, the context by
     * onAttach and the login info by getSuccessView's read from preferences.
     */
    public OneFragment(Context context, LoginInfo mLoginInfo) {
        super(context);
        this.context = context;
        this.mLoginInfo = mLoginInfo;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public OneFragment() {
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taking the context here gives a fragment re-created through the no-argument constructor
        // a context before its view is built.
        this.context = context;
    }

    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the paging state so a rebuilt view starts again from the first window, 0..5, with
        // the first load-more step still pending.
        isFirst = true;
        startPage = 0;
        endPage = 5;
        refreshPosition = 0;
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // The stored login replaces whatever the constructor received, so requests follow the
        // session saved in preferences; if none is stored, the list request below sends nothing.
        mLoginInfo = ((LoginInfo) this.mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class));
        mCurrentOrder = new Order();
        final View view = inflater.inflate(R.layout.layout_fragment_page, container, false);
        mTripRecyclerViewAdapter = new TripRecyclerViewAdapter(context);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        include_none = (LinearLayout) view.findViewById(R.id.include_none);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The adapter is attached with a progress view, which stays until the adapter receives
        // data.
        mRecyclerView.setAdapterWithProgress(mTripRecyclerViewAdapter);
        mRecyclerView.setRefreshListener(this);
        //加载更多
        mTripRecyclerViewAdapter.setMore(R.layout.view_more, this);
        mTripRecyclerViewAdapter.setNoMore(R.layout.view_nomore_order);
        // Tapping the error footer calls resumeMore, which brings load-more back after pauseMore
        // so loading can be tried again.
        mTripRecyclerViewAdapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTripRecyclerViewAdapter.resumeMore();
            }
        });
        // The first request counts as a refresh, so setData appends its rows to the empty adapter.
        requestType = REFRESH;
        // refreshPosition is 0 here, so this asks for the window 0..5, the same window onRefresh
        // uses.
        getAllOrderInfo(refreshPosition, refreshPosition+5);
        //按钮点击事件回调
        mTripRecyclerViewAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows are re-read from the adapter on every tap; a position past the end, or -1,
                // is ignored and nothing is stored.
                lstAll = mTripRecyclerViewAdapter.getAllData();
                refreshPosition = position;
                if (position >= lstAll.size() || position == -1) {
                    return;
                }
                result = lstAll.get(position);
                payDeposit = result.getPaydeposit();
                // Any order with a non-zero approval flag opens the approval detail by its id,
                // before its business type is checked.
                if (result.getIsApv() != 0) {
                    Intent intent = new Intent(getContext(), ApprovalDetailActivity.class);
                    intent.putExtra("type", "apply");
                    intent.putExtra("aId", result.getOId());
                    startActivity(intent);
                    return;
                }
                //自定义路线订单详情  @TODO 自定义路线订单
                if (result.getBisType() == 32) {
                    //判断是否支付页面
                    if (result.getStatus() < 100) {
                        // Below status 100 a type 32 order goes through the two-stage charge and
                        // info requests; the dialog shown here is closed by the first reply,
                        // whatever its code.
                        showProgressDialog(context.getResources().getString(R.string.loading));
                        oId = result.getOId();
                        bistype = result.getBisType();
                        getOrderResult(result.getOId(), bistype);
                    } else {
                        Intent intent = null;
                        // The detail activity depends on the build's Api.VERSION; the same
                        // three-way choice is repeated when the custom-route info reply shows no
                        // remaining pay time.
                        if (Api.VERSION == VersionType.LongzhouVersion){
                            intent = new Intent(context, CustomRouteOrderDetailActivity.class);
                        }else if (Api.VERSION == VersionType.HiQiVersion){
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
                } else if (result.getBisType() == 15) {
                    //判断是否支付页面
                    if (result.getStatus() < 100) {
                        // Type 15 orders open in a web view; the URL is a relative path carrying
                        // the order id, status below 100 going to the pay page and any other
                        // status to the history page.
                        Intent intent = new Intent(context, CommonWebViewActivity.class);
                        intent.putExtra("title", context.getString(R.string.pay_title));
                        intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", result.getOId() ));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, CommonWebViewActivity.class);
                        intent.putExtra("title", context.getString(R.string.tripdetail_title));
                        intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", result.getOId() ));
                        startActivity(intent);
                    }
                } else if (result.getBisType() == 4) {
                    //乘客顺风车
                    if (StringUtil.isEmptyString(result.getTid())) {
                        // Without a trip id the passenger ride info is fetched, and its reply
                        // opens the passenger ride map.
                        showProgressDialog(getString(R.string.loading));
                        mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(result.getOId()));
                    } else {
                        // With a trip id, statuses 101 and 102 only show the timeout or cancel
                        // message; any other status fetches the trip and keeps the order id in
                        // intentOid for the reply.
                        if (result.getStatus() == 101 || result.getStatus() == 102) {
                            switch ((int) result.getStatus()) {
                                case 101:
                                    UiUtils.show(context, context.getResources().getString(R.string.order_overtime));
                                    break;
                                case 102:
                                    //订单取消
                                    UiUtils.show(context, context.getResources().getString(R.string.order_cancel));
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        showProgressDialog(getString(R.string.loading));
                        intentOid = result.getOId();
                        mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(result.getTid()));

                    }

                } else if (result.getBisType() == 18) {
                    // 乘客拼车
                    showProgressDialog(getString(R.string.loading));
                    // Type 18 always fetches the carpool info; its reply opens the inter-city
                    // passenger map.
                    mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(result.getOId()));
                } else if (result.getBisType() == 10 || result.getBisType() == 12) {
                    // 租车订单进入租车详细页面
                    if (result.getStatus() == 6) {
                        //判断是否支付页面
                        showProgressDialog(context.getResources().getString(R.string.loading));
                        // Types 10 and 12 with status 6 take the lease path of getOrderResult; any
                        // other status opens the rent detail with the order id, type and login
                        // info.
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
                } else if ((result.getStatus() == 0 && result.getOType() == 1)
                        || (result.getStatus() >= 1 && result.getStatus() <= 5)) {
                    // Other types reach here with status 0 and oType 1, or status 1 to 5; without
                    // a network only the error message is shown and nothing else changes.
                    if (!Utils.isNetworkAvailable(context)) {
                        UiUtils.show(context, container.getResources().getString(R.string.net_err));
                        return;
                    }

                    // The shared mCurrentOrder is refilled field by field: current position set to
                    // zero, start and end points, addresses and phone taken from the row.
                    mCurrentOrder.setOrderState((int) result.getStatus());
                    mCurrentOrder.setCreateTime((result.getOTime()));

                    if (result.getIsApv() == 0){
                        mCurrentOrder.setOid(result.getOId());
                        mCurrentOrder.setAId("");
                    }else {
                        mCurrentOrder.setOid("");
                        mCurrentOrder.setAId(result.getOId());
                    }

                    mCurrentOrder.setLat(0.f);
                    mCurrentOrder.setLng(0.f);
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

                    // A deposit flag of 1 sends the order down the payment path instead of to the
                    // call screen.
                    if (result.getPaydeposit() == 1){
                        oId = result.getOId();
                        bistype = result.getBisType();
                        getOrderResult(result.getOId(), bistype);
                    } else {
                        bistype = result.getBisType();
                        // The order travels both as an EventBus event and as the orders extra,
                        // with the type's display name from Bistype as title.
                        EventBus.getDefault().post(mCurrentOrder);
                        Intent intent = new Intent(getContext(), MainCallActivity.class);
                        intent.putExtra("bistype", bistype);
                        intent.putExtra("title", Bistype.getBisTypeName(getContext(), bistype));
                        intent.putExtra("journey", true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orders", mCurrentOrder);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                } else if (result.getStatus() == 6) {
                    //判断是否支付页面
                    oId = result.getOId();
                    // Status 6 for any type not handled above goes to the payment path.
                    bistype = result.getBisType();
                    getOrderResult(result.getOId(), bistype);
                } else {
                    // Status 0 with the deposit flag set also goes to payment; every other case
                    // opens the trip detail with the order id, type and login info.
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
        });
        return view;
    }

    /**
     * 乘客拼车行程详细信息请求参数
     * @return PassGetCarpoolOrderInfo
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid) {
        PassGetCarpoolOrderInfo passGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
        // Phone and token are left unset when there is no login info; the signature and position
        // fields are always sent as empty strings or zero.
        if (null != mLoginInfo) {
            passGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            passGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
        }
        passGetCarpoolOrderInfo.setSig("");
        passGetCarpoolOrderInfo.setOid(oid);
        passGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        passGetCarpoolOrderInfo.setSpeed("");
        passGetCarpoolOrderInfo.setDirection(0);
        passGetCarpoolOrderInfo.setLat(0);
        passGetCarpoolOrderInfo.setLng(0);
        passGetCarpoolOrderInfo.setAddress("");
        return passGetCarpoolOrderInfo;
    }

    /**
     * 乘客顺风车订单详细信息请求参数
     *
     * @return PassGetRideOrderInfo
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oid) {
        PassGetRideOrderInfo passGetRideOrderInfo = new PassGetRideOrderInfo();
        if (null != mLoginInfo) {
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
     * First stage of the payment path: asks for the charge state of order oid, using the lease
     * request for types 10 and 12, the custom-route charge request for 32 and the general one for
     * any other type. Nothing is sent without login info; each reply, on success, calls
     * getOrderInfo with the stored oId and bistype.
     */
    private void getOrderResult(String oid, int bistype) {
        if (mLoginInfo != null) {
            GetOrderResult getOrderResult = new GetOrderResult();
            getOrderResult.setPhone(mLoginInfo.getPhone());
            getOrderResult.setToken(mLoginInfo.getToken());
            getOrderResult.setSig("");
            getOrderResult.setoId(oid);
            getOrderResult.setBistype(bistype);
            getOrderResult.setTime(Utils.getUTCTimeStr());
            getOrderResult.setSpeed("");
            getOrderResult.setDirection(1);
            getOrderResult.setLat(0);
            getOrderResult.setLng(0);
            getOrderResult.setAddress("");
            if (bistype == 12 || bistype == 10) {
                mHttpRequestTask.requestGetLeaseOrderResult(getOrderResult);
            } else if (bistype == 32) {
                mHttpRequestTask.requestGetCustomRouteOrderCharge(getOrderResult);
            }else {
                mHttpRequestTask.requestGetOrderResult(getOrderResult);
            }
        }
    }

    /**
     * 车主顺风车订单详细信息请求参数
     *
     * @return DrGetRideTripInfo
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        DrGetRideTripInfo drGetOrderInfo = new DrGetRideTripInfo();
        if (null != mLoginInfo) {
            drGetOrderInfo.setPhone(mLoginInfo.getPhone());
            drGetOrderInfo.setToken(mLoginInfo.getToken());
        }
        drGetOrderInfo.setSig("");
        drGetOrderInfo.setTid(tid);
        drGetOrderInfo.setTime(Utils.getUTCTimeStr());
        drGetOrderInfo.setSpeed("");
        drGetOrderInfo.setDirection(0);
        drGetOrderInfo.setLat(0);
        drGetOrderInfo.setLng(0);
        drGetOrderInfo.setAddress("");
        return drGetOrderInfo;
    }


    /**
     * Requests one window of orders, startPage to endPage sent as sNum and eNum, with empty start
     * and end times; the reply arrives as UI_REQUEST_GetALLORDERINFO. The parameters shadow the
     * fields of the same names, so callers pass the window explicitly.
     */
    private void getAllOrderInfo(int startPage, int endPage) {
        if (mLoginInfo != null) {
            GetOrderList mGetOrderList = new GetOrderList();
            mGetOrderList.setPhone(mLoginInfo.getPhone());
            mGetOrderList.setToken(mLoginInfo.getToken());
            mGetOrderList.setSig("");
            mGetOrderList.setRoType(mRoType);
            mGetOrderList.setsTime("");
            mGetOrderList.seteTime("");
            mGetOrderList.setsNum(startPage);
            mGetOrderList.seteNum(endPage);
            mGetOrderList.setTime(Utils.getUTCTimeStr());
            mGetOrderList.setSpeed("");
            mGetOrderList.setDirection(1);
            mGetOrderList.setLat(0);
            mGetOrderList.setLng(0);
            mGetOrderList.setAddress("");
            mHttpRequestTask.requestGetAllOrderInfo(mGetOrderList);
        }
    }


    /**
     * Second stage of the payment path, called only from a successful first-stage reply. The
     * request kind mirrors getOrderResult: lease info for 10 and 12, custom-route info for 32,
     * general order info for any other type.
     */
    private void getOrderInfo(String oId, int bistype) {
        if (bistype == 12 || bistype == 10) {
            if (mLoginInfo != null) {
                GetOrder mGetOrder = new GetOrder();
                mGetOrder.setPhone(mLoginInfo.getPhone());
                mGetOrder.setToken(mLoginInfo.getToken());
                mGetOrder.setSig("");
                mGetOrder.setoId(oId);
                mGetOrder.setTime(Utils.getUTCTimeStr());
                mGetOrder.setSpeed("");
                mGetOrder.setDirection(1);
                mGetOrder.setLat(0);
                mGetOrder.setLng(0);
                mGetOrder.setAddress("");
                mHttpRequestTask.requestGetLeaseOrderInfo(mGetOrder);
            }
        } else if (bistype == 32) {
            //自定义路线详情
            GetCustomRouteOrderInfo getOrderResult = new GetCustomRouteOrderInfo();
            // Unlike the other two branches, the type 32 request is sent even without login info,
            // only without phone and token.
            if (null != mLoginInfo) {
                getOrderResult.setPhone(mLoginInfo.getPhone());
                getOrderResult.setToken(mLoginInfo.getToken());
            }
            getOrderResult.setSig("");
            getOrderResult.setOid(oId);
            getOrderResult.setTime(Utils.getUTCTimeStr());
            getOrderResult.setSpeed("");
            getOrderResult.setDirection(1);
            getOrderResult.setLat(0);
            getOrderResult.setLng(0);
            getOrderResult.setAddress("");
            mHttpRequestTask.requestGetCustomRouteOrderInfo(getOrderResult);

        } else {
            if (mLoginInfo != null) {
                GetOrderInfo mGetOrderInfo = new GetOrderInfo();
                // The general request names the user by phone as UserID, with user type 1.
                mGetOrderInfo.setUserType(1);
                mGetOrderInfo.setUserID(mLoginInfo.getPhone());
                mGetOrderInfo.setToken(mLoginInfo.getToken());
                mGetOrderInfo.setSig("");
                mGetOrderInfo.setoId(oId);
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

    /**
     * Pull-to-refresh: resets the window to 0..5 and the first-step flag, then after one second
     * clears the adapter and requests the first page.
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
        // Dropping pending posts keeps a delayed load-more from running after the clear and
        // requesting a window that no longer fits the new list.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing inside the delayed run keeps the old rows on screen during the second
                // of waiting.
                mTripRecyclerViewAdapter.clear();
                getAllOrderInfo(startPage, endPage);
            }
        }, 1000);
    }

    /**
     * Moves the window and requests it after one second. After a refresh the first step adds 6 to
     * the start and 5 to the end, 0..5 to 6..10; later steps add 5 to both, 6..10 to 11..15.
     */
    @Override
    public void onLoadMore() {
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
        // requestType is set now but read only when the reply arrives; a refresh started in
        // between switches it back to REFRESH.
        requestType = LOADMORE;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAllOrderInfo(startPage, endPage);
            }
        }, 1000);
    }

    /**
     * Handles every reply of mHttpRequestTask by request code; the loading dialog is closed first,
     * so a reply that starts a second request leaves no dialog up for it.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        dismissProgressDialog();
        // A request error of any kind is handled as a failed list load: lstLoadOrder is emptied
        // and setData, seeing no network, pauses load-more and leaves the empty view as it was.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            hasNetWork = false;
            lstLoadOrder = new ArrayList<>();
            setData();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetALLORDERINFO:
                LoggerUtil.LogI(context.getString(R.string.getallorderinfo) + result);
                GetAllOrderListResult mGetAllOrderListResult = JsonUtil.fromJson(result, GetAllOrderListResult.class);
                // Error 241 shows the token message, clears the stored login through
                // Utils.removeInfo and opens the login screen, without touching the list.
                if (mGetAllOrderListResult.getErrNo() == 241) {
                    UiUtils.show(context, context.getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                } else if (mGetAllOrderListResult.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip1));
                    // On any other server error a load-more step is undone so a retry asks for the
                    // same window: 6..10 goes back to 0..5 with isFirst restored, later windows
                    // move back by 5, e.g. 11..15 to 6..10.
                    if (requestType == LOADMORE) {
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

                if (mGetAllOrderListResult.getErrNo() == 0) {
                    hasNetWork = true;
                    // The reply's orders replace lstLoadOrder and setData appends them; the notify
                    // that follows redraws the adapter.
                    lstLoadOrder = mGetAllOrderListResult.getOrders();
                    setData();
                }
                mTripRecyclerViewAdapter.notifyDataSetChanged();

                break;
            case UI_REQUEST_GetOrderResult:
                LoggerUtil.LogI(result + getString(R.string.getorderresult));
                // Stored in the field because the order-info reply needs it to open the pay
                // screen.
                getOrderResultState = JsonUtil.fromJson(result, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderResultState.getErrNo() == 0) {
                    getOrderInfo(oId, bistype);
                }
                break;
            case UI_REQUEST_GetLeaseOrderResult:
                LoggerUtil.LogI(result + getString(R.string.getleaseorderresult));
                // Lease charge state is stored in the same field as the general one, so the lease
                // info reply reads it there.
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
            case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE:
                LoggerUtil.LogI(getString(R.string.customrouteorderchagre) + result);
                // Kept for the custom-route info reply, which posts it with the order info.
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
            case UI_REQUEST_GetORDERINFO:
                LoggerUtil.LogI(getString(R.string.getorderinfo) + "===== TripManager =====" + result);
                getOrderInfoResult = JsonUtil.fromJson(result, GetOrderInfoResult.class);
                if (getOrderInfoResult.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderInfoResult != null && getOrderResultState != null) {
                    if (getOrderInfoResult.getErrNo() == 0) {
                        // Sticky posts stay in EventBus, so the pay or deposit screen opened next
                        // can still receive the order info after it registers.
                        EventBus.getDefault().postSticky(getOrderInfoResult);
                        // Only the first order in the reply is read. A deposit flag of 1 opens the
                        // deposit screen unless its status is 6; otherwise the charge state and
                        // its details are posted as well and the pay screen opens.
                        if (getOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1 && getOrderInfoResult.getOrderInfo().get(0).getStatus()!=6) {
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
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }
                break;

            case BUS_REQUEST_GETLEASEORDERINFO:
                LoggerUtil.LogI(getString(R.string.getleaseorderinfo) + result);
                mGetLeaseOrderInfo = JsonUtil.fromJson(result, GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo.getErrNo() != 0) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (mGetLeaseOrderInfo != null && getOrderResultState != null) {
                    if (mGetLeaseOrderInfo.getErrNo() == 0) {
                        EventBus.getDefault().postSticky(mGetLeaseOrderInfo);
                        EventBus.getDefault().postSticky(getOrderResultState);
                        if (getOrderResultState.getChargeDetis() != null) {
                            EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                        }
                        LoggerUtil.LogI("  = 获取租车详细订单信息  = ");
                        Intent intent;
                        // Here the deposit choice uses the tapped row's flag stored at tap time,
                        // not a field of the reply.
                        if (payDeposit == 1) {
                            intent = new Intent(context, PayDepositActivity.class);
                        } else {
                            intent = new Intent(context, PayActivity.class);
                        }
                        intent.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                        startActivity(intent);
                    } else {
                        UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    }
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }
                break;

            case UI_REQUEST_GETCUSTOMROUTEORDERINFO:
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo) + result);
                GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(result, GetCustomRouteOrderInfoResult.class);
                // Missing order info is treated like a non-zero error code: the message shows and
                // nothing opens.
                if (getCustomRouteOrderInfoResult.getErrNo() != 0 || getCustomRouteOrderInfoResult.getOrderInfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getCustomRouteOrderInfoResult != null && getCustomRouteOrderChargeResult != null) {
                    if (getCustomRouteOrderInfoResult.getErrNo() == 0) {
                        // Remaining pay seconds above zero send the order to the pay screen with
                        // its info, charge and charge details posted sticky; zero or less opens
                        // the version-specific detail screen for the tapped row.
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
                            //自定义路线订单详情
                            Intent intent = null;
                            if (Api.VERSION == VersionType.LongzhouVersion){
                                intent = new Intent(context, CustomRouteOrderDetailActivity.class);
                            }else if (Api.VERSION == VersionType.HiQiVersion){
                                intent = new Intent(context, ItineraryDetailsActivity.class);
                            }else {
                                intent = new Intent(context, CommCustomRouteOrderDetailActivity.class);
                            }
                            // this.result is the tapped row field; the method's own result
                            // parameter is the raw reply text.
                            intent.putExtra("oId", this.result.getOId());
                            intent.putExtra("bistype", this.result.getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    }
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }

                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                // 乘客顺风车订单回调
                LoggerUtil.LogI("乘客顺风车行程详细信息:" + result);
                PassGetRideOrderInfoResult mPassGetRideOrderInfoResult = JsonUtil.fromJson(result, PassGetRideOrderInfoResult.class);
                // A null parse or missing order info shows the error message and opens nothing.
                if (mPassGetRideOrderInfoResult == null || mPassGetRideOrderInfoResult.getOrderinfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                // The map receives the order id from the reply as oid and the whole reply under
                // orders.
                Intent intent = new Intent(context, ShareCarPassMapActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("oid", mPassGetRideOrderInfoResult.getOrderinfo().getOId());
                bundle.putSerializable("orders", mPassGetRideOrderInfoResult);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo:

                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:" + result);
                PassGetCarpoolOrderInfoResult mPassGetCarpoolOrderInfoResult = JsonUtil.fromJson(result, PassGetCarpoolOrderInfoResult.class);
                if (mPassGetCarpoolOrderInfoResult == null || mPassGetCarpoolOrderInfoResult.getOrderinfo() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                Intent interCityPassMapIntent = new Intent(context, InterCityPassMapActivity.class);
                Bundle bundle2 = new Bundle();
                interCityPassMapIntent.putExtra("oid", mPassGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                bundle2.putSerializable("orders", mPassGetCarpoolOrderInfoResult);
                interCityPassMapIntent.putExtras(bundle2);
                startActivity(interCityPassMapIntent);
                break;
            case UI_REQUEST_DrGetRideTripInfo:
                LoggerUtil.LogI("车主顺风车行程详细信息:" + result);
                DrGetRideTripInfoResult drGetOrderInfoResult = JsonUtil.fromJson(result, DrGetRideTripInfoResult.class);
                // A non-zero code or missing trip is an error; a trip with no orders shows the
                // timeout or cancel message for statuses 101 and 102 and nothing for other
                // statuses.
                if (drGetOrderInfoResult.getErrNo() != 0 || drGetOrderInfoResult.getTrip() == null) {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (drGetOrderInfoResult.getTrip().getOrders() == null || drGetOrderInfoResult.getTrip().getOrders().size() == 0) {
                    switch ((int) drGetOrderInfoResult.getTrip().getStatus()) {
                        case 101:
                            UiUtils.show(context, context.getResources().getString(R.string.order_overtime));
                            break;
                        case 102:
                            //订单取消
                            UiUtils.show(context, context.getResources().getString(R.string.order_cancel));
                            break;
                        default:
                            break;
                    }
                    return;
                }
                Intent drMapIntent = new Intent(context, ShareCarDrMapActivity.class);
                drMapIntent.putExtra("oid", intentOid);
                // Starts as an empty order, so the copy below still runs when no order in the trip
                // matches intentOid; when several match, the last one in the list is kept.
                DrGetRideTripInfoResult.TripBean.OrderBean item = new DrGetRideTripInfoResult.TripBean.OrderBean();
                for (DrGetRideTripInfoResult.TripBean.OrderBean orderBean : drGetOrderInfoResult.getTrip().getOrders()) {
                    if (StringUtil.isEqualsString(orderBean.getOid(), intentOid)) {
                        item = orderBean;
                    }
                }
                // The matched order is copied into a TripBean, with start and end positions built
                // from its coordinates and addresses and empty extra text.
                TripBean tripBean = new TripBean();
                tripBean.setName(item.getPName());
                tripBean.setTime(item.getUcTime());
                tripBean.setPassNum(item.getPassNum());
                tripBean.setOid(item.getOid());
                tripBean.setPhone(item.getPPhone());
                tripBean.setState(item.getEvaluate());
                tripBean.setHeadurl(item.getHeadUrl());
                tripBean.setAmount(item.getExpenses());
                tripBean.setStartPositionEntity(new PositionEntity(item.getSLat(), item.getSLng(), item.getSrcadr(), ""));
                tripBean.setEndPositionEntity(new PositionEntity(item.getDLat(), item.getDLng(), item.getDestadr(), ""));
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("trip", tripBean);
                bundle1.putSerializable("orders", drGetOrderInfoResult);
                drMapIntent.putExtras(bundle1);
                // intentOid is cleared once used, before the map opens.
                intentOid = "";
                startActivity(drMapIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Merges lstLoadOrder into the adapter according to requestType, then toggles the empty view.
     * Without network each branch pauses load-more and returns early, before the empty view is
     * updated.
     */
    private void setData(){
        if (requestType == REFRESH){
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
        } else if (requestType == REFRESHONPAGE){
            //处理刷新当前界面显示问题
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            // Copies the current rows and rebuilds them around refreshPosition: with one reply
            // row, the row there is swapped for it when the ids match and removed otherwise; with
            // two, the second reply row is compared the same way. Other sizes reload the copy
            // unchanged.
            List<GetAllOrderListResult.Orders> orderses = new ArrayList<>();
            orderses.addAll(mTripRecyclerViewAdapter.getAllData());
            if (lstLoadOrder.size() == 1){
                if (StringUtil.isEqualsString(orderses.get(refreshPosition).getOId(),lstLoadOrder.get(0).getOId())){
                    orderses.remove(refreshPosition);
                    orderses.add(refreshPosition, lstLoadOrder.get(0));
                }else {
                    orderses.remove(refreshPosition);
                }

            } else if (lstLoadOrder.size() == 2){
                if (StringUtil.isEqualsString(orderses.get(refreshPosition).getOId(),lstLoadOrder.get(1).getOId())){
                    orderses.remove(refreshPosition);
                    orderses.add(refreshPosition, lstLoadOrder.get(1));
                }else {
                    orderses.remove(refreshPosition);
                }
            }
            mTripRecyclerViewAdapter.clear();
            LoggerUtil.LogI(orderses.size() + "aa");
            mTripRecyclerViewAdapter.addAll(orderses);
            // Set to -1, the position value that onItemClick ignores.
            refreshPosition = -1;
        }
        // Counts the adapter's rows after the merge, so a refresh that returned nothing shows the
        // empty view.
        if (mTripRecyclerViewAdapter != null && mTripRecyclerViewAdapter.getCount() != 0 ) {
            UiUtils.setGone(include_none);
        } else {
            UiUtils.setVisible(include_none);
        }
    }

    /**
     * Shows a loading dialog with msg unless one is already up; a call while one is shown keeps
     * the earlier message.
     */
    public void showProgressDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(context, msg);
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is up, so it can run at the start of every reply.
     */
    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Returns an empty string; orders are requested from getSuccessView and the refresh and
     * load-more callbacks, not from here.
     */
    @Override
    protected Object requestData() {
        return "";
    }
}
