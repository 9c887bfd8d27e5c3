/*
 * Marquee factory for plain notice strings. Each is shown as a vertically centered, single-line,
 * dark gray TextView cut with an ellipsis at the end.
 */
package com.mitavia.baselibrary.ui.widget.textview.marqueen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 一行文字的通知跑马灯：每条通知一个单行 TextView，过长时末尾省略
 */
public class SimpleNoticeMF extends MarqueeFactory<TextView, String> {

    public SimpleNoticeMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(String data) {
        TextView textView = new TextView(mContext);
        textView.setText(data);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // 14sp, since setTextSize(float) uses scaled pixels.
        textView.setTextSize(14);
        textView.setTextColor(Color.rgb(51, 51, 51));
        return textView;
    }
}
