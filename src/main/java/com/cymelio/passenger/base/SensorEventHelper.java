/*
 * Turns a map marker to follow the phone's heading, read from the orientation sensor.
 * registerSensorListener starts readings and unRegisterSensorListener stops them; both do nothing
 * when the device offers no such sensor. Each reading is shifted by the screen rotation, wrapped
 * into (-180, 180], rate-limited and dropped if it moved under 3 degrees; only then is the marker,
 * if set, turned.
 */
package com.cymelio.passenger.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import com.mitavia.maplibrary.base.model.Marker;

/**
 * 方向传感器：手机朝向变化时转动当前的定位点标记（setCurrentMarker），让它指向手机所朝的方向。
 */
public class SensorEventHelper implements SensorEventListener {
    /** 两次转动之间至少隔开的时间（毫秒） */
    private static final int TIME_SENSOR = 100;

    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private final Context mContext;
    private long lastTime = 0;
    private float mAngle;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    /**
     * 要跟着朝向转动的标记；null 表示不再转动任何标记。
     */
    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // lastTime moves only when a rotation is applied, so readings dropped by the 3-degree
        // check do not restart the 100 ms wait; it starts at 0, so the first reading passes.
        if (SystemClock.uptimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            x += getScreenRotationOnPhone(mContext);
            // An azimuth of 0 to 360 plus an offset of -90 to 180 gives -90 to 540; the remainder
            // keeps the sign and the branches wrap it, e.g. 300 + 90 = 390 -> 30, and 200 + 0 =
            // 200 -> -160.
            x %= 360.0F;
            if (x > 180.0F) {
                x -= 360.0F;
            } else if (x < -180.0F) {
                x += 360.0F;
            }
            // 变化不到 3 度时不转，免得标记抖动
            if (Math.abs(mAngle - x) < 3.0f) {
                return;
            }
            mAngle = Float.isNaN(x) ? 0 : x;
            if (mMarker != null) {
                // 地图标记按逆时针角度转动
                mMarker.setRotation(360 - mAngle);
            }
            lastTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * 屏幕相对自然方向转过的角度（0、90、180、-90）
     */
    private static int getScreenRotationOnPhone(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                // After the modulo and wrap, -90 and 270 give the same angle, e.g. 100 - 90 = 10
                // and 100 + 270 = 370 -> 10.
                return -90;
            default:
                return 0;
        }
    }
}
