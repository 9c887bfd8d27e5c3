/*
 * A full-width popup whose share, call and help rows are wired straight to the caller's listeners,
 * plus a cancel item that dismisses it. Because those listeners are attached directly, tapping the
 * three rows does not close the popup unless the listener itself calls dismiss.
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
 * 行程中的“更多”操作：分享行程、联系客服、紧急求助、取消。宿主用 showAtLocation 从底部弹出。
 */
public class MoreOperPopupWindow extends PopupWindow {

    public MoreOperPopupWindow(Activity context, View.OnClickListener shareListener,
                               View.OnClickListener callListener, View.OnClickListener helpListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_more_oper, null);
        view.findViewById(R.id.llPopShare).setOnClickListener(shareListener);
        view.findViewById(R.id.llPopCall).setOnClickListener(callListener);
        view.findViewById(R.id.llPopHelp).setOnClickListener(helpListener);
        view.findViewById(R.id.tvPopCancel).setOnClickListener(new View.OnClickListener() {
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
        // The transparent background, together with focusable and outside-touchable, lets an
        // outside tap or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
