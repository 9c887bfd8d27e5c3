/*
 * Loads the list of cities available for rental from the server and returns the city the user taps
 * to the calling screen. onResume registers this activity as the HTTP listener and calls
 * onRefresh. onRefresh empties both the local list and the adapter before sending the request.
 * OnHttpResponse parses the reply into lstLoadCity, and setData appends it to the adapter. A tap
 * builds a City from the row at that position, puts it in the "city" extra with RESULT_OK and
 * finishes; an error 241 reply sends the user to the login screen instead.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.ChangeRentCityAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.maplibrary.base.task.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车城市列表
 */
public class ChangeRentCityActvity extends BackableBaseActivity implements OnHttpResponseListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rlCity)
    EasyRecyclerView mRlCity;

    private HttpRequestTask mHttpRequestTask;
    private ChangeRentCityAdapter mChangeRentCityAdapter;
    /**
     * Must stay in step with the adapter, because the click handler indexes it by adapter
     * position.
     */
    private List<GetCityListResult.City> lstLoadCity = new ArrayList<>();
    /**
     * Set false by a request error and true only by a reply with error 0; setData checks it before
     * adding rows.
     */
    private boolean hasNetWork = true;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changerentcity);
        ButterKnife.bind(this);

        setTitle(getResources().getString(R.string.changecity_title));
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Refreshing on every resume reloads the list each time the screen returns to the
        // foreground.
        onRefresh();
    }

    private void init() {
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Login details stored in the "passenger" preferences under "LOGINFO"; null when nothing
        // is stored.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mRlCity.setLayoutManager(new LinearLayoutManager(this));
        mChangeRentCityAdapter = new ChangeRentCityAdapter(this);
        mRlCity.setAdapter(mChangeRentCityAdapter);

        mChangeRentCityAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent();
                City city = new City();
                city.setName(lstLoadCity.get(position).getCiytName());
                // The city code fills both the adcode and the code of the returned City.
                city.setAdcode(lstLoadCity.get(position).getCityCode());
                city.setCode(lstLoadCity.get(position).getCityCode());
                i.putExtra("city", city);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    private void getCityList() {
        GetCityList getCityList = new GetCityList();
        // Without stored login details the request is sent with none of these fields set.
        if (mLoginInfo != null) {
            getCityList.setOptCode(Api.OptCode);
            getCityList.setPhone(mLoginInfo.getPhone());
            getCityList.setToken(mLoginInfo.getToken());
            getCityList.setBistype(10);
            getCityList.setSig("");
            getCityList.setTime(Utils.getUTCTimeStr());
        }

        mHttpRequestTask.requestGetCityList(getCityList);
    }


    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {

        // A failed request replaces the list with an empty one and marks the network as down, so
        // setData only pauses loading.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            hasNetWork = false;
            lstLoadCity = new ArrayList<>();
            setData();
            return;
        }

        GetCityListResult getCityListResult;
        switch (requestCode) {
            case UI_REQUEST_GETCITYLIST:
                LoggerUtil.LogI(getString(R.string.getcitylist) + result);
                getCityListResult = (GetCityListResult) JsonUtil.fromJson(result, GetCityListResult.class);

                //token过期
                if (getCityListResult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    return;
                }

                // Any other non-zero error keeps the list that onRefresh emptied and leaves
                // hasNetWork unchanged, so after an earlier failure loading stays paused.
                if (getCityListResult.getErrNo() == 0) {
                    hasNetWork = true;
                    lstLoadCity = getCityListResult.getCitys();
                }
                setData();
                break;
        }

    }

    private void setData() {
        if (!hasNetWork) {
            mChangeRentCityAdapter.pauseMore();
            return;
        }

        // addAll appends, so the clear in onRefresh is what keeps repeated loads from duplicating
        // rows.
        mChangeRentCityAdapter.addAll(lstLoadCity);
    }

    @Override
    public void onRefresh() {
        // Both the list and the adapter are cleared before the request, so old rows never remain
        // beside positions from a new reply.
        lstLoadCity.clear();
        mChangeRentCityAdapter.clear();
        getCityList();
    }
}
