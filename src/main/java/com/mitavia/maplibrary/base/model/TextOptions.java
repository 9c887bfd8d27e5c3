/*
 * A fluent builder of text overlay settings: position, string, colors, size, alignment, z-index
 * and typeface. Each setter returns this for chaining, and each getter returns the stored value
 * for conversion.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 文字的参数
 */
public class TextOptions {
    /**
     * 字体，只区分普通和粗体
     */
    public enum Typeface {
        /**
         * Only regular and bold can be chosen.
         */
        DEFAULT, DEFAULT_BOLD
    }

    private LatLng position;
    private String text;
    /**
     * 0xFF000000 is opaque black in ARGB. backgroundColor defaults to 0, which is fully
     * transparent.
     */
    private int fontColor = 0xFF000000;
    private int backgroundColor;
    /**
     * The font size stays 20 unless fontSize is called.
     */
    private int fontSize = 20;
    /**
     * The alignment values default to 0 and are stored as raw ints with no range check.
     */
    private int alignX;
    private int alignY;
    private float zIndex;
    /**
     * Defaults to regular weight. A null passed to typeface() is stored as is.
     */
    private Typeface typeface = Typeface.DEFAULT;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
