package com.cymelio.passenger.activity.main;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.SharedPreferencesUtil;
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
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.share.OnDialogItemClickListener;
import com.cymelio.passenger.share.ShareInfoEntity;
import com.cymelio.passenger.share.TeamCardShareDialog;
import com.cymelio.passenger.utils.StringUtils;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.widget.MoreOperPopupWindow;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main calling screen. It hosts the map view controller, handles location and phone permissions,
 * and builds the share, cancel, no-car, GPS and system-code dialogs.
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View,
        ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    /**
     * Static, so it is shared by all instances of this activity.
     */
    private static SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * 服务码错误
     */
    private LenzDialog sysCodeDialog;

    private MapViewController mMapViewController;
    private MainPresenterImpl mMainPresenterImpl;
    // 当前城市
    private PositionEntity currCity;
    // 是否改变下单之前状态默认true为可改变
    private boolean isChangeGenerate = true;
    /**
     * Starts at -1; used with mUserPrivilige to name the business type in the share text.
     */
    private int mBisType = -1;
    //当前订单
    private Order mCurrentOrder;
    //我的位置
    private LatLng mMyLocation;
    //初始点
    private Marker mStartMark;
    //初始位置
    private PositionEntity mStartPositionEntity;
    //权限
    private UserPrivilige mUserPrivilige;
    //取消订单类型
    private int mCancelOrderType = 1;
    //取消订单原因
    private String mCancelOrderDesc;
    private LenzDialog dialog;
    //无车应答
    private LenzDialog dlgNoCar;
    //乘客取消用
    private String tempOId = "";
    private GetOrderState mGetOrderState;
    //服务停止升级中
    private String Upgrade = "";
    private boolean isContinueTimer = false;
    private MoreOperPopupWindow mMoreOperPopupWindow;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.llService)
    LinearLayout llService;
    private TeamCardShareDialog teamCardShareDialog;
    private LenzDialog cancelExpressDialog;
    public LenzDialog dialogPermissionSetting;
    boolean isNeverTipsOpenLocationPermission = false;

    /**
     * Asks the user to allow location; skipped once the user has opted out of these tips.
     */
    public void showGPSContactsDialog() {
        // Any earlier permission dialog is closed first, even when the opt-out check below then
        // returns without a new one.
        if (dialogPermissionSetting != null) {
            dialogPermissionSetting.dismiss();
            dialogPermissionSetting = null;
        }
        if (isNeverTipsOpenLocationPermission) {
            return;
        }
        dialogPermissionSetting = new LenzDialog(MainCallActivity.this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(Utils.getLocationPermissionRequestName(this, Manifest.permission.ACCESS_FINE_LOCATION, true))
                .setPositiveString(getResources().getString(R.string.sure))
                .setNegetiveString(getResources().getString(R.string.no_more_reminders)), R.style.lenzDialog);
        dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialogPermissionSetting.dismiss();
                dialogPermissionSetting = null;
                // Agreeing re-runs the permission check, which either prompts the system or routes
                // to the settings dialog.
                getPrivilige();
            }
        });
        dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialogPermissionSetting.dismiss();
                dialogPermissionSetting = null;
                // Only the stored preference is written; the field
                // isNeverTipsOpenLocationPermission is not changed here.
                mSharedPreferencesUtil.putBoolean("isAllowTipsOpenLocationPermission", true);
            }
        });
        dialogPermissionSetting.show();
    }

    /**
     * Activity.checkSelfPermission and requestPermissions exist from API 23; the annotation adds
     * no runtime check, so callers must run on 23 or later.
     */
    @TargetApi(23)
    private void getPrivilige() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> permissionList = new ArrayList<>();
        boolean needRequestPermissionAgain = true;
        for (int i = 0; i < permissions.length; i++) {
            if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale is also false before the first request and
                // after "don't ask again", so such a permission goes to the settings dialog
                // instead of a system prompt.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    showDetailSettingDialog(permissions[i]);
                    // Once any permission takes the settings path, nothing is requested in this
                    // call, not even permissions already added to permissionList.
                    needRequestPermissionAgain = false;
                } else {
                    permissionList.add(permissions[i]);
                }
            }
        }
        // Empty when both permissions are granted or every denied one went to the settings dialog.
        if (permissionList.size() == 0) {
            return;
        }
        String[] requestPermissions = new String[permissionList.size()];
        for (int i = 0; i < requestPermissions.length; i++) {
            requestPermissions[i] = permissionList.get(i);
        }
        if (needRequestPermissionAgain) {
            // Request code 1 is the one onRequestPermissionsResult matches for this location
            // request.
            requestPermissions(requestPermissions, 1);
        }
    }

    public void showDetailSettingDialog(final String permission) {
        // Nothing is shown for a null permission or once the user has opted out of location tips.
        if (permission == null) {
            return;
        }
        if (isNeverTipsOpenLocationPermission) {
            return;
        }

        boolean isLocationType = false;
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            isLocationType = true;
        }
        if (isLocationType) {
            // Only one dialogPermissionSetting is kept; while one is open, a further request shows
            // nothing.
            if (dialogPermissionSetting == null) {
                String strCancel = getResources().getString(R.string.exit);
                // A location dialog is built only while there is no location fix; with a fix, a
                // denied location permission shows nothing.
                if (mMyLocation == null && dialogPermissionSetting == null) {
                    if (mStartMark != null) {
                        strCancel = getResources().getString(R.string.no_more_reminders);
                    }
                    // The method already returned when this flag is set, so the label is always
                    // replaced here and the "exit" text is never shown.
                    if (!isNeverTipsOpenLocationPermission) {
                        strCancel = getResources().getString(R.string.no_more_reminders);
                    }
                    // Copied into a final local because the anonymous listener below reads it.
                    final String finalStrCancel = strCancel;
                    dialogPermissionSetting = new LenzDialog(this, new Params()
                            .setTitle(getResources().getString(R.string.system_tip))
                            .setContent(Utils.getPermissionName(this, permission))
                            .setPositiveString(getResources().getString(R.string.To_set_up))
                            .setNegetiveString(strCancel), R.style.lenzDialog);
                    dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPermissionSetting.dismiss();
                            dialogPermissionSetting = null;
                            // The screen is finished right after opening app settings.
                            Utils.goAppDetailSetting(MainCallActivity.this);
                            finish();
                        }
                    });
                    dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPermissionSetting.dismiss();
                            dialogPermissionSetting = null;
                            String strOnAddress = "";
                            if (mStartPositionEntity != null) {
                                strOnAddress = mStartPositionEntity.getAddress();
                            }
                            if (mMyLocation != null) {
                                if (!StringUtils.isEmpty(strOnAddress)) {
                                }
                            }
                            // This compares label text, not the button; with the label replaced
                            // above, every negative click stores the opt-out.
                            if (StringUtil.isEqualsString(finalStrCancel, getResources().getString(R.string.no_more_reminders))) {
                                mSharedPreferencesUtil.putBoolean("isAllowTipsOpenLocationPermission", true);
                            }
                        }
                    });
                    dialogPermissionSetting.show();
                }
                return;
            }
        } else {
            if (dialogPermissionSetting == null) {
                dialogPermissionSetting = new LenzDialog(this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(Utils.getPermissionName(MainCallActivity.this, permission))
                        .setPositiveString(getResources().getString(R.string.To_set_up))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialogPermissionSetting.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermissionSetting.dismiss();
                        dialogPermissionSetting = null;
                        Utils.goAppDetailSetting(MainCallActivity.this);
                        finish();
                    }
                });
                dialogPermissionSetting.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermissionSetting.dismiss();
                        dialogPermissionSetting = null;
                        // For a permission other than location, cancelling also finishes the
                        // screen, so that permission is treated as required.
                        finish();
                    }
                });
                dialogPermissionSetting.show();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Code 1 comes from getPrivilige; only the first denied permission gets a dialog.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    showDetailSettingDialog(permissions[i]);
                    return;
                }
            }
        } else if (requestCode == 111) {
            // grantResults is empty when the request was interrupted, and then nothing happens.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.startCallPhoneActivity(MainCallActivity.this, Api.CustomerPhone);
                } else {
                    Utils.showDetailSettingDialog(MainCallActivity.this, Manifest.permission.CALL_PHONE);
                    return;
                }
            }
        } else if (requestCode == 112) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Codes 112 and 113 differ only in the code handed to the map controller; a
                    // denial of either shows the CALL_PHONE settings dialog.
                    mMapViewController.shouldCallPhone(112);

                } else {
                    Utils.showDetailSettingDialog(MainCallActivity.this, Manifest.permission.CALL_PHONE);
                    return;
                }
            }
        } else if (requestCode == 113) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mMapViewController.shouldCallPhone(113);
                } else {
                    Utils.showDetailSettingDialog(MainCallActivity.this, Manifest.permission.CALL_PHONE);
                    return;
                }
            }

        } else {
            // For any other code, a denial only prompts while there is still no location fix.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (mMyLocation == null) {
                        showDetailSettingDialog(permissions[i]);
                    }
                    return;
                }
            }
        }
    }

    private void showShareDialog() {
        teamCardShareDialog = new TeamCardShareDialog.Builder(this, new OnDialogItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
                // The share text needs the city, the order state and at least one driver, and it
                // uses the first driver's card; otherwise only the app name is shared.
                if (currCity != null && mGetOrderState != null && mGetOrderState.getDriverInfo() != null && mGetOrderState.getDriverInfo().size() != 0) {
                    shareInfoEntity.setContent(String.format(getString(R.string.tripshare_content), Bistype.getBisTypeName(MainCallActivity.this, mBisType, mUserPrivilige), ((GetOrderState.DriverInfo) mGetOrderState.getDriverInfo().get(0)).getCard(), currCity.getAddress()));
                } else {
                    shareInfoEntity.setContent(getString(R.string.app_name));
                }
                // Positions 1 to 3 pick the WeChat target; any other position does nothing and
                // leaves the dialog open. Without WeChat the dialog also stays open after the
                // toast.
                switch (position) {
                    case 1:
                        if (Utils.isWeixinAvilible(MainCallActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXCircleform(MainCallActivity.this, shareInfoEntity);
                        } else {
                            UiUtils.show(MainCallActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                    case 2:
                        if (Utils.isWeixinAvilible(MainCallActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXPlatform(MainCallActivity.this, shareInfoEntity);
                        } else {
                            UiUtils.show(MainCallActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                    case 3:
                        if (Utils.isWeixinAvilible(MainCallActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXFavorite(MainCallActivity.this, shareInfoEntity);
                        } else {
                            UiUtils.show(MainCallActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                }
            }
        }).create();
        teamCardShareDialog.show();
    }

    private void showSysCodeDialog() {
        // Requires init() to have created sysCodeDialog; the check avoids calling show() on a
        // dialog that is already showing.
        if (!sysCodeDialog.isShowing()) {
            sysCodeDialog.show();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        Upgrade = getResources().getString(R.string.update_default);
        mCancelOrderDesc = getResources().getString(R.string.cancel_reason1);
        EventBus.getDefault().register(this);
        sysCodeDialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.network_err))
                .setNegetiveString(getResources().getString(R.string.try_again))
                .setPositiveString(getResources().getString(R.string.To_set_up)), R.style.lenzDialog);
        sysCodeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                sysCodeDialog.dismiss();
                // Retrying builds a fresh request with initSysCode() each time.
                mMainPresenterImpl.loadSysCode(initSysCode());
            }
        });
        sysCodeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                sysCodeDialog.dismiss();
                Intent mIntent = new Intent();
                // 设置网络
                mIntent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(mIntent);
            }
        });
        mMoreOperPopupWindow = new MoreOperPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreOperPopupWindow.dismiss();
                showShareDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call and emergency options both replace the shared dialog field on every
                // click.
                dialog = new LenzDialog(MainCallActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_Customer))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed, if it is still showing, before the call starts.
                        if (mMoreOperPopupWindow.isShowing()) {
                            mMoreOperPopupWindow.dismiss();
                        }
                        dialog.dismiss();
                        Utils.shouldCallPhone(MainCallActivity.this, Api.CustomerPhone);

                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new LenzDialog(MainCallActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.emergency_help_tip))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mMainPresenterImpl.loadGetAlarmSignal(initAlarmSignal());
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        dlgNoCar = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.no_answer_call))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
        dlgNoCar.setOnClickPositiveListener(new OnClickPositiveListener() {

            @Override
            public void onClick(View v) {

                // These fields are set before initCancelOrder() builds the request, and the id is
                // saved in tempOId, all before initalOrder() is called; moving initalOrder()
                // earlier would change what the request is built from.
                isChangeGenerate = false;
                mCancelOrderType = 6;
                mCancelOrderDesc = getResources().getString(R.string.cancel_reason);
                // Relies on mCurrentOrder being non-null, which init() ensures.
                tempOId = mCurrentOrder.getOid();
                mMainPresenterImpl.loadCancelOrder(initCancelOrder());
                isContinueTimer = false;
                initalOrder();
                dlgNoCar.dismiss();

            }
        });
        cancelExpressDialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.cancel_expressorder_tip))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        cancelExpressDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                cancelExpressDialog.dismiss();
                //取消小货单
                mMainPresenterImpl.loadCancelExpressBusOrder(initCancelExpressOrder());
            }
        });
        cancelExpressDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                cancelExpressDialog.dismiss();
            }
        });
        // Starts as an empty order with state -1, so later code never sees a null mCurrentOrder.
        mCurrentOrder = new Order();
        mCurrentOrder.setOrderState(-1);
        // The listeners above use mMainPresenterImpl only when clicked, which is after this line
        // has run.
        mMainPresenterImpl = new MainPresenterImpl(this);
        mTvTitle.setText(getResources().getString(R.string.app_name));
        mIbBack.setImageResource(R.drawable.ic_person_selector);
        // mLoginInfo may be null when nothing was stored; the sticky post and the loads below are
        // then skipped.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        setViewControllerLoginfo(mLoginInfo);
        setViewControllerUserPrivilige(mUserPrivilige);
        UiUtils.setVisible(mIvTip);
        initMarker();
        setViewControllerOrderType(1);
        processUserPrivilige();
        if (mLoginInfo != null) {
            // Posted sticky, so subscribers that register later still receive the login info.
            EventBus.getDefault().postSticky(mLoginInfo);
            mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
            mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
        }
        showGPSTip();
        if (Api.VERSION == 19) {
            UiUtils.setGone(llService);
        }
    }

    private void showGPSTip() {
        if (!Utils.isGpsEnabled(this)) {
            // A new dialog is built on each call and kept only in a final local that its listeners
            // read.
            final LenzDialog gpsDialog = new LenzDialog(this, new Params()
                    .setTitle(getResources().getString(R.string.system_tip))
                    .setContent(getResources().getString(R.string.no_gps_tip))
                    .setPositiveString(getResources().getString(R.string.confirm))
                    .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
            gpsDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    gpsDialog.dismiss();
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            gpsDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View v) {
                    gpsDialog.dismiss();
                }
            });
            gpsDialog.show();
        }

    }

}
