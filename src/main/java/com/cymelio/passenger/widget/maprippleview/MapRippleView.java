/*
 * Draws a repeating ripple of expanding, fading circles on an AnyMap around a fixed center. The
 * chained with-methods must be called before startRippleMapAnimation, which adds one circle per
 * ripple and starts a Handler loop. Every 50 ms, mFrame recomputes each circle's radius and alpha
 * from the time since the start. stopRippleMapAnimation ends the loop and removes the circles.
 */
package com.cymelio.passenger.widget.maprippleview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.CircleOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.view.AnyMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的雷达水波纹（叫车时在起点画）：若干个同心圆从中心向外扩大并渐渐变淡，依次错开，循环播放。
 */
public class MapRippleView {
    /** 每一帧的间隔（毫秒） */
    private static final long FRAME = 50;

    private final AnyMap mAnyMap;
    private final LatLng mCenter;
    /** 波纹最大半径（米），按缩放级别定：级别每小一级，半径加倍 */
    private final double mMaxRadius;
    /**
     * Frame callbacks are posted to the main looper, so they run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Circle> mCircles = new ArrayList<>();

    private int mNumberOfRipples = 1;
    private int mFillColor = Color.argb(100, 163, 210, 228);
    private int mStrokeColor = Color.argb(150, 163, 210, 228);
    private int mStrokeWidth = 2;
    private long mRippleDuration = 4000L;
    private long mStartTime;
    private boolean mRunning;

    /**
     * Checks mRunning first, so a frame already queued when stop runs does nothing and does not
     * reschedule.
     */
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            drawFrame(android.os.SystemClock.uptimeMillis() - mStartTime);
            mHandler.postDelayed(this, FRAME);
        }
    };

    public MapRippleView(AnyMap anyMap, LatLng center, Context context, float zoom) {
        mAnyMap = anyMap;
        mCenter = center;
        // For example, zoom 15 gives 800 m, zoom 14 gives 1600 m and zoom 16 gives 400 m.
        mMaxRadius = 800 * Math.pow(2, 15 - zoom);
    }

    public MapRippleView withNumberOfRipples(int numberOfRipples) {
        // At least one ripple, which also keeps the offset division in drawFrame from dividing by
        // zero.
        mNumberOfRipples = Math.max(1, numberOfRipples);
        return this;
    }

    public MapRippleView withFillColor(int fillColor) {
        mFillColor = fillColor;
        return this;
    }

    public MapRippleView withRippleDuration(long rippleDuration) {
        // At least one frame long, so the modulo and division in drawFrame never use zero.
        mRippleDuration = Math.max(FRAME, rippleDuration);
        return this;
    }

    public MapRippleView withStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        return this;
    }

    public void startRippleMapAnimation() {
        // A second start while running would add duplicate circles, so it is ignored.
        if (mRunning) {
            return;
        }
        for (int i = 0; i < mNumberOfRipples; i++) {
            mCircles.add(mAnyMap.addCircle(new CircleOptions().center(mCenter).radius(0)
                    .fillColor(mFillColor).strokeColor(mStrokeColor).strokeWidth(mStrokeWidth)));
        }
        mRunning = true;
        mStartTime = android.os.SystemClock.uptimeMillis();
        drawFrame(0);
        mHandler.postDelayed(mFrame, FRAME);
    }

    public void stopRippleMapAnimation() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
        for (Circle circle : mCircles) {
            circle.remove();
        }
        mCircles.clear();
    }

    /**
     * 第 i 个圆比前一个晚 duration / n 开始；进度 p 时半径为 p × 最大半径，透明度随 p 递减。
     */
    private void drawFrame(long elapsed) {
        for (int i = 0; i < mCircles.size(); i++) {
            // For example, 4000 ms and 3 ripples give offsets 0, 1333 and 2666; at elapsed 1000
            // the progresses are 0.25, about 0.58 and about 0.92.
            long offset = mRippleDuration * i / mNumberOfRipples;
            double progress = ((elapsed + offset) % mRippleDuration) / (double) mRippleDuration;
            Circle circle = mCircles.get(i);
            circle.setRadius(mMaxRadius * progress);
            circle.setFillColor(fade(mFillColor, progress));
            circle.setStrokeColor(fade(mStrokeColor, progress));
        }
    }

    private static int fade(int color, double progress) {
        // For example, an alpha of 100 at progress 0.25 becomes 75; the circle is nearly
        // transparent just before it wraps back to radius 0.
        int alpha = (int) (Color.alpha(color) * (1 - progress));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
