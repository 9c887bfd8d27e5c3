/*
 * Reverse-geocodes a coordinate through AMap's GeocodeSearch and reports one PositionEntity to a
 * listener. search sends an asynchronous query within a fixed radius, and onRegeocodeSearched
 * builds the entity from the returned address. The entity takes its coordinates from the answered
 * query and keeps the full formatted address. Its short address comes from the nearest POI, or
 * when there are no POIs, from the formatted address with province, city and district stripped.
 * The callback also posts a sticky City event when none exists yet, and one instance is shared,
 * created with the Context of the first getInstance call.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AliRegeocodeTask extends RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Radius sent with every reverse-geocode query.
     */
    private static final float SEARCH_RADIUS = 50;
    private static AliRegeocodeTask mAliRegeocodeTask;
    private OnRegecodeGetListener mOnRegecodeGetListener;

    private GeocodeSearch mGeocodeSearch;
    private Context mContext;
    private LatLonPoint latLng;

    public static AliRegeocodeTask getInstance(Context context) {
        if(mAliRegeocodeTask == null){
            mAliRegeocodeTask = new AliRegeocodeTask(context);
        }
        return mAliRegeocodeTask;
    }

    private AliRegeocodeTask(Context context) {
        mContext = context;
        mGeocodeSearch = new GeocodeSearch(mContext);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void search(double latitude, double longitude) {
        // The point is kept in a field as the last query's coordinates. A second
        // search before the first returns overwrites it.
        latLng = new LatLonPoint(latitude, longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLng, SEARCH_RADIUS, "autonavi");
        // The all extensions level asks for the surrounding POI list, which the short-address
        // choice below depends on.
        regeocodeQuery.setExtensions("all");
        mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void setOnRegeocodeGetListener(OnRegecodeGetListener onRegeocodeGetListener) {
        mOnRegecodeGetListener = onRegeocodeGetListener;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Nothing is reported for codes other than 1000, for a missing address, or when no
        // listener is set.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && mOnRegecodeGetListener != null) {

                final RegeocodeAddress address = result.getRegeocodeAddress();
                String formatAddress = address.getFormatAddress();// 获取所在的位置的详细地址
                final String province = address.getProvince();
                final String city = address.getCity();
                final String district = address.getDistrict();
                final String township = address.getTownship();

                StringBuilder builder = new StringBuilder();
                final StreetNumber streetNumber = address.getStreetNumber();
                final String street = streetNumber.getStreet();
                final String shortAddress;

                // When nearby POIs exist, the short address is the title of the closest one after
                // sorting by distance.
                if(address.getPois().size()!=0){
                    // 按照PoiItem的距离排序 取第一个
                    Comparator<PoiItem> comparator = new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem o1, PoiItem o2) {
                            // Orders POIs by ascending distance, so the closest comes first; for
                            // example, distances 30 and 12 compare as 18 and put the 12 item
                            // ahead.
                            return o1.getDistance()-o2.getDistance();
                        }
                    };
                    List<PoiItem>  poiItems = address.getPois();
                    Collections.sort(poiItems,comparator);
                    if(poiItems.size()!=0){
                        builder.append(poiItems.get(0).getTitle());
                    }
                    shortAddress = builder.toString();
                }else{
                    // Without POIs, the province, city and district texts are removed wherever
                    // they appear, so ProvCityDistRoad5 becomes Road5.
                    String mainInfo = formatAddress.replace(province,"").replace(city,"").replace(district,"");
                    shortAddress = mainInfo.toString();
                }
                PositionEntity mPosition = new PositionEntity();

                    // The coordinates come from the query that produced this result.
                    mPosition.latitue = result.getRegeocodeQuery().getPoint().getLatitude();
                    mPosition.longitude = result.getRegeocodeQuery().getPoint().getLongitude();
                    mPosition.setLongAddress(formatAddress);

                mPosition.setAddress(shortAddress);//地点地址

                // The snippet joins city, township and street with no separators.
                mPosition.setSnippet(city + township + street);//区域
                mPosition.setCity(city);
                mPosition.setCityCode(address.getCityCode());
                mPosition.setAdCode(address.getAdCode());
                // 保存城市信息
                City mCity = new City();
                String cityName = address.getCity();
                mCity.setDistrict(address.getDistrict());
                mCity.setName(cityName);
                mCity.setAdcode(address.getAdCode());
                mCity.setCode(address.getCityCode());
                if (EventBus.getDefault().getStickyEvent(City.class) == null) {
                    EventBus.getDefault().postSticky(mCity);
                }
                mOnRegecodeGetListener.onRegecodeGet(mPosition);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
