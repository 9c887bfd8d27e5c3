/*
 * Runs an asynchronous keyword point-of-interest search through AMap's PoiSearch service and
 * passes the filtered hits, as PositionEntity objects, to one registered listener. The class is a
 * lazily created singleton. Each call to search builds a new query and PoiSearch and registers
 * this object as its callback, and onPoiSearched then converts the results. The listener must be
 * set before a result arrives, because the callback calls it without a null check.
 */
package com.mitavia.maplibrary.google.task;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;
import com.mitavia.maplibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GooglePoiSearchTask extends PoiSearchTask implements PoiSearch.OnPoiSearchListener {
    private Context mContext;
    private OnPoiGetListener mOnPoiGetListener;
    private PoiSearch.Query query;// 搜索查询条件
    private PoiSearch poiSearch;
    private static GooglePoiSearchTask mAliPoiSearchTask;

    /**
     * The context from the first call is kept for all later calls. getInstance is not
     * synchronized, so it depends on being called from a single thread.
     */
    public static GooglePoiSearchTask getInstance(Context context) {
        if (mAliPoiSearchTask == null) {
            mAliPoiSearchTask = new GooglePoiSearchTask(context);
        }
        return mAliPoiSearchTask;
    }

    private GooglePoiSearchTask(Context context) {
        mContext = context;
    }

    @Override
    public void setOnPoiGetListener(OnPoiGetListener poiGetListener) {
        mOnPoiGetListener = poiGetListener;
    }

    @Override
    public void search(String key, String city) {
        query = new PoiSearch.Query(key, "", city);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        // Only the first page is requested, so each search delivers one page of results.
        query.setPageNum(0);// 设置查询第几页
        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only result code 1000 is converted. Any other code, a null result or a null item list
        // produces no callback at all.
        if (rCode == 1000) {
            if (poiResult != null) {
                // 获取所有Item信息
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                if (poiItems == null) {
                    return;
                }
                // 转换为List
                List<PositionEntity> entities = new ArrayList<>();
                for (int index = 0; index < poiItems.size(); index++) {
                    PoiItem poiItem = poiItems.get(index);
                    // Items lacking coordinates or a title are skipped.
                    if (poiItem.getLatLonPoint() == null || CommonUtil.isEmptyString(poiItem.getTitle())) {
                        continue;// 过滤非法数据
                    }
                    PositionEntity entity = new PositionEntity();
                    entity.latitue = poiItem.getLatLonPoint().getLatitude();
                    entity.longitude = poiItem.getLatLonPoint().getLongitude();
                    entity.setAddress(poiItem.getTitle());
                    entity.setCity(poiItem.getCityName());
                    // A snippet that contains a semicolon, or that equals the district name, is
                    // replaced by city plus district. Otherwise it is appended: city "A", district
                    // "B" and snippet "C" give "ABC".
                    if (poiItem.getSnippet().contains(";")) {//过滤气泡显示内容
                        entity.setSnippet(poiItem.getCityName() + poiItem.getAdName());
                    } else if (Utils.isEqualsString(poiItem.getAdName(), poiItem.getSnippet())) {
                        entity.setSnippet(poiItem.getCityName() + poiItem.getAdName());
                    } else {
                        entity.setSnippet(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                    }
                    entity.setAdCode(poiItem.getAdCode());
                    entity.setCity(poiItem.getCityName());
                    if (!entity.getSnippet().isEmpty()) {//过滤搜索不到街道信息
                        entities.add(entity);
                    }
                }
                // Called even when every item was filtered out, in which case the listener
                // receives an empty list.
                mOnPoiGetListener.onPoiGet(entities);
            }
        }
    }
}
