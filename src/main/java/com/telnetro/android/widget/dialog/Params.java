/*
 * Mutable settings for a LenzDialog, with each field starting from its DefaultParams value. Only
 * the title, content, button labels and mode have setters. Each setter returns this, so calls can
 * be chained as TaxiDialog does. The sizes, gravity, colors and visibility can be read but keep
 * their defaults, because nothing here changes them.
 */
package com.telnetro.android.widget.dialog;

/**
 * LenzDialog 的参数，setter 可链式调用；没设置的取 DefaultParams 的默认值。
 */
public class Params {

    /**
     * Title and content sizes are in sp, as DefaultParams documents.
     */
    private int titleSize = DefaultParams.TITLE_SIZE;
    private int titleGravity = DefaultParams.TITLE_GRAVITY;
    private int titleColor = DefaultParams.TITLE_COLOR;
    private int contentSize = DefaultParams.CONTENT_SIZE;
    private int contentGravity = DefaultParams.CONTENT_GRAVITY;
    private int dividerColor = DefaultParams.DIVIDER_COLOR;
    /**
     * Both visibility fields hold View constants such as VISIBLE or GONE.
     */
    private int textContentVisiable = DefaultParams.TEXT_CONTENT_VISIABLE;
    private int progressVisiable = DefaultParams.PROGRESS_VISIABLE;
    private String title = DefaultParams.TITLE;
    private String content = DefaultParams.CONTENT;
    private String negetiveString = DefaultParams.NEGETIVE_STRING;
    private String positiveString = DefaultParams.POSITIVE_STRING;
    /**
     * The default mode, MULTIPLE, gives the dialog both a cancel and a confirm button.
     */
    private DefaultParams.Mode mode = DefaultParams.MODE;

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getContentSize() {
        return contentSize;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getTextContentVisiable() {
        return textContentVisiable;
    }

    public int getProgressVisiable() {
        return progressVisiable;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title is stored as given, including null.
     */
    public Params setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Params setContent(String content) {
        this.content = content;
        return this;
    }

    public String getNegetiveString() {
        return negetiveString;
    }

    public Params setNegetiveString(String negetiveString) {
        this.negetiveString = negetiveString;
        return this;
    }

    public String getPositiveString() {
        return positiveString;
    }

    public Params setPositiveString(String positiveString) {
        this.positiveString = positiveString;
        return this;
    }

    public DefaultParams.Mode getMode() {
        return mode;
    }

    public Params setMode(DefaultParams.Mode mode) {
        this.mode = mode;
        return this;
    }
}
