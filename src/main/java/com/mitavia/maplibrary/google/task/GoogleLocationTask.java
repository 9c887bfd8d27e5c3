/*
 * Wraps the system LocationManager as a singleton. startLocate registers for GPS updates on the
 * main looper and replays the last known fix. Each fix goes through onLocationChanged, which fills
 * a PositionEntity with coordinates and motion data, looks up its address on a new background
 * thread, and hands the entity to the listener on the main thread. stopLocate removes the updates;
 * onDestroy also drops the listener, while the instance stays in place for later getInstance
 * calls.
 */
package com.mitavia.maplibrary.google.task;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 谷歌地图模式下的定位：直接用系统 LocationManager（GPS，启动时先报最后已知位置），
 * 地址用系统 Geocoder 反查。
 */
public class GoogleLocationTask extends LocationTask implements LocationListener {
    /**
     * Created lazily by getInstance and kept in this static field from then on.
     */
    private static GoogleLocationTask mLocationTask;
    //位置更新间隔
    private static final long INTERVAL = 4 * 1000;
    private final Context mContext;
    private final LocationManager mLocationManager;
    private OnLocationGetListener mOnLocationGetListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private GoogleLocationTask(Context context) {
        // Uses the application context, so the static instance does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 单例，只用第一次传入的 context
     */
    public static GoogleLocationTask getInstance(Context context) {
        // Contexts passed after the first call are ignored.
        if (mLocationTask == null) {
            mLocationTask = new GoogleLocationTask(context);
        }
        return mLocationTask;
    }

    @Override
    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    @Override
    public void startLocate() {
        Log.d("定位task", "启动定位");
        try {
            // Asks for updates at most every 4000 ms, with a minimum distance of 0 so no fix is
            // filtered out by distance. The main looper makes onLocationChanged run on the UI
            // thread.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL, 0, this,
                    Looper.getMainLooper());
            // The last known fix is reported right away, so the listener may get an older position
            // before any new one; the call returns null when GPS has no fix.
            Location last = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有定位权限或没有 GPS
            Log.d("定位task", "无法定位: " + e.getMessage());
        }
    }

    @Override
    public void stopLocate() {
        Log.d("定位task", "停止定位");
        // Undoes the registration made in startLocate.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onDestroy() {
        stopLocate();
        // After this, results still being geocoded are dropped, because the posted runnable checks
        // the listener when it runs.
        mOnLocationGetListener = null;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // A new entity for every fix, so results already handed out are never changed.
        PositionEntity entity = new PositionEntity();
        entity.latitue = location.getLatitude();
        entity.longitude = location.getLongitude();
        entity.setTime(new Date(location.getTime()));
        entity.setProvider(location.getProvider());
        entity.setAccuracy(location.getAccuracy());
        entity.setAltitude(location.getAltitude());
        // m/s 转换为节
        entity.setSpeed(location.getSpeed() * 1.943844);
        entity.setBearing(location.getBearing());
        // 反查地址要联网，在后台线程做，结果回到主线程
        new Thread(() -> {
            try {
                // Asks for at most one address, the closest match for the coordinates.
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    entity.setCity(address.getLocality());
                    entity.setDistrict(address.getSubLocality());
                    entity.setAddress(address.getFeatureName());
                    // The first address line fills both longAddress and snippet.
                    entity.setLongAddress(address.getAddressLine(0));
                    entity.setSnippet(address.getAddressLine(0));
                }
            } catch (IOException | IllegalArgumentException e) {
                Log.d("定位task", "地址解析失败: " + e.getMessage());
            }
            // The listener is read on the main thread when this runnable runs, not when the fix
            // arrived.
            mMainHandler.post(() -> {
                if (mOnLocationGetListener != null) {
                    mOnLocationGetListener.onLocationGet(entity);
                }
            });
        }).start();
    }

    /**
     * LocationListener requires these callbacks; provider status changes are not acted on.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
