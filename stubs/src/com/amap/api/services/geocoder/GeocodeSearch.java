// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapPlaces;
import com.amap.api.services.core.LatLonPoint;

/**
 * Reverse geocoding on the stand-in's place list: the point takes the city, district, township
 * and street of the nearest listed place, and with extensions "all" the places within the query
 * radius. The answer (code 1000) comes on the main looper, like the asynchronous service.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int SUCCESS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, regeocode(query));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(result, SUCCESS);
                }
            }
        });
    }

    static RegeocodeAddress regeocode(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress();
        LatLonPoint point = query.getPoint();
        AMapPlaces places = AMapPlaces.get();
        AMapPlaces.Place nearest = places.nearest(point.getLatitude(), point.getLongitude());
        if (nearest == null) {
            return address;
        }
        address.formatAddress = nearest.formatAddress();
        address.province = nearest.city.province;
        address.city = nearest.city.name;
        address.cityCode = nearest.city.citycode;
        address.district = nearest.district();
        address.adCode = nearest.adcode;
        address.township = nearest.township;
        address.streetNumber = new StreetNumber(nearest.street, nearest.number);
        if ("all".equalsIgnoreCase(query.getExtensions())) {
            for (AMapPlaces.Place place : places.within(point.getLatitude(), point.getLongitude(), query.getRadius())) {
                int distance = (int) Math.round(AMapPlaces.distance(point.getLatitude(), point.getLongitude(),
                        place.lat, place.lng));
                address.pois.add(place.toPoiItem(distance));
            }
        }
        return address;
    }
}
