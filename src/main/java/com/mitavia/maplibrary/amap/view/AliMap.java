/*
 * Implements the library's AnyMap on top of one AMap instance. Overlay options are converted to
 * AMap types, added to the map, and returned inside Ali wrappers. Callbacks from AMap have their
 * markers and camera positions converted to library types before they reach the caller's listener.
 * Markers are the only overlay kept in a lookup from AMap marker to wrapper, so listeners receive
 * the same AliMarker that addMarker returned. Camera updates must be AliCameraUpdate instances.
 * AliMapView clears the marker lookup through onDestroy.
 */
package com.mitavia.maplibrary.amap.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.mitavia.maplibrary.amap.animation.AliAnimation;
import com.mitavia.maplibrary.amap.model.AliCameraUpdate;
import com.mitavia.maplibrary.amap.model.AliCircle;
import com.mitavia.maplibrary.amap.model.AliMarker;
import com.mitavia.maplibrary.amap.model.AliPolygon;
import com.mitavia.maplibrary.amap.model.AliPolyline;
import com.mitavia.maplibrary.amap.model.AliProjection;
import com.mitavia.maplibrary.amap.model.AliText;
import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.AliUiSettings;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.CircleOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polygon;
import com.mitavia.maplibrary.base.model.PolygonOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.base.model.UiSettings;
import com.mitavia.maplibrary.base.view.AnyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德地图实现的 AnyMap：把地图库的类型转成高德的类型，把高德的回调转回来
 */
public class AliMap implements AnyMap {
    /**
     * Used only to build a RouteSearch in routeSearch.
     */
    private final Context mContext;
    private final AMap mAMap;
    /**
     * 高德点对应的包装，回调里交出的是 addMarker 返回的同一个对象
     */
    private final Map<com.amap.api.maps.model.Marker, AliMarker> mMarkers = new HashMap<>();

    public AliMap(Context context, AMap aMap) {
        mContext = context;
        mAMap = aMap;
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        // Before each add, drops cached wrappers whose AMap marker is no longer in
        // mAMap.getMarkers(). Removing through the key set removes the whole entry. For example,
        // with 3 cached markers of which one was removed, the cache shrinks to 2 before the new
        // marker makes it 3.
        mMarkers.keySet().retainAll(mAMap.getMarkers());
        com.amap.api.maps.model.Marker marker = mAMap.addMarker(ModelToAliConverter.convert(options));
        AliMarker aliMarker = new AliMarker(marker);
        // Registered so that wrap() can hand this same object to click and info-window callbacks.
        // Callers can then compare with == as well as with equals.
        mMarkers.put(marker, aliMarker);
        return aliMarker;
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        // Polylines, circles, polygons and texts are not cached. Each call wraps the AMap result
        // once, and the caller keeps the returned object.
        return new AliPolyline(mAMap.addPolyline(ModelToAliConverter.convert(options)));
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        return new AliCircle(mAMap.addCircle(ModelToAliConverter.convert(options)));
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) {
        return new AliPolygon(mAMap.addPolygon(ModelToAliConverter.convert(options)));
    }

    @Override
    public Text addText(TextOptions options) {
        return new AliText(mAMap.addText(ModelToAliConverter.convert(options)));
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        // The cast requires an AliCameraUpdate. Any other CameraUpdate implementation throws
        // ClassCastException here, and the same holds in both animateCamera overloads.
        mAMap.moveCamera(((AliCameraUpdate) update).cameraUpdate);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        mAMap.animateCamera(((AliCameraUpdate) update).cameraUpdate);
    }

    @Override
    public void animateCamera(CameraUpdate update, long duration, final CancelableCallback callback) {
        // A null callback is passed to AMap as null rather than wrapped. Otherwise an anonymous
        // adapter forwards AMap's finish and cancel events to the library callback.
        mAMap.animateCamera(((AliCameraUpdate) update).cameraUpdate, duration,
                callback == null ? null : new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }

    @Override
    public CameraPosition getCameraPosition() {
        // Returns null when AMap reports no camera position, through the converter's null check.
        return AliToModelConverter.convert(mAMap.getCameraPosition());
    }

    @Override
    public Projection getProjection() {
        // Builds a new wrapper on every call, around whatever projection AMap returns at that
        // moment.
        return new AliProjection(mAMap.getProjection());
    }

    @Override
    public UiSettings getUiSettings() {
        return new AliUiSettings(mAMap.getUiSettings());
    }

    @Override
    public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
        // A null adapter clears AMap's adapter instead of being wrapped. Wrapping it would throw
        // NullPointerException on the first info-window request.
        if (adapter == null) {
            mAMap.setInfoWindowAdapter(null);
            return;
        }
        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.amap.api.maps.model.Marker marker) {
                // wrap() returns the cached AliMarker when one exists, so the adapter sees the
                // object that addMarker returned.
                return adapter.getInfoWindow(wrap(marker));
            }

            @Override
            public View getInfoContents(com.amap.api.maps.model.Marker marker) {
                return adapter.getInfoContents(wrap(marker));
            }
        });
    }

    @Override
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        // As with the adapter, a null listener clears AMap's listener rather than being wrapped.
        if (listener == null) {
            mAMap.setOnInfoWindowClickListener(null);
            return;
        }
        mAMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(com.amap.api.maps.model.Marker marker) {
                listener.onInfoWindowClick(wrap(marker));
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        if (listener == null) {
            mAMap.setOnMarkerClickListener(null);
            return;
        }
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
                // The listener's boolean is returned to AMap unchanged, so its meaning follows
                // AMap's own marker-click contract.
                return listener.onMarkerClick(wrap(marker));
            }
        });
    }

    @Override
    public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
        if (listener == null) {
            mAMap.setOnCameraChangeListener(null);
            return;
        }
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition position) {
                // Each callback gets a new library CameraPosition, so the listener never sees AMap
                // types.
                listener.onCameraChange(AliToModelConverter.convert(position));
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition position) {
                listener.onCameraChangeFinish(AliToModelConverter.convert(position));
            }
        });
    }

    /**
     * 用高德驾车路线规划，把各段路线的点按顺序连起来交给 listener；失败时交出空列表
     */
    @Override
    public void routeSearch(LatLng from, LatLng to, RoutePlan plan, final OnRouteSearchListener listener) {
        // Each call creates its own RouteSearch, so overlapping searches keep separate listeners
        // and results.
        RouteSearch routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // The list starts empty. A failed code, a null result or no paths therefore all
                // reach the listener as an empty list, never null.
                List<LatLng> points = new ArrayList<>();
                // Only result code 1000 with at least one path is treated as usable.
                if (rCode == 1000 && result != null && result.getPaths() != null
                        && !result.getPaths().isEmpty()) {
                    // Only the first path is used; any alternative paths in the result are
                    // ignored.
                    DrivePath path = result.getPaths().get(0);
                    for (DriveStep step : path.getSteps()) {
                        for (LatLonPoint point : step.getPolyline()) {
                            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                            // Skips a point equal to the previous one, for example where one
                            // step's last point repeats as the next step's first. If step A ends
                            // at (30.1, 120.2) and step B starts there, the point is added once.
                            // Repeats that are not adjacent are kept, and equality is exact per
                            // LatLng.equals.
                            if (points.isEmpty() || !points.get(points.size() - 1).equals(latLng)) {
                                points.add(latLng);
                            }
                        }
                    }
                }
                // The listener may be null. The search still runs and its result is simply
                // dropped.
                if (listener != null) {
                    listener.OnRouteSearchResult(points);
                }
            }
        });
        // Route search works with AMap's LatLonPoint type, not the map's LatLng, so both endpoints
        // are converted with convertLatLonPoint.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                ModelToAliConverter.convertLatLonPoint(from), ModelToAliConverter.convertLatLonPoint(to));
        // The search runs asynchronously: this method returns at once, and the listener fires
        // later from onDriveRouteSearched. The two nulls pass no waypoints and no areas to avoid,
        // and the empty string passes no road to avoid.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
    }

    /**
     * 点先跳到 target 再落回原处（正弦插值）
     */
    @Override
    public void markerJumpAnimation(Marker marker, LatLng target, long duration) {
        // TranslateAnimation moves the marker toward target. The interpolator below turns that
        // into an out-and-back path.
        TranslateAnimation animation = new TranslateAnimation(ModelToAliConverter.convert(target));
        animation.setDuration(duration);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Returns exactly 0 at and beyond both ends. This makes the marker start and
                // finish at its original spot, because sin(π) in floating point is tiny but not
                // zero.
                if (input <= 0f || input >= 1f) {
                    return 0f;
                }
                // This value is the fraction of the way to target. An input of 0.5 gives sin(π/2)
                // = 1, which is at target. An input of 0.25 gives about 0.707 on the way out, and
                // 0.75 gives the same again on the way back.
                return (float) Math.sin(Math.PI * input);
            }
        });
        // The AMap animation is wrapped in AliAnimation so the library Marker accepts it. It must
        // be set before startAnimation is called.
        marker.setAnimation(new AliAnimation(animation));
        marker.startAnimation();
    }

    /**
     * AliMapView calls this before destroying the MapView. It drops every cached wrapper and the
     * AMap marker it maps from.
     */
    void onDestroy() {
        mMarkers.clear();
    }

    private AliMarker wrap(com.amap.api.maps.model.Marker marker) {
        // A marker missing from the cache gets a throwaway wrapper. It still equals the cached
        // wrapper for the same AMap marker, through AliMarker.equals.
        AliMarker aliMarker = mMarkers.get(marker);
        return aliMarker != null ? aliMarker : new AliMarker(marker);
    }
}
