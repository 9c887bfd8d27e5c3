/*
 * Overlays a full-size FrameLayout on an activity, with content centered and an optional close
 * button near the bottom. Call the setters first, because initView reads them once when it builds
 * the layer. Then call initView, then show. show and dismiss both pick the parent through
 * container(), so they use the same parent only while isOverScreen is unchanged between them.
 * isShowing stops show from adding the layer twice and dismiss from removing it when it is absent.
 */
package com.telnetro.android.widget.adlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 弹窗动画层：在界面上盖一层（半透明或透明）背景，中间放内容，可带关闭按钮；show 时按动画类型弹入，
 * dismiss 时移除。动画类型：负数从中间放大弹出，0 淡入，正数从下方滑入。
 */
public class AnimDialogUtils {
    private final Activity activity;
    private FrameLayout rootView;
    private boolean isAnimBackViewTransparent;
    private boolean isDialogCloseable = true;
    /**
     * Alpha 0x8f makes the default backdrop about 56% opaque black.
     */
    private int backViewColor = Color.parseColor("#8f000000");
    private boolean isOverScreen = true;
    private View.OnClickListener onCloseClickListener;
    private boolean isShowing;

    private AnimDialogUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new instance is returned on every call; nothing is shared between callers.
     */
    public static AnimDialogUtils getInstance(Activity activity) {
        return new AnimDialogUtils(activity);
    }

    public AnimDialogUtils setAnimBackViewTransparent(boolean animBackViewTransparent) {
        isAnimBackViewTransparent = animBackViewTransparent;
        return this;
    }

    public AnimDialogUtils setDialogCloseable(boolean dialogCloseable) {
        isDialogCloseable = dialogCloseable;
        return this;
    }

    public AnimDialogUtils setDialogBackViewColor(int color) {
        backViewColor = color;
        return this;
    }

    public AnimDialogUtils setOnCloseClickListener(View.OnClickListener listener) {
        onCloseClickListener = listener;
        return this;
    }

    /**
     * true：盖住整个窗口（含状态栏）；false：只盖内容区。
     */
    public AnimDialogUtils setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    /**
     * 建好背景层和关闭按钮，把 contentView 放在中间。
     */
    public AnimDialogUtils initView(View contentView) {
        rootView = new FrameLayout(activity);
        rootView.setBackgroundColor(isAnimBackViewTransparent ? Color.TRANSPARENT : backViewColor);
        // A clickable backdrop consumes touches, so views underneath get none; tapping it does not
        // close the dialog.
        rootView.setClickable(true);
        // Preset width and height, such as AdManager's ViewPager size, are kept, but the content
        // is always re-centered. Without preset params, the content wraps its size.
        ViewGroup.LayoutParams presetParams = contentView.getLayoutParams();
        FrameLayout.LayoutParams contentParams = presetParams != null
                ? new FrameLayout.LayoutParams(presetParams.width, presetParams.height, Gravity.CENTER)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The content must be the first child, because show animates getChildAt(0).
        rootView.addView(contentView, contentParams);
        if (isDialogCloseable) {
            TextView close = new TextView(activity);
            close.setText("×");
            close.setTextSize(28);
            close.setTextColor(Color.WHITE);
            close.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // The close button sits 48 dp above the bottom of the layer.
            closeParams.bottomMargin = (int) (48 * activity.getResources().getDisplayMetrics().density);
            rootView.addView(close, closeParams);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layer is removed before the caller's listener runs.
                    dismiss(0);
                    if (onCloseClickListener != null) {
                        onCloseClickListener.onClick(v);
                    }
                }
            });
        }
        return this;
    }

    private ViewGroup container() {
        // The decor view also covers the status bar; the content frame covers only the app's
        // content area.
        return isOverScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * @param animType   负数放大弹出，0 淡入，正数从下方滑入
     * @param bounciness 弹性（越大回弹越多）
     * @param speed      速度（越大越快）
     */
    public void show(int animType, double bounciness, double speed) {
        // show does nothing before initView, while the layer is already showing, or once the
        // activity is finishing.
        if (isShowing || rootView == null || activity.isFinishing()) {
            return;
        }
        isShowing = true;
        container().addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View content = rootView.getChildAt(0);
        // speed is divided by 10 with a floor of 0.1: speed 8 gives 400 / 0.8 = 500 ms, speed 20
        // gives 200 ms, and speed 1 or less gives 4000 ms.
        long duration = (long) (400 / Math.max(0.1, speed / 10));
        if (animType < 0) {
            content.setScaleX(0.3f);
            content.setScaleY(0.3f);
            // The tension is bounciness / 4, floored at 0, so bounciness 8 gives an overshoot
            // tension of 2.
            content.animate().scaleX(1).scaleY(1).setDuration(duration)
                    .setInterpolator(new android.view.animation.OvershootInterpolator((float) Math.max(0, bounciness / 4)))
                    .start();
        } else if (animType == 0) {
            // The fade applies to the whole layer, backdrop included; the other two types move
            // only the content.
            rootView.setAlpha(0);
            rootView.animate().alpha(1).setDuration(duration).start();
        } else {
            // The content starts one full screen height below its place and slides up to it.
            content.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels);
            content.animate().translationY(0).setDuration(duration).start();
        }
    }

    /**
     * 移除弹窗（animType 不影响移除）
     */
    public void dismiss(int animType) {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        // Removal is immediate, with no exit animation.
        container().removeView(rootView);
    }
}
