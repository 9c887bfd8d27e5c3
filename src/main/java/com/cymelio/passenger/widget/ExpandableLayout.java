/*
 * A vertical LinearLayout that shows or hides its content by driving its own layout height, either
 * at once or through a 200 ms ValueAnimator. toggle picks expand or collapse from the stored flag.
 * expand first measures the natural content height, and collapse targets 0. Both then go through
 * changeHeight, which owns the single animator and writes the height into the layout params on
 * each frame.
 */
package com.cymelio.passenger.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可折叠的布局：展开时显示全部内容，折叠时高度为 0；切换可带高度动画。
 */
public class ExpandableLayout extends LinearLayout {
    private static final long DURATION = 200;
    /**
     * Set before any height change, so isExpanded reports the target state even mid-animation or
     * when no layout params exist yet.
     */
    private boolean mExpanded = true;
    private ValueAnimator mAnimator;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle(boolean animate) {
        if (mExpanded) {
            collapse(animate);
        } else {
            expand(animate);
        }
    }

    public void expand(boolean animate) {
        mExpanded = true;
        // Height is measured UNSPECIFIED so children report their full size; width is exact once
        // the view has been laid out, otherwise unspecified too.
        measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
                getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        changeHeight(getMeasuredHeight(), animate, true);
    }

    public void collapse(boolean animate) {
        mExpanded = false;
        changeHeight(0, animate, false);
    }

    private void changeHeight(final int target, boolean animate, final boolean wrapAtEnd) {
        // Cancelling leaves the height where the old animation stopped, and the new animation
        // starts from that getHeight.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        if (!animate) {
            // Without animation, an expand goes straight to WRAP_CONTENT rather than to the
            // measured number, and a collapse goes to 0.
            params.height = wrapAtEnd ? ViewGroup.LayoutParams.WRAP_CONTENT : target;
            setLayoutParams(params);
            return;
        }
        mAnimator = ValueAnimator.ofInt(getHeight(), target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // An expand ends on WRAP_CONTENT once the animated value reaches the measured
                // target. For example, going from 0 to 240 switches to wrap on the final frame, so
                // later content changes can still resize the view.
                params.height = wrapAtEnd && value == target ? ViewGroup.LayoutParams.WRAP_CONTENT : value;
                setLayoutParams(params);
            }
        });
        mAnimator.start();
    }
}
