package com.cymelio.passenger.fragment.tabbar.ui.fragment.coupons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.CoupoonsListAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetCuponList;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.BaseFragment;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class UnusedFragment extends BaseFragment implements OnHttpResponseListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int LOADMORE = 1;
    public static final int REFRESH = 0;
     TextView tv_view_normore_info;
     EasyRecyclerView mRecyclerView;
     ImageView ivNorMoreInfo;
     LinearLayout include_none;
    private Handler handler = new Handler();
    private CoupoonsListAdapter coupoonsListAdapter;
    public HttpRequestTask mHttpRequestTask;
    private GetCuponListResult getCuponListResult;
    /**
     * Holds the coupons from the latest non-empty response only, because it is cleared on every
     * refresh and again before each refill in setData.
     */
    private List<GetCuponListResult.Cupons> lstCupons = new ArrayList<>();
    /**
     * Needed for the preferences, the adapter and the log string lookup, and filled either by the
     * two-argument constructor or by onAttach.
     */
    private Context context;
    /**
     * getSuccessView overwrites any constructor value with the login read from preferences, even
     * when that read gives null; with a null login, requestCuponList sends nothing.
     */
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;//声明存储类


    public UnusedFragment(Context context, LoginInfo mLoginInfo) {
        super(context);
        this.mLoginInfo = mLoginInfo;
        this.context = context;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public UnusedFragment() {
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the no-argument constructor was used, this is the first place a context is stored,
        // ahead of getSuccessView using it.
        this.context = context;
    }

    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //进入乘客端获取用户登录信息
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        View view = inflater.inflate(R.layout.layout_fragment_page, container, false);
        // The 1 given to the adapter is the same code that requestCuponList sends as the request
        // type.
        coupoonsListAdapter = new CoupoonsListAdapter(context,1);
        tv_view_normore_info = (TextView) view.findViewById(R.id.tv_view_normore_info);
        mRecyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        include_none = (LinearLayout) view.findViewById(R.id.include_none);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // EasyRecyclerView shows its progress view here until the adapter receives rows.
        mRecyclerView.setAdapterWithProgress(coupoonsListAdapter);
        mRecyclerView.setRefreshListener(this);
        coupoonsListAdapter.setNoMore(R.layout.view_nomore_order);
        requestCuponList();
        ivNorMoreInfo = (ImageView) view.findViewById(R.id.iv_view_normore);
        ivNorMoreInfo.setBackgroundResource(R.drawable.status_initialstate);
        tv_view_normore_info.setText("这里空空的，什么都没有...");
        return view;
    }

    @Override
    protected Object requestData() {

        // Sleeps the calling thread for one second, then hands back an empty string.
        SystemClock.sleep(1000);
        return "";
    }

    @Override
    public void onRefresh() {
        if (lstCupons != null) lstCupons.clear();
        // Old rows stay on screen through the 1000 ms delay; emptying the adapter inside the
        // runnable, before the new request, stops setData's addAll from stacking new rows onto
        // them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                coupoonsListAdapter.clear();
                requestCuponList();
            }
        }, 1000);
    }

    /**
     * 获取优惠券
     */
    private void requestCuponList() {
        if (mLoginInfo != null) {
            GetCuponList mGetCuponList = new GetCuponList();
            mGetCuponList.setPhone(mLoginInfo.getPhone());
            mGetCuponList.setToken(mLoginInfo.getToken());
            // Signature, speed and address are sent as empty strings, latitude and longitude as
            // 0.0 and direction as 1, so only phone, token, type and time vary between calls.
            mGetCuponList.setSig("");
            // Type 1 selects which coupon category this tab receives.
            mGetCuponList.setType(1);
            mGetCuponList.setTime(Utils.getUTCTimeStr());
            mGetCuponList.setSpeed("");
            mGetCuponList.setDirection(1);
            mGetCuponList.setLat(0.0);
            mGetCuponList.setLng(0.0);
            mGetCuponList.setAddress("");
            mHttpRequestTask.requestGetCuponList(mGetCuponList);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String body) {
        // Errors bypass parsing yet still call setData, so the empty-state layout follows the
        // adapter's current row count.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            setData();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETCUPONLIST:
                // context must be non-null here; it is set by the two-argument constructor or by
                // onAttach.
                LoggerUtil.LogI(context.getString(R.string.getcuponlist) + body);
                // Stored in a field, so setData, including the call on the error path, works from
                // the most recently parsed response.
                getCuponListResult = (GetCuponListResult) JsonUtil.fromJson(body, GetCuponListResult.class);
                setData();
                break;
            default:
                break;
        }
    }

    private void setData() {
        // A null result, a null list or a zero-size list adds nothing; for example, zero coupons
        // right after a refresh leaves the adapter at count 0, and the empty-state layout is
        // shown.
        if (getCuponListResult != null && getCuponListResult.getCupons() != null && getCuponListResult.getCupons().size() != 0) {
            lstCupons.clear();
            // lstCupons is emptied first so it mirrors this response alone, while the adapter's
            // addAll appends to any rows it already holds.
            lstCupons.addAll(getCuponListResult.getCupons());
            coupoonsListAdapter.addAll(lstCupons);
        }
        if (coupoonsListAdapter == null || coupoonsListAdapter.getCount() == 0) {
            UiUtils.setVisible(include_none);
        } else {
            UiUtils.setGone(include_none);
        }

    }
}
