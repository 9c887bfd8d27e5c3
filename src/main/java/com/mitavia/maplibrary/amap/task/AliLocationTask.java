/*
 * Wraps an AMap location client as the library's LocationTask, delivering continuous high-accuracy
 * fixes with addresses every few seconds. The constructor configures the client and attaches it,
 * and startLocate and stopLocate turn updates on and off. Each fix arrives in onLocationChanged,
 * which turns it into a PositionEntity for the registered listener and posts a sticky City event
 * when none exists yet. onDestroy releases the client and clears the shared instance, so the next
 * getInstance call builds a new client.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AliLocationTask extends LocationTask implements AMapLocationListener {
    /**
     * Process-wide instance. getInstance keeps the Context from its first call and ignores later
     * contexts until onDestroy clears this.
     */
    private static AliLocationTask mLocationTask;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private OnLocationGetListener mOnLocationGetlisGetListener;
    //位置更新间隔
    private int interval = 4;//sec
    /**
     * Holds the most recent fix built by onLocationChanged; a new object replaces it on each
     * accepted callback.
     */
    private PositionEntity entity;

    /**
     * 利用单例保证就一个
     */
    private AliLocationTask(Context context) {
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        // 是否只定位一次
        locationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        // 是否允许模拟位置信息
        locationOption.setMockEnable(false);
        // The client takes the interval in milliseconds, so 4 seconds becomes 4000.
        locationOption.setInterval(interval * 1000);

        locationClient.setLocationOption(locationOption);
        // Registering this object routes every fix to onLocationChanged.
        locationClient.setLocationListener(this);
    }

    public static AliLocationTask getInstance(Context context) {
        if (mLocationTask == null) {
            mLocationTask = new AliLocationTask(context);
        }
        return mLocationTask;
    }

    /**
     * Reads the client's cached fix without starting a request and returns null when there is
     * none. Only the coordinates and the address are filled, and the address stays unset when it
     * is empty.
     */
    public PositionEntity getLastLocation() {
        AMapLocation mapLocation = locationClient.getLastKnownLocation();
        if (mapLocation == null) {
            return null;
        }
        PositionEntity entity = new PositionEntity();
        entity.latitue = mapLocation.getLatitude();
        entity.longitude = mapLocation.getLongitude();
        if (!TextUtils.isEmpty(mapLocation.getAddress())) {
            entity.setAddress(mapLocation.getAddress());
        }
        return entity;
    }

    @Override
    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        this.mOnLocationGetlisGetListener = onLocationGetListener;
    }

    /**
     * 启动定位
     */
    @Override
    public void startLocate() {
        locationClient.startLocation();
        Log.d("定位task", "启动定位");
    }

    @Override
    public void stopLocate() {
        Log.d("定位task", "停止定位");
        locationClient.stopLocation();
    }

    @Override
    public void onDestroy() {
        // The null check makes repeated calls harmless; after destruction, callers must obtain a
        // fresh instance through getInstance.
        if (locationClient != null) {
            locationClient.onDestroy();//销毁定位客户端
            locationClient = null;
            locationOption = null;
            mLocationTask = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null callback is ignored entirely.
        if (amapLocation != null) {
            AMapLocation location;
            // Error code 0 means success. On any other code the last known fix is reported
            // instead, and the update is dropped when there is none yet.
            if (amapLocation.getErrorCode() == 0) {
                location = amapLocation;

            } else {
                location = locationClient.getLastKnownLocation();
            }
            if (location == null) {
                return;
            }
            //定位成功回调信息，设置相关消息
            entity = new PositionEntity();
            entity.latitue = location.getLatitude();
            entity.longitude = location.getLongitude();
            entity.setCity(location.getCity());
            entity.setCityCode(location.getCityCode());
            entity.setAdCode(location.getAdCode());
            entity.setDistrict(location.getDistrict());
            entity.setTime(new Date(location.getTime()));
            entity.setProvider(location.getProvider());
            entity.setAccuracy(location.getAccuracy());
            entity.setAltitude(location.getAltitude());
            // m/s 转换为节
            entity.setSpeed(location.getSpeed() * 1.943844);
            entity.setBearing(location.getBearing());

            // The POI name, when present, becomes the address; otherwise the address stays unset.
            if (!CommonUtil.isEmptyString(location.getPoiName())) {
                entity.setAddress(location.getPoiName());
            }

            String city = location.getCity();
            String district = location.getDistrict();
            String road = location.getRoad();
            // Plain concatenation with no separators, so city A, district B and road C give ABC.
            String address = city + district + road;
            entity.setSnippet(address);

            // A City is posted only when no sticky City exists. The first fix therefore seeds it,
            // and later fixes never overwrite a city already posted by any code, including the
            // reverse geocoder.
            City mCity = EventBus.getDefault().getStickyEvent(City.class);
            if (mCity == null) {
                mCity = new City();
                String cityName = location.getCity();
                mCity.setDistrict(location.getDistrict());
                mCity.setName(cityName);
                mCity.setAdcode(location.getAdCode());
                mCity.setCode(location.getCityCode());
                EventBus.getDefault().postSticky(mCity);
            }
            //若设置了回调
            if (mOnLocationGetlisGetListener != null) {
                mOnLocationGetlisGetListener.onLocationGet(entity);
            }
        }
    }


}
