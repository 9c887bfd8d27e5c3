/*
 * Runs the home screen controller. It binds the layout's views and shows the ad banner, the notice
 * marquee, the service grid, the extra-service grid and the per-city trip history. It also holds
 * the chosen start and end positions, which the address panel, the exchange button, the history
 * list and the hail buttons all share. The host feeds data in through the public setters (city,
 * login info, location, grid privileges, ads and notices), and clicks send the user to the search,
 * city-change, call, sale, bus-query and message screens. onCreatedView must run first, because it
 * creates the views, the database helper and the HTTP task that the other methods touch. The
 * isIntent flag blocks repeated launches until onResume clears it.
 */
package com.cymelio.passenger.activity.view.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnetro.android.utils.CommonUtil;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ChangeAllCityActivity;
import com.cymelio.passenger.activity.SearchActivity;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.activity.main.BusQueryActivity;
import com.cymelio.passenger.activity.main.CustomTravelActivity;
import com.cymelio.passenger.activity.main.MainCallActivity;
import com.cymelio.passenger.activity.main.OnlineSaleActivity;
import com.cymelio.passenger.activity.mine.MsgCentreActivity;
import com.cymelio.passenger.adapter.ExpendServiceAdapter;
import com.cymelio.passenger.adapter.PlanListAdapter;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.ColorInfo;
import com.cymelio.passenger.bean.QueryPlanRecord;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.UpNoticeRead;
import com.cymelio.passenger.bean.resultbean.GetAppAdvResult;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.db.DBHelper;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.BannerImageLoader;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Lunar;
import com.cymelio.passenger.utils.SpacesItemDecoration;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.widget.banner.commonbanner.ADInfo;
import com.mitavia.baselibrary.ui.widget.bannerurl.Banner;
import com.mitavia.baselibrary.ui.widget.bannerurl.listener.OnBannerListener;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.gridpage.GridItemClickListener;
import com.mitavia.baselibrary.ui.widget.gridpage.GridItemLongClickListener;
import com.mitavia.baselibrary.ui.widget.gridpage.GridViewPager;
import com.mitavia.baselibrary.ui.widget.gridpage.Model;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.SmartRefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header.ClassicsHeader;
import com.mitavia.baselibrary.ui.widget.textview.marqueen.MarqueeFactory;
import com.mitavia.baselibrary.ui.widget.textview.marqueen.MarqueeView;
import com.mitavia.baselibrary.ui.widget.textview.marqueen.SimpleNoticeMF;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastMgr;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfoResult;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for the home views and as the receiver of its own HttpRequestTask's
 * responses, so onClick and OnHttpResponse are the two entry points for user and network events.
 */
public class HomeViewcontroller extends NetViewController implements View.OnClickListener, OnHttpResponseListener {
    private TextView mTvStart;
    private TextView mTvEnd;
    private LinearLayout mLlChange;
    private LinearLayout mLlChangeOld;
    private TextView mTvNoticeMore;
    private LinearLayout mRlNotice;
    private TextView mTvStartOld;
    private TextView mTvEndOld;
    private Button mBtnHailCar;
    private Button mBtnHailCarOld;
    private LinearLayout llStartOld;
    private LinearLayout llEndOld;
    private LinearLayout mLlAddressOld;
    private LinearLayout mLlAddressNew;
    private RelativeLayout mRlAddressAll;
    private NestedScrollView nestedScrollView;
    GridViewPager mGridViewPager;
    /**
     * Grid models last built by setGridViewPager; mCustomTravelModel holds the subset kept by
     * initCustomTravelData.
     */
    private List<Model> mModel;
    private List<Model> mCustomTravelModel;
    private Banner mIcBanner;
    /**
     * Ad entries from the last updateAdList call. Banner clicks and default-image clicks index
     * into this list by position, so it has to stay in the same order as the URLs in mData.
     */
    private List<GetAppAdvResult.Advs> mAdvsBean;
    private ImageView mIcDefaultBanner;
    private RecyclerView rvPlanList;
    /**
     * Holds exactly one empty ADInfo after init and after each reloadNetRecover.
     */
    private ArrayList<ADInfo> lstAd;
    private MainPresenterImpl mMainPresenterImpl;
    private TextView tvClearPlan;
    private SmartRefreshLayout refreshLayout;
    private PlanListAdapter planAdapter;

    public HomeViewcontroller(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onCreatedView(View vRoot) {
        // The base class handles the root first. findViewById then binds the views, because init
        // writes the date labels into them. The HTTP task is created before setOnClickListener
        // wires the city button that uses it.
        super.onCreatedView(vRoot);
        findViewById(vRoot);
        httpRequestTask = new HttpRequestTask();
        httpRequestTask.setOnHttpResponseListener(this);
        init();
        setOnClickListener();
    }

    /**
     * Shows the extra-service grid only when the list has at least one entry. A null or empty list
     * sets it to GONE, so it takes no space in the layout.
     */
    private void initExpendService() {
        if (serviceList != null && serviceList.size() > 0) {
            mServiceRecyclerview.setVisibility(View.VISIBLE);
            mExpendServiceAdapter.setNewData(serviceList);
        } else {
            mServiceRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String responseJson) {
        // The progress dialog opened by initGetAreaList is dismissed before any branch runs, so it
        // closes even on an error or on a response this switch does not handle.
        dismissProgressDialog();
        GetAreaListResult getAreaListResult = null;
        // Error responses are dropped without a message to the user.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            // Only the city-list response has a case here; any other request code, such as the
            // notice-read report, leaves the switch untouched.
            case UI_REQUEST_GETAREALIST:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getarealist) + responseJson);
                getAreaListResult = (GetAreaListResult) JsonUtil.fromJson(responseJson, GetAreaListResult.class);

                // A non-zero errNo counts as a server failure, and the area list in the body is
                // ignored.
                if (getAreaListResult.getErrNo() != 0) {
                    UiUtils.show(getContext(), getContext().getResources().getString(R.string.connect_server_failed));
                    return;
                }
                // A null or empty area list shows a no-city tip instead of opening a picker with
                // nothing in it.
                if (getAreaListResult.getAreas() == null || getAreaListResult.getAreas().size() == 0) {
                    UiUtils.show(getContext(), getContext().getString(R.string.none_city_tip));
                    return;
                }
                // The whole parsed result goes to the city picker as a serializable extra under
                // "city". The user's choice comes back in onActivityResult with
                // REQUEST_CODE_CHANGEALLCITY.
                Intent intent = new Intent(getContext(), ChangeAllCityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", getAreaListResult);
                intent.putExtras(bundle);
                startActivityForResult(intent, ViewControllerRequestType.REQUEST_CODE_CHANGEALLCITY);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user returns from a screen this controller launched, the end point is cleared,
        // so the next trip starts with only the start filled in; the start is kept.
        if (isIntent) {
            if (endPositionEntity != null) {
                endPositionEntity = null;
                mTvEnd.setText("");
                mTvEndOld.setText("");
            }
        }
        // Clearing the flag here lets the grid and hail buttons launch again; they refuse to
        // launch while isIntent is true.
        isIntent = false;
        // Reloads the stored history for the current city, so a trip saved by a hail just before
        // leaving shows on return. Before any city is set, the list is left as it is.
        if (cityName != null && !cityName.equals("")) {
            planList.clear();
            planList = mDBHelper.querySyncCall(cityName);
            planAdapter.setNewData(planList);
            planAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVisible() {
        super.setVisible();
    }

    /**
     * Stores synced-call history per city. The hail buttons write to it, and setCity, onResume and
     * the clear-history button read or empty it.
     */
    private DBHelper mDBHelper;
    private BusSPUtil mBusSPUtil;
    /**
     * Number of real banner images while the carousel is shown; the scroll color math wraps
     * indexes modulo this value.
     */
    private int count;
    /**
     * Current city name from setCity. It is the key for history queries and history saves.
     */
    private String cityName;
    private RelativeLayout rlRight;
    private TextView tvCity;
    private TextView tvDate;
    private TextView tvOldDate;
    private HttpRequestTask httpRequestTask;
    private BannerImageLoader imageLoader;
    /**
     * Trip end points shared by the address panel, the exchange button, the history items and both
     * hail buttons. Null means that point has not been chosen.
     */
    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;
    /**
     * Last position delivered to getLocationResult, reused by processChangeCityData when the city
     * changes.
     */
    private PositionEntity locationPositionEntity;
    private boolean isSetLocationForStart = true;     //自动设置起点为当前定位地址
    private boolean isGetLocation = false;
    private boolean isGetCityList = false;
    private List<QueryPlanRecord> planList = new ArrayList<>();

    private boolean isFirstLocation = true;//是否首次定位

    private String locationAddress;

    /**
     * titles, bisType and icon are parallel arrays: index i of each describes the same service.
     * All three must keep the same length (15) and order, because initData() pairs them by index
     * and the privilege-based initData looks up an icon by the index where a bisType matches.
     */
    private String[] titles = {"出租车", "专车", "快车", "互助行", "公务专车", "租赁", "单位派车",
            "包车", "客运售票", "公交查询", "第三方出租", "城际拼车", "村村通", "定制快车", "定制班线"};

    private int[] bisType = {1, 2, 3, 4, 5, 10, 11, 14, 15, 16, 17, 18, 21, 31, 32};

    private int[] icon = {R.drawable.bt_type_taxi, R.drawable.bt_type_zhuanche,
            R.drawable.bt_type_kuaiche, R.drawable.bt_type_huzhuxing, R.drawable.bt_type_gongwuche,
            R.drawable.bt_type_zulin, R.drawable.bt_type_paiche, R.drawable.bt_type_baoche,
            R.drawable.bt_type_keyunshoupiao, R.drawable.bt_type_bus, R.drawable.bt_type_disanfang,
            R.drawable.bt_type_chengjipinche, R.drawable.bt_type_cuncuntong, R.drawable.bt_type_dingzhikuaiche, R.drawable.bt_type_dingzhibanxian};

    /**
     * Set just before launching a call, sale or bus-query screen, and cleared in onResume. While
     * it is set, grid taps and hail clicks are ignored, which keeps a double tap from opening two
     * screens.
     */
    private boolean isIntent = false;

    private RecyclerView mServiceRecyclerview;
    private ExpendServiceAdapter mExpendServiceAdapter;
    /**
     * Extra services shown in the four-column grid; setExpendService replaces the whole list.
     */
    private List<GetSysCodeResult.Codes> serviceList = new ArrayList<>();

    /**
     * Binds every view and installs all adapters and listeners except the plain click handlers set
     * in setOnClickListener. It must run before any setter that touches these fields.
     */
    private void findViewById(View vRoot) {
        mIcBanner = (Banner) vRoot.findViewById(R.id.home_ic_banner);
        mIcDefaultBanner = (ImageView) vRoot.findViewById(R.id.home_ic_default_banner);
        mTvNoticeMore = (TextView) vRoot.findViewById(R.id.home_main_more);
        mRlNotice = (LinearLayout) vRoot.findViewById(R.id.home_rl_notice);
        mLlChange = (LinearLayout) vRoot.findViewById(R.id.home_main_change);
        mLlChangeOld = (LinearLayout) vRoot.findViewById(R.id.home_main_change_old);
        mLlAddressOld = (LinearLayout) vRoot.findViewById(R.id.ll_home_main_address_old);
        mLlAddressNew = (LinearLayout) vRoot.findViewById(R.id.ll_home_address_new);
        llStartOld = (LinearLayout) vRoot.findViewById(R.id.home_ll_start_old);
        llEndOld = (LinearLayout) vRoot.findViewById(R.id.home_ll_end_old);
        mTvStart = (TextView) vRoot.findViewById(R.id.home_tv_start);
        mTvEnd = (TextView) vRoot.findViewById(R.id.home_tv_end);
        mTvStartOld = (TextView) vRoot.findViewById(R.id.home_tv_start_old);
        mTvEndOld = (TextView) vRoot.findViewById(R.id.home_tv_end_old);
        mGridViewPager = (GridViewPager) vRoot.findViewById(R.id.viewcontroller_home_gridview_pager);
        mBtnHailCar = (Button) vRoot.findViewById(R.id.btnHailCar);
        mBtnHailCarOld = (Button) vRoot.findViewById(R.id.btnHailCarOld);
        mRlInitBanner = (RelativeLayout) vRoot.findViewById(R.id.home_ic_hint_banner);
        mRlAddressAll = (RelativeLayout) vRoot.findViewById(R.id.rl_home_main_address_all);
        mMarqueeView = (MarqueeView) vRoot.findViewById(R.id.marqueeView1);
        nestedScrollView = (NestedScrollView) vRoot.findViewById(R.id.nestedScrollView);
        tvClearPlan = vRoot.findViewById(R.id.tv_home_clear_history);
        refreshLayout = vRoot.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        rvPlanList = vRoot.findViewById(R.id.rvPlanList);
        // History cards are spaced 12dp apart, converted to pixels for the device density.
        rvPlanList.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(12)));
        planAdapter = new PlanListAdapter();
        // Tapping a history entry loads its stored start and end, then replays a click on the main
        // hail button. The saved trip therefore passes the same checks and takes the same launch
        // path as a manual hail.
        planAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startPositionEntity = ((QueryPlanRecord) adapter.getData().get(position)).getStart();
                endPositionEntity = ((QueryPlanRecord) adapter.getData().get(position)).getEnd();
                mBtnHailCar.performClick();
            }
        });
        // The history list scrolls horizontally. Vertical scrolling is turned off in the layout
        // manager, so vertical drags go to the enclosing scroll view.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext())
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPlanList.setLayoutManager(linearLayout);
        rvPlanList.setAdapter(planAdapter);

        tvCity = (TextView) vRoot.findViewById(R.id.busbase_tv_city);
        rlRight = (RelativeLayout) vRoot.findViewById(R.id.rvTitleRight);
        viewTopBg = vRoot.findViewById(R.id.view_top_bg);
        tvDate = (TextView) vRoot.findViewById(R.id.tv_home_date);
        tvOldDate = (TextView) vRoot.findViewById(R.id.tv_home_old_date);
        tvTitle = (TextView) vRoot.findViewById(R.id.tv_center_title);
        tvTitle.setText(getContext().getText(R.string.app_name));
        ivCity = vRoot.findViewById(R.id.iv_top_city);
        ivMsg = vRoot.findViewById(R.id.ivTitleRight);
        appBar = vRoot.findViewById(R.id.appBar);
        llTop = vRoot.findViewById(R.id.ll_top);
        // Fades the top bar from transparent to opaque white as the app bar collapses. Over the
        // same range, the city, title and icon tints blend from white toward their scrolled
        // colors.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The usable range is shortened by the scroll view's negative top margin (40dp
                // while the address panel is shown) and by a further 70dp, so the fade finishes
                // before the bar is fully collapsed.
                int marginTop = Math.abs(((CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams()).topMargin);
                int totalScrollRange = appBarLayout.getTotalScrollRange() - marginTop - DensityUtils.dp2px(70);
                int dy = Math.abs(verticalOffset);
                Log.d("颜色", "toolbarHeight = " + totalScrollRange + "----dy = " + dy);
                // Example: with a range of 300px and a 150px offset, alpha is 0.5, the background
                // alpha is 127 and each tint sits halfway between its two colors. Offsets beyond
                // the range skip the update and leave the last colors in place.
                float alpha = (float) dy / totalScrollRange;
                if (dy <= totalScrollRange ) {
                    llTop.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
                    tvCity.setTextColor(ColorUtils.blendARGB(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.blue_nor), alpha));
                    tvTitle.setTextColor(ColorUtils.blendARGB(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.gray), alpha));
                    ivMsg.setImageTintList(ColorStateList.valueOf(ColorUtils.blendARGB(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.blue_nor), alpha)));
                    ivCity.setImageTintList(ColorStateList.valueOf(ColorUtils.blendARGB(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.blue_nor), alpha)));
                }
            }
        });


        mServiceRecyclerview = vRoot.findViewById(R.id.recyclerview_home_expend);
        // Extra services are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mServiceRecyclerview.setLayoutManager(layoutManager);
        mExpendServiceAdapter = new ExpendServiceAdapter(getContext());
        mServiceRecyclerview.setAdapter(mExpendServiceAdapter);
        // The single-image banner opens the first ad's link in the in-app web screen, titled with
        // the app name. With no ads, or an empty link, the tap does nothing.
        mIcDefaultBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdvsBean == null || mAdvsBean.size() == 0 || StringUtils.isEmptyString(mAdvsBean.get(0).getLinkUrl())) {
                    return;
                }
                Intent intent = new Intent(getContext(), UserTermsActivity.class);
                intent.putExtra("terms", getContext().getResources().getString(R.string.app_name));
                intent.putExtra("url", mAdvsBean.get(0).getLinkUrl());
                getContext().startActivity(intent);
            }
        });

        // Tints the area behind the top bar with a color blended between the vibrant colors of the
        // two images the carousel is moving between.
        mIcBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 1 or more means the page has fully arrived, so only partial scrolls
                // are blended.
                if (positionOffset >= 1) {
                    return;
                }
                // Maps the carousel position onto the color list built in initBanner, which has
                // one extra entry at each end. Example with count 3: position 0 becomes 3 and then
                // (3+1)%3 = 1; position 1 becomes 2; position 2 becomes 0. The colors at the
                // result and at the next index are then blended by the scroll offset.
                if (position == 0) {
                    position = count;
                }
                position = position > count ? 1 : position;
                position = (position + 1) % count;
                int color = ColorUtils.blendARGB(imageLoader.getVibrantColor(position), imageLoader.getVibrantColor(position + 1), positionOffset);
                // When the blend equals this fixed value, the tint is left as it was.
                if (-6710887 == color) {
                    return;
                }
                viewTopBg.setBackgroundTintList(ColorStateList.valueOf(color));
            }

            @Override
            public void onPageSelected(int i) {
                // Runs only for the first page selection. After a 200ms delay it tints with the
                // color at index 1, which initBanner fills with the first real image; the same
                // fixed value as above skips the tint.
                if (isInit) {
                    isInit = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int vibrantColor = imageLoader.getVibrantColor(1);
                            if (-6710887 == vibrantColor) {
                                return;
                            } else {
                                viewTopBg.setBackgroundTintList(ColorStateList.valueOf(vibrantColor));
                            }
                        }
                    }, 200);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Opens the clicked ad's link. The position is checked against mAdvsBean, so a page with
        // no matching ad, or an ad with an empty link, does nothing.
        mIcBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                if (mAdvsBean == null) {
                    return;
                }
                if (mAdvsBean.size() <= position) {
                    return;
                }
                if (!StringUtils.isEmptyString(mAdvsBean.get(position).getLinkUrl())) {
                    Intent intent = new Intent(getContext(), UserTermsActivity.class);
                    intent.putExtra("terms", getContext().getResources().getString(R.string.app_name));
                    intent.putExtra("url", mAdvsBean.get(position).getLinkUrl());
                    getContext().startActivity(intent);
                }
            }
        });
        // Shows eight service icons per page. The default list from initData() is displayed until
        // setGridViewPager replaces it.
        mGridViewPager.setPageSize(8).setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int bistype, int pager, String name) {
                // Ignores the tap while a screen launched earlier has not yet returned; see
                // onResume.
                if (isIntent) {
                    return;
                }
                isIntent = true;
                Intent intent;

                // Type 16 opens bus query and type 15 opens online ticket sale. Every other
                // service opens the generic call screen, which receives the service's type and
                // title.
                if (bistype == 16) {
                    intent = new Intent(getContext(), BusQueryActivity.class);
                } else if (bistype == 15) {
                    intent = new Intent(getContext(), OnlineSaleActivity.class);
                } else {
                    intent = new Intent(getContext(), MainCallActivity.class);
                }
                intent.putExtra("journey", false);
                intent.putExtra("bistype", bistype);
                intent.putExtra("title", name);
                // The start point goes along only after setStartPositionEntity has supplied one
                // explicitly. A start taken from the first location fix is not forwarded.
                if (isPutStartLocation) {
                    intent.putExtra("start", startPositionEntity);
                }
                getContext().startActivity(intent);
            }
        }).setGridItemLongClickListener(new GridItemLongClickListener() {
            @Override
            public void click(int bistype, int pager, String name) {
                // Long presses only write the type and name to the log.
                Log.d("456", bistype + "/" + name);
            }
        }).init(initData());


    }

    /**
     * The text fields and rows of both address layouts, both exchange buttons and both hail
     * buttons share one handler, so the old and new layouts behave the same.
     */
    private void setOnClickListener() {
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mLlChange.setOnClickListener(this);
        mLlChangeOld.setOnClickListener(this);
        mTvNoticeMore.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        mBtnHailCar.setOnClickListener(this);
        mBtnHailCarOld.setOnClickListener(this);
        tvClearPlan.setOnClickListener(this);
        llStartOld.setOnClickListener(this);
        llEndOld.setOnClickListener(this);

    }

    /**
     * Creates the shared database and preference helpers, seeds the ad placeholder and writes
     * today's solar and lunar dates into the header.
     */
    private void init() {
        //查询历史地址
        mDBHelper = DBHelper.getInstance(getContext());
        mBusSPUtil = BusSPUtil.getInstance(getContext());
        lstAd = new ArrayList<>();
        lstAd.add(new ADInfo());
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is added, and month and day are zero-padded to two
        // digits. Example: month index 2 and day 5 give "03月05日", followed by the weekday name
        // from DateUtils.
        int month = calendar.get(Calendar.MONTH) + 1;
        String mon = "";
        String da = "";
        if (month < 10) {
            mon = "0" + month;
        } else {
            mon = month + "";
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            da = "0" + day;
        } else {
            da = day + "";
        }
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        tvDate.setText(mon + "月" + da + "日" + " 周" + DateUtils.weekIndexToString(week));
        Lunar lunar = new Lunar(calendar);
        tvOldDate.setText("今天 " + lunar.toString());
    }

    /**
     * Swaps start and end. If only one is set, it moves to the other slot and its old slot becomes
     * empty. If neither is set, nothing changes. Both label pairs are then redrawn, and an empty
     * slot shows blank text.
     */
    private void exchangeStartEnd() {
        PositionEntity position = new PositionEntity();

        if (startPositionEntity == null) {
            if (endPositionEntity != null) {
                startPositionEntity = endPositionEntity;
                endPositionEntity = null;
            }
        } else {
            if (endPositionEntity == null) {
                endPositionEntity = startPositionEntity;
                startPositionEntity = null;

            } else {
                position = startPositionEntity;
                startPositionEntity = endPositionEntity;
                endPositionEntity = position;
            }
        }
        if (startPositionEntity == null) {
            mTvStart.setText("");
            mTvStartOld.setText("");
        } else {
            mTvStart.setText(showAddress(startPositionEntity.getAddress()));
            mTvStartOld.setText(showAddress(startPositionEntity.getAddress()));
        }
        if (endPositionEntity == null) {
            mTvEnd.setText("");
            mTvEndOld.setText("");
        } else {
            mTvEnd.setText(showAddress(endPositionEntity.getAddress()));
            mTvEndOld.setText(showAddress(endPositionEntity.getAddress()));
        }

    }


    /**
     * 定位出来的位置使用“我的位置”显示
     *
     * @param address
     * @return
     */
    private String showAddress(String address) {
        // Null or empty addresses display as blank. An address equal to the last reported location
        // address shows as the localized my-location label instead, so the user's own position
        // reads the same in every label.
        if (StringUtil.isEmptyString(address)) {
            return "";
        }
        String addressString = (address.equals(locationAddress) ? getContext().getString(R.string.my_location) : address);
        return addressString;
    }

    /**
     * Applies a located position as the start only while isSetLocationForStart is true. On the
     * first fix, or when the position is null, both start labels show the my-position text instead
     * of an address. A first fix also clears isPutStartLocation, so grid launches do not forward
     * this start.
     */
    private void setStartStationForLocation(PositionEntity positionEntity) {
        if (isSetLocationForStart) {
            startPositionEntity = positionEntity;
            if (startPositionEntity != null) {
                if (isFirstLocation) {
                    mTvStart.setText(getContext().getString(R.string.busquery_my_position));
                    mTvStartOld.setText(getContext().getString(R.string.busquery_my_position));
                    isPutStartLocation = false;
                } else {
                    mTvStart.setText(showAddress(startPositionEntity.getAddress()));
                    mTvStartOld.setText(showAddress(startPositionEntity.getAddress()));
                }
            } else {
                mTvStart.setText(getContext().getString(R.string.busquery_my_position));
                mTvStartOld.setText(getContext().getString(R.string.busquery_my_position));
            }
        }
    }

    /**
     * Sets the address that showAddress swaps for the my-location label. Labels drawn before this
     * is set show the raw address.
     */
    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    /**
     * 定位出来的位置使用“我的位置”显示
     *
     * @param positionEntity
     */
    public void getLocationResult(PositionEntity positionEntity) {
        // Every fix is kept in locationPositionEntity, so a later city change can reuse it.
        locationPositionEntity = positionEntity;
        if (isGetCityList) {
            isGetCityList = false;
        } else if (!isGetLocation) {
            isGetLocation = true;
        }

        // With no start chosen, the fix becomes the start unless the end already holds the
        // my-position text. With a start already chosen, the fix replaces it only when either
        // start label is blank.
        if (startPositionEntity == null) {
            if (endPositionEntity == null || !StringUtils.isEqualsString(endPositionEntity.getAddress(), ResUtils.getString(R.string.busquery_my_position))) {
                setStartStationForLocation(positionEntity);
            }
        } else {
            if (mTvStart.getText().length() == 0 || mTvStartOld.getText().length() == 0) {
                setStartStationForLocation(positionEntity);
            }
        }

    }


    /**
     * 判断更换城市成对话框
     *
     * @param mBean
     */
    public void changeUrlDialog(GetCitySerInfoResult.ResultBeanX.ResultBean mBean) {
        // Builds the prompt by placing the city name into a format string. Confirming only closes
        // the dialog.
        String prompt = String.format(getContext().getString(R.string.busquery_change_city), mBean.getName());
        DialogLoader.getInstance().showConfirmDialog(getContext(), prompt, new OnDialogConfirmListener() {
            @Override
            public void onDialogConfirmListener(Dialog dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 切换城市设置地址为当前位置并清除终点
     *
     * @param cityBean
     */
    public void processChangeCityData(CityBean cityBean) {
        // Hides the notice bar and turns automatic start assignment back on. If a location is
        // known, it becomes the start again, and the labels are redrawn through showAddress,
        // replacing any my-position text written by setStartStationForLocation. Without a
        // location, the start is cleared. The end is always cleared and the ad placeholder is
        // reset.
        VisibilityUtils.setGone(mRlNotice);
        isSetLocationForStart = true;
        if (locationPositionEntity != null) {
            setStartStationForLocation(locationPositionEntity);
            mTvStart.setText(showAddress(startPositionEntity.getAddress()));
            mTvStartOld.setText(showAddress(startPositionEntity.getAddress()));
        } else {
            startPositionEntity = null;
            mTvStart.setText("");
            mTvStartOld.setText("");
        }

        endPositionEntity = null;
        mTvEnd.setText("");
        mTvEndOld.setText("");
        reloadNetRecover();
    }

    /**
     * 重置广告数据
     */
    public void reloadNetRecover() {
        // Leaves lstAd holding exactly one empty ADInfo, the same state init creates.
        lstAd.clear();
        lstAd.add(new ADInfo());
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Becomes true once a start arrives through setStartPositionEntity; grid launches check it
     * before passing the start along.
     */
    private boolean isPutStartLocation = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tv_start:
            case R.id.home_ll_start_old:
                // Both pickers use the same search screen, which is told through "from" which
                // point is being chosen; the end picker also turns on map search. onActivityResult
                // here acts only on the city-change request code.
                Intent i = new Intent(getContext(), SearchActivity.class);
                i.putExtra("from", "start");
                startActivityForResult(i, ViewControllerRequestType.REQUEST_CODE_START);
                break;
            case R.id.home_tv_end:
            case R.id.home_ll_end_old:
                Intent j = new Intent(getContext(), SearchActivity.class);
                j.putExtra("from", "end");
                j.putExtra("showMapSearch", true);
                startActivityForResult(j, ViewControllerRequestType.REQUEST_CODE_END);
                break;
            case R.id.home_main_change:
            case R.id.home_main_change_old:
                exchangeStartEnd();
                break;
            case R.id.btnHailCar:
            case R.id.btnHailCarOld:
                // Checks run in this order: no pending launch, start set, end set, start and end
                // different by coordinates and by address, and the start's area code sharing its
                // first four characters with the current city's code.
                if (isIntent) {
                    return;
                }
                if (startPositionEntity == null) {
                    ToastMgr.toastWaring("请选择起点位置");
                    return;
                }
                if (endPositionEntity == null) {
                    ToastMgr.toastWaring("请选择终点位置");
                    return;
                }
                // Example: two points with equal latitude and longitude are rejected even if their
                // addresses differ, and two points with the same address are rejected even if
                // their coordinates differ.
                if (startPositionEntity.getLatitue() == endPositionEntity.getLatitue() && startPositionEntity.getLongitude() == endPositionEntity.getLongitude()
                        ||
                        startPositionEntity.getAddress().equals(endPositionEntity.getAddress())) {
                    ToastMgr.toastWaring(getContext().getResources().getString(R.string.start_to_end_equally));
                    return;
                }
                // Reads the current City from the sticky EventBus event and compares the first
                // four characters of its area code with those of the start, so a start outside the
                // current city is refused.
                if (!EventBus.getDefault().getStickyEvent(City.class).getAdcode().substring(0, 4).equals(startPositionEntity.getAdCode().substring(0, 4))) {
                    ToastMgr.toastWaring(getContext().getResources().getString(R.string.start_no_fit));
                    return;
                }
                // Saves both points as Gson JSON, plus their addresses, under the current city
                // before launching, so the trip appears in the history list when the user returns.
                mDBHelper.saveSyncCall(CommonUtil.getGson().toJson(startPositionEntity), CommonUtil.getGson().toJson(endPositionEntity), startPositionEntity.getAddress(), endPositionEntity.getAddress(),
                        cityName);
                isIntent = true;
                // The new-layout button opens the custom travel screen with the custom-travel
                // types and names from initCustomTravelData and the user's privileges. The
                // old-layout button opens the call screen with bistype 0 and calltype 100.
                if (v.getId() == R.id.btnHailCar) {
                    Intent intent = new Intent(getContext(), CustomTravelActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putIntegerArrayList("bisTypes", mCustomTravelBistypeList);
                    bundle.putStringArrayList("bisTypeNames", mCustomTravelBistypeNameList);
                    bundle.putSerializable("userPrivilige", mUserPrivilige);
                    bundle.putSerializable("start", startPositionEntity);
                    bundle.putSerializable("end", endPositionEntity);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MainCallActivity.class);
                    intent.putExtra("bistype", 0);
                    intent.putExtra("journey", false);
                    intent.putExtra("calltype", 100);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("start", startPositionEntity);
                    bundle.putSerializable("end", endPositionEntity);
                    intent.putExtras(bundle);
                    intent.putExtra("title", "同步呼车");
                    getContext().startActivity(intent);
                }
                break;
            case R.id.home_main_more:// 通知更多
                // When no login info is set, the notice list and the message centre send the user
                // to login instead.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(getContext(), MsgCentreActivity.class);
                    intent.putExtra("more", true);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.busbase_tv_city:// 切换城市
                // Starts the city list request. The reply arrives in OnHttpResponse, which opens
                // the city picker.
                httpRequestTask.requestGetAreaList(initGetAreaList());
                break;
            case R.id.rvTitleRight:// 消息
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MsgCentreActivity.class);
                }
                break;
            case R.id.tv_home_clear_history:
                // Clears the stored history and empties the list on screen.
                mDBHelper.clearSyncCall();
                planList.clear();
                planAdapter.setNewData(planList);
                planAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 构建获取城市列表的请求，并显示加载框
     */
    private GetAreaList initGetAreaList() {
        // The progress dialog shown here is closed in OnHttpResponse. A logged-out user sends an
        // empty phone and token. bistype 0, direction 1 and zero coordinates are fixed values, and
        // the time is the current UTC time string.
        showProgressDialog(getContext().getResources().getString(R.string.loading));
        GetAreaList mGetAreaList = new GetAreaList();
        if (mLoginInfo != null) {
            mGetAreaList.setPhone(mLoginInfo.getPhone());
            mGetAreaList.setToken(mLoginInfo.getToken());
        } else {
            mGetAreaList.setPhone("");
            mGetAreaList.setToken("");
        }
        mGetAreaList.setBistype(0);
        mGetAreaList.setOptcode(Api.OptCode);
        mGetAreaList.setSig("");
        mGetAreaList.setTime(Utils.getUTCTimeStr());
        mGetAreaList.setSpeed("");
        mGetAreaList.setDirection(1);
        mGetAreaList.setLat(0.0d);
        mGetAreaList.setLng(0.0d);
        mGetAreaList.setAddress("");
        return mGetAreaList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        // 返回不做处理
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // 切换城市
        if (requestCode == ViewControllerRequestType.REQUEST_CODE_CHANGEALLCITY && null != data.getExtras().get("city")) {
            isGetCityList = false;
            City city = (City) data.getExtras().get("city");
            CityBean cityBean = new CityBean();
            cityBean.setName(StringUtil.isEmptyString(city.getName()) ? city.getDistrict() : city.getName());
            changeCityUrl(cityBean);
        }
    }


    /**
     * 更换城市地址
     *
     * @param cityBean
     */
    private void changeCityUrl(CityBean cityBean) {
        // Saves the chosen city in preferences under "default_city_key" and sets it as the shared
        // bus-query city before the home state is reset.
        mBusSPUtil.putObject("default_city_key", cityBean);
        BusCommonParams.BUS_CITY = cityBean.getName();
        if (cityBean != null) {
            processChangeCityData(cityBean);
        }
    }

    /**
     * 比较日期是否大于1天
     *
     * @return true 表示大于1天，false反之
     */
    public boolean TimeDifference(long lastTime, long choiceTime) {
        // A lastTime of 0 counts as more than a day. Otherwise the millisecond gap is divided by
        // 86,400,000 using integer division. For example, 90,000,000 gives 1 and returns true,
        // while 80,000,000 gives 0 and returns false. A negative gap also returns false.
        if (lastTime == 0) {
            return true;
        }
        long diffClend = (choiceTime - lastTime) / (24 * 60 * 60 * 1000);
        if (diffClend < 1) {
            return false;
        }
        return true;
    }


    /**
     * Null while logged out. Message and notice actions then go to login, and requests carry empty
     * or unset credentials.
     */
    private LoginInfo mLoginInfo;

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }

    /**
     * A start set here, unlike one taken from location, is also marked to be forwarded by grid
     * launches.
     */
    public void setStartPositionEntity(PositionEntity positionEntity) {
        this.startPositionEntity = positionEntity;
        isPutStartLocation = true;
        updateStartPosition(positionEntity);
    }

    public void setEndPositionEntity(PositionEntity positionEntity) {
        endPositionEntity = positionEntity;
        updateEndPosition(positionEntity);
    }

    // 设置当前城市并加载该城市的历史行程

    public void setCity(String city) {
        // Updates the city label and reloads that city's history. It then saves the city as the
        // default in preferences under the same key changeCityUrl uses.
        cityName = city;
        tvCity.setText(city);
        planList.clear();
        planList = mDBHelper.querySyncCall(cityName);
        planAdapter.setNewData(planList);
        planAdapter.notifyDataSetChanged();
        CityBean cityBean = new CityBean();
        cityBean.setName(city);
        mBusSPUtil.putObject("default_city_key", cityBean);
    }

    private UserPrivilige mUserPrivilige;
    private ArrayList<Integer> mCustomTravelBistypeList;
    private ArrayList<String> mCustomTravelBistypeNameList;

    /**
     * Call setSynccallBistype first, because initData reads it to decide whether the address panel
     * shows. The pager is refreshed, the visible models are rebuilt from the allowed types, and
     * the custom-travel subset is recorded for the hail button.
     */
    public void setGridViewPager(List<Integer> dataList, UserPrivilige userPrivilige) {
        mUserPrivilige = userPrivilige;
        mGridViewPager.notifyAllPager();
        mModel = initData(dataList, userPrivilige);
        mCustomTravelModel = initCustomTravelData(mModel);
        mGridViewPager.updateData(mModel);
    }

    private void updateStartPosition(PositionEntity positionEntity) {
        mTvStart.setText(showAddress(positionEntity.getAddress()));
        mTvStartOld.setText(showAddress(positionEntity.getAddress()));
    }

    private void updateEndPosition(PositionEntity positionEntity) {
        mTvEnd.setText(showAddress(positionEntity.getAddress()));
        mTvEndOld.setText(showAddress(positionEntity.getAddress()));
    }

    /**
     * Comma-separated service type numbers, each parsed with Integer.parseInt. If any of them
     * equals the first submenu type of a menu, the address panel and hail buttons are shown.
     */
    private String HYDZ_SYNCCALL_BISTYPE;

    public void setSynccallBistype(String syncallBistype) {
        HYDZ_SYNCCALL_BISTYPE = syncallBistype;
    }

    /**
     * Replaces the extra-service list and updates the grid's visibility from it.
     */
    public void setExpendService(List<GetSysCodeResult.Codes> serviceList) {
        this.serviceList = serviceList;
        initExpendService();
    }

    private List<String> mNotices;
    /**
     * True until the first banner page selection, which triggers the one-time initial tint.
     */
    private boolean isInit = true;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private LenzDialog dlgSure;
    private AppBarLayout appBar;
    private TextView tvTitle;
    private LinearLayout llTop;
    private ImageView ivMsg;
    private ImageView ivCity;
    private View viewTopBg;

    /**
     * A null or empty list hides the notice bar. Otherwise only the message texts are shown, and
     * the marquee is rebuilt only when they differ, compared by content with List.equals, from the
     * list shown last.
     */
    public void updateNotice(List<GetAppNoticeResult.Notices> LstLoadMessages) {
        if (LstLoadMessages == null || LstLoadMessages.size() == 0) {
            UiUtils.setGone(mRlNotice);
            return;
        }
        List<String> mNoticesNew = new ArrayList<>();
        for (GetAppNoticeResult.Notices mNotices : LstLoadMessages) {
            String mTitles = mNotices.getTitle();
            String mMessage = mNotices.getMessage();
            mNoticesNew.add(mMessage);
        }
        if (mNoticesNew.size() > 0) {
            // 已经存在，不重复更新轮播
            if (mNotices == null || !mNotices.equals(mNoticesNew)) {
                MarqueeFactory<TextView, String> marqueeFactory = new SimpleNoticeMF(getContext());
                mMarqueeView.setMarqueeFactory(marqueeFactory);
                // A single notice changes every 60 seconds, several notices every 3 seconds.
                if (mNoticesNew.size() == 1) {
                    mMarqueeView.setInterval(60 * 1000);
                } else {
                    mMarqueeView.setInterval(3 * 1000);
                }
                mMarqueeView.startFlipping();
                marqueeFactory.setData(mNoticesNew);
                marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
                    @Override
                    public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                        // The clicked row's position indexes into the list passed to this call.
                        // Rows and entries line up because the marquee data was built from that
                        // same list in the same order.
                        int index = holder.getPosition();
                        GetAppNoticeResult.Notices notice = LstLoadMessages.get(index);
                        //点击通知：2-提示通知(弹窗)，3-打开URL
                        if (notice == null) {
                            return;
                        }
                        // Both dialog buttons only close the dialog. Other types show nothing, but
                        // they are still reported as read below.
                        if (notice.getType() == 2) {
                            dlgSure = new LenzDialog(getContext(), new Params()
                                    .setTitle(notice.getRTitle())
                                    .setContent(notice.getRContent())
                                    .setPositiveString("我知道了").setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);

                            dlgSure.setOnClickPositiveListener(new OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    dlgSure.dismiss();
                                }
                            });
                            dlgSure.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                                @Override
                                public void onClick(View v) {
                                    dlgSure.dismiss();
                                }
                            });
                            dlgSure.show();
                        } else if (notice.getType() == 3) {
                            Intent intent = new Intent(getContext(), UserTermsActivity.class);
                            intent.putExtra("terms", notice.getRTitle());
                            intent.putExtra("url", notice.getLinkUrl());
                            getContext().startActivity(intent);

                        }

                        // Every click reports the notice as read, with notice type 0.
                        UpMessageRead(notice.getNoticeId(), 0);
                    }
                });
            }
            UiUtils.setVisible(mRlNotice);
            mNotices = mNoticesNew;
        } else {
            UiUtils.setGone(mRlNotice);
        }
    }

    /**
     * Builds the read report with user type 1, setting phone and token only when logged in. Its
     * reply reaches OnHttpResponse, which only dismisses the progress dialog for this code.
     */
    private void UpMessageRead(int mid, int type) {
        UpNoticeRead upNoticeRead = new UpNoticeRead();
        upNoticeRead.setUserType(1);
        if (mLoginInfo != null) {
            upNoticeRead.setUserID(mLoginInfo.getPhone());
            upNoticeRead.setToken(mLoginInfo.getToken());
        }
        upNoticeRead.setSig("");
        upNoticeRead.setNoticeId(mid);
        upNoticeRead.setNoticeType((byte) type);
        upNoticeRead.setTime(Utils.getUTCTimeStr());
        upNoticeRead.setSpeed("");
        upNoticeRead.setDirection(1);
        upNoticeRead.setLat(0.0d);
        upNoticeRead.setLng(0.0d);
        upNoticeRead.setAddress("");
        httpRequestTask.requestUpnoticeRead(upNoticeRead);
    }

    private MarqueeView mMarqueeView;
    private RelativeLayout mRlInitBanner;//加载框
    /**
     * Banner image URLs. updateAdList puts one empty string here when there are no ads, and
     * initBanner shows that as the loading frame.
     */
    private List<String> mData = new ArrayList<>();

    public void updateAdList(List<GetAppAdvResult.Advs> advsBean) {
        // A null or empty ad list leaves one empty URL, so the banner shows the loading frame
        // rather than nothing.
        mAdvsBean = advsBean;
        if (advsBean == null || advsBean.size() == 0) {
            mData.clear();
            mData.add("");
        } else {
            mData.clear();
            for (int i = 0; i < advsBean.size(); i++) {
                mData.add(advsBean.get(i).getImgUrl());
            }
        }
        initBanner();
    }

    /**
     * Chooses the banner layout by URL count. No URLs, or a single empty URL, shows the loading
     * frame. One URL shows a static image loaded with Glide. Two or more start the carousel.
     */
    private void initBanner() {
        if (mData.size() == 0) {
            VisibilityUtils.setVisible(mRlInitBanner);
            VisibilityUtils.setGone(mIcBanner);
            VisibilityUtils.setGone(mIcDefaultBanner);
        } else if (mData.size() == 1) {
            VisibilityUtils.setGone(mIcBanner);
            if (StringUtils.isEmptyString(mData.get(0))) {
                VisibilityUtils.setVisible(mRlInitBanner);
                VisibilityUtils.setGone(mIcDefaultBanner);
            } else {
                VisibilityUtils.setVisible(mIcDefaultBanner);
                VisibilityUtils.setGone(mRlInitBanner);
                Glide.with(getContext()).load(mData.get(0)).into(mIcDefaultBanner);
            }
        } else {
            VisibilityUtils.setVisible(mIcBanner);
            VisibilityUtils.setGone(mIcDefaultBanner);
            VisibilityUtils.setGone(mRlInitBanner);
            //设置图片集合，首尾各补一张用于循环取色
            List<ColorInfo> colorInfos = new ArrayList<>();
            // Builds count + 2 color entries, with the last image at index 0 and the first image
            // at the end. Example with images A, B, C: the entries are C, A, B, C, A, so index 1
            // is the first real image and the scroll math can always read index + 1.
            count = mData.size();
            colorInfos.clear();
            for (int i = 0; i <= count + 1; i++) {
                ColorInfo info = new ColorInfo();
                if (i == 0) {
                    info.setImgUrl(mData.get(count - 1));
                } else if (i == (count + 1)) {
                    info.setImgUrl(mData.get(0));
                } else {
                    info.setImgUrl(mData.get(i - 1));
                }
                colorInfos.add(info);
            }

            imageLoader = new BannerImageLoader(colorInfos);
            mIcBanner.setImageLoader(imageLoader);
            mIcBanner.setImages(mData);

            mIcBanner.setIndicatorGravity(6);
            mIcBanner.start();
        }
    }

    /**
     * Default grid built from all 15 parallel-array entries, used until privileges arrive through
     * setGridViewPager.
     */
    private List<Model> initData() {
        List<Model> list = new ArrayList<Model>();
        for (int i = 0; i < bisType.length; i++) {
            list.add(new Model(titles[i], icon[i], bisType[i]));
        }
        return list;
    }

    private List<Model> initData(List<Integer> bisTypes, UserPrivilige userPrivilige) {

        List<Model> list = new ArrayList<Model>();
        boolean isShow = false;
        // A null or empty setting leaves isShow false, which hides the address panel.
        if (HYDZ_SYNCCALL_BISTYPE != null && HYDZ_SYNCCALL_BISTYPE.length() > 0) {
            String[] typestr = HYDZ_SYNCCALL_BISTYPE.split(",");
            for (String str : typestr) {
                for (int i = 0; i < userPrivilige.getMenus().size() && null != userPrivilige.getMenus() && userPrivilige.getMenus().size() > i &&
                        null != userPrivilige.getMenus().get(i).getSMenu() && userPrivilige.getMenus().get(i).getSMenu().size() != 0; i++) {
                    if (Integer.parseInt(str) == userPrivilige.getMenus().get(i).getSMenu().get(0).getBisType()) {
                        isShow = true;
                    }
                }
            }
        }
        // When shown, the scroll view's top margin becomes -40dp so the panel overlaps the banner
        // by that much, and the banner indicator is raised 40dp to stay visible. Api.VERSION picks
        // the new or the old address layout. When hidden, both values return to 0.
        CoordinatorLayout.LayoutParams nestedParams = (CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams();
        if (isShow) {
            mIcBanner.setIndicatorMarginBottom(DensityUtils.dp2px(40));
            nestedParams.topMargin = DensityUtils.dp2px(-40);
            nestedScrollView.setLayoutParams(nestedParams);
            UiUtils.setVisible(mRlAddressAll);
            if (Api.VERSION == VersionType.HiQiVersion) {
                UiUtils.setVisible(mLlAddressNew);
                UiUtils.setGone(mLlAddressOld);
            } else {
                UiUtils.setVisible(mLlAddressOld);
                UiUtils.setGone(mLlAddressNew);
            }
        } else {
            mIcBanner.setIndicatorMarginBottom(0);
            nestedParams.topMargin = 0;
            nestedScrollView.setLayoutParams(nestedParams);
            UiUtils.setGone(mRlAddressAll);
        }
        // Each allowed type found in the local bisType table becomes a model with the icon at the
        // matching index and a name from Bistype; types not in the table are dropped. Example:
        // [16, 99, 1] gives models with the bt_type_bus and bt_type_taxi icons, in that order. The
        // loop also stops at the first index where the menus are null, shorter than i, or the i-th
        // menu has no submenus.
        for (int i = 0; i < bisTypes.size() && null != userPrivilige.getMenus() && userPrivilige.getMenus().size() > i &&
                null != userPrivilige.getMenus().get(i).getSMenu() && userPrivilige.getMenus().get(i).getSMenu().size() != 0; i++) {
            for (int j = 0; j < bisType.length; j++) {
                if (bisTypes.get(i) == bisType[j]) {
                    Model model = new Model(Bistype.getBisTypeName(getContext(),bisTypes.get(i), userPrivilige), icon[j], bisTypes.get(i));
                    list.add(model);
                    break;
                }
            }
        }
        return list;
    }

    private List<Model> initCustomTravelData(List<Model> models) {

        // Keeps only models of type 5, 16 or 32, in grid order, and stores their types and names
        // as parallel lists for the custom travel screen's bundle.
        List<Model> list = new ArrayList<Model>();
        ArrayList<Integer> bistypeList = new ArrayList<Integer>();
        ArrayList<String> bistypeNameList = new ArrayList<String>();
        for (Model model : models) {
            if (model.getBisType() == 5 || model.getBisType() == 16 || model.getBisType() == 32) {
                bistypeList.add(model.bisType);
                bistypeNameList.add(model.getName());
                list.add(model);
            }
        }
        mCustomTravelBistypeList = bistypeList;
        mCustomTravelBistypeNameList = bistypeNameList;
        return list;
    }

    @Override
    protected int resLayoutId() {
        return R.layout.viewcontroller_home;
    }

    public void setChooiceCity() {
    }


}
