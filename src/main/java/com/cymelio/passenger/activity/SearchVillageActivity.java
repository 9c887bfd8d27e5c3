/*
 * Lets the user pick a village site, first as the start and then as the destination. onCreate
 * fixes the mode from "zoneId" and sends one zone/site request for the current sticky City. The
 * response fills zones, builds one tab per zone in llZones and opens the first zone. showZone
 * keeps the chosen zone in zone and its site names in siteNames in the same order, so a tapped row
 * maps back to the SitesBean at the same index.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetOperZoneSite;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.mitavia.maplibrary.base.task.bean.City;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 村村通选站点（叫车页业务类型 21 打开）：选起点时（"zoneId" 为 0 或没有）列出当前城市的全部片区，
 * 左边片区、右边站点；选终点时（"zoneId"、"siteId" 为起点的片区和站点）只列这个片区里起点以外的站点。
 * 选中的站点以 "itemVillage"、它的片区以 "itemVillageZone" 返回。
 */
public class SearchVillageActivity extends PassengerBackableActivity {
    private LinearLayout llZones;
    private TextView tvNone;
    /**
     * Runs parallel to the children of llZones: tab i belongs to zones.get(i), which showZone
     * relies on when colouring tabs.
     */
    private final List<OperZoneSite.ZonesBean> zones = new ArrayList<>();
    private final List<String> siteNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The zone whose sites are listed; the row click reads it to return both the site and the
     * zone.
     */
    private OperZoneSite.ZonesBean zone;
    private int zoneId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_village);
        // 0 means start selection. A missing extra also gives 0, which picks the start title.
        zoneId = getIntent().getIntExtra("zoneId", 0);
        int siteId = getIntent().getIntExtra("siteId", 0);
        setTitle(getString(zoneId == 0 ? R.string.rides_village_start : R.string.rides_village_end));
        llZones = findViewById(R.id.llZones);
        tvNone = findViewById(R.id.tvNone);
        ListView lvSite = findViewById(R.id.lvSite);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, siteNames);
        lvSite.setAdapter(adapter);
        lvSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Indexing into the zone's sites works because siteNames was filled from the same
                // list in the same order.
                intent.putExtra("itemVillage", zone.getSites().get(position));
                intent.putExtra("itemVillageZone", zone);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        GetOperZoneSite request = new GetOperZoneSite();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");
        request.setTime(Utils.getUTCTimeStr());
        City city = EventBus.getDefault().getStickyEvent(City.class);
        // Without a sticky City, the city code is sent as an empty string.
        request.setCityCode(city == null ? "" : city.getAdcode());
        request.setZoneId(zoneId);
        request.setSiteId(siteId);
        mHttpRequestTask.setOnHttpResponseListener(this);
        mHttpRequestTask.requestGetOperZoneSite(request);
    }

    private void showZone(OperZoneSite.ZonesBean chosen) {
        zone = chosen;
        siteNames.clear();
        // A null zone, or a zone with no sites, clears the list and shows tvNone.
        if (chosen != null && chosen.getSites() != null) {
            for (OperZoneSite.ZonesBean.SitesBean site : chosen.getSites()) {
                siteNames.add(site.getSiteName());
            }
        }
        adapter.notifyDataSetChanged();
        if (siteNames.isEmpty()) {
            UiUtils.setVisible(tvNone);
        } else {
            UiUtils.setGone(tvNone);
        }
        // Highlights only the tab whose zone is the chosen object, compared by reference; the
        // other tabs turn dark gray.
        for (int i = 0; i < llZones.getChildCount(); i++) {
            ((TextView) llZones.getChildAt(i)).setTextColor(zones.get(i) == chosen ? getResources().getColor(R.color.orange) : Color.DKGRAY);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        // On a network error, a toast is shown and the existing zones and sites stay as they were.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        if (code != RequestCode.UI_REQUEST_GETOPERZONESITE) {
            return;
        }
        OperZoneSite answer = JsonUtil.fromJson(result, OperZoneSite.class);
        zones.clear();
        llZones.removeAllViews();
        // Any other error number leaves zones empty, so no tabs are built and showZone(null) shows
        // tvNone. Error 241 also shows the token error message.
        if (answer.getErrNo() == 0 && answer.getZones() != null) {
            zones.addAll(answer.getZones());
        } else if (answer.getErrNo() == 241) {
            UiUtils.show(this, getString(R.string.token_err));
        }
        for (final OperZoneSite.ZonesBean item : zones) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_village_zone, llZones, false);
            tab.setText(item.getZoneName());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showZone(item);
                }
            });
            llZones.addView(tab);
        }
        // The first zone opens by default; when there are no zones, null clears the site list.
        showZone(zones.isEmpty() ? null : zones.get(0));
    }
}
