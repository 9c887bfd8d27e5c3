package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ApplyActivity;
import com.cymelio.passenger.activity.ApprovalDetailActivity;
import com.cymelio.passenger.activity.PayActivity;
import com.cymelio.passenger.activity.PayDepositActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.widget.MoreOperPopupWindow;
import com.cymelio.passenger.widget.canceldialog.CancelDialog;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面
 *
 */

public class MainCallActivity extends PassengerBaseActivity
        implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener,OnRegecodeGetListener
{
    /** 地图。*/
    private AnyMap mAnyMap;
    /** 传感器相关*/
    private SensorEventHelper mSensorHelper;
    /** 传值使用司机的当前位置Marker*/
    private Marker mDriverMark;
    /** 司机的当前位置*/
    private LatLng mDriverPosition;
    /** 通过地址解析（搜索）后的起点Marker*/
    private Marker mStartMark;
    private Polyline polyLine;
    /** 地图绑定layout布局xml控制器。*/
    private MapViewController mMapViewController;
    /** 快巴Layout布局xml控制器 */
    private ExpressViewController mExpressViewController;

    /** 当前用户位置的图标*/
    private Marker mPositionMark;

    private MainPresenterImpl mMainPresenterImpl;

    private Order mCurrentOrder;

    private CancelDialog cancelOrderDialog;
    private LenzDialog cancelFeeDialog;

    /**
     * Whether a car type change may still happen after a cancel.
     */
    private boolean isChangeCarType = true;
    /** 是否可以使系统自动下单标志*/
    private boolean isChangeGenerate = true;

    /** 选择车型时，车型的BusType值*/
    private int mBisType = -1;
    /**
     * -1 means no pending car type. Changing happens only when tempCarType and mEarlyCarType
     * differ.
     */
    private int tempCarType = -1;
    private int mEarlyCarType = -1;
    /**
     * Cancel count, compared against mChangeCarTypeTime.
     */
    private int tempTime;
    private int mChangeCarTypeTime = 0;
    private GetSysCodeResult.Codes codes;

    private UserPrivilige mUserPrivilige;
    private GetOrderInfoResult mGetOrderInfoResult;
    private GetCancelFeeResult mGetCancelFeeResult;

    private GetUnfinishOrderListResult getUnfinishOrderListResult;
    private LenzDialog messageDialog,approvalDialog;
    private GetNotifyMessageResult.Messages message;

    private BitmapDescriptorFactory bitmapDescriptorFactory;

    private int failedCount;
    /**
     * Ids of unread type 5 messages from the latest result; the dialog buttons mark these read.
     */
    private ArrayList<String> lstFailedOrderMsgId = new ArrayList<>();
    private int approvalCount;
    /**
     * Uptime in ms, compared with SystemClock.uptimeMillis.
     */
    private long approvalTime = 0;
    private GetApvListResult.ApvInfo mApvInfo;
    private List<GetApvListResult.ApvInfo> lstApproval = new ArrayList<>();
    /**
     * tempAId starts null and tempOId starts empty; empty tempOId means the current order id is
     * used.
     */
    private String tempAId,tempOId = "";

    private volatile int countTemp;
    private boolean isContinueTimer = false;
    private boolean isDeal = true;
    private boolean isSynccall = false;
    private boolean isJounry = false;

    private MoreOperPopupWindow mMoreOperPopupWindow;

    //紧急救助
    @Override
    public void getAlarmSignalResult(AlarmSignalResult alarmSignalResult)
    {
        if (mMoreOperPopupWindow.isShowing()) {
            mMoreOperPopupWindow.dismiss();
        }
        if (mMoreOperPopupWindow.isShowing()) {
            mMoreOperPopupWindow.dismiss();
        }
        // The server message, when not empty, is shown in place of the default success or failure
        // text.
        if (alarmSignalResult.getErrNo() != 0) {
            if (StringUtil.isEmptyString(alarmSignalResult.getMsg())) {
                UiUtils.show(this, getString(R.string.emergency_help_failed));
            } else {
                UiUtils.show(this, alarmSignalResult.getMsg());
            }
        } else {
            if (StringUtil.isEmptyString(alarmSignalResult.getMsg())) {
                UiUtils.show(this, getString(R.string.emergency_help_sucess));
            } else {
                UiUtils.show(this, alarmSignalResult.getMsg());
            }
        }
    }

    /** 展示提示公告信息*/
    @Override
    public void getAdvNoticeResult(GetAdvNoticeResult result)
    {
        // An error or an empty advert list shows nothing.
        if(result.getErrNo() == 0)
        {
            if(result.getAdvs() == null || result.getAdvs().size() == 0)
            {
                return;
            }
            initAd(result.getAdvs());
        }
    }


    /**
     * Status below 2 offers "cancel order", status 2 "cancel call", and 3 or more hides
     * cancelling, closes any open cancel dialog and shows the pay button.
     */
    private void dealExpressOrder(GetExpressBusOrderResult result){
        clearCarMarker();
        if(result.getStatus() < 3){
            if(result.getStatus() < 2){
                setRightTextContent(getResources().getString(R.string.cancel_order));
            }else{
                setRightTextContent(getResources().getString(R.string.cancel_call));
            }
            setRightTextColor(getResources().getColor(R.color.blue_nor));
            mExpressViewController.setPayButtonVisible(View.GONE);
        }else{
            setRightTextContent(getResources().getString(R.string.cancel_order));
            setRightTextColor(getResources().getColor(R.color.blue_nor));
            if(cancelOrderDialog != null && cancelOrderDialog.isShowing()){
                cancelOrderDialog.dismiss();
            }
            if(cancelFeeDialog != null && cancelFeeDialog.isShowing()){
                cancelFeeDialog.dismiss();
            }
            setRightTextGone();
            mExpressViewController.setPayButtonVisible(View.VISIBLE);
        }
        // Status 1 refreshes express info, 2 and 3 track the driver, and 101 and 102 end the
        // order. Other statuses change only the buttons.
        switch (result.getStatus()){
            case 1:
                mExpressViewController.processExpressInfo(result);
                break;
            case 2:
            case 3:
                initSearchMarker();
                stopCallCarTimer();

                if (mPositionMark != null) {
                    mPositionMark.remove();
                    // The sensor helper is given null so it no longer holds the removed marker.
                    mSensorHelper.setCurrentMarker(null);
                }
                mExpressViewController.processOrderInfo(result);
                if (mStartMark != null) {
                    mStartMark.remove();
                }
                if (polyLine != null) {
                    polyLine.remove();
                    // Set to null so later results do not remove the line twice.
                    polyLine = null;
                }
                // For statuses 2 and 3 the driver info list must hold at least one entry; the
                // first one gives the driver position.
                mDriverPosition = new LatLng(result.getDriverInfo().get(0).getLat(),result.getDriverInfo().get(0).getLng());
                if (mDriverMark == null) {
                    // The driver marker is created once, with an icon for mBisType; later results
                    // only move it.
                    mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType))));
                }
                // A fresh marker has no position and is placed directly. After that, moves over 10
                // by MapUtil.getDistance animate over 5000 ms, and smaller ones are ignored.
                if (mDriverMark.getPosition() == null) {
                    mDriverMark.setPosition(mDriverPosition);

                } else {
                    if (MapUtil.getDistance(mDriverMark.getPosition(), mDriverPosition) > 10) {
                        //Marker 平移动画
                        MapUtil.animateMarker(mDriverMark, mDriverPosition, 5000, 0);
                    }
                }
                mDriverMark.hideInfoWindow();
                break;
            case 101:
            case 102:
                initSearchMarker();
                stopCallCarTimer();
                if (mPositionMark != null) {
                    mPositionMark.remove();
                    mSensorHelper.setCurrentMarker(null);
                }
                if (mStartMark != null) {
                    mStartMark.remove();
                }
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                // Express polling stops before initalOrder resets the order state.
                stopExpressGetOrderTimer();
                initalOrder();
                break;
        }
    }

    /** 取消订单结果*/
    @Override
    public void cancelOrderResult(LoginInfoResult result)
    {
        // Error 241 is handled as a bad token, and the user goes to login.
        if(result.getErrNo() == 241)
        {
            UiUtils.show(this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        }

        if(result.getErrNo() != 0) //不成功
        {
            UiUtils.show(this,getResources().getString(R.string.cancel_err));
            return;
        }

        if(result.getErrNo() == 0)
        {
            countTemp=0;
            getUnfinishOrder(getUnfinishOrderListResult);
            // cancelOrderDialog must already exist here.
            cancelOrderDialog.dismiss();//每次有取消订单对话框时，隐藏
            // A zero mChangeCarTypeTime turns off automatic car type change.
            if(mChangeCarTypeTime != 0)
            {
                //如果换型的请求次数等于系统发送换型时，换型一次；坐标点类型不同才换型
                if(tempTime >=  mChangeCarTypeTime && tempCarType != mEarlyCarType)
                {
                    isChangeCarType = true;
                    tempTime = 0;
                    if(mUserPrivilige != null && codes != null)
                    {
                        // parseInt throws NumberFormatException if the code value is not numeric.
                        if(mUserPrivilige.isEnableCarType(Integer.parseInt(codes.getCodeValue()),mBisType))
                        {
                            if(tempCarType != mEarlyCarType)
                            {
                                if(isChangeGenerate)
                                {
                                    mMapViewController.generateOrder();
                                }
                                else
                                {
                                    mEarlyCarType = -1;
                                    tempCarType = -1;
                                }
                            }
                        }
                        else
                        {
                            mEarlyCarType = -1;
                            tempCarType = -1;
                        }
                    }
                    else
                    {
                        mEarlyCarType = -1;
                        tempCarType = -1;
                    }
                }
                else//次数不到或车型相同时
                {
                    tempTime = 0;
                    isChangeCarType = true;
                    // Once the threshold is missed or the type matches, later cancels will not
                    // generate an order automatically.
                    isChangeGenerate = false;
                    mEarlyCarType = -1;
                    tempCarType = -1;
                    UiUtils.show(this, getResources().getString(R.string.order_cancel));
                }
            }
            // Pay flag 1 keeps the timer and dealing on after reset; any other value, or no fee
            // result, turns both off.
            if (mGetCancelFeeResult != null &&mGetCancelFeeResult.getPayFlag() == 1) {
                isContinueTimer = true;
                isDeal = true;
                initalOrder();
            } else {
                isContinueTimer = false;
                isDeal = false;
                initalOrder();
            }
            // When opened for a synchronous call or a journey, the screen closes after the cancel.
            if(isSynccall || isJounry){
                finish();
            }
        }
    }

    /** 订单信息结果*/
    @Override
    public void getOrderInfoResult(GetOrderInfoResult result)
    {
        // On failure the timer stops and the order view resets.
        if(result.getErrNo() != 0) //不成功
        {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            isContinueTimer = false;
            initalOrder();
            return;
        }
        // Only the first order info entry is read. Bis type 31 is the express flow, which always
        // queries mCurrentOrder; other types use tempOId when it is not empty.
        mBisType = result.getOrderInfo().get(0).getBisType();
        mGetOrderInfoResult = result;
        if(mBisType != 31 && !tempOId.equals(""))
        {
            mMainPresenterImpl.loadGetOrderResultState(initGetOrderResult(tempOId));
        }
        else
        {
            mMainPresenterImpl.loadGetOrderResultState(initGetOrderResult(mCurrentOrder.getOid()));
        }

    }

    /** 处理单状态检测*/
    @Override
    public void getOrderResultState(GetOrderResultState result)
    {
        if(result.getErrNo() != 0) //不成功
        {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            isContinueTimer = false;
            initalOrder();
            return;
        }
        //发送数据给拿费用逻辑的界面
        EventBus.getDefault().postSticky(mGetOrderInfoResult);
        EventBus.getDefault().postSticky(result);
        if (result.getChargeDetis() != null) {
            EventBus.getDefault().postSticky(result.getChargeDetis());
        }
        if(mBisType == 31)
        {
            mExpressViewController.initOrderInfo();
            mExpressViewController.setLocationButtonVisible(View.GONE);
            // The check goes by the full class name string, so a renamed PayActivity must change
            // this string too. No second pay screen is opened.
            if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayActivity")) {
                startActivity(PayActivity.class);
                finish();
            }
        }
        else
        {
            // An unpaid deposit, unless status is 102, opens the deposit screen with request code
            // 48 and skips the state 6 check.
            if(mGetOrderInfoResult != null && mGetOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1 && mGetOrderInfoResult.getOrderInfo().get(0).getStatus() != 102){
                mGetCancelFeeResult = null;
                if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayDepositActivity")) {
                    startActivityForResult(PayDepositActivity.class, 48);
                    return;
                }
            }
            // Order state 6 opens payment and closes this screen. If payment is already open,
            // nothing changes here.
            if(mCurrentOrder.getOrderState() == 6){
                mGetCancelFeeResult = null;
                if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayActivity")) {
                    startActivity(PayActivity.class);
                    isContinueTimer = false;
                    initalOrder();
                    finish();
                }
            }
        }
    }

    /** MessageDialog 消息提示*/
    @Override
    public void getMessageResult(GetNotifyMessageResult result) {
        // While a message dialog is open, the result is ignored, so the list of failed message ids
        // that its buttons read is not cleared under it.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }

        // Counts and ids are rebuilt from this result alone.
        failedCount = 0;
        lstFailedOrderMsgId.clear();
        if (result.getErrNo() == 0) {
            List<GetNotifyMessageResult.Messages> messages = result.getMessages();
            for (int i = 0; i < messages.size(); i++) {
                // Unread type 5 messages are gathered; message ends up holding the last one, whose
                // title, content and AId the single-failure dialog uses.
                if (messages.get(i).getType() == 5 && messages.get(i).getIsRead() == 0) {  //接单失败（订单取消）
                    failedCount++;
                    lstFailedOrderMsgId.add(messages.get(i).getMsgId());
                    message = messages.get(i);
                }
                // Each unread type 9 message opens a one-button dialog at once and replaces
                // messageDialog.
                if (messages.get(i).getType() == 9 && messages.get(i).getIsRead() == 0) {
                    message = messages.get(i);
                    messageDialog = new LenzDialog(this,
                            new Params()
                                    .setMode(DefaultParams.Mode.SINGLE)
                                    .setTitle(messages.get(i).getTitle())
                                    .setContent(messages.get(i).getContent())
                                    .setPositiveString(getResources().getString(R.string.yes)),
                            R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(message.getMsgId()));
                            messageDialog.dismiss();
                        }
                    });
                    messageDialog.show();
                }
            }
            // One failure shows that message and leads to its approval detail; several show a
            // generic tip and lead to the apply screen. Either button marks every gathered id read
            // and resets the order.
            if (failedCount > 0) {
                if (failedCount == 1) {
                    messageDialog = new LenzDialog(this,
                            new Params()
                                    .setTitle(message.getTitle())
                                    .setContent(message.getContent())
                                    .setPositiveString(getResources().getString(R.string.yes))
                                    .setNegetiveString(getResources().getString(R.string.no)),
                            R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            Intent intent = new Intent(MainCallActivity.this, ApprovalDetailActivity.class);
                            intent.putExtra("type", "apply");
                            intent.putExtra("aId", message.getAId());
                            startActivity(intent);
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                        }
                    });
                    messageDialog.show();
                } else if (failedCount > 1) {
                    messageDialog = new LenzDialog(this,
                            new Params()
                                    .setTitle(getResources().getString(R.string.system_tip))
                                    .setContent(getResources().getString(R.string.approval_tip3))
                                    .setPositiveString(getResources().getString(R.string.yes))
                                    .setNegetiveString(getResources().getString(R.string.no)),
                            R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            messageDialog.dismiss();
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            initalOrder();
                            startActivity(new Intent(MainCallActivity.this, ApplyActivity.class));
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            for (int i = 0; i < lstFailedOrderMsgId.size(); i++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                        }
                    });
                    messageDialog.show();
                }
            }
        }
    }

    /** 审批通知*/
    @Override
    public void getApvListResult(GetApvListResult result) {
        // While an approval dialog is open, the result is ignored, so polling never stacks a
        // second dialog.
        if (approvalDialog != null && approvalDialog.isShowing()) {
            return;
        }

        approvalCount = 0;
        if (result.getErrNo() == 0) {
            lstApproval = result.getApvInfo();
            if (lstApproval != null) {
                for (int i = 0; i < lstApproval.size(); i++) {
                    if (lstApproval.get(i).getStatus() == 1) {
                        approvalCount++;
                        mApvInfo = lstApproval.get(0);
                    }
                }
                if (approvalCount > 0) {
                    if (StringUtil.isEqualsString(tempAId, mApvInfo.getAId())) {
                        // The same approval id prompts again only after more than ten minutes (10
                        // * 60 * 1000 = 600000 ms) of uptime since approvalTime; a different id
                        // prompts at once. Uptime does not advance during deep sleep.
                        if (SystemClock.uptimeMillis() - approvalTime > 10 * 60 * 1000) {
                            initApvDialog();
                        }
                    } else {
                        initApvDialog();
                    }
                }
            }
        }

    }
}
