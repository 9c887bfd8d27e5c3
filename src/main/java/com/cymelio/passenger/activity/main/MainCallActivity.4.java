package com.cymelio.passenger.activity.main;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.BusSearchActivity;
import com.cymelio.passenger.activity.ChangeCityActivity;
import com.cymelio.passenger.activity.ChangeRentCityActvity;
import com.cymelio.passenger.activity.HelpCallCarActivity;
import com.cymelio.passenger.activity.InvitePassengerActivity;
import com.cymelio.passenger.activity.RemarkActivity;
import com.cymelio.passenger.activity.SearchActivity;
import com.cymelio.passenger.activity.SearchVillageActivity;
import com.cymelio.passenger.activity.SelectStoreActivity;
import com.cymelio.passenger.activity.SetChangeCityActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.StringUtils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.math.BigDecimal;

public class MainCallActivity extends PassengerBaseActivity implements MainContract.View,
        ModulePopOnClickListener,ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.llMainBottom)
    LinearLayout mLlMainBottom;

    private PositionEntity mStartPositionEntity, mEndPositionEntity;//起点、终点实体
    private LatLng mMyLocation;//用于存储用户位置
    private MapViewController mMapViewController;
    private RegularBusViewController mRegularBusViewController;

    //目的地OperZoneSite
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    private OperZoneSite.ZonesBean zoneBeanNew;


    //预约单标记
    private boolean isReservation = false;
    private int isTaxi;
    private int mBisType = -1;//订单类型
    private Order mCurrentOrder;


    private MainPresenterImpl mMainPresenterImpl;
    private AnyMap mAnyMap;

    private int getStartType = 1;//起点获取方式，默认为1，搜索时为2

    //是否继续查询订单状态
    private boolean isContinueTimer=false;

    private CameraUpdateFactory cameraUpdateFactory;

    //是否改变终点
    private boolean isChangEndPosition = false;
    private boolean isShowAddr = true;

    private Marker mEndLabelMarker, mDriverMark;
    private int mCarType;

    /**
     * Dispatches UI events from the view controllers by numeric type. data is JSON, a number or
     * plain text depending on the type. Any type without a case throws, so a new event code needs
     * a case here.
     */
    @Override
    public void onViewControllerChangeListener(int type, String data) {
        switch (type) {
            case 1:
                GetRangeDriverInfoResult carResult = JsonUtil.fromJson(data, GetRangeDriverInfoResult.class);
                drawDriverMarker(mCarType, carResult);
                break;
            case 2://返回我的位置
                // The order state picks the camera target: below 0 is the user's position, 0 calls
                // moveCamera(), 1 to 3 is the start point, 4 and above is the driver marker.
                // mCurrentOrder must be non-null here.
                if (mCurrentOrder.getOrderState() < 0) {
                    if (mMyLocation == null) {
                        UiUtils.show(this, getResources().getString(R.string.location));
                        showVersion();
                        return;
                    }
                    // The start is cleared so it is taken again from the new camera position
                    // rather than a stale entity.
                    mStartPositionEntity = null;
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation,MapConstant.MAP_ZOOM_LEVEL), 500, null);
                } else if (mCurrentOrder.getOrderState() == 0) {
                    moveCamera();
                } else if (mCurrentOrder.getOrderState() >= 1 && mCurrentOrder.getOrderState() < 4) {
                    // With no start entity or no driver marker the tap does nothing.
                    if (mStartPositionEntity != null) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude),MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    }
                } else if (mCurrentOrder.getOrderState() >= 4) {
                    if (mDriverMark != null) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(),MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    }
                }
                break;
            case 3:
                // Without login the user is sent to login and the help-call screen is not opened.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivityForResult(HelpCallCarActivity.class, 3);
                break;
            case 5://填写备注
                Intent remarkIntent = new Intent(this, RemarkActivity.class);
                remarkIntent.putExtra("bistype", mBisType);
                remarkIntent.putExtra("reason", data);
                startActivityForResult(remarkIntent, 5);
                break;
            case 6:
                startActivity(LoginActivity.class);
                break;
            case 8://更新当前订单
                // Empty data keeps the current order unchanged.
                if (StringUtil.isEmptyString(data)) {
                    return;
                }
                mCurrentOrder = JsonUtil.fromJson(data, Order.class);
                processOrder();
                break;

            case 9://点击叫车界面搜索点
                // The start can only be searched before the order reaches state 1.
                if (mCurrentOrder.getOrderState() < 1) {
                    // 2 marks the start as picked by search; the default is 1.
                    getStartType = 2;
                    // Business type 21 uses the village search with zone and site 0 and request
                    // code 51, not 9.
                    if (mBisType == 21) {
                        Intent villageIntent = new Intent(this, SearchVillageActivity.class);
                        villageIntent.putExtra("zoneId", 0);
                        villageIntent.putExtra("siteId", 0);
                        startActivityForResult(villageIntent, 51);
                    } else {
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("from", "start");
                        startActivityForResult(intent, 9);
                    }
                }
                break;
            case 10://重选目的地
                // Passes without a location fix if data is non-empty.
                if (mMyLocation == null && StringUtils.isEmpty(data)) {
                    UiUtils.show(this, getResources().getString(R.string.location));
                    return;
                }
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                if (mBisType == 21) {
                    // For type 21 the end needs a chosen start zone and site; zoneBeanNew and
                    // sitesBeanNew must be set once this flag is true. The request code is 52.
                    if (isChangEndPosition) {
                        Intent villageIntent = new Intent(this, SearchVillageActivity.class);
                        villageIntent.putExtra("zoneId", zoneBeanNew.getZoneId());
                        villageIntent.putExtra("siteId", sitesBeanNew.getSiteId());
                        startActivityForResult(villageIntent, 52);
                    } else {
                        Toast.makeText(this, "您还没有选择起点，请选择起点后再选择终点", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("from", "end");
                    intent.putExtra("showMapSearch", true);
                    startActivityForResult(intent, 10);
                }
                break;
            case 11://选择起点城市
                // City changes are refused once the order state is above 0.
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                City city = JsonUtil.fromJson(data, City.class);
                Intent startCityIntent = new Intent(this, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", city);
                startCityIntent.putExtras(bundle);
                startCityIntent.putExtra("from", "start");
                startActivityForResult(startCityIntent, 11);
                break;
            case 12://选择终点城市
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                City endCity = JsonUtil.fromJson(data, City.class);
                Intent endIntent = new Intent(this, SearchActivity.class);
                Bundle endBundle = new Bundle();
                endBundle.putSerializable("city", endCity);
                endIntent.putExtras(endBundle);
                endIntent.putExtra("from", "end");
                startActivityForResult(endIntent, 12);
                break;
            case 13://车型选择
                // data must be a decimal integer, otherwise parseInt throws NumberFormatException.
                int currentCarType = Integer.parseInt(data);
                //设置当前车型类型
                setViewControllerCarType(currentCarType);

                // Car type 255 queries nearby drivers with 1 instead of the current business type.
                if (currentCarType == 255) {
                    getRangeDriInfo(1);
                } else {
                    getRangeDriInfo(mBisType);
                }
                break;
            case 4://切换订单类型
                int orderType = Integer.parseInt(data);
                //设置当前订单类型
                setViewControllerOrderType(orderType);
                //刷新租车界面数据
                if (orderType == 12) {
                    refreshRentCarViewControllerData();
                }
                break;
            case 17://切换业务类型
                setViewControllerBisType(Integer.parseInt(data));
                break;
            case 18: //租车选择起点城市
                City startcity = JsonUtil.fromJson(data, City.class);
                Intent rentStartIntent = new Intent(this, SearchActivity.class);
                rentStartIntent.putExtra("from", "rent_start");
                Bundle rentBundle = new Bundle();
                rentBundle.putSerializable("city", startcity);
                rentStartIntent.putExtras(rentBundle);
                startActivityForResult(rentStartIntent, 18);
                break;
            case 20://租车选择终点城市
                City endcity = JsonUtil.fromJson(data, City.class);
                Intent rentEndIntent = new Intent(this, SearchActivity.class);
                rentEndIntent.putExtra("from", "rent_end");
                Bundle rentEndbundle = new Bundle();
                rentEndbundle.putSerializable("city", endcity);
                rentEndIntent.putExtras(rentEndbundle);
                startActivityForResult(rentEndIntent, 20);
                break;
            case 19://租车选择起点门店
                startActivityForResult(SelectStoreActivity.class, 19);
                break;
            case 21://租车选择终点门店
                startActivityForResult(SelectStoreActivity.class, 21);
                break;
            case 22:
                // Cases 22 and 23 send the same intent and differ only in request code.
                Intent intent1 = new Intent(this, ChangeRentCityActvity.class);
                intent1.putExtra("from", "end");
                startActivityForResult(intent1, 22);
                break;
            case 23:
                Intent rentStartTimeIntent = new Intent(this, ChangeRentCityActvity.class);
                rentStartTimeIntent.putExtra("from", "end");
                startActivityForResult(rentStartTimeIntent, 23);
                break;
            case 24:
                Intent rentIntent = new Intent(this, ChangeCityActivity.class);
                rentIntent.putExtra("from", "end");
                startActivityForResult(rentIntent, 24);
                break;
            //放大缩小
            case 14:
                // Zooms one level from the current zoom without animation; case 15 zooms out the
                // same way.
                mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(getZoom() + 1));
                break;
            case 15:
                mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(getZoom() - 1));
                break;
            case 16:
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Enters reservation mode: the map and regular-bus controllers and the bottom bar
                // are hidden, order type is set to 2, and the back button icon changes.
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                isReservation = true;
                setViewControllerOrderType(2);
                setViewControllerBisType(mBisType);
                UiUtils.setGone(mLlMainBottom);
                mIbBack.setImageResource(R.drawable.ic_white_back);
                break;
            case 7:
                //清空终点地址
                mEndPositionEntity = null;
                setViewControllerEnd(mEndPositionEntity);
                setViewControllerInteracte(9, null);
                break;
            case 28:
                refreshRentCarViewControllerData();
                break;
            case 47:
                startActivityForResult(new Intent(this, SetChangeCityActivity.class), 47);
                break;
            case 25:
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivityForResult(HelpCallCarActivity.class, 25);
                break;
            case 26:
                // Stops order polling and resets the order before clearing the end.
                isContinueTimer = false;
                initalOrder();
                mEndPositionEntity = null;
                setViewControllerEnd(mEndPositionEntity);
                setViewControllerInteracte(9, null);
                break;
            case 27:
                setViewControllerInteracte(18, null);
                break;
            case 29:
                // Only stores the position; nothing is redrawn. Case 30 does the same for the end.
                mStartPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                break;
            case 30:
                mEndPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                break;
            case 31://我的位置
                if (mMyLocation == null) {
                    UiUtils.show(this, getResources().getString(R.string.location));
                    return;
                }
                mStartPositionEntity = null;
                // Unlike case 2, this keeps the current zoom and ignores the order state.
                mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation,getZoom()), 500, null);
                break;
            case 54:
                // The same as case 30, but then runs the end-position handling.
                mEndPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                processEndPosition();
                break;
            case 33://获取起点班车站点
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent intentStart = new Intent(MainCallActivity.this, BusSearchActivity.class);
                intentStart.putExtra("from", "startStation");
                Bundle bundleStart = new Bundle();
                // The login info goes to the station search, which is why login is checked first.
                bundleStart.putSerializable("loginfo", mLoginInfo);
                intentStart.putExtras(bundleStart);
                startActivityForResult(intentStart, 33);
                break;
            case 34://获取终点班车站点
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent intentEnd = new Intent(MainCallActivity.this, BusSearchActivity.class);
                Bundle bundleEnd = new Bundle();
                bundleEnd.putSerializable("loginfo", mLoginInfo);
                intentEnd.putExtra("from", "endStation");
                intentEnd.putExtras(bundleEnd);
                startActivityForResult(intentEnd, 34);
                break;
            case 32:
                // Reloads the current order by its id.
                mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(mCurrentOrder.getOid()));
                break;
            case 38:
                GetAreaListResult listResult = JsonUtil.fromJson(data, GetAreaListResult.class);
                Intent changcityIntentl = new Intent(MainCallActivity.this, ChangeCityActivity.class);
                Bundle bundl = new Bundle();
                bundl.putSerializable("city", listResult);
                changcityIntentl.putExtras(bundl);
                startActivityForResult(changcityIntentl, 38);
                break;
            case 39:
                GetAreaListResult resultCallPage = JsonUtil.fromJson(data, GetAreaListResult.class);
                Intent changecityIntent = new Intent(MainCallActivity.this, ChangeCityActivity.class);
                Bundle bundlep = new Bundle();
                bundlep.putSerializable("city", resultCallPage);
                changecityIntent.putExtras(bundlep);
                startActivityForResult(changecityIntent, 39);
                break;
            case 37:
                Intent chooseIntent = new Intent(this, InvitePassengerActivity.class);
                chooseIntent.putExtra("passenger", data);
                startActivityForResult(chooseIntent, 37);
                break;
            case 41:
                isTaxi = Integer.parseInt(data);
                break;
            case 42:
                Intent startSearchIntent = new Intent(this, SearchActivity.class);
                startSearchIntent.putExtra("from", "start");
                startActivityForResult(startSearchIntent, 42);
                break;
            case 43:
                Intent endSearchIntent = new Intent(this, SearchActivity.class);
                endSearchIntent.putExtra("from", "end");
                startActivityForResult(endSearchIntent, 43);
                break;
            case 53:
                GetTripEstimateInfoResult gteiResult = JsonUtil.fromJson(data, GetTripEstimateInfoResult.class);
                if (gteiResult != null) {
                    // Mileage is divided by 1000 and rounded half-up to two places, e.g. 12346
                    // gives 12.35.
                    double currentKM = (double) gteiResult.getMileage() / 1000;
                    BigDecimal bigDecimal = new BigDecimal(currentKM).setScale(2, BigDecimal.ROUND_HALF_UP);
                    double km = bigDecimal.doubleValue();
                    // Duration is in seconds and is unboxed, so a null duration throws
                    // NullPointerException.
                    Integer seconds = gteiResult.getDuration();
                    // Seconds split into hours and leftover minutes, e.g. 3725 gives "1小时2". Under
                    // an hour only minutes show, and under 60 seconds this is "0".
                    int hour = seconds / 3600;
                    String time;
                    int minutes = (seconds % 3600) / 60;
                    if (hour > 0) {
                        time = hour + "小时" + minutes;
                    } else {
                        time = minutes + "";
                    }
                    String content = String.format(getResources().getString(R.string.estimate_yg_info), km + "", time);
                    // Without an end label marker the estimate is not shown.
                    if (mEndLabelMarker != null) {
                        // Cleared before the snippet is set and the window is shown.
                        isShowAddr = false;
                        mEndLabelMarker.setSnippet(content);
                        mEndLabelMarker.showInfoWindow();
                    }
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

}
