/*
 * Static map helpers. Integer type codes choose which provider task or view implementation is
 * returned, a reverse-geocoding helper uses Android's Geocoder, and two animateMarker overloads
 * slide a marker along a straight line from a start to a target. The remaining methods compute
 * bearings, distances and a GPS-to-AMap coordinate conversion. The Handler-based animateMarker
 * posts its frames through the static handler field shared by all calls, and both animations fix
 * their start and end points once, before the first frame.
 */
package com.mitavia.maplibrary.base.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.amap.task.AliPoiSearchTask;
import com.mitavia.maplibrary.amap.task.AliRegeocodeTask;
import com.mitavia.maplibrary.amap.view.AliMapView;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.google.task.GoogleLocationTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapUtil {
    /**
     * Types 1, 2 and any unknown value all yield the AliPoiSearchTask instance. Types 3 and 4
     * yield null, so callers must check the result.
     */
    public static PoiSearchTask getPoiSearchTask(int poiSearchType, Context context) {
        switch (poiSearchType) {
            case 1://阿里云
                return AliPoiSearchTask.getInstance(context);
            case 2://百度
                return AliPoiSearchTask.getInstance(context);
            case 3://腾讯
            case 4://谷歌
                return null;
            default:
                return AliPoiSearchTask.getInstance(context);
        }
    }

    /**
     * Only type 3 yields null. Every other value, including 4 and unknown codes, returns the
     * AliRegeocodeTask instance.
     */
    public static RegeocodeTask getRegeocodeTask(int regeocodeTask, Context context) {
        switch (regeocodeTask) {
            case 1://阿里云
                return AliRegeocodeTask.getInstance(context);
            case 2://百度
                return AliRegeocodeTask.getInstance(context);
            case 3://腾讯
                return null;
            case 4://谷歌
                return AliRegeocodeTask.getInstance(context);
            default:
                return AliRegeocodeTask.getInstance(context);
        }
    }

    public static String lngLat2Address(Context context, LatLng latlng) {
        String pos;
        // Addresses are requested with Locale.CHINESE and at most one result is asked for. An
        // IOException from the geocoder is printed and turned into an empty string, the same value
        // returned when nothing is found.
        Geocoder gc = new Geocoder(context, Locale.CHINESE);
        try {
            List<Address> gcList = gc.getFromLocation(latlng.latitude, latlng.longitude, 1);
            if (gcList == null || gcList.isEmpty()) {
                return "";
            }
            Address ad = gcList.get(0);
            // With three or more address lines, lines 1 and 2 are joined. Line 0 is used only
            // when it is the sole line.
            if (ad.getMaxAddressLineIndex() >= 2) {
                pos = ad.getAddressLine(1) + ad.getAddressLine(2);
            } else {
                pos = ad.getAddressLine(ad.getMaxAddressLineIndex() >= 1 ? 1 : 0);
            }
            return pos;

        } catch (IOException e) {
            e.printStackTrace();
            return "";

        }
    }

    /**
     * Type 4 is the only code that returns GoogleLocationTask. Type 3 returns null, and 1, 2 and
     * unknown codes return AliLocationTask.
     */
    public static LocationTask getLocationTask(int locationTaskType, Context context) {
        switch (locationTaskType) {
            //阿里云定位
            case 1:
                return AliLocationTask.getInstance(context);
            //百度定位
            case 2:
                return AliLocationTask.getInstance(context);
            //腾讯定位
            case 3:
                return null;
            //谷歌地图定位
            case 4:
                return GoogleLocationTask.getInstance(context);
            default:
                return AliLocationTask.getInstance(context);
        }

    }

    /**
     * mapType is not read: every call builds a new AliMapView on the given context.
     */
    public static MapContainerView getMapView(int mapType, Context context) {
        return new AliMapView(context);
    }

    /**
     * Created when the class is initialised. The frame loop in the first animateMarker posts
     * through it.
     */
    private static Handler handler = new Handler();

    /**
     * @param marker 需要移动的marker
     * @param target 移动到的位置
     * @param time   移动时间
     * @param angle  及时更新角度，应该直接放在marker，每次移动的时候可能会更新角度(0表示朝向正北)
     */
    public static void animateMarker(Marker marker, LatLng target, long time, int angle) {
        // Start time and start position are captured once, before the first frame, so later
        // setPosition calls on the marker do not change the path.
        long start = SystemClock.uptimeMillis();
        final long duration = time;
        final  Marker mMarker = marker;
        final  LatLng endLatLng = target;
        final LatLng startLatLng = mMarker.getPosition();
        final LinearInterpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis()
                        - start;
                // t is the linear fraction of elapsed time over duration. For a 1000 ms move, a
                // frame at 250 ms gives t = 0.25, which places the marker a quarter of the way
                // from start to end in both latitude and longitude.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * endLatLng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * endLatLng.latitude + (1 - t)
                        * startLatLng.latitude;
                LatLng latLng = new LatLng(lat, lng);
                mMarker.setPosition(latLng);
                //marker移动，及时更新角度
                float rotate = MapUtil.getRotate(endLatLng, startLatLng, angle);
                mMarker.setRotation(rotate);

                // The runnable reposts itself every 16 ms until t reaches 1, so the last frame
                // lands on or past the target.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Unlike the overload above, the start position is passed in rather than read from the marker.
     * The motion is driven by a ValueAnimator running from 0 to 1.
     */
    public static void animateMarker(Marker marker, final LatLng startPosition, final LatLng endPosition, long duration) {
        final Marker carMarker = marker;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        // 动画时长至少 3000 毫秒，匀速移动
        if (duration == 0 || duration < 3000) duration = 3000;
        valueAnimator.setDuration(duration);

        final LatLngInterpolatorNew latLngInterpolator = new LatLngInterpolatorNew.LinearFixed();
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                //使用自定义的插值器计算当前位置
                LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                carMarker.setPosition(newPosition);
                // The bearing uses only the two endpoints, so it is the same value on every
                // update.
                double bearingBetweenLocations = bearingBetweenLocations(startPosition, endPosition);
                carMarker.setRotation((float) bearingBetweenLocations);
            }
        });
        valueAnimator.start();
    }

    public interface LatLngInterpolatorNew {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        /**
         * Latitude is interpolated directly. The longitude delta is shifted by 360 whenever it
         * exceeds 180 in size, so the path crosses the antimeridian the short way. Example: a =
         * 179 and b = -179 give a delta of -358, which becomes 2, so at fraction 0.5 the longitude
         * is 180. Results can therefore fall outside -180 to 180.
         */
        class LinearFixed implements LatLngInterpolatorNew {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                //当机车从179度到-179度，判断为连续过度,走181度的方向
                //比如机车从179度到-179度，实际只差2度，但是机车当做差358度，计算过度角度时,机车做180度的方向转180度
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Computes the initial great-circle bearing from the first point to the second, in degrees
     * clockwise from north, normalised into 0 up to 360 by (brng + 360) % 360. Example: with the
     * same longitude and the second point further north, y = 0 and x > 0, giving 0. Moving east
     * along the equator gives x = 0 and y > 0, so 90.
     */
    private static double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;

        return brng;
    }

    //根据两点算取图标转的角度
    private static float getRotate(LatLng end, LatLng start, int i) {
        // Turns the latitude-over-longitude slope into degrees with atan, adds 180 when the
        // latitude difference and the slope have opposite signs, then subtracts i. Example: start
        // (0, 0) and end (1, 1) give slope 1. Since (0 - 1) * 1 < 0, 180 is added, and the result
        // is 45 + 180 - i = 225 - i.
        double slope = getSlope(end, start);
        if (slope == Double.MAX_VALUE) {
            if (start.latitude > end.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if ((start.latitude - end.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        return (float) (180 * (radio / Math.PI) + deltAngle - i);

    }

    //根据两点计算斜率
    private static float getSlope(LatLng end, LatLng start) {
        if (start.longitude == end.longitude) {
            return Float.MAX_VALUE;
        }
        // The slope is the latitude difference over the longitude difference, narrowed to float.
        return (float) ((start.latitude - end.latitude) / (start.longitude - end.longitude));
    }

    /**
     * Equatorial radius of the WGS-84 ellipsoid in metres, used as the sphere radius in
     * getDistance.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    //计算两点之间的距离
    public static double getDistance(LatLng latLng1, LatLng latLng2) {
        // Haversine distance on a sphere of radius EARTH_RADIUS, in metres. The result is rounded
        // to four decimal places and returned through a float cast.
        double radLat1 = rad(latLng1.latitude);
        double radLat2 = rad(latLng2.latitude);
        double a = radLat1 - radLat2;
        double b = rad(latLng1.longitude) - rad(latLng2.longitude);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        double value = s * EARTH_RADIUS;
        value = Math.round(value * 10000) / 10000.0F;
        return (float) value;
    }

    /**
     * 计算两点之间的直线距离
     *
     * @param latLng1 点1
     * @param latLng2 点2
     * @param type    计算类型（未使用）
     * @return float 两点之间的距离(m)
     */
    public static float caculateDistance(LatLng latLng1, LatLng latLng2, int type) {
        // Both points are converted to AMap LatLng objects before AMap measures the straight-line
        // distance between them.
        return AMapUtils.calculateLineDistance(
                ModelToAliConverter.convert(latLng1), ModelToAliConverter.convert(latLng2));
    }

    /**
     * 把 GPS 坐标转换成为高德坐标系的位置坐标
     *
     * @param context
     * @param latLng  GPS 坐标
     * @return
     */
    public static LatLng gps2Mars(Context context, LatLng latLng) {

        // The converter needs its source type set with from and the point set with coord before
        // convert runs. The AMap result is then mapped back to this library's LatLng.
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));
        return AliToModelConverter.convert(converter.convert());
    }


    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }


}
