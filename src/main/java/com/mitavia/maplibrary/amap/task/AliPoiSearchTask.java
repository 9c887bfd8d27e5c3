/*
 * Runs keyword searches through AMap input tips and reports the matches to one listener as
 * PositionEntity lists. search stores the city name and sends an asynchronous tips request limited
 * to that city. The answer comes back in onGetInputtips, which keeps only tips with usable
 * coordinates. onPoiSearched turns POI search results into entities with its own snippet rules and
 * reports them to the same listener.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;
import com.mitavia.maplibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AliPoiSearchTask extends PoiSearchTask implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private OnPoiGetListener mOnPoiGetListener;

    private Context mContext;
    /**
     * Shared instance; the Context from the first getInstance call is kept for all later searches.
     */
    private static AliPoiSearchTask mAliPoiSearchTask;
    /**
     * Set by each search and read when tips return, so every tip is tagged with the city of the
     * latest search call, even when an earlier request answers last.
     */
    private String mCityName;


    private InputtipsQuery mInputtipsQuery;

    public static AliPoiSearchTask getInstance(Context context) {
        if(mAliPoiSearchTask == null){
            mAliPoiSearchTask = new AliPoiSearchTask(context);
        }
        return mAliPoiSearchTask;
    }

    private AliPoiSearchTask(Context context) {
        mContext = context;
    }

    @Override
    public void setOnPoiGetListener(OnPoiGetListener onPoiGetListener) {
        mOnPoiGetListener = onPoiGetListener;
    }

    @Override
    public void search(String keyWords, String cityName) {
        mCityName = cityName;
        mInputtipsQuery = new InputtipsQuery(keyWords, cityName);
        // The city limit restricts tips to cityName instead of only ranking them first.
        mInputtipsQuery.setCityLimit(true);
        Inputtips inputtips = new Inputtips(mContext, mInputtipsQuery);
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only result code 1000 is processed; any other code, a null result or a null POI list
        // produces no listener call.
        if (i == 1000) {
            if (poiResult != null) {
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                if (poiItems == null) {
                    return;
                }
                List<PositionEntity> poiList = new ArrayList<>();
                for (PoiItem poiItem : poiItems) {
                    // POIs without a point or with an empty title are skipped.
                    if (poiItem.getLatLonPoint() != null&& !CommonUtil.isEmptyString(poiItem.getTitle())) {

                            PositionEntity positionEntity;
                            positionEntity = new PositionEntity(poiItem.getLatLonPoint().getLatitude(),
                                    poiItem.getLatLonPoint().getLongitude(),
                                    poiItem.getTitle(),
                                    poiItem.getCityName());
                            // A snippet that contains a semicolon, or that equals the area name,
                            // is replaced by city plus area. Otherwise the snippet is appended, so
                            // city X, area Y and snippet Z give XYZ.
                            if (poiItem.getSnippet().contains(";")) {
                                positionEntity.setSnippet(poiItem.getCityName() + poiItem.getAdName());
                            } else {
                                if (Utils.isEqualsString(poiItem.getAdName(),poiItem.getSnippet())) {
                                    positionEntity.setSnippet(poiItem.getCityName() + poiItem.getAdName());
                                } else {
                                    positionEntity.setSnippet(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                                }
                            }
                            positionEntity.setAdCode(poiItem.getAdCode());
                            positionEntity.setCity(poiItem.getCityName());
                            // Entities with an empty snippet are dropped. The listener is still
                            // called when every item was filtered out, and it then receives an
                            // empty list.
                            if (!positionEntity.getSnippet().isEmpty()){
                                poiList.add(positionEntity);
                            }
                        }
                }
                mOnPoiGetListener.onPoiGet(poiList);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    public void onGetInputtips(List<Tip> inputtipsList, int rCode) {
        if (rCode == 1000) {//返回给出结果
            // A null or empty tip list gives no callback. A non-empty list whose tips all lack
            // coordinates still gives a callback with an empty list.
            if (inputtipsList != null && inputtipsList.size() > 0) {
                List<PositionEntity> poiList = new ArrayList<>();
                for (int i = 0; i < inputtipsList.size(); i++) {
                    LatLonPoint latLonPoint = inputtipsList.get(i).getPoint();
                    // Tips with no point at all are dropped as well.
                    if (latLonPoint != null && latLonPoint.getLatitude() != 0 && latLonPoint.getLongitude() != 0) {
                        // 过滤掉经纬度等于0的项
                        PositionEntity entity = new PositionEntity(
                                latLonPoint.getLatitude(),
                                latLonPoint.getLongitude(),
                                inputtipsList.get(i).getName(),
                                mCityName);
                        entity.setAddress(inputtipsList.get(i).getName());//地点地址
                        entity.setSnippet(inputtipsList.get(i).getDistrict() + inputtipsList.get(i).getAddress());//区域
                        // Sets again the coordinates already passed to the constructor. The tip
                        // name serves as both title and address, and the snippet is the district
                        // followed by the address.
                        entity.setLatitue(inputtipsList.get(i).getPoint().getLatitude());
                        entity.setLongitude(inputtipsList.get(i).getPoint().getLongitude());
                        entity.setAdCode(inputtipsList.get(i).getAdcode());
                        // The city comes from the last search call, not from the tip.
                        entity.setCity(mCityName);

                        poiList.add(entity);
                    }
                }
                mOnPoiGetListener.onPoiGet(poiList);
            }
        }
    }
}
