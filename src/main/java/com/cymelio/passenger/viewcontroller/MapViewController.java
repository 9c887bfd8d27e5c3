/*
 * Drives the booking panel that sits over a map. It covers the service tabs, the start and end
 * address rows, the nearby car count, the driver and order card, and the start and end time
 * pickers. The order form lives in an OrderViewController attached to mLlSubmitOrder, and rental
 * lives in a RentCarViewController attached to mLlPart. Most setters store a value and pass it on
 * to whichever of the two exists. Network calls go through MapViewControllerPresenterImpl, and
 * results come back through the contract callbacks getRangeDriverInfo, getRentEndTimeResult,
 * getOraderTravelTgtrResult and showLoadFailMsg. Requests to the outside, such as changing the
 * business or order type, moving the map or picking an address, go out through the
 * OnViewControllerChangeListener. The child controllers exist only after onCreatedView, so
 * unguarded calls into them need that step to have run first.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.LenzRadioGroup;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.TgtActivity;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.OnClickViewListener;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GenerateSyncCallOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetOrderTravelTgtrResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetRentEndTimeResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.contract.MapViewControllerContract;
import com.cymelio.passenger.presenter.MapViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.baselibrary.ui.widget.utils.UIUtils;
import com.mitavia.baselibrary.util.data.BCDUtils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the presenter's View contract, the activity event hook and the order controller's
 * click hook. The String type argument is only used by onBindView, which does nothing here.
 */
public class MapViewController extends ViewController<String> implements MapViewControllerContract.View, OnActivityInteracteViewListener, OnClickViewListener {
    /**
     * Used for resources, dialogs, phone calls and starting the passenger list activity.
     */
    private Context mContext;
    @BindView(R.id.ivDriverHead)
    CircleImageView mIvDriverHead;
    /**
     * Universal Image Loader instance, set up in onCreatedView. The driver avatar itself is loaded
     * with Glide; this loader is only used by initOrder to clear its caches.
     */
    private ImageLoader loader;
    @BindView(R.id.tvOrderStatus)
    TextView mTvOrderStatus;
    @BindView(R.id.tvDriverCarNumber)
    TextView mTvDriverCarNumber;
    @BindView(R.id.tvDriverPhone)
    TextView mTvDriverPhone;
    @BindView(R.id.tvCarNum)
    TextView mTvCarNum;
    @BindView(R.id.rabevaluation)
    RatingBar mRabevaluation;
    @BindView(R.id.tvDriverBar)
    TextView mTvDriverBar;
    @BindView(R.id.llOrderInfo)
    LinearLayout mLlOrderInfo;
    @BindView(R.id.llSubmitOrder)
    LinearLayout mLlSubmitOrder;
    @BindView(R.id.llZoom)
    LinearLayout mLlZoom;
    @BindView(R.id.llPart)
    LinearLayout mLlPart;
    @BindView(R.id.rlPassengerNum)
    RelativeLayout rlPassengerNum;//邀请码布局
    @BindView(R.id.llPassenger)
    LinearLayout mLlPassenger;//邀请码布局
    /**
     * Set to true when the order panel opens (events 5 and 25).
     */
    private boolean isOrder = false;

    private int mOrderType;//预约类型
    private int mCarType;//车辆类型
    private int mBisType;//业务
    @BindView(R.id.llCarNum)
    LinearLayout mLlCarNum;
    /**
     * Empty until processOrderInfo fills it from the first driver. The call-driver dialog and
     * shouldCallPhone(112) dial whatever it holds at that moment.
     */
    private String driverPhone = "";
    @BindView(R.id.tvPassengerNum)
    TextView mTvPassengerNum;//邀请码
    @BindView(R.id.tvPassengerNumTip)
    TextView mTvPassengerNumTip;
    @BindView(R.id.ivPassengerNum)
    ImageView mIvPassengerNum;//邀请码切换
    @BindView(R.id.ivCallDriver)
    ImageView mIvCallDriver;
    /**
     * The three picker columns are nested by index: options2Items.get(d) holds the hour labels for
     * date d, and options3Items.get(d).get(h) holds the minute labels for that hour. setData and
     * setEndData both rebuild these shared lists, so a picker listener reads whichever lists were
     * built last.
     */
    private ArrayList<String> options1Items = new ArrayList<>();//日期
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//一天中的小时
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//对应小时中的分钟
    /**
     * One picker serves both the start time (setData) and the end time (setEndData). Each rebuild
     * replaces its data, title and select listener.
     */
    private OptionsPickerView pvOptions;
    /**
     * Set by setData and read again by its select listener. A value of 24 means the 30-minute lead
     * time ran past midnight, so the date column starts tomorrow.
     */
    private int hour;
    private SimpleDateFormat formart;
    /**
     * Scratch buffer shared by setData and Date2String. Both replace it with a new StringBuffer
     * before appending.
     */
    private StringBuffer item;
    /**
     * Chosen start and end of use. Every change is mirrored into the order controller through
     * updateUseDate and updateUseEndDate, so the estimate and the order use the same values.
     */
    private Date mUseDate;
    private Date mUseEndDate;
    private MapViewControllerPresenterImpl mMapViewControllerPresenterImpl;
    /**
     * Order id taken from the last processOrderInfo call. It is sent when the passenger row is
     * tapped.
     */
    private String oId;
    /**
     * Comma-separated business type codes from the system parameter of the same name.
     * processSysCode splits it into type, and isShowCarNum uses that to hide the car count.
     */
    private String NOTSHOWNUMBUSINESS = "";
    /**
     * Last computed count of nearby or standby cars. It is handed to the order controller at the
     * end of getRangeDriverInfo.
     */
    private int carNum;
    /**
     * Read by setEndData: a value of 0 there blocks editing of the end time. The default "0" keeps
     * editing blocked until a system code supplies a non-zero value.
     */
    private String ENDTIMEMODIFYFLAG = "0";
    /**
     * Holds the dialog that is open now. Each button listener dismisses through this field, so
     * opening another dialog replaces the reference.
     */
    private LenzDialog dialog;
    /**
     * Last avatar URL loaded. processOrderInfo compares against it so that a repeated call with
     * the same URL does not start a new Glide load.
     */
    private String driverImageUrl;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    private LoginInfo mLoginInfo;
    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;
    /**
     * Number of days after the first date that the start picker offers, and how far limitCal
     * reaches. The default of 3 gives four date entries. processSysCode reads ORDERTYPEDAYS and
     * never lets it drop below 3.
     */
    private int mRange = 3;
    private UserPrivilige mUserPrivilige;
    private OrderViewController mOrderViewController;
    private RentCarViewController mRentCarViewController;
    @BindView(R.id.llPart1)
    LinearLayout mLlPart1;
    @BindView(R.id.tvWebTaxiPayHint)
    TextView mTvWebTaxiPayHint;//网约车前往支付提示

    /**
     * Merges nearby driver replies in synccall mode. getRangeDriver resets it to null at the start
     * of each batch, the first reply becomes the base, and later replies append their drivers to
     * it.
     */
    private GetRangeDriverInfoResult driverList;
    /**
     * NOTSHOWNUMBUSINESS split on commas. Null while no value has been configured, and
     * isShowCarNum treats null as "show".
     */
    private String[] type;
    /**
     * Hours added to the start time to get the end time when the rent end-time request comes back
     * with an error. setEndTime sets it from processCode, and a successful server reply replaces
     * it with the real gap.
     */
    private int mTempRangeTime;
    @BindView(R.id.llSelectStart)
    LinearLayout mLlSelectStart;
    @BindView(R.id.llSelectStart_village)
    LinearLayout mLlSelectStartVillage;
    @BindView(R.id.llDriverMarginTop)
    LinearLayout mLlMarginTop;
    @BindView(R.id.rgType)
    LenzRadioGroup rgType;
    /**
     * Tab titles built in generateTabs. Entry i belongs to sMenus.get(i).
     */
    private String[] TAB_NANES;

    @BindView(R.id.ll_img)
    LinearLayout mLlImgInfo;
    @BindView(R.id.ll_driver)
    LinearLayout mLlDriverInfo;
    @BindView(R.id.ll_carnum)
    LinearLayout mLlCarNumInfo;
    @BindView(R.id.llCarBrand)
    LinearLayout mLlCarBrand;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhoneInfo;
    @BindView(R.id.ll_state)
    LinearLayout mLlStateInfo;

    @BindView(R.id.btnConfirmOrder)
    RelativeLayout btnConfirmOrder;
    @BindView(R.id.llConfirmOrder)
    LinearLayout llConfirmOrder;

    @BindView(R.id.llCallTime)
    RelativeLayout llCallTime;
    @BindView(R.id.tvCallTime)
    TextView tvCallTime;
    @BindView(R.id.tvCallTip)
    TextView tvCallTip;
    @BindView(R.id.llTop)
    LinearLayout mLlTop;
    @BindView(R.id.tvTips)
    TextView mTvTips;
    @BindView(R.id.llCustomerCall)
    LinearLayout llCustomerCall;

    /**
     * True when the locale from EventBus maps to anything other than "zh-cn". In that case dates
     * two or more days ahead show month and day instead of a relative word.
     */
    private boolean isEnglish;
    /**
     * Stored here and passed to the order controller. Nothing else in this class reads it.
     */
    private String HYDZ_SYNCCALL_BISTYPE;

    /**
     * Sub-menus of the current business type that the privilege enables, sorted by index. Tab
     * position i in rgType maps straight to sMenus.get(i).
     */
    private List<UserPrivilige.SMenu> sMenus = new ArrayList<>();
    /**
     * Master switch for the nearby car count row. When false, isShowCarNum returns false whatever
     * type holds. initOrder sets it back to true.
     */
    private boolean isShowCarNum = true;
    private Locale locale;
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * Codes of type HYDZCYCLECODE from the system codes. processCode reads their expand values to
     * get default rental durations.
     */
    private ArrayList<GetSysCodeResult.Codes> lstCode = new ArrayList<>();
    private boolean isCallVillage = false;
    private boolean isCallCar = false;
    /**
     * Set by setGoneView. When true, the start selectors and tabs stay hidden, the car count
     * ignores the hidden list, and nearby drivers are fetched once per checked call type.
     */
    private boolean isSynccall = false;
    /**
     * Nearby driver requests still out in synccall mode. getRangeDriver adds one per request and
     * refuses a new batch while it is non-zero. Every reply, error reply and failure takes one
     * off.
     */
    private int requestCount = 0;
    /**
     * Latest time the end picker offers. setData sets it to now plus 30 minutes plus mRange days.
     * setEndData reads it, so the start picker must have been built at least once first.
     */
    private Calendar limitCal;
    /**
     * Scratch calendar for date labels in setData and setEndData.
     */
    private Calendar tempCal;

    /**
     * Only the presenter is created here. The child controllers appear in onCreatedView, so
     * setters called before that only store their values.
     */
    public MapViewController(Context context) {
        super(context);
        mContext = context;
        mMapViewControllerPresenterImpl = new MapViewControllerPresenterImpl(this);
    }

    public int getBisType() {
        return mBisType;
    }

    public UserPrivilige getUserPrivilige() {
        return mUserPrivilige;
    }

    /**
     * Calls the order controller directly, so onCreatedView must have run.
     */
    public void setChangeCarType(boolean flag) {
        mOrderViewController.setChangeCarType(flag);
    }

    /**
     * Rebuilds the tabs because the enabled sub-menus come from the privilege. It then passes the
     * privilege to both child controllers.
     */
    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
        generateTabs();
        if (mOrderViewController != null) {
            mOrderViewController.setUserPrivilige(userPrivilige);
        }
        if (mRentCarViewController != null) {
            mRentCarViewController.setUserPrivilige(userPrivilige);
        }
    }

    /**
     * Hides the normal start row and the tabs for synccall mode. It stores the flag that
     * isShowCarNum, getRangeDriver, initOrder and getRangeDriverInfo check.
     */
    public void setGoneView(boolean isSynccall) {
        this.isSynccall = isSynccall;
        UiUtils.setGone(mLlSelectStart);
        UiUtils.setGone(rgType);
        if (mOrderViewController != null) {
            mOrderViewController.setSynccall(isSynccall);
        }
    }

    public void setSynccallType(String synccallBisType) {
        HYDZ_SYNCCALL_BISTYPE = synccallBisType;
        if (mOrderViewController != null) {
            mOrderViewController.setSynccallType(synccallBisType);
        }
    }

    /**
     * Builds one tab per enabled sub-menu of mBisType and wires the tab listener that switches
     * business and order type.
     */
    public void generateTabs() {
        // Tabs start hidden. They become visible only when at least two enabled sub-menus exist.
        UiUtils.setGone(rgType);
        // With no privilege or no sub-menus for this business type, the method stops here. The
        // tabs stay hidden, and the previous sMenus and listener are kept.
        if (mUserPrivilige != null && mUserPrivilige.getSMenu(mBisType) != null) {
            List<UserPrivilige.SMenu> list = mUserPrivilige.getSMenu(mBisType);
            // Cleared on every rebuild so repeated calls do not pile up duplicate tabs.
            sMenus.clear();
            for (UserPrivilige.SMenu sMenu : list) {
                if (mUserPrivilige.isEnable(sMenu.getBisType())) {
                    sMenus.add(sMenu);
                }
            }
            // Sorting by the configured index fixes which menu sits at each tab position.
            // processCancelConfirmOrder depends on that when it selects a tab by number.
            Collections.sort(sMenus, comparator);
            if (sMenus.size() <= 1) {
                UiUtils.setGone(rgType);
            } else {
                UiUtils.setVisible(rgType);
            }
            // Titles are copied in the sorted order so a tab's position matches its sMenus entry.
            TAB_NANES = new String[sMenus.size()];
            for (int i = 0; i < sMenus.size(); i++) {
                TAB_NANES[i] = sMenus.get(i).getName();
            }
            // The listener gets the tab position, and every branch reads the menu at that same
            // index in sMenus.
            rgType.setCornerTabs(TAB_NANES).setOnTabCheckedListener(new LenzRadioGroup.OnTabCheckedListener() {
                @Override
                public void onTabChecked(int position) {
                    // The business type change is only sent when it differs, so tapping the
                    // current business again does not request a reload.
                    if (mBisType != sMenus.get(position).getBisType()) {
                        changeBisTypeType(sMenus.get(position).getBisType());
                    }
                    // A menu with business type 12 always takes the rental layout, whatever its
                    // order type.
                    if (sMenus.get(position).getBisType() == 12) {
                        changeOrderType(12);
                        setVisible(12);
                        if (getOnViewControllerChangeListener() != null) {
                            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_REFRESHRENT, null);
                        }
                    } else {
                        // Other menus are handled by their order type. Values not listed below
                        // only reach processCarTypeDetail.
                        switch (sMenus.get(position).getOType()) {
                            // Order type 99 opens a dialog showing the reservation phone and
                            // business name. Both buttons select tab 0 again, so this tab never
                            // stays selected. The confirm button then places the call.
                            case 99: {
                                String errorMessage = String.format(mContext.getResources().getString(R.string.night_reservation), Api.ReservationPhone, Bistype.getBisTypeName(mContext, mBisType, mUserPrivilige));
                                dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip)).setContent(errorMessage).setPositiveString(mContext.getResources().getString(R.string.confirm)).setNegetiveString(mContext.getResources().getString(R.string.cancel)), R.style.lenzDialog);
                                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        rgType.setChecked(0);
                                        Utils.shouldCallPhone3(mContext, Api.ReservationPhone);
                                    }
                                });
                                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rgType.setChecked(0);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                            break;
                            // Order type 1 books for now: the start label reads "现在", the time
                            // picker is off and the end time row is hidden.
                            case 1: {
                                mOrderViewController.setStartTimeTv("现在");
                                mOrderViewController.setLlSelectTime(false);
                                UiUtils.setGone(mOrderViewController.getLlEndTime());
                                changeOrderType(1);
                                setVisible(1);
                            }
                            break;
                            // Order type 2 picks a start time only. The label shows the date kept
                            // from before if there is one, otherwise a prompt.
                            case 2: {
                                mOrderViewController.setLlSelectTime(true);
                                UiUtils.setGone(mOrderViewController.getLlEndTime());
                                if (mUseDate == null) {
                                    mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.please_selecttime));
                                } else {
                                    mOrderViewController.setStartTimeTv(Date2String(mUseDate, 0));
                                }
                                changeOrderType(2);
                                setVisible(2);
                            }
                            break;
                            // Order type 4 needs both a start and an end. setEndTime refreshes the
                            // default duration and, if a start date exists, asks the server for
                            // the matching end time.
                            case 4: {
                                UiUtils.setVisible(mOrderViewController.getLlEndTime());
                                mOrderViewController.setLlSelectTime(true);
                                changeOrderType(4);
                                setVisible(4);
                                if (mUseDate == null) {
                                    mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.starttime));
                                } else {
                                    mOrderViewController.setStartTimeTv(Date2String(mUseDate, 0));
                                }
                                if (mUseEndDate == null) {
                                    mOrderViewController.setEndTimeTv(mContext.getResources().getString(R.string.endtime));
                                } else {
                                    mOrderViewController.setEndTimeTv(Date2String(mUseEndDate, 0));
                                }
                                setEndTime();
                                // Business types 17 and 1 also get the order controller's taxi car
                                // setup.
                                if (mBisType == 17 || mBisType == 1) {
                                    mOrderViewController.setTaxiCar();
                                }
                            }
                            break;
                            // Same steps as order type 4. Only the order type sent differs, which
                            // changes the default duration processCode returns: 4 hours instead of
                            // 24 when no code is configured.
                            case 5: {
                                UiUtils.setVisible(mOrderViewController.getLlEndTime());
                                mOrderViewController.setLlSelectTime(true);
                                changeOrderType(5);
                                setVisible(5);
                                if (mUseDate == null) {
                                    mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.starttime));
                                } else {
                                    mOrderViewController.setStartTimeTv(Date2String(mUseDate, 0));
                                }
                                if (mUseEndDate == null) {
                                    mOrderViewController.setEndTimeTv(mContext.getResources().getString(R.string.endtime));
                                } else {
                                    mOrderViewController.setEndTimeTv(Date2String(mUseEndDate, 0));
                                }

                                setEndTime();
                                if (mBisType == 17 || mBisType == 1) {
                                    mOrderViewController.setTaxiCar();
                                }
                            }
                            break;
                            // Order type 12 switches to the rental layout and asks the listener to
                            // refresh rental data.
                            case 12: {
                                changeOrderType(12);
                                setVisible(12);
                                if (getOnViewControllerChangeListener() != null) {
                                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_REFRESHRENT, null);
                                }
                            }
                            break;
                        }
                    }
                    // Runs after every branch, including the order type 99 dialog and order types
                    // not matched.
                    mOrderViewController.processCarTypeDetail();
                }
            });
            // In synccall mode the tabs stay hidden even when two or more menus exist.
            if (isSynccall) {
                UiUtils.setGone(rgType);
            }

        }
    }

    /**
     * Sorts sub-menus by ascending index.
     */
    private Comparator<UserPrivilige.SMenu> comparator = new Comparator<UserPrivilige.SMenu>() {
        @Override
        public int compare(UserPrivilige.SMenu lhs, UserPrivilige.SMenu rhs) {
            return lhs.getIndex() - rhs.getIndex();
        }
    };

    /**
     * Parses the result into this class's settings before passing it to both child controllers.
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        this.mGetSysCodeResult = getSysCodeResult;
        processSysCode();
        if (mRentCarViewController != null) {
            mRentCarViewController.setGetSysCodeResult(getSysCodeResult);
        }
        if (mOrderViewController != null) {
            mOrderViewController.setGetSysCodeResult(getSysCodeResult);
        }
    }

    /**
     * Only the rental controller uses the current location.
     */
    public void setMyLocation(LatLng latLng) {
        if (mRentCarViewController != null) {
            mRentCarViewController.setMyLocation(latLng);
        }
    }

    /**
     * A null bitmap is ignored, so the current avatar stays.
     */
    public void setDriverHead(Bitmap bitmap) {
        if (bitmap != null) {
            mIvDriverHead.setImageBitmap(bitmap);
        }
    }

    /**
     * Stores the business type, then recomputes the car count row, the start row variant and the
     * end time, and passes the type to both child controllers.
     */
    public void setBisType(int bisType) {
        this.mBisType = bisType;

        /**
         * 处理是否显示附近（X）辆车
         */
        if (isShowCarNum()) {
            UiUtils.setVisible(mLlCarNum);
        } else {
            UiUtils.setGone(mLlCarNum);
        }

        // The start selectors only appear while no order panel is open and synccall is off.
        // Otherwise both variants are hidden.
        if (mLlSubmitOrder.getVisibility() != View.VISIBLE && !isSynccall) {
            /**
             * 用车下单未点击呼叫车辆
             */
            if (bisType == 21) {
                /**
                 *该业务类型显示站点下单
                 */
                UiUtils.setGone(mLlSelectStart);
                // Business type 21 uses the station start and end rows with their own prompt text
                // instead of the address row.
                UiUtils.setVisible(mLlSelectStartVillage);
                mTvStartVillage.setText("请选择起点站点");
                mTvEndVillage.setText("请选择终点站点");
            } else {
                UiUtils.setVisible(mLlSelectStart);
                UiUtils.setGone(mLlSelectStartVillage);
            }
        } else {
            UiUtils.setGone(mLlSelectStart, mLlSelectStartVillage);
        }
        // Called again because both the default duration and the end-time request depend on the
        // business type.
        setEndTime();
        if (mOrderViewController != null) {
            mOrderViewController.setBisType(bisType);
        }
        if (mRentCarViewController != null) {
            mRentCarViewController.setBisType(bisType);
        }
        // Business type 17 shows the pay hint. This method never hides it.
        if (bisType == 17) {
            UiUtils.setVisible(mTvWebTaxiPayHint);
        }
    }

    public void setUnfinishOrderListNum(int nNum) {
        if (mOrderViewController != null) {
            mOrderViewController.setUnfinishOrderListNum(nNum);
        }
    }

    public int getOrderType() {
        return mOrderType;
    }

    /**
     * Also sends the synccall flag again, so the order controller gets it along with each order
     * type.
     */
    public void setOrderType(int orderType) {
        this.mOrderType = orderType;
        if (mOrderViewController != null) {
            mOrderViewController.setOrderType(orderType);
            mOrderViewController.setSynccall(isSynccall);
        }
    }

    public int getCarType() {
        return mCarType;
    }

    public void setCarType(int carType) {
        this.mCarType = carType;
        if (mOrderViewController != null) {
            mOrderViewController.setCarType(carType);
        }
    }

    public void setStartPositionEntity(PositionEntity startPositionEntity) {
        this.startPositionEntity = startPositionEntity;
        if (mOrderViewController != null) {
            mOrderViewController.setStartPositionEntity(startPositionEntity);
        }
    }

    public void setEndPositionEntity(PositionEntity endPositionEntity) {
        this.endPositionEntity = endPositionEntity;
        if (mOrderViewController != null) {
            mOrderViewController.setEndPositionEntity(endPositionEntity);
        }
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        if (mOrderViewController != null) {
            mOrderViewController.setLoginInfo(loginInfo);
        }
        if (mRentCarViewController != null) {
            mRentCarViewController.setLoginInfo(loginInfo);
        }
    }

    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvStart_village)
    TextView mTvStartVillage;
    @BindView(R.id.tvEnd)
    TextView mTvEnd;
    @BindView(R.id.tvEnd_village)
    TextView mTvEndVillage;
    @BindView(R.id.tvCarBrand)
    TextView mTvCarBrand;
    @BindView(R.id.tvDriverCarType)
    TextView mTvDriverCarType;
    @BindView(R.id.tvDriverName)
    TextView mTvDriverName;

    /**
     * ButterKnife binding must come first, because every step below and every later method uses
     * the bound views.
     */
    @Override
    protected void onCreatedView(View root) {
        ButterKnife.bind(this, root);

        // Starts the Universal Image Loader singleton with default settings. initOrder later
        // clears its disk and memory caches.
        loader = ImageLoader.getInstance();
        // 创建默认的ImageLoader配置参数
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(mContext);
        // Initialize ImageLoader with configuration.
        loader.init(configuration);

        // Reads the language from the sticky Locale event. With no event the UI is treated as
        // Chinese.
        locale = EventBus.getDefault().getStickyEvent(Locale.class);//获得系统语言种类
        if (locale == null) {
            isEnglish = false;
        } else {
            isEnglish = !(Utils.getLanguageString(locale).equals("zh-cn"));//非中文界面
        }
        // The order form lives inside mLlSubmitOrder and rental lives inside mLlPart. Rental
        // starts hidden until a rental tab or order type 12 shows it.
        mOrderViewController = new OrderViewController(mContext);
        mOrderViewController.attachRoot(mLlSubmitOrder);
        mRentCarViewController = new RentCarViewController(mContext);
        mRentCarViewController.attachRoot(mLlPart);
        mRentCarViewController.setViewContrllerVisibility(View.GONE);
        pvOptions = new OptionsPickerView(this.mContext);
        // Used by Date2String to append the clock time.
        formart = new SimpleDateFormat("HH:mm");
        // Routes the order form's time field taps back to onClickViewListener. Type 0 opens the
        // start picker and type 1 the end picker.
        mOrderViewController.setClickViewListener(this);
    }

    /**
     * Restores the form after an order confirmation is cancelled. It selects the tab matching the
     * old business and order type, then puts back the old start and end times.
     */
    public void processCancelConfirmOrder(int bisType, int otype, String startTime, String endTime) {
        switch (bisType) {
            case 11: {
                // Business type 11 in the builds listed here, and business type 14, order their
                // tabs differently. Order type 2 maps to position 3, 4 to 1 and 5 to 2. Any other
                // order type maps to position 0.
                if (Api.VERSION == VersionType.CDVersion || Api.VERSION == VersionType.YYVersion || Api.VERSION == VersionType.ELAVersion) {
                    switch (otype) {
                        case 2: {
                            changeType(3);
                        }
                        break;
                        case 4: {
                            changeType(1);
                        }
                        break;
                        case 5: {
                            changeType(2);
                        }
                        break;
                        default: {
                            changeType(0);
                        }
                        break;
                    }
                } else {
                    // Tab mapping for the other builds: order type 1 to position 0, 2 to 1, 4 to
                    // 3, 5 to 2 and 12 to 4. Anything else goes to position 0.
                    switch (otype) {
                        case 1: {
                            changeType(0);
                        }
                        break;
                        case 2: {
                            changeType(1);
                        }
                        break;
                        case 4: {
                            changeType(3);
                        }
                        break;
                        case 5: {
                            changeType(2);
                        }
                        break;
                        case 12: {
                            changeType(4);
                        }
                        break;
                        default: {
                            changeType(0);
                        }
                        break;
                    }
                }
            }
            break;
            case 14: {
                switch (otype) {
                    case 2: {
                        changeType(3);
                    }
                    break;
                    case 4: {
                        changeType(1);
                    }
                    break;
                    case 5: {
                        changeType(2);
                    }
                    break;
                    default: {
                        changeType(0);
                    }
                    break;
                }
            }
            break;
            // Other business types use the same mapping as the second branch for type 11.
            default: {
                switch (otype) {
                    case 1: {
                        changeType(0);
                    }
                    break;
                    case 2: {
                        changeType(1);
                    }
                    break;
                    case 4: {
                        changeType(3);
                    }
                    break;
                    case 5: {
                        changeType(2);
                    }
                    break;
                    case 12: {
                        changeType(4);
                    }
                    break;
                    default: {
                        changeType(0);
                    }
                    break;
                }
            }
            break;
        }

        // Both times arrive as strings in "yyyy-MM-dd HH:mm:ss" and are converted to local dates.
        // When a result is null, the label falls back to the prompt for the current order type.
        mUseDate = Utils.UTC2LocalDate(startTime, "yyyy-MM-dd HH:mm:ss");
        updateUseDate();
        if (mUseDate != null) {
            mOrderViewController.setStartTimeTv(Date2String(mUseDate, 0));
        } else {
            if (mOrderType == 4 || mOrderType == 5) {
                mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.starttime));
            } else if (mOrderType == 2) {
                mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.please_selecttime));
            } else {
                mOrderViewController.setStartTimeTv("现在");
            }
        }
        mUseEndDate = Utils.UTC2LocalDate(endTime, "yyyy-MM-dd HH:mm:ss");
        updateUseEndDate();
        if (mUseEndDate != null) {
            mOrderViewController.setEndTimeTv(Date2String(mUseEndDate, 0));
        } else {
            mOrderViewController.setEndTimeTv(mContext.getResources().getString(R.string.endtime));
        }
    }

    /**
     * Decides whether the nearby car count row shows. It returns false when the master switch is
     * off. It returns true when no hidden list exists or synccall is on. Otherwise it returns
     * false only if mBisType in decimal equals one entry exactly. For example, with
     * NOTSHOWNUMBUSINESS "17,19" and mBisType 19 the row is hidden. An entry written " 19", with a
     * space, would not match.
     */
    private boolean isShowCarNum() {
        if (isShowCarNum) {
            /**
             * 配置了不显示附近车辆数的业务类型时，根据业务类型判断是否显示
             */
            if (type != null && !isSynccall) {
                /*是否需要显示车辆*/
                boolean isShowCar = true;
                for (String t : type) {
                    if (t.equals(mBisType + "")) {
                        isShowCar = false;
                        break;
                    }
                }
                return isShowCar;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Switches between the normal booking area (mLlPart1 and the car count row) and the rental
     * area (mLlPart) by order type. Order type 12 selects rental.
     */
    private void setVisible(int orderType) {
        if (orderType != 12) {
            UiUtils.setVisible(mLlPart1);
            UiUtils.setGone(mLlPart);
            if (isShowCarNum()) {
                UiUtils.setVisible(mLlCarNum);
            } else {
                UiUtils.setGone(mLlCarNum);
            }
            mRentCarViewController.setViewContrllerVisibility(View.GONE);
        } else {
            /** 设置租车布局可见*/
            UiUtils.setVisible(mLlPart);
            mRentCarViewController.setViewContrllerVisibility(View.VISIBLE);
            UiUtils.setGone(mLlPart1, mLlCarNum);
        }

    }

    /**
     * Reads the settings this class uses from the system code result. It only does so when errNo
     * is 0 and params are present.
     */
    private void processSysCode() {
        if (mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0 && mGetSysCodeResult.getParams() != null) {
            for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                // Fills lstCode from all codes of type HYDZCYCLECODE. It refills on every pass of
                // the params loop and ends with the same content each time. With no params,
                // lstCode keeps its previous content.
                if (mGetSysCodeResult.getCodes() != null) {
                    lstCode.clear();
                    for (GetSysCodeResult.Codes codes : mGetSysCodeResult.getCodes()) {
                        if (codes.getCodeType().equals("HYDZCYCLECODE")) {//惠民巴士配置的时间
                            lstCode.add(codes);
                        }
                    }
                }
                // Business types whose car count is hidden. Only a non-empty value replaces the
                // old one.
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("NOTSHOWNUMBUSINESS") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i)
                        .getValue().isEmpty()) {//业务类型不显示
                    NOTSHOWNUMBUSINESS = mGetSysCodeResult.getParams().get(i).getValue();
                }
                // Flag that allows or blocks editing the end time. Only a non-empty value replaces
                // the default "0".
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("ENDTIMEMODIFYFLAG") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i)
                        .getValue().isEmpty()) {//包天包段时修改结束时间的参数
                    ENDTIMEMODIFYFLAG = mGetSysCodeResult.getParams().get(i).getValue();
                }
                // Days offered by the pickers. A value that fails to parse leaves range at 0, and
                // anything below 3 becomes 3. So "7" gives 7, while "2" and "abc" both give 3.
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("ORDERTYPEDAYS") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i)
                        .getValue().isEmpty()) {//日租可选时间范围，默认3
                    String timeRange = mGetSysCodeResult.getParams().get(i)
                            .getValue();
                    int range = 0;
                    try {
                        range = Integer.parseInt(timeRange);
                    } catch (Exception e) {
                    }
                    if (range < 3) {
                        range = 3;
                        mRange = range;
                    } else {
                        mRange = range;
                    }
                }
            }
        }
        // type is only rebuilt when the string is non-empty. An empty setting keeps the previous
        // split.
        if (!StringUtil.isEmptyString(NOTSHOWNUMBUSINESS)) {//需要屏蔽业务的处理方法
            type = NOTSHOWNUMBUSINESS.split(",");
        }
    }

    /**
     * Passes the listener to the child controllers if they exist. Children created later do not
     * pick it up here, so this should be called after onCreatedView.
     */
    @Override
    public void setOnViewControllerChangeListener(OnViewControllerChangeListener onViewControllerChangeListener) {
        super.setOnViewControllerChangeListener(onViewControllerChangeListener);
        if (mOrderViewController != null) {
            mOrderViewController.setOnViewControllerChangeListener(getOnViewControllerChangeListener());
        }
        if (mRentCarViewController != null) {
            mRentCarViewController.setOnViewControllerChangeListener(getOnViewControllerChangeListener());
        }
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_zc;
    }

    @Override
    protected void onBindView(String data) {

    }

    public RentCarViewController getRentCarViewController() {
        return mRentCarViewController;
    }

    /**
     * These pass straight to the rental controller without a null check, so they expect
     * onCreatedView to have run. The setRent... methods further down check for null.
     */
    public void setGetCarCity(City city) {
        mRentCarViewController.setGetCarCity(city);
    }

    public void clearCarCity() {
        mRentCarViewController.clearGetCarCity();
    }

    public void setReturnCarCity(City city) {
        mRentCarViewController.setReturnCarCity(city);
    }

    public void clearReturnCarCity() {
        mRentCarViewController.clearReturnCarCity();
    }

    public void setGetCarPositionEntity(PositionEntity positionEntity) {
        mRentCarViewController.setGetCarPositionEntity(positionEntity);
    }

    public void setReturnPositionEntity(PositionEntity positionEntity) {
        mRentCarViewController.setReturnPositionEntity(positionEntity);
    }

    public void refreshRentData() {
        if (mRentCarViewController != null) {
            mRentCarViewController.refreshData(12);
        }
    }

    public void setRentGetCarCity(City city) {
        if (mRentCarViewController != null) {
            mRentCarViewController.setGetCarCity(city);
        }
    }

    public void setRentReturnCarCity(City city) {
        if (mRentCarViewController != null) {
            mRentCarViewController.setReturnCarCity(city);
        }
    }

    /**
     * Handles numbered events. Codes 4, 9, 6 and 5 drive the address row, and 24, 26, 27 and 25 do
     * the same for the station row. Code 18 clears the times, and 23, 8 and 7 pass passengers,
     * reason and traveller data to the order form.
     */
    @Override
    public void onActivityInteracteViewListener(int eventType, String data) {
        switch (eventType) {
            // Start position changed: show its address, or the "current position" text when it is
            // empty, then refresh the estimate. startPositionEntity must already be set.
            case 4:
                if (!StringUtil.isEmptyString(startPositionEntity.getAddress())) {
                    mTvStart.setText(startPositionEntity.getAddress());
                } else {
                    mTvStart.setText(mContext.getResources().getString(R.string.current_position));
                }
                if (mOrderViewController != null) {
                    mOrderViewController.getEstimateInfo();
                }
                break;
            // End position changed. With no end address, the text is cleared and the order form
            // hides its forecast.
            case 9:
                if (endPositionEntity != null && !StringUtil.isEmptyString(endPositionEntity.getAddress())) {
                    mTvEnd.setText(endPositionEntity.getAddress());
                } else {
                    mTvEnd.setText("");
                    if (mOrderViewController != null) {
                        mOrderViewController.setForcastViewGone();
                    }
                }
                break;
            // Returns to the pre-order layout: the address row and bottom bar show, the order
            // panels hide, and the order form and end text are reset.
            case 6://取消订单
                UiUtils.setGone(mLlSubmitOrder, llConfirmOrder, llCallTime);
                UiUtils.setVisible(mLlBottom, mLlSelectStart);
                if (isShowCarNum()) {
                    UiUtils.setVisible(mLlCarNum);
                } else {
                    UiUtils.setGone(mLlCarNum);
                }
                if (mOrderViewController != null) {
                    mOrderViewController.initOrder();
                }
                mTvEnd.setText("");
                break;
            // Opens the order panel. The start and end text are filled in, and nearby drivers are
            // fetched around the start point for the estimate. startPositionEntity must be set,
            // because its coordinates are read directly.
            case 5:
                UiUtils.setVisible(mLlSubmitOrder, llConfirmOrder);
                if (isShowCarNum()) {
                    UiUtils.setVisible(mLlCarNum);
                } else {
                    UiUtils.setGone(mLlCarNum);
                }
                UiUtils.setGone(mLlSelectStart, mLlSelectStartVillage);
                isOrder = true;
                if (startPositionEntity != null && !StringUtil.isEmptyString(startPositionEntity.getAddress())) {
                    mTvStart.setText(startPositionEntity.getAddress());
                } else {
                    mTvStart.setText(mContext.getResources().getString(R.string.current_position));
                }
                if (endPositionEntity != null && !StringUtil.isEmptyString(endPositionEntity.getAddress())) {
                    mTvEnd.setText(endPositionEntity.getAddress());
                }
                getRangeDriver(new LatLng(startPositionEntity.latitue, startPositionEntity.longitude), mBisType);
                if (mOrderViewController != null) {
                    mOrderViewController.getEstimateInfo();
                }
                break;
            case 23:
                updatePassenger(data);
                break;
            case 8:
                updateUseReason(data);
                break;
            // Empty data clears the traveller. Otherwise the JSON is parsed into a TgtInfo and
            // passed on.
            case 7:
                if (StringUtil.isEmptyString(data)) {
                    if (mOrderViewController != null) {
                        mOrderViewController.setTgtInfo(null);
                    }
                } else {
                    TgtInfo tgtInfo = JsonUtil.fromJson(data, TgtInfo.class);

                    if (mOrderViewController != null) {
                        mOrderViewController.setTgtInfo(tgtInfo);
                    }
                }
                break;
            case 24:
                if (!StringUtil.isEmptyString(startPositionEntity.getAddress())) {
                    mTvStartVillage.setText(startPositionEntity.getAddress());
                } else {
                    mTvStartVillage.setText(mContext.getResources().getString(R.string.current_position));
                }
                if (mOrderViewController != null) {
                    mOrderViewController.getEstimateInfo();
                }
                break;
            // Station end changed, handled like code 9.
            case 26:
                if (endPositionEntity != null && !StringUtil.isEmptyString(endPositionEntity.getAddress())) {
                    mTvEndVillage.setText(endPositionEntity.getAddress());
                } else {
                    mTvEndVillage.setText("");
                    if (mOrderViewController != null) {
                        mOrderViewController.setForcastViewGone();
                    }
                }
                break;
            // Handled like code 6, but returns to the station row and clears the village call
            // flag.
            case 27://取消订单
                UiUtils.setGone(mLlSubmitOrder, mLlSelectStart, llConfirmOrder, llCallTime);
                isCallVillage = false;
                UiUtils.setVisible(mLlBottom, mLlSelectStartVillage);
                if (isShowCarNum()) {
                    UiUtils.setVisible(mLlCarNum);
                } else {
                    UiUtils.setGone(mLlCarNum);
                }
                if (mOrderViewController != null) {
                    mOrderViewController.initOrder();
                }
                mTvEndVillage.setText("");
                break;
            // Handled like code 5, but fills the station start and end text.
            case 25://订单提交成功
                UiUtils.setVisible(mLlSubmitOrder, llConfirmOrder);
                if (isShowCarNum()) {
                    UiUtils.setVisible(mLlCarNum);
                } else {
                    UiUtils.setGone(mLlCarNum);
                }
                UiUtils.setGone(mLlSelectStartVillage, mLlSelectStart);
                isOrder = true;
                if (startPositionEntity != null && !StringUtil.isEmptyString(startPositionEntity.getAddress())) {
                    mTvStartVillage.setText(startPositionEntity.getAddress());
                } else {
                    mTvStartVillage.setText(mContext.getResources().getString(R.string.current_position));
                }
                if (endPositionEntity != null && !StringUtil.isEmptyString(endPositionEntity.getAddress())) {
                    mTvEndVillage.setText(endPositionEntity.getAddress());
                }
                getRangeDriver(new LatLng(startPositionEntity.latitue, startPositionEntity.longitude), mBisType);
                if (mOrderViewController != null) {
                    mOrderViewController.getEstimateInfo();
                }
                break;
            // Clears both dates and puts the prompt labels back. Order type 2 gets the "please
            // select" prompt and every other type gets the start-time prompt.
            case 18:
                mUseDate = null;
                mUseEndDate = null;
                updateUseDate();
                updateUseEndDate();
                if (mOrderType == 2) {
                    mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.please_selecttime));
                } else {
                    mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.starttime));
                }
                mOrderViewController.setEndTimeTv(mContext.getResources().getString(R.string.endtime));
                break;
        }
    }

    @Optional
    @OnClick({R.id.ivLocation, R.id.llEndTime, R.id.tvStart, R.id.tvEnd, R.id.ivZoomPlus, R.id.ivZoomMinus, R.id.rlPassengerNum, R.id.btnConfirmOrder, R.id.ivCallDriver, R.id.tvStart_village, R.id.tvEnd_village, R.id.llCustomerCall})
    public void onClick(View v) {
        String data = null;
        switch (v.getId()) {
            // The end time row opens the end picker. It shows a message instead when no start is
            // chosen or editing is blocked.
            case R.id.llEndTime:
                setEndData();
                break;
            case R.id.ivLocation:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_LOCATION, null);
                }
                break;
            // Both start rows make the same request, so the listener does not learn which variant
            // was tapped.
            case R.id.tvStart:
            case R.id.tvStart_village:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_START, null);
                }
                break;
            case R.id.tvEnd_village:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_END, null);
                }
                break;
            // The start address goes along only when the start has non-zero latitude and
            // longitude. Otherwise data is null.
            case R.id.tvEnd:
                if (getOnViewControllerChangeListener() != null) {
                    if (startPositionEntity == null || startPositionEntity.getLatitue() == 0 || startPositionEntity.getLongitude() == 0) {
                        data = null;
                    } else {
                        data = startPositionEntity.getAddress();
                    }
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_END, data);
                }
                break;
            case R.id.ivZoomPlus:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_ZOOMPLUS, null);
                }
                break;
            case R.id.ivZoomMinus:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_ZOOMDECREASE, null);
                }
                break;
            // Does nothing for business type 1. Otherwise it loads the passenger list for the
            // current order. getOraderTravelTgtrResult or showLoadFailMsg closes the progress
            // dialog.
            case R.id.rlPassengerNum:
                if (mBisType == 1) {
                    return;
                }
                showProgressDialog(mContext.getResources().getString(R.string.loading));
                mMapViewControllerPresenterImpl.loadGetOraderTravelTgtr(initGetOrderTravelTgtr(oId));
                break;
            // Asks before dialing. driverPhone is read when confirm is pressed, so it dials the
            // latest driver number.
            case R.id.ivCallDriver:
                dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip)).setContent(mContext.getResources().getString(R.string.call_driver))
                        .setNegetiveString(mContext.getResources().getString(R.string.cancel)).setPositiveString(mContext.getResources().getString(R.string.confirm)),
                        R.style.lenzDialog);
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
                        Utils.shouldCallPhone2(mContext, driverPhone);
                    }
                });
                dialog.show();
                break;
            case R.id.btnConfirmOrder:
                if (mOrderViewController != null) {
                    mOrderViewController.onSubmitOrder();
                }
                break;
            case R.id.llCustomerCall:
                /*呼叫客服*/
                dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip)).setContent(mContext.getResources().getString(R.string.call_Customer))
                        .setPositiveString(mContext.getResources().getString(R.string.confirm)).setNegetiveString(mContext.getResources().getString(R.string.cancel)),
                        R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Utils.shouldCallPhone(mContext, Api.CustomerPhone);

                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }

    }

    /**
     * Dials without a dialog. 111 dials customer service, 112 the current driver and 113 the
     * reservation line. Other values do nothing.
     */
    public void shouldCallPhone(int type) {
        if (type == 111) {
            /*呼叫客服*/
            Utils.startCallPhoneActivity(mContext, Api.CustomerPhone);
        } else if (type == 112) {
            /*呼叫司机*/
            Utils.startCallPhoneActivity(mContext, driverPhone);
        } else if (type == 113) {
            /*呼叫预约电话*/
            Utils.startCallPhoneActivity(mContext, Api.ReservationPhone);
        }

    }

    /**
     * Result of the rent end-time request sent by setEndTime for order types 4 and 5.
     */
    @Override
    public void getRentEndTimeResult(GetRentEndTimeResult result) {
        // If the start was cleared while the request was out, both times are reset and the reply
        // is ignored.
        if (mUseDate == null) {
            initTime();
            return;
        }
        if (result == null) {
            return;
        }
        // On success, the end time comes from ETime, parsed as "yyyy/MM/dd HH:mm:ss".
        // mTempRangeTime is set to the gap in hours, so a later error reply falls back to the same
        // duration.
        if (result.getErrNo() == 0) {
            if (!StringUtil.isEmptyString(result.getETime())) {
                Date date = null;
                try {
                    date = Utils.UTC2LocalDate(result.getETime(), "yyyy/MM/dd HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    mUseEndDate = date;
                    mOrderViewController.setEndTimeTv(Date2String(mUseEndDate, 0));
                    mTempRangeTime = Utils.getLeaveHour(mUseDate, mUseEndDate);
                    updateUseEndDate();
                    mOrderViewController.getEstimateInfo();
                }
            }
        } else {
            Calendar leaveEndCalendar = Calendar.getInstance();
            leaveEndCalendar.setTime(mUseDate);
            leaveEndCalendar.add(Calendar.HOUR, mTempRangeTime);
            mUseEndDate = leaveEndCalendar.getTime();
            updateUseEndDate();
            mOrderViewController.setEndTimeTv(Date2String(mUseEndDate, 0));
            mOrderViewController.getEstimateInfo();
        }
    }

    public void clearCarNumTip() {
        mTvCarNum.setText(mContext.getResources().getString(R.string.none_car));
    }

    /**
     * Returns 0 when the bottom bar is gone. Otherwise it returns the measured height.
     */
    public int getLlbottomHeight() {
        if (mLlBottom.getVisibility() == View.GONE) {
            return 0;
        } else {
            return UIUtils.getViewHeight(mLlBottom);
        }
    }

    /**
     * Adds 10 dp to the visible row's height.
     */
    public int getTopCarNumHeight() {
        if (mLlCarNum.getVisibility() == View.GONE) {
            return 0;
        } else {
            return UIUtils.getViewHeight(mLlCarNum) + DensityUtils.dip2px(10);
        }
    }

    /**
     * Adds up only the top parts that are visible right now. With none visible, the result is 0.
     */
    public int getTopHeight() {
        int height = 0;
        if (mLlTop.getVisibility() == View.VISIBLE) {
            height = height + UIUtils.getViewHeight(mLlTop);
        }
        if (llCallTime.getVisibility() == View.VISIBLE) {
            height = height + UIUtils.getViewHeight(llCallTime);
        }
        if (mLlOrderInfo.getVisibility() == View.VISIBLE) {
            height = height + UIUtils.getViewHeight(mLlOrderInfo);
        }
        return height;
    }


    /**
     * Shows the nearby or standby car count for the current business. The raw result goes to the
     * listener as JSON before any other step.
     */
    @Override
    public void getRangeDriverInfo(GetRangeDriverInfoResult getRangeDriverInfoResult) {
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_DriverInfo, JsonUtil.toJson(getRangeDriverInfoResult));
        }
        GetRangeDriverInfoResult result = null;
        // In synccall mode, the result used is the merged batch. The non-synccall path uses this
        // reply directly.
        if (getRangeDriverInfoResult.getErrNo() == 0) {
            if (isSynccall) {
                if (driverList == null) {
                    driverList = getRangeDriverInfoResult;
                } else {
                    driverList.getDrivers().addAll(getRangeDriverInfoResult.getDrivers());
                }
                // The label is updated only when the last outstanding reply of the batch arrives,
                // that is when requestCount reaches 0. A reply with errNo != 0, or a failed request,
                // also counts down (the else branch below and showLoadFailMsg).
                if (requestCount != 0) {
                    requestCount--;
                }
                if (requestCount != 0) {
                    return;
                } else {
                    result = driverList;
                }
            } else {
                result = getRangeDriverInfoResult;
            }
            // Business types other than 19 count drivers. With the order panel open, only drivers
            // with a non-empty card type count: 3 drivers, 2 with a card type, show 2. With the
            // panel closed, all 3 count.
            if (mBisType != 19) {
                List<GetRangeDriverInfoResult.Drivers> lstDriver = result.getDrivers();
                if (lstDriver != null && lstDriver.size() != 0) {
                    if (mLlSubmitOrder.getVisibility() == View.VISIBLE) {
                        carNum = 0;
                        for (GetRangeDriverInfoResult.Drivers driver : lstDriver) {
                            if (!StringUtil.isEmptyString(driver.getCardType())) {
                                carNum++;
                            }
                        }
                        if (carNum == 0) {
                            mTvCarNum.setText(mContext.getResources().getString(R.string.none_car));
                        } else {
                            mTvCarNum.setText(mContext.getResources().getString(R.string.fujin) + carNum + mContext.getResources().getString(R.string.tip));
                        }
                    } else {
                        mTvCarNum.setText(mContext.getResources().getString(R.string.fujin) + lstDriver.size() + mContext.getResources().getString(R.string.tip));
                    }
                } else {
                    mTvCarNum.setText(mContext.getResources().getString(R.string.none_car));
                }
            } else {
                if (result.getAssignCars() == null || result.getAssignCars().size() == 0) {
                    mTvCarNum.setText(mContext.getString(R.string.no_standby_car));
                } else {
                    carNum = 0;
                    if (mLlSubmitOrder.getVisibility() == View.VISIBLE) {
                        for (GetRangeDriverInfoResult.AssignCars assignCars : result.getAssignCars()) {
                            if (assignCars.getCarType() == mCarType) {
                                carNum = assignCars.getCarNum();
                            }
                        }
                    } else {
                        for (GetRangeDriverInfoResult.AssignCars assignCars : result.getAssignCars()) {
                            carNum = carNum + assignCars.getCarNum();
                        }
                    }
                    if (carNum == 0) {
                        mTvCarNum.setText(mContext.getString(R.string.no_standby_car));
                    } else {
                        mTvCarNum.setText(String.format(mContext.getString(R.string.has_standby_car), carNum));
                    }
                }
            }
        } else {
            // Error replies still count down the synccall batch, so a failed type does not block
            // later batches.
            if (isSynccall && requestCount != 0) {
                requestCount--;
            }
            if (mBisType != 19) {
                mTvCarNum.setText(mContext.getResources().getString(R.string.none_car));
            } else {
                mTvCarNum.setText(mContext.getString(R.string.no_standby_car));
            }

        }
        // carNum is only recomputed on the success paths above. On an error reply the previous
        // count is passed.
        mOrderViewController.setCarNum(carNum);
        // Styles the count text through Utils.setFeeColor with factor 1.1.
        Utils.setFeeColor(mContext, mTvCarNum, mTvCarNum.getText().toString(), 1.1f);
    }

    @Override
    public void getOraderTravelTgtrResult(GetOrderTravelTgtrResult getOrderTravelTgtrResult) {
        dismissProgressDialog();
        // A list of travellers opens TgtActivity with the list under "passenger". The cast needs
        // the list object to be Serializable. An error reply or a null list shows a toast.
        if (getOrderTravelTgtrResult.getErrNo() == 0 && getOrderTravelTgtrResult.getTgtrs() != null) {
            Intent intent = new Intent(mContext, TgtActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("passenger", (Serializable) getOrderTravelTgtrResult.getTgtrs());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            UiUtils.show(mContext, mContext.getString(R.string.get_invite_err));
        }
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        // Also covers synccall driver requests that failed, so requestCount can get back to 0.
        dismissProgressDialog();
        if (isSynccall && requestCount != 0) {
            requestCount--;
        }
    }

    /**
     * Default duration in hours for an order type. For type 5 it is 4 and for type 4 it is 24. The
     * first HYDZCYCLECODE code with value "1" (type 5) or "2" (type 4) replaces the default with
     * the first comma-separated number of its expand. For example, expand "8,10" gives 8. Every
     * other order type returns 24.
     */
    private int processCode(int orderType) {
        if (orderType == 5) {
            int x = 4;
            if (lstCode != null && lstCode.size() != 0) {
                for (GetSysCodeResult.Codes codes : lstCode) {
                    if (codes.getCodeValue().equals("1")) {
                        String[] arr = codes.getExpand().split(",");
                        if (arr != null && arr.length != 0) {
                            x = Integer.parseInt(arr[0]);
                        }
                        break;
                    }
                }
            }
            return x;
        } else if (orderType == 4) {
            int y = 24;
            if (lstCode != null && lstCode.size() != 0) {
                for (GetSysCodeResult.Codes codes : lstCode) {
                    if (codes.getCodeValue().equals("2")) {
                        String[] arr = codes.getExpand().split(",");
                        if (arr != null && arr.length != 0) {
                            y = Integer.parseInt(arr[0]);
                        }
                        break;
                    }
                }
            }
            return y;
        }
        return 24;
    }

    /**
     * Only sends the request. mOrderType itself changes through setOrderType.
     */
    public void changeOrderType(int orderType) {
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_CHANGEORDERTYPE, orderType + "");
        }
    }

    public void changeBisTypeType(int bisType) {
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_CHANGEBISTYPE, bisType + "");
        }
    }

    private void updatePassenger(String data) {
        if (mOrderViewController != null) {
            mOrderViewController.updatePassenger(data);
        }
    }

    private void updateUseReason(String data) {
        if (mOrderViewController != null) {
            mOrderViewController.setUseReason(data);
        }
    }

    /**
     * 更新车型
     */
    public void updateCarType() {
        if (mOrderViewController != null) {
            mOrderViewController.updateCarTypes();
        }
    }

    public void generateOrder() {
        if (mOrderViewController != null) {
            mOrderViewController.generateOrder();
        }
    }

    /**
     * Clears both times before the order controller logs out, so no chosen time stays behind for
     * the next account.
     */
    public void logout() {
        initTime();
        mOrderViewController.logout();

    }

    /**
     * Clears both dates in this class and in the order form. The start label falls back to the
     * prompt for the order type: the start-time prompt for 4 and 5, "please select" for 2, and
     * "现在" otherwise.
     */
    public void initTime() {
        mUseDate = null;
        updateUseDate();
        mUseEndDate = null;
        updateUseEndDate();
        if (mOrderType == 4 || mOrderType == 5) {
            mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.starttime));
        } else if (mOrderType == 2) {
            mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.please_selecttime));
        } else {
            mOrderViewController.setStartTimeTv("现在");
        }
        mOrderViewController.setEndTimeTv(mContext.getResources().getString(R.string.endtime));
    }

    public void setZoomVisiable() {
        UiUtils.setVisible(mLlZoom);
    }

    /**
     * In-progress layout: the bottom bar, car count and confirm panel hide, and the call time row
     * shows.
     */
    public void processOrder() {
        UiUtils.setGone(mLlBottom);
        UiUtils.setGone(mLlCarNum);
        UiUtils.setGone(llConfirmOrder);
        UiUtils.setVisible(llCallTime);
    }

    /**
     * An empty or null text hides the tip, its top container and the margin view together.
     */
    public void showTips(String tips) {
        if (StringUtil.isEmptyString(tips)) {
            UiUtils.setGone(mTvTips, mLlTop, mLlMarginTop);
        } else {
            UiUtils.setVisible(mTvTips, mLlTop, mLlMarginTop);
            mTvTips.setText(tips);
        }
    }

    public void setTipsGone() {
        UiUtils.setGone(mTvTips, mLlTop, mLlMarginTop);
    }

    public void setCallCutomerVisiable() {
        UiUtils.setVisible(llCustomerCall);
    }

    public void setCallCutomerGone() {
        UiUtils.setGone(llCustomerCall);
    }

    public boolean isCallCutomerStatus() {
        return UiUtils.isVisible(llCustomerCall);
    }

    /**
     * The status text only changes when statusString is non-empty, so an empty one keeps the
     * previous status. statusString must not be null.
     */
    public void setCallOrderTime(String statusString, String time) {
        tvCallTime.setText(time);
        if (statusString.length() > 0) {
            tvCallTip.setText(statusString);
        }

    }

    /**
     * Fills the order card from an order state and remembers its order id for the passenger list.
     * With no driver, every driver row and the card are hidden.
     */
    public void processOrderInfo(GetOrderState getOrderStateResult) {
        oId = getOrderStateResult.getOId();
        UiUtils.setVisible(mLlOrderInfo);
        if (getOrderStateResult.getDriverInfo().size() != 0) {
            UiUtils.setVisible(mLlImgInfo, mLlDriverInfo, mLlCarNumInfo, mLlCarBrand, mLlPhoneInfo, mLlStateInfo);
            GetOrderState.DriverInfo info = getOrderStateResult.getDriverInfo().get(0);
            // With no avatar URL the default image shows. Otherwise a load starts only when the
            // URL differs from the last one loaded.
            if (StringUtil.isEmptyString(info.getDHUrl())) {
                mIvDriverHead.setImageResource(R.drawable.ic_person_image);
            } else {
                if (StringUtil.isEmptyString(driverImageUrl)) {
                    driverImageUrl = info.getDHUrl();
                    loadImage(driverImageUrl);
                } else {
                    if (!StringUtil.isEqualsString(driverImageUrl, info.getDHUrl())) {
                        driverImageUrl = info.getDHUrl();
                        loadImage(driverImageUrl);
                    }
                }
            }
            // With no brand, the colour is appended to the plate as "plate colour". With a brand,
            // the brand row shows colour and brand with no space between them, and the plate
            // stands alone.
            if (StringUtil.isEmptyString(info.getCarBrand())) {
                UiUtils.setGone(mLlCarBrand);
                if (StringUtil.isEmptyString(info.getCarColor())) {
                    mTvDriverCarNumber.setText(info.getCard());

                } else {
                    mTvDriverCarNumber.setText(info.getCard() + " " + info.getCarColor());
                }
            } else {
                UiUtils.setVisible(mLlCarBrand);
                if (StringUtil.isEmptyString(info.getCarColor())) {
                    mTvCarBrand.setText(info.getCarBrand());
                } else {
                    mTvCarBrand.setText(info.getCarColor() + info.getCarBrand());
                }
                mTvDriverCarNumber.setText(info.getCard());

            }
            mTvDriverCarType.setText(Utils.getCarTypeName(getContext(), BCDUtils.toInt(info.getCarType(), 1)));
            mTvDriverName.setText(info.getName());
            // A rank of 0 hides the stars and the number. Otherwise both show the rank, the number
            // through Utils.getOneFloat.
            if (info.getRank() == 0) {
                UiUtils.setGone(mRabevaluation);
                UiUtils.setGone(mTvDriverBar);
            } else {
                UiUtils.setVisible(mRabevaluation, mTvDriverBar);
                mRabevaluation.setRating(info.getRank());
                mTvDriverBar.setText(Utils.getOneFloat(info.getRank()));

            }

            // Stores the full number for dialing and shows it in the masked form from
            // Utils.encryptionPhone. Without a number, the call button is hidden.
            driverPhone = info.getPhone();
            if (driverPhone == null || driverPhone.isEmpty()) {
                mTvDriverPhone.setText("");
                UiUtils.setGone(mIvCallDriver);
            } else {
                mTvDriverPhone.setText(Utils.encryptionPhone(driverPhone));
                UiUtils.setVisible(mIvCallDriver);
            }
            // Maps the order status to a label. Statuses 0 and 2 share one text. Any status not
            // listed leaves the previous text.
            switch (getOrderStateResult.getStatus()) {
                case 0:
                    /*订单提交成功*/
                    mTvOrderStatus.setText(mContext.getResources().getString(R.string.already_order));
                    break;
                case 2:
                    /*接单成功*/
                    mTvOrderStatus.setText(mContext.getResources().getString(R.string.already_order));
                    break;
                case 3:
                    /*等待应答*/
                    mTvOrderStatus.setText(mContext.getResources().getString(R.string.waiting_driver));
                    break;
                case 4:
                    /*正在执行 执行中*/
                    mTvOrderStatus.setText(mContext.getResources().getString(R.string.excuting));
                    break;
                case 5:
                    /*到达*/
                    mTvOrderStatus.setText(mContext.getResources().getString(R.string.fee1));
                    break;
                case 6:
                    /*待支付*/
                    mTvOrderStatus.setText(mContext.getResources().getString(R.string.waiting_pay));
                    break;
                case 100:
                    //订单完成
                    mTvOrderStatus.setText(mContext.getResources().getString(R.string.sucess1));
                    break;

            }
        } else {
            UiUtils.setGone(mLlImgInfo, mLlDriverInfo, mLlCarNumInfo, mLlCarBrand, mLlPhoneInfo, mLlStateInfo, mLlOrderInfo);
        }
        // With no travellers the passenger row hides. The whole card hides only if there is no
        // driver either.
        if (getOrderStateResult.getNTgtrs() == 0) {
            if (getOrderStateResult.getDriverInfo().size() == 0) {
                UiUtils.setGone(mLlOrderInfo);
            }
            UiUtils.setGone(mLlPassenger);
        } else {
            UiUtils.setVisible(mLlPassenger);
            mTvPassengerNum.setText(getOrderStateResult.getNTgtrs() + mContext.getString(R.string.preson));
            // Business type 1 shows a passenger count without the switch icon.
            if (mBisType == 1) {
                UiUtils.setGone(mIvPassengerNum);
                mTvPassengerNumTip.setText(mContext.getString(R.string.sharingcar_passenger_num) + ":");

            } else if (mBisType == 21) {
                UiUtils.setGone(mIvPassengerNum);
                mTvStart.setText(R.string.from);
                mTvPassengerNumTip.setText(mContext.getString(R.string.sharingcar_passenger_num) + ":");
                mLlPassenger.setEnabled(false);
                rlPassengerNum.setEnabled(false);
            } else {
                // Other business types show the invite count and the switch icon.
                UiUtils.setVisible(mIvPassengerNum);
                mTvPassengerNumTip.setText(mContext.getString(R.string.invite_num));
            }
        }
    }

    /**
     * Glide shows the default person image while loading and caches both the original and the
     * transformed image on disk.
     */
    private void loadImage(String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_person_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(mIvDriverHead);
    }

    public void changeType(int position) {
        rgType.setChecked(position);
    }


    /**
     * Resets everything tied to one order: driver phone and avatar, end text, both dates, image
     * caches, time labels, start row variant and panels. The car count switch goes back to on.
     */
    public void initOrder() {
        isShowCarNum = true;
        driverPhone = "";
        mTvEnd.setText("");
        mTvEndVillage.setText("");
        mUseDate = null;
        mUseEndDate = null;
        updateUseDate();
        updateUseEndDate();
        driverImageUrl = "";
        loader.clearDiscCache();
        loader.clearMemoryCache();
        mIvDriverHead.setImageResource(R.drawable.ic_person_image);
        if (mOrderType == 4 || mOrderType == 5) {
            mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.starttime));
        } else if (mOrderType == 2) {
            mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.please_selecttime));
        } else {
            mOrderViewController.setStartTimeTv("现在");
        }
        mOrderViewController.setEndTimeTv(mContext.getResources().getString(R.string.endtime));
        // Synccall hides both start variants. Business type 21 shows the station row and the
        // others show the address row. The bottom bar shows in all three cases.
        if (isSynccall) {
            UiUtils.setGone(mLlSelectStartVillage, mLlSelectStart);
            UiUtils.setVisible(mLlBottom);
        } else if (mBisType == 21) {
            UiUtils.setGone(mLlSelectStart);
            UiUtils.setVisible(mLlSelectStartVillage, mLlBottom);
        } else {
            UiUtils.setGone(mLlSelectStartVillage);
            UiUtils.setVisible(mLlSelectStart, mLlBottom);
        }
        if (isShowCarNum()) {
            UiUtils.setVisible(mLlCarNum);
        } else {
            UiUtils.setGone(mLlCarNum);
        }

        UiUtils.setGone(mLlOrderInfo, mLlSubmitOrder, mLlZoom, mTvTips, mLlTop, mLlMarginTop, llConfirmOrder, llCallTime);
        if (isCallCutomerStatus()) {
            setCallCutomerGone();
        }
    }

    /**
     * View height, which stays 0 until the card has been laid out.
     */
    public int getOrderInfoHeight() {
        return mLlOrderInfo.getHeight();
    }

    /**
     * Asks the server for drivers or standby cars around latLng. A null latLng sends 0 for every
     * coordinate.
     */
    public void getRangeDriver(LatLng latLng, int bisType) {
        // While a synccall batch is still out, new calls are dropped, so batches never overlap in
        // driverList.
        if (isSynccall) {
            if (requestCount != 0) {
                return;
            }
        }
        GetRangeDriverInfo info = new GetRangeDriverInfo();
        info.setOptcode(Api.OptCode);
        if (mLoginInfo != null) {
            info.setPhone(mLoginInfo.getPhone());
            info.setToken(mLoginInfo.getToken());
        }
        if (latLng != null) {
            info.setClat(latLng.latitude);
            info.setClng(latLng.longitude);
            info.setLat(latLng.latitude);
            info.setLng(latLng.longitude);
        } else {
            info.setClat(0);
            info.setClng(0);
            info.setLat(0);
            info.setLng(0);
        }
        info.setTime(Utils.getUTCTimeStr());
        // Synccall sends one request per checked call type from the order form. The same request
        // object gets each type's business and car type before its load call. An empty check list
        // sends nothing and leaves requestCount at 0.
        if (isSynccall) {
            driverList = null;
            List<GenerateSyncCallOrder.CallTypeDetails> list = mOrderViewController.getCheckList();
            for (int i = 0; i < list.size(); i++) {
                info.setBisType(list.get(i).getBisType());
                info.setCartype(list.get(i).getCarType());
                requestCount++;
                mMapViewControllerPresenterImpl.loadRangeDriverInfo(info);
            }
        } else {
            info.setBisType(bisType);
            info.setCartype(mCarType);
            mMapViewControllerPresenterImpl.loadRangeDriverInfo(info);
        }

    }

    /**
     * Request for the travellers of one order. Fields other than phone, token, order id and time
     * carry fixed values.
     */
    private GetOrderTravelTgtr initGetOrderTravelTgtr(String oId) {
        GetOrderTravelTgtr getOrderTravelTgtr = new GetOrderTravelTgtr();
        if (mLoginInfo != null) {
            getOrderTravelTgtr.setPhone(mLoginInfo.getPhone());
            getOrderTravelTgtr.setToken(mLoginInfo.getToken());
        }
        getOrderTravelTgtr.setSig("");
        getOrderTravelTgtr.setOid(oId);

        getOrderTravelTgtr.setTime(Utils.getUTCTimeStr());
        getOrderTravelTgtr.setSpeed("");
        getOrderTravelTgtr.setDirection(1);
        getOrderTravelTgtr.setLat(0);
        getOrderTravelTgtr.setLng(0);
        getOrderTravelTgtr.setAddress("");
        return getOrderTravelTgtr;
    }


    /**
     * 获得计费结束时间的请求参数
     */
    private GetRentEndTime initGetRentTime(Date usedate) {
        // Sends the start time as a UTC string, with the current order, business and car type.
        // Those must be set before setEndTime calls this.
        GetRentEndTime getRentEndTime = new GetRentEndTime();
        if (mLoginInfo != null) {
            getRentEndTime.setPhone(mLoginInfo.getPhone());
        }
        getRentEndTime.setOptcode(Api.OptCode);
        getRentEndTime.setOtime(Utils.getUTCTimeStr(usedate));
        getRentEndTime.setOtype(mOrderType);
        getRentEndTime.setBistype(mBisType);
        getRentEndTime.setCartype(mCarType);
        return getRentEndTime;
    }

    private void setData() {
        // Builds the start picker, which begins 30 minutes from now. At 14:47, the lead time gives
        // 15:17, so hour 15 and min (the ten-minute slot) 1. With mRange 3 there are four dates.
        // The first date offers hours 15 to 23, with 10 to 50 in hour 15. The middle dates offer
        // the full day. The last date offers 0 to 15, with only 0 and 10 in hour 15.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        /*获取当前分钟*/
        int timeLimitMinute = calendar.get(Calendar.MINUTE);
        int minute = calendar.get(Calendar.MINUTE);
        timeLimitMinute = timeLimitMinute + 30;
        minute = minute + 30;
        // Past the hour, the lead time moves to the next hour. After 23:30 this gives hour 24,
        // which the other branches read as "starts tomorrow".
        if (minute >= 60) {
            hour = hour + 1;
        }
        minute = minute % 60;
        int min = minute / 10;
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        // Normal case: date entries are today, tomorrow, the day after, then month and day labels
        // for the rest.
        if (hour < 24) {
            for (int i = 0; i <= mRange; i++) {
                if (i == 0) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.today));
                } else if (i == 1) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.tomorrow));
                } else if (i == 2) {
                    // In English, the third entry shows its month and day instead of the "day
                    // after tomorrow" word.
                    item = new StringBuffer();
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(calendar.getTime());
                        tempCal.add(Calendar.DATE, i);
                        item = new StringBuffer();
                        if ((tempCal.get(Calendar.MONTH) + 1) < 10) {
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        } else {
                            item.append((tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        }
                        if (tempCal.get(Calendar.DAY_OF_MONTH) < 10) {
                            item.append("0" + (tempCal.get(Calendar.DAY_OF_MONTH)) + mContext.getResources().getString(R.string.pickerview_day));
                        } else {
                            item.append((tempCal.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.pickerview_day)));
                        }

                    } else {
                        item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(calendar.getTime());
                    tempCal.add(Calendar.DATE, i);
                    item = new StringBuffer();
                    if ((tempCal.get(Calendar.MONTH) + 1) < 10) {
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    } else {
                        item.append((tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    }
                    if (tempCal.get(Calendar.DAY_OF_MONTH) < 10) {
                        item.append("0" + (tempCal.get(Calendar.DAY_OF_MONTH)) + mContext.getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append((tempCal.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.pickerview_day)));
                    }
                }
                options1Items.add(item.toString());
            }
        } else {
            // Lead time past midnight: entries start at tomorrow. The date labels add i + 1 days
            // to match the i + 1 offset in the listener.
            for (int i = 0; i <= mRange; i++) {
                if (i == 0) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.tomorrow));
                } else if (i == 1) {
                    item = new StringBuffer();
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(calendar.getTime());
                        tempCal.add(Calendar.DATE, i + 1);
                        item = new StringBuffer();
                        if ((tempCal.get(Calendar.MONTH) + 1) < 10) {
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        } else {
                            item.append((tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        }
                        if (tempCal.get(Calendar.DAY_OF_MONTH) < 10) {
                            item.append("0" + (tempCal.get(Calendar.DAY_OF_MONTH)) + mContext.getResources().getString(R.string.pickerview_day));
                        } else {
                            item.append((tempCal.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.pickerview_day)));
                        }

                    } else {
                        item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(calendar.getTime());
                    tempCal.add(Calendar.DATE, i + 1);
                    item = new StringBuffer();
                    if ((tempCal.get(Calendar.MONTH) + 1) < 10) {
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    } else {
                        item.append((tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    }
                    if (tempCal.get(Calendar.DAY_OF_MONTH) < 10) {
                        item.append("0" + (tempCal.get(Calendar.DAY_OF_MONTH)) + mContext.getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append((tempCal.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.pickerview_day)));
                    }
                }
                options1Items.add(item.toString());
            }
        }
        // Hours per date. The first date starts at the lead hour, the last date stops at the same
        // hour of day, and middle dates offer all 24. In the past-midnight case, the first date
        // offers 0 to 23 and the last offers only 0.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> items = new ArrayList<>();
            if (i == 0) {
                if (hour < 24) {
                    for (int j = 0; j < 24 - hour; j++) {
                        items.add((hour + j) + "");
                    }
                } else {
                    for (int j = 0; j < hour; j++) {
                        items.add(j + "");
                    }
                }
                if (items.size() != 0) {
                    options2Items.add(items);
                }
            } else if (i == options1Items.size() - 1) {
                if (hour < 24) {
                    for (int j = 0; j <= hour; j++) {
                        items.add(j + "");
                    }
                } else {
                    for (int j = 0; j <= 24 - hour; j++) {
                        items.add(j + "");
                    }
                }
                if (items.size() != 0) {
                    options2Items.add(items);
                }
            } else {
                for (int j = 0; j < 24; j++) {
                    items.add(j + "");
                }
                options2Items.add(items);
            }
        }
        // Minutes per hour, in 10-minute steps. The first hour of the first date starts at slot
        // min, and the last hour of the last date stops at slot min, so the picker covers about
        // mRange days.
        for (int i = 0; i < options2Items.size(); i++) {
            ArrayList<ArrayList<String>> minItem = new ArrayList<>();
            if (i == 0) {
                if (hour < 24) {
                    for (int j = 0; j < 24 - hour; j++) {
                        ArrayList<String> minute1 = new ArrayList<>();
                        if (j == 0) {
                            for (int p = 0; p < 6 - min; p++) {
                                minute1.add((min + p) * 10 + "");
                            }
                        } else {
                            for (int p = 0; p < 6; p++) {
                                minute1.add(p * 10 + "");
                            }
                        }
                        minItem.add(minute1);
                    }
                } else {
                    for (int j = 0; j < hour; j++) {
                        ArrayList<String> minute1 = new ArrayList<>();
                        if (j == 0) {
                            for (int p = 0; p < 6 - min; p++) {
                                minute1.add((min + p) * 10 + "");
                            }
                        } else {
                            for (int p = 0; p < 6; p++) {
                                minute1.add(p * 10 + "");
                            }
                        }
                        minItem.add(minute1);
                    }
                }
                if (minItem.size() != 0) {
                    options3Items.add(minItem);
                }
            } else if (i == options2Items.size() - 1) {
                if (hour < 24) {
                    for (int j = 0; j <= hour; j++) {
                        ArrayList<String> minute1 = new ArrayList<>();
                        if (j == hour) {
                            for (int p = 0; p <= min; p++) {
                                minute1.add(p * 10 + "");
                            }
                        } else {
                            for (int p = 0; p < 6; p++) {
                                minute1.add(p * 10 + "");
                            }
                        }
                        minItem.add(minute1);
                    }
                } else {
                    for (int j = 0; j <= 24 - hour; j++) {
                        ArrayList<String> minute1 = new ArrayList<>();
                        for (int p = 0; p <= min; p++) {
                            minute1.add(p * 10 + "");
                        }
                        minItem.add(minute1);
                    }
                }
                if (minItem.size() != 0) {
                    options3Items.add(minItem);
                }
            } else {
                for (int j = 0; j < 24; j++) {
                    ArrayList<String> minute1 = new ArrayList<>();
                    for (int p = 0; p < 6; p++) {
                        minute1.add(p * 10 + "");
                    }
                    minItem.add(minute1);
                }
                options3Items.add(minItem);
            }
        }
        // limitCal is the same object as calendar. Setting MINUTE to the unwrapped value relies on
        // a lenient Calendar to carry into the next hour: 14:47 gives minute 77, which is 15:17.
        // Adding mRange days then gives the end picker's limit.
        limitCal = calendar;
        limitCal.set(Calendar.MINUTE, timeLimitMinute);
        limitCal.add(Calendar.DAY_OF_YEAR, mRange);
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setLabels("", mContext.getResources().getString(R.string.hour), mContext.getResources().getString(R.string.minute1));
        // The title shows the allowed booking period when the privilege defines one for this
        // business.
        String period = Utils.getUsePeriod(mUserPrivilige, mBisType);
        if (period.isEmpty()) {
            pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
        } else {
            pvOptions.setTitle(mContext.getResources().getString(R.string.reservation_time) + period);
            pvOptions.setTvTitleSize(15);
        }
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        // 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Rebuilds the chosen time from the indices: today plus the date index (plus 1 in
                // the past-midnight case), with hour and minute parsed from the chosen labels and
                // seconds at 0.
                Calendar calendar = Calendar.getInstance();
                if (hour < 24) {
                    calendar.add(Calendar.DATE, options1);
                } else {
                    calendar.add(Calendar.DATE, options1 + 1);
                }
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(options1).get(option2)));
                calendar.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(options1).get(option2).get(options3)));
                calendar.set(Calendar.SECOND, 0);
                /**
                 * 判断是否在可用时段内
                 */
                if (mUserPrivilige != null && !Utils.isInUsePeriod(mUserPrivilige
                        , mBisType, calendar.getTime())) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                    return;
                }
                // The start must be more than 20 minutes from the moment of selection, or the
                // start is cleared. At 14:47, 15:10 passes because it is later than 15:07. If the
                // picker stays open past 14:50, 15:10 no longer passes.
                Calendar current = Calendar.getInstance();
                current.add(Calendar.MINUTE, 20);
                current.set(Calendar.SECOND, 0);
                if (calendar.getTimeInMillis() <= current.getTimeInMillis()) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err));
                    mUseDate = null;
                    updateUseDate();
                    if (mOrderType == 2) {
                        mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.please_selecttime));
                    } else {
                        mOrderViewController.setStartTimeTv(mContext.getResources().getString(R.string.starttime));
                    }
                    return;
                } else {
                    mUseDate = calendar.getTime();
                    updateUseDate();
                    mOrderViewController.setStartTimeTv(Date2String(mUseDate, 0));
                }
                // A new start makes order types 4 and 5 ask again for the matching end time before
                // the estimate refreshes.
                setEndTime();
                if (mOrderViewController != null) {
                    mOrderViewController.getEstimateInfo();
                }
            }
        });
    }

    /**
     * Refreshes the fallback duration for the current order type. For order types 4 and 5 with a
     * start set, it asks the server for the end time, and getRentEndTimeResult handles the reply.
     */
    private void setEndTime() {
        mTempRangeTime = processCode(mOrderType);
        if (mUseDate != null && (mOrderType == 5 || mOrderType == 4)) {
            mMapViewControllerPresenterImpl.loadGetRentEndTime(initGetRentTime(mUseDate));
        }
    }

    /**
     * Builds a short label from the day-of-year difference to today: 0 gives today, 1 tomorrow, 2
     * the day-after word (or MM-dd in English), anything else MM-dd. Flag 0 appends HH:mm, so a
     * date five days ahead at 09:05 becomes "08-03 09:05" when it falls on 3 August.
     */
    private String Date2String(Date date, int flag) {
//		flag为0时附加时分
        Calendar today = Calendar.getInstance();
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        int diff = dateCal.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        item = new StringBuffer();
        if (diff == 0) {
            item.append(mContext.getResources().getString(R.string.today));
        } else if (diff == 1) {
            item.append(mContext.getResources().getString(R.string.tomorrow));
        } else if (diff == 2) {
            if (isEnglish) {
                if ((dateCal.get(Calendar.MONTH) + 1) < 10) {
                    item.append("0" + (dateCal.get(Calendar.MONTH) + 1) + "-");
                } else {
                    item.append((dateCal.get(Calendar.MONTH) + 1) + "-");
                }
                if (dateCal.get(Calendar.DAY_OF_MONTH) < 10) {
                    item.append("0" + (dateCal.get(Calendar.DAY_OF_MONTH)));
                } else {
                    item.append((dateCal.get(Calendar.DAY_OF_MONTH)));
                }
            } else {
                item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
            }

        } else {
            if ((dateCal.get(Calendar.MONTH) + 1) < 10) {
                item.append("0" + (dateCal.get(Calendar.MONTH) + 1) + "-");
            } else {
                item.append((dateCal.get(Calendar.MONTH) + 1) + "-");
            }
            if (dateCal.get(Calendar.DAY_OF_MONTH) < 10) {
                item.append("0" + (dateCal.get(Calendar.DAY_OF_MONTH)));
            } else {
                item.append((dateCal.get(Calendar.DAY_OF_MONTH)));
            }
        }
        if (flag == 0) {
            item.append(" " + formart.format(dateCal.getTime()));
        }
        return item.toString();
    }

    /**
     * Builds the end picker, from the chosen start up to limitCal, and shows it. It refuses with a
     * message when no start exists or ENDTIMEMODIFYFLAG parses to 0.
     */
    private void setEndData() {
        if (mUseDate == null) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.please_selectstarttime));
            return;
        } else {
            if ((!StringUtil.isEmptyString(ENDTIMEMODIFYFLAG)) && (Integer.parseInt(ENDTIMEMODIFYFLAG) == 0)) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.cannot_modify_time));
                return;
            }
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(mUseDate);
            Calendar limit = limitCal;
            Calendar calendar = startDate;
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            int curMinute = calendar.get(Calendar.MINUTE);
            int limitHour = limit.get(Calendar.HOUR_OF_DAY);
            int limitMinute = limit.get(Calendar.MINUTE);
            // Minutes become ten-minute slot indices, so 10:27 gives slot 2 (20) and 13:45 gives
            // slot 4 (40).
            curMinute = curMinute / 10;
            limitMinute = limitMinute / 10;
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            /*日期相差天数*/
            int dateDiff = limit.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
            if (limit.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)) {
                dateDiff += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            // Same day: one date entry with hours from the start hour to the limit hour. For 10:20
            // to 13:40, hour 10 offers 20 to 50, hours 11 and 12 offer 0 to 50, and hour 13 offers
            // 0 to 40. When both share an hour, only the slots between the two minutes remain.
            if (dateDiff == 0) {//同一天
                options1Items.add(Date2String(calendar.getTime(), 1));
                ArrayList<String> date2 = new ArrayList<>();
                for (int i = 0; i <= limitHour - curHour; i++) {
                    date2.add(i + curHour + "");
                }
                if (date2.size() != 0) {
                    options2Items.add(date2);
                }
                ArrayList<ArrayList<String>> min1 = new ArrayList<>();
                for (int i = 0; i <= limitHour - curHour; i++) {
                    ArrayList<String> min2 = new ArrayList<>();
                    if (limitHour == curHour) {
                        for (int j = curMinute; j <= limitMinute; j++) {
                            min2.add(j * 10 + "");
                        }
                    } else {
                        if (i == 0) {
                            for (int j = curMinute; j < 6; j++) {
                                min2.add(j * 10 + "");
                            }
                        } else if (i == limitHour - curHour) {
                            for (int j = 0; j <= limitMinute; j++) {
                                min2.add(j * 10 + "");
                            }
                        } else {
                            for (int j = 0; j < 6; j++) {
                                min2.add(j * 10 + "");
                            }
                        }
                    }

                    min1.add(min2);
                }
                if (min1.size() != 0) {
                    options3Items.add(min1);
                }
            } else {
                // Several days: date entries run from the start day to the limit day. The first
                // day offers the start hour to 23, the last day offers 0 to the limit hour, and
                // days between offer the full day.
                for (int i = 0; i <= dateDiff; i++) {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(calendar.getTime());
                    tempCal.add(Calendar.DATE, i);
                    options1Items.add(Date2String(tempCal.getTime(), 1));
                }
                for (int i = 0; i < options1Items.size(); i++) {
                    ArrayList<String> hour = new ArrayList<>();
                    if (i == 0) {
                        for (int j = 0; j < 24 - curHour; j++) {
                            hour.add((j + curHour) + "");
                        }
                        if (hour.size() != 0) {
                            options2Items.add(hour);
                        }
                    } else if (i == options1Items.size() - 1) {
                        for (int j = 0; j <= limitHour; j++) {
                            hour.add(j + "");
                        }
                        if (hour.size() != 0) {
                            options2Items.add(hour);
                        }
                    } else {
                        for (int j = 0; j < 24; j++) {
                            hour.add(j + "");
                        }
                        options2Items.add(hour);
                    }
                }

                for (int i = 0; i < options2Items.size(); i++) {
                    ArrayList<ArrayList<String>> min1 = new ArrayList<>();
                    if (i == 0) {
                        for (int j = 0; j < 24 - curHour; j++) {
                            ArrayList<String> min2 = new ArrayList<>();
                            if (j == 0) {
                                for (int p = 0; p < 6 - curMinute; p++) {
                                    min2.add((curMinute + p) * 10 + "");
                                }
                            } else {
                                for (int p = 0; p < 6; p++) {
                                    min2.add(p * 10 + "");
                                }
                            }
                            min1.add(min2);
                        }
                        if (min1.size() != 0) {
                            options3Items.add(min1);
                        }
                    } else if (i == options2Items.size() - 1) {
                        for (int j = 0; j <= limitHour; j++) {
                            ArrayList<String> min2 = new ArrayList<>();
                            if (j == limitHour) {
                                for (int p = 0; p <= limitMinute; p++) {
                                    min2.add(p * 10 + "");
                                }
                            } else {
                                for (int p = 0; p < 6; p++) {
                                    min2.add(p * 10 + "");
                                }
                            }
                            min1.add(min2);
                        }
                        if (min1.size() != 0) {
                            options3Items.add(min1);
                        }
                    } else {
                        for (int j = 0; j < 24; j++) {
                            ArrayList<String> min2 = new ArrayList<>();
                            for (int p = 0; p < 6; p++) {
                                min2.add(p * 10 + "");
                            }
                            min1.add(min2);
                        }
                        options3Items.add(min1);
                    }
                }
            }

            pvOptions.setPicker(options1Items, options2Items, options3Items, true);
            pvOptions.setLabels("", mContext.getResources().getString(R.string.hour), mContext.getResources().getString(R.string.minute1));
            // The booking period title is only used when a privilege exists and the order type is
            // 2.
            if (mUserPrivilige != null && mOrderType == 2) {
                String period = Utils.getUsePeriod(mUserPrivilige, mBisType);
                if (period.isEmpty()) {
                    pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
                } else {
                    pvOptions.setTitle(mContext.getResources().getString(R.string.reservation_time) + period);
                    pvOptions.setTvTitleSize(15);
                }
            } else {
                pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
            }

            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            // 监听确定选择按钮
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The end is the start date plus the date index, with hour and minute from the
                    // chosen labels and seconds at 0. This works because date entry 0 is the start
                    // day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(mUseDate);
                    calendar.add(Calendar.DATE, options1);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(options1).get(option2)));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(options1).get(option2).get(options3)));
                    calendar.set(Calendar.SECOND, 0);
                    mUseEndDate = calendar.getTime();
                    updateUseEndDate();
                    mOrderViewController.setEndTimeTv(Date2String(mUseEndDate, 0));
                    if (mOrderViewController != null) {
                        mOrderViewController.getEstimateInfo();
                    }
                }
            });
            pvOptions.show();
        }
    }

    /**
     * Keeps the order form's start date in step with this class.
     */
    private void updateUseDate() {
        if (mOrderViewController != null) {
            mOrderViewController.setUseDate(mUseDate);
        }
    }

    /**
     * Keeps the order form's end date in step with this class.
     */
    private void updateUseEndDate() {
        if (mOrderViewController != null) {
            mOrderViewController.setUseEndDate(mUseEndDate);
        }
    }


    public void dismissTimeSelectDialog() {
        if (pvOptions != null) {
            pvOptions.dismiss();
        }
    }

    /**
     * Order form time field taps. Type 0 rebuilds the start picker each time, so its first slot
     * follows the current clock. Type 1 opens the end picker. Other types are ignored.
     */
    @Override
    public void onClickViewListener(int type, String data) {
        switch (type) {
            case 0:
                setData();
                pvOptions.show();
                break;
            case 1:
                setEndData();
                break;
        }
    }
}
