/*
 * A fluent builder of marker settings for AnyMap.addMarker. Setters return this for chaining, and
 * getters expose the values for conversion to the vendor's marker options.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 点的参数
 */
public class MarkerOptions {
    private BitmapDescriptor icon;
    /**
     * There is no default position; it stays null until position() is called.
     */
    private LatLng position;
    /**
     * 锚点默认在图标底部中间
     */
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    /**
     * Markers are shown unless visible(false) is called.
     */
    private boolean visible = true;
    private String title;
    private String snippet;
    /**
     * flat defaults to false and z defaults to 0. Both are only stored here and read back through
     * isFlat and getZ.
     */
    private boolean flat;
    private int z;

    public MarkerOptions() {
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * u and v are fractions of the icon's width and height. anchor(0.5f, 0.5f) centers the icon on
     * the position, and anchor(0f, 0f) places its top-left corner there.
     */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions z(int z) {
        this.z = z;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isFlat() {
        return flat;
    }

    public int getZ() {
        return z;
    }
}
