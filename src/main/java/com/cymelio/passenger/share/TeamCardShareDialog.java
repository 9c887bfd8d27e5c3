/*
 * Builds a share dialog from dialog_team_card_share. The Builder binds three option views to fixed
 * numbers and a cancel view to dismiss, then pins the window to the bottom of the screen at full
 * width. Every call to create returns a new dialog, so one builder can produce several dialogs.
 */
package com.cymelio.passenger.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cymelio.passenger.R;

/**
 * 行程分享弹窗（底部）：微信朋友圈、微信好友、微信收藏三个选项和取消。选项只把编号交给监听器，
 * 是否关闭由监听器决定。
 */
public class TeamCardShareDialog extends Dialog {

    /**
     * The constructor is private, so instances come only from Builder.create, which applies the
     * layout and the window settings.
     */
    private TeamCardShareDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    public static class Builder {
        private final Context context;
        private final OnDialogItemClickListener listener;

        public Builder(Context context, OnDialogItemClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TeamCardShareDialog create() {
            final TeamCardShareDialog dialog = new TeamCardShareDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_team_card_share, null);
            // The numbers 1 to 3 are what the listener receives. Each view id is bound to its own
            // number here, so reordering these calls does not change what any option reports.
            bind(view, R.id.llShareCircle, 1);
            bind(view, R.id.llShareWechat, 2);
            bind(view, R.id.llShareFavorite, 3);
            view.findViewById(R.id.tvShareCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // getWindow may return null; in that case the dialog keeps its default gravity and
            // width.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            return dialog;
        }

        private void bind(View view, int id, final int position) {
            view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the three options do nothing, while cancel still
                    // dismisses the dialog.
                    if (listener != null) {
                        listener.onItemClickListener(position);
                    }
                }
            });
        }
    }
}
