package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.PayDepositActivity;
import com.cymelio.passenger.activity.ShareCarDrMapActivity;
import com.cymelio.passenger.activity.ShareCarPassMapActivity;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RentViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.viewcontroller.ServiceViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.cymelio.passenger.widget.maprippleview.MapRippleView;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main passenger screen. It switches the business panels by bisType, draws nearby drivers and the
 * radar ripple on the map, and routes HTTP responses to the ride-sharing, deposit and city-list
 * screens.
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener{
    private int mBisType = -1;
    private PositionEntity mStartPositionEntity;
    private Order mCurrentOrder;
    private boolean isGetCity = false;
    private AnyMap mAnyMap;
    private MapViewController mMapViewController;
    private RegularBusViewController mRegularBusViewController;
    private RentViewController mRentViewController;
    private ExpressViewController mExpressViewController;
    private SharingCarViewController mSharingCarViewController;
    private InterCityViewController mInterCityViewController;
    private RouteViewController mRouteViewController;
    private RouteTravelViewController mRouteTravelViewController;
    private ServiceViewController mServiceViewController;
    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;
    private String intentOid;

    private void changeBottom(int mBisType){
        // these business types do not show nearby drivers
        switch (mBisType){
            // Only types not listed here clear the car markers and tip and query nearby drivers
            // again. The listed types keep whatever markers are already drawn.
            case 16:
            case 10:
            case 12:
            case 20:
            case 15:
            case 31:
            case 32:
            case 100:
                break;
            default:
                this.clearDriverInfo();
                // This passes the field this.mBisType, not the parameter, which shadows the field.
                // The two can differ if a caller passes another value.
                getRangeDriInfo(this.mBisType);
                break;
        }
    }

    /**
     * Removes the car markers first, then the car-count tip shown by the map controller.
     */
    private void clearDriverInfo(){
        this.clearCarMarker();
        mMapViewController.clearCarNumTip();
    }

    /**
     * The single listener field is reassigned to each non-null controller in turn, so afterwards
     * it refers to the last one set, the express controller when present. Each non-null controller
     * gets the city code and name once.
     */
    private void setViewControllerInteracte(int cityCode, String cityName){
        if(mMapViewController != null){
            setOnActivityInteracteViewListener(mMapViewController);
            if(null!=mOnActivityInteracteViewListener){
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(cityCode, cityName);
            }
        }
        if(mRentViewController != null){
            setOnActivityInteracteViewListener(mRentViewController);
            if(null!=mOnActivityInteracteViewListener){
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(cityCode, cityName);
            }
        }
        if(mExpressViewController != null){
            setOnActivityInteracteViewListener(mExpressViewController);
            if(null!=mOnActivityInteracteViewListener){
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(cityCode, cityName);
            }
        }
    }
    /**
     * Each case shows at most one controller and hides all the others. Types 10 and 12 both show
     * the rent controller, type 15 hides every one, and unknown types fall back to the map
     * controller. All nine controllers must be non-null here. A new controller has to be set in
     * every case.
     */
    private void changeModule(int bisType){
        switch (bisType){
            case 12:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.VISIBLE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 18:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.VISIBLE);
                break;
            case 20:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.VISIBLE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 4:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.VISIBLE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 31:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.VISIBLE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 15:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 900:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.VISIBLE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 32:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.VISIBLE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 100:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.VISIBLE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 10:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.VISIBLE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            default:
                mMapViewController.setViewContrllerVisibility(View.VISIBLE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
        }
    }
    private MapRippleView mapRipple;
    private void drawRadar(LatLng pos)
    {
        // The ripple is built only once. Later calls with a different position leave the existing
        // ripple where it is.
        if(mapRipple == null) {
            mapRipple = new MapRippleView(mAnyMap, pos, this, MapConstant.MAP_ZOOM_LEVEL);
            mapRipple.withNumberOfRipples(4);
            // An alpha of 100 out of 255 gives about 39% opacity.
            mapRipple.withFillColor(Color.argb(100, 163, 210, 228));
            // Each ripple cycle lasts 4000 ms, spread over 4 rings.
            mapRipple.withRippleDuration(4000L);
            mapRipple.withStrokeWidth(2);
            mapRipple.startRippleMapAnimation();
        }
    }
    private float getZoom(){
        float zoom = MapConstant.MAP_ZOOM_LEVEL;
        // Falls back to MAP_ZOOM_LEVEL when the map has no camera position yet.
        return mAnyMap.getCameraPosition() != null ? mAnyMap.getCameraPosition().zoom : zoom;
    }
    /**
     * Nearby drivers are requested only when a start position exists and the current order state
     * is 0 or below. With no current order, nothing is requested.
     */
    private void getRangeDriInfo(int mBisType){
        if(mStartPositionEntity!=null) {
            if (mCurrentOrder != null) {
                if (mCurrentOrder.getOrderState() <= 0) {
                    mMapViewController.getRangeDriver(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), mBisType);
                }
            }
        }
    }



    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {

        // Error callbacks return before any parsing, so none of the cases below sees a failed
        // response.
        if(requestCode== RequestCode.UI_REQUEST_ERROR){
            return;
        }
        switch (requestCode){
            case UI_REQUEST_GetALLORDERINFO:
                GetAllOrderListResult result = JsonUtil.fromJson(response, GetAllOrderListResult.class);
                GetAllOrderListResult.Orders orders = null;
                // There is no break, so if several orders have bisType 4, the last one in the list
                // is the one used.
                for(int i = 0; i<result.getOrders().size(); i++){
                    if(result.getOrders().get(i).getBisType() == 4){
                        orders = result.getOrders().get(i);
                    }
                }
                // An empty Tid takes the passenger path. A non-empty Tid means the user is the
                // driver of a trip, so trip details are fetched instead.
                if(StringUtil.isEmptyString(orders.getTid())){
                    mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(orders.getOId()));
                }else{
                    if(orders.getStatus() == 101 || orders.getStatus() == 102){//订单超时或者被取消
                        switch (orders.getStatus()) {
                            case 101:
                                UiUtils.show(this, getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                UiUtils.show(this, getResources().getString(R.string.order_cancel));
                                break;
                        }
                    }else{
                        // The trip-info response is matched against intentOid, so it has to be
                        // stored before the request is sent. Otherwise the driver screen would get
                        // a stale or null "oid".
                        intentOid = orders.getOId();
                        mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(orders.getTid()));
                    }
                }

                break;

            case UI_REQUEST_GetORDERINFO:
                    GetOrderInfoResult getOrderInfoResult = JsonUtil.fromJson(response, GetOrderInfoResult.class);
                    // Error 241 shows the token message. Any other non-zero error returns without
                    // telling the user.
                    if(getOrderInfoResult.getErrNo() ==241){//TOKEN过期
                        UiUtils.show(this,getResources().getString(R.string.token_err));
                        return;
                    }
                    if (getOrderInfoResult.getErrNo() != 0) {
                        return;
                    }
                    if (getOrderInfoResult.getErrNo() == 0) {
                        // Only the first entry of the order-info list is read. A status of 102
                        // never opens the deposit screen.
                        if(getOrderInfoResult.getOrderInfo().get(0).getStatus()!=102) {
                            if (getOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1) {//订金未支付是1  否则是0
                                // This check keeps repeated order-info responses from stacking
                                // more than one deposit screen.
                                if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayDepositActivity")) {
                                    // The result is posted sticky before the activity starts, so
                                    // PayDepositActivity can still receive it after it registers,
                                    // even though registration happens after this post.
                                    EventBus.getDefault().postSticky(getOrderInfoResult);
                                    Intent intent = new Intent(MainCallActivity.this, PayDepositActivity.class);
                                    intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                                    startActivity(intent);
                                }
                            }
                        }
                    }


                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                PassGetRideOrderInfoResult passGetRideOrderInfoResult = JsonUtil.fromJson(response, PassGetRideOrderInfoResult.class);
                // A null result or missing order info shows ordertip2. Otherwise the whole result
                // is passed as "orders" and the order id is passed as "oid".
                if(passGetRideOrderInfoResult !=null&&passGetRideOrderInfoResult.getOrderinfo()!=null){
                    Intent it = new Intent(MainCallActivity.this, ShareCarPassMapActivity.class);
                    Bundle bundle2 = new Bundle();
                    it.putExtra("oid", passGetRideOrderInfoResult.getOrderinfo().getOId());
                    bundle2.putSerializable("orders", passGetRideOrderInfoResult);
                    it.putExtras(bundle2);
                    startActivity(it);
                }else{
                    UiUtils.show(this, getResources().getString(R.string.ordertip2));
                }
                break;
            case UI_REQUEST_DrGetRideTripInfo:
                LoggerUtil.LogI("车主顺风车行程详细信息:"+response);
                DrGetRideTripInfoResult drGetRideTripInfoResult = JsonUtil.fromJson(response, DrGetRideTripInfoResult.class);
                // Both a non-zero error and a missing trip end with the same ordertip2 message.
                if (drGetRideTripInfoResult.getErrNo()==0&&drGetRideTripInfoResult.getTrip()!=null) {
                    // A trip with no orders only shows a message for status 101 or 102. Any other
                    // status returns silently.
                    if(drGetRideTripInfoResult.getTrip().getOrders()==null || drGetRideTripInfoResult.getTrip().getOrders().size()==0) {
                        switch (drGetRideTripInfoResult.getTrip().getStatus()) {
                            case 101:
                                UiUtils.show(this, getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                UiUtils.show(this, getResources().getString(R.string.order_cancel));
                                break;
                        }
                    }else{
                        Intent it = new Intent(MainCallActivity.this, ShareCarDrMapActivity.class);
                        // The extra "oid" comes from intentOid, not from the response, so it
                        // reflects the order picked in the all-orders response.
                        it.putExtra("oid",intentOid);
                        DrGetRideTripInfoResult.TripBean.OrderBean orderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();
                        // If several orders share intentOid, the last match wins. If none match,
                        // the TripBean is filled from the freshly constructed OrderBean's
                        // defaults.
                        for(DrGetRideTripInfoResult.TripBean.OrderBean bean:drGetRideTripInfoResult.getTrip().getOrders()){
                            if(StringUtil.isEqualsString(bean.getOid(),intentOid)){
                                orderBean = bean;
                            }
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
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("trip",tripBean);
                        bundle.putSerializable("orders", drGetRideTripInfoResult);
                        it.putExtras(bundle);
                        startActivity(it);
                    }

                }else{
                    UiUtils.show(this, getResources().getString(R.string.ordertip2));
                }
                break;
            case UI_REQUEST_GETCITYLIST://获取城市列表
                LoggerUtil.LogI(getString(R.string.getcitylist) + response);
                GetCityListResult getCityListResult = JsonUtil.fromJson(response, GetCityListResult.class);
                // Error 241 returns here, so isGetCity stays false and the rent city buttons keep
                // their previous values.
                if (getCityListResult.getErrNo() == 241) {
                    return;
                }
                if (getCityListResult.getErrNo() == 0) {
                    ArrayList<String> mAddress = new ArrayList<>();

                    City city = EventBus.getDefault().getStickyEvent(City.class);
                    GetCityListResult.City returnCity = getCarCity(getCityListResult.getCitys(), city);
                    City city1 = new City();
                    city1.setCode(returnCity.getCityCode());
                    city1.setName(returnCity.getCiytName());
                    // Pickup and return cities are cleared and then both set to the same city, on
                    // the rent controller and on the map controller alike.
                    mRentViewController.clearCarCity();
                    mRentViewController.clearReturnCarCity();

                    // 设置取车还车按钮信息
                    mRentViewController.setGetCarCity(city1);
                    mRentViewController.setReturnCarCity(city1);
                    mMapViewController.clearCarCity();
                    mMapViewController.clearReturnCarCity();
                    mMapViewController.setGetCarCity(city1);
                    mMapViewController.setReturnCarCity(city1);
                    // The 10 passed here is the same value getCityList sends as bistype.
                    mRentViewController.refreshData(10);
                    mMapViewController.refreshRentData();
                    // This is set only after a successful city-list response has been applied.
                    isGetCity = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the server city whose name contains the sticky city's name, or is contained in it. For
     * example, "厦门" and "厦门市" match in both directions. The first match in list order wins. With
     * no match, it falls back to the first city. It returns null if either input is null or the
     * list is empty.
     */
    private GetCityListResult.City getCarCity(List<GetCityListResult.City> cities, City city){
        GetCityListResult.City cityBack = null;
        if(cities!=null && city!=null) {
            for (GetCityListResult.City returnCity : cities) {
                if (returnCity.getCiytName().contains(city.getName()) || city.getName().contains(returnCity.getCiytName())) {
                    cityBack = returnCity;
                    break;
                }
            }
            if (cityBack == null && cities.size() > 0) {
                cityBack = cities.get(0);
            }
        }
        return cityBack;
    }

    /**
     * The request is sent even without login info. In that case only the default field values go
     * out.
     */
    private void getCityList(){
        GetCityList getCityList = new GetCityList();
        if (mLoginInfo!= null){
            getCityList.setOptCode(Api.OptCode);
            getCityList.setPhone(mLoginInfo.getPhone());
            getCityList.setToken(mLoginInfo.getToken());
            getCityList.setBistype(10);
            getCityList.setSig("");
            getCityList.setTime(Utils.getUTCTimeStr());
        }
        mHttpRequestTask.requestGetCityList(getCityList);
    }
    /**
     * Without login info, no request is sent at all.
     */
    private void getOrderInfo(String oId, int bisType){
        if (mLoginInfo!= null){
            GetOrderInfo getOrderInfo = new GetOrderInfo();
            getOrderInfo.setUserType(1);
            getOrderInfo.setUserID(mLoginInfo.getPhone());
            getOrderInfo.setToken(mLoginInfo.getToken());
            getOrderInfo.setSig("");
            getOrderInfo.setoId(oId);
            getOrderInfo.setBistype(bisType);
            getOrderInfo.setTime(Utils.getUTCTimeStr());
            getOrderInfo.setSpeed("");//速度
            getOrderInfo.setDirection(1);//方向角
            getOrderInfo.setLat(0.0);
            getOrderInfo.setLng(0.0);
            getOrderInfo.setAddress("");//地址
            mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
        }

    }
    /**
     * Phone and token are set only when logged in. The object is always returned and the trip id
     * is always set.
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid){
        DrGetRideTripInfo drGetRideTripInfo = new DrGetRideTripInfo();
        if(mLoginInfo!=null) {
            drGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            drGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        drGetRideTripInfo.setSig("");
        drGetRideTripInfo.setTid(tid);
        drGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        drGetRideTripInfo.setSpeed("");
        drGetRideTripInfo.setDirection(0);
        drGetRideTripInfo.setLat(0.0);
        drGetRideTripInfo.setLng(0.0);
        drGetRideTripInfo.setAddress("");
        return drGetRideTripInfo;
    }
}
