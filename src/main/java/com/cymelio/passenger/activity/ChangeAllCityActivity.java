/*
 * Lets the user pick an area from the list passed in the launching intent under "city". The user
 * can type a search, jump through a letter sidebar, use the located current city, or reuse one of
 * up to three recent picks kept in shared preferences under "recentAllCity". onCreate builds the
 * lists and adapters and adds a floating letter overlay to the WindowManager. onResume starts
 * location, and each fix lands in onLocationGet, which updates the city adapter. A pick goes back
 * to the caller as the "city" result extra and the activity finishes; the overlay is hidden again
 * one second after its last update.
 */
package com.cymelio.passenger.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.PingYinUtil;
import com.cymelio.passenger.utils.StringUtils;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.letterView.adapter.CityListAdapter;
import com.cymelio.passenger.widget.letterView.adapter.ResultListAdapter;
import com.cymelio.passenger.widget.letterView.view.LetterListView;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChangeAllCityActivity extends BackableBaseActivity implements OnLocationGetListener,
        LetterListView.OnTouchingLetterChangedListener, AbsListView.OnScrollListener {
    @BindView(R.id.tv_noresult)
    TextView tv_noresult;
    @BindView(R.id.sh)
    EditText sh;
    @BindView(R.id.letter_container)
    LetterListView letter_container;
    @BindView(R.id.city_container)
    ListView city_container;
    @BindView(R.id.search_result)
    ListView search_result;
    /**
     * Index 0 holds the placeholder header City added by initCity, and the rest is citiesData in
     * sorted order; adapter click positions and onScroll's firstVisibleItem index into this list.
     */
    private List<City> allCities = new ArrayList<City>();
    private CityListAdapter cityListAdapter;
    private ResultListAdapter resultListAdapter;
    /**
     * Only the real cities from the intent, without the placeholder, so search never matches the
     * header entry.
     */
    private List<City> citiesData;
    /**
     * Shown newest first, because initHistoryCity reverses the oldest-first order stored in
     * preferences.
     */
    private List<City> historyCities = new ArrayList<City>();
    /**
     * Set to true only by a user touch scroll or fling; onTouchingLetterChanged clears it so its
     * own setSelection does not redraw the overlay from onScroll.
     */
    private boolean isScroll;
    /**
     * Shared with CityListAdapter; onTouchingLetterChanged reads it to turn a sidebar letter into
     * a list position, and ignores letters without an entry.
     */
    private Map<String, Integer> letterIndex = new HashMap<String, Integer>();
    private TextView letterOverlay;
    /**
     * Stays false until initOverlay has created letterOverlay, so onScroll never touches a view
     * that does not exist yet.
     */
    private boolean isOverlayReady;
    /**
     * Backing list of resultListAdapter, so it is changed in place and the adapter is notified
     * rather than replaced.
     */
    private ArrayList<City> city_result = new ArrayList<City>();
    private Handler handler;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Last location fix, which stays null until the first onLocationGet; the adapter's position-2
     * click reads it.
     */
    private PositionEntity locationEntity;
    private LocationTask mLocationTask;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private OverlayThread overlayThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecity);
        ButterKnife.bind(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        setTitle(getResources().getString(R.string.changecity_title));
        sh.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // toString never returns null, so only the empty string takes this branch, which
                // restores the sidebar and full list and hides search output.
                if (s.toString() == null || "".equals(s.toString())) {
                    letter_container.setVisibility(View.VISIBLE);
                    city_container.setVisibility(View.VISIBLE);
                    search_result.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                } else {
                    // getResultCityList only appends, so the results from the previous keystroke
                    // must be cleared first.
                    city_result.clear();
                    letter_container.setVisibility(View.GONE);
                    city_container.setVisibility(View.GONE);
                    getResultCityList(s.toString());
                    // When no city name contains the text, the no-result label replaces the result
                    // list.
                    if (city_result.size() <= 0) {
                        tv_noresult.setVisibility(View.VISIBLE);
                        search_result.setVisibility(View.GONE);

                    } else {
                        tv_noresult.setVisibility(View.GONE);
                        search_result.setVisibility(View.VISIBLE);
                        resultListAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created on the main thread in onCreate, so the delayed hide runs on the UI thread.
        handler = new Handler();

        // The city and history lists must be filled before setupView, because the adapters are
        // built over these same list objects.
        initCity();
        initHistoryCity();

        setupView();
    /* overlay view */
        initOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location restarts on every resume because onStop stops it.
        InitLocation();
    }

    @Override
    protected void onStop() {
        if (null != mLocationTask) {
            mLocationTask.stopLocate();
        }
        super.onStop();
    }

    @Override
    public void onLocationGet(PositionEntity location) {
        locationEntity = location;
        // A null city sets locate state 3, an empty name sets 1, and a non-empty name is stored as
        // the current city with state 2.
        if (location.getCity() == null) {
            cityListAdapter.setLocateProcess(3);
            cityListAdapter.notifyDataSetChanged();
            return;
        }
        if (StringUtils.isEmpty(location.getCity())) {
            cityListAdapter.setLocateProcess(1);
            cityListAdapter.notifyDataSetChanged();
        } else {
            LoggerUtil.LogI("------" + location.getCity());
            cityListAdapter.setCurrentCity(location.getCity());
            cityListAdapter.setLocateProcess(2);
            cityListAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The idle state is not handled, so isScroll stays true after a scroll ends until a letter
        // touch clears it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!isScroll) {
            return;
        }

        if (isOverlayReady) {
            // For the first three positions the overlay shows the item's own name; from position 3
            // on it shows the first character of converterToFirstSpell applied to the pinyin,
            // uppercased.
            String header = allCities.get(firstVisibleItem).getName();
            String pinyi = allCities.get(firstVisibleItem).getPinyi();
            if (firstVisibleItem >= 3) {
                header = PingYinUtil.converterToFirstSpell(pinyi).substring(0, 1).toUpperCase();
            }

            // A header made only of ASCII letters is drawn at size 40; anything else, such as a
            // full name, is drawn at size 20 so it fits.
            if (Pattern.compile("^[A-Za-z]+$").matcher(header).matches()) {
                letterOverlay.setTextSize(40);
            } else {
                letterOverlay.setTextSize(20);
            }
            letterOverlay.setText(header);
            letterOverlay.setVisibility(View.VISIBLE);

            // Dropping the pending hide before posting a new one means the overlay disappears one
            // second after the last update, not after the first.
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        isScroll = false;
        if (letterIndex.get(letter) != null) {
            int position = letterIndex.get(letter);
            city_container.setSelection(position);

            if (Pattern.compile("^[A-Za-z]+$").matcher(letter).matches()) {
                letterOverlay.setTextSize(40);
            } else {
                letterOverlay.setTextSize(20);
            }
            letterOverlay.setText(letter);
            letterOverlay.setVisibility(View.VISIBLE);

            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }

    }

    /**
     * The task is created once with Common.mapType and then reused; the listener is set again on
     * every call before locating starts.
     */
    private void InitLocation() {
        if (mLocationTask == null) {
            mLocationTask = MapUtil.getLocationTask(Common.mapType, this);
        }
        mLocationTask.setOnLocationGetListener(this);
        mLocationTask.startLocate();
    }

    private void initCity() {
        // The placeholder gets pinyin "0" and sits only in allCities, so it is never sorted or
        // searched.
        City city = new City(getResources().getString(R.string.changecity_tip2), "0");
        allCities.add(city);
        citiesData = getCityList();
        allCities.addAll(citiesData);
    }

    /**
     * 获取城市列表
     *
     * @return
     */
    private ArrayList<City> getCityList() {
        ArrayList<City> cityList = new ArrayList<City>();
        // Requires the launching intent to carry a GetAreaListResult under "city". Each area
        // becomes a City named after its adName, with the pinyin of that name, the same name as
        // district, and the area's adcode, lat and lng.
        if (null != getIntent()) {
            GetAreaListResult cityResult = (GetAreaListResult) getIntent().getSerializableExtra("city");
            for (GetAreaListResult.Areas result : cityResult.getAreas()) {
                City city = new City(result.getAdName(), PingYinUtil.getPingYin(result.getAdName()));
                city.setDistrict(result.getAdName());
                city.setAdcode(result.getAdCode());
                city.setLat(result.getLat()); //lat
                city.setLng(result.getLng()); //lng
                cityList.add(city);
            }
            // Sorted by the first pinyin character only; see comparator.
            Collections.sort(cityList, comparator);
        }
        return cityList;
    }


    // 初始化历史记录
    private void initHistoryCity() {
        // The saved list is read twice, once to test for null and once to use it. It is reversed
        // so the most recently saved city appears first.
        if (mSharedPreferencesUtil.getObjectWithGson("recentAllCity", new TypeToken<List<City>>() {
        }.getType()) != null) {
            List<City> result = mSharedPreferencesUtil.getObjectWithGson("recentAllCity", new TypeToken<List<City>>() {
            }.getType());
            historyCities.clear();
            historyCities.addAll(result);
            Collections.reverse(historyCities);
        }
    }

    private void intentMain(City city) {
        // A city with an empty adcode, or with lat and lng both 0, is refused with a toast and the
        // activity stays open.
        if (StringUtil.isEmptyString(city.getAdcode())) {
            UiUtils.show(this, getString(R.string.select_area_err));
            return;
        }
        if (city.getLat() == 0 && city.getLng() == 0) {
            UiUtils.show(this, getString(R.string.select_area_err));
            return;
        }
        // The city is saved to history before the result is set, so it is stored even though the
        // activity finishes right after.
        InsertCity(city);
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();

    }

    private void setupView() {

        resultListAdapter = new ResultListAdapter(ChangeAllCityActivity.this, city_result);
        search_result.setAdapter(resultListAdapter);
        search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes city_result, which is the search adapter's own list.
                intentMain(city_result.get(position));

            }
        });
        city_container.setOnScrollListener(this);
        letter_container.setOnTouchingLetterChangedListener(this);
        cityListAdapter = new CityListAdapter(this, allCities, historyCities, letterIndex);
        cityListAdapter.setLocateProcess(1);
        city_container.setAdapter(cityListAdapter);
        cityListAdapter.setCityItemClickListener(new CityListAdapter.CityItemClickListener() {
            @Override
            public void onCityItemClick(int position) {
                // Position 0 is the placeholder header and is ignored.
                if (position >= 1) {
                    intentMain(allCities.get(position));
                }


            }
        });
        cityListAdapter.setHistoryItemClickListener(new CityListAdapter.HistoryItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // History picks check only coordinates, not adcode, and skip InsertCity, so the
                // saved history order does not change.
                if (historyCities.get(position).getLat() == 0 && historyCities.get(position).getLng() == 0) {
                    UiUtils.show(ChangeAllCityActivity.this, getString(R.string.select_area_err));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("city", (Serializable) historyCities.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cityListAdapter.setItemClickListener(new CityListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 1 restarts location by stopping and then calling InitLocation. Position
                // 2 builds a City from locationEntity and sends it through intentMain's checks.
                // Position 4 stops location, and 3 does nothing.
                switch (position) {
                    case 1:
                        cityListAdapter.notifyDataSetChanged();
                        if (mLocationTask != null) {
                            mLocationTask.stopLocate();
                        }
                        InitLocation();
                        break;
                    case 2:
                        City city = new City(locationEntity.getCity(), PingYinUtil.getPingYin(locationEntity.getCity()));
                        city.setAdcode(locationEntity.getAdCode());
                        city.setDistrict(locationEntity.getDistrict());
                        city.setLat(locationEntity.latitue);
                        city.setName(locationEntity.getCity());
                        city.setLng(locationEntity.longitude);
                        intentMain(city);
                        break;
                    case 3:
                        break;
                    case 4:
                        if (mLocationTask != null) {
                            mLocationTask.stopLocate();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void InsertCity(City city) {
        boolean isInsert = true;
        // Entries are compared by name only; a repeat is not appended, so the saved list keeps its
        // old order.
        for (City city1 : historyCities) {
            if (StringUtil.isEqualsString(city.getName(), city1.getName())) {
                isInsert = false;
            }
        }
        ArrayList<City> dbData = new ArrayList<>();
        // This reverses historyCities in place back to the stored oldest-first order, so the new
        // city can be appended as the newest.
        Collections.reverse(historyCities);

        dbData.addAll(historyCities);

        if (isInsert) {
            dbData.add(city);
        }

        ArrayList<City> arrayList = new ArrayList<>();
        // Only the last three entries are kept. For example, stored [A,B,C] is shown as [C,B,A];
        // picking D reverses it back to [A,B,C], builds [A,B,C,D] and saves [B,C,D].
        if (dbData.size() <= 3) {
            arrayList.addAll(dbData);
        } else {
            for (int i = (dbData.size()) - 3; i < dbData.size(); i++) {
                arrayList.add(dbData.get(i));
            }
        }
        mSharedPreferencesUtil.putObjectWithGson("recentAllCity", arrayList);
    }

    /**
     * Compares only the first pinyin character, and both branches return the same value. "beijing"
     * and "baoding" compare as 0, and because Collections.sort is stable, cities with the same
     * initial keep their input order.
     */
    private Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City city, City t1) {

            String a1, a2;
            a1 = city.getPinyi().substring(0, 1);
            a2 = t1.getPinyi().substring(0, 1);
            int flag = a1.compareTo(a2);
            if (flag == 0) {
                return a1.compareTo(a2);
            } else {
                return flag;
            }
        }

    };

    /**
     * Appends without clearing, so the caller empties city_result first. Matching is a
     * case-sensitive substring test on the name; only real cities are searched.
     */
    private void getResultCityList(String keyword) {
        for (City city : citiesData) {
            if (city.getName().contains(keyword)) {
                city_result.add(city);
            }
        }
        // The results are sorted with the same initial-letter order as the main list.
        Collections.sort(city_result, comparator);

    }

    private void initOverlay() {
        overlayThread = new OverlayThread();
        isOverlayReady = true;

        // The overlay is inflated with no parent and added straight to the window as a 65dp
        // square. It is not focusable or touchable, so touches pass through to the lists below.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(
                R.layout.v_letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        layoutParams = new WindowManager.LayoutParams(
                Utils.Dp2Px(this, 65),
                Utils.Dp2Px(this, 65),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // windowManager is set only once initOverlay has added the view, so the check makes sure
        // there is a view to remove.
        if (windowManager != null)
            windowManager.removeViewImmediate(letterOverlay);
    }

    /**
     * A Runnable posted on handler, not a separate thread; it hides the overlay with GONE, while
     * initOverlay starts it as INVISIBLE.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }

    }
}
