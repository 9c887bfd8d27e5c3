/*
 * Drives the order-entry panel. It holds the current biz type, order type, car type, positions,
 * times and passengers, and turns them into estimate and order requests for
 * OrderViewControllerPresenterImpl. The presenter's replies come back through the
 * OrderViewControllerContract.View callbacks. System parameters and user privileges decide which
 * car types, which reason and invite rows, and whether the car-type detail card appear. mCarTypes
 * and mListEstimates back the list, and each rebuild of one is followed by a rebuild of the other
 * and an adapter refresh. Changes the host must act on go out through the change listener as a
 * request type plus a string, often JSON.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.reflect.TypeToken;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.EstimateInfoAdapter;
import com.cymelio.passenger.base.OnClickViewListener;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GenerateSyncCallOrder;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.requestbean.GetTripEstimateInfo;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GenerateSyncOrderResult;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.contract.OrderViewControllerContract;
import com.cymelio.passenger.presenter.OrderViewControllerPresenterImpl;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CarTypeDetailPopwindows;
import com.cymelio.passenger.widget.CarTypePopwindows;
import com.cymelio.passenger.widget.EstimateInfoOldPopwindows;
import com.cymelio.passenger.widget.EstimateInfoPopwindows;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The String type parameter only reaches onBindView, which ignores it. All state arrives through
 * the setters instead.
 */
public class OrderViewController extends ViewController<String> implements OrderViewControllerContract.View {

    @BindView(R.id.rlRoot)
    LinearLayout mRlRoot;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPsgNum)
    TextView mTvPsgNum;
    @BindView(R.id.llPsgNum)
    LinearLayout mllPsgNum;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.rlCarModels)
    ListView mRlCarModels;
    @BindView(R.id.tvCarType)
    TextView mTvCarType;
    @BindView(R.id.tvCarTypeDesc)
    TextView mTvCarTypeDesc;
    @BindView(R.id.tvInvite)
    TextView mTvInvite;
    @BindView(R.id.llInvite)
    LinearLayout mLlInvite;
    @BindView(R.id.llInviteReason)
    LinearLayout mLlInviteReason;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tvReason)
    TextView mTvReason;
    @BindView(R.id.llReason)
    LinearLayout mLlReason;
    @BindView(R.id.tvForeInfo)
    TextView mTvForeInfo;
    @BindView(R.id.tvHowTime)
    TextView mTvHowTime;
    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.llForcast)
    RelativeLayout mLlForcast;
    @BindView(R.id.llSelectTime)
    LinearLayout mLlSelectTime;
    @BindView(R.id.llStartTime)
    LinearLayout mLlStartTime;
    @BindView(R.id.llEndTime)
    LinearLayout mLlEndTime;
    @BindView(R.id.llCarTypeDetail)
    LinearLayout mLlCarTypeDetail;
    @BindView(R.id.ivCarTypeDetail)
    ImageView mIvCarTypeDetail;
    @BindView(R.id.rlHelpCall)
    LinearLayout mRlHelpCall;
    private Context mContext;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private EstimateInfoAdapter mEstimateInfoAdapter;
    /**
     * Car types offered for the current biz type, in privilege order. onItemClick reads
     * mCarTypes.get(position), so this list must stay aligned with the rows. In sync mode
     * processCarTypeDetail refills it once per biz type and leaves the last biz type's car types
     * here.
     */
    private List<Integer> mCarTypes = new ArrayList<>();
    /**
     * Rows shown by mRlCarModels: one per car type normally, one per biz type in sync mode.
     * Placeholders carrying only a car or biz type are replaced by server estimates in
     * showEstimateInfo.
     */
    private List<GetTripEstimateInfoResult.Estimates> mListEstimates = new ArrayList<>();
    /**
     * When set, the next initGenerateOrder restores start, end and times from tempOrder, then
     * clears the flag.
     */
    private boolean isChangeCarType = false;
    private int mBisType;
    /**
     * Starts at 1. Set from the first allowed car type, a list tap, a detail-card pick, or forced
     * to 1 for biz types 1 and 17 in updateCarTypes.
     */
    private int mCarType = 1;
    private int mOrderType;
    /**
     * Any value above zero makes onSubmitOrder show the confirmation dialog instead of ordering at
     * once.
     */
    private int unFinishOrderListNum;
    private TgtInfo mTgtInfo;
    private LoginInfo mLoginInfo;
    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;
    private UserPrivilige mUserPrivilige;
    /**
     * Sent only when isShowReason is true for mBisType, and cleared after a successful single
     * order.
     */
    private String useReason = "";
    private Date mUseDate;
    private Date mUseEndDate;
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * A single instance refilled on each successful order, so anything holding a reference to it
     * sees the newest values.
     */
    private Order mCurrentOrder = new Order();
    private List<TgtInfo> lstPassenger = new ArrayList<>();
    /**
     * Biz types, as strings, that show the invite row. Null until the parameter arrives, so
     * isShowInvite returns false before then.
     */
    private String[] showInvite;
    /**
     * Comma list of biz types needing a reason; copied into reasonType only when non-empty.
     */
    private String APPROVEBUSINESS = "";
    private OnClickViewListener onClickViewListener;
    /**
     * When false, a tap on the start time row only shows a fixed message instead of calling
     * onClickViewListener.
     */
    private boolean isClickStartTime;

    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Biz types needing a use reason, compared as text against mBisType. The default entry holds
     * until APPROVEBUSINESS arrives.
     */
    private String[] reasonType = {"11"};


    private EstimateInfoOldPopwindows mEstimateInfoOldPopwindows;
    private EstimateInfoPopwindows mEstimateInfoPopwindows;
    /**
     * Sent as carry number in estimates, and as pass count for biz types 1 and 21. The seat picker
     * limits it to 1 through 4.
     */
    private int psgNum = 1;
    /**
     * Raw reminder distance from HYDZ_TAXIREMINDERDIS. It stays empty until parameters arrive,
     * which parseTaxiMax turns into no prompt.
     */
    private String mTaxiMax = "";
    /**
     * Set from the latest detail estimate and compared with parseTaxiMax in generateOrder.
     */
    private double mMileage = 0.0;
    /**
     * Passed to the host with every order result. It is true only when the distance prompt was
     * shown and accepted.
     */
    private boolean isChangeTaxi = false;
    /**
     * Set when a sync trip estimate was built before bisTypes existed. processSysCode then
     * re-requests the estimate once the biz list arrives.
     */
    private boolean isUpdateGetEstimateInfo = false;
    private CarTypePopwindows mCarTypePopupWindow;
    /**
     * Sync mode shows one row per biz type and sends a single request covering every checked biz
     * type.
     */
    private boolean isSynccall = false;
    private String HYDZ_SYNCCALL_BISTYPE;
    /**
     * Sync-mode biz types as strings. processSysCode keeps only enabled ones, while
     * setSynccallButton resplits the raw list.
     */
    private String[] bisTypes;
    /**
     * Last accepted single estimate. It is cleared before each detail request, so the forecast
     * popup never shows an older one.
     */
    private GetEstimateInfoResult mGetEstimateInfoResult;
    /**
     * Last trip estimate. It is cleared before each trip request, and onEstimage shows nothing
     * while it is null.
     */
    private GetTripEstimateInfoResult mGetTripEstimateInfoResult;
    /**
     * Order types, as strings, that swap the car list for the single car-type detail card.
     */
    private String[] orderTypeOfCarTypeDetail;
    private CarTypeDetailPopwindows mCarTypeDetailPopwindows;
    private OrderViewControllerPresenterImpl mOrderViewControllerPresenterImpl;
    private LenzDialog dialog;
    private ImageLoader loader;

    /**
     * The presenter receives this instance as its view, so its load results return through the
     * contract callbacks below. The shared ImageLoader is initialised with the default
     * configuration each time a controller is built.
     */
    public OrderViewController(Context context) {
        super(context);
        mContext = context;
        mOrderViewControllerPresenterImpl = new OrderViewControllerPresenterImpl(this);
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(mContext));
    }

    public boolean isChangeCarType() {
        return isChangeCarType;
    }

    public void setChangeCarType(boolean changeCarType) {
        isChangeCarType = changeCarType;
    }

    public GetSysCodeResult getGetSysCodeResult() {
        return mGetSysCodeResult;
    }

    /**
     * Read only in generateOrder: biz type 19 with CarNum 0 asks for confirmation before ordering.
     */
    private int CarNum;

    public void setCarNum(int carNum) {
        CarNum = carNum;
    }

    /**
     * Stores the result and applies it at once. Filtering and row visibility read mUserPrivilige
     * and mBisType, so these should be set beforehand.
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        mGetSysCodeResult = getSysCodeResult;
        processSysCode();
    }

    /**
     * Scans every parameter and matches each known key on its own, so a repeated key keeps its
     * last value. Nothing happens when the result is null or errNo is non-zero, and earlier values
     * stay in place.
     */
    private void processSysCode() {
        if (mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0) {
            if (mGetSysCodeResult.getParams() != null) {
                for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_TAXIREMINDERDIS")) {
                        // Appending "" turns a null value into the text null, which parseTaxiMax
                        // treats like any other non-number.
                        mTaxiMax = mGetSysCodeResult.getParams().get(i).getValue() + "";
                    }
                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZDTLCARORDERTYPE")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // Split on commas without trimming, so entries must be bare integers
                            // for isShowCarTypeDeatil to parse them.
                            orderTypeOfCarTypeDetail = mGetSysCodeResult.getParams().get(i).getValue().split(",");
                        }
                    }
                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZTOGETHERBIZ")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            if (mGetSysCodeResult.getParams().get(i).getValue().contains(",")) {
                                showInvite = mGetSysCodeResult.getParams().get(i).getValue().split(",");
                            } else {
                                showInvite = new String[]{mGetSysCodeResult.getParams().get(i).getValue()};
                            }
                        }
                    }
                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("APPROVEBUSINESS")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            APPROVEBUSINESS = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }

                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_SYNCCALL_BISTYPE")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            LoggerUtil.LogI("getValue: ==  " + mGetSysCodeResult.getParams().get(i).getValue());
                            HYDZ_SYNCCALL_BISTYPE = mGetSysCodeResult.getParams().get(i).getValue();
                            // The raw list is kept in HYDZ_SYNCCALL_BISTYPE, and bisTypes receives
                            // the privilege-filtered copy below.
                            bisTypes = HYDZ_SYNCCALL_BISTYPE.split(",");
                            List list = Arrays.asList(bisTypes);
                            List<String> list1 = new ArrayList<String>(list);
                            for (int j = 0; j < list1.size(); j++) {
                                // Removing at index j shifts the next entry into slot j, so j is
                                // stepped back to re-check that slot. Only biz types the user has
                                // enabled remain in bisTypes; before the privileges arrive all stay
                                // (onSubmitOrder checks each one again).
                                if (mUserPrivilige != null && !mUserPrivilige.isEnable(Integer.valueOf(list1.get(j)))) {
                                    list1.remove(j);
                                    j--;
                                }
                            }
                            // Example: "5,17,21" with only 17 disabled becomes {"5","21"}.
                            // Integer.valueOf in the loop throws on a non-numeric entry, unlike
                            // the StringUtils.toInt reads elsewhere.
                            bisTypes = (String[]) list1.toArray(new String[list1.size()]);
                            // Re-requests an estimate that iniGetTripEstimateInfo deferred. This
                            // runs before processCarTypeDetail rebuilds the rows.
                            if (isUpdateGetEstimateInfo) {
                                getEstimateInfo();
                            }
                            processCarTypeDetail();
                        }
                    }
                }
                // Applied after the loop, so reasonType follows the last non-empty
                // APPROVEBUSINESS; otherwise the default stays.
                if (!StringUtil.isEmptyString(APPROVEBUSINESS)) {
                    reasonType = APPROVEBUSINESS.split(",");
                }
            }
            // Runs whenever errNo is 0, even without params, so the reason and invite rows follow
            // the parsed lists for the current mBisType.
            accrodingBistypeShowReason(mBisType);
        }


    }


    /**
     * Rebuilds the placeholder rows, then chooses between the car list and the detail card. The
     * card is used only when privileges hold CTexts for mBisType and the order type is listed in
     * orderTypeOfCarTypeDetail. In that case the first CText becomes mCarType and mCtId.
     */
    public void processCarTypeDetail() {
        mListEstimates.clear();
        if (isSynccall) {
            List<Integer> lstBis = new ArrayList<>();
            List<Integer> lstBisType = new ArrayList<>();
            for (String bisType0 : bisTypes) {
                GetTripEstimateInfoResult.Estimates estimates0 = new GetTripEstimateInfoResult.Estimates();
                // A non-numeric entry becomes biz type 0 here rather than throwing.
                int bt = StringUtils.toInt(bisType0, 0);
                lstBisType.add(bt);
                estimates0.setBisType(bt);
                mCarTypes.clear();
                // With no privileges the row gets no car type, and no biz type is marked as having
                // a choice.
                if (mUserPrivilige != null) {
                    mCarTypes.addAll(mUserPrivilige.getCarType(StringUtils.toInt(bisType0, 0)));
                }
                if (mCarTypes.size() > 0) {
                    estimates0.setCarType(mCarTypes.get(0));
                }
                // Biz types with more than one car type go into lstBis. showEstimateInfo
                // recomputes the same list after each trip estimate.
                if (mCarTypes.size() > 1) {
                    lstBis.add(bt);
                }
                mEstimateInfoAdapter.setLstBis(lstBis);
                mEstimateInfoAdapter.setLstBistype(lstBisType);
                mListEstimates.add(estimates0);
            }
        } else {
            // Non-sync rows mirror mCarTypes one to one, so row i is car type mCarTypes.get(i).
            for (Integer carType : mCarTypes) {
                GetTripEstimateInfoResult.Estimates estimates0 = new GetTripEstimateInfoResult.Estimates();
                estimates0.setCarType(carType);
                mListEstimates.add(estimates0);
            }
        }

        mEstimateInfoAdapter.notifyData();

        // Without CTexts for the current biz type, the plain car list is shown whatever the order
        // type.
        if (mUserPrivilige != null && mUserPrivilige.getModules(mBisType) != null && mUserPrivilige.getModules(mBisType).getCTexts() != null) {
            if (isShowCarTypeDeatil(mOrderType)) {
                UiUtils.setVisible(mLlCarTypeDetail);
                UiUtils.setGone(mRlCarModels);
                // An empty CTexts list leaves the card visible with its previous texts, and the
                // listener is not told.
                if (mUserPrivilige.getModules(mBisType).getCTexts() == null || mUserPrivilige.getModules(mBisType).getCTexts().size() == 0) {
                    return;
                }
                mTvCarType.setText(mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCTName());
                mTvCarTypeDesc.setText(Utils.getCarTypeName(mContext, mGetSysCodeResult.getCodes(), mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCType()));
                if (!StringUtil.isEmptyString(mUserPrivilige.getModules(mBisType).getCTexts().get(0).getUrl())) {
                    loader.displayImage(mUserPrivilige.getModules(mBisType).getCTexts().get(0).getUrl(), mIvCarTypeDetail);
                }
                // The first CText becomes the selection. For example, CTexts [{CType 3, CTId 8},
                // ...] gives mCarType 3 and mCtId 8, later sent as car type and ctid.
                mCarType = mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCType();
                mCtId = mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCTId();
                // The detail popup exists only after the first card tap; here it is refreshed for
                // the new biz type.
                if (null != mCarTypeDetailPopwindows) {
                    mCarTypeDetailPopwindows.updateData(mBisType);
                }
                setCarType();
            } else {
                // Biz types 1 and 17 never show the car list, the same rule as in setOrderType and
                // updateCarTypes.
                if (mBisType == 1 || mBisType == 17) {
                    UiUtils.setGone(mRlCarModels);
                } else {
                    UiUtils.setVisible(mRlCarModels);
                }
                UiUtils.setGone(mLlCarTypeDetail);
            }
        } else {
            UiUtils.setGone(mLlCarTypeDetail);
            UiUtils.setVisible(mRlCarModels);
        }
    }

    /**
     * True when mOrderType appears in the parsed list, and false while the list is null. Parsing
     * stops at the first non-numeric entry, so "4,x,5" matches 4 but never 5.
     */
    private boolean isShowCarTypeDeatil(int mOrderType) {
        if (null == orderTypeOfCarTypeDetail) {
            return false;
        }
        for (String type : orderTypeOfCarTypeDetail) {
            try {
                if (Integer.parseInt(type) == mOrderType) {
                    return true;
                }
            } catch (Exception e) {
                break;
            }

        }
        return false;
    }

    public String getUseReason() {
        return useReason;
    }

    /**
     * Updates both the stored reason and its label. The reason is sent only when isShowReason is
     * true.
     */
    public void setUseReason(String userReason) {
        useReason = userReason;
        mTvReason.setText(useReason);
    }

    /**
     * Replaces the invitee list from JSON, and a null parse result leaves it empty. With three
     * invitees the label shows the invite text followed by (3).
     */
    public void updatePassenger(String jsonLstTgtInfo) {
        List<TgtInfo> list = (List<TgtInfo>) JsonUtil.fromJson(jsonLstTgtInfo, new TypeToken<List<TgtInfo>>() {
        }.getType());
        lstPassenger.clear();
        if (list != null) {
            lstPassenger.addAll(list);
        }

        if (lstPassenger.size() == 0) {
            mTvInvite.setText(mContext.getString(R.string.invite_passenger));
        } else {
            mTvInvite.setText(mContext.getString(R.string.invite_passenger) + "(" + lstPassenger.size() + ")");
        }
    }

    public Date getUseDate() {
        return mUseDate;
    }

    /**
     * For order types other than 1, onSubmitOrder requires this date to be more than 20 minutes
     * ahead. initGenerateOrder overwrites it with now for order type 1.
     */
    public void setUseDate(Date mUseDate) {
        this.mUseDate = mUseDate;
    }

    public void setUseEndDate(Date useEndDate) {
        this.mUseEndDate = useEndDate;
    }

    public int getCarType() {
        return mCarType;
    }


    /**
     * Only hides the list; mCarTypes and mCarType are left as they are.
     */
    public void setTaxiCar() {
        UiUtils.setGone(mRlCarModels);
    }

    /**
     * Stores the type even when it is not offered. Each matching position selects that row and
     * requests an estimate, so a type listed twice triggers two requests. With an empty list the
     * method returns before any estimate is requested.
     */
    public void setCarType(int carType) {
        mCarType = carType;
        if (mCarTypes.size() == 0) {
            return;
        }

        for (int i = 0; i < mCarTypes.size(); i++) {
            // The Integer element is unboxed against the int argument, so entries compare by
            // value, not by object identity.
            if (mCarTypes.get(i) == carType) {
                if (mEstimateInfoAdapter != null) {
                    mEstimateInfoAdapter.setSelPosition(i);
                    mEstimateInfoAdapter.notifyData();
                }
                getEstimateInfo();
            }
        }
    }

    public void setUnfinishOrderListNum(int unfinishOrderListNum) {
        unFinishOrderListNum = unfinishOrderListNum;
    }

    public int getBisType() {
        return mBisType;
    }

    /**
     * Only updates the passenger, reason and invite rows. Car types are refreshed by
     * updateCarTypes or setOrderType, not here.
     */
    public void setBisType(int bisType) {
        mBisType = bisType;
        accrodingBistypeShowReason(bisType);
    }

    public int getOrderType() {
        return mOrderType;
    }

    /**
     * Rebuilds the car list only when car type 255 is among the privileges for mBisType; otherwise
     * the current mCarTypes stays. It then restores the selection for mCarType and always requests
     * a fresh estimate.
     */
    public void setOrderType(int orderType) {
        mOrderType = orderType;
        if (isExistTaix()) {
            mCarTypes.clear();
            mCarTypes.addAll(mUserPrivilige.getCarType(mBisType));
            if (mOrderType != 1) {
                // Passing the Integer element selects List.remove(Object), which removes the first
                // entry equal to 255 rather than an index. For example, [1,255,3] under order type
                // 2 becomes [1,3], while order type 1 keeps 255.
                mCarTypes.remove(mCarTypes.get(getTaixPosition()));
            }
            mListEstimates.clear();
            for (Integer carType : mCarTypes) {
                GetTripEstimateInfoResult.Estimates estimates0 = new GetTripEstimateInfoResult.Estimates();
                estimates0.setCarType(carType);
                mListEstimates.add(estimates0);
            }
        }
        // An empty list hides both the car list and the help-call row.
        if (mCarTypes.size() == 0) {
            UiUtils.setGone(mRlCarModels,mRlHelpCall);
        } else {
            if (mBisType == 1 || mBisType == 17) {
                UiUtils.setGone(mRlCarModels);
                UiUtils.setVisible(mLlForcast);
            } else {
                UiUtils.setVisible(mRlCarModels);
            }
            UiUtils.setVisible(mRlHelpCall);
        }
        setGridView(mCarTypes.size());

        // getSelPosition falls back to row 0 when mCarType is no longer offered, for example after
        // 255 was removed.
        mEstimateInfoAdapter.setSelPosition(getSelPosition(mCarType));
        mEstimateInfoAdapter.notifyData();
        getEstimateInfo();
    }

    /**
     * Only a true value reaches the adapter and hides the car rows; false just clears the flag.
     */
    public void setSynccall(boolean isSynccall) {
        this.isSynccall = isSynccall;
        if (isSynccall) {
            mEstimateInfoAdapter.setSynccall(isSynccall);
            UiUtils.setGone(mRlCarModels,mRlHelpCall);
        }

    }

    /**
     * Stores the raw list only. bisTypes is not changed until setSynccallButton or processSysCode
     * runs.
     */
    public void setSynccallType(String typeStr) {
        HYDZ_SYNCCALL_BISTYPE = typeStr;
    }

    /**
     * Resplits the raw list into bisTypes, replacing any privilege-filtered version. The button
     * gets a fixed prefix followed by the name of each non-zero biz type, so "5,0,17" lists the
     * names for 5 and 17. With no names a fixed fallback text is used, and with no raw list the
     * button is left alone.
     */
    public void setSynccallButton(Button bt) {

        if (HYDZ_SYNCCALL_BISTYPE != null) {
            bisTypes = HYDZ_SYNCCALL_BISTYPE.split(",");
            StringBuffer sb = new StringBuffer();
            for (String bisType0 : bisTypes) {
                int bt_int = StringUtils.toInt(bisType0, 0);
                if (bt_int != 0) {
                    sb.append(Bistype.getBisTypeName(mContext, bt_int, mUserPrivilige));
                    sb.append(" ");
                }

            }
            if (sb.length() > 0) {
                bt.setText("同步呼" + sb);
            } else {
                bt.setText("同步呼车");
            }
        }
    }

    /**
     * Index of the first car type 255, or 0 when none exists. setOrderType calls it only after
     * isExistTaix has confirmed one.
     */
    private int getTaixPosition() {
        for (int i = 0; i < mCarTypes.size(); i++) {
            if (mCarTypes.get(i) == 255) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the last index holding carType, or 0 when it is absent.
     */
    private int getSelPosition(int carType) {
        int selPosition = 0;
        for (int i = 0; i < mCarTypes.size(); i++) {
            if (mCarTypes.get(i) == carType) {
                selPosition = i;
            }
        }
        return selPosition;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }

    public PositionEntity getStartPositionEntity() {
        return startPositionEntity;
    }

    public void setStartPositionEntity(PositionEntity positionEntity) {
        startPositionEntity = positionEntity;
    }

    public PositionEntity getEndPositionEntity() {
        return endPositionEntity;
    }

    public void setEndPositionEntity(PositionEntity positionEntity) {
        endPositionEntity = positionEntity;
    }

    public UserPrivilige getUserPrivilige() {
        return mUserPrivilige;
    }

    /**
     * Only stores the privileges. The car list and the filtered biz types change when
     * updateCarTypes, setOrderType or setGetSysCodeResult run afterwards.
     */
    public void setUserPrivilige(UserPrivilige userPrivilige) {
        mUserPrivilige = userPrivilige;
    }

    public LinearLayout getLlEndTime() {
        return mLlEndTime;
    }

    /**
     * Sets whether a tap on the start time row hands the shown time to onClickViewListener.
     */
    public void setLlSelectTime(boolean clickStartTime) {
        isClickStartTime = clickStartTime;
    }

    public void setStartTimeTv(String useTime) {
        mTvHowTime.setText(useTime);
    }

    public void setEndTimeTv(String useEndTime) {
        mTvEndTime.setText(useEndTime);
    }

    public void setClickViewListener(OnClickViewListener listener) {
        onClickViewListener = listener;
    }

    public void setForcastViewGone() {
        UiUtils.setGone(mLlForcast);
    }

    /**
     * Resets the passenger target, the count and the invitees for a new order. The name label text
     * differs from the one setTgtInfo(null) shows.
     */
    public void initOrder() {
        mTgtInfo = null;
        mTvName.setText(mContext.getResources().getString(R.string.change_passenger));
        mTvPhone.setText("");
        psgNum = 1;
        mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));
        updatePassenger("");
    }

    /**
     * When mUserPrivilige is null this only hides the car rows and resets the selection.
     */
    public void logout() {
        updateCarTypes();
    }

    /**
     * True when the privileged car types for mBisType include 255. Null privileges or a null list
     * give false.
     */
    private boolean isExistTaix() {
        if (mUserPrivilige == null || mUserPrivilige.getCarType(mBisType) == null) {
            return false;
        }
        for (int carType : mUserPrivilige.getCarType(mBisType)) {
            if (carType == 255) {
                return true;
            }
        }
        return false;
    }


    /**
     * Hides every car row first, so they stay hidden without privileges. With privileges it
     * rebuilds mCarTypes and the placeholders and picks the selection, then processCarTypeDetail
     * decides between list and card. Biz types 1 and 17 force mCarType to 1 and request no
     * estimate here; other biz types take the first car type and request one.
     */
    public void updateCarTypes() {
        UiUtils.setGone(mRlCarModels, mRlHelpCall,mLlCarTypeDetail);
        mCarTypes.clear();
        // Row 0 is selected before the null check, so the adapter forgets the old position even
        // without privileges.
        mEstimateInfoAdapter.setSelPosition(0);
        if (mUserPrivilige == null) {
            return;
        }
        mCarTypes.addAll(mUserPrivilige.getCarType(mBisType));
        mListEstimates.clear();
        for (Integer carType : mCarTypes) {
            GetTripEstimateInfoResult.Estimates estimates0 = new GetTripEstimateInfoResult.Estimates();
            estimates0.setCarType(carType);
            mListEstimates.add(estimates0);
        }
        if (mCarTypes.size() == 0) {
            UiUtils.setGone(mRlCarModels,mRlHelpCall);
        } else {
            if (mBisType == 1 || mBisType == 17) {
                mCarType = 1;
                UiUtils.setGone(mRlCarModels);
                UiUtils.setVisible(mRlHelpCall);
            } else {
                mCarType = mCarTypes.get(0);
                UiUtils.setVisible(mRlCarModels, mLlForcast,mRlHelpCall);
                setGridView(mCarTypes.size());
                mEstimateInfoAdapter.notifyData();
                getEstimateInfo();

            }
            // Reports the new mCarType. processCarTypeDetail may then replace it with the first
            // detail CText and report again.
            setCarType();
        }
        processCarTypeDetail();
    }


    /**
     * Views and mEstimateInfoAdapter exist only after this runs. setOrderType, setSynccall,
     * updateCarTypes and the estimate handlers use them directly.
     */
    @Override
    protected void onCreatedView(View view) {
        ButterKnife.bind(this, view);
        mIvCarTypeDetail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_car));
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext, "passenger");
        // The adapter is given mListEstimates, and each change to that list is followed by
        // notifyData so the rows redraw.
        mEstimateInfoAdapter = new EstimateInfoAdapter(mContext, mListEstimates);
        mEstimateInfoAdapter.setEstimageListener(new EstimateInfoAdapter.EstimageListener() {
            @Override
            public void onEstimage(GetTripEstimateInfoResult.Estimates estimates) {
                // No popup until a trip estimate has arrived, and none for a row whose strive
                // total is zero.
                if (mGetTripEstimateInfoResult != null) {
                    if (estimates.getStriveTotal() != 0) {
                        mEstimateInfoPopwindows = new EstimateInfoPopwindows(mContext, mRlRoot, estimates);
                        mEstimateInfoPopwindows.showPopupWindow();
                    }
                }
            }
        });

        mEstimateInfoAdapter.setEstCheckListener(new EstimateInfoAdapter.EstCheckListener() {
            @Override
            public void onCheckEstimage(final GetTripEstimateInfoResult.Estimates estimates) {
                // Builds one row per privileged car type of the tapped biz type, then swaps in any
                // server estimate with the same biz and car type. The chooser therefore shows
                // prices where known and bare car types otherwise.
                int bistype = estimates.getBisType();
                List<Integer> carTypes = mUserPrivilige.getCarType(bistype);
                List<GetTripEstimateInfoResult.Estimates> lst = new ArrayList<>();
                for (Integer carType : carTypes) {
                    GetTripEstimateInfoResult.Estimates estimates0 = new GetTripEstimateInfoResult.Estimates();
                    estimates0.setBisType(estimates.getBisType());
                    estimates0.setCarType(carType);
                    lst.add(estimates0);
                }
                for (int i = 0; i < lst.size(); i++) {
                    for (int j = 0; mGetTripEstimateInfoResult != null && j < mGetTripEstimateInfoResult.getEstimates().size(); j++) {
                        if (mGetTripEstimateInfoResult.getEstimates().get(j).getBisType() == bistype &&
                                mGetTripEstimateInfoResult.getEstimates().get(j).getCarType() == lst.get(i).getCarType()) {
                            lst.set(i, mGetTripEstimateInfoResult.getEstimates().get(j));
                        }
                    }
                }
                mCarTypePopupWindow = new CarTypePopwindows(mContext, mRlRoot, lst);
                mCarTypePopupWindow.setOnItemClickListener(new CarTypePopwindows.onCarTypeItemListener() {
                    @Override
                    public void onItemListener(GetTripEstimateInfoResult.Estimates esti) {
                        // The chosen estimate replaces every row of that biz type, so the sync
                        // request later sends that car type.
                        for (int i = 0; i < mListEstimates.size(); i++) {
                            if (mListEstimates.get(i).getBisType() == estimates.getBisType()) {
                                mListEstimates.set(i, esti);
                            }
                        }
                        mEstimateInfoAdapter.notifyData();

                    }
                });
                mCarTypePopupWindow.showPopupWindow();
            }
        });
        mRlCarModels.setAdapter(mEstimateInfoAdapter);
        mRlCarModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In sync mode, plain taps are ignored. Otherwise the tap sets mCarType from
                // mCarTypes at the same position and only reports it, without requesting an
                // estimate.
                if (!isSynccall) {
                    mEstimateInfoAdapter.setSelPosition(position);
                    mCarType = mCarTypes.get(position);
                    setCarType();
                    mEstimateInfoAdapter.notifyData();
                }
            }
        });
        // One shared dialog that onSubmitOrder shows when unfinished orders exist; confirming
        // calls generateOrder directly.
        dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip))
                .setContent(mContext.getResources().getString(R.string.order_tip)).setPositiveString(mContext.getResources().getString(R.string.confirm))
                .setNegetiveString(mContext.getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {//设置确定按钮监听事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                generateOrder();
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Bound data is ignored, since the panel is driven by its setters.
     */
    @Override
    protected void onBindView(String o) {


    }

    /**
     * Null results are dropped; showEstimateInfoDetail itself discards results for an earlier
     * selection.
     */
    @Override
    public void getEstimateInfoResult(GetEstimateInfoResult obj) {
        if (obj != null) {
            showEstimateInfoDetail(obj);
        }
    }

    /**
     * Null results are dropped; showEstimateInfo also ignores results with a non-zero errNo.
     */
    @Override
    public void getTripEstimateInfoResult(GetTripEstimateInfoResult obj) {
        if (obj != null) {
            showEstimateInfo(obj);
        }
    }

    /**
     * Closes the progress dialog, then handles failures in order. First come codes
     * Utils.manageErrNo consumes, then errNo 4 with a blocking dialog (or a toast when the message
     * is empty), then any other non-zero code as a toast. On success reason and invitees are
     * cleared, and getIsApv decides the next step: 0 records and publishes the order, 1 shows the
     * approval notice and asks the host to reset.
     */
    @Override
    public void getGenerateOrderResult(GenerateOrderResult mGenerateOrderResult) {
        dismissProgressDialog();
        // A true return means the code was handled there, so nothing else runs.
        if (Utils.manageErrNo(mContext, mGenerateOrderResult.getErrNo(), mGenerateOrderResult.getMsg())) {
            return;
        }
        if (mGenerateOrderResult.getErrNo() == 4) {
            if (StringUtil.isEmptyString(mGenerateOrderResult.getMsg())) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.generate_err));
            } else {
                final LenzDialog dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip))
                        .setContent(mGenerateOrderResult.getMsg()).setPositiveString(mContext.getResources().getString(R.string.confirm))
                        .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                dialog.setCancelable(false);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            return;
        }
        if (mGenerateOrderResult.getErrNo() != 0) {
            if (StringUtil.isEmptyString(mGenerateOrderResult.getMsg())) {
                // With an empty message, the toast text depends on the build version.
                if(Api.VERSION == VersionType.LongzhouVersion) {
                    UiUtils.show(mContext,"当前业务您没有权限下单");
                }else{
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.generate_err));
                }

            } else {
                UiUtils.show(mContext, mGenerateOrderResult.getMsg());
            }
            return;
        }
        useReason = "";
        mTvReason.setText("");
        updatePassenger("");
        if (mGenerateOrderResult.getIsApv() == 0) {
            // The same mCurrentOrder object is filled on each success, so earlier references to it
            // see the new values.
            mCurrentOrder.setOid(mGenerateOrderResult.getOId());//订单Id
            mCurrentOrder.setOrderState(Order.ORDER_SUBMIT);//通知中
            mCurrentOrder.setCreateTime(mGenerateOrderResult.getCreateTime());
            mCurrentOrder.setBisType(mBisType);
            mCurrentOrder.setoType(mOrderType);
            mCurrentOrder.setCarType(mCarType);
            mCurrentOrder.setLat(0);
            mCurrentOrder.setLng(0);
            mCurrentOrder.setSlat(startPositionEntity.latitue);
            mCurrentOrder.setSlng(startPositionEntity.longitude);
            mCurrentOrder.setSrcadr(startPositionEntity.getAddress());
            // When there is no end, as order types 4 and 5 allow, zero coordinates and an empty
            // address are recorded.
            if (endPositionEntity != null) {
                mCurrentOrder.setDlat(endPositionEntity.latitue);
                mCurrentOrder.setDlng(endPositionEntity.longitude);
                mCurrentOrder.setDestadr(endPositionEntity.getAddress());
            } else {
                mCurrentOrder.setDlat(0);
                mCurrentOrder.setDlng(0);
                mCurrentOrder.setDestadr("");
            }
            // Times are stored as UTC strings. For order type 1, initGenerateOrder already set
            // mUseDate to the moment of ordering.
            mCurrentOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
            mCurrentOrder.setPetime(Utils.getUTCTimeStr(mUseEndDate));

            // tempOrder now refers to mCurrentOrder itself, which initGenerateOrder reads after a
            // car type change.
            tempOrder = mCurrentOrder;

            if (getOnViewControllerChangeListener() != null) {
                // The host gets the order as JSON, the switch flag, and the biz type actually
                // used, which is 17 after an accepted distance prompt.
                getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_CURRENTORDER, JsonUtil.toJson(mCurrentOrder));
                getOnViewControllerChangeListener().onViewControllerChangeToTaxiListener(isChangeTaxi, mBisType);
            }
        } else if (mGenerateOrderResult.getIsApv() == 1) {
            final LenzDialog dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip))
                    .setContent(mContext.getResources().getString(R.string.approval)).setPositiveString(mContext.getResources().getString(R.string.confirm))
                    .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
            dialog.setCancelable(true);
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_INITORDER, null);
                getOnViewControllerChangeListener().onViewControllerChangeToTaxiListener(isChangeTaxi, mBisType);
            }
        }
        // Sent after every error-free result, whatever getIsApv holds.
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_INITTIME, null);
        }
    }

    /**
     * Errors are handled as for a single order, except that other non-zero codes show the server
     * message as it is. Success records and publishes the order like the single path, but reason
     * and invitees are not cleared and there is no approval branch.
     */
    @Override
    public void getGenerateSyncOrderResult(GenerateSyncOrderResult mGenerateSyncOrderResult) {
        dismissProgressDialog();
        if (Utils.manageErrNo(mContext, mGenerateSyncOrderResult.getErrNo(), mGenerateSyncOrderResult.getMsg())) {
            return;
        }
        if (mGenerateSyncOrderResult.getErrNo() == 4) {
            if (StringUtil.isEmptyString(mGenerateSyncOrderResult.getMsg())) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.generate_err));
            } else {
                final LenzDialog dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip))
                        .setContent(mGenerateSyncOrderResult.getMsg()).setPositiveString(mContext.getResources().getString(R.string.confirm))
                        .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                dialog.setCancelable(false);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            return;
        }

        if (mGenerateSyncOrderResult.getErrNo() != 0) {
            ToastUtils.toast(mGenerateSyncOrderResult.getMsg());
            return;
        }
        mCurrentOrder.setOid(mGenerateSyncOrderResult.getOId());//订单Id
        mCurrentOrder.setOrderState(Order.ORDER_SUBMIT);//通知中
        mCurrentOrder.setCreateTime(mGenerateSyncOrderResult.getCreateTime());
        mCurrentOrder.setBisType(mBisType);
        mCurrentOrder.setoType(mOrderType);
        mCurrentOrder.setCarType(mCarType);
        mCurrentOrder.setLat(0);
        mCurrentOrder.setLng(0);
        mCurrentOrder.setSlat(startPositionEntity.latitue);
        mCurrentOrder.setSlng(startPositionEntity.longitude);
        mCurrentOrder.setSrcadr(startPositionEntity.getAddress());
        mCurrentOrder.setDlat(endPositionEntity.latitue);
        mCurrentOrder.setDlng(endPositionEntity.longitude);
        mCurrentOrder.setDestadr(endPositionEntity.getAddress());
        mCurrentOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
        mCurrentOrder.setPetime(Utils.getUTCTimeStr(mUseEndDate));

        tempOrder = mCurrentOrder;

        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_CURRENTORDER, JsonUtil.toJson(mCurrentOrder));
            getOnViewControllerChangeListener().onViewControllerChangeToTaxiListener(isChangeTaxi, mBisType);
        }

    }

    /**
     * Only the order-generation failure is handled: it closes the progress dialog opened by
     * generateOrder and shows a message. Other codes are ignored.
     */
    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        switch (requestCode) {
            case UI_REQUEST_GENERATE_ERROR:
                dismissProgressDialog();
                UiUtils.show(mContext, mContext.getResources().getString(R.string.generate_err1));
                break;

        }
    }

    /**
     * Builds a fresh picker on each call with four choices. The chosen index plus one becomes
     * psgNum, so index 2 gives 3. A new estimate is then requested because the count is sent as
     * carry number.
     */
    private void setSeat() {
        pvOptions = new OptionsPickerView(mContext);
        options1Items.clear();
        options1Items.add("1" + mContext.getResources().getString(R.string.preson));
        options1Items.add("2" + mContext.getResources().getString(R.string.preson));
        options1Items.add("3" + mContext.getResources().getString(R.string.preson));
        options1Items.add("4" + mContext.getResources().getString(R.string.preson));

        pvOptions.setPicker(options1Items);
        pvOptions.setTitle(mContext.getResources().getString(R.string.express_num));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false);
        //设置默认选中项
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                psgNum = options1 + 1;
                mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));
                getEstimateInfo();
            }
        });

        pvOptions.show();
    }

    @OnClick({R.id.llStartTime, R.id.llPsgNum, R.id.llInvite, R.id.llReason, R.id.llChangePassenger, R.id.btSubmitOrder, R.id.llForcast, R.id.llCarTypeDetail})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCarTypeDetail:
                // Created once, with the privileges, codes and biz type of that moment. Later biz
                // changes reach it through updateData in processCarTypeDetail.
                if (mCarTypeDetailPopwindows == null) {
                    mCarTypeDetailPopwindows = new CarTypeDetailPopwindows(mContext,
                            mRlRoot, mUserPrivilige, mGetSysCodeResult.getCodes(), mBisType);
                    mCarTypeDetailPopwindows.setPopWindowsOnClickListener(new CarTypeDetailPopwindows.PopWindowsOnClickListener() {
                        @Override
                        public void onPopItemClick(UserPrivilige.Modules.CTexts cTexts) {
                            if (cTexts != null) {
                                mTvCarType.setText(cTexts.getCTName());
                                mTvCarTypeDesc.setText(Utils.getCarTypeName(mContext, mGetSysCodeResult.getCodes(), cTexts.getCType()));
                                if (!StringUtil.isEmptyString(cTexts.getUrl())) {
                                    loader.displayImage(cTexts.getUrl(), mIvCarTypeDetail);
                                } else {
                                    mIvCarTypeDetail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_car));
                                }
                                mCarType = cTexts.getCType();
                                mCtId = cTexts.getCTId();
                            } else {
                                // A null pick means the popup's own car type with no CText, so
                                // mCtId returns to 0 and the description is cleared.
                                mTvCarType.setText(Utils.getCarTypeName(mContext, mGetSysCodeResult.getCodes(), mCarTypeDetailPopwindows.getCarType()));
                                mTvCarTypeDesc.setText("");
                                mCarType = mCarTypeDetailPopwindows.getCarType();
                                mCtId = 0;
                            }
                            // Reports the new car type, then requests an estimate, which goes to
                            // the detail request while the card is in use.
                            setCarType();
                            getEstimateInfo();
                        }
                    });
                }
                mCarTypeDetailPopwindows.showPopupWindow();
                break;
            case R.id.llInvite:
                // Inviting requires login; without it the login screen opens and the host is not
                // told.
                if (mLoginInfo == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_INVITE, JsonUtil.toJson(lstPassenger));
                }
                break;
            case R.id.llReason:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_USEREASON, useReason);
                }
                break;
            case R.id.llChangePassenger:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_HELPCALLCAR, null);
                }
                break;
            case R.id.llForcast:
                // Detail mode shows the single estimate, otherwise the first trip estimate. Either
                // popup is skipped when no estimate is held or its strive total is zero.
                if (isShowCarTypeDeatil(mOrderType)) {
                    if (mGetEstimateInfoResult != null) {
                        if (mGetEstimateInfoResult.getStriveTotal() != 0) {
                            mEstimateInfoOldPopwindows = new EstimateInfoOldPopwindows(mContext, mRlRoot, mGetEstimateInfoResult);
                            mEstimateInfoOldPopwindows.showPopupWindow();
                        }
                    }
                } else {
                    if (mGetTripEstimateInfoResult != null && mGetTripEstimateInfoResult.getEstimates().size() > 0 && ((GetTripEstimateInfoResult.Estimates) mGetTripEstimateInfoResult.getEstimates().get(0)).getStriveTotal() != 0) {
                        mEstimateInfoPopwindows = new EstimateInfoPopwindows(mContext, mRlRoot, mGetTripEstimateInfoResult.getEstimates().get(0));
                        mEstimateInfoPopwindows.showPopupWindow();
                    }
                }
                break;
            case R.id.llPsgNum:
                setSeat();
                break;
            case R.id.llStartTime:
                // The current label text is handed over, so onClickViewListener must be set
                // whenever the row is enabled.
                if (isClickStartTime) {
                    onClickViewListener.onClickViewListener(0, mTvHowTime.getText().toString());
                } else {
                    UiUtils.show(mContext, "不可修改时间");
                }

                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a message: network, login
     * (passed to the host), privileges for each biz type involved, offered car types, required
     * reason, use time, then positions. Only when every check passes does it order, through the
     * confirmation dialog if unfinished orders exist.
     */
    public void onSubmitOrder() {
        if (!Utils.isNetworkAvailable(mContext)) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.no_network));
            return;
        }
        if (mLoginInfo == null) {
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_LOGIN, null);
            }
            return;
        }

        // In sync mode every biz type in bisTypes must be enabled; otherwise only mBisType is
        // checked. Without privileges this check is skipped.
        if (mUserPrivilige != null && isSynccall) {
            for (String bistype : bisTypes) {
                if (!mUserPrivilige.isEnable(Integer.valueOf(bistype))) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.no_userprivilige));
                    return;
                }
            }
        } else if (mUserPrivilige != null && !mUserPrivilige.isEnable(mBisType)) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.no_userprivilige));
            return;
        }
        // Biz types 1 and 17 may order with no car types; the others need at least one.
        if (mCarTypes.size() == 0) {
            if (!(mBisType == 1 || mBisType == 17)) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.no_cartype));
                return;
            }
            //下单不需要选车型了

        }
        if (isShowReason() && StringUtil.isEmptyString(useReason)) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.reason));
            return;
        }
        // Order types other than 1 need a use date more than 20 minutes ahead. At 10:07:45 the
        // limit is 10:27:00 with seconds zeroed, so 10:27 is refused and 10:28 accepted. The date
        // must also fall in each biz type's use period.
        if (mOrderType != 1) {
            if (mUseDate == null) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.input_reservation_time));
                return;
            }
            Calendar calendar0 = Calendar.getInstance();
            calendar0.add(Calendar.MINUTE, 20);
            calendar0.set(Calendar.SECOND, 0);
            if (mUseDate.getTime() <= calendar0.getTime().getTime()) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err));
                return;
            }
            if (mUserPrivilige != null) {
                if (isSynccall) {
                    for (String bistype : bisTypes) {
                        if (!Utils.isInUsePeriod(mUserPrivilige, Integer.valueOf(bistype), mUseDate)) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                            return;
                        }
                    }
                } else if (!Utils.isInUsePeriod(mUserPrivilige, mBisType, mUseDate)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                    return;
                }
            }

        } else {
            // Order type 1 checks the current moment against the use periods.
            if (mUserPrivilige != null) {
                if (isSynccall) {
                    for (String bistype : bisTypes) {
                        if (!Utils.isInUsePeriod(mUserPrivilige, Integer.valueOf(bistype), new Date())) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                            return;
                        }
                    }
                } else if (!Utils.isInUsePeriod(mUserPrivilige, mBisType, new Date())) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                    return;
                }
            }
        }
        // Order types 4 and 5 need only a start. All others also need an end whose address differs
        // from the start's.
        if (mOrderType == 4 || mOrderType == 5) {
            if (startPositionEntity == null) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.src_tips));
                return;
            }
        } else {
            if (startPositionEntity == null) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.src_tips));
                return;
            } else if (endPositionEntity == null) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.des_tips));
                return;
            } else if (startPositionEntity.getAddress().equals(endPositionEntity.getAddress())) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.startend_err));
                return;
            }
        }

        if (unFinishOrderListNum > 0) {
            dialog.show();
        }  else {
            // Biz type 21 needs zone, start site and destination site ids on the end position, all
            // non-zero, before ordering.
            if(mBisType == 21) {
                if(endPositionEntity.getZoneId() != 0 && endPositionEntity.getSSiteId() != 0 && endPositionEntity.getDSiteId() !=0){
                    generateOrder();
                }else{
                    ToastUtils.toast(R.string.please_choice_site_again);
                }
            }else{
                generateOrder();
            }
        }
    }

    /**
     * Sends the order in one of four ways: a confirmation for biz type 19 with CarNum 0, a sync
     * order, a distance prompt, or a direct single order. Each path shows the progress dialog just
     * before calling the presenter. The result arrives in getGenerateOrderResult or
     * getGenerateSyncOrderResult.
     */
    public void generateOrder() {
        if ((mBisType == 19) && CarNum == 0) {
            final LenzDialog dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.system_tip))
                    .setContent(mContext.getResources().getString(R.string.selfstay_tip)).setPositiveString(mContext.getResources().getString(R.string.confirm))
                    .setNegetiveString(mContext.getResources().getString(R.string.cancel)), R.style.lenzDialog);
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                    mOrderViewControllerPresenterImpl.loadGenerateOrder(initGenerateOrder());
                }
            });

            dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            if (isSynccall) {
                showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                isChangeTaxi = false;
                mOrderViewControllerPresenterImpl.loadGenerateSyncOrder(iniGenerateSyncCallOrder());
            } else {
                // The prompt needs the matching build version, biz type 5, order type 1, and
                // mileage above the reminder distance. With a reminder of 10, a mileage of 12.5
                // prompts, while an unreadable reminder never does.
                if (Api.VERSION == VersionType.CymelioVersion && mBisType == 5 && mOrderType == 1 && mMileage > parseTaxiMax()) {
                    // Set before the dialog, so the positive path keeps it true and the negative
                    // path resets it.
                    isChangeTaxi = true;
                    String title = mContext.getString(R.string.imediately_call_taxi);
                    final LenzDialog dialog = new LenzDialog(mContext, new Params().setTitle(mContext.getResources().getString(R.string.change_taxi_tips))
                            .setContent(title).setPositiveString(mContext.getResources().getString(R.string.confirm))
                            .setNegetiveString(mContext.getResources().getString(R.string.cancel)), R.style.lenzDialog);
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // mBisType stays 17 after this, so the request built by
                            // initGenerateOrder and the recorded order both use 17.
                            mBisType = 17;
                            showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                            mOrderViewControllerPresenterImpl.loadGenerateOrder(initGenerateOrder());
                        }
                    });
                    dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                            isChangeTaxi = false;
                            mOrderViewControllerPresenterImpl.loadGenerateOrder(initGenerateOrder());
                        }
                    });
                    dialog.show();
                } else {
                    showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                    isChangeTaxi = false;
                    mOrderViewControllerPresenterImpl.loadGenerateOrder(initGenerateOrder());
                }

            }
        }

    }


    /**
     * Taxi reminder distance; when it is missing or not a number no prompt is offered.
     */
    private double parseTaxiMax() {
        try {
            return Double.parseDouble(mTaxiMax);
        } catch (NumberFormatException e) {
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Last error-free trip estimate, kept only to pass to the host as JSON.
     */
    private GetTripEstimateInfoResult estimateInfoResult;

    /**
     * Ignores null or failed results. Merges server estimates into the placeholder rows, by biz
     * type in sync mode and by car type otherwise. It then sizes the list and stores the result
     * for the popups.
     */
    public void showEstimateInfo(GetTripEstimateInfoResult result) {
        if (result == null) {
            return;
        }
        if (result.getErrNo() != 0) {
            return;
        }
        estimateInfoResult = result;
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_YGFY, JsonUtil.toJson(estimateInfoResult));
        }
        if (isSynccall) {
            List<Integer> lstBis = new ArrayList<>();
            // Only the first server estimate for each biz type is taken. lstBis is rebuilt, so a
            // biz type with several car types stays marked.
            for (int i = 0; i < mListEstimates.size(); i++) {
                int biType = mListEstimates.get(i).getBisType();
                if (mUserPrivilige != null && mUserPrivilige.getCarType(biType).size() > 1) {
                    lstBis.add(biType);
                }
                for (int j = 0; j < result.getEstimates().size(); j++) {
                    if (result.getEstimates().get(j).getBisType() == biType) {
                        mListEstimates.set(i, result.getEstimates().get(j));
                        break;
                    }
                }
            }
            mEstimateInfoAdapter.setLstBis(lstBis);
        } else {
            // Every row with a matching car type is replaced; rows with no server estimate keep
            // their placeholder.
            for (int i = 0; i < result.getEstimates().size(); i++) {
                for (int j = 0; j < mListEstimates.size(); j++) {
                    if (result.getEstimates().get(i).getCarType() == mListEstimates.get(j).getCarType()) {
                        mListEstimates.set(j, result.getEstimates().get(i));
                    }
                }
            }

            // Biz type 1 hides the list, so its price range goes into the forecast row, taken from
            // the first estimate.
            if (mBisType == 1 && result.getEstimates().size() > 0) {
                if (StringUtil.isEmptyString(result.getEstimates().get(0).getExprange())) {
                    UiUtils.setGone(mLlForcast);
                } else {
                    UiUtils.setVisible(mLlForcast);
                    Utils.setFeeColor(mContext, mTvForeInfo, result.getEstimates().get(0).getExprange(), 1.1f);
                }
            }
        }


        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlCarModels.getLayoutParams();
        // Height grows by 65dp per row up to 185dp: two rows give 130dp, three or more give 185dp.
        if (mListEstimates.size() >= 3) {
            params.height = Utils.Dp2Px(mContext, 185);
        } else {
            params.height = Utils.Dp2Px(mContext, mListEstimates.size() * 65);
        }
        mRlCarModels.setLayoutParams(params);
        mGetTripEstimateInfoResult = result;
        mEstimateInfoAdapter.notifyData();

    }

    /**
     * Accepts errNo 0 or 1; anything else hides the forecast. Mileage is updated from any accepted
     * result, but the price is shown only when the result matches the current selection, so
     * replies for an earlier car or biz type are dropped.
     */
    public void showEstimateInfoDetail(GetEstimateInfoResult result) {
        if (result.getErrNo() == 0 || result.getErrNo() == 1) {
            // For example, a mileage of 12500 becomes 12.5, the figure generateOrder compares with
            // the reminder distance.
            mMileage = result.getMileage()/1000.0;
            //车型255时接受车型1的估价，业务类型21不校验车型
            if ((mCarType == 255 && result.getCarType() == 1) || mBisType == 21) {
                mGetEstimateInfoResult = result;
                if (StringUtil.isEmptyString(result.getExprange())) {
                    UiUtils.setGone(mLlForcast);
                } else {
                    UiUtils.setVisible(mLlForcast);
                    Utils.setFeeColor(mContext, mTvForeInfo, result.getExprange(), 1.1f);
                }
            } else if (result.getCarType() == mCarType && result.getBisType() == mBisType) {
                mGetEstimateInfoResult = result;
                if (StringUtil.isEmptyString(result.getExprange())) {
                    UiUtils.setGone(mLlForcast);
                } else {
                    UiUtils.setVisible(mLlForcast);
                    Utils.setFeeColor(mContext, mTvForeInfo, result.getExprange(), 1.1f);
                }
            }
        } else {
            UiUtils.setGone(mLlForcast);
        }

    }

    /**
     * Id of the chosen detail CText, 0 when none; initGenerateOrder sends it as ctid.
     */
    private int mCtId;

    /**
     * Parses like isShowCarTypeDeatil: it stops at the first non-numeric entry and returns false
     * until the parameter arrives.
     */
    public boolean isShowInvite(int bistype) {
        if (null == showInvite) {
            return false;
        }
        for (String type : showInvite) {
            try {
                if (Integer.parseInt(type) == bistype) {
                    return true;
                }
            } catch (Exception e) {
                break;
            }

        }
        return false;
    }

    /**
     * Compares mBisType as text, so 11 becomes "11", and entries containing spaces never match.
     */
    private boolean isShowReason() {
        if (reasonType != null) {
            for (String bistype : reasonType) {
                if (bistype.equals((mBisType) + "")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isShowReason reads mBisType while isShowInvite gets the argument, so mBisType should already
     * hold the same value, as setBisType ensures. Biz types 1 and 21 also reset the passenger
     * count to 1 on every call.
     */
    public void accrodingBistypeShowReason(int bistype) {
        if (bistype == 1 || bistype == 21) {
            psgNum = 1;
            mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));
            UiUtils.setVisible(mllPsgNum);
        } else {
            UiUtils.setGone(mllPsgNum);
        }
        if (isShowReason()) {
            if (isShowInvite(bistype)) {
                UiUtils.setVisible(mLlReason);
                UiUtils.setVisible(mLlInvite);
                // The divider shows only when both rows are visible.
                UiUtils.setVisible(view1);
            } else {
                UiUtils.setVisible(mLlReason);
                UiUtils.setGone(mLlInvite);
                UiUtils.setGone(view1);
            }
        } else {
            if (isShowInvite(bistype)) {
                UiUtils.setGone(mLlReason);
                UiUtils.setVisible(mLlInvite);
                UiUtils.setGone(view1);
            } else {
                UiUtils.setGone(mLlReason);
                UiUtils.setGone(mLlInvite);
                UiUtils.setGone(view1);
            }
        }
        // The outer container hides when neither row is visible.
        if (UiUtils.isVisible(mLlInvite) || UiUtils.isVisible(mLlReason)) {
            UiUtils.setVisible(mLlInviteReason);
        } else {
            UiUtils.setGone(mLlInviteReason);
        }
    }

    /**
     * Only reports mCarType as text to the host; no estimate is requested.
     */
    public void setCarType() {
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_CHANGECARTYPE, mCarType + "");
        }
    }

    /**
     * A null target shows the 'me' label and clears the phone. A real target shows its name but
     * leaves the phone label unchanged.
     */
    public void setTgtInfo(TgtInfo tgtInfo) {
        mTgtInfo = tgtInfo;
        if (mTgtInfo != null) {
            mTvName.setText(mTgtInfo.tgtName);
        } else {
            mTvName.setText(mContext.getResources().getString(R.string.me));
            mTvPhone.setText("");
        }
    }

    public void getEstimateInfo() {
        //显示详细的费用
        if (isShowCarTypeDeatil(mOrderType)) {
            // In card mode the single detail request replaces the trip request.
            getEstimateInfoDetial();
            return;
        }
        // The old trip result and forecast are cleared first, so a failed or skipped request
        // leaves nothing stale. Order types 4 and 5 with a use date need only a start; every other
        // case needs both ends, and a missing point means no request.
        setForcastViewGone();
        mGetTripEstimateInfoResult = null;
        if ((mOrderType == 4 || mOrderType == 5) && mUseDate != null) {
            if (startPositionEntity == null) {
                return;
            } else {
                mOrderViewControllerPresenterImpl.loadGetTripEstimateInfo(iniGetTripEstimateInfo());
            }
        } else {
            if (startPositionEntity == null || endPositionEntity == null) {
                return;
            } else {
                mOrderViewControllerPresenterImpl.loadGetTripEstimateInfo(iniGetTripEstimateInfo());
            }
        }

    }

    /**
     * Same rules as getEstimateInfo, but the single-car request goes out and its reply reaches
     * showEstimateInfoDetail.
     */
    public void getEstimateInfoDetial() {
        setForcastViewGone();
        mGetEstimateInfoResult = null;
        if ((mOrderType == 4 || mOrderType == 5) && mUseDate != null) {
            if (startPositionEntity == null) {
                return;
            } else {
                mOrderViewControllerPresenterImpl.loadGetEstimateInfo(initGetEstimateInfo());
            }
        } else {
            if (startPositionEntity == null || endPositionEntity == null) {
                return;
            } else {
                mOrderViewControllerPresenterImpl.loadGetEstimateInfo(initGetEstimateInfo());
            }
        }
    }

    //历史订单初始化数据
    private Order tempOrder;

    /**
     * Builds the single order request from current state, and changes state on the way. It
     * restores positions and times after a car type change, sets mUseDate to now for order type 1,
     * and reports the car flag to the host.
     */
    private GenerateOrder initGenerateOrder() {
        //切换车型后下单时沿用上一笔订单的起终点和用车时间
        if (isChangeCarType) {
            // Positions are rebuilt from the saved coordinates and addresses and reported to the
            // host as JSON. With no saved order the flag is still cleared.
            if (tempOrder != null) {
                startPositionEntity = new PositionEntity(tempOrder.getSlat(), tempOrder.getSlng(), tempOrder.getSrcadr(), "");
                endPositionEntity = new PositionEntity(tempOrder.getDlat(), tempOrder.getDlng(), tempOrder.getDestadr(), "");
                // Saved times are UTC text in yyyy-MM-dd HH:mm:ss, converted back to local dates.
                mUseDate = Utils.UTC2LocalDate(tempOrder.getoTime(), "yyyy-MM-dd HH:mm:ss");
                mUseEndDate = Utils.UTC2LocalDate(tempOrder.getPetime(), "yyyy-MM-dd HH:mm:ss");
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_START_TEMP, JsonUtil.toJson(startPositionEntity));
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_END_TEMP, JsonUtil.toJson(endPositionEntity));
                }
            }
            isChangeCarType = false;
        }
        // Without login, a start or an end (order types 4 and 5 need no end) an empty request is
        // returned rather than null, so the presenter always gets an object.
        if (mLoginInfo == null || startPositionEntity == null || (endPositionEntity == null && mOrderType != 4 && mOrderType != 5)) {
            return new GenerateOrder();
        }
        GenerateOrder generateOrder = new GenerateOrder();
        generateOrder.setPhone(mLoginInfo.getPhone());
        generateOrder.setToken(mLoginInfo.getToken());
        generateOrder.setSig("");
        generateOrder.setMapType(Common.mapType + "");
        // Pass count goes only with biz types 1 and 21, the types that show the count row.
        if (mBisType == 1 || mBisType == 21) {
            generateOrder.setPassCount(psgNum);
        }

        // Biz type 21 reads zone and site ids from the end position; onSubmitOrder checks these
        // are non-zero before ordering.
        if (mBisType == 21) {
            generateOrder.setZoneId(endPositionEntity.getZoneId());
            generateOrder.setSSiteId(endPositionEntity.getSSiteId());
            generateOrder.setDSiteId(endPositionEntity.getDSiteId());
            generateOrder.setSadcode(endPositionEntity.getAreaCode());
        }


        generateOrder.setoType(mOrderType);
        // Car type 255 is sent as biz type 1 and car type 1 with flag "1". Biz types 1 and 17 send
        // car type 1 with flag "1", and all others send mCarType with flag "0".
        if (mCarType == 255) {
            generateOrder.setBisType(1);
            generateOrder.setCarType(1);
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_ISTAXI, "1");
            }
        } else {
            generateOrder.setBisType(mBisType);
            if (mBisType == 1 || mBisType == 17) {
                generateOrder.setCarType(1);
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_ISTAXI, "1");
                }
            } else {
                generateOrder.setCarType(mCarType);
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(ViewControllerRequestType.REQUEST_CODE_ISTAXI, "0");
                }
            }

        }

        // Without a chosen target the order is for the logged-in user, using their phone.
        if (mTgtInfo == null) {
            generateOrder.setTgtName(mContext.getResources().getString(R.string.me));
            generateOrder.setTgtPhone(mLoginInfo.getPhone());
        } else {
            generateOrder.setTgtName(mTgtInfo.tgtName);
            generateOrder.setTgtPhone(mTgtInfo.tgtPhone);
        }
        // Order type 1 stamps now into mUseDate, so the recorded order time matches the request.
        if (mOrderType == 1) {
            mUseDate = new Date();
            generateOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
        } else {
            generateOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
        }

        // An end time goes only with order types 4 and 5.
        if (mOrderType == 4 || mOrderType == 5) {
            generateOrder.setPetime(Utils.getUTCTimeStr(mUseEndDate));
        }
        generateOrder.setCtid(mCtId);

        generateOrder.setSlat(startPositionEntity.latitue);
        generateOrder.setSlng(startPositionEntity.longitude);
        generateOrder.setSrcAdr(startPositionEntity.getAddress());

        if (endPositionEntity != null) {
            generateOrder.setdLat(endPositionEntity.latitue);
            generateOrder.setdLng(endPositionEntity.longitude);
            generateOrder.setDestAdr(endPositionEntity.getAddress());
        } else {
            generateOrder.setdLat(0);
            generateOrder.setdLng(0);
            generateOrder.setDestAdr("");
        }

        generateOrder.setTime(Utils.getUTCTimeStr());
        generateOrder.setSpeed("");
        generateOrder.setDirection(1);
        // The last location saved under this key fills the device position. When none is stored,
        // zeros and an empty address are sent.
        PositionEntity positionEntity = (PositionEntity) mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class);
        if (positionEntity == null) {
            generateOrder.setLat(0);
            generateOrder.setLng(0);
            generateOrder.setAddress("");
        } else {
            generateOrder.setLat(positionEntity.latitue);
            generateOrder.setLng(positionEntity.longitude);
            generateOrder.setAddress(positionEntity.getSnippet());
        }
        if (isShowReason()) {
            generateOrder.setUcReason(useReason);
        }
        // Set after the biz-21 block, so the request always carries the start position's ad code.
        generateOrder.setSadcode(startPositionEntity.getAdCode());

        // Invitees go only when the biz type allows invites and at least one was chosen.
        if (isShowInvite(mBisType) && lstPassenger.size() != 0) {
            List<GenerateOrder.Tgtrs> lstTgtrs = new ArrayList<>();
            for (TgtInfo tgtInfo : lstPassenger) {
                GenerateOrder.Tgtrs tgtrs = new GenerateOrder.Tgtrs();
                tgtrs.setName(tgtInfo.tgtName);
                tgtrs.setPhone(tgtInfo.tgtPhone);
                lstTgtrs.add(tgtrs);
            }
            generateOrder.setTgtrs(lstTgtrs);
        }

        return generateOrder;
    }

    /**
     * Builds the sync request with order type fixed at 1. One call detail is added for each row
     * whose biz type is checked in the adapter, carrying that row's current car type.
     */
    private GenerateSyncCallOrder iniGenerateSyncCallOrder() {
        GenerateSyncCallOrder syncCallOrder = new GenerateSyncCallOrder();
        syncCallOrder.setMapType(Common.mapType + "");
        syncCallOrder.setoType(1);
        syncCallOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
        syncCallOrder.setSadcode(startPositionEntity.getAdCode());
        LoggerUtil.LogI("获取同步呼叫下单的adcode" + startPositionEntity.getAdCode() + "---起点位置" + startPositionEntity.getAddress());
        syncCallOrder.setSlat(startPositionEntity.latitue);
        syncCallOrder.setSlng(startPositionEntity.longitude);
        syncCallOrder.setSrcAdr(startPositionEntity.getAddress());

        syncCallOrder.setdLat(endPositionEntity.latitue);
        syncCallOrder.setdLng(endPositionEntity.longitude);
        syncCallOrder.setDestAdr(endPositionEntity.getAddress());

        if (mTgtInfo == null) {
            syncCallOrder.setTgtName(mContext.getResources().getString(R.string.me));
            syncCallOrder.setTgtPhone(mLoginInfo.getPhone());
        } else {
            syncCallOrder.setTgtName(mTgtInfo.tgtName);
            syncCallOrder.setTgtPhone(mTgtInfo.tgtPhone);
        }
        // For example, rows for biz types 5 and 17 with only 17 checked give a single detail for
        // 17.
        List<Integer> checks = mEstimateInfoAdapter.getBisCheck();
        List<GenerateSyncCallOrder.CallTypeDetails> lstCallTypeDetails = new ArrayList<>();
        for (GetTripEstimateInfoResult.Estimates estimates : mListEstimates) {
            for (Integer bt : checks) {
                if (bt == estimates.getBisType()) {
                    GenerateSyncCallOrder.CallTypeDetails callTypeDetails = new GenerateSyncCallOrder.CallTypeDetails();
                    callTypeDetails.setBisType(estimates.getBisType());
                    callTypeDetails.setCarType(estimates.getCarType());
                    lstCallTypeDetails.add(callTypeDetails);
                }
            }
        }
        syncCallOrder.setCallTypeDetails(lstCallTypeDetails);
        syncCallOrder.setPhone(mLoginInfo.getPhone());
        syncCallOrder.setToken(mLoginInfo.getToken());
        syncCallOrder.setSig("");
        syncCallOrder.setTime(Utils.getUTCTimeStr());
        syncCallOrder.setSpeed("");
        syncCallOrder.setDirection(1);
        //获取定位坐标
        PositionEntity positionEntity = (PositionEntity) mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class);
        if (positionEntity == null) {
            syncCallOrder.setLat(0);
            syncCallOrder.setLng(0);
            syncCallOrder.setAddress("");
        } else {
            syncCallOrder.setLat(positionEntity.latitue);
            syncCallOrder.setLng(positionEntity.longitude);
            syncCallOrder.setAddress(positionEntity.getSnippet());
        }

        return syncCallOrder;
    }

    /**
     * Same selection as iniGenerateSyncCallOrder, returned without building a request.
     */
    public List<GenerateSyncCallOrder.CallTypeDetails> getCheckList() {
        List<Integer> checks = mEstimateInfoAdapter.getBisCheck();
        List<GenerateSyncCallOrder.CallTypeDetails> lstCallTypeDetails = new ArrayList<>();
        for (GetTripEstimateInfoResult.Estimates estimates : mListEstimates) {
            for (Integer bt : checks) {
                if (bt == estimates.getBisType()) {
                    GenerateSyncCallOrder.CallTypeDetails callTypeDetails = new GenerateSyncCallOrder.CallTypeDetails();
                    callTypeDetails.setBisType(estimates.getBisType());
                    callTypeDetails.setCarType(estimates.getCarType());
                    lstCallTypeDetails.add(callTypeDetails);
                }
            }
        }
        return lstCallTypeDetails;
    }

    /**
     * Builds the trip estimate request, adding order and end times only when known. The car list
     * depends on the mode: every entry in bisTypes with its privileged car types in sync mode,
     * otherwise mBisType with mCarTypes.
     */
    private GetTripEstimateInfo iniGetTripEstimateInfo() {
        GetTripEstimateInfo getTripEstimateInfo = new GetTripEstimateInfo();
        if (mLoginInfo != null) {
            getTripEstimateInfo.setPhone(mLoginInfo.getPhone());
            getTripEstimateInfo.setToken(mLoginInfo.getToken());
        }

        getTripEstimateInfo.setSig("");

        if (mOrderType == 1) {
            getTripEstimateInfo.setoTime(Utils.getUTCTimeStr());
        } else {
            if (mUseDate != null) {
                getTripEstimateInfo.setoTime(Utils.getUTCTimeStr(mUseDate));
            }
        }

        if (mOrderType == 5 || mOrderType == 4) {
            if (mUseEndDate != null) {
                getTripEstimateInfo.setPetime(Utils.getUTCTimeStr(mUseEndDate));
            }

        }

        getTripEstimateInfo.setOptCode(Api.OptCode);
        List<GetTripEstimateInfo.BisCars> cars = new ArrayList<>();

        getTripEstimateInfo.setoType(mOrderType);
        if (startPositionEntity != null) {
            getTripEstimateInfo.setsLat(startPositionEntity.latitue);
            getTripEstimateInfo.setsLng(startPositionEntity.longitude);
            getTripEstimateInfo.setSrcAdr(startPositionEntity.getAddress());
            getTripEstimateInfo.setSadcode(startPositionEntity.getAdCode());
        }

        if (endPositionEntity != null) {
            getTripEstimateInfo.setdLat(endPositionEntity.latitue);
            getTripEstimateInfo.setdLng(endPositionEntity.longitude);
            getTripEstimateInfo.setDestAdr(endPositionEntity.getAddress());
        } else {
            getTripEstimateInfo.setdLat(0);
            getTripEstimateInfo.setdLng(0);
            getTripEstimateInfo.setDestAdr("");
        }

        getTripEstimateInfo.setTime(Utils.getUTCTimeStr());
        getTripEstimateInfo.setSpeed("");
        getTripEstimateInfo.setDirection(1);
        getTripEstimateInfo.setLat(0);
        getTripEstimateInfo.setLng(0);
        getTripEstimateInfo.setAddress("");
        getTripEstimateInfo.setCarryNum(psgNum);
        getTripEstimateInfo.setOptCode(Api.OptCode);
        // The language comes from the sticky Locale event on EventBus, if one was posted.
        getTripEstimateInfo.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));

        // Biz type 21 reads its zone and site ids from the end position, as initGenerateOrder
        // does.
        if (mBisType == 21) {
            getTripEstimateInfo.setZoneId(endPositionEntity.getZoneId());
            getTripEstimateInfo.setSSiteId(endPositionEntity.getSSiteId());
            getTripEstimateInfo.setDSiteId(endPositionEntity.getDSiteId());
        }

        if (isSynccall) {
            // The retry flag is cleared once a biz list exists, and entries parsing to 0 are
            // skipped.
            if (null != bisTypes && bisTypes.length > 0) {
                isUpdateGetEstimateInfo = false;
                for (String bisType0 : bisTypes) {
                    int bt = StringUtils.toInt(bisType0, 0);
                    if (bt != 0) {
                        GetTripEstimateInfo.BisCars bisCars = new GetTripEstimateInfo.BisCars();
                        // The biz type is narrowed to a byte, so it arrives unchanged only within
                        // -128 to 127.
                        bisCars.setBisType((byte) bt);
                        bisCars.setCarType(mUserPrivilige == null ? new ArrayList<Integer>() : mUserPrivilige.getCarType(bt));
                        cars.add(bisCars);
                    }
                }
            } else {
                //同步呼叫业务类型未就绪，待系统参数返回后再估价
                isUpdateGetEstimateInfo = true;
            }
        } else {
            GetTripEstimateInfo.BisCars bisCars = new GetTripEstimateInfo.BisCars();
            bisCars.setBisType((byte) mBisType);
            bisCars.setCarType(mCarTypes);
            cars.add(bisCars);
        }
        getTripEstimateInfo.setBisCars(cars);
        return getTripEstimateInfo;
    }

    /**
     * Single-car estimate request. Car type 255 is sent as biz 1 and car 1, which
     * showEstimateInfoDetail accepts back for 255.
     */
    private GetEstimateInfo initGetEstimateInfo() {
        GetEstimateInfo estimateInfo = new GetEstimateInfo();
        if (mLoginInfo != null) {
            estimateInfo.setPhone(mLoginInfo.getPhone());
            estimateInfo.setToken(mLoginInfo.getToken());
        }

        estimateInfo.setSig("");

        if (mOrderType == 1) {
            estimateInfo.setoTime(Utils.getUTCTimeStr());
        } else {
            if (mUseDate != null) {
                estimateInfo.setoTime(Utils.getUTCTimeStr(mUseDate));
            }
        }

        if (mOrderType == 5 || mOrderType == 4) {
            if (mUseEndDate != null) {
                estimateInfo.setPetime(Utils.getUTCTimeStr(mUseEndDate));
            }

        }

        estimateInfo.setOptCode(Api.OptCode);
        if (mCarType == 255) {
            estimateInfo.setBisType(1);
            estimateInfo.setCarType(1);
        } else {
            estimateInfo.setBisType(mBisType);
            estimateInfo.setCarType(mCarType);
        }

        estimateInfo.setoType(mOrderType);
        if (startPositionEntity != null) {
            estimateInfo.setsLat(startPositionEntity.latitue);
            estimateInfo.setsLng(startPositionEntity.longitude);
            estimateInfo.setSrcAdr(startPositionEntity.getAddress());
            estimateInfo.setSadcode(startPositionEntity.getAdCode());
        }

        if (endPositionEntity != null) {
            estimateInfo.setdLat(endPositionEntity.latitue);
            estimateInfo.setdLng(endPositionEntity.longitude);
            estimateInfo.setDestAdr(endPositionEntity.getAddress());
        } else {
            estimateInfo.setdLat(0);
            estimateInfo.setdLng(0);
            estimateInfo.setDestAdr("");
        }

        estimateInfo.setTime(Utils.getUTCTimeStr());
        estimateInfo.setSpeed("");
        estimateInfo.setDirection(1);
        estimateInfo.setLat(0);
        estimateInfo.setLng(0);
        estimateInfo.setAddress("");
        estimateInfo.setCarryNum(psgNum);
        estimateInfo.setOptCode(Api.OptCode);
        estimateInfo.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));
        if (mBisType == 21) {
            estimateInfo.setZoneId(endPositionEntity.getZoneId());
            estimateInfo.setSSiteId(endPositionEntity.getSSiteId());
            estimateInfo.setDSiteId(endPositionEntity.getDSiteId());
        }

        return estimateInfo;
    }

    /**
     * Only asks the adapter to rebuild its codes.
     */
    private void setGridView(int listSize) {
        mEstimateInfoAdapter.setLstCode();
    }


}
