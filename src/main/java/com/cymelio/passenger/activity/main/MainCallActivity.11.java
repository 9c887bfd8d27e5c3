package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.CommCustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.CommonWebViewActivity;
import com.cymelio.passenger.activity.CustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.ItineraryDetailsActivity;
import com.cymelio.passenger.activity.TripDetailActivity;
import com.cymelio.passenger.activity.TripManageActivity;
import com.cymelio.passenger.activity.TripRentDetailActivity;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main call screen. It also decides which screen an unfinished order opens, from its business
 * type, state and order type.
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener,
        OnRegecodeGetListener {


    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.tvOrderNum)
    TextView mTvOrderNum;

    private MainPresenterImpl mMainPresenterImpl;
    /**
     * Reused for every unfinished order that falls through to the ride-hailing path. It must be
     * non-null by then, because its fields are overwritten and the same instance is posted again.
     */
    private Order mCurrentOrder;
    /** 0出租车，1网约车*/
    private int isTaxi;




    /**查询未完成的订单起始页页码*/
    private int startPage = 0;
    /**查询未完成的订单一页数量*/
    private int endPage = 5;
    /**
     * Cleared only when list processing reaches its end, not on the single-type early returns.
     */
    private String tempOId = "";

    /**
     * Set to false before leaving for trip management from the list path.
     */
    private boolean isContinueTimer = false;

    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;


    /**
     * 根据单个未完成订单的类型跳转到对应界面
     * @param order
     */
    private void processUnfinishOneOrderList(Order order) {
        // A null order does nothing. The type checks below run in a fixed order, so a daily-rent
        // order with state 0 and type 2 opens the rent screen, not the deposit flow.
        if (order == null) {
            return;
        }

        if (order.getBisType() == 32) {
            // Below 100 loads the custom-route charge; 100 and above opens the detail screen
            // straight away.
            if (order.getOrderState() < 100) {
                mMainPresenterImpl.loadGetCustomRouteOrderCharge(initGetCustomRouteOrderResult(order.getOid()));
            } else {
                Intent intent;
                // Api.VERSION picks the detail screen: 6 and 23 each have their own, and every
                // other value uses the common one.
                if(Api.VERSION == 6) {
                    intent = new Intent(MainCallActivity.this, CustomRouteOrderDetailActivity.class);
                }else if (Api.VERSION == 23) {
                    intent = new Intent(MainCallActivity.this, ItineraryDetailsActivity.class);
                }else {
                    intent = new Intent(MainCallActivity.this, CommCustomRouteOrderDetailActivity.class);
                }
                intent.putExtra("oId", order.getOid());
                intent.putExtra("bistype", order.getBisType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginfo", mLoginInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            return;
        }

        // Type 4 opens nothing here. It re-requests the unfinished list with page 0 and size 5.
        if (order.getBisType() == 4) {
            //info 获取未完成订单列表
            getAllOrderInfo(startPage, endPage);
            return;
        }

        if (order.getBisType() == 18) {
            mMainPresenterImpl.loadGetPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(order.getOid()));
            return;
        }

        if (order.getBisType() == 15) {
            if (order.getOrderState() < 100) {
                //支付
                Intent intent = new Intent(MainCallActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", getString(R.string.wssp));
                // For oid "A1" this gives "/Ticket/OrderPay?model=2&OrderNo=A1", a relative path
                // handed to the web view as is.
                intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", order.getOid()));
                startActivity(intent);
            }else{
                Intent intent = new Intent(MainCallActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", getString(R.string.wssp));
                intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", order.getOid()));
                startActivity(intent);
            }
            return;
        }

        //info 日租
        if (order.getBisType() == 10||order.getBisType() == 12) {
            Intent intent = new Intent(MainCallActivity.this, TripRentDetailActivity.class);
            intent.putExtra("oId", order.getOid());
            intent.putExtra("bistype", order.getBisType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginfo", mLoginInfo);
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }

        // Reached only when the business type is none of 32, 4, 18, 15, 10 or 12. Only state 0
        // with order type 2, 4 or 5 goes to the deposit or trip-detail branch.
        if(order.getOrderState() == 0 && (order.getoType() == 2 || order.getoType() == 4 || order.getoType() == 5)){
            if(order.getPayDeposit() == 1){
                //info 定金预付支付
                getOrderInfo(order.getOid(),order.getBisType());
            }else {
                Intent intent = new Intent((MainCallActivity.this),TripDetailActivity.class);
                intent.putExtra("oId",order.getOid());
                intent.putExtra("bistype",order.getBisType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginfo", mLoginInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            return;
        }

        //info 网约车
        mStartPositionEntity = new PositionEntity(order.getLat(), order.getLng(), order.getSrcadr(), "");
        setViewControllerStart(mStartPositionEntity);
        mEndPositionEntity = new PositionEntity(order.getDlat(), order.getDlng(), order.getDestadr(), "");
        setViewControllerEnd(mEndPositionEntity);

        // Only types 1 and 17 count as ride-hailing (1); every other type that gets here is marked
        // as taxi (0).
        if (order.getBisType() == 1 || order.getBisType() == 17) {
            //Type:0出租车，1网约车
            isTaxi = 1;
        } else {
            isTaxi = 0;
        }
        //info 把未完成订单作为当前订单发送出去
        mCurrentOrder.setAId(order.getAId());
        mCurrentOrder.setOrderState(order.getOrderState());
        mCurrentOrder.setCreateTime(order.getCreateTime());
        mCurrentOrder.setoTime(order.getoTime());
        mCurrentOrder.setOid(order.getOid());
        mCurrentOrder.setBisType(order.getBisType());
        mCurrentOrder.setoType(order.getoType());
        mCurrentOrder.setCarType(order.getCarType());
        // Lat/Lng are zeroed while the pickup point goes into Slat/Slng. These are separate fields
        // and should not be merged.
        mCurrentOrder.setLat(0);
        mCurrentOrder.setLng(0);
        mCurrentOrder.setTgtName(order.getTgtName());
        mCurrentOrder.setTgtPhone(order.getTgtPhone());
        mCurrentOrder.setSlat(order.getLat());
        mCurrentOrder.setSlng(order.getLng());
        mCurrentOrder.setSrcadr(order.getSrcadr());
        mCurrentOrder.setDlat(order.getDlat());
        mCurrentOrder.setDlng(order.getDlng());
        mCurrentOrder.setDestadr(order.getDestadr());

        // Posted sticky, so subscribers that register later still get this order. A repeat post
        // sends the same mutated instance.
        EventBus.getDefault().postSticky(mCurrentOrder);
    }

    /**
     * 判断未完成订单并跳转到对应界面
     * @param result
     */
    private void processUnfinishOrderList(GetUnfinishOrderListResult result) {
        // A null result or null order list returns at once and leaves the badge and tempOId as
        // they were.
        if (result == null || result.getOrders() == null) {
            return;
        }

        List<GetUnfinishOrderListResult.Orders> orders = getUnfinishOrder(result);

        // Exactly one order uses the same dispatch as processUnfinishOneOrderList. The two chains
        // must be changed together.
        if (orders.size() == 1) {
            //info 当等于1的时候判断是哪一个类型订单 跳转到哪个界面
            if (orders.get(0).getBisType() == 32) {
                if (orders.get(0).getStatus() < 100) {
                    mMainPresenterImpl.loadGetCustomRouteOrderCharge(initGetCustomRouteOrderResult(orders.get(0).getOId()));
                } else {
                    Intent intent;
                    if(Api.VERSION == 6) {
                        intent = new Intent(MainCallActivity.this, CustomRouteOrderDetailActivity.class);
                    }else if (Api.VERSION == 23) {
                        intent = new Intent(MainCallActivity.this, ItineraryDetailsActivity.class);
                    }else {
                        intent = new Intent(MainCallActivity.this, CommCustomRouteOrderDetailActivity.class);
                    }
                    intent.putExtra("oId", orders.get(0).getOId());
                    intent.putExtra("bistype", orders.get(0).getBisType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loginfo", mLoginInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return;
            }

            if (orders.get(0).getBisType() == 4) {
                //info 获取未完成订单列表
                getAllOrderInfo(startPage, endPage);
                return;
            }

            if (orders.get(0).getBisType() == 18) {
                mMainPresenterImpl.loadGetPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(orders.get(0).getOId()));
                return;
            }

            if (orders.get(0).getBisType() == 15) {
                if (orders.get(0).getStatus() < 100) {
                    //支付
                    Intent intent = new Intent(MainCallActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("title", getString(R.string.wssp));
                    intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", orders.get(0).getOId()));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MainCallActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("title", getString(R.string.wssp));
                    intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", orders.get(0).getOId()));
                    startActivity(intent);
                }
                return;
            }

            //info 日租
            if (orders.get(0).getBisType() == 10||orders.get(0).getBisType() == 12) {
                Intent intent = new Intent(MainCallActivity.this, TripRentDetailActivity.class);
                intent.putExtra("oId", orders.get(0).getOId());
                intent.putExtra("bistype", orders.get(0).getBisType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginfo", mLoginInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }

            if(orders.get(0).getStatus() == 0 && (orders.get(0).getOType() == 2 || orders.get(0).getOType() == 4 || orders.get(0).getOType() == 5)){
                if(orders.get(0).getPayDeposit() == 1){
                    //info 定金预付支付
                    getOrderInfo(orders.get(0).getOId(),orders.get(0).getBisType());
                }else {
                    Intent intent = new Intent((MainCallActivity.this),TripDetailActivity.class);
                    intent.putExtra("oId",orders.get(0).getOId());
                    intent.putExtra("bistype",orders.get(0).getBisType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loginfo", mLoginInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return;
            }

            //info 网约车
            mStartPositionEntity = new PositionEntity(orders.get(0).getLat(), orders.get(0).getLng(), orders.get(0).getSrcAdr(), "");
            setViewControllerStart(mStartPositionEntity);
            mEndPositionEntity = new PositionEntity(orders.get(0).getDLat(), orders.get(0).getDLng(), orders.get(0).getDestAdr(), "");
            setViewControllerEnd(mEndPositionEntity);

            if (orders.get(0).getBisType() == 1 || orders.get(0).getBisType() == 17) {
                //Type:0出租车，1网约车
                isTaxi = 1;
            } else {
                isTaxi = 0;
            }
            //info 把未完成订单作为当前订单发送出去
            mCurrentOrder.setAId(orders.get(0).getAId());
            // The list bean names differ: status maps to orderState and octime to createTime.
            mCurrentOrder.setOrderState(orders.get(0).getStatus());
            mCurrentOrder.setCreateTime(orders.get(0).getOctime());
            mCurrentOrder.setoTime(orders.get(0).getOTime());
            mCurrentOrder.setOid(orders.get(0).getOId());
            mCurrentOrder.setBisType(orders.get(0).getBisType());
            mCurrentOrder.setoType(orders.get(0).getOType());
            mCurrentOrder.setCarType(orders.get(0).getCarType());
            mCurrentOrder.setLat(0);
            mCurrentOrder.setLng(0);
            mCurrentOrder.setTgtName(orders.get(0).getTgtName());
            mCurrentOrder.setTgtPhone(orders.get(0).getTgtPhone());
            mCurrentOrder.setSlat(orders.get(0).getLat());
            mCurrentOrder.setSlng(orders.get(0).getLng());
            mCurrentOrder.setSrcadr(orders.get(0).getSrcAdr());
            mCurrentOrder.setDlat(orders.get(0).getDLat());
            mCurrentOrder.setDlng(orders.get(0).getDLng());
            mCurrentOrder.setDestadr(orders.get(0).getDestAdr());

            EventBus.getDefault().postSticky(mCurrentOrder);
        }else {
            //info 跳转到行程管理 查看订单
            isContinueTimer = false;
            initalOrder();

            Intent intent = new Intent(MainCallActivity.this, TripManageActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
        // Only the ride-hailing fall-through and the trip-management branch reach this point.
        // Every earlier return skips this reset and the badge update.
        tempOId = "";
        // The badge shows only for two or more orders.
        if (orders.size() > 1) {
            UiUtils.setVisible(mLlOrderNum);
            // With three orders the text is you_have + "3" + you_have1, joined with no added
            // spaces.
            mTvOrderNum.setText(getResources().getString(R.string.you_have) + orders.size() + getResources().getString(R.string.you_have1));
        } else {
            UiUtils.setGone(mLlOrderNum);
        }
    }

}
