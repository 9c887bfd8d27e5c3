package com.cymelio.passenger.activity.main;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ApprovalActivity;
import com.cymelio.passenger.activity.ApprovalDetailActivity;
import com.cymelio.passenger.activity.SelfServiceActivity;
import com.cymelio.passenger.activity.mine.ShareActivity;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.widget.ModulePopWindows;
import com.cymelio.passenger.widget.MoreOperPopupWindow;
import com.cymelio.passenger.widget.canceldialog.CancelDialog;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    private CameraUpdateFactory cameraUpdateFactory;
    private MainPresenterImpl mMainPresenterImpl;
    private LenzDialog dialog;
    private CancelDialog cancelOrderDialog;
    private LenzDialog cancelExpressDialog;
    private GetCancelFeeResult mGetCancelFeeResult;
    private LenzDialog cancelFeeDialog;
    private LatLng mMyLocation;
    private LenzDialog getConfirmOrderDialog;
    @BindView(R.id.tvCenterModule) TextView tvCenterModule;
    @BindView(R.id.llCenterModule) LinearLayout llCenterModule;
    @BindView(R.id.ivCenterModule) ImageView ivCenterModule;
    @BindView(R.id.llService) LinearLayout llService;
    @BindView(R.id.llMainBottom) LinearLayout mLlMainBottom;
    @BindView(R.id.ll_title) LinearLayout mLlTitle;

    private GetOrderState mGetOrderState;
    private ModulePopWindows mModulePopWindows;
    private List<String> listBistypeFiveName = new ArrayList<>();

    private MoreOperPopupWindow mMoreOperPopupWindow;
    private LenzDialog approvalDialog;
    private int approvalCount;
    private GetUnfinishOrderListResult getUnfinishOrderListResult;
    private GetApvListResult.ApvInfo mApvInfo;
    private String tempAId;
    private long approvalTime = 0;

    private List<Integer> lstBistype = new ArrayList<>();
    private Map<Integer, LinearLayout> lstModuleView = new HashMap<>();
    private UserPrivilige mUserPrivilige;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    private boolean mChangeTaxi = false;
    private int mBisType = -1;
    private int mOrderType = 1;
    private AnyMap mAnyMap;
    private Order mCurrentOrder;
    private MapViewController mMapViewController;
    private boolean isContinueTimer = false;
    private boolean isDeal = true;
    private boolean isLoginInfoOut = false;
    private volatile int count;
    private volatile int countTemp;

    private boolean isChangEndPosition = false;

    /**
     * Builds and shows the pending-approval prompt. The text is formatted with approvalCount at
     * build time, so a later change to the count needs a new dialog. Both buttons read mApvInfo,
     * so it must be set before the dialog can be clicked.
     */
    private void initApvDialog() {
        approvalDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.approval_wait_tip))
                .setContent(String.format(getResources().getString(R.string.approval_tip), approvalCount))
                .setPositiveString(getResources().getString(R.string.approval_tip2))
                .setNegetiveString(getResources().getString(R.string.approval_tip1)), R.style.lenzDialog);
        approvalDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                // Both buttons record which approval was answered and when, using uptimeMillis,
                // which does not advance in deep sleep. An approvalTime of 0 means no answer has
                // been recorded yet.
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
                // Exactly one approval opens its detail page directly, and several open the list.
                // A count of 0 or less only closes the dialog.
                if (approvalCount == 1) {
                    Intent toApvDetail = new Intent(MainCallActivity.this, ApprovalDetailActivity.class);
                    toApvDetail.putExtra("type", "approval");
                    toApvDetail.putExtra("aId", mApvInfo.getAId());
                    startActivity(toApvDetail);
                } else if (approvalCount > 1) {
                    startActivity(new Intent(MainCallActivity.this, ApprovalActivity.class));
                }
            }
        });
        approvalDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
            }
        });
        approvalDialog.show();
    }

    /**
     * Handles the cancel-fee lookup. The progress dialog is closed first so it goes away on both
     * success and error.
     */
    @Override
    public void getCancelFeeResult(GetCancelFeeResult getCancelFeeResult) {
        dismissProgressDialog();
        mGetCancelFeeResult = getCancelFeeResult;
        if (getCancelFeeResult.getErrNo() == 0) {
            // cancelOrderDialog must be built here, because both branches below show it.
            initCancelDialog();
            // PayFlag 1 means the fee notice comes first and the cancel dialog only follows a
            // confirm. Any other value goes straight to the cancel dialog. An empty PayTip falls
            // back to the built-in fee text.
            if (getCancelFeeResult.getPayFlag() == 1) {
                String cancelFeeHint = getResources().getString(R.string.cancelfee_tips);
                if (!StringUtil.isEmptyString(getCancelFeeResult.getPayTip())) {
                    cancelFeeHint = getCancelFeeResult.getPayTip();
                }
                cancelFeeDialog = new LenzDialog(this, new Params().setTitle("取消用车").setContent(cancelFeeHint)
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                cancelFeeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        cancelFeeDialog.dismiss();
                        cancelOrderDialog.show();
                    }
                });
                cancelFeeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        cancelFeeDialog.dismiss();
                    }
                });
                cancelFeeDialog.show();
            } else {
                cancelOrderDialog.show();
            }
        } else {
            // An empty server message falls back to the generic loading error.
            if ( StringUtil.isEmptyString(getCancelFeeResult.getMsg())) {
                UiUtils.show(this,getResources().getString(R.string.loading_err1));
            } else {
                UiUtils.show(this,getCancelFeeResult.getMsg());
            }
        }
    }

    /**
     * Reacts to the list of orders that need confirming. Error 241 shows the token dialog only
     * once: the null check and isLoginInfoOut together block repeats until the user confirms or a
     * different result arrives.
     */
    @Override
    public void getConfirmOrderListResult(final GetConfirmOrderListResult getConfirmOrderListResult) {
        LoggerUtil.LogI("获取需确认订单: "+getConfirmOrderListResult.getErrNo());
        if(getConfirmOrderListResult.getErrNo() == 241) {
            if(getConfirmOrderDialog == null && !isLoginInfoOut) {
                getConfirmOrderDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.token_err))
                        .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {

                    @Override
                    public void onClick(View view) {
                        getConfirmOrderDialog.dismiss();
                        setViewControllerLogout();
                        // Clearing the reference lets a later result build a new dialog.
                        getConfirmOrderDialog = null;
                    }
                });
                getConfirmOrderDialog.show();
                isLoginInfoOut = true;
            }
        } else {
            // Any result other than 241 re-arms the token dialog for the next 241.
            isLoginInfoOut = false;
            // Only the first order is examined, and only when it has an empty AId and no confirm
            // dialog is already held.
            if(getConfirmOrderListResult.getErrNo() == 0 && getConfirmOrderListResult.getOrders() != null && getConfirmOrderListResult.getOrders().size() != 0 && getConfirmOrderDialog == null && StringUtil.isEmptyString(getConfirmOrderListResult.getOrders().get(0).getAId())) {
                // Flag 0 offers a single confirm, which answers with 0. A non-zero flag offers a
                // choice: the positive button answers with 1 and ignore answers with 0.
                if (getConfirmOrderListResult.getOrders().get(0).getFlag() == 0) {
                    getConfirmOrderDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.system_tip))
                            .setContent(getResources().getString(R.string.systemcancel_tip))
                            .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            getConfirmOrderDialog.dismiss();
                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                        }
                    });
                } else {
                    // No dialog is built when VERSION is 3, bis type is 5 and order type is 1 all
                    // at once.
                    if (Api.VERSION != 3 || mBisType != 5 || mOrderType != 1) {
                        getConfirmOrderDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                                .setContent(getResources().getString(R.string.systemcancel_tip))
                                .setPositiveString(getResources().getString(R.string.applydetail_reseach))
                                .setNegetiveString(getResources().getString(R.string.ignore)), R.style.lenzDialog);
                        getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View view) {
                                getConfirmOrderDialog.dismiss();
                                mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 1));
                            }
                        });
                        getConfirmOrderDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

                            @Override
                            public void onClick(View view) {
                                getConfirmOrderDialog.dismiss();
                                mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                            }
                        });
                    }
                    // Runs for every non-zero flag, whether or not a dialog was built above.
                    finish();
                }
            }
        }
    }

    /**
     * Restores the map and module state from the order returned by the cancel confirmation.
     */
    @Override
    public void cancelOrderConfirmResult(CancelOrderConfirmResult cancelOrderConfirmResult) {
        if (cancelOrderConfirmResult.getErrNo() == 0) {
            // Frees the slot so getConfirmOrderListResult can create its next dialog.
            getConfirmOrderDialog = null;
            if (cancelOrderConfirmResult.getOrderInfo() != null) {
                // When mChangeTaxi is set, the order is reloaded under bis type 17 instead of its
                // own. The flag is cleared afterwards, so only one reload uses 17.
                if (mChangeTaxi) {
                    // Keep this order: bis type and module first, then order type and car type,
                    // then start and end, then the map controller.
                    setViewControllerBisType(17);
                    setModule(17);
                    setViewControllerOrderType(cancelOrderConfirmResult.getOrderInfo().getOType());
                    setViewControllerCarType(cancelOrderConfirmResult.getOrderInfo().getCarType());

                    mStartPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getSLat(),
                            cancelOrderConfirmResult.getOrderInfo().getSLng(),
                            cancelOrderConfirmResult.getOrderInfo().getSrcAdr(),
                            "");
                    mStartPositionEntity.setAdCode(cancelOrderConfirmResult.getOrderInfo().getSAdCode());
                    // The end position carries no ad code; only the start gets one.
                    mEndPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getDLat(),
                            cancelOrderConfirmResult.getOrderInfo().getDLng(),
                            cancelOrderConfirmResult.getOrderInfo().getDestAdr(),"");
                    setViewControllerStart(mStartPositionEntity);
                    // mEndPositionEntity is assigned before this call runs.
                    processEndPosition();
                    mMapViewController.processCancelConfirmOrder(17,cancelOrderConfirmResult.getOrderInfo().getOType(),
                            cancelOrderConfirmResult.getOrderInfo().getOTime(),
                            cancelOrderConfirmResult.getOrderInfo().getEOTime());
                    mChangeTaxi = false;
                } else {
                    setViewControllerBisType(cancelOrderConfirmResult.getOrderInfo().getBisType());
                    setModule(cancelOrderConfirmResult.getOrderInfo().getBisType());
                    setViewControllerOrderType(cancelOrderConfirmResult.getOrderInfo().getOType());
                    setViewControllerCarType(cancelOrderConfirmResult.getOrderInfo().getCarType());

                    mStartPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getSLat(),
                            cancelOrderConfirmResult.getOrderInfo().getSLng(),
                            cancelOrderConfirmResult.getOrderInfo().getSrcAdr(),
                            "");
                    mStartPositionEntity.setAdCode(cancelOrderConfirmResult.getOrderInfo().getSAdCode());
                    mEndPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getDLat(),
                            cancelOrderConfirmResult.getOrderInfo().getDLng(),
                            cancelOrderConfirmResult.getOrderInfo().getDestAdr(),"");
                    setViewControllerStart(mStartPositionEntity);
                    processEndPosition();

                    mMapViewController.processCancelConfirmOrder(cancelOrderConfirmResult.getOrderInfo().getBisType(),
                            cancelOrderConfirmResult.getOrderInfo().getOType(),
                            cancelOrderConfirmResult.getOrderInfo().getOTime(),
                            cancelOrderConfirmResult.getOrderInfo().getEOTime());
                }
            }
        }
    }

    /**
     * Side effect: this shows the progress dialog, so the area-list result path has to dismiss it.
     */
    private GetAreaList initGetAreaList() {
        showProgressDialog(getResources().getString(R.string.loading));
        GetAreaList areaList = new GetAreaList();
        // Without a login, phone and token go out as empty strings.
        if (mLoginInfo != null) {
            areaList.setPhone(mLoginInfo.getPhone());
            areaList.setToken(mLoginInfo.getToken());
        } else {
            areaList.setPhone("");
            areaList.setToken("");
        }
        // Position, speed and bis type are fixed values for this request; only phone, token, opt
        // code and the UTC time vary.
        areaList.setBistype(0);
        areaList.setOptcode(Api.OptCode);
        areaList.setSig("");
        areaList.setTime(Utils.getUTCTimeStr());
        areaList.setSpeed("");
        areaList.setDirection(1);
        areaList.setLat(0.0);
        areaList.setLng(0.0);
        areaList.setAddress("");
        return areaList;
    }

    @OnClick({R.id.ib_back, R.id.llShare, R.id.ll_title, R.id.tv_right, R.id.llCenterModule, R.id.llCustomer,
            R.id.llOrderNum, R.id.llService})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                mMainPresenterImpl.loadGetAreaList(initGetAreaList());
                // 防快速点击
                mLlTitle.setClickable(false);
                break;

            case R.id.llShare:
                startActivity(new Intent(this, ShareActivity.class));
                break;

            case R.id.tv_right:
                // Express orders (31) use their own dialog. Other orders need mCurrentOrder to be
                // non-null here.
                if ( mBisType == 31) {//快件
                    cancelExpressDialog.show();
                } else if ( mCurrentOrder.getOrderState() < 4) {
                    mMainPresenterImpl.loadGetCancelFee(initGetCancelFee(mCurrentOrder.getOid()));
                } else {
                    // This freshly inflated view only supplies a window token for showAtLocation.
                    View parent = LayoutInflater.from(this).inflate(R.layout.activity_main_call,null);
                    // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                    mMoreOperPopupWindow.showAtLocation(parent, 81,0,0);
                }
                break;

            case R.id.llService://客户服务
                startActivity(SelfServiceActivity.class);
                break;

            case R.id.llCustomer://电话客服
                dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_Customer))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Utils.shouldCallPhone(MainCallActivity.this, Api.CustomerPhone);
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.ib_back:
                if (mGetOrderState != null && mGetOrderState.getSearchStatus() == 2) {
                    mMapViewController.setCallCutomerGone();
                }
                // States 0 to 100 reset to the idle map. Setting the state to -1 takes the order
                // out of that range, so a second press does nothing.
                if (mCurrentOrder.getOrderState() >= 0 && mCurrentOrder.getOrderState() <= 100) {
                    mCurrentOrder.setOrderState(-1);
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    mIbBack.setImageResource(R.drawable.ic_person_selector);
                    // The end position is cleared before it is pushed to the controller, so the
                    // controller receives null.
                    mEndPositionEntity = null;
                    setViewControllerEnd(mEndPositionEntity);
                    // Bis type 21 has its own idle interaction (27); every other type uses 6.
                    if (mBisType == 21) {
                        setViewControllerInteracte(27,null);
                    } else {
                        setViewControllerInteracte(6,null);
                    }
                    isContinueTimer = false;
                    isDeal = false;
                    initalOrder();
                    isChangEndPosition = false;
                }
                break;
            case R.id.llCenterModule:
                // A new popup is built on each click, so it always reflects the current module
                // lists.
                mModulePopWindows = new ModulePopWindows(MainCallActivity.this, mLlMainBottom, lstBistype, mUserPrivilige,listBistypeFiveName);
                mModulePopWindows.setModulePopOnClickListener(MainCallActivity.this);
                mModulePopWindows.showPopupWindow();
                break;
            case R.id.llOrderNum:
                // count is restored even when the network check below fails.
                count=countTemp;
                if (!Utils.isNetworkAvailable(this)) {
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    return;
                }
                // isDeal must be true before the list is processed; the back button sets it false.
                isDeal = true;
                processUnfinishOrderList(getUnfinishOrderListResult);
                break;
        }
    }

    /**
     * 切换到指定业务模块
     */
    private void setModule(int bisType) {
        // With more than 5 modules, a bis type that has no bottom view goes to the centre slot
        // with no custom name. With 5 or fewer, an unknown bis type is ignored.
        if (lstBistype.size() > 5) {
            if (lstModuleView.get(bisType) != null) {
                lstModuleView.get(bisType).performClick();
            } else {
                changeCenterModule(bisType,"");
            }
        } else if (lstModuleView.get(bisType) != null){
            lstModuleView.get(bisType).performClick();
        }
    }

    /**
     * Greys every bottom module and then puts the chosen bis type in the centre slot. Each module
     * layout must have its ImageView at child 0 and its TextView at child 1.
     */
    private void changeCenterModule(int bisType, String name) {
        for (Map.Entry<Integer, LinearLayout> entry : lstModuleView.entrySet()) {
            LinearLayout textView = entry.getValue();
            ((ImageView) textView.getChildAt(0)).setImageResource(Bistype.getBisTypeNorPicId(this, entry.getKey()));
            ((TextView) textView.getChildAt(1)).setTextColor(getResources().getColor(R.color.color_text_grey));
        }
        ivCenterModule.setImageResource(R.drawable.bt_add_sel);
        // A null or empty name falls back to the default name for the bis type.
        if(name!=null&&!name.equals("")){
            tvCenterModule.setText(Bistype.getBisTypeNewName(this, bisType,mUserPrivilige,name));
        }else{
            tvCenterModule.setText(Bistype.getBisTypeName(this, bisType,mUserPrivilige));
        }
        changeBottomIcon(bisType, name);
    }

    /**
     * 业务弹窗选项点击回调
     */
    @Override
    public void onPopItemClick(int i) {
        // i indexes both lists, so lstBistype and listBistypeFiveName must stay the same length
        // and in the same order.
        changeCenterModule(lstBistype.get(i), listBistypeFiveName.get(i));
    }

    /**
     * Keeps bis types 32 and 15 whatever their status, and any other order only for status 0 to 6
     * inclusive. A null result or null orders gives an empty list, never null.
     */
    private List<GetUnfinishOrderListResult.Orders> getUnfinishOrder(GetUnfinishOrderListResult ugetUnfinishOrderListResult) {
        List<GetUnfinishOrderListResult.Orders> lstUnfinishOrder = new ArrayList<>();
        if (ugetUnfinishOrderListResult != null) {
            if (ugetUnfinishOrderListResult.getOrders() != null) {
                for (GetUnfinishOrderListResult.Orders entity : ugetUnfinishOrderListResult.getOrders()) {
                    if (entity.getBisType() == 32 || entity.getBisType() == 15) {
                        lstUnfinishOrder.add(entity);
                    } else {
                        if (entity.getStatus() >= 0 && entity.getStatus() <= 6) {
                            lstUnfinishOrder.add(entity);
                        }
                    }
                }
            }
        }
        return lstUnfinishOrder;
    }

    /**
     * Only acts on API 23 and above, and only while no location is known yet.
     */
    private void showVersion(){
        if(Build.VERSION.SDK_INT >=23) {
            if(mMyLocation == null) {
                // The GPS prompt shows only when Android asks for a rationale and the permission
                // is still missing. Before the first request, or after "don't ask again", the
                // rationale check is false, so privileges are loaded instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    MainCallActivity.this.showGPSContactsDialog();
                } else {
                    MainCallActivity.this.getPrivilige();
                }
            }
        }
    }

}
