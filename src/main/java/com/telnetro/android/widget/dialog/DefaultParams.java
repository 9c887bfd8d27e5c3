/*
 * Holds the values every Params starts from for LenzDialog: the button mode, title and content
 * sizes and gravity, title and divider colors, the visibility of the text content and progress
 * row, and the default title and button labels.
 */
package com.telnetro.android.widget.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

/**
 * LenzDialog 参数的默认值
 */
public class DefaultParams {

    /**
     * 按钮模式：SINGLE 只有确定按钮，MULTIPLE 有取消和确定两个按钮
     */
    public enum Mode {
        SINGLE, MULTIPLE
    }

    /** 标题字号（sp） */
    public static final int TITLE_SIZE = 18;
    public static final int TITLE_GRAVITY = Gravity.CENTER;
    public static final int TITLE_COLOR = Color.rgb(51, 51, 51);

    /** 内容字号（sp） */
    public static final int CONTENT_SIZE = 15;
    public static final int CONTENT_GRAVITY = Gravity.CENTER;

    public static final int DIVIDER_COLOR = Color.rgb(221, 221, 221);

    /**
     * By default the text content is shown and the progress row is hidden.
     */
    public static final int TEXT_CONTENT_VISIABLE = View.VISIBLE;
    public static final int PROGRESS_VISIABLE = View.GONE;

    public static final String TITLE = "提示";
    public static final String CONTENT = "";
    public static final String NEGETIVE_STRING = "取消";
    public static final String POSITIVE_STRING = "确定";

    public static final Mode MODE = Mode.MULTIPLE;
}
