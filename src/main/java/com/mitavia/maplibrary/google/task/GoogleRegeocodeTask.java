/*
 * Reverse-geocodes a coordinate asynchronously through AMap's GeocodeSearch service. It reports
 * the nearest place to one listener as a PositionEntity and also publishes the city as a sticky
 * EventBus event. It is a lazily created singleton whose constructor creates one GeocodeSearch and
 * registers itself as its callback, so search only has to build and submit a query. Results come
 * back through onRegeocodeSearched, and forward-geocode results are ignored.
 */
package com.mitavia.maplibrary.google.task;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoogleRegeocodeTask extends RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    private Context mContext;
    /**
     * Radius passed to each RegeocodeQuery, limiting how far from the point the service looks for
     * address data and nearby POIs.
     */
    private static final float SEARCH_RADIUS = 50;
    private LatLonPoint latLng;
    private static GoogleRegeocodeTask mAliRegeocodeTask;
    private GeocodeSearch mGeocodeSearch;
    private OnRegecodeGetListener mOnRegecodeGetListener;


    /**
     * The first context passed in is kept and used to build the single GeocodeSearch. Contexts
     * passed in later calls are ignored.
     */
    public static GoogleRegeocodeTask getInstance(Context context) {
        if (mAliRegeocodeTask == null) {
            mAliRegeocodeTask = new GoogleRegeocodeTask(context);
        }
        return mAliRegeocodeTask;
    }

    private GoogleRegeocodeTask(Context context) {
        mContext = context;
        mGeocodeSearch = new GeocodeSearch(mContext);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void search(double lat, double lng) {
        // The point is stored in a field. The callback reads the point back from the answered
        // query, so each result carries the point that was searched.
        latLng = new LatLonPoint(lat, lng);
        // GeocodeSearch.AMAP tells the service that the point is already in AMap's coordinate
        // system.
        RegeocodeQuery query = new RegeocodeQuery(latLng, SEARCH_RADIUS,
                GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void setOnRegeocodeGetListener(OnRegecodeGetListener regecodeGetListener) {
        mOnRegecodeGetListener = regecodeGetListener;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // Nothing is reported unless the code is 1000 and the result, its address and the listener
        // are all present.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && mOnRegecodeGetListener != null) {

                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String formatAddress = regeocodeAddress.getFormatAddress();
                String province = regeocodeAddress.getProvince();
                String city = regeocodeAddress.getCity();
                String district = regeocodeAddress.getDistrict();
                String township = regeocodeAddress.getTownship();
                String street = regeocodeAddress.getStreetNumber().getStreet();

                String poiTitle = "";
                if (regeocodeAddress.getPois().size() != 0) {
                    // Sorts ascending by the integer distance the service gives each POI.
                    // Collections.sort reorders the list returned by getPois in place, and the
                    // closest POI's title becomes the address.
                    Comparator<com.amap.api.services.core.PoiItem> comparator = new Comparator<com.amap.api.services.core.PoiItem>() {
                        @Override
                        public int compare(com.amap.api.services.core.PoiItem o1, com.amap.api.services.core.PoiItem o2) {
                            // 按距离进行排序
                            return o1.getDistance() - o2.getDistance();
                        }
                    };
                    List<com.amap.api.services.core.PoiItem> poiItemList = regeocodeAddress.getPois();
                    Collections.sort(poiItemList, comparator);
                    com.amap.api.services.core.PoiItem poiItem = null;
                    if (poiItemList.size() != 0) {
                        poiItem = poiItemList.get(0);
                        poiTitle = poiItem.getTitle();
                    }
                } else {
                    // With no POIs, the title is the formatted address with every occurrence of
                    // the province and city text removed. For a formatted address of province +
                    // city + "X Road 5", the title is "X Road 5".
                    poiTitle = formatAddress.replace(province, "").replace(city, "");
                }

                //封装 PositionEntity
                PositionEntity entity = new PositionEntity();
                LatLonPoint queryPoint = regeocodeResult.getRegeocodeQuery().getPoint();
                entity.latitue = queryPoint.getLatitude();
                entity.longitude = queryPoint.getLongitude();
                entity.setLongAddress(formatAddress);
                entity.setAddress(poiTitle);
                // The snippet joins city, township and street with no separator.
                entity.setSnippet(city + township + street);
                entity.setCity(city);
                entity.setCityCode(regeocodeAddress.getCityCode());
                entity.setAdCode(regeocodeAddress.getAdCode());

                City mCity = new City();
                String mapCity = regeocodeAddress.getCity();
                mCity.setDistrict(regeocodeAddress.getDistrict());
                mCity.setName(mapCity);
                mCity.setAdcode(regeocodeAddress.getAdCode());
                mCity.setCode(regeocodeAddress.getCityCode());

                // Posted as a sticky event before the listener runs, so EventBus subscribers that
                // register later still receive the most recent city.
                EventBus.getDefault().postSticky(mCity);
                mOnRegecodeGetListener.onRegecodeGet(entity);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
