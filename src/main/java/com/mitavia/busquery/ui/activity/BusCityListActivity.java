/*
 * Fetches the service cities and lets the user pick one. onCreate ties the list and the letter
 * index to the shared mCities, then sends the city request. OnHttpResponse fills mCities, sorts it
 * with sortByLetter, builds the index letters in sorted order and refreshes the adapter. Pinyin is
 * set up in onCreate before the request, so it is ready before sortByLetter runs.
 */
package com.mitavia.busquery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfoResult;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busquery.ui.adapter.BusCityAdapter;
import com.mitavia.busquery.ui.widgets.letterView.LetterView;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 公交服务城市（CitySerInfo），按拼音首字母分组排列，右侧字母索引跳到该组；点中的城市以 "city" 返回。
 */
public class BusCityListActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Shared with the adapter and read by the click handler, so it is cleared and refilled in
     * place, never replaced.
     */
    private final List<CityBean> mCities = new ArrayList<>();
    private BusCityAdapter mAdapter;
    private ListView mLvCity;
    private LetterView mLetterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_city_list);
        setTitle(getString(R.string.busquery_choose_city));
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        ((TextView) findViewById(R.id.busquery_tv_current_city)).setText(
                String.format(getString(R.string.busquery_current_city), BusCommonParams.BUS_CITY));
        mLvCity = findViewById(R.id.busquery_lv_city);
        mLetterView = findViewById(R.id.busquery_letter_view);
        mAdapter = new BusCityAdapter(this, mCities);
        mLvCity.setAdapter(mAdapter);
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into mCities, so the adapter must show
                // that list in the same order.
                setResult(RESULT_OK, new Intent().putExtra("city", mCities.get(position)));
                finish();
            }
        });
        mLetterView.setOnLetterChangedListener(new LetterView.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // positionOf gives a negative value for a letter with no group; the check keeps
                // that from reaching setSelection.
                int position = mAdapter.positionOf(letter);
                if (position >= 0) {
                    mLvCity.setSelection(position);
                }
            }
        });
        HttpRequestTask httpRequestTask = new HttpRequestTask(this);
        httpRequestTask.setOnHttpResponseListener(this);
        showProgressDialog(getString(R.string.loading));
        BusHttpRequestTask.requestCityList(httpRequestTask, new GetCitySerInfo());
    }

    /**
     * 取名称拼音的首字母（非字母为 "#"），按拼音排序
     */
    public static void sortByLetter(List<CityBean> cities) {
        for (CityBean city : cities) {
            // The empty separator joins syllables, so a name read as bei jing gives BEIJING and
            // letter B.
            String pinyin = Pinyin.toPinyin(city.getName(), "").toUpperCase();
            // An empty name gives empty pinyin, where charAt(0) would throw, so it maps to '#'.
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            // Anything outside A–Z after upper-casing, such as a leading digit, goes to the '#'
            // group.
            city.setLetter(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        // Sorts on the raw pinyin rather than the letter, so a name starting with a digit sorts
        // before A; pinyin is recomputed for each comparison.
        Collections.sort(cities, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean a, CityBean b) {
                return Pinyin.toPinyin(a.getName(), "").compareTo(Pinyin.toPinyin(b.getName(), ""));
            }
        });
    }

    @Override
    public void OnHttpResponse(String requestUrl, String url, String response) {
        dismissProgressDialog();
        // Any other url, error codes included, counts as a failure and leaves the list as it was.
        if (!"BUS_CITYSERINFO".equals(url)) {
            ToastUtils.toast(R.string.net_err_refresh);
            return;
        }
        GetCitySerInfoResult result = JsonUtil.fromJson(response, GetCitySerInfoResult.class);
        // Cleared first so a second reply replaces the list rather than appending to it.
        mCities.clear();
        if (result != null && result.getResult() != null && result.getResult().getResult() != null) {
            for (GetCitySerInfoResult.ResultBeanX.ResultBean bean : result.getResult().getResult()) {
                CityBean city = new CityBean();
                city.setName(bean.getName());
                city.setUrl(bean.getUrl());
                city.setFileUrl(bean.getFileUrl());
                mCities.add(city);
            }
        }
        sortByLetter(mCities);
        // Collects each letter once, in sorted order; cities lettered #, B, B, C give [#, B, C].
        List<String> letters = new ArrayList<>();
        for (CityBean city : mCities) {
            if (!letters.contains(city.getLetter())) {
                letters.add(city.getLetter());
            }
        }
        mLetterView.setLetters(letters);
        mAdapter.notifyDataSetChanged();
    }
}
