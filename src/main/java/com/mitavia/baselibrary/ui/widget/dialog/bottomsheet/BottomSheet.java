/*
 * A title-less Dialog whose window is re-laid out so its content hugs the bottom edge at full
 * screen width. The nested builder collects item strings and a click listener, then build creates
 * one white 50dp row per item plus a cancel row, stacks them in a grey vertical layout and hands
 * that to setContentView. Item rows report their position and text to the listener without closing
 * the sheet; only the cancel row calls dismiss.
 */
package com.mitavia.baselibrary.ui.widget.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从屏幕底部弹出的对话框。列表样式由 BottomListSheetBuilder 生成：每行一个选项，最下面是“取消”。
 */
public class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context);
        // Must run before any content is set, which is why it sits in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 内容贴在屏幕底部，占满宽度
     */
    @Override
    public void setContentView(View view) {
        // Only this View overload is overridden, so the window adjustments below apply when
        // content arrives as a View, as build does, not through the other setContentView
        // overloads.
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // A transparent background and zero decor padding remove the default dialog frame, so
            // rows reach the screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Collects items in call order; positions passed to the listener are indexes into that order.
     */
    public static class BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(BottomSheet dialog, View itemView, int position, String tag);
        }

        private Context mContext;
        private List<String> mItems = new ArrayList<>();
        private OnSheetItemClickListener mOnSheetItemClickListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        /**
         * 加一个选项，文字同时作为点击回调里的 tag
         */
        public BottomListSheetBuilder addItem(String text) {
            mItems.add(text);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mOnSheetItemClickListener = listener;
            return this;
        }

        public BottomSheet build() {
            // Declared final so the click listeners created below can capture it.
            final BottomSheet bottomSheet = new BottomSheet(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            // This grey shows through the gaps between rows, forming the dividers and the band
            // above the cancel row.
            root.setBackgroundColor(Color.rgb(242, 242, 242));
            for (int i = 0; i < mItems.size(); i++) {
                final int position = i;
                final String tag = mItems.get(i);
                TextView item = createItem(tag);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The builder field is read at click time, not copied at build, and a null
                        // listener makes item rows do nothing.
                        if (mOnSheetItemClickListener != null) {
                            mOnSheetItemClickListener.onClick(bottomSheet, v, position, tag);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
                // The 1 is raw pixels, not dp: a hairline divider before every row except the
                // first.
                params.topMargin = i == 0 ? 0 : 1;
                root.addView(item, params);
            }
            TextView cancel = createItem(mContext.getString(R.string.cancel));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses; it never reaches the item listener.
                    bottomSheet.dismiss();
                }
            });
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
            // The larger 8dp gap separates the cancel row from the item list.
            cancelParams.topMargin = dp2px(8);
            root.addView(cancel, cancelParams);
            bottomSheet.setContentView(root);
            return bottomSheet;
        }

        private TextView createItem(String text) {
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.rgb(51, 51, 51));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(text);
            return textView;
        }

        private int dp2px(float dp) {
            // Rounds to the nearest pixel: 50dp at density 2.75 gives 137.5 + 0.5 = 138.0, cast to
            // 138.
            return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
