/*
 * Shows one bus route restored from shared preferences and lets the passenger buy tickets for it.
 * On first view creation it reads the login info, user privileges, selected route and that route's
 * station list, then fills the route label, the remaining-seat text and the station list. The buy
 * button asks the server for remaining tickets in the current month through the shared
 * HttpRequestTask, and this fragment is registered as its listener. When the reply succeeds, each
 * ticket is parsed into a SellTicket and the order activity is started with the route, tickets,
 * stations and privileges.
 */
package com.cymelio.passenger.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.OfficalCarOrderActivity;
import com.cymelio.passenger.adapter.BusRouteStationAdapter;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetResidualTicket;
import com.cymelio.passenger.bean.requestbean.SellTicket;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.calendarview.CustomDate;
import com.cymelio.passenger.widget.calendarview.DateUtil;
import com.mitavia.baselibrary.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusStationFragment extends BaseFragment implements
		OnHttpResponseListener {
	TextView mTvRoute;
	ListView mLvStation;
	Button mBtBuy;
	TextView mTvInfo;
	/**
	 * Backing list handed to the station adapter; it is filled only from the stored station
	 * result.
	 */
	private List<GetBusRouteStationResult.Stations> mStationList = new ArrayList<>();
	private SharedPreferencesUtil sharedPreferencesUtil;
	private HttpRequestTask mHttpRequestTask;
	private LoginInfo mLoginInfo;
	private GetBusRouteResult.Routes mRoutes;
	private BusRouteStationAdapter mStationAdapter;
	private GetBusRouteStationResult mGetBusRouteStationResult;
	/**
	 * Cleared and refilled on every successful ticket reply, then passed whole to the order
	 * activity.
	 */
	private ArrayList<SellTicket> lstTicket = new ArrayList<SellTicket>();
	private UserPrivilige mUserPrivilige;

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_busstation;
	}

	@Override
	protected void initOnCreateView(boolean isFirstCreate, Bundle savedInstanceState) {
		super.initOnCreateView(isFirstCreate, savedInstanceState);
		// Views, the request task and the restored data are set up only on the first creation, so
		// later calls rely on the fields set here.
		if (isFirstCreate) {
			findViews();
			initContent();
		}
	}

	private void initContent() {
		mHttpRequestTask = new HttpRequestTask();
		mStationList.clear();
        sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(),"passenger");
		mLoginInfo = ((LoginInfo) sharedPreferencesUtil.getObjectWithGson(
				"LOGINFO", LoginInfo.class));
		mUserPrivilige = ((UserPrivilige) sharedPreferencesUtil
                .getObjectWithGson("UserPrivilige",
						UserPrivilige.class));
		mRoutes = ((GetBusRouteResult.Routes) sharedPreferencesUtil
                .getObjectWithGson("keyRoute",
						GetBusRouteResult.Routes.class));
		mGetBusRouteStationResult = ((GetBusRouteStationResult) sharedPreferencesUtil
                .getObjectWithGson("keyStations",
						GetBusRouteStationResult.class));
		// Remaining seats are taken from the first shift only; with no shifts the info text keeps
		// its layout state.
		if ((mRoutes != null) && (mRoutes.getShifts() != null)
				&& !mRoutes.getShifts().isEmpty()) {
			UiUtils.setVisible(mTvInfo);
			mTvInfo.setText(mRoutes.getShifts().get(0).getResSeat()
					+ getResources().getString(R.string.uint1));
		}
		if (mGetBusRouteStationResult != null
				&& mGetBusRouteStationResult.getStations() != null
				&& !mGetBusRouteStationResult.getStations().isEmpty()) {

            // Label is first and last station names joined by an arrow, so stations A, B, C show
            // "A->C" and a single station A shows "A->A".
            mTvRoute.setText(mGetBusRouteStationResult.getStations().get(0)
                    .getStaName()
                    + "->"
                    + mGetBusRouteStationResult
                    .getStations()
                    .get(mGetBusRouteStationResult.getStations()
                            .size() - 1).getStaName());
			if (mGetBusRouteStationResult.getStations() != null) {
				mStationList.addAll(mGetBusRouteStationResult.getStations());
			}
		}

		// The adapter is built over mStationList itself, which holds whatever stations were copied
		// in above, possibly none.
		mStationAdapter = new BusRouteStationAdapter(mStationList,
				Application.getInstance().getApplicationContext());
		mLvStation.setAdapter(mStationAdapter);
	
		mBtBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Today's date is used only for its year and month when the request is built.
				CustomDate nowDate = new CustomDate(DateUtil.getYear(),DateUtil.getMonth(),DateUtil.getCurrentMonthDay());
				requestGetResidualTicket(nowDate);
			}
		});
	}

	private void findViews() {
		mTvRoute = (TextView) findViewById(R.id.tvRoute);
		mLvStation = (ListView) findViewById(R.id.lvStation);
		mTvInfo = (TextView) findViewById(R.id.tvInfo);
		mBtBuy = (Button) findViewById(R.id.btBuy);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers this fragment as the response listener each time it resumes; it needs
		// initContent to have created mHttpRequestTask first.
		mHttpRequestTask.setOnHttpResponseListener(this);
    }

    /**
     * Lets outside callers register this fragment as the response listener again without a resume.
     */
    public void setListener() {
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

	/**
	 * 查询班车余票
	 */
	private void requestGetResidualTicket(CustomDate nowDate) {
		GetResidualTicket mGetResidualTicket = new GetResidualTicket();
		// Without login info or a route, the method returns before showing the progress dialog, so
		// nothing is sent and the user sees no message.
		if (mLoginInfo == null || mRoutes == null)
			return;
		showProgressDialog(getResources().getString(
				R.string.regularbus_load_ticket));

		mGetResidualTicket.setPhone(mLoginInfo.getPhone());
		mGetResidualTicket.setToken(mLoginInfo.getToken());
		mGetResidualTicket.setSig("");
		mGetResidualTicket.setRid(mRoutes.getRId());
		mGetResidualTicket.setUpDown(mRoutes.getUpDown());
		// The shift id is sent only when the route has shifts, taken from the first one as for the
		// seat text.
		if(mRoutes.getShifts()!=null && !mRoutes.getShifts().isEmpty())
		{
			mGetResidualTicket.setSid(mRoutes.getShifts().get(0).getSId());
		}
		
		// Month is zero-padded to two digits after the year: month 3 becomes year + "03" and month
		// 11 becomes year + "11".
		if (nowDate.month<10) {
			mGetResidualTicket.setMonth(nowDate.year + "0" + nowDate.month);
		} 
		else
		{
			mGetResidualTicket.setMonth(nowDate.year + ""+ nowDate.month);
		}	

		ArrayList<Integer> mBisTypes = new ArrayList<Integer>();
		// The business-type list sent holds the single value 7.
		mBisTypes.add(7);
		mGetResidualTicket.setBisTypes(mBisTypes);
		mGetResidualTicket.setTime(Utils.getUTCTimeStr());
		mGetResidualTicket.setSpeed("");
		mGetResidualTicket.setDirection(1);
		mGetResidualTicket.setLat(0.0);
		mGetResidualTicket.setLng(0.0);
		mGetResidualTicket.setAddres("");

		mHttpRequestTask.requestGetResidualTicket(mGetResidualTicket);
	}

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // 有可能在请求过程中关闭ProgressDialog；
        dismissProgressDialog();
        JSONArray jsonArray;
        JSONObject jsonObject;
        // Request errors end here after the dialog is dismissed, with no message to the user.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GETRESIDUALTICKET:
                LoggerUtil.LogI(getString(R.string.getresidualticket) + result);

                dismissProgressDialog();
                try {
                    jsonObject = new JSONObject(result);
                    // An ErrNo of 0 means success; any other value shows the load-ticket error
                    // text instead of opening the order screen.
                    if (jsonObject.getInt("ErrNo") == 0) {
                        lstTicket.clear();
                        jsonArray = jsonObject.getJSONArray("Tickets");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject_01 = jsonArray.getJSONObject(i);
                            SellTicket data = new SellTicket();
                            data.setRemainNum(jsonObject_01.getInt("RemainNum"));
                            data.setCanSell(jsonObject_01.getInt("CanSell"));
                            // Keeps only the part of the Data string before the first "T", so
                            // "2020-05-01T08:00:00" would keep "2020-05-01"; with no "T",
                            // substring throws and the catch below swallows it.
                            String dataStr = jsonObject_01.getString("Data");
                            data.setData(dataStr
                                    .substring(0, dataStr.indexOf("T")));
                            lstTicket.add(data);
                        }
                        // The four objects go into the bundle under these keys, and the order
                        // activity must read the same keys.
                        Intent intent = new Intent(getActivity(),OfficalCarOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("RouteResult", mRoutes);
                        bundle.putSerializable("ticket", lstTicket);
                        bundle.putSerializable("getBusRouteStationResult",mGetBusRouteStationResult);
                        bundle.putSerializable("userprivilige", mUserPrivilige);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        UiUtils.show(
                                getActivity(),
                                getResources().getString(
                                        R.string.regularbus_load_ticket_err1));
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing field, only prints a stack trace: no
                    // activity starts and no message is shown.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
