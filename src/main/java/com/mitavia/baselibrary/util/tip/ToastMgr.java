/*
 * Shows a centered short toast with a message and a status icon for success, failure or warning.
 * Every call reuses one inflated layout and one Toast. The first call to any of the three static
 * methods creates the instance, and its constructor fills the static view and currentToast from
 * LenzUI.getContext(). Later calls only rewrite the message text and icon background on that same
 * view, then show the same toast again. The methods are synchronized on the class, so concurrent
 * first calls cannot both run the constructor.
 */
package com.mitavia.baselibrary.util.tip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavia.baselibrary.LenzUI;
import com.mitavia.baselibrary.R;

public class ToastMgr {
    /**
     * Only marks that the constructor has run; the methods never read through it, only through the
     * static view and currentToast that the constructor set.
     */
    private static ToastMgr _instance;
    private static Toast toast;
    private static View view;
    private static Toast currentToast;
    private static TextView text;


    /**
     * Writes the shared static view and currentToast rather than instance state, so calling this
     * constructor directly again replaces what the static methods show. The layout is inflated
     * without a parent and must contain R.id.message and R.id.iv_toast_type, because the methods
     * look both up unconditionally.
     */
    @SuppressLint("WrongConstant")
    public ToastMgr(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.util_layout_toast_msg, null);
        currentToast = new Toast(context);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setView(view);
    }


    /**
     * Example: toastSucc("Saved") right after toastFail("Error") reuses the same view, so the text
     * becomes Saved and the fail drawable is replaced by the success one before show().
     */
    public static synchronized void toastSucc(String msg) {
        if (_instance == null) {
            _instance = new ToastMgr(LenzUI.getContext());
        }
        TextView tv = view.findViewById(R.id.message);
        tv.setText(msg);
        ImageView img = view.findViewById(R.id.iv_toast_type);
        img.setBackgroundResource(R.drawable.util_ui_toast_succ);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }


    public static synchronized void toastFail(String msg) {
        if (_instance == null) {
            _instance = new ToastMgr(LenzUI.getContext());
        }
        TextView tv = view.findViewById(R.id.message);
        tv.setText(msg);
        ImageView img = view.findViewById(R.id.iv_toast_type);
        img.setBackgroundResource(R.drawable.util_ui_taost_fail);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }


    public static synchronized void toastWaring(String msg) {
        if (_instance == null) {
            _instance = new ToastMgr(LenzUI.getContext());
        }
        TextView tv = view.findViewById(R.id.message);
        tv.setText(msg);
        ImageView img = view.findViewById(R.id.iv_toast_type);
        img.setBackgroundResource(R.drawable.util_ui_toast_warking);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
