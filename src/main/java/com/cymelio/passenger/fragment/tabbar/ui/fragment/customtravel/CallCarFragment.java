/*
 * Lists the car types a passenger may book for one trip and fills each row with a price estimate
 * from the server. init reads the business type, privilege and start/end positions from the host
 * intent, builds one placeholder row per allowed car type and binds the rows to the list.
 * getEstimateInfo sends nothing until init has read both positions; it then builds a request and
 * hands it to the presenter. The presenter answers through getTripEstimateInfoResult, which merges
 * the returned estimates into the rows by car type and shows distance and duration. Tapping a row
 * records the chosen car type, and tapping the forecast view opens a detail popup.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.EstimateInfoAdapter;
import com.cymelio.passenger.base.OnClickViewListener;
import com.cymelio.passenger.bean.requestbean.GetTripEstimateInfo;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GenerateSyncOrderResult;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.OrderViewControllerContract;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.BaseFragment;
import com.cymelio.passenger.presenter.OrderViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.EstimateInfoPopwindows;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint is silenced because the fragment has a constructor with arguments besides the no-arg one.
 */
@SuppressLint("ValidFragment")
public class CallCarFragment extends BaseFragment implements OrderViewControllerContract.View {

    private OnClickViewListener onClickViewListener;
    /**
     * Read from the "bisType" extra; it picks which car types the privilege allows, and the value
     * 21 adds zone and site ids to the request.
     */
    private int mBisType;
    /**
     * Sent as the order time only when the order type is not 1, and only if set.
     */
    private Date mUseDate;
    private Date mUseEndDate;

    /**
     * Privilege read from the "userPrivilige" extra; it supplies the allowed car types for
     * mBisType.
     */
    private UserPrivilige mUserPrivilige;

    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;

    /**
     * Allowed car types in list order; index i here matches row i in mListEstimates and in the
     * adapter, which is how a tapped position maps to a car type.
     */
    private List<Integer> mCarTypes = new ArrayList<>();

    //控件
    private ListView mRlCarModels;
    private TextView mEstimateMileageTime;

    /**
     * Shared with the adapter, so it is changed in place (clear, add, set) and never reassigned;
     * otherwise the list would keep showing the old rows.
     */
    private List<GetTripEstimateInfoResult.Estimates> mListEstimates = new ArrayList<>();

    //车辆选项适配器
    private EstimateInfoAdapter mEstimateInfoAdapter;

    //预估信息弹出对话框
    private EstimateInfoPopwindows mEstimateInfoPopwindows;
    /**
     * Last accepted estimate; cleared when a new request starts so the popup cannot show an
     * earlier trip's figures while the answer is pending.
     */
    private GetTripEstimateInfoResult mGetTripEstimateInfoResult;
    private LoginInfo mLoginInfo;
    private Context context;
    private Intent intent;
    /**
     * Selected car type; stays 1 until the user taps a row.
     */
    private int mCarType = 1;//车型
    /**
     * Order type 1 uses the current time, and types 4 and 5 also send an end time.
     */
    private int mOrderType = 1;
    /**
     * Passenger count, sent as carryNum.
     */
    private int psgNum = 1;
    private OrderViewControllerPresenterImpl mOrderViewControllerPresenterImpl;


    /**
     * Takes the context, login and intent directly; the presenter gets this fragment as its view
     * so it can call the result methods below.
     */
    public CallCarFragment(Context context, LoginInfo loginInfo,Intent intent) {
        super(context);
        this.context = context;
        this.intent = intent;
        mLoginInfo = loginInfo;
        mOrderViewControllerPresenterImpl = new OrderViewControllerPresenterImpl(this);
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context, the intent and the login from the host.
     */
    public CallCarFragment() {
        super(null);
        mOrderViewControllerPresenterImpl = new OrderViewControllerPresenterImpl(this);
    }

    @Override
    public void onAttach(Context context) {
        // Replaces the context, the intent and the login with the host's values (login from key
        // "LOGINFO" in the "passenger" preferences). The no-arg path therefore gets the same
        // inputs, but values given to the other constructor are overwritten on attach.
        super.onAttach(context);
        this.context = context;
        this.intent = getActivity().getIntent();
        mLoginInfo = new SharedPreferencesUtil(context, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class);
    }
    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_call_car, container,false);
        init(view);
        return view;
    }

    @Override
    protected Object requestData() {
        // Starts the estimate request whenever the base class asks for data.
        getEstimateInfo();
        return "";
    }

    public void setClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }


    /**
     * Views must be found before the adapter is set on mRlCarModels, and the extras must be read
     * before the adapter is built, so the rows exist.
     */
    private void init(View view) {
        ButterKnife.bind(this, view);
        findViewById(view);
        setOnClickListener();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing "bisType" key yields 0.
            mBisType = bundle.getInt("bisType");
            mUserPrivilige = (UserPrivilige) bundle.getSerializable("userPrivilige");
            // Both lists are cleared first so that running init again does not add the car types
            // twice.
            mCarTypes.clear();
            mCarTypes.addAll(mUserPrivilige.getCarType(mBisType));
            mListEstimates.clear();
            // Each placeholder carries only its car type so rows appear before any estimate
            // arrives; car types [1, 3] give two rows.
            for (Integer carType : mCarTypes) {
                GetTripEstimateInfoResult.Estimates entity = new GetTripEstimateInfoResult.Estimates();
                entity.setCarType(carType);
                mListEstimates.add(entity);
            }

        }

        // Both positions are needed before getEstimateInfo will send anything.
        startPositionEntity = (PositionEntity) intent.getSerializableExtra("start");
        endPositionEntity = (PositionEntity) intent.getSerializableExtra("end");

        mEstimateInfoAdapter = new EstimateInfoAdapter(context, mListEstimates);
        mRlCarModels.setAdapter(mEstimateInfoAdapter);
        mRlCarModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCarTypes too: tapping row 1 of [1, 3] selects car type 3
                // and then redraws the highlight.
                mEstimateInfoAdapter.setSelPosition(position);
                mCarType = mCarTypes.get(position);
                mEstimateInfoAdapter.notifyData();
            }
        });
    }

    private void findViewById(View view) {
        mRlCarModels = (ListView) view.findViewById(R.id.rlCarModels);
        mEstimateMileageTime = (TextView) view.findViewById(R.id.tvEstimateMileageTime);
    }

    private void setOnClickListener() {

    }

    /**
     * Skips the request when either position is missing, but still clears the previous result.
     */
    public void getEstimateInfo() {
        mGetTripEstimateInfoResult = null;
        if (startPositionEntity != null && endPositionEntity != null) {
            mOrderViewControllerPresenterImpl.loadGetTripEstimateInfo(iniGetTripEstimateInfo());
        }
    }
    /**
     * Builds one request that prices every allowed car type for the current trip and order type.
     */
    private GetTripEstimateInfo iniGetTripEstimateInfo() {
        GetTripEstimateInfo getTripEstimateInfo = new GetTripEstimateInfo();
        if (mLoginInfo != null) {
            getTripEstimateInfo.setPhone(mLoginInfo.getPhone());
            getTripEstimateInfo.setToken(mLoginInfo.getToken());
        }
        getTripEstimateInfo.setSig("");

        //predit order time
        if (mOrderType == 1) {
            getTripEstimateInfo.setoTime(Utils.getUTCTimeStr());
        } else {
            if (mUseDate != null)
                getTripEstimateInfo.setoTime(Utils.getUTCTimeStr(mUseDate));
        }
        //predit end use time
        if (mOrderType == 5 ||mOrderType == 4) {
            if (mUseEndDate != null)
                getTripEstimateInfo.setPetime(Utils.getUTCTimeStr(mUseEndDate));
        }
        getTripEstimateInfo.setOptCode(Api.OptCode);

        List<GetTripEstimateInfo.BisCars> tmplist = new ArrayList<>();
        getTripEstimateInfo.setoType(mOrderType);

        if (startPositionEntity != null) {
            getTripEstimateInfo.setsLat(startPositionEntity.latitue);
            getTripEstimateInfo.setsLng(startPositionEntity.longitude);
            getTripEstimateInfo.setSrcAdr(startPositionEntity.getAddress());
            getTripEstimateInfo.setSadcode(startPositionEntity.getAdCode());
        }
        // Without a destination, the request carries coordinates 0,0 and an empty address.
        if (endPositionEntity != null) {
            getTripEstimateInfo.setdLat(endPositionEntity.latitue);
            getTripEstimateInfo.setdLng(endPositionEntity.longitude);
            getTripEstimateInfo.setDestAdr(endPositionEntity.getAddress());
        }else {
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
        // The language comes from the sticky Locale event on the default EventBus.
        getTripEstimateInfo.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));
        // Business type 21 adds the zone and both site ids, all taken from the end position.
        if (mBisType == 21) {
            getTripEstimateInfo.setZoneId(endPositionEntity.getZoneId());
            getTripEstimateInfo.setSSiteId(endPositionEntity.getSSiteId());
            getTripEstimateInfo.setDSiteId(endPositionEntity.getDSiteId());
        }
        // A single BisCars entry lists all allowed car types, so one answer prices every row. The
        // business type is cast to a byte, which keeps only its low 8 bits; 21 stays 21.
        GetTripEstimateInfo.BisCars bisCars = new GetTripEstimateInfo.BisCars();
        bisCars.setBisType((byte) mBisType);
        bisCars.setCarType(mCarTypes);
        tmplist.add(bisCars);
        getTripEstimateInfo.setBisCars(tmplist);
        return getTripEstimateInfo;
    }

    /**
     * A null result or a non-zero errNo is ignored, which leaves the rows and the previous state
     * unchanged.
     */
    private void showEstimateInfo(GetTripEstimateInfoResult result) {
        if (result == null) {
            return;
        }
        if (result.getErrNo() != 0) {
            return;
        }
        this.mGetTripEstimateInfoResult = result;
        // Each returned estimate replaces every row with the same car type. With rows [1, 3] and a
        // result holding only type 3, row 1 is replaced and row 0 keeps its placeholder; returned
        // types not in the list are dropped.
        for (int i=0;i<result.getEstimates().size();i++){
            for (int j =0;j<mListEstimates.size();j++){
                if (result.getEstimates().get(i).getCarType() == mListEstimates.get(j).getCarType()) {
                    mListEstimates.set(j,result.getEstimates().get(i));
                }
            }
        }
        // The summary is shown only when the distance is non-zero and the duration is non-empty;
        // otherwise the old text stays.
        double mileage = mGetTripEstimateInfoResult.getMileage();
        String timeStr = mGetTripEstimateInfoResult.getDuration();
        if (!(mileage == 0||StringUtil.isEmptyString(timeStr))) {
            double lastMileage = 0;
            // The distance is divided by 1000 and the duration by 60. A mileage of 12500 and a
            // duration of "900" give 12.5 and 15.0.
            lastMileage = mileage / 1000;
            String s="预估里程"+lastMileage+"公里"+"预估用时"+Integer.valueOf(timeStr)/60.0+"分钟";
            Utils.setFeeColor(context, mEstimateMileageTime, s, 1.2f);
        }
        this.mGetTripEstimateInfoResult = result;
        // The rows were replaced in place, so only a redraw is needed.
        mEstimateInfoAdapter.notifyData();
    }

    @OnClick(R.id.llForcast)
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llForcast:
                // The popup needs a result with at least one estimate whose first striveTotal is
                // non-zero. It always shows the first estimate, whatever car type is selected.
                if (mGetTripEstimateInfoResult != null && mGetTripEstimateInfoResult.getEstimates().size() >0&& mGetTripEstimateInfoResult.getEstimates().get(0).getStriveTotal() != 0) {
                    mEstimateInfoPopwindows = new EstimateInfoPopwindows(context,mRlCarModels, mGetTripEstimateInfoResult.getEstimates().get(0));
                    mEstimateInfoPopwindows.showPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getTripEstimateInfoResult(GetTripEstimateInfoResult result) {
        if (result != null) {
            showEstimateInfo(result);
        }
    }

    /**
     * The remaining contract callbacks do nothing here; this fragment reacts only to trip
     * estimates.
     */
    @Override
    public void getEstimateInfoResult(GetEstimateInfoResult result) {

    }

    @Override
    public void getGenerateOrderResult(GenerateOrderResult result) {

    }

    @Override
    public void getGenerateSyncOrderResult(GenerateSyncOrderResult result) {

    }

    @Override
    public void showLoadFailMsg(RequestCode Requestcode) {

    }
}
