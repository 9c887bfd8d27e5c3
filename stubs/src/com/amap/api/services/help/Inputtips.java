// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapPlaces;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Input tips on the stand-in's place list: the listed places whose name, address or type holds
 * the keyword (see AMapPlaces.search). The answer (code 1000) comes on the main looper.
 */
public class Inputtips {
    private static final int SUCCESS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (AMapPlaces.Place place : AMapPlaces.get().search(mQuery.getKeyword(), mQuery.getCity(),
                mQuery.getCityLimit())) {
            tips.add(new Tip(place.id, place.name, new LatLonPoint(place.lat, place.lng),
                    place.city.province + place.city.name + place.district(), place.address, place.adcode));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(tips, SUCCESS);
                }
            }
        });
    }
}
