/*
 * Lets a passenger pick an address in several ways: a POI keyword search, the recent-address list,
 * the current-location row, saved home, company and favorite entries, or dragging a pin on a map.
 * Each path that returns an address goes through intentMain. intentMain starts an asynchronous
 * reverse geocode, and the listener set up in init adds the city and returns the PositionEntity as
 * the "item" extra with RESULT_OK. Location fixes, POI results and map reverse-geocodes arrive
 * through listener callbacks that update shared fields such as mLocalAddress, mMyLocation and
 * mStartPositionEntity. The flags isClickHome, isClickCompany and isClickMapSearch turn a list
 * pick into saving home or company through the presenter, or into moving the map pin. initMap must
 * run before init, and the map view's lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.reflect.TypeToken;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.RecomandAdapter;
import com.cymelio.passenger.base.PopWindowsOnClickListener;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.SearchContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.presenter.SearchPresenterImpl;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.StringUtils;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.FavoritePopwindows;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.ui.widget.edittext.ClearEditText;
import com.mitavia.baselibrary.util.tip.ToastMgr;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BackableBaseActivity implements SearchContract.View,
		TextWatcher, AdapterView.OnItemClickListener, PopWindowsOnClickListener,
		OnPoiGetListener, OnLocationGetListener, AnyMap.OnInfoWindowClickListener,
		OnRegecodeGetListener {

	@BindView(R.id.lvEndPosition)
	ListView lvEndPosition;
	@BindView(R.id.ivLocation)
	ImageView mIvLocation;
	@BindView(R.id.mapViewContainer)
	FrameLayout mMapViewContainer;
	@BindView(R.id.etEnd)
	ClearEditText mEtEnd;
	@BindView(R.id.ivHome)
	ImageView mIvHome;
	@BindView(R.id.ivCompany)
	ImageView mIvCompany;
	@BindView(R.id.llHomeCompany)
	LinearLayout mLlHomeCompany;
	@BindView(R.id.tvHomeAddress)
	TextView mTvHomeAddress;
	@BindView(R.id.tvCompayAddress)
	TextView mTvCompanyAddress;
	@BindView(R.id.ivSearShouCang)
	ImageView mIvSearShouCang;
	@BindView(R.id.tv_city)
	TextView mTvCity;
	@BindView(R.id.include_map_search_bottom)
	View mMapSearchBottom;
	@BindView(R.id.tv_map_search_position)
	TextView mTvMapSearchPosition;
	@BindView(R.id.btn_map_search_sure)
	TextView mBtnMapSearchSure;
	@BindView(R.id.llMap)
	LinearLayout mllMap;
	@BindView(R.id.lineMap)
	View mlineMap;
	/**
	 * Created in initMap, handed the blue-dot marker in initPositionMarker, and unregistered in
	 * onDestroy.
	 */
	private SensorEventHelper mSensorHelper;
	/**
	 * 城市搜索
	 */
	private PoiSearchTask mPoiSearchTask;
	/**
	 * 逆编码
	 */
	private RegeocodeTask mRegeocodeTask;
	/**
	 * 定位小蓝点View
	 */
	private Marker mPositionMark;
	private Marker mStartMark;
	/**
	 * Chooses the info-window layout in render: true shows mStartPositionEntity's address and
	 * snippet; false shows the marker's snippet in the failure layout once, after which render
	 * sets it back to true.
	 */
	private boolean isShowAddr = true;
	private RecomandAdapter mRecomandAdapter;
	/**
	 * Selected city, taken in init from the sticky City event or the "city" intent extra and
	 * replaced by the ChangeCityActivity result. It scopes POI searches and filters recent
	 * addresses; when it is null, searches pass an empty city and the filtered recent list ends up
	 * empty.
	 */
	private City provinces;
	private String searchKeyword;
	/**
	 * 定位
	 */
	private LocationTask mLocationTask;
	/**
	 * Point used to recenter the map. It is set from each location fix, or from
	 * mStartPositionEntity when the fix's city differs from the start point's, and it is persisted
	 * under "locaion".
	 */
	private LatLng mMyLocation;
	private SearchPresenterImpl mSearchPresenterImpl;

	private LoginInfo mLoginInfo;
	/**
	 * Loaded from the FaddressEvent on every resume and replaced after a successful save in
	 * getAddFavoriteAddressResult; when null, tapping the row enters pick mode instead of
	 * returning the address.
	 */
	private FAddressResult.FAddress home, company;

	/**
	 * Empty or null makes the favorites button open a dialog offering to add addresses; otherwise
	 * it opens the favorites popup.
	 */
	private List<FAddressResult.FAddress> lstFavorite;
	private FAddressResult.FAddress mapSearch;
	private SharedPreferencesUtil mSharedPreferencesUtil;
	private FavoritePopwindows mFavoritePopwindows;

	/**
	 * Decides what onCameraChangeFinish does: MOVEMAP reverse-geocodes the new camera target,
	 * while INPUT only shows mStartPositionEntity's address on the pin and then switches back to
	 * MOVEMAP.
	 */
	public static final int GETSTART_BY_MOVEMAP = 1;
	public static final int GETSTART_BY_INPUT = 2;
	private int getStartType = GETSTART_BY_MOVEMAP;

	private ImageView image_mark;
	private View icon_marker;
	private LenzDialog dialog;
	private MapContainerView mMapContainerView;
	private CameraUpdateFactory cameraUpdateFactory;
	private BitmapDescriptorFactory bitmapDescriptorFactory;
	/**
	 * Recent addresses shown while the search box is empty. init narrows them to the selected city
	 * and orders them newest first, and onItemClick checks them for duplicates before appending a
	 * pick to history.
	 */
	private List<PositionEntity> list = new ArrayList<>();
	/**
	 * Full recent-address history as stored under "keyRecentAddress"; onItemClick appends new
	 * picks and writes the whole list back, keeping it at no more than 16 entries.
	 */
	private List<PositionEntity> mList = new ArrayList<>();
	/**
	 * Last picked entity; initAddFavoriteAddress builds its save request from it.
	 */
	private PositionEntity entity;
	private FaddressEvent mFaddressEvent = new FaddressEvent();
	/**
	 * Scratch address filled from the current pick. After a successful save it becomes home or
	 * company and is replaced by a fresh instance, so later picks, which overwrite its fields,
	 * cannot change the saved one.
	 */
	private FAddressResult.FAddress mFaddress = new FAddressResult.FAddress();
	/**
	 * While any of these three flags is set, a list pick saves home or company, or moves the map
	 * pin, instead of returning a result; both close handlers clear all three.
	 */
	private boolean isClickHome = false;
	private boolean isClickCompany = false;
	private boolean isClickMapSearch = false;
	private boolean isInput = false;
	/**
	 * Mode-specific hint read at the end of init and restored whenever a pick sub-mode is left.
	 */
	private String hint;
	private GeocodeSearch geocodeSearch;
	/**
	 * Entity waiting on the reverse geocode that intentMain started; the geocode listener sets its
	 * city and returns it.
	 */
	private PositionEntity intentPos;
	private AnyMap mAnyMap;
	private boolean isShowMapSearch = false;
	/**
	 * Makes the llMap runnable measure the map container and pin the marker only once.
	 */
	private boolean isGetMapHeight = false;
	/**
	 * Favorite type sent by initAddFavoriteAddress: onItemClick sets 1 for home and 2 for company.
	 */
	private int aType = -1;
	/**
	 * 是否为选择起点
	 */
	private boolean isStart = false;
	/**
	 * Position under the map pin. It starts as the "start" intent extra and is replaced by each
	 * reverse-geocode result in onRegecodeGet; the map confirm button returns it.
	 */
	private PositionEntity mStartPositionEntity;
	/**
	 * First fix with a non-empty address since the location task was last started; onStop clears
	 * it so the first fix after a restart refreshes it.
	 */
	private PositionEntity mLocalAddress = null;
	/**
	 * The "my location" list header; non-null once it has been inflated and added, so it is never
	 * added twice.
	 */
	private View headView = null;
	/**
	 * Half of the map container's height, measured once after layout by the llMap runnable and
	 * reused to pin the start marker at the vertical center.
	 */
	private int mMapContainerViewHegiht;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Views must be bound before initMap and init run, because both use the bound fields.
		ButterKnife.bind(this);
		setTitle("选择地址");
		setRightIcon(R.drawable.ic_login_navbar_closed);
		setLeftCityVisible(View.VISIBLE);
		setLeftVisible(false);
		setRightIconOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In a pick sub-mode, the close icon leaves the mode, restores the list and the
				// home/company row, and hides the map; only with no mode active does it close the
				// screen.
				if (isClickCompany || isClickHome || isClickMapSearch) {
					isClickCompany = false;
					isClickHome = false;
					isClickMapSearch = false;
					mEtEnd.setHint(hint);
					mEtEnd.setText("");
					UiUtils.setVisible(mLlHomeCompany);
					UiUtils.setVisible(lvEndPosition);
					UiUtils.setGone(mMapContainerView);
					UiUtils.setGone(mMapSearchBottom, mIvLocation);
				} else {
					finish();
				}
			}
		});
		setLeftCity(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A screen opened with "from" set to "start" may not change city, so the area list
				// is requested only for other modes.
				if (isStart) {
					ToastMgr.toastWaring("起点位置不能切换城市哦！");
				} else {
					mSearchPresenterImpl.loadGetAreaList(initGetAreaList());
				}
			}
		});
		// initMap runs first because init and the location callbacks rely on the map view, markers
		// and factories it creates.
		initMap(Common.mapType, savedInstanceState);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login info is re-read on every resume, so a login finished in LoginActivity takes effect
		// on return.
		mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
		// onStop discards the location task, so a new one is built and started whenever the
		// activity comes back.
		if (mLocationTask == null) {
			mLocationTask = MapUtil.getLocationTask(Common.mapType, this);
			mLocationTask.setOnLocationGetListener(this);
		}
		mLocationTask.startLocate();
		// The sticky event replaces the initial empty FaddressEvent only when one has been posted.
		if (EventBus.getDefault().getStickyEvent(FaddressEvent.class) != null) {
			mFaddressEvent = EventBus.getDefault().getStickyEvent(FaddressEvent.class);
		}
		if (mFaddressEvent != null) {
			home = mFaddressEvent.getHome();
			company = mFaddressEvent.getCompany();
			lstFavorite = mFaddressEvent.getLstFavorite();
		}
		if (company != null) {
			mIvCompany.setBackgroundResource(R.drawable.company_sel);
			mTvCompanyAddress.setText(company.getAName());
		} else {
			mIvCompany.setBackgroundResource(R.drawable.company_nor);
			// The "set address" placeholder is written only when the map search entry is shown;
			// otherwise the label keeps its current text.
			if (isShowMapSearch) {
				mTvCompanyAddress.setText("设置地址");
			}
		}
		if (home != null) {
			mIvHome.setBackgroundResource(R.drawable.home_sel);
			mTvHomeAddress.setText(home.getAName());
		} else {
			mIvHome.setBackgroundResource(R.drawable.home_nor);
			if (isShowMapSearch) {
				mTvHomeAddress.setText("设置地址");
			}
		}
		if (lstFavorite == null || lstFavorite.size() == 0) {
			mIvSearShouCang.setBackgroundResource(R.drawable.shoucang_nor);
		} else {
			mIvSearShouCang.setBackgroundResource(R.drawable.shoucang_sel);
		}

		mMapContainerView.onResume();
		// A new reverse-geocode task is created on each resume; onCameraChangeFinish uses it to
		// resolve the pin position.
		mRegeocodeTask = MapUtil.getRegeocodeTask(Common.mapType, this);
		mRegeocodeTask.setOnRegeocodeGetListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapContainerView.onPause();
	}

	@Override
	protected void onStop() {
		if (mLocationTask != null) {
			mLocationTask.stopLocate();
			// Clearing the cached address lets the first fix after the next start refresh what the
			// header row and the locate button use.
			mLocalAddress = null;
			mLocationTask = null;
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The sensor listener registered in initMap and the map view are released here.
		mSensorHelper.unRegisterSensorListener();
		mMapContainerView.onDestroy();
	}

	@Override
	public void onLocationGet(PositionEntity positionEntity) {
		// Only the first fix with a non-empty address is cached, and that call adds the "my
		// location" header.
		if (positionEntity != null && !StringUtils.isEmpty(positionEntity.getAddress())
			&& mLocalAddress == null) {
			mLocalAddress = positionEntity;
			addHeadViewMyLocation();
		}

		/**
		 * 根据起点的位置和定位的位置设置当前的定位位置
		 */
		if (mStartPositionEntity != null && positionEntity != null) {
			// Both adcodes must have at least four characters. Their first four (the city) are
			// compared, and when the cities differ the start point becomes the current location.
			if (positionEntity.getAdCode().substring(0, 4)
				.equals(mStartPositionEntity.getAdCode().substring(0, 4))) {
				mMyLocation = new LatLng(positionEntity.latitue, positionEntity.longitude);
			} else {
				mMyLocation = new LatLng(mStartPositionEntity.latitue,
					mStartPositionEntity.longitude);
			}

		} else if (positionEntity != null) {
			mMyLocation = new LatLng(positionEntity.latitue, positionEntity.longitude);
		}
		// Both keys are overwritten on every fix, so other screens read the latest location from
		// the "passenger" preferences.
		mSharedPreferencesUtil.putObjectWithGson("locaion", mMyLocation);
		mSharedPreferencesUtil.putObjectWithGson("locaioninfo", positionEntity);

		// isChangeLocation starts true, so only the first fix recenters the camera, pins the start
		// marker and, if the map is visible, fills the bottom bar and enables confirm.
		if (isChangeLocation) {
			isChangeLocation = false;
			CameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngZoom(mMyLocation,
				MapConstant.MAP_SEARCH_ZOOM_LEVEL);
			mAnyMap.animateCamera(cameraUpdate);
			if (mStartMark != null) {
				mStartMark.setPosition(mMyLocation);
				// Pins the marker at the container's pixel center, for example (540, 800) in a
				// 1080 by 1600 container.
				mStartMark
					.setPositionByPixels(mMapContainerView.getWidth() / 2,
						mMapContainerView.getHeight() / 2);
				if (positionEntity != null
					&& !StringUtil.isEmptyString(positionEntity.getAddress())) {
					mStartMark.setSnippet(positionEntity.getAddress());
				}
				mStartMark.showInfoWindow();

			}
			if (positionEntity != null && !StringUtil.isEmptyString(positionEntity.getAddress())
				&& mMapContainerView.getVisibility() == View.VISIBLE) {
				mTvMapSearchPosition.setText(positionEntity.getAddress());
				mBtnMapSearchSure.setEnabled(true);
				mBtnMapSearchSure.setBackgroundResource(R.drawable.opinion_submit_selector);
				UiUtils.setVisible(mMapSearchBottom);
			}
		}

		// The blue-dot marker follows every fix.
		if (mPositionMark != null) {
			mPositionMark.setPosition(mMyLocation);
		}
	}

	@Override
	public void onRegecodeGet(PositionEntity positionEntity) {
		// Called by mRegeocodeTask after the map stops moving. The result becomes what the confirm
		// button returns, and an empty address is replaced with the current-position string.
		mStartPositionEntity = positionEntity;
		if (StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
			mStartPositionEntity
				.setAddress(getResources().getString(R.string.current_position));
		}

		// isShowAddr follows whether the address is non-empty, and that decides which layout
		// render shows when the info window is shown again.
		if (mStartMark != null) {
			mStartMark.hideInfoWindow();
			if (!StringUtil.isEmptyString(positionEntity.getAddress())) {
				isShowAddr = true;
				mStartMark.setSnippet(positionEntity.getAddress());
			} else {
				isShowAddr = false;
				mStartMark
					.setSnippet(
						getResources().getString(R.string.current_position));
			}
			mStartMark.showInfoWindow();
		}
		// The bottom bar is updated only while the map is visible; the confirm button disabled
		// during the drag is enabled again here.
		if (mMapContainerView.getVisibility() == View.VISIBLE) {
			if (!StringUtil.isEmptyString(positionEntity.getAddress())) {
				mTvMapSearchPosition.setText(positionEntity.getAddress());
			} else {
				mTvMapSearchPosition.setText(getResources().getString(R.string.current_position));
			}
			mBtnMapSearchSure.setEnabled(true);
			mBtnMapSearchSure.setBackgroundResource(R.drawable.opinion_submit_selector);
			UiUtils.setVisible(mMapSearchBottom);
		}
	}

	/**
	 * Adds the "my location" row once as a list header. Its click handler reads mLocalAddress when
	 * clicked, so it always uses the latest cached fix.
	 */
	private void addHeadViewMyLocation() {
		if (null == mLocalAddress) {
			return;
		}
		if (headView == null) {
			headView = LayoutInflater.from(this).inflate(R.layout.startposition_item, null, false);
			ImageView imageView = (ImageView) headView.findViewById(R.id.ivIcon);
			TextView locationName = (TextView) headView.findViewById(R.id.tvStart);
			TextView locationAddr = (TextView) headView.findViewById(R.id.tvAddress);
			locationAddr.setVisibility(View.GONE);
			imageView.setBackgroundResource(R.drawable.ic_setting_site);
			locationName.setText(getResources().getString(R.string.my_location));
			headView.setOnClickListener(new View.OnClickListener() {
				// Rejects a cached fix with zero latitude or longitude, and a fix outside the
				// selected city.
				@Override
				public void onClick(View v) {
					//判断地址是否可用
					if (mLocalAddress != null && mLocalAddress.latitue != 0.0 &&
						mLocalAddress.longitude != 0.0) {
						//判断是否和所选城市相同
						if (null != provinces && !provinces.getAdcode().substring(0, 4).equals(
							mLocalAddress.getAdCode().substring(0, 4))) {
							// Reached when the first four adcode characters differ; a fix "110105"
							// with selected city "110100" passes because both start with "1101",
							// while "120101" stops here.
							UiUtils.show(SearchActivity.this,
								getResources().getString(R.string.location_different));
							return;
						}
						// Copies the fix into mFaddress the same way a list pick is copied, then
						// returns it.
						mFaddress.setALat(mLocalAddress.latitue);
						mFaddress.setALng(mLocalAddress.longitude);
						mFaddress.setAName(mLocalAddress.getAddress());
						mFaddress.setADesc(mLocalAddress.getSnippet());
						mFaddress.setAdCode(mLocalAddress.getAdCode());
						entity = mLocalAddress;
						intentMain(entity);
					} else {
						UiUtils.show(SearchActivity.this,
							getResources().getString(R.string.address_err));
					}
				}
			});
			lvEndPosition.addHeaderView(headView);
		}
	}

	@Override
	public void getAddFavoriteAddressResult(AddFavoriteAddressResult result) {
		// errNo 241 clears the stored login info and opens login, errNo 0 records the returned id,
		// and any other code is ignored.
		if (result.getErrNo() == 241) {
			UiUtils.show(this, getString(R.string.token_err));
			Utils.removeInfo(mSharedPreferencesUtil);
			startActivity(LoginActivity.class);
		} else if (result.getErrNo() == 0) {
			mFaddress.setAId(result.getAId());
			// The pick-mode flag decides which slot the saved address fills; the flag is cleared
			// and the home/company row shown again with the updated label.
			if (isClickCompany) {
				company = mFaddress;
				mFaddressEvent.setCompany(company);
				UiUtils.setVisible(mLlHomeCompany);
				mIvCompany.setBackgroundResource(R.drawable.company_sel);
				mTvCompanyAddress.setText(mFaddress.getAName());
				mEtEnd.setText("");
				mEtEnd.setHint(hint);
				isClickCompany = false;
			} else if (isClickHome) {
				home = mFaddress;
				mFaddressEvent.setHome(home);
				UiUtils.setVisible(mLlHomeCompany);
				mIvHome.setBackgroundResource(R.drawable.home_sel);
				mTvHomeAddress.setText(mFaddress.getAName());
				mEtEnd.setText("");
				mEtEnd.setHint(hint);
				isClickHome = false;
			}
			// Fresh instance so later picks, which write into mFaddress, leave the saved home or
			// company untouched.
			mFaddress = new FAddressResult.FAddress();
		}
	}

	@Override
	public void getAreaListResult(GetAreaListResult result) {
		// Closes the progress dialog that initGetAreaList opened.
		dismissProgressDialog();
		if (result.getErrNo() == 0) {
			if (result.getAreas() == null || result.getAreas().size() == 0) {
				UiUtils.show(this, getResources().getString(R.string.none_city_tip));
			} else {
				Intent intent = new Intent(this, ChangeCityActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("city", result);
				intent.putExtras(bundle);
				// Request code 40 is matched in onActivityResult to read the chosen city.
				startActivityForResult(intent, 40);
			}
		} else {
			UiUtils.show(SearchActivity.this,
				getResources().getString(R.string.connect_server_failed));
		}
	}

	@Override
	public void onTextChanged(CharSequence inputstr, int start, int before, int count) {
		// Clearing the box restores the city-filtered recent list without search icons; any other
		// text starts a POI search whose results arrive in onPoiGet.
		if (inputstr.toString().isEmpty()) {
			mRecomandAdapter.setIcon(false);
			mRecomandAdapter.setPositionEntities(list);
			mRecomandAdapter.notifyDataSetChanged();
		} else {
			if (null != provinces) {
				// For input longer than two characters every 市 is removed, so a five-character
				// input with one 市 searches the other four; shorter input is sent as typed.
				if (inputstr.toString().length() > 2) {
					if (inputstr.toString().contains("市")) {
						searchKeyword = inputstr.toString().replace("市", "");
					} else {
						searchKeyword = inputstr.toString();
					}
				} else {
					searchKeyword = inputstr.toString();
				}
				// Searches within the selected city's name, or with an empty city when none is
				// selected.
				mPoiSearchTask.search(searchKeyword, provinces.name);
			} else {
				if (inputstr.toString().length() > 2) {
					if (inputstr.toString().contains("市")) {
						searchKeyword = inputstr.toString().replace("市", "");
					} else {
						searchKeyword = inputstr.toString();
					}
				} else {
					searchKeyword = inputstr.toString();
				}
				mPoiSearchTask.search(searchKeyword, "");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onPopItemClick(FAddressResult.FAddress address) {
		// Builds an entity from a favorites-popup pick and returns it through intentMain, without
		// adding it to recent history.
		PositionEntity positionEntity =
			new PositionEntity(address.getALat(), address.getALng(), address.getAName(), "");
		positionEntity.setSnippet(address.getADesc());
		positionEntity.setAdCode(address.getAdCode());
		intentMain(positionEntity);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// List positions count header rows, so with the "my location" header present, position 3
		// is adapter entry 2.
		i = i - lvEndPosition.getHeaderViewsCount();
		// A pick with zero latitude or longitude is rejected before any field is copied.
		if (mRecomandAdapter.getPositionEntities().get(i).latitue == 0.0 ||
			mRecomandAdapter.getPositionEntities()
				.get(i).longitude == 0.0) {
			UiUtils.show(SearchActivity.this, getResources().getString(R.string.address_err));
			return;
		}
		mFaddress.setALat(mRecomandAdapter.getPositionEntities().get(i).latitue);
		mFaddress.setALng(mRecomandAdapter.getPositionEntities().get(i).longitude);
		mFaddress.setAName(mRecomandAdapter.getPositionEntities().get(i).getAddress());
		mFaddress.setADesc(mRecomandAdapter.getPositionEntities().get(i).getSnippet());
		mFaddress.setAdCode(mRecomandAdapter.getPositionEntities().get(i).getAdCode());
		entity = mRecomandAdapter.getPositionEntities().get(i);
		// In home or company mode the pick is saved as a favorite through the presenter, and
		// getAddFavoriteAddressResult handles the reply.
		if (isClickCompany) {
			aType = 2;
			mSearchPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
		} else if (isClickHome) {
			aType = 1;
			mSearchPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
		} else {
			// In map-search mode the pick only moves the pin and camera, and the screen stays open
			// so the user can confirm.
			if (isClickMapSearch) {
				LatLng semTarget = new LatLng(mFaddress.getALat(), mFaddress.getALng());
				mStartMark.setPosition(semTarget);
				mStartMark.setSnippet(mFaddress.getAName());
				mStartMark.showInfoWindow();
				CameraUpdate cameraUpdate = cameraUpdateFactory
					.newLatLngZoom(semTarget, MapConstant.MAP_SEARCH_ZOOM_LEVEL);
				mAnyMap.animateCamera(cameraUpdate);
				int width = mMapContainerView.getWidth();
				width = width / 2;
				mStartMark.setPositionByPixels(width, mMapContainerViewHegiht);
				return;
			}
			//判断地址是否包含
			isInput = false;
			// Duplicates are matched by both address and snippet against the city-filtered list; a
			// match still returns the pick but skips the history append.
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).getAddress().equals(entity.getAddress()) &&
					list.get(j).getSnippet().equals(entity.getSnippet())) {
					isInput = true;
					break;
				}
			}
			if (!isInput) {
				// With 16 entries the oldest is dropped before appending, so the count stays at
				// 16; with 15 or fewer the pick is simply appended.
				if (mList.size() > 15) {
					//超过上限时移除最早的地址
					mList.remove(0);
					mList.add(entity);
				} else {
					mList.add(entity);
				}
			}
			LoggerUtil.LogI("Entity : " + entity.toString());
			//保存到sp
			mSharedPreferencesUtil.putObjectWithGson("keyRecentAddress", mList);
			//跳转页面
			intentMain(entity);
		}
	}

	/**
	 * Builds the area-list request and, as a side effect, shows the progress dialog that
	 * getAreaListResult dismisses; a logged-out user sends an empty phone and token.
	 */
	private GetAreaList initGetAreaList() {
		showProgressDialog(getResources().getString(R.string.loading));
		GetAreaList getAreaList = new GetAreaList();
		if (mLoginInfo != null) {
			getAreaList.setPhone(mLoginInfo.getPhone());
			getAreaList.setToken(mLoginInfo.getToken());
		} else {
			getAreaList.setPhone("");
			getAreaList.setToken("");
		}
		getAreaList.setBistype(0);
		getAreaList.setOptcode(Api.OptCode);
		getAreaList.setSig("");
		getAreaList.setTime(Utils.getUTCTimeStr());
		getAreaList.setSpeed("");
		getAreaList.setDirection(1);
		getAreaList.setLat(0.00);
		getAreaList.setLng(0.00);
		getAreaList.setAddress("");
		return getAreaList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 40 is handled: the returned City replaces provinces and updates both city
		// labels.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 40) {
				City city = (City) data.getExtras().get("city");
				if (city != null) {
					provinces = (City) data.getExtras().get("city");
					mTvCity.setText(provinces.name);
					setLeftCity(provinces.name);
				}
			}
		}
	}

	@Override
	public void onPoiGet(List<PositionEntity> positionEntities) {
		// The icon flag marks these rows as search results, unlike the recent list shown for empty
		// input.
		mRecomandAdapter.setIcon(true);
		mRecomandAdapter.setPositionEntities(positionEntities);
		mRecomandAdapter.notifyDataSetChanged();
	}

	@OnClick ({ R.id.ivLocation, R.id.llHome, R.id.llCompany, R.id.llShouCang,
		R.id.tv_city, R.id.llMap, R.id.btn_map_search_sure, R.id.ivLeft })
	@Optional
	public void onClick(View view) {
		switch (view.getId()) {
			// Recenters the camera and pin on the cached fix at the stored center height, or shows
			// a toast while no fix has arrived.
			case R.id.ivLocation:
				if (mLocalAddress != null) {
					LatLng semTarget = new LatLng(
						mLocalAddress.getLatitue(), mLocalAddress.getLongitude());
					mStartMark.setPosition(semTarget);
					mStartMark.setSnippet(mLocalAddress.getAddress());
					mStartMark.showInfoWindow();
					CameraUpdate cameraUpdate = cameraUpdateFactory
						.newLatLngZoom(semTarget, MapConstant.MAP_SEARCH_ZOOM_LEVEL);
					mAnyMap.animateCamera(cameraUpdate);
					int width = mMapContainerView.getWidth();
					width = width / 2;
					mStartMark.setPositionByPixels(width, mMapContainerViewHegiht);
				} else {
					Toast.makeText(SearchActivity.this, "正在定位中...", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.llHome:
				// Every shortcut except the locate button needs login; logged-out users are sent
				// to LoginActivity.
				if (mLoginInfo != null) {
					if (home != null) {
						PositionEntity entity =
							new PositionEntity(home.getALat(), home.getALng(), home.getAName(), "");
						entity.setSnippet(home.getADesc());
						entity.setAdCode(home.getAdCode());
						intentMain(entity);
					} else {
						// With no saved home, this enters home pick mode, and the next list pick
						// is saved as home instead of being returned.
						mEtEnd.setHint(getResources().getString(R.string.home));
						UiUtils.setGone(mLlHomeCompany);
						isClickHome = true;
					}
				} else {
					startActivity(LoginActivity.class);
				}
				break;
			case R.id.llCompany:
				if (mLoginInfo != null) {
					if (company != null) {
						PositionEntity entity =
							new PositionEntity(company.getALat(), company.getALng(),
								company.getAName(), "");
						entity.setSnippet(company.getADesc());
						entity.setAdCode(company.getAdCode());
						intentMain(entity);
					} else {
						mEtEnd.setHint(getResources().getString(R.string.company_tip));
						UiUtils.setGone(mLlHomeCompany);
						isClickCompany = true;
					}
				} else {
					startActivity(LoginActivity.class);
				}
				break;
			case R.id.llMap:
				// Hides the list and shows the bottom bar and the locate button before choosing
				// between returning a stored address and entering map pick mode.
				if (mLoginInfo != null) {
					hideKeyboard();
					UiUtils.setGone(lvEndPosition);
					UiUtils.setVisible(mMapSearchBottom, mIvLocation);
					if (mapSearch != null) {
						PositionEntity entity =
							new PositionEntity(mapSearch.getALat(), mapSearch.getALng(),
								mapSearch.getAName(), "");
						entity.setSnippet(mapSearch.getADesc());
						entity.setAdCode(mapSearch.getAdCode());
						intentMain(entity);
					} else {
						// Enters map pick mode: the map is shown and list picks move the pin until
						// confirm is pressed.
						mEtEnd.setHint(getResources().getString(R.string.map_tip));
						UiUtils.setVisible(mMapContainerView);
						UiUtils.setGone(mLlHomeCompany);
						isClickMapSearch = true;
						isFirstMoveMap = false;
						// Posting defers the measurement until after layout, so the container has
						// its real size; a 1080 by 1600 container pins at (540, 800) and stores
						// 800.
						mMapContainerView.post(new Runnable() {
							@Override
							public void run() {
								if (mMyLocation != null && !isGetMapHeight) {
									mStartMark.setPosition(mMyLocation);
									int width = mMapContainerView.getWidth();
									width = width / 2;
									int height = mMapContainerView.getHeight();
									height = height / 2;
									mMapContainerViewHegiht = height;
									mStartMark.setPositionByPixels(width, height);
									isGetMapHeight = true;
								}
							}
						});
					}
				} else {
					startActivity(LoginActivity.class);
				}
				break;
			case R.id.btn_map_search_sure:
				// Returns the last reverse-geocoded pin position through intentMain.
				intentMain(mStartPositionEntity);
				break;
			case R.id.llShouCang:
				if (mLoginInfo != null) {
					if (lstFavorite == null || lstFavorite.size() == 0) {
						//无自定义地址
						dialog = new LenzDialog(this,
							new Params().setTitle(getResources().getString(R.string.system_tip))
								.setContent(getResources().getString(R.string.is_addaddress))
								.setNegetiveString(getResources().getString(R.string.cancel))
								.setPositiveString(getResources().getString(R.string.confirm)),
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
								Intent intent =
									new Intent(SearchActivity.this, CommomAddressActivity.class);
								intent.putExtra("from", "favorite");
								startActivity(intent);
							}
						});
						dialog.show();
					} else {
						//有自定义地址
						Utils.hideKeyBoard(SearchActivity.this);
						// Anchored to the tapped view; a pick in the popup comes back through
						// onPopItemClick.
						mFavoritePopwindows = new FavoritePopwindows(SearchActivity.this, view);
						mFavoritePopwindows.setmPopWindowsOnClickListener(SearchActivity.this);
						mFavoritePopwindows.showPopupWindow();
					}
				} else {
					startActivity(LoginActivity.class);
				}
				break;
			case R.id.ivLeft:
				// This leaves the sub-mode but keeps the current list and map visibility.
				// After finish, the keyboard is hidden only when a view holds focus.
				if (isClickCompany || isClickHome || isClickMapSearch) {
					isClickCompany = false;
					isClickHome = false;
					isClickMapSearch = false;
					mEtEnd.setHint(hint);
					mEtEnd.setText("");
					UiUtils.setVisible(mLlHomeCompany);
					return;
				} else {
					finish();
					if (getWindow().peekDecorView() != null && getCurrentFocus() != null) {
						InputMethodManager inputmanger = (InputMethodManager)
							getSystemService(INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken()
							, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				break;
			// Same city-change rule as the title-bar city button.
			case R.id.tv_city:
				if (isStart) {
					ToastMgr.toastWaring("起点位置不能切换城市哦！");
				} else {
					mSearchPresenterImpl.loadGetAreaList(initGetAreaList());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Fills the request from entity and aType; when logged out or nothing has been picked, it
	 * returns an empty request.
	 */
	private AddFavoriteAddress initAddFavoriteAddress() {
		if (mLoginInfo != null && entity != null) {
			AddFavoriteAddress addFavoriteAddress = new AddFavoriteAddress();
			addFavoriteAddress.setPhone(mLoginInfo.getPhone());
			addFavoriteAddress.setToken(mLoginInfo.getToken());
			addFavoriteAddress.setSig("");
			addFavoriteAddress.setaType(aType);
			addFavoriteAddress.setAdcode(entity.getAdCode());
			addFavoriteAddress.setaLat(entity.latitue);
			addFavoriteAddress.setaLng(entity.longitude);
			addFavoriteAddress.setaName(entity.getAddress());
			addFavoriteAddress.setaDesc(entity.getSnippet());
			addFavoriteAddress.setTime(Utils.getUTCTimeStr());
			addFavoriteAddress.setSpeed("");
			addFavoriteAddress.setDirection(1);
			addFavoriteAddress.setLat(0.00);
			addFavoriteAddress.setLng(0.00);
			addFavoriteAddress.setAddress("");
			return addFavoriteAddress;
		}
		return new AddFavoriteAddress();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// This listener finishes every intentMain call: it adds the city and returns intentPos as
		// the result.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int type) {
				// 1000 表示逆地理编码成功
				if (type == 1000) {
					if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
						// Uses the district when the city field is empty; if both are empty, it
						// shows an error and the screen stays open.
						String city = "";
						if (StringUtil.isEmptyString(
							regeocodeResult.getRegeocodeAddress().getCity())) {
							city = regeocodeResult.getRegeocodeAddress().getDistrict();
						} else {
							city = regeocodeResult.getRegeocodeAddress().getCity();
						}
						if (StringUtil.isEmptyString(city)) {
							UiUtils.show(SearchActivity.this,
								getResources().getString(R.string.address_err));
							return;
						}
						// The city is written into the same entity that intentMain stored, and the
						// screen finishes with it as "item".
						intentPos.setCity(city);
						Intent intent = new Intent();
						intent.putExtra("item", intentPos);
						setResult(RESULT_OK, intent);
						finish();
						if (getWindow().peekDecorView() != null && getCurrentFocus() != null) {
							InputMethodManager inputmanger = (InputMethodManager)
								getSystemService(INPUT_METHOD_SERVICE);
							inputmanger
								.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken()
									, InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

			}
		});

		mSearchPresenterImpl = new SearchPresenterImpl(this);

		// Every preference key in this activity lives in the "passenger" preferences file.
		mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
		//获取存储的最近使用地址
		if (mSharedPreferencesUtil.getObjectWithGson("keyRecentAddress",
			new TypeToken<List<PositionEntity>>() {
			}.getType()) != null) {
			// list and mList start with the same stored entries; list is narrowed to the selected
			// city below, while mList keeps the full history.
			list = mSharedPreferencesUtil.getObjectWithGson("keyRecentAddress",
				new TypeToken<List<PositionEntity>>() {
				}.getType());
			mList.addAll(list);
		}
		// The "from" extra picks the hint, and for most modes it hides the home/company row;
		// "start" also blocks city changes.
		String fromWhere = getIntent().getExtras().getString("from");
		switch (fromWhere) {
			case "start":
				//起点位置不能切换城市
				isStart = true;
				mEtEnd.setHint(getResources().getString(R.string.from));
				break;
			case "end":
				mEtEnd.setHint(getResources().getString(R.string.to));
				break;
			case "home":
				mEtEnd.setHint(getResources().getString(R.string.home));
				UiUtils.setGone(mLlHomeCompany);
				break;
			case "company":
				mEtEnd.setHint(getResources().getString(R.string.company_tip));
				UiUtils.setGone(mLlHomeCompany);
				break;
			case "favorite":
				mEtEnd.setHint(getResources().getString(R.string.favorite));
				UiUtils.setGone(mLlHomeCompany);
				break;
			case "rent_start":
				mEtEnd.setHint(getResources().getString(R.string.rent_from));
				UiUtils.setGone(mLlHomeCompany);
				break;
			case "rent_end":
				mEtEnd.setHint(getResources().getString(R.string.rent_to));
				UiUtils.setGone(mLlHomeCompany);
				break;
			default:
				break;
		}
		// Read after the switch so leaving a sub-mode restores the hint for this screen's mode.
		hint = mEtEnd.getHint().toString();
		mRecomandAdapter = new RecomandAdapter(this);
		mRecomandAdapter.setPositionEntities(list);
		mPoiSearchTask = MapUtil.getPoiSearchTask(Common.mapType, SearchActivity.this);
		mPoiSearchTask.setOnPoiGetListener(SearchActivity.this);
		mEtEnd.addTextChangedListener(this);
		// While the map is visible, focusing the box swaps the bottom bar for the result list, and
		// losing focus swaps them back.
		mEtEnd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mMapContainerView.getVisibility() == View.VISIBLE) {
						UiUtils.setVisible(lvEndPosition);
						UiUtils.setGone(mMapSearchBottom, mIvLocation);
					}
				} else {
					if (mMapContainerView.getVisibility() == View.VISIBLE) {
						UiUtils.setGone(lvEndPosition);
						UiUtils.setVisible(mMapSearchBottom, mIvLocation);
					}
				}
			}
		});
		// The Next key only hides the keyboard and consumes the action, so focus does not move on.
		mEtEnd.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		mEtEnd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					hideKeyboard();
					return true;
				} else {
					return false;
				}
			}
		});
		lvEndPosition.setAdapter(mRecomandAdapter);
		lvEndPosition.setOnItemClickListener(this);

		// An explicit "city" extra overrides the sticky City event.
		provinces = EventBus.getDefault().getStickyEvent(City.class);
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.getSerializable("city") != null) {
				provinces = (City) bundle.getSerializable("city");
			}
		}
		// Without a named city, the city text is hidden and the title-bar label asks the user to
		// choose one.
		if (provinces != null && !StringUtil.isEmptyString(provinces.name)) {
			UiUtils.setVisible(mTvCity);
			setLeftCity(provinces.name);
			mTvCity.setText(provinces.name);
		} else {
			UiUtils.setGone(mTvCity);
			setLeftCity("选择城市");
		}
		//根据城市过滤最近使用地址
		List<PositionEntity> tList = new ArrayList<>();
		// Walks from the end so the newest entries come first; stored [A, B, C] that all match
		// become [C, B, A]. An entry matches when its snippet contains the city name or its adcode
		// equals the city's.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (provinces != null &&
				(list.get(i).getSnippet().contains(provinces.name) ||
					list.get(i).getAdCode().equals(provinces.adcode))) {
				tList.add(list.get(i));
			}
		}

		list.clear();
		list.addAll(tList);
		mRecomandAdapter.setIcon(false);
		mRecomandAdapter.notifyDataSetChanged();

		/**
		 * 是否显示地图服务
		 */
		isShowMapSearch = getIntent().getBooleanExtra("showMapSearch", false);
		// The map entry row appears only when the caller passes "showMapSearch" as true.
		if (isShowMapSearch) {
			UiUtils.setVisible(mllMap, mlineMap);
		} else {
			UiUtils.setGone(mllMap, mlineMap);
		}
		UiUtils.setGone(mMapSearchBottom, mIvLocation);
	}

	private void initMap(int type, Bundle savedInstanceState) {
		// MapUtil supplies the map implementation for the given type, along with its matching
		// marker and camera factories.
		mMapContainerView = MapUtil.getMapView(type, this);
		bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
		cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
		mAnyMap = mMapContainerView.getAnyMap();
		mMapViewContainer.addView(mMapContainerView);
		// The map view needs onCreate with the saved state before use; later lifecycle calls are
		// forwarded from this activity.
		mMapContainerView.onCreate(savedInstanceState);
		//移动摄像头
		mStartPositionEntity = (PositionEntity) getIntent().getSerializableExtra("start");
		// The camera starts at the "start" extra, else at the sticky City's center; with neither,
		// the camera is not moved.
		LatLng moveCenter = null;
		if (mStartPositionEntity != null) {
			moveCenter = new LatLng(mStartPositionEntity.getLatitue(),
				mStartPositionEntity.getLongitude());
		} else {
			City city = EventBus.getDefault().getStickyEvent(City.class);
			if (city != null) {
				moveCenter = new LatLng(city.getLat(), city.getLng());
			}
		}
		if (moveCenter != null) {
			CameraUpdate cameraUpdate = cameraUpdateFactory
				.newLatLngZoom(moveCenter, MapConstant.MAP_SEARCH_ZOOM_LEVEL);
			mAnyMap.moveCamera(cameraUpdate);
		}

		// A new custom view is inflated for each info window, and returning null from
		// getInfoContents leaves the custom view as the whole window.
		mAnyMap.setInfoWindowAdapter(new AnyMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				View infoWindow =
					getLayoutInflater().inflate(R.layout.info_window, null);
				render(marker, infoWindow);
				image_mark.setVisibility(View.GONE);
				return infoWindow;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
		mAnyMap.setOnInfoWindowClickListener(this);
		// During a drag the pin hides its window, the keyboard closes, confirm is disabled and the
		// bottom bar prompts the user to release.
		mAnyMap.setOnCameraChangeListener(new AnyMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				if (mMyLocation != null && mStartMark != null) {
					mStartMark.hideInfoWindow();
					image_mark.setVisibility(View.VISIBLE);
				}
				hideKeyboard();
				mBtnMapSearchSure.setEnabled(false);
				mBtnMapSearchSure.setBackgroundResource(R.drawable.baselibrary_button_no_click);
				mTvMapSearchPosition.setText("松开获取地址");
			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// After a drag the pin shows the "getting address" text and the target is
				// reverse-geocoded; onRegecodeGet then fills in the result.
				if (getStartType == GETSTART_BY_MOVEMAP) {
					isShowAddr = false;
					if (mStartMark != null) {
						mStartMark.setSnippet(getResources().getString(R.string.getaddress));
						mStartMark.showInfoWindow();
						image_mark.setVisibility(View.GONE);
						mRegeocodeTask
							.search(cameraPosition.target.latitude, cameraPosition.target.longitude);
					}
					mTvMapSearchPosition.setText(getResources().getString(R.string.getaddress));
				} else if (getStartType == GETSTART_BY_INPUT && mStartMark != null) {
					if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
						mStartMark.setSnippet(mStartPositionEntity.getAddress());
					}
					mStartMark.showInfoWindow();
					image_mark.setVisibility(View.GONE);
					getStartType = GETSTART_BY_MOVEMAP;
				}
			}
		});
		// The sensor helper is created before initMarker because initPositionMarker passes it the
		// blue-dot marker.
		mSensorHelper = new SensorEventHelper(this);
		if (mSensorHelper != null) {
			mSensorHelper.registerSensorListener();
		}
		// Both markers are added here, so later code can use mStartMark and mPositionMark; the map
		// then stays hidden until map pick mode.
		initMarker();
		UiUtils.setGone(mMapContainerView);
	}

	/**
	 * 初始化定位蓝点
	 */
	private void initPositionMarker() {
		// A flat marker anchored at its center, so the dot sits exactly on the fix.
		MarkerOptions options = new MarkerOptions();
		options.flat(true);
		options.anchor(0.5f, 0.5f);
		options.icon(bitmapDescriptorFactory
			.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_loaction)));
		mPositionMark = mAnyMap.addMarker(options);
		mSensorHelper.setCurrentMarker(mPositionMark);
	}

	/**
	 * 初始化乘客当前位置Marker
	 */
	private void initMarker() {
		// Anchored at bottom center so the pin's tip marks the point; its bitmap is drawn from the
		// inflated layout, whose image_mark view other code toggles.
		initPositionMarker();
		MarkerOptions options = new MarkerOptions();
		options.flat(true);
		options.anchor(0.5f, 1.0f);
		icon_marker = getLayoutInflater().inflate(R.layout.icon_marker_location, null);
		image_mark = (ImageView) icon_marker.findViewById(R.id.image_mark);
		options.icon(bitmapDescriptorFactory.fromBitmap(convertViewToBitmap(icon_marker)));
		mStartMark = mAnyMap.addMarker(options);
		isShowAddr = false;
		mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2,
			mMapContainerView.getHeight() / 2);
		mStartMark.setSnippet(getResources().getString(R.string.getaddress));
		mStartMark.showInfoWindow();
	}

	/**
	 * Measures with unspecified specs so the view takes its natural size, lays it out at that
	 * size, and returns its drawing cache as the bitmap.
	 */
	public static Bitmap convertViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 显示 Marker 信息
	 */
	public void render(Marker marker, View view) {
		LinearLayout llSuccess = (LinearLayout) view.findViewById(R.id.llSuccess);
		LinearLayout llFailed = (LinearLayout) view.findViewById(R.id.llFailed);
		RelativeLayout rlArriveTime = (RelativeLayout) view.findViewById(R.id.rlArriveTime);
		ImageView badge = (ImageView) view.findViewById(R.id.badge1);
		badge.setImageResource(R.drawable.icon_qianjin);
		TextView snippet = (TextView) view.findViewById(R.id.snippet);
		TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
		TextView tvFailed = (TextView) view.findViewById(R.id.tvFailed);
		TextView tvArriveTime = (TextView) view.findViewById(R.id.tvArriveTime);
		TextView tvDriverNum = (TextView) view.findViewById(R.id.tvDriverNum);
		// The address layout shows mStartPositionEntity's address and snippet; the other layout
		// shows the marker's snippet as a status line, plus the marker's tag when it is non-empty.
		if (isShowAddr) {
			if (mStartPositionEntity != null) {
				if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
					snippet.setText(mStartPositionEntity.getAddress());
				}
				if (!StringUtil.isEmptyString(mStartPositionEntity.getSnippet())) {
					tvAddress.setText(mStartPositionEntity.getSnippet());
				}
			}
		} else {
			if (marker.getTag() != null) {
				if (!marker.getTag().toString().isEmpty()) {
					UiUtils.setVisible(tvDriverNum);
					tvDriverNum.setText(marker.getTag().toString());
				} else {
					UiUtils.setGone(tvDriverNum);
				}
			} else {
				UiUtils.setGone(tvDriverNum);
			}

			UiUtils.setGone(llSuccess, badge, rlArriveTime);
			UiUtils.setVisible(llFailed);
			tvFailed.setText(marker.getSnippet());
			// Resetting the flag makes the next render use the address layout unless a caller
			// clears it again.
			isShowAddr = true;
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void showLoadFailMsg(RequestCode requestCode) {

	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	/**
	 * 根据传入的Poi查询反地理编码信息
	 *
	 * @param positionEntity Poi信息
	 */
	private void intentMain(PositionEntity positionEntity) {
		// intentPos is stored before validation, so the geocode listener always returns the entity
		// from the latest call.
		intentPos = positionEntity;
		if (positionEntity.latitue == 0.0 ||
			positionEntity.longitude == 0.0) {
			UiUtils.show(this, getResources().getString(R.string.address_err));
			return;
		}
		if (!Utils.isNetworkAvailable(this)) {
			UiUtils.show(this, getResources().getString(R.string.net_err));
			return;
		}
		LatLonPoint latLonPoint = new LatLonPoint(positionEntity.latitue, positionEntity.longitude);
		// Reverse-geocodes within 50 meters using AMap coordinates; the listener set up in init
		// handles the result.
		RegeocodeQuery regeocodeQuery =
			new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(regeocodeQuery);
	}

	private void hideKeyboard() {
		// Clearing focus fires the search box's focus listener, which swaps the list back to the
		// map bottom bar while the map is visible.
		EditText editText = (EditText) this.getCurrentFocus();
		if (editText != null) {
			editText.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 首次定位成功后移动地图
	 */
	private boolean isChangeLocation = true;

	/**
	 * 地图是否首次移动
	 */
	private boolean isFirstMoveMap = false;
}
