package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.Store;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/***
 *
 * 主界面
 *
 *
 */
public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private Order mCurrentOrder;
    private AnyMap mAnyMap;
    private MapViewController mMapViewController;
    private LatLng mMyLocation;
    private CameraUpdateFactory cameraUpdateFactory;
    private MainPresenterImpl mMainPresenterImpl;
    private LenzDialog dialog;
    private RouteViewController mRouteViewController;

    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    private PositionEntity mVillagePositionEntity;

    private RegularBusViewController mRegularBusViewController;
    private RouteTravelViewController mRouteTravelViewController;
    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;
    private PositionEntity currCity;
    /**
     * Starts at 1 and becomes 2 when a start is picked before any end.
     */
    private int getStartType = 1;
    private OperZoneSite.ZonesBean zoneBeanNew;
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    /**
     * The site IDs from the village pickers, copied into the end position.
     */
    private int ZoneId, SSiteId, DSiteId;
    private boolean isContinueTimer = false;
    private boolean isChangEndPosition = false;

    private boolean isSynccall = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled result stops here, so no branch below handles a cancelled pick. Every
        // other result code reaches the switch.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Request codes are matched literally and must equal the codes used when each picker was
        // started. An unknown code has no effect.
        switch (requestCode) {
            case 3: {
                String personname = (String) data.getExtras().get("personname");
                String personphone = (String) data.getExtras().get("personphone");
                // When the chosen contact's phone equals the logged-in user's phone, interaction 7
                // gets null instead of a TgtInfo JSON.
                if (personphone.equals(mLoginInfo.getPhone())) {
                    setViewControllerInteracte(7, null);
                } else {
                    TgtInfo tgtInfo = new TgtInfo();
                    tgtInfo.tgtName = personname;
                    tgtInfo.tgtPhone = personphone;
                    String personJson = JsonUtil.toJson(tgtInfo);
                    setViewControllerInteracte(7, personJson);
                }
                break;
            }
            case 9:
                if (data.getExtras().get("item") != null) {
                    mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                    // The map refresh runs on mapHandler 200 ms after this callback returns.
                    // Message 0 follows a start change and message 1 follows an end change.
                    mapHandler.sendEmptyMessageDelayed(0, 200);
                }
                break;
            case 10:
                if (data.getExtras().get("item") != null) {
                    mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                    mapHandler.sendEmptyMessageDelayed(1, 200);
                }
                break;
            case 11:
                if (data.getExtras().get("item") != null) {
                    mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                    mapHandler.sendEmptyMessageDelayed(0, 200);
                }
                break;
            case 12:
                if (data.getExtras().get("item") != null) {
                    mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                    mapHandler.sendEmptyMessageDelayed(1, 200);
                }
                break;
            case 43:
                if (data.getExtras().get("item") != null) {
                    mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                    setViewControllerEnd(mEndPositionEntity);
                    // The title stops acting as a picker and shows the trip confirmation text
                    // before the end position is processed.
                    UiUtils.setGone(mIvTip);
                    mTvTitle.setClickable(false);
                    mLlTitle.setClickable(false);
                    mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
                    processEndPosition();
                }
                break;
            case 42://出发地点选择完成，都需要对流程进行状态改变
                if (data.getExtras().get("item") != null) {
                    mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                    setViewControllerStart(mStartPositionEntity);
                    // When an end is already chosen, picking a start goes straight to trip
                    // confirmation. Otherwise getStartType becomes 2 and only the start marker is
                    // refreshed.
                    if (mEndPositionEntity != null) {
                        UiUtils.setGone(mIvTip);
                        mTvTitle.setClickable(false);
                        mLlTitle.setClickable(false);
                        mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
                        processEndPosition();
                    } else {
                        getStartType = 2;
                        mapHandler.sendEmptyMessageDelayed(0, 200);
                    }
                }
                break;
            case 38:
                if (data.getExtras().get("city") != null) {
                    City city = (City) data.getExtras().get("city");
                    if (mRouteViewController != null) {
                        // Both branches set the city, refresh the start text and reload route
                        // data, whether or not a city was set before.
                        if (mRouteViewController.getLocationCity() == null) {
                            mRouteViewController.setLocationCity(city);
                            mRouteViewController.setStartText();
                            mRouteViewController.getRouteData();
                        } else {
                            mRouteViewController.setLocationCity(city);
                            mRouteViewController.setStartText();
                            mRouteViewController.getRouteData();
                        }
                    }
                }
                break;
            case 39:
                if (data.getExtras().get("city") != null) {
                    City cityEnd = (City) data.getExtras().get("city");
                    if (mRouteViewController != null) {
                        if (mRouteViewController.getEndCity() == null) {
                            mRouteViewController.setEndCity(cityEnd);
                            mRouteViewController.setEndText();
                            mRouteViewController.getRouteData();
                        } else {
                            mRouteViewController.setEndCity(cityEnd);
                            mRouteViewController.setEndText();
                            mRouteViewController.getRouteData();
                        }
                        // The close icon on the end field shows only while an end city is set
                        // after the update.
                        if (mRouteViewController.getEndCity() != null) {
                            mRouteViewController.setEndImageCloseVisible(View.VISIBLE);
                        } else
                            mRouteViewController.setEndImageCloseVisible(View.GONE);
                    }
                }
                break;
            case 49:
                if (data.getExtras().get("city") != null) {
                    City cityTravel = (City) data.getExtras().get("city");
                    if (mRouteTravelViewController != null) {
                        if (mRouteTravelViewController.getLocationCity() == null) {
                            mRouteTravelViewController.setLocationCity(cityTravel);
                            mRouteTravelViewController.setStartText();
                            mRouteTravelViewController.getRouteData();
                        } else {
                            mRouteTravelViewController.setLocationCity(cityTravel);
                            mRouteTravelViewController.setStartText();
                            mRouteTravelViewController.getRouteData();
                        }
                    }
                }
                break;
            case 50:
                if (data.getExtras().get("city") != null) {
                    City cityReturn = (City) data.getExtras().get("city");
                    if (mRouteTravelViewController != null) {
                        if (mRouteTravelViewController.getEndCity() == null) {
                            mRouteTravelViewController.setEndCity(cityReturn);
                            mRouteTravelViewController.setEndText();
                            mRouteTravelViewController.getRouteData();
                        } else {
                            mRouteTravelViewController.setEndCity(cityReturn);
                            mRouteTravelViewController.setEndText();
                            mRouteTravelViewController.getRouteData();
                        }
                        if (mRouteTravelViewController.getEndCity() != null) {
                            mRouteTravelViewController.setEndImageCloseVisible(View.VISIBLE);
                        } else
                            mRouteTravelViewController.setEndImageCloseVisible(View.GONE);

                    }
                }
                break;
            case 40:
                if (data.getExtras().get("city") != null) {
                    City changeCity = (City) data.getExtras().get("city");
                    // The city is posted as a sticky event before the comparison, so subscribers
                    // get it even when it matches currCity. A newer sticky City replaces the older
                    // one.
                    EventBus.getDefault().postSticky(changeCity);
                    // The title, start position and reload only change when no current city is
                    // known or its ad code differs from the chosen city's.
                    if (currCity == null || !StringUtil.isEqualsString(currCity.getAdCode(), changeCity.getAdcode())) {
                        mTvTitle.setText(changeCity.getName());
                        // The start point is the chosen city's coordinates, and the city name is
                        // passed for both text arguments.
                        mStartPositionEntity = new PositionEntity(changeCity.getLat(), changeCity.getLng(),
                                changeCity.getName(), changeCity.getName());
                        mStartPositionEntity.setCity(changeCity.getName());
                        mStartPositionEntity.setAdCode(changeCity.getAdcode());
                        mStartPositionEntity.setCity(changeCity.getName());
                        mStartPositionEntity.setAdCode(changeCity.getAdcode());
                        // The system codes and privileges are reloaded before the start-marker
                        // refresh is queued.
                        processChangeCity();
                        mapHandler.sendEmptyMessageDelayed(0, 200);
                    }
                }
                break;
            case 18: {
                PositionEntity startEntity = (PositionEntity) data.getExtras().get("item");
                if (startEntity != null) {
                    String json = JsonUtil.toJson(startEntity);
                    setRentViewControllerInteracte(10, json);
                }
                break;
            }
            case 20: {
                PositionEntity endEntity = (PositionEntity) data.getExtras().get("item");
                if (endEntity != null) {
                    String json = JsonUtil.toJson(endEntity);
                    setRentViewControllerInteracte(11, json);
                }
                break;
            }
            case 22: {
                City mCityTake = (City) data.getExtras().get("city");
                LoggerUtil.LogI("取车城市 Main  getCity:" + mCityTake);
                if (mCityTake != null) {
                    String json = JsonUtil.toJson(mCityTake);
                    setRentViewControllerInteracte(12, json);
                }
                break;
            }
            case 23: {
                City cityReturnCity = (City) data.getExtras().get("city");
                LoggerUtil.LogI("还车城市 Main  returnCity:" + cityReturnCity);
                if (cityReturnCity != null) {
                    String json = JsonUtil.toJson(cityReturnCity);
                    setRentViewControllerInteracte(13, json);
                }
                break;
            }
            case 19: {
                Store store = (Store) data.getExtras().get("item");
                // The store is serialised as returned and forwarded as interaction 15. The return
                // store below goes out as interaction 16.
                String json = JsonUtil.toJson(store);
                setRentViewControllerInteracte(15, json);
                break;
            }
            case 21: {
                Store returnStore = (Store) data.getExtras().get("item");
                String json = JsonUtil.toJson(returnStore);
                setRentViewControllerInteracte(16, json);
                break;
            }
            case 24: {
                City mJzcCity = (City) data.getExtras().get("city");
                if (mJzcCity != null) {
                    String json = JsonUtil.toJson(mJzcCity);
                    setViewControllerInteracte(14, json);
                }
                break;
            }
            case 25: {
                String tgtName = (String) data.getExtras().get("personname");
                String tgtPhone = (String) data.getExtras().get("personphone");
                TgtInfo tgtInfo = new TgtInfo();
                tgtInfo.tgtName = tgtName;
                tgtInfo.tgtPhone = tgtPhone;
                setViewControllerInteracte(17, JsonUtil.toJson(tgtInfo));
                break;
            }
            case 37: {
                String lstPassenger = (String) data.getExtras().get("lstpassenger");
                // An empty passenger list string is not forwarded.
                if (!StringUtil.isEmptyString(lstPassenger))
                    setViewControllerInteracte(23, lstPassenger);
                break;
            }
            case 51:
                if (data.getExtras().get("itemVillage") != null) {
                    sitesBeanNew = (OperZoneSite.ZonesBean.SitesBean) data.getExtras().get("itemVillage");
                    zoneBeanNew = (OperZoneSite.ZonesBean) data.getExtras().get("itemVillageZone");
                    // The zone and start-site IDs are kept in fields because the later end-site
                    // pick copies them into the end position. If an end site is picked before any
                    // start site, ZoneId and SSiteId are still their int default of 0.
                    ZoneId = zoneBeanNew.getZoneId();
                    SSiteId = sitesBeanNew.getSiteId();
                    isChangEndPosition = true;//用于区别是否是已经选好地点在重新选择
                    if (mStartPositionEntity != null) {
                        mStartPositionEntity.setLatitue(sitesBeanNew.getLat());
                        mStartPositionEntity.setLongitude(sitesBeanNew.getLng());
                        mStartPositionEntity.setAddress(sitesBeanNew.getSiteName());
                    } else {
                        // With no start yet, the city, city code and ad code come from
                        // mVillagePositionEntity, so that field must already be set when this
                        // result arrives. An existing start is updated in place and keeps its own
                        // city fields.
                        mStartPositionEntity = new PositionEntity();
                        mStartPositionEntity.setCity(mVillagePositionEntity.getCity());
                        mStartPositionEntity.setCityCode(mVillagePositionEntity.getCityCode());
                        mStartPositionEntity.setAdCode(mVillagePositionEntity.getAdCode());
                        mStartPositionEntity.setLatitue(sitesBeanNew.getLat());
                        mStartPositionEntity.setLongitude(sitesBeanNew.getLng());
                        mStartPositionEntity.setAddress(sitesBeanNew.getSiteName());
                    }
                    mapHandler.sendEmptyMessageDelayed(0, 200);
                }
                break;
            case 52:
                if (data.getExtras().get("itemVillage") != null) {
                    OperZoneSite.ZonesBean.SitesBean endSite = (OperZoneSite.ZonesBean.SitesBean) data.getExtras().get("itemVillage");
                    DSiteId = endSite.getSiteId();
                    // The end position is built fresh on every pick. It carries only coordinates,
                    // address and the three site IDs, not city or ad codes.
                    PositionEntity p = new PositionEntity();
                    p.setLatitue(endSite.getLat());
                    p.setLongitude(endSite.getLng());
                    p.setAddress(endSite.getSiteName());
                    p.setZoneId(ZoneId);
                    p.setSSiteId(SSiteId);
                    p.setDSiteId(DSiteId);
                    mEndPositionEntity = p;
                    mapHandler.sendEmptyMessageDelayed(1, 200);

                }
                break;
            case 48:
                // This result code resets the calling flow without reading any extras. It hides
                // the call-customer view, clears the timer flag and reinitialises the order.
                mMapViewController.setCallCutomerGone();
                isContinueTimer = false;
                initalOrder();
                break;
            case 5: {
                String itemReason = (String) data.getExtras().get("ucreason");
                // An empty reason is not forwarded.
                if (!StringUtil.isEmptyString(itemReason))
                    setViewControllerInteracte(8, itemReason);
                break;
            }
            case 33: {
                String pickItem = (String) data.getExtras().get("item");
                if (mRegularBusViewController != null) {
                    // The regular bus controller becomes the interaction listener before
                    // forwarding, and it stays the listener after this call.
                    setOnActivityInteracteViewListener(mRegularBusViewController);
                    if (mOnActivityInteracteViewListener != null) {
                        mOnActivityInteracteViewListener.onActivityInteracteViewListener(19, pickItem);
                    }
                }
                break;
            }
            case 34: {
                String positonItem = (String) data.getExtras().get("item");
                if (mRegularBusViewController != null) {
                    setOnActivityInteracteViewListener(mRegularBusViewController);
                    if (mOnActivityInteracteViewListener != null) {
                        mOnActivityInteracteViewListener.onActivityInteracteViewListener(20, positonItem);
                    }
                }
                break;
            }
        }
    }

    /**
     * 重新请求字典集及用户权限
     */
    private void processChangeCity() {
        // The dictionary request goes first and the privilege request second, both for the current
        // login.
        mMainPresenterImpl.loadSysCode(initSysCode());
        mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
    }

    /**
     * Builds the dictionary request with user type 1. Without a login, the user ID and token are
     * empty strings. The position fields are fixed placeholders: lat and lng 0.0, an empty address
     * and direction 1.
     */
    private GetSysCode initSysCode() {
        GetSysCode obj = new GetSysCode();
        obj.setUserType(1);
        if (mLoginInfo != null) {
            obj.setUserID(mLoginInfo.getPhone());
            obj.setToken(mLoginInfo.getToken());
        } else {
            obj.setUserID("");
            obj.setToken("");
        }
        obj.setSig("");
        obj.setOs("Android " + Build.VERSION.RELEASE);
        obj.setAssyName(getPackageName());
        obj.setAppVersion(Utils.getAppVersionName(this));
        // Both key lists are single comma-separated strings with no spaces. Each concatenated
        // segment must end with a comma, or two keys would merge into one.
        obj.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP," +
                "NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG," +
                "HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS,HYDZ_SYNCCALL_BISTYPE");
        obj.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE,HYDZ_EXPEND_SERVICE");
        obj.setTime(Utils.getUTCTimeStr());
        obj.setSpeed("");
        obj.setDirection(1);
        obj.setLat(0.0);
        obj.setLng(0.0);
        obj.setAddress("");
        obj.setOptCode(Api.OptCode);
        // The language comes from the most recent sticky Locale posted to EventBus.
        obj.setLang(Utils.getLanguageString((Locale) EventBus.getDefault().getStickyEvent(Locale.class)));
        return obj;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentOrder.getOrderState() >= 0) {
                if(mCurrentOrder.getOrderState() == 0){
                    if(isSynccall){
                        finish();
                        return false;
                    } else {
                        // The state is set to -1 before the views are reset. This makes the next
                        // Back press take the direct finish branch, so one press backs out of
                        // state 0 and a second press leaves the screen.
                        mCurrentOrder.setOrderState(-1);
                        mMapViewController.dismissTimeSelectDialog();
                        // The camera returns to mMyLocation at the default map zoom over 500 ms.
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                        mIbBack.setImageResource(R.drawable.ic_person_selector);
                        mEndPositionEntity = null;
                        // The end is cleared first, so the controllers receive a null end.
                        setViewControllerEnd(mEndPositionEntity);
                        setViewControllerInteracte(6, null);
                        isContinueTimer = false;
                        initalOrder();
                        return false;
                    }
                } else {
                    // A new dialog is created on each Back press in a state above 0. Only the
                    // positive button finishes the screen.
                    dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.tip4)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                    return false;
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
