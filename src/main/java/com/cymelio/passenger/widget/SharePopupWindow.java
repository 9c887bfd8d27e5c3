/*
 * A full-width popup with four share actions wired directly to the caller's listeners and a cancel
 * item that dismisses it. Each action's listener decides whether to close the popup, since nothing
 * here dismisses it on those taps. Height wraps the inflated layout, and the popup is focusable,
 * so it takes key events while shown.
 */
package com.cymelio.passenger.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cymelio.passenger.R;

/**
 * 分享弹窗：微信好友、微信朋友圈、复制链接、刷新四个按钮，点击交给调用方的监听；取消只关闭弹窗。
 */
public class SharePopupWindow extends PopupWindow {

    public SharePopupWindow(Activity context, View.OnClickListener weixinListener, View.OnClickListener circleListener,
                            View.OnClickListener copyListener, View.OnClickListener refreshListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        view.findViewById(R.id.llShareWeixin).setOnClickListener(weixinListener);
        view.findViewById(R.id.llShareCircle).setOnClickListener(circleListener);
        view.findViewById(R.id.llShareCopy).setOnClickListener(copyListener);
        view.findViewById(R.id.llShareRefresh).setOnClickListener(refreshListener);
        view.findViewById(R.id.tvShareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // With this transparent background set, touches outside the popup and the back key dismiss
        // it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
