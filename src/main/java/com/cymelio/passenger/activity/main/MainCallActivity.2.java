package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.bubbleview.BubbleTextView;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.SearchActivity;
import com.cymelio.passenger.activity.SearchVillageActivity;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.update.UpdateManager;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.widget.maprippleview.MapRippleView;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;

public class MainCallActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    private MapViewController mMapViewController;
    private AnyMap mAnyMap;
    //起点位置标记
    private Marker mStartMark;
    private Marker mPositionMark;
    //详细地址标记
    private Marker mStartLabelMarker;
    //起點地址
    private Text mStartText;
    //终点地址
    private Text mEndText;
    private Marker mEndLabelMarker;
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    private GetSysCodeResult.Codes codes;
    private boolean isShowAddr = true;
    private int mArriveTime = 0;
    private String mTitle;
    private int mBisType = -1;
    private int mChangeCarTypeTime = 0;
    private String unloginTypes;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    private Order mCurrentOrder;
    private GetSysCodeResult mGetSysCodeResult;
    private int SHOWINVOICEMODULE;
    private String HYDZ_SYNCCALL_BISTYPE;
    private ArrayList<GetSysCodeResult.Codes> lstCarTypeName = new ArrayList<>();
    private static SharedPreferencesUtil mSharedPreferencesUtil;
    private int getStartType = 1;
    private int Ugtype = 0;
    private String Upgrade = "";//升级提示信息
    private String UpAppVersion = "";//最新版本号
    private UpdateManager manager;
    private MapRippleView mapRipple;

    private boolean isFristInit = true;
    boolean isNeverTipsOpenLocationPermission = false;

    @BindView(R.id.bubbleTextView)
    BubbleTextView mBubbleTextView;
    @BindView(R.id.mapBottomView)
    View mapBottomView;

    /**
     * 处理系统代码解析
     */
    private void processSysCode() {
        if (mGetSysCodeResult != null) {
            // Only a result with errNo 0 is applied. Any other result leaves every field as it
            // was.
            if (mGetSysCodeResult.getErrNo() == 0) {
                Ugtype = mGetSysCodeResult.getUgType();
                // An empty upgrade text or version keeps the previous value rather than clearing
                // it.
                if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpGrade()))
                    Upgrade = mGetSysCodeResult.getUpGrade();

                if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpAppVersion()))
                    UpAppVersion = mGetSysCodeResult.getUpAppVersion();

                // The car type list is rebuilt only inside this loop, so an empty or null params
                // list leaves lstCarTypeName unchanged even when codes arrive.
                if (mGetSysCodeResult.getParams() != null && mGetSysCodeResult.getParams().size() > 0) {
                    for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                        if (mGetSysCodeResult.getCodes() != null) {
                            lstCarTypeName.clear();
                            for (GetSysCodeResult.Codes codes : mGetSysCodeResult.getCodes()) {
                                if (codes.getCodeType().equals("HYDZ_SENDTYPE")) {
                                    lstCarTypeName.add(codes);
                                }
                            }
                        }
                        // These assignments overwrite static Api fields, so later requests
                        // anywhere in the app use the server-supplied value. Empty or null values
                        // keep the current one.
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("CUSTOMSERVICETEL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.CustomerPhone = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZTAXIURL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.WebTaxi_URL = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZMOBILEBASEURL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.BASE_URL_HTTP = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_H5_URL") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.H5_BASEURL = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("CHANGESENDTYPETIME") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // value, and that aborts the rest of this method.
                            mChangeCarTypeTime = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("UNLOGINBUSINESS") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            unloginTypes = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("SHOWINVOICEMODULE") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            SHOWINVOICEMODULE = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_SYNCCALL_BISTYPE") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            LoggerUtil.LogI("getValue: ==  " + mGetSysCodeResult.getParams().get(i).getValue());
                            HYDZ_SYNCCALL_BISTYPE = mGetSysCodeResult.getParams().get(i).getValue();

                            // When the controller is not built yet, the value is kept only in
                            // HYDZ_SYNCCALL_BISTYPE.
                            if (mMapViewController != null)
                                mMapViewController.setSynccallType(HYDZ_SYNCCALL_BISTYPE);

                        }
                    }
                }
            }
        }
    }

    private void initSearchMarker() {
        if (mapRipple != null) {
            mapRipple.stopRippleMapAnimation();
            mapRipple = null;
        }
    }

    private void processEndPosition() {
        if (mMapViewController != null && mEndPositionEntity != null) {
            // Resetting the order state to 0 keeps onInfoWindowClick able to reopen the start
            // search, which it only allows while the state is below 1.
            mCurrentOrder.setOrderState(0);
            mIbBack.setImageResource(R.drawable.ic_white_back);
            setViewControllerEnd(mEndPositionEntity);
            // Bis type 21 uses interaction mode 25 and every other type uses 5; the same type 21
            // picks the village search in onInfoWindowClick.
            if (mBisType == 21) {
                setViewControllerInteracte(25, null);
            } else {
                setViewControllerInteracte(5, null);
            }
            // Bis types 4 and 18 never show the bubble tip. For the others, tipHandler hides it
            // 2000 ms later.
            if (mBisType != 4 && mBisType != 18) {
                mBubbleTextView.setVisibility(View.VISIBLE);
                tipHandler.sendEmptyMessageDelayed(0, 2000);
            }
            // mStartMark must be non-null here; it is dereferenced without a check.
            mStartMark.remove();
            UiUtils.setGone(mapBottomView);
            // Old label markers and texts are removed before drawStartEndText adds new ones, so
            // repeated end picks do not stack labels on the map.
            if (mStartLabelMarker != null) {
                mStartLabelMarker.remove();
                if (mStartText != null) {
                    mStartText.remove();
                }
            }
            if (mEndLabelMarker != null) {
                mEndLabelMarker.remove();
                if (mEndText != null) {
                    mEndText.remove();
                }
            }
            drawStartEndText();
            mapHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

    /**
     * Both position entities must be non-null. Type 1 builds the start label view and type 2 the
     * end label view.
     */
    private void drawStartEndText() {
        MarkerOptions markerOption = new MarkerOptions();
        //让marker平贴在地图上
        markerOption.flat(true);
        // Anchoring at bottom center puts the label's tip on the coordinate.
        markerOption.anchor(0.5f, 1.0f);
        markerOption.position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
        markerOption.icon(bitmapDescriptorFactory.fromView(generateStartView(1, mStartPositionEntity.getAddress())));
        mStartLabelMarker = mAnyMap.addMarker(markerOption);
        //地址标签不响应点击
        mStartLabelMarker.setClickable(false);
        MarkerOptions mEndMarkOption = new MarkerOptions();
        mEndMarkOption.flat(true);
        mEndMarkOption.anchor(0.5f, 1.0f);
        mEndMarkOption.position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude));
        mEndMarkOption.icon(bitmapDescriptorFactory.fromView(generateStartView(2, mEndPositionEntity.getAddress())));
        mEndLabelMarker = mAnyMap.addMarker(mEndMarkOption);
        //地址标签不响应点击
        mEndLabelMarker.setClickable(false);
        // The moving position marker is hidden while the fixed start and end labels are shown.
        mPositionMark.setVisible(false);
        routeSearch(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude),
                new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude));
    }

    /**
     * Both label markers must already exist, as drawStartEndText creates them.
     */
    private void moveCamera() {
        double searchStartLat, searchEndLat;
        double searchStartLong, searchEndLong;
        // LatLngBounds takes the southwest and northeast corners, so latitude and longitude are
        // each sorted into min and max independently.
        if (mStartLabelMarker.getPosition().latitude < mEndLabelMarker.getPosition().latitude) {
            searchStartLat = mStartLabelMarker.getPosition().latitude;
            searchEndLat = mEndLabelMarker.getPosition().latitude;
        } else {
            searchStartLat = mEndLabelMarker.getPosition().latitude;
            searchEndLat = mStartLabelMarker.getPosition().latitude;
        }
        if (mStartLabelMarker.getPosition().longitude < mEndLabelMarker.getPosition().longitude) {
            searchStartLong = mStartLabelMarker.getPosition().longitude;
            searchEndLong = mEndLabelMarker.getPosition().longitude;
        } else {
            searchStartLong = mEndLabelMarker.getPosition().longitude;
            searchEndLong = mStartLabelMarker.getPosition().longitude;
        }
        // Worked example at density 2: padding is 100 px, so left and right are 200. Top is 200
        // plus the car-number and top heights, and bottom is 100 plus the bottom bar height. The
        // extra padding keeps both labels clear of the overlaid panels.
        int padding = DensityUtils.dip2px(50);
        int left = padding + DensityUtils.dip2px(50);
        int right = padding + DensityUtils.dip2px(50);
        int top = padding;
        int bottom = padding;
        if (mMapViewController != null) {
            bottom += mMapViewController.getLlbottomHeight();
            top += mMapViewController.getTopCarNumHeight() + padding;
            top += mMapViewController.getTopHeight();
        }
        mAnyMap.moveCamera(cameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds(new LatLng(searchStartLat, searchStartLong),
                new LatLng(searchEndLat, searchEndLong)), left, right, top, bottom));
    }

    public void render(Marker marker, View view) {
        LinearLayout llSuccess = view.findViewById(R.id.llSuccess);
        LinearLayout llFailed = view.findViewById(R.id.llFailed);
        RelativeLayout rlArriveTime = view.findViewById(R.id.rlArriveTime);
        ImageView badge = view.findViewById(R.id.badge1);
        badge.setImageResource(R.drawable.icon_qianjin);
        TextView snippet = view.findViewById(R.id.snippet);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvFailed = view.findViewById(R.id.tvFailed);
        TextView tvArrivetime = view.findViewById(R.id.tvArriveTime);
        TextView tvDriverNum = view.findViewById(R.id.tvDriverNum);
        if (isShowAddr) {
            if (mStartPositionEntity != null) {
                if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                    //设置详细地址
                    snippet.setText(mStartPositionEntity.getAddress());
                }
                if (!StringUtil.isEmptyString(mStartPositionEntity.getSnippet())) {
                    tvAddress.setText(mStartPositionEntity.getSnippet());
                }
            }
            // The arrive time is shown once and reset to 0 after one render.
            if (mArriveTime != 0) {
                UiUtils.setGone(rlArriveTime);
                tvArrivetime.setText("" + mArriveTime);
                mArriveTime = 0;
            }
        } else {
            if (marker.getTag() != null && !marker.getTag().toString().isEmpty()) {
                UiUtils.setVisible(tvDriverNum);
                tvDriverNum.setText(marker.getTag().toString());
            } else {
                UiUtils.setGone(tvDriverNum);
            }
            UiUtils.setGone(llSuccess, badge, rlArriveTime);
            UiUtils.setVisible(llFailed);
            tvFailed.setText(marker.getSnippet());
            // The failure view is one-shot; the next render shows the address again.
            isShowAddr = true;
        }
    }

    public void startJumpAnimation() {
        if (mStartMark != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = mStartMark.getPosition();
            Point point = mAnyMap.getProjection().toScreenLocation(latLng);
            // Without a screen projection there is no target point, so the animation is skipped.
            if (point == null) {
                return;
            }
            // The 30 dp offset is applied in screen space and then projected back, so the jump
            // height stays the same at any zoom level.
            point.y -= Utils.Dp2Px(this, 30);
            LatLng target = mAnyMap.getProjection().fromScreenLocation(point);
            //标记跳动到目标点
            mAnyMap.markerJumpAnimation(mStartMark, target, 600);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The start can only be changed while the order state is below 1. Request codes 51 and 9
        // are what onActivityResult receives for each search screen.
        if (mCurrentOrder.getOrderState() < 1) {
            getStartType = 2;
            if (mBisType == 21) {
                Intent intent = new Intent(this, SearchVillageActivity.class);
                intent.putExtra("from", "start");
                startActivityForResult(intent, 51);
            } else {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("from", "start");
                startActivityForResult(intent, 9);
            }
        }
    }

    private Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message hides the bubble; the message content is ignored.
            mBubbleTextView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes when the soft keyboard opens instead of being panned.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_main_call);
        setTitleVisible(true);
        // isFristInit is cleared as soon as onCreate runs.
        isFristInit = false;
        mTitle = getIntent().getStringExtra("title");
        setTitle(mTitle);
        // The preferences helper is static, so each new instance replaces it for all instances.
        mSharedPreferencesUtil = new SharedPreferencesUtil(MainCallActivity.this, "passenger");
        // This is read from the key "isAllowTipsOpenLocationPermission" and defaults to false when
        // absent.
        isNeverTipsOpenLocationPermission = mSharedPreferencesUtil.getBoolean("isAllowTipsOpenLocationPermission", false);
        // Without a bistype extra the screen runs as bis type 1.
        mBisType = getIntent().getIntExtra("bistype", 1);
        setStatusBarFullTransparent();
        setStatusBarWhite();
        setLeftVisible(true);
        // Binding must follow setContentView and come before initTopListener and init, which use
        // the bound views.
        ButterKnife.bind(MainCallActivity.this);
        initTopListener();
        initMap(Common.mapType, savedInstanceState);
        showVersion();
        initViewController();
        init();
        manager = new UpdateManager(this);
        changeBottomIcon(mBisType, mTitle);
    }
}
