/*
 * Lets the user pick a city from an area list passed in the launching intent, from up to three
 * recently chosen cities kept in shared preferences, or from the device's current location.
 * onCreate wires up the search box and builds allCities, which is a header entry followed by the
 * pinyin-sorted cities. It then loads the history, sets up both adapters, starts locating and adds
 * a floating letter overlay to the window. Typing a keyword swaps the indexed list for a
 * substring-search result list. Touching a letter or scrolling shows the overlay, and a posted
 * runnable hides it one second later. Whichever city is chosen is saved to history and returned to
 * the caller as the "city" extra with RESULT_OK.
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

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.reflect.TypeToken;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.constant.Common;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChangeCityActivity extends BackableBaseActivity implements OnLocationGetListener, LetterListView.OnTouchingLetterChangedListener, AbsListView.OnScrollListener {

    @BindView(R.id.letter_container)
    LetterListView letter_container;
    @BindView(R.id.city_container)
    ListView city_container;
    @BindView(R.id.sh)
    EditText sh;
    @BindView(R.id.search_result)
    ListView search_result;
    @BindView(R.id.tv_noresult)
    TextView tv_noresult;
    private CityListAdapter cityListAdapter;
    private ResultListAdapter resultListAdapter;
    /**
     * Maps an index letter to a position in city_container. This class only reads it; the same map
     * instance is handed to CityListAdapter in setupView.
     */
    private Map<String, Integer> letterIndex = new HashMap<>();
    /**
     * Set only by a user touch-scroll or fling and cleared when a letter is touched. Scrolling
     * caused by setSelection therefore does not overwrite the touched letter in the overlay.
     */
    private boolean isScroll;
    private OverlayThread overlayThread;
    private TextView letterOverlay;
    /**
     * Becomes true only at the end of onCreate, in initOverlay, so onScroll cannot touch
     * letterOverlay before it exists.
     */
    private boolean isOverlayReady;
    private LocationTask mLocationTask;
    private PositionEntity locationEntity;
    /**
     * The sorted cities without the header entry; search runs over this list.
     */
    private List<City> citiesData;

    /**
     * Index 0 is the header entry from initCity and indices 1 and up are citiesData, so adapter
     * positions index this list directly.
     */
    private List<City> allCities = new ArrayList<>();
    private List<City> historyCities = new ArrayList<>();
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private WindowManager windowManager;
    private WindowManager.LayoutParams lp;
    private Handler handler;

    /**
     * Backing list of resultListAdapter, which holds this same instance, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private ArrayList<City> city_result = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecity);
        ButterKnife.bind(this);

        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLocationTask = MapUtil.getLocationTask(Common.mapType, this);
        mLocationTask.setOnLocationGetListener(this);
        setTitle(getResources().getString(R.string.changecity_title));

        // 搜索城市
        sh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty keyword hides the indexed list and letter bar and shows either the
                // results or the no-result text. Clearing the box restores the indexed list.
                if (s.toString() != null && !("").equals(s.toString())) {
                    // getResultCityList only appends, so old matches must be dropped first.
                    city_result.clear();
                    letter_container.setVisibility(View.GONE);
                    city_container.setVisibility(View.GONE);
                    getResultCityList(s.toString());
                    if (city_result.size() <= 0) {
                        tv_noresult.setVisibility(View.VISIBLE);
                        search_result.setVisibility(View.GONE);
                    } else {
                        tv_noresult.setVisibility(View.GONE);
                        search_result.setVisibility(View.VISIBLE);
                        resultListAdapter.notifyDataSetChanged();
                    }
                } else {
                    letter_container.setVisibility(View.VISIBLE);
                    city_container.setVisibility(View.VISIBLE);
                    search_result.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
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

        handler = new Handler();
        // Must run before initCity, because getCityList converts names with Pinyin.toPinyin.
        // initCity and initHistoryCity must also run before setupView, which wraps those lists in
        // the adapter.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        initCity();
        initHistoryCity();
        setupView();
        InitLocation();
        initOverlay();
    }

    @Override
    protected void onStop() {
        if (mLocationTask != null) {
            mLocationTask.stopLocate();
        }
        super.onStop();
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        // A null city sets state 3, and an empty city sets state 1, the same state setupView
        // starts with. Otherwise the district is shown as the current city and the state becomes
        // 2.
        locationEntity = entity;
        if (locationEntity.getCity() == null) {
            cityListAdapter.setLocateProcess(3);
            cityListAdapter.notifyDataSetChanged();
        } else {
            if (StringUtils.isEmpty(entity.getCity())) {
                cityListAdapter.setLocateProcess(1);
                cityListAdapter.notifyDataSetChanged();
            } else {
                cityListAdapter.setCurrentCity(entity.getDistrict());
                cityListAdapter.setLocateProcess(2);
                cityListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * AbsListView.OnScrollListener
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (isScroll) {
            if (isOverlayReady) {
                // firstVisibleItem indexes allCities. The first three positions show the item's
                // own name. From position 3 on, the overlay shows the upper-cased first character
                // of PingYinUtil.converterToFirstSpell(pinyi); for example, a result of "bj" shows
                // "B".
                String name = allCities.get(firstVisibleItem).getName();
                String pinyi = allCities.get(firstVisibleItem).getPinyi();
                if (firstVisibleItem >= 3) {
                    name = PingYinUtil.converterToFirstSpell(pinyi).substring(0, 1).toUpperCase();
                }
                // Plain letters get size 40 and any other text gets size 20, so longer labels fit
                // the 65dp overlay.
                if (Pattern.compile("^[A-Za-z]+$").matcher(name).matches()) {
                    letterOverlay.setTextSize(40);
                } else {
                    letterOverlay.setTextSize(20);
                }

                letterOverlay.setText(name);
                letterOverlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before reposting keeps the overlay visible until one
                // second after the last event.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    /**
     * 滑动显示选择字母
     *
     * @param s 被选择的字母
     */
    @Override
    public void onTouchingLetterChanged(final String s) {
        isScroll = false;
        // Letters with no entry in letterIndex are ignored.
        if (letterIndex.get(s) != null) {
            int position = letterIndex.get(s);
            city_container.setSelection(position);
            if (Pattern.compile("^[A-Za-z]+$").matcher(s).matches()) {
                letterOverlay.setTextSize(40);
            } else {
                letterOverlay.setTextSize(20);
            }
            letterOverlay.setText(s);
            letterOverlay.setVisibility(View.VISIBLE);
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }

    /**
     * 定位
     */
    private void InitLocation() {
        // onCreate normally creates the task, so this branch only rebuilds it when the field is
        // null.
        if (mLocationTask == null) {
            mLocationTask = MapUtil.getLocationTask(Common.mapType, this);
            mLocationTask.setOnLocationGetListener(this);
        }
        mLocationTask.startLocate();

    }

    /**
     * 初始化城市列表
     */
    private void initCity() {
        // Header entry at index 0 with pinyin "0". Clicks on position 0 are ignored in setupView.
        City city = new City(getResources().getString(R.string.changecity_tip2), "0");
        allCities.add(city);
        citiesData = getCityList();
        allCities.addAll(citiesData);
    }

    /**
     * 获取排序后的城市列表
     */
    private ArrayList<City> getCityList() {
        ArrayList<City> cityList = new ArrayList<City>();
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must supply a GetAreaListResult under the "city" extra; its areas become
            // the selectable cities.
            GetAreaListResult resultData = (GetAreaListResult) getIntent().getSerializableExtra("city");
            for (GetAreaListResult.Areas areas : resultData.getAreas()) {
                City city = new City(areas.getAdName(), Pinyin.toPinyin(areas.getAdName(), ""));
                city.setDistrict(areas.getAdName());
                city.setAdcode(areas.getAdCode());
                city.setLat(areas.getLat());
                city.setLng(areas.getLng());
                cityList.add(city);
            }
            // The comparator looks only at the first pinyin character. Collections.sort is stable,
            // so cities sharing an initial keep their order from the area list.
            Collections.sort(cityList, comparator);
        }
        return cityList;
    }

    /**
     * 初始化最近访问城市
     */
    private void initHistoryCity() {
        // History is stored oldest first, since InsertCity appends at the end. It is reversed so
        // the newest city is shown first.
        if (mSharedPreferencesUtil.getObjectWithGson("recentCity", new TypeToken<List<City>>() {
        }.getType()) != null) {
            List<City> objectList = (List<City>) mSharedPreferencesUtil.getObjectWithGson("recentCity", new TypeToken<List<City>>() {
            }.getType());
            historyCities.clear();
            historyCities.addAll(objectList);
            Collections.reverse(historyCities);
        }
    }


    /**
     * The city is written to history before the result is set and the activity finishes.
     */
    private void intentMain(City c) {
        Intent intent = new Intent();
        InsertCity(c);
        intent.putExtra("city", c);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化控件
     */
    private void setupView() {
        resultListAdapter = new ResultListAdapter(this, city_result);
        search_result.setAdapter(resultListAdapter);
        search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into city_result, the list the result adapter shows.
                intentMain(city_result.get(position));
            }
        });

        city_container.setOnScrollListener(this);
        letter_container.setOnTouchingLetterChangedListener(this);

        cityListAdapter = new CityListAdapter(this, allCities, historyCities, letterIndex);
        city_container.setAdapter(cityListAdapter);
        cityListAdapter.setLocateProcess(1);
        cityListAdapter.setCityItemClickListener(new CityListAdapter.CityItemClickListener() {
            @Override
            public void onCityItemClick(int position) {
                // Position 0 is the header entry, not a city.
                if (position >= 1) {
                    intentMain(allCities.get(position));
                }
            }
        });

        cityListAdapter.setHistoryItemClickListener(new CityListAdapter.HistoryItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intentMain(historyCities.get(position));
            }
        });

        cityListAdapter.setItemClickListener(new CityListAdapter.MyItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Codes come from CityListAdapter. 1 restarts locating, 2 returns a City built
                // from the last location result, 3 does nothing and 4 stops locating.
                switch (position) {
                    case 1:
                        cityListAdapter.notifyDataSetChanged();
                        if (mLocationTask != null) {
                            mLocationTask.stopLocate();
                        }
                        InitLocation();
                        break;
                    case 2:
                        // Relies on locationEntity having been set by onLocationGet; the pinyin
                        // comes from PingYinUtil rather than Pinyin.
                        City city1 = new City(locationEntity.getCity(), PingYinUtil.getPingYin(locationEntity.getCity()));
                        city1.setAdcode(locationEntity.getAdCode());
                        city1.setDistrict(locationEntity.getDistrict());
                        city1.setLat(locationEntity.latitue);
                        city1.setName(locationEntity.getCity());
                        city1.setLng(locationEntity.longitude);
                        intentMain(city1);
                        break;
                    case 3:
                        break;
                    case 4:
                        if (mLocationTask != null) {
                            mLocationTask.stopLocate();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Skips the city if one with the same name is already in history. In that case the existing
     * order is kept and nothing moves to the end. The displayed history is reversed back to oldest
     * first, the new city is appended, and only the last three are stored. For example, displayed
     * [C,B,A] plus D becomes [A,B,C,D], and [B,C,D] is saved.
     */
    public void InsertCity(City city) {
        boolean flag = true;
        for (City c : historyCities) {
            if (StringUtil.isEqualsString(city.getName(), c.getName())) {
                flag = false;
            }
        }
        List<City> list = new ArrayList<>();
        // Reverses historyCities in place; the activity finishes right after, so the on-screen
        // order is not redrawn.
        Collections.reverse(historyCities);
        list.addAll(historyCities);
        if (flag) {
            list.add(city);
        }
        List<City> cities = new ArrayList<>();
        if (list.size() <= 3) {
            cities.addAll(list);
        } else {
            for (int i = list.size() - 3; i < list.size(); i++) {
                cities.add(list.get(i));
            }
        }
        mSharedPreferencesUtil.putObjectWithGson("recentCity", cities);
    }

    /**
     * Orders cities by the first character of their pinyin only. Equal initials compare as 0, so
     * the sort leaves them in input order.
     */
    private Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City c1, City c2) {
            String sort_key1 = c1.getPinyi().substring(0, 1);
            String sort_key2 = c2.getPinyi().substring(0, 1);
            int r = sort_key1.compareTo(sort_key2);
            if (r == 0)
                return sort_key1.compareTo(sort_key2);
            return r;
        }
    };

    /**
     * A Runnable posted to handler on the main thread, not a separate thread; it hides the letter
     * overlay.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }
    }

    private void getResultCityList(String keyword) {
        for (City c : citiesData) {
            // Matching is a plain substring test on the name; only real cities are searched.
            if (c.getName().contains(keyword)) {
                city_result.add(c);
            }
        }
        // Results use the same initial-letter order as the main list.
        Collections.sort(city_result, comparator);
    }

    private void initOverlay() {
        overlayThread = new OverlayThread();
        isOverlayReady = true;
        // Inflated without a parent because it is added straight to the window as a 65dp square.
        // The not-focusable and not-touchable flags let touches pass through to the activity.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.v_letter_overlay, null);
        // Starts hidden until a scroll or letter touch shows it.
        letterOverlay.setVisibility(View.INVISIBLE);
        int width = Utils.Dp2Px(this, 65);
        int height = width;
        lp = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null) {
            // windowManager is set only in initOverlay; the overlay view is removed from the
            // window here since it does not belong to the activity's own layout.
            windowManager.removeViewImmediate(letterOverlay);
        }
    }
}
