/*
 * A spinner-and-text dialog built from a layout resource, with no title and a transparent window
 * so only the layout's own background shows. The message TextView is looked up once and kept, so
 * updateMessage can change or hide the text while the dialog is showing.
 */
package com.mitavia.baselibrary.ui.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

/**
 * 加载框：转圈加一行文字，点外面不消失；是否能用返回键取消由 setCancelable 决定。
 */
public class LoadingDialog extends Dialog {

    private TextView mTvMessage;

    public LoadingDialog(Context context, String message) {
        super(context);
        // Has to come before setContentView, or the window already has its title feature set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baselibrary_dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        // Valid only after setContentView, since the view comes from that layout.
        mTvMessage = (TextView) findViewById(R.id.tv_loading_message);
        updateMessage(message);
    }

    /**
     * 改变显示的文字；空文字时隐藏文字行
     */
    public void updateMessage(String message) {
        // Both null and "" count as empty, so either collapses the text row with GONE rather than
        // leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(message);
        }
    }
}
