/*
 * Hosts a RouteViewController that shows custom routes. getSuccessView inflates the layout, and
 * init creates the controller once, attached to the container. It feeds the controller a location
 * city built from the trip's start, the login, the privilege from the intent extras, and system
 * codes cached in shared preferences. requestData then asks the controller to load route data, so
 * it relies on init having run first.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.BaseFragment;
import com.cymelio.passenger.presenter.RouteViewControllerPresenterImpl;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.widget.MoreTypePopWindows;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Desc         定制路线
 */
@SuppressLint("ValidFragment")
public class CustomRouteFragment extends BaseFragment implements ViewController.OnViewControllerChangeListener {

    private int type;
    private View mIncludeRoute;
    private Context mContext;

    private LinearLayout mllStart;

    private List<String> mListTabTitle = new ArrayList<>();
    private List<String> mListRouteType = new ArrayList<>();

    private boolean hasNetWork = true;
    private boolean isFirst = true;

    private int startPage = 0;//线路开始页
    private int endPage = 15;//线路结束页

    private Handler handler = new Handler();
    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private City locationCity;
    private MoreTypePopWindows moreTypePopWindows;

    private RouteViewController mRouteViewController;

    private Calendar mUseDate;//预约时间
    private Calendar nowDate;//当前时间

    private City endCity;//目的地城市
    private SimpleDateFormat formart;
    @SuppressLint("SimpleDateFormat")
    private LoginInfo mLoginInfo;

    private boolean isLoadMore = false;//是否加载更多
    private String routeTypeRequest = "";//线路请求字段
    private int SHOWALLSTATIONFLAG;
    private boolean isLoadData = false;
    private String TypeName;
    private GetSysCodeResult mGetSysCodeResult;
    private UserPrivilige mUserPrivilige;
    private RouteViewControllerPresenterImpl mRouteViewControllerPresenterImpl;
    public SharedPreferencesUtil mSharedPreferencesUtil;
    private Context context;
    /**
     * Set only by the constructor; every input the fragment reads comes from this intent.
     */
    private final Intent intent;

    /**
     * Unlike the call-car fragment, it builds no presenter; all loading goes through the route
     * controller.
     */
    public CustomRouteFragment(Context context, LoginInfo loginInfo, Intent intent) {
        super(context);
        this.context = context;
        this.intent = intent;
        mLoginInfo = loginInfo;
    }
    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned to the base class unattached; init also receives the container,
        // because the controller attaches itself there.
        View view = inflater.inflate(R.layout.layout_fragment_custom_route, container,false);
        init(view,container);
        return view;
    }

    @Override
    protected Object requestData() {
        // Uses the controller created in init.
        mRouteViewController.getRouteData();
        return "";
    }

    private void init(View view, ViewGroup container) {
        findViewById(view);
        setOnClickListener();
        PositionEntity startPositionEntity = (PositionEntity) intent.getSerializableExtra("start");
        PositionEntity endPositionEntity = (PositionEntity) intent.getSerializableExtra("end");
        City city = null;
        // A city is built only when both positions are present, have non-empty addresses and
        // non-zero latitude and longitude. It takes its name, city code and coordinates from the
        // start, plus a fixed adcode.
        if (startPositionEntity != null&& startPositionEntity != null&&!StringUtil.isEmptyString(startPositionEntity.getAddress())&&startPositionEntity.getLatitue()!=0.0&&startPositionEntity.getLongitude() !=0.0
                &&endPositionEntity != null&& endPositionEntity != null&&!StringUtil.isEmptyString(endPositionEntity.getAddress())&&endPositionEntity.getLatitue() != 0.0&&endPositionEntity.getLongitude() != 0.0
                ) {
            city = new City(startPositionEntity.getAddress());
            city.setAdcode("460105");
            city.setCode(startPositionEntity.getCityCode());
            city.setLat(startPositionEntity.getLatitue());
            city.setLng(startPositionEntity.getLongitude());
        }
        // The controller is created and attached only once, so a second inflation reuses it rather
        // than attaching another. This fragment is registered as its change listener.
        if (mRouteViewController == null) {
            mRouteViewController = new RouteViewController(context);
            mRouteViewController.attachRoot(container);
            mRouteViewController.setOnViewControllerChangeListener(this);
            mRouteViewController.setViewContrllerVisibility(View.VISIBLE);
        }
        // The controller's location city is replaced only when a valid pair of positions produced
        // one.
        if (city!=null) {
            mRouteViewController.setLocationCity(city);
        }
        if (mLoginInfo != null) {
            mRouteViewController.setLoginInfo(mLoginInfo);
        }
        // The privilege is passed on only when the extras exist and contain it.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mUserPrivilige = (UserPrivilige) bundle.getSerializable("userPrivilige");
            if (mUserPrivilige != null)
                mRouteViewController.setUserPrivilige(mUserPrivilige);
        }
        // System codes cached as JSON under "SYSCODE" in the "passenger" preferences are handed
        // over only if found.
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        if (mSharedPreferencesUtil != null) {
            mGetSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE",GetSysCodeResult.class);
            if (mGetSysCodeResult != null) {
                 mRouteViewController.setGetSysCodeResult(mGetSysCodeResult);
            }

        }
    }

    private void findViewById(View view) {

        mIncludeRoute = view.findViewById(R.id.include_route);

        // ll_start is looked up inside the included route layout, not in the fragment root.
        mllStart = (LinearLayout) mIncludeRoute.findViewById(R.id.ll_start);
    }

    private void setOnClickListener() {

    }

    /**
     * Controller change events have no effect in this fragment.
     */
    @Override
    public void onViewControllerChangeListener(int flag, String point) {

    }

    @Override
    public void onViewControllerChangeToTaxiListener(boolean flag, int callCarType) {

    }
}
