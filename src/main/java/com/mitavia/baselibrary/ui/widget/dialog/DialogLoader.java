/*
 * A stateless singleton that builds standard platform dialogs, shows them at once and hands them
 * back so the caller can dismiss or update them later. The confirm and tip variants funnel into
 * one AlertDialog builder. Their button callbacks go through wrap, which turns a null
 * OnDialogConfirmListener into a plain dismiss. The loading and bottom-list variants delegate to
 * LoadingDialog and BottomSheet.BottomListSheetBuilder.
 */
package com.mitavia.baselibrary.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;

import java.util.List;

/**
 * 常用对话框的入口：加载框、确认框、提示框、底部列表。各 show 方法都会把对话框显示出来并返回它。
 */
public class DialogLoader {

    /**
     * Created lazily on the first getInstance call; the class keeps no other state, so every
     * caller shares this one object.
     */
    private static DialogLoader instance;

    private DialogLoader() {
    }

    /**
     * Synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized DialogLoader getInstance() {
        if (instance == null) {
            instance = new DialogLoader();
        }
        return instance;
    }

    /**
     * 加载框，可用返回键取消
     */
    public LoadingDialog showLoadingDialog(Context context, String text) {
        return showLoadingDialog(context, true, text);
    }

    /**
     * setCancelable only controls the back key here; LoadingDialog itself already blocks closing
     * by touching outside.
     */
    public LoadingDialog showLoadingDialog(Context context, boolean canCancel, String text) {
        LoadingDialog dialog = new LoadingDialog(context, text);
        dialog.setCancelable(canCancel);
        dialog.show();
        return dialog;
    }

    /**
     * 无标题的确认框：确定回调 listener，取消只关闭
     */
    public Dialog showConfirmDialog(Context context, String content, OnDialogConfirmListener listener) {
        // Passes a null title, so the shared builder skips setTitle and the dialog shows only the
        // message.
        return showConfirmDialog(context, null, content,
                context.getString(R.string.confirm), listener,
                context.getString(R.string.cancel), null);
    }

    /**
     * 确认框：两个按钮各自的文字与回调；回调为 null 的按钮点了只关闭
     */
    public Dialog showConfirmDialog(Context context, String title, String content,
                                    String positiveText, OnDialogConfirmListener positiveListener,
                                    String negativeText, OnDialogConfirmListener negativeListener) {
        // setCancelable(false) means the back key and outside touches do nothing, so the dialog
        // only closes through one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(positiveText, wrap(positiveListener))
                .setNegativeButton(negativeText, wrap(negativeListener));
        if (title != null) {
            builder.setTitle(title);
        }
        // AlertDialog.Builder.show creates the dialog, shows it and returns it in one step.
        return builder.show();
    }

    /**
     * 带标题的提示框：确定回调 listener，取消只关闭
     */
    public Dialog showTipDialog(Context context, String title, String content, OnDialogConfirmListener listener) {
        return showConfirmDialog(context, title, content,
                context.getString(R.string.confirm), listener,
                context.getString(R.string.cancel), null);
    }

    /**
     * 只有一个按钮的提示框，点按钮关闭
     */
    public Dialog showTipDialog(Context context, String title, String content, String buttonText) {
        // Unlike the two-button variants, this builder leaves cancelable at its default, so the
        // back key also closes it; the title is set even when null.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(buttonText, wrap(null))
                .show();
    }

    /**
     * 底部列表，点选项回调 listener（是否关闭由 listener 决定），最下面的“取消”只关闭
     */
    public BottomSheet showBottomSheetList(Context context, List<String> items,
                                           BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(context);
        // items must be non-null; an empty list still yields a sheet holding only the cancel row.
        for (String item : items) {
            builder.addItem(item);
        }
        // The listener must be set before build, which copies nothing but reads it from the
        // builder on each click.
        BottomSheet bottomSheet = builder.setOnSheetItemClickListener(listener).build();
        bottomSheet.show();
        return bottomSheet;
    }

    /**
     * Adapts OnDialogConfirmListener to the platform click interface. A null listener makes the
     * button a plain close. Otherwise the dialog interface is cast to Dialog, which holds for the
     * AlertDialogs built here, and passed on with which, e.g. BUTTON_POSITIVE.
     */
    private DialogInterface.OnClickListener wrap(final OnDialogConfirmListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDialogConfirmListener((Dialog) dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        };
    }
}
