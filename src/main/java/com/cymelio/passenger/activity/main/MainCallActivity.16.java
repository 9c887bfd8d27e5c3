package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.OpenedLineRoadActivity;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetAppAdvResult;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetMyDosResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;

/**
 * Main call screen: one shared map, with a view controller per business type, where the title, map
 * gestures and header right button follow the selected type.
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.ib_right) ImageButton mIvRight;

    private AnyMap mAnyMap;//地图对象
    private Order mCurrentOrder;
    private UserPrivilige mUserPrivilige;
    /**
     * Starts at -1, which matches none of the type cases handled below.
     */
    private int mBisType = -1; // 订单类型

    private MapViewController mMapViewController;//地图处理
    private RouteViewController mRouteViewController;//巴士出行处理
    private RegularBusViewController mRegularBusViewController;//公交处理
    private SharingCarViewController mSharingCarViewController;//共享包车处理
    private RouteTravelViewController mRouteTravelViewController;//线路包车处理
    private ExpressViewController mExpressViewController;//速运处理
    private InterCityViewController mInterCityViewController;//跨城处理

    private void adjustModule(int autoexpress, int quick){
    }

    /**
     * 改变底部图标显示
     * @param type 所需要显示的订单类型
     * @param stationname 传给线路视图的类型名称
     */
    private void changeBottomIcon(int type,String stationname) {
        // 900 及以上的类型都按 32 处理
        if (type >= 900) {
            type = 32;
        }
        // changeModule runs for every type. Types with no case here (for example 8, 13 or 22) fall
        // to default and skip setViewControllerBisType.
        changeModule(type);
        switch (type) {
            case 0:
                setViewControllerBisType(0);
                break;
            case 1:
                setViewControllerBisType(1);
                break;
            case 2:
                setViewControllerBisType(2);
                break;
            case 3:
                setViewControllerBisType(3);
                break;
            case 4:
                setViewControllerBisType(4);
                break;
            case 5:
                setViewControllerBisType(5);
                break;
            case 6:
                setViewControllerBisType(6);
                break;
            case 7:
                setViewControllerBisType(7);
                break;
            case 9:
                setViewControllerBisType(9);
                break;
            case 10:
                setViewControllerBisType(10);
                // Types 10 and 12 also reload the rent-car data once the type is set.
                refreshRentCarViewControllerData();
                break;
            case 11:
                setViewControllerBisType(11);
                break;
            case 12:
                setViewControllerBisType(12);
                refreshRentCarViewControllerData();
                break;
            case 14:
                setViewControllerBisType(14);
                break;
            case 15:
                setViewControllerBisType(15);
                break;
            case 16:
                setViewControllerBisType(16);
                break;
            case 17:
                setViewControllerBisType(17);
                break;
            case 18:
                setViewControllerBisType(18);
                break;
            case 19:
                setViewControllerBisType(19);
                break;
            case 20:
                setViewControllerBisType(20);
                mRegularBusViewController.refreshData();
                break;
            case 21:
                setViewControllerBisType(21);
                break;
            case 31:
                setViewControllerBisType(31);
                mExpressViewController.requestRoute();
                break;
            case 32://定制包车首页
                setViewControllerBisType(32);
                break;
            case 100:
                setViewControllerBisType(100);
                break;
            default:
                break;
        }

        // From here on the method reads the field mBisType, not the local type. Types 100, 32, 15,
        // 16, 10, 4 and 18 get a fixed map, with all gestures off and info-window clicks ignored.
        // Every other value, including the initial -1, gets gestures and clicks.
        if (mBisType != 100 && mBisType != 32 && mBisType != 15 && mBisType != 16 && mBisType != 10 && mBisType != 4 && mBisType != 18) {
            mAnyMap.getUiSettings().setAllGesturesEnabled(true);
            mAnyMap.setOnInfoWindowClickListener(this);
        } else {
            mAnyMap.getUiSettings().setAllGesturesEnabled(false);
            mAnyMap.setOnInfoWindowClickListener(null);
        }
        // Runs after setAllGesturesEnabled so rotation stays off even when all other gestures are
        // turned on.
        mAnyMap.getUiSettings().setRotateGesturesEnabled(false);

        changeBottom(mBisType);

        // mCurrentOrder must not be null here. The title changes only while the order state is 0;
        // otherwise the current title is left as is. Types 4 and 18 share one confirmation title.
        if (mCurrentOrder.getOrderState() == 0) {
            if (mBisType == 4) {
                mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
            } else if (mBisType == 18) {
                mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
            } else {
                mTvTitle.setText(Bistype.getBisTypeName(this, mBisType, mUserPrivilige));
            }
        }

        mMapViewController.generateTabs();

        // Each order timer is started only for its own type and stopped for every other type, so
        // switching types never leaves the previous type's timer running.
        if (mBisType == 4) {
            mSharingCarViewController.startGetOrderTimer();
        } else {
            mSharingCarViewController.stopGetOrderTimer();
        }

        if (mBisType == 18) {
            mInterCityViewController.startGetOrderTimer();
        } else {
            mInterCityViewController.stopGetOrderTimer();
        }

        // Type 15 hides the image button and shows a refresh label in the normal text colour. Type
        // 18 shows an open-line label instead.
        if (mBisType == 15) {
            UiUtils.setGone(mIvRight);
            setRightTextContent(getResources().getString(R.string.refresh));
            setRightTextColor(getResources().getColor(R.color.tv_normal));
        } else if (mBisType == 32 || mBisType == 900) {//线路   定制包车
            setRightTextGone();
            UiUtils.setGone(mIvRight);
            if (mBisType == 32) {
                mRouteViewController.setTypeName(stationname);
            } else {
                mRouteTravelViewController.setStartArea();
            }
        } else if (mBisType == 18) {
            setRightTextContent(getResources().getString(R.string.open_line));
            setRightVisibility(View.VISIBLE);
            // A new listener is attached each time type 18 is shown. The other branches hide the
            // right text but do not clear this listener.
            setRightTextOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(MainCallActivity.this, OpenedLineRoadActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            setRightTextGone();
            UiUtils.setGone(mIvRight);
        }
    }

    @Override
    public void getAppAdvResult(GetAppAdvResult result) {

    }

    @Override
    public void getAppNoticeResult(GetAppNoticeResult result) {

    }

    @Override
    public void getAppAdvShowLawResult(GetAppAdvResult result) {

    }

    @Override
    public void getUserInfoResult(UserInfo userinfo) {

    }

    @Override
    public void getGetAllOrderInfo(GetAllOrderListResult result) {

    }

    @Override
    public void getMyDosResult(GetMyDosResult result) {

    }

}
