// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps its markers, lines, circles, polygons and texts in memory, holds the
 * camera, and tells the camera listener when the camera moves (by moveCamera / animateCamera, or by
 * a drag on the view). Nothing is drawn.
 */
public final class AMap {
    private static final long DEFAULT_ANIMATION_MS = 250;
    private static final long FRAME_MS = 16;

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection = new Projection(this);
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Object> mShapes = new ArrayList<>();

    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;

    private Marker mInfoWindowMarker;
    private Runnable mCameraAnimation;
    private CancelableCallback mAnimationCallback;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    AMap(MapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mShapes.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        mShapes.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        mShapes.add(polygon);
        return polygon;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(this, options);
        mShapes.add(text);
        return text;
    }

    /**
     * Moves the camera at once; the camera listener hears of it on the main looper.
     */
    public void moveCamera(CameraUpdate update) {
        cancelCameraAnimation();
        final CameraPosition position = update.apply(mCamera, getWidth(), getHeight());
        setCamera(position);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(position);
                    mOnCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /**
     * Moves the camera in frames on the main looper over the duration: onCameraChange at each
     * frame, onCameraChangeFinish and callback.onFinish at the end. A new move cancels it
     * (callback.onCancel).
     */
    public void animateCamera(CameraUpdate update, long duration, final CancelableCallback callback) {
        cancelCameraAnimation();
        final CameraPosition start = mCamera;
        final CameraPosition end = update.apply(mCamera, getWidth(), getHeight());
        final long length = Math.max(1, duration);
        final long startTime = SystemClock.uptimeMillis();
        mAnimationCallback = callback;
        mCameraAnimation = new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) length);
                CameraPosition position = t >= 1f ? end : new CameraPosition(
                        new LatLng(start.target.latitude + (end.target.latitude - start.target.latitude) * t,
                                start.target.longitude + (end.target.longitude - start.target.longitude) * t),
                        start.zoom + (end.zoom - start.zoom) * t, end.tilt, end.bearing);
                setCamera(position);
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(position);
                }
                if (t < 1f) {
                    mHandler.postDelayed(this, FRAME_MS);
                    return;
                }
                mCameraAnimation = null;
                mAnimationCallback = null;
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        mHandler.post(mCameraAnimation);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return mProjection;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    // ---- stand-in internals, used by the overlays and the view ----

    int getWidth() {
        return mView.getWidth();
    }

    int getHeight() {
        return mView.getHeight();
    }

    /**
     * The markers on the map, in drawing order (last on top).
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /**
     * The lines, circles, polygons and texts on the map.
     */
    public List<Object> getShapes() {
        return new ArrayList<>(mShapes);
    }

    public void removeOverlay(Object overlay) {
        if (overlay == mInfoWindowMarker) {
            hideInfoWindowOf(mInfoWindowMarker);
        }
        mMarkers.remove(overlay);
        mShapes.remove(overlay);
    }

    public void markerToTop(Marker marker) {
        if (mMarkers.remove(marker)) {
            mMarkers.add(marker);
        }
    }

    public void onMarkerChanged(Marker marker) {
        if (marker == mInfoWindowMarker) {
            mView.placeInfoWindow();
        }
    }

    /**
     * Asks the adapter for the marker's window (getInfoWindow, else getInfoContents; without an
     * adapter a plain text of title and snippet) and shows it above the marker. One window is
     * shown at a time.
     */
    public void showInfoWindowOf(final Marker marker) {
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            if (marker.getTitle() == null && marker.getSnippet() == null) {
                return;
            }
            TextView text = new TextView(mView.getContext());
            text.setBackgroundColor(0xFFFFFFFF);
            text.setText(marker.getTitle() == null ? marker.getSnippet()
                    : marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoWindowClickListener != null) {
                    mOnInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mInfoWindowMarker = marker;
        mView.setInfoWindow(window);
    }

    public void hideInfoWindowOf(Marker marker) {
        if (marker != null && marker == mInfoWindowMarker) {
            mInfoWindowMarker = null;
            mView.setInfoWindow(null);
        }
    }

    public boolean isInfoWindowShownOf(Marker marker) {
        return marker != null && marker == mInfoWindowMarker;
    }

    Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    /**
     * Height in pixels of a marker's icon, 0 when unknown.
     */
    int iconHeight(Marker marker) {
        Bitmap bitmap = iconBitmap(marker.getIcon());
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    private Bitmap iconBitmap(BitmapDescriptor icon) {
        return icon == null ? null : icon.getBitmap(mView.getResources());
    }

    /**
     * A drag on the view: the map follows the finger.
     */
    void dragBy(float dx, float dy) {
        cancelCameraAnimation();
        Point center = new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy));
        CameraPosition position = new CameraPosition(mProjection.fromScreenLocation(center),
                mCamera.zoom, mCamera.tilt, mCamera.bearing);
        setCamera(position);
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(position);
        }
    }

    void dragEnded() {
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChangeFinish(mCamera);
        }
    }

    /**
     * A tap on the view: the topmost visible, clickable marker whose icon is under the finger gets
     * the marker click; unless the listener takes it, its info window is shown.
     */
    void tapAt(int x, int y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (!marker.isVisible() || !marker.isClickable()) {
                continue;
            }
            Point p = marker.getScreenPoint();
            if (p == null) {
                continue;
            }
            Bitmap bitmap = iconBitmap(marker.getIcon());
            // A marker with no icon bitmap gets a 48 by 48 pixel hit box here, and iconHeight
            // gives it 0, because this stub has no default image; the real AMap draws its default
            // marker icon when none is set and measures with that image.
            int w = bitmap == null ? 48 : bitmap.getWidth();
            int h = bitmap == null ? 48 : bitmap.getHeight();
            int left = Math.round(p.x - marker.getAnchorU() * w);
            int top = Math.round(p.y - marker.getAnchorV() * h);
            if (x >= left && x < left + w && y >= top && y < top + h) {
                boolean handled = mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
                if (!handled) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
    }

    void destroy() {
        cancelCameraAnimation();
        mHandler.removeCallbacksAndMessages(null);
        mMarkers.clear();
        mShapes.clear();
        mInfoWindowMarker = null;
    }

    void setCamera(CameraPosition position) {
        mCamera = position;
        mView.placeInfoWindow();
    }

    private void cancelCameraAnimation() {
        if (mCameraAnimation != null) {
            mHandler.removeCallbacks(mCameraAnimation);
            mCameraAnimation = null;
            CancelableCallback callback = mAnimationCallback;
            mAnimationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
