// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapPlaces;

/**
 * The location client hands on to Android's LocationManager: it listens to GPS_PROVIDER and, when
 * no fresh fix has come, takes the manager's last known location (GPS, then network, then
 * passive). Fixes are reported on the main looper: at once when started, then every interval
 * unless once-location is set. While no position at all is known nothing is reported. With
 * needAddress each fix gets the city, city code, adcode, district, road, nearest place and address
 * of the nearest place in the stand-in's place list. Coordinates are passed through unchanged.
 */
public class AMapLocationClient {
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private Location mLatestFix;
    private AMapLocation mLastLocation;
    private boolean mStarted;
    private boolean mDelivered;

    private final LocationListener mDeviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLatestFix = location;
            if (mStarted && !mDelivered) {
                mHandler.removeCallbacks(mTick);
                mTick.run();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            Location fix = newer(mLatestFix, lastKnownFromDevice());
            if (fix != null && (mOption.isMockEnable() || !fix.isFromMockProvider())) {
                deliver(fix);
                if (mOption.isOnceLocation()) {
                    stopLocation();
                    return;
                }
            }
            mHandler.postDelayed(this, Math.max(1000, mOption.getInterval()));
        }
    };

    public AMapLocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mDelivered = false;
        try {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    Math.max(1000, mOption.getInterval()), 0, mDeviceListener, Looper.getMainLooper());
        } catch (RuntimeException e) {
            // no permission or no GPS provider: the last known location is still read
        }
        mHandler.post(mTick);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mTick);
        try {
            mLocationManager.removeUpdates(mDeviceListener);
        } catch (RuntimeException ignored) {
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /**
     * The last reported fix, else one made from the device's last known location, else null.
     */
    public AMapLocation getLastKnownLocation() {
        if (mLastLocation != null) {
            return mLastLocation;
        }
        Location fix = newer(mLatestFix, lastKnownFromDevice());
        return fix == null ? null : toAMapLocation(fix);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private void deliver(Location fix) {
        AMapLocation location = toAMapLocation(fix);
        mLastLocation = location;
        mDelivered = true;
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }

    /**
     * The later of the listener's last fix and the device's last known location (the device's on
     * a tie).
     */
    private static Location newer(Location heard, Location known) {
        if (known == null) {
            return heard;
        }
        if (heard == null || known.getTime() >= heard.getTime()) {
            return known;
        }
        return heard;
    }

    private Location lastKnownFromDevice() {
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (RuntimeException ignored) {
                // no permission or unknown provider
            }
        }
        return null;
    }

    private AMapLocation toAMapLocation(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        if (mOption.isNeedAddress()) {
            AMapPlaces.Place place = AMapPlaces.get().nearest(fix.getLatitude(), fix.getLongitude());
            if (place != null) {
                location.setProvince(place.city.province);
                location.setCity(place.city.name);
                location.setCityCode(place.city.citycode);
                location.setAdCode(place.adcode);
                location.setDistrict(place.district());
                location.setRoad(place.street);
                location.setPoiName(place.name);
                location.setAddress(place.formatAddress());
            }
        }
        return location;
    }
}
