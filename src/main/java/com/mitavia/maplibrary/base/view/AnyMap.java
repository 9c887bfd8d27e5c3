/*
 * Map API that does not depend on any vendor. Callers draw overlays from option objects, move the
 * camera with CameraUpdate values built by a CameraUpdateFactory, and convert between screen
 * points and LatLng through getProjection. Event handling is attached through the set methods.
 * routeSearch and the three-argument animateCamera report back through callback interfaces rather
 * than return values, and markerJumpAnimation animates a Marker that already exists.
 */
package com.mitavia.maplibrary.base.view;

import android.view.View;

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

import java.util.List;

/**
 * 地图（与地图厂商无关）：覆盖物、相机、投影、事件、路线规划
 */
public interface AnyMap {

    /**
     * 路线规划方式
     */
    enum RoutePlan {
        /**
         * 驾车
         */
        DRIVER
    }

    /**
     * Each add method builds one overlay from its options and returns a handle. Polyline, Polygon
     * and Text extend DrawableComponent, so they are hidden or removed through that handle, not
     * through the map.
     */
    Marker addMarker(MarkerOptions options);

    Polyline addPolyline(PolylineOptions options);

    Circle addCircle(CircleOptions options);

    Polygon addPolygon(PolygonOptions options);

    Text addText(TextOptions options);

    /**
     * 直接移动相机
     */
    void moveCamera(CameraUpdate update);

    /**
     * 以动画移动相机
     */
    void animateCamera(CameraUpdate update);

    /**
     * 以动画移动相机
     *
     * @param duration 动画时长（毫秒）
     * @param callback 动画结束或取消的回调，可为 null
     */
    void animateCamera(CameraUpdate update, long duration, CancelableCallback callback);

    /**
     * This returns the same CameraPosition type that OnCameraChangeListener receives while the
     * camera moves and when it stops.
     */
    CameraPosition getCameraPosition();

    /**
     * Converts screen points to LatLng and back for the current camera.
     */
    Projection getProjection();

    UiSettings getUiSettings();

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    /**
     * The boolean this listener returns decides whether the map also runs its default marker-click
     * handling.
     */
    void setOnMarkerClickListener(OnMarkerClickListener listener);

    /**
     * Both callbacks of this listener receive a CameraPosition: one while the camera moves, one
     * when it stops.
     */
    void setOnCameraChangeListener(OnCameraChangeListener listener);

    /**
     * 路线规划，结果的点列交给 listener
     */
    void routeSearch(LatLng from, LatLng to, RoutePlan plan, OnRouteSearchListener listener);

    /**
     * 点跳动：从当前位置跳到 target 再落回
     *
     * @param duration 时长（毫秒）
     */
    void markerJumpAnimation(Marker marker, LatLng target, long duration);

    interface InfoWindowAdapter {
        /**
         * 整个信息窗口的 View，返回 null 则用 getInfoContents
         */
        View getInfoWindow(Marker marker);

        /**
         * 信息窗口内容的 View
         */
        View getInfoContents(Marker marker);
    }

    interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    interface OnMarkerClickListener {
        /**
         * @return true 表示已处理，地图不再做默认处理
         */
        boolean onMarkerClick(Marker marker);
    }

    interface OnCameraChangeListener {
        /**
         * 相机移动中
         */
        void onCameraChange(CameraPosition position);

        /**
         * 相机移动结束
         */
        void onCameraChangeFinish(CameraPosition position);
    }

    /**
     * Used only by the animateCamera overload that takes a duration.
     */
    interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    interface OnRouteSearchListener {
        /**
         * 规划出的路线点，失败时为空列表
         */
        void OnRouteSearchResult(List<LatLng> points);
    }
}
