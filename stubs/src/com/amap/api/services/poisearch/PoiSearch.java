// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword place search on the stand-in's place list, limited to the query's city when it names a
 * listed one (empty city: every city), paged by the query's page number (from 0) and page size.
 * The answer (code 1000) comes on the main looper.
 */
public class PoiSearch {
    private static final int SUCCESS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private OnPoiSearchListener mListener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mKeyword;
        private final String mType;
        private final String mCity;
        private int mPageNum;
        private int mPageSize = 20;

        public Query(String keyword, String type, String city) {
            mKeyword = keyword;
            mType = type;
            mCity = city;
        }

        public String getQueryString() {
            return mKeyword;
        }

        public String getCategory() {
            return mType;
        }

        public String getCity() {
            return mCity;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        public int getPageNum() {
            return mPageNum;
        }

        public int getPageSize() {
            return mPageSize;
        }
    }

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /**
     * Here the search runs on the calling thread and only the answer is posted, whereas the SDK's
     * asynchronous search does its work off the caller's thread.
     */
    public void searchPOIAsyn() {
        List<AMapPlaces.Place> found = new ArrayList<>();
        String type = mQuery.getCategory();
        // Any non-empty city limits the results here, while the SDK keeps results to the city only
        // after Query.setCityLimit(true).
        boolean cityLimit = mQuery.getCity() != null && !mQuery.getCity().trim().isEmpty();
        for (AMapPlaces.Place place : AMapPlaces.get().search(mQuery.getQueryString(), mQuery.getCity(), cityLimit)) {
            if (type == null || type.isEmpty() || place.type.contains(type)) {
                found.add(place);
            }
        }
        int size = mQuery.getPageSize();
        int from = Math.min(found.size(), Math.max(0, mQuery.getPageNum()) * size);
        int to = Math.min(found.size(), from + size);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (AMapPlaces.Place place : found.subList(from, to)) {
            page.add(place.toPoiItem(-1));
        }
        final PoiResult result = new PoiResult(mQuery, page, (found.size() + size - 1) / size);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }
}
