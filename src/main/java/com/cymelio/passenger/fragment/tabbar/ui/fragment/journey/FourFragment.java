/*
 * Shows the signed-in passenger's orders as a pull-to-refresh, paged list and sends a tapped order
 * to the screen that fits it. Paging is driven by the startPage/endPage window and the requestType
 * flag. Every server reply comes back through OnHttpResponse, which either feeds the list through
 * setData or starts the next request in a chain. A tap picks its path from the approval flag, the
 * business type and the status. Some paths open a screen at once; others first fetch a charge
 * result and then order details, keeping oId and bistype in fields between the two replies, and
 * hand the data to the pay screens as sticky EventBus events. A loading dialog opened before a
 * request is closed at the start of the next reply.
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
 * Tab活动页面
 */
@SuppressLint("ValidFragment")
public class FourFragment extends BaseFragment implements  RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,OnHttpResponseListener{

    /**
     * The three request kinds stored in requestType; setData branches on them to decide whether a
     * reply is appended or patched into the current rows.
     */
    public static final int REFRESH = 0;//刷新
    public static final int LOADMORE = REFRESH+1;//加载更多
    public static final int REFRESHONPAGE = LOADMORE+1;//刷新当前页面数据

    /**
     * Charge result filled in by the GetLeaseOrderResult and GetOrderResult replies. The follow-up
     * order-info replies only open a pay screen when this is non-null, so each charge reply must
     * arrive before its info reply.
     */
    private GetOrderResultState getOrderResultState;
    private GetOrderInfoResult getOrderInfoResult;
    public static final int REQUEST_LOGIN = 1;
    EasyRecyclerView mRecyclerView;
    private Handler handler = new Handler();
    /**
     * Cleared by any UI_REQUEST_ERROR reply and set again by a successful list reply; while false,
     * setData only pauses the load-more footer and adds no rows.
     */
    private boolean hasNetWork = true;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Set by the constructor but replaced in getSuccessView by the copy stored under "LOGINFO".
     * When it is null, the list, charge and most detail requests are never sent.
     */
    private LoginInfo mLoginInfo; //登陆的用户信息
    /**
     * Window of order positions for the next list request. It starts at 0..5 and onLoadMore moves
     * it forward; a failed load-more moves it back.
     */
    private int startPage = 0;
    private int endPage = 5;

    /**
     * Kind of the last list request, set before the request goes out so that setData, which runs
     * on the reply, knows how to apply the rows.
     */
    private int requestType = 0;//标记当前请求数据的类型
    /**
     * True until the first load-more after a refresh, because that first step moves the start by 6
     * and later steps move it by 5.
     */
    private boolean isFirst =true;
    /**
     * Row index of the last tapped order. setData's REFRESHONPAGE branch replaces or removes the
     * row at this index, then sets it to -1.
     */
    private int refreshPosition = 0;
    public HttpRequestTask mHttpRequestTask;

    /**
     * Sent as roType on every order-list request and never changed here.
     */
    private int mRoType = 4;
    /**
     * Non-null only while a loading dialog is showing, so showProgressDialog never stacks a second
     * dialog.
     */
    private LoadingDialog mLoadingDialog;
    private DropDownMenu mMenu;
    /**
     * bistype and oId are saved from the tapped order before getOrderResult runs, and the charge
     * reply handlers read them back to request that same order's details.
     */
    private int bistype;
    /**
     * Deposit flag of the tapped order, saved at tap time. The lease-info reply uses this value,
     * not one from the server, to choose between the deposit and pay screens.
     */
    private int payDeposit;
    private String[] arr1;
    LinearLayout include_none;
    /**
     * Reused order object that the tap handler fills from an in-progress row and posts on EventBus
     * when no deposit is due.
     */
    private Order mCurrentOrder;//当前正在进行中的订单
    private String oId;
    /**
     * Replaced on each tap with the adapter's current rows, so the index check and lookup use what
     * is on screen.
     */
    private List<GetAllOrderListResult.Orders> lstAll = new ArrayList<>();
    /**
     * Rows from the latest list reply. It is cleared before each refresh or load-more and replaced
     * with an empty list after a request error.
     */
    List<GetAllOrderListResult.Orders> lstLoadOrder = new ArrayList<>();

    private TripRecyclerViewAdapter mTripRecyclerViewAdapter;
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    private boolean isCurrent = false;
    private String[] strings, stringsCurrent;
    /**
     * The tapped order. The custom-route info reply reads its id and type to open the detail
     * screen.
     */
    private GetAllOrderListResult.Orders result;
    /**
     * Order id kept between the tap and the driver-trip reply, used to find the tapped order
     * inside the trip's order list; it is cleared once that screen opens.
     */
    private String intentOid;
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    /**
     * Context used for every intent, toast and resource lookup; onAttach replaces it with the
     * host.
     */
    private Context context;


    /**
     * Builds the tab with its context and the caller's login; getSuccessView later replaces the
     * login with the stored copy.
     */
    public FourFragment( Context context,LoginInfo loginInfo) {
        super(context);
        this.context = context;
        this.mLoginInfo = loginInfo;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public FourFragment() {
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needed because the no-argument constructor passes null, so without this line every
        // context use here would fail after the system re-creates the fragment.
        this.context = context;
    }

    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets paging each time the view is built, so a new view always starts again from the
        // 0..5 window.
        isFirst = true;
        startPage = 0;
        endPage = 5;
        refreshPosition = 0;

        // A new request task is made for each view, and this fragment receives all of its replies
        // in OnHttpResponse.
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);

        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // May return null when nothing is stored, and that null then blocks the request builders
        // that check the login.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);

        mCurrentOrder = new Order();

        View view  = inflater.inflate(R.layout.layout_fragment_page, container, false);

        mTripRecyclerViewAdapter = new TripRecyclerViewAdapter(context);
        mRecyclerView = (EasyRecyclerView)view.findViewById(R.id.recyclerView);
        include_none = (LinearLayout)view.findViewById(R.id.include_none);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        mRecyclerView.setAdapterWithProgress(mTripRecyclerViewAdapter);

        //设置刷新监听
        mRecyclerView.setRefreshListener(this);
        //设置上拉加载监听
        mTripRecyclerViewAdapter.setMore(R.layout.view_more, FourFragment.this);
        //设置没有更多加载
        mTripRecyclerViewAdapter.setNoMore(R.layout.view_nomore_order);
        //设置加载失败
        mTripRecyclerViewAdapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error footer resumes the paused load-more so the failed window can
                // be fetched again.
                mTripRecyclerViewAdapter.resumeMore();
            }
        });

        // The first load is marked REFRESH so setData appends it to the empty adapter; with
        // refreshPosition at 0 the window is 0..5.
        requestType = REFRESH;
        getAllOrderInfo(refreshPosition,refreshPosition+5);

        mTripRecyclerViewAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Takes the adapter's rows at tap time so the index matches what the user sees.
                lstAll = mTripRecyclerViewAdapter.getAllData();
                refreshPosition = position;
                // An index of -1 or one past the rows does nothing, which covers taps that land on
                // the footer or land after the rows changed.
                if (position >= lstAll.size() || position == -1) {
                } else {
                    result = lstAll.get(position);
                    payDeposit = result.getPaydeposit();

                    //审批进度详情
                    if (result.getIsApv() != 0){
                        Intent intent = new Intent(getContext(), ApprovalDetailActivity.class);
                        intent.putExtra("type","apply");
                        intent.putExtra("aId",result.getOId());
                        startActivity(intent);
                        return;
                    }else {
                        //断点自定义线路确定起终点订单
                        if (result.getBisType()==32){
                            // Status 100 and above counts as finished here, for example 100, 101
                            // or 102 all take the else branch.
                            if (result.getStatus()<100){//判断订单状态 (status : 100，订单完成)
                                showProgressDialog(context.getResources().getString(R.string.loading));
                                oId = result.getOId();
                                bistype=result.getBisType();
                                getOrderResult(result.getOId(), result.getBisType());
                            }else { //订单完成则进入订单详情页面
                                Intent intent;
                                // The detail screen depends on the build constant Api.VERSION; the
                                // custom-route info reply picks the screen in the same way.
                                if (Api.VERSION==VersionType.LongzhouVersion){//判断当前版本，Api.VERSION=6断点自定义线路
                                    intent= new Intent(context, CustomRouteOrderDetailActivity.class);
                                }else if (Api.VERSION==VersionType.HiQiVersion){
                                    intent = new Intent(context, ItineraryDetailsActivity.class);
                                }else {
                                    intent= new Intent(context, CommCustomRouteOrderDetailActivity.class);
                                }
                                intent.putExtra("oId",result.getOId());
                                intent.putExtra("bistype",result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo",mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }else if (result.getBisType()==15){ //一日班车
                            if (result.getStatus()<100){//status小于100，订单未完成
                                Intent intent = new Intent(context, CommonWebViewActivity.class);
                                intent.putExtra("title", context.getString(R.string.pay_title));
                                intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", result.getOId()));
                                startActivity(intent);
                            }else {//status大于100，订单完成
                                Intent intent = new Intent(context, CommonWebViewActivity.class);
                                intent.putExtra("title", context.getString(R.string.tripdetail_title));
                                intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", result.getOId()));
                                startActivity(intent);
                            }
                        }else if (result.getBisType()==4) { //顺风车
                            //拼车订单 乘客：没有参与拼车（没有tid）
                            if (StringUtil.isEmptyString(result.getTid())) {
                                showProgressDialog(getString(R.string.loading));
                                //获取乘客间顺风车详细订单信息
                                mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(result.getOId()));
                            }else {
                                //订单已超时或已取消时，只显示提示
                                if (result.getStatus()==101||result.getStatus()==102){
                                    switch (result.getStatus()){
                                        case 101: //超时取消
                                            UiUtils.show(context,context.getResources().getString(R.string.order_overtime));
                                            break;
                                        case 102: //乘客取消
                                            UiUtils.show(context,context.getResources().getString(R.string.order_cancel));
                                            break;
                                    }
                                }else {
                                    //拼车订单 乘客：参与拼车（有tid）
                                    showProgressDialog(getString(R.string.loading));
                                    intentOid = result.getOId();//记录当前订单号，用于在行程中找到对应的订单
                                    //获取司机间顺风车行程信息（接送列表）
                                    mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(result.getTid()));
                                }
                            }
                        }else if (result.getBisType()==18){ //城际拼车
                            showProgressDialog(getString(R.string.loading));
                            mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(result.getOId()));
                        }else if (result.getBisType() == 10 || result.getBisType() == 12){ //包车
                            if (result.getStatus() == 6)
                            {
                                showProgressDialog(context.getResources().getString(R.string.loading));
                                oId = result.getOId();
                                bistype=result.getBisType();
                                getOrderResult(result.getOId(), result.getBisType());
                            }else {
                                Intent intent= new Intent(context, TripRentDetailActivity.class);
                                intent.putExtra("oId",result.getOId());
                                intent.putExtra("bistype",result.getBisType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loginfo",mLoginInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }else if (result.getOType() == 1 && result.getStatus() == 0 || result.getStatus() >= 1 &&
                                    result.getStatus() <= 5){ /**进行中的订单*/
                                // The branch condition reads as (oType == 1 and status == 0) or
                                // status 1 to 5, because && binds tighter than ||; status 3
                                // therefore enters whatever oType is. Without a network a toast is
                                // shown and nothing else runs.
                                if (!Utils.isNetworkAvailable(context)) {
                                    UiUtils.show(context,container.getResources().getString(R.string.net_err));
                                    return;
                                }

                                //当前正在进行中的订单
                                mCurrentOrder.setOrderState(result.getStatus());
                                // Copies the tapped row into the shared mCurrentOrder; the id goes
                                // into either oid or aId depending on the approval flag, with the
                                // other one set to an empty string.
                                mCurrentOrder.setCreateTime(result.getOTime());
                                if (result.getIsApv() == 0) {//判断是否为审批订单
                                    mCurrentOrder.setOid(result.getOId());
                                    mCurrentOrder.setAId("");
                                }
                                else {
                                    mCurrentOrder.setOid("");
                                    mCurrentOrder.setAId(result.getOId());
                                }
                                // The current position is sent as 0,0; only the start and end
                                // points come from the row.
                                mCurrentOrder.setLat(0);
                                mCurrentOrder.setLng(0);
                                mCurrentOrder.setBisType(result.getBisType());//业务类型
                                mCurrentOrder.setoType(result.getOType());//订单类型
                                mCurrentOrder.setCarType(result.getCarType());//车类型
                                //起点信息
                                mCurrentOrder.setSlat(result.getLat());
                                mCurrentOrder.setSlng(result.getLng());
                                mCurrentOrder.setSrcadr(result.getSrcAdr());
                                //终点信息
                                mCurrentOrder.setDlat(result.getDLat());
                                mCurrentOrder.setDlng(result.getDLng());
                                mCurrentOrder.setDestadr(result.getDestAdr());
                                mCurrentOrder.setTgtPhone(result.getPPhone());//手机号码

                                //是否需要支付押金
                                if (result.getPaydeposit() == 1){
                                    // When a deposit is due, the generic charge chain runs
                                    // (GetOrderResult, then GetOrderInfo), and this path shows no
                                    // loading dialog. Otherwise the filled order is posted as a
                                    // plain, not sticky, EventBus event.
                                    oId = result.getOId();
                                    bistype = result.getBisType() ;
                                    getOrderResult(result.getOId(), result.getBisType());
                                }else {
                                    //实时订单行程中，预约订单待行程,行程中，抛出事件。
                                    EventBus.getDefault().post(mCurrentOrder);
                                }
                        }else if (result.getStatus() == 6) {
                            /**获取订单结算结果*/
                            oId = result.getOId();
                            // Status 6 on the remaining types runs the generic charge chain; its
                            // final reply opens the deposit or pay screen.
                            bistype = result.getBisType() ;
                            getOrderResult(result.getOId(), result.getBisType());
                        }else if (result.getStatus() == 0 && result.getPaydeposit() == 1){
                            /**待支付*/
                            oId = result.getOId();
                            // Status 0 with a deposit flag runs the same chain. Status 0 with
                            // oType 1 was already caught by the in-progress branch, so this covers
                            // the other order types.
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), result.getBisType());
                        }else {
                            // Every other order opens the plain trip detail screen with its id,
                            // type and the login.
                            Intent intent= new Intent(context, TripDetailActivity.class);
                            intent.putExtra("oId",result.getOId());
                            intent.putExtra("bistype",result.getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo",mLoginInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    protected Object requestData() {
        // Blocks the calling thread for one second and returns an empty string.
        SystemClock.sleep(1000);
        return "";
    }

    /**
     * 乘客获取城际拼车订单详细信息的请求参数
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid){
        // Phone and token are set only when a login exists; otherwise the request is sent without
        // them. The signature, speed, direction, position and address are always sent empty or
        // zero.
        PassGetCarpoolOrderInfo passGetCarpoolOrderInfo =new PassGetCarpoolOrderInfo();
        if (mLoginInfo!=null){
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
     * 获取乘客间顺风车行程详细信息
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oid){
        // Built the same way as the carpool request: credentials only with a login, and the
        // position fields empty or zero.
        PassGetRideOrderInfo passGetRideOrderInfo =new PassGetRideOrderInfo();
        if (mLoginInfo!=null){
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
     * 获取订单结算结果
     */
    private void getOrderResult(String oid, int bistype) {
        // With no login nothing is sent, so a loading dialog opened by the tap stays up until some
        // other reply arrives.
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
            // The endpoint is chosen by type. Types 10 and 12 ask for the lease charge and type 32
            // for the custom-route charge; every other type uses the generic order result. Each
            // reply arrives under its own request code.
            if (bistype==12||bistype==10){//包车作业
                mHttpRequestTask.requestGetLeaseOrderResult(getOrderResult);
            }else if (bistype==32){//断点自定义线路
                mHttpRequestTask.requestGetCustomRouteOrderCharge(getOrderResult);
            }else {
                mHttpRequestTask.requestGetOrderResult(getOrderResult);
            }
        }
    }

    /**
     * 获取车主间顺风车拼车行程信息（接送列表）
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid){
        // Asks for a whole trip by tid rather than a single order. The reply is matched back to
        // the tapped order through intentOid.
        DrGetRideTripInfo drGetRideTripInfo =new DrGetRideTripInfo();
        if (mLoginInfo!=null){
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
     * 获取所有订单消息
     * @param startNum 订单起始位置
     * @param endNum  订单结束位置
     */
    private void getAllOrderInfo(int startNum, int endNum) {
        // Nothing is sent without a login, so the list stays as it is and no error reply reaches
        // setData.
        if (mLoginInfo != null) {
            GetOrderList mGetOrderList = new GetOrderList();
            mGetOrderList.setPhone(mLoginInfo.getPhone());
            mGetOrderList.setToken(mLoginInfo.getToken());
            mGetOrderList.setSig("");
            mGetOrderList.setRoType(mRoType);
            mGetOrderList.setsTime("");
            mGetOrderList.seteTime("");
            // The window bounds are sent as given, for example sNum 6 and eNum 10 on the first
            // load-more after a refresh.
            mGetOrderList.setsNum(startNum);
            mGetOrderList.seteNum(endNum);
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
     * 获取订单详情
     */
    private void getOrderInfo(String oid, int bistype) {
        // Mirrors getOrderResult's routing by type. The custom-route request is sent even without
        // a login, only missing phone and token, while the other two are skipped.
        if (bistype == 12||bistype==10){//包车
            if (mLoginInfo != null) {
                GetOrder mGetOrder = new GetOrder();
                mGetOrder.setPhone(mLoginInfo.getPhone());
                mGetOrder.setToken(mLoginInfo.getToken());
                mGetOrder.setSig("");
                mGetOrder.setoId(oid);
                mGetOrder.setTime(Utils.getUTCTimeStr());
                mGetOrder.setSpeed("");
                mGetOrder.setDirection(1);
                mGetOrder.setLat(0);
                mGetOrder.setLng(0);
                mGetOrder.setAddress("");
                mHttpRequestTask.requestGetLeaseOrderInfo(mGetOrder);
            }
        }else if (bistype==32){//判断断点自定义线路 查询当前订单详情
            GetCustomRouteOrderInfo getCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
            if (mLoginInfo!=null){
                getCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
                getCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
            }
            getCustomRouteOrderInfo.setSig("");
            getCustomRouteOrderInfo.setOid(oid);
            getCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
            getCustomRouteOrderInfo.setSpeed("");
            getCustomRouteOrderInfo.setDirection(1);
            getCustomRouteOrderInfo.setLat(0);
            getCustomRouteOrderInfo.setLng(0);
            getCustomRouteOrderInfo.setAddress("");
            mHttpRequestTask.requestGetCustomRouteOrderInfo(getCustomRouteOrderInfo);
        }else {
            if (mLoginInfo != null) {
                GetOrderInfo mGetOrderInfo = new GetOrderInfo();
                // The generic request names the user by user type 1 and the login phone as the
                // user id, unlike the other requests, which send phone directly.
                mGetOrderInfo.setUserType(1);
                mGetOrderInfo.setUserID(mLoginInfo.getPhone());
                mGetOrderInfo.setToken(mLoginInfo.getToken());
                mGetOrderInfo.setSig("");
                mGetOrderInfo.setoId(oid);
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
        // Marks the request as REFRESH and resets the window to 0..5 before the reload.
        requestType = REFRESH;

        isFirst = true;
        startPage = 0;
        endPage = 5;
        if (lstLoadOrder != null) lstLoadOrder.clear();
        // Drops every pending runnable on this handler, including a delayed load-more, so an older
        // page cannot append after the adapter is cleared.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is cleared inside the delayed runnable, just before the request, so
                // the old rows stay visible during the one-second wait.
                mTripRecyclerViewAdapter.clear();
                getAllOrderInfo(startPage,endPage);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Worked example: after a refresh the window is 0..5; the first call makes it 6..10 and
        // clears isFirst, and the next calls make it 11..15, then 16..20.
        if (isFirst){
            startPage = startPage+6;//辅助开始位置
            endPage = endPage+5;//辅助结束位置
            isFirst = false;
        }else {
            startPage = startPage+5;//辅助开始位置
            endPage = endPage+5;//辅助结束位置
        }
        // The old page is cleared so the reply fills lstLoadOrder with only the new rows.
        if (lstLoadOrder!=null) lstLoadOrder.clear();
        requestType = LOADMORE;
        // Unlike onRefresh, earlier runnables are not removed, so each load-more request is sent
        // one second after its call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                getAllOrderInfo(startPage,endPage);
            }
        }, 1000);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultStr) {
        // Every reply closes the loading dialog first, whether it belongs to the list or to a tap
        // chain.
        dismissProgressDialog();
        // A request error from any request, tap chains included, marks the network as down and
        // runs setData with no rows, which pauses the load-more footer.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            hasNetWork = false;
            lstLoadOrder = new ArrayList<>();
            setData();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetALLORDERINFO: //得到所有订单
                LoggerUtil.LogI(context.getString(R.string.getallorderinfo) + resultStr);
                // This local variable stays in scope for the rest of the switch, so later cases
                // reach the tapped-order field as this.result.
                GetAllOrderListResult result = (GetAllOrderListResult) JsonUtil.fromJson(resultStr, GetAllOrderListResult.class);
                // Error 241 clears the stored login info and opens the login screen, leaving the
                // list as it is. Any other non-zero error shows a toast, moves a load-more window
                // back and pauses the footer so its retry asks for that window again.
                if (result.getErrNo() == 241) { //token过期
                    UiUtils.show(context,context.getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    Intent intent3 = new Intent(context, LoginActivity.class);
                    context.startActivity(intent3);
                    return;
                }else if (result.getErrNo() != 0){
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip1));
                    if (requestType == LOADMORE) {
                        // Worked example: if window 11..15 fails it goes back to 6..10; if 6..10
                        // fails it goes back to 0..5 with isFirst set, so the retry steps by 6
                        // again.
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
                }else if(result.getErrNo() == 0) {
                    hasNetWork = true;
                    // The orders are cast to a list without a check and handed to setData, which
                    // applies them according to requestType.
                    lstLoadOrder = (List<GetAllOrderListResult.Orders>) result.getOrders();
                    setData();
                }
                // The adapter is told its data changed after a successful page; error branches
                // return before reaching this line.
                mTripRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case UI_REQUEST_GetORDERINFO:
                LoggerUtil.LogI(getString(R.string.getorderinfo)+"===== TripManager ====="+resultStr);
                // Reply to the generic order-info request, the last step of the generic charge
                // chain.
                getOrderInfoResult = (GetOrderInfoResult) JsonUtil.fromJson(resultStr, GetOrderInfoResult.class);
                if (getOrderInfoResult.getErrNo()!=0){
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                    return;
                }
                // Both the info reply and the earlier charge result must be present; the info is
                // posted as a sticky event before the screen is chosen, so the next screen can
                // read it.
                if (getOrderInfoResult != null && getOrderResultState != null && getOrderInfoResult.getErrNo() == 0) {
                    EventBus.getDefault().postSticky(getOrderInfoResult);
                    // Only the first order in the info list is read. A deposit that is due opens
                    // the deposit screen unless the status is 6; otherwise the charge result and
                    // its charge details are also posted for the pay screen.
                    if (getOrderInfoResult.getOrderInfo().get(0).getPayDeposit()==1&&getOrderInfoResult.getOrderInfo().get(0).getStatus()!=6) {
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
                }else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }
                break;
            case UI_REQUEST_GetLeaseOrderResult://包车结账，单次下单计费项，金额信息。
                LoggerUtil.LogI(resultStr+getString(R.string.getleaseorderresult));
                // Stores the lease charge result in the shared field that the lease-info reply
                // reads next.
                getOrderResultState = (GetOrderResultState) JsonUtil.fromJson(resultStr, GetOrderResultState.class);
                if (getOrderResultState.getErrNo()!=0){
                    dismissProgressDialog();
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderResultState.getErrNo() == 0) {
                    // Continues the chain with the oId and bistype saved at tap time, which sends
                    // the lease order-info request.
                    getOrderInfo(oId,bistype);
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE: //断点自定义线路计费
                LoggerUtil.LogI(getString(R.string.customrouteorderchagre)+resultStr);
                // Stores the custom-route charge in a field that the custom-route info reply
                // requires to be non-null.
                getCustomRouteOrderChargeResult = (GetCustomRouteOrderChargeResult) JsonUtil.fromJson(resultStr,GetCustomRouteOrderChargeResult.class);
                if (getCustomRouteOrderChargeResult.getErrNo()!=0){
                    dismissProgressDialog();
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if(getCustomRouteOrderChargeResult.getErrNo()==0){
                    // Continues with the custom-route order-info request for the saved order.
                    getOrderInfo(oId,bistype);
                }
                break;
            case UI_REQUEST_GetOrderResult:
                LoggerUtil.LogI(resultStr+getString(R.string.getorderresult));
                // Generic charge result, kept in the same shared field as the lease charge result.
                getOrderResultState = (GetOrderResultState) JsonUtil.fromJson(resultStr, GetOrderResultState.class);
                if (getOrderResultState.getErrNo()!=0){
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderResultState.getErrNo() == 0) {
                    // For types other than 10, 12 and 32 this leads to the generic order-info
                    // request.
                    getOrderInfo(oId,bistype);
                }
                break;
                //获取包车详情
            case  BUS_REQUEST_GETLEASEORDERINFO://包车
                LoggerUtil.LogI(getString(R.string.getleaseorderinfo)+resultStr);
                // Last step of the lease chain; the screen opened next depends on this info and on
                // the charge result stored just before.
                mGetLeaseOrderInfo = (GetLeaseOrderInfo) JsonUtil.fromJson(resultStr, GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo.getErrNo()!=0){
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (mGetLeaseOrderInfo != null && getOrderResultState != null && mGetLeaseOrderInfo.getErrNo()== 0) {
                    EventBus.getDefault().postSticky(mGetLeaseOrderInfo);
                    EventBus.getDefault().postSticky(getOrderResultState);
                    //单次下单组合收费项的详细计费
                    if (getOrderResultState.getChargeDetis()!=null){
                        EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                    }
                    LoggerUtil.LogI("  = 获取租车详细订单信息  = ");
                    Intent intent;
                    // The choice uses payDeposit from the tap, not a flag in this reply.
                    if (payDeposit==1){
                        intent=new Intent(context,PayDepositActivity.class);
                    }else {
                        intent = new Intent(context, PayActivity.class);
                    }
                    intent.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                    startActivity(intent);
                }else {
                    UiUtils.show(context, context.getResources().getString(R.string.ordertip2));
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO: //断点自定义线路 查询当前订单详情
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo)+resultStr);
                GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = (GetCustomRouteOrderInfoResult) JsonUtil.fromJson(resultStr,GetCustomRouteOrderInfoResult.class);
                // A missing order object is handled like an error code, so the getResPaySec call
                // below always has an object to read.
                if (getCustomRouteOrderInfoResult.getErrNo()!=0||getCustomRouteOrderInfoResult.getOrderInfo()==null){
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getCustomRouteOrderInfoResult!=null&&getCustomRouteOrderChargeResult!=null&&getCustomRouteOrderInfoResult.getErrNo()==0){
                    // A positive ResPaySec leads to the pay screen with the info, charge and
                    // charge details posted as sticky events; zero or less opens the same detail
                    // screen as a finished type-32 order.
                    if (getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec()>0){
                        EventBus.getDefault().postSticky(getCustomRouteOrderInfoResult);
                        EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);
                        //单次下单组合收费项的详细计费
                        if (getCustomRouteOrderChargeResult.getChargeDetis()!=null){
                            EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                        }
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("bistype", 32);
                        startActivity(intent);
                    }else {
                        Intent intent;
                        if (Api.VERSION==VersionType.LongzhouVersion){
                            intent= new Intent(context, CustomRouteOrderDetailActivity.class);
                        }else if (Api.VERSION==VersionType.HiQiVersion){
                            intent = new Intent(context, ItineraryDetailsActivity.class);
                        }else {
                            intent= new Intent(context, CommCustomRouteOrderDetailActivity.class);
                        }
                        // Uses the tapped order saved in the field, because the list case's local
                        // variable named result shadows the field inside this switch.
                        intent.putExtra("oId",this.result.getOId());
                        intent.putExtra("bistype",this.result.getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo",mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }else {
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                }
                break;

            //获取乘客间顺风车行程详细信息
            case UI_REQUEST_PassGetRideOrderInfo:
                LoggerUtil.LogI("乘客顺风车行程详细信息:"+resultStr);
                // Only a non-null reply with a non-null orderinfo opens the passenger map, which
                // gets the oid from the reply rather than from the tap.
                PassGetRideOrderInfoResult passGetRideOrderInfoResult = (PassGetRideOrderInfoResult) JsonUtil.fromJson(resultStr, PassGetRideOrderInfoResult.class);
                if (passGetRideOrderInfoResult!=null&&passGetRideOrderInfoResult.getOrderinfo()!=null){
                    Intent intent = new Intent(context, ShareCarPassMapActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("oid",passGetRideOrderInfoResult.getOrderinfo().getOId());
                    bundle.putSerializable("orders",passGetRideOrderInfoResult);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                }
                break;
            //乘客获取城际拼车订单详细信息
            case UI_REQUEST_PassGetCarpoolOrderInfo:
                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:"+resultStr);
                PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult = (PassGetCarpoolOrderInfoResult) JsonUtil.fromJson(resultStr, PassGetCarpoolOrderInfoResult.class);
                // A reply without orderinfo only shows a toast; no map opens.
                if (passGetCarpoolOrderInfoResult==null||passGetCarpoolOrderInfoResult.getOrderinfo()==null){
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                    return;
                }

                // Declared at switch scope, so the driver-trip case below uses intent1 and bundle1
                // to avoid a name clash.
                Intent intent = new Intent(context,InterCityPassMapActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("oid",passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                bundle.putSerializable("orders",passGetCarpoolOrderInfoResult);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            //获取车主间顺风车行程信息
            case UI_REQUEST_DrGetRideTripInfo:
                LoggerUtil.LogI("车主顺风车行程详细信息:"+resultStr);
                DrGetRideTripInfoResult drGetRideTripInfoResult = (DrGetRideTripInfoResult) JsonUtil.fromJson(resultStr, DrGetRideTripInfoResult.class);
                // An error code or a missing trip stops here with a toast.
                if (drGetRideTripInfoResult.getErrNo()!=0||drGetRideTripInfoResult.getTrip()==null){
                    UiUtils.show(context,context.getResources().getString(R.string.ordertip2));
                    return;
                }
                // A trip with no orders shows a toast only for status 101 or 102; any other status
                // returns without a message.
                if ((drGetRideTripInfoResult.getTrip().getOrders() == null) || (drGetRideTripInfoResult.getTrip().getOrders().size()== 0)){
                    //行程中没有订单时，按行程状态提示
                    switch (drGetRideTripInfoResult.getTrip().getStatus()){
                        case 101: //超时取消
                            UiUtils.show(context,context.getResources().getString(R.string.order_overtime));
                            break;
                        case 102: //乘客取消
                            UiUtils.show(context,context.getResources().getString(R.string.order_cancel));
                            break;
                    }
                    return;
                }else {//根据oid获取行程中对应的订单，进入顺风车行程地图界面
                    Intent intent1 = new Intent(context, ShareCarDrMapActivity.class);
                    intent1.putExtra("oid",intentOid);
                    // Starts as an empty order, so when no order in the trip matches intentOid the
                    // screen receives a trip built from empty values.
                    DrGetRideTripInfoResult.TripBean.OrderBean orderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();
                    // Scans every order without breaking, so if two orders share the id, the last
                    // one wins.
                    for (DrGetRideTripInfoResult.TripBean.OrderBean orderBean1: drGetRideTripInfoResult.getTrip().getOrders()){
                        if (StringUtil.isEqualsString(orderBean1.getOid(),intentOid))
                            orderBean = orderBean1;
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
                    tripBean.setStartPositionEntity(new PositionEntity(orderBean.getSLat(),orderBean.getSLng(),orderBean.getSrcadr(),""));
                    tripBean.setEndPositionEntity(new PositionEntity(orderBean.getDLat(),orderBean.getDLng(),orderBean.getDestadr(),""));
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("trip",tripBean);
                    bundle1.putSerializable("orders",drGetRideTripInfoResult);
                    intent1.putExtras(bundle1);
                    // The saved id is cleared once it has been put in the intent, so a later reply
                    // cannot reuse it.
                    intentOid = "";
                    startActivity(intent1);
                }
                break;
        }
    }


    /**
     * 填充Adapter的数据
     */
    private void setData() {

        // For REFRESH and LOADMORE the new rows are appended. A refresh can still append because
        // onRefresh cleared the adapter just before its request.
        if (requestType == REFRESH) {//下拉刷新的请求数据的话填充Adapter是清空后重新加载
            if (!hasNetWork) {//如果没有网络
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            mTripRecyclerViewAdapter.addAll(lstLoadOrder);
        } else if (requestType == LOADMORE) {//加载更多
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            mTripRecyclerViewAdapter.addAll(lstLoadOrder);
        } else if (requestType == REFRESHONPAGE){//刷新指定position的数据
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }

            // Patches a single row in a copy of the adapter's data and then rebuilds the adapter
            // from that copy.
            List<GetAllOrderListResult.Orders> lstDd = new ArrayList<>();
            lstDd.addAll(mTripRecyclerViewAdapter.getAllData());
            // With one returned order whose id matches the row at refreshPosition, that row is
            // replaced; with a different id the row is removed. Any other count leaves the copy
            // unchanged.
            if (lstLoadOrder.size() == 1){
                if (StringUtil.isEqualsString(lstDd.get(refreshPosition).getOId(),lstLoadOrder.get(0).getOId())){
                    lstDd.remove(refreshPosition);
                    lstDd.add(refreshPosition,lstLoadOrder.get(0));
                }else {
                    lstDd.remove(refreshPosition);
                }
            }else if (lstLoadOrder.size() == 2){
                // With two returned orders, the second one is compared and used in the same way as
                // in the one-order case.
                if (StringUtil.isEqualsString(lstDd.get(refreshPosition).getOId(),lstLoadOrder.get(1).getOId())){
                    lstDd.remove(refreshPosition);
                    lstDd.add(refreshPosition,lstLoadOrder.get(1));
                }else {
                    lstDd.remove(refreshPosition);
                }
            }
            mTripRecyclerViewAdapter.clear();

            LoggerUtil.LogI(lstDd.size()+"aa");
            mTripRecyclerViewAdapter.addAll(lstDd);
            // Setting -1 means a later REFRESHONPAGE reply cannot patch the same row again until
            // another tap sets a new index.
            refreshPosition = -1;
        }

        // The empty view shows only when the adapter has no rows, after any of the branches above
        // that do not return early.
        if (mTripRecyclerViewAdapter != null && mTripRecyclerViewAdapter.getCount() != 0) {
            //隐藏空视图
            UiUtils.setGone(include_none);
        } else {
            //显示空视图
            UiUtils.setVisible(include_none);
        }
    }

    /**
     * 显示加载对话框
     * @param message 提示文字
     */
    public void showProgressDialog(String message) {
        // Does nothing while a dialog is already open, so the message of a second call is ignored.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(context, message);
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dismissProgressDialog() {
        // Safe to call when no dialog is open; setting the field to null lets the next
        // showProgressDialog create a fresh dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }


}
