package com.cymelio.passenger.activity.main;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.event.LoginSuccess;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.FileUtils;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RentViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener
        , ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    private LatLng mMyLocation;
    private MapContainerView mMapContainerView;
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    private boolean mChangeBistype = false;

    private static SharedPreferencesUtil mSharedPreferencesUtil;
    private int mBisType = -1;

    private GetSysCodeResult mGetSysCodeResult;
    private MapViewController mMapViewController;

    private RentViewController mRentViewController;
    private SensorEventHelper mSensorHelper;
    private MainPresenterImpl mMainPresenterImpl;
    private RegeocodeTask mRegeocodeTask;
    private boolean isFristInit = true;
    private boolean isSynccall = false;
    private boolean isJounry = false;
    private Order mCurrentOrder;
    private SharingCarViewController mSharingCarViewController;

    private InterCityViewController mInterCityViewController;

    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        // A new reverse-geocode task is made on each resume for the current Common.mapType, with
        // this activity as its listener.
        mRegeocodeTask = MapUtil.getRegeocodeTask(Common.mapType, this);
        mRegeocodeTask.setOnRegeocodeGetListener(this);
        // System codes are requested only until a result is stored, so later resumes skip the
        // call.
        if (mGetSysCodeResult == null) {
            mMainPresenterImpl.loadSysCode(initSysCode());
        }
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        if (mMainPresenterImpl != null) {
            mMainPresenterImpl.setHttpTaskListener();
        }
        // Login info is read again from preferences on each resume. Null means no user is logged
        // in, so the order count is hidden and the cached head image file is deleted.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        if (mLoginInfo == null) {
            UiUtils.setGone(mLlOrderNum);
            File img = new File(FileUtils.getAbosoluteDir(this).getAbsolutePath() + "/download/headimage.jpeg");
            img.delete();
        }
        setViewControllerLoginfo(mLoginInfo);
        // The sticky LoginSuccess is overwritten with a failed one once read, so the reloads below
        // run only once per successful login rather than on every resume.
        if (EventBus.getDefault().getStickyEvent(LoginSuccess.class) != null && EventBus.getDefault()
                .getStickyEvent(LoginSuccess.class).isSuccess()) {
            LoginSuccess loginSuccess = new LoginSuccess();
            loginSuccess.setSuccess(false);
            EventBus.getDefault().postSticky(loginSuccess);
            if (mLoginInfo != null) {
                mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
                mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
                mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
                mMapViewController.initTime();
                refreshRentCarViewControllerData();
            }
        }
        startBaseTimer();

        // The order timer runs only for business types 4 and 18. onPause stops the same two
        // timers, so any change here must be matched there.
        if (mBisType == 4) {
            mSharingCarViewController.startGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.startGetOrderTimer();
        }
        // Utils.isClearRentEt is a one-shot flag, reset as soon as the rent fields are cleared.
        if (mBisType == 10 && Utils.isClearRentEt) {
            mRentViewController.clearEtView();
            Utils.isClearRentEt = false;
        }
        // This intent handling is skipped on the first resume. Line 141 sets isFristInit back to
        // true, so the block runs again only after something else sets it to false.
        if (!isFristInit) {
            // For calltype 100 the start and end positions come from the intent. Both map messages
            // are posted with a 300 ms delay.
            if (getIntent().getIntExtra("calltype", 0) == 100) {
                if (mBisType == 0) {
                    isSynccall = true;
                    mMapViewController.setGoneView(true);
                }
                mStartPositionEntity = (PositionEntity) getIntent().getSerializableExtra("start");
                mEndPositionEntity = (PositionEntity) getIntent().getSerializableExtra("end");
                if (mStartPositionEntity != null) {
                    mMyLocation = new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude);
                }
                mapHandler.sendEmptyMessageDelayed(0, 300);
                mapHandler.sendEmptyMessageDelayed(1, 300);
            }
            // With the journey extra set, an "orders" extra must also be present, because its
            // coordinates are read without a null check.
            if (getIntent().getBooleanExtra("journey", false)) {
                isJounry = true;
                mCurrentOrder = (Order) getIntent().getSerializableExtra("orders");
                mMyLocation = new LatLng(mCurrentOrder.getLat(), mCurrentOrder.getLng());
                mStartPositionEntity = new PositionEntity(mCurrentOrder.getSlat(), mCurrentOrder.getSlng(),
                        mCurrentOrder.getSrcadr(), "");
                mEndPositionEntity = new PositionEntity(mCurrentOrder.getDlat(), mCurrentOrder.getDlng(),
                        mCurrentOrder.getDestadr(), "");
                processOrder();
                mMapViewController.processOrder();
            }
            isFristInit = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopBaseTimer();
        mMapContainerView.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        // These stops mirror the timer starts in onResume for business types 4 and 18.
        if (mBisType == 4) {
            mSharingCarViewController.stopGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.stopGetOrderTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapContainerView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ViewController改变监听
     **/
    @Override
    public void onViewControllerChangeToTaxiListener(boolean isToTaxiViewController, int bistype) {
        if (isToTaxiViewController) {// 切换到打车界面ViewController
            mChangeBistype = true;
        } else {// 切换非打车界面ViewController
            mChangeBistype = false;
        }
    }
}
