// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapPlaces;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Driving routes without a road network: the path runs east/west along the start's latitude to
 * the destination's longitude, then north/south to the destination (two steps, a point about every
 * 200 m). Each step's length is summed from its points (haversine) and its time is that length at
 * an urban 30 km/h. The answer (code 1000) comes on the main looper.
 */
public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    private static final int SUCCESS = 1000;
    private static final double SPEED_M_PER_S = 30 / 3.6;
    private static final double POINT_SPACING_M = 200;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final int mMode;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
            mMode = mode;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }

        public int getMode() {
            return mMode;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        LatLonPoint corner = new LatLonPoint(from.getLatitude(), to.getLongitude());
        List<DriveStep> steps = new ArrayList<>();
        steps.add(step(from, corner));
        steps.add(step(corner, to));
        final DriveRouteResult result = new DriveRouteResult(from, to,
                Collections.singletonList(new DrivePath(steps)));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDriveRouteSearched(result, SUCCESS);
                }
            }
        });
    }

    private static DriveStep step(LatLonPoint a, LatLonPoint b) {
        double length = distance(a, b);
        int parts = Math.max(1, (int) Math.ceil(length / POINT_SPACING_M));
        List<LatLonPoint> points = new ArrayList<>();
        for (int i = 0; i <= parts; i++) {
            double f = i / (double) parts;
            points.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
        }
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += distance(points.get(i - 1), points.get(i));
        }
        return new DriveStep(points, (float) distance, (float) (distance / SPEED_M_PER_S));
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        return AMapPlaces.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
