/*
 * Shows a dialog that lists cancellation reasons and lets the user pick one. builder() inflates
 * the views, creates the adapter over the given items and the Dialog, so it must be called before
 * any setter or show. A tap on a row marks it selected in the adapter. The confirm button reports
 * that selection to its listener and closes the dialog. After show, the list area is capped at a
 * fixed height.
 */
package com.cymelio.passenger.widget.canceldialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.cymelio.passenger.R;
import com.mitavia.baselibrary.util.display.DensityUtils;

import java.util.ArrayList;

/**
 * <p>描述：行程取消理由选择dialog</p>
 */
public class CancelDialog {

    private Dialog dialog;
    private CancelAdapter lsAdapter;

    /**
     * Replaced by the constructor's list, which the adapter then works on directly.
     */
    private ArrayList<DialogMenuItem> mListItem = new ArrayList<DialogMenuItem>();
    private Context context;

    private LinearLayout lLayout_bg;
    private TextView tv_title;
    private ListView ls_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private LinearLayout ll_content;
    private Display display;

    /**
     * Height cap in dp for the list area, converted to pixels in show.
     */
    private static final int MAX_HEIGHT = 300;

    public interface ItemOnClickListener {
        void onClick(View clickView, int position);
    }

    public CancelDialog(Context context, ArrayList<DialogMenuItem> listItems) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mListItem = listItems;
    }

    /**
     * Width is 85% of the display, for example 918 px on a 1080 px wide screen.
     */
    public CancelDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ls_content = (ListView) view.findViewById(R.id.ls_cancel_result);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_item_content);

        lsAdapter = new CancelAdapter(context, mListItem);
        ls_content.setAdapter(lsAdapter);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        ls_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which,
                                    long id) {
                // The adapter keeps the selected index; notifyDataSetChanged redraws the rows so
                // the new selection shows.
                lsAdapter.setSelect(which);
                lsAdapter.notifyDataSetChanged();
            }
        });
        return this;
    }

    public CancelDialog setTitle(String title) {
        // A null or empty title falls back to the default "cancel reason" text.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("取消原因");
        } else {
            tv_title.setText(title);
        }
        return this;
    }

    public CancelDialog setCancelColor(int color) {
        tv_cancel.setBackgroundColor(color);
        return this;
    }

    public CancelDialog setConfirmColor(int color) {
        tv_confirm.setBackgroundColor(color);
        return this;
    }

    public CancelDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * An empty name uses R.string.confirm. listener must be non-null, because the click calls it
     * without a check.
     */
    public CancelDialog setPositiveButton(String name, final ItemOnClickListener listener) {

        if ("".equals(name)) {
            tv_confirm.setText(R.string.confirm);
        } else {
            tv_confirm.setText(name);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever index the adapter holds as selected, then always dismisses.
                listener.onClick(v, lsAdapter.getSelect());
                dialog.dismiss();
            }
        });


        return this;
    }

    /**
     * Unlike the confirm button, this button does not dismiss the dialog; the listener has to do
     * it if needed.
     */
    public CancelDialog setNegativeButton(String name, final View.OnClickListener listener) {
        if ("".equals(name)) {
            tv_cancel.setText(R.string.cancel);
        } else {
            tv_cancel.setText(name);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

        return this;
    }

    public void show() {
        dialog.show();
        // Posted so that it runs after layout, when getHeight returns the measured height of the
        // content.
        ll_content.post(new Runnable() {
            @Override
            public void run() {
                int height = ll_content.getHeight();
                // Example: at a density of 3 the cap is 900 px, so content measured at 1200 px is
                // set to 900 while 600 px stays unchanged.
                if (height > DensityUtils.dp2px(MAX_HEIGHT)) height = DensityUtils.dp2px(MAX_HEIGHT);
                ViewGroup.LayoutParams params = ll_content.getLayoutParams();
                params.height = height;
                ll_content.setLayoutParams(params);
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
