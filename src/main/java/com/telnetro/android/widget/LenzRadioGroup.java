/*
 * Builds a horizontal row of equal-width tab buttons and reports which tab is checked by its
 * position. setCornerTabs rebuilds every child as a RadioButton with a generated id and a
 * checked/normal background from createBackground, rounded only on the outer ends. The
 * checked-change listener installed in init maps the checked id back to a child index and forwards
 * it to mOnTabCheckedListener. setCornerTabs hides that listener while it rebuilds and checks the
 * first tab, so that default selection is never reported. setChecked goes through the same
 * listener path.
 */
package com.telnetro.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择条：setCornerTabs 按名字生成一排等宽的 RadioButton（两端圆角），
 * 选中某一项时回调 OnTabCheckedListener，参数是该项的位置。
 */
public class LenzRadioGroup extends RadioGroup {

    private static final int COLOR_CHECKED = Color.rgb(17, 104, 226);
    private static final int COLOR_NORMAL_TEXT = Color.rgb(51, 51, 51);

    private OnTabCheckedListener mOnTabCheckedListener;

    public interface OnTabCheckedListener {
        void onTabChecked(int position);
    }

    public LenzRadioGroup(Context context) {
        super(context);
        init();
    }

    public LenzRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // NO_ID arrives when clearCheck empties the selection, and there is no position to
                // report for it.
                if (mOnTabCheckedListener == null || checkedId == NO_ID) {
                    return;
                }
                // The position is the child index, which matches the index in the array given to
                // setCornerTabs, since that method adds the only children.
                int position = indexOfChild(findViewById(checkedId));
                if (position >= 0) {
                    mOnTabCheckedListener.onTabChecked(position);
                }
            }
        });
    }

    /**
     * 重新生成所有选项，默认选中第一个（此时还不回调，监听一般在之后设置）
     */
    public LenzRadioGroup setCornerTabs(String[] tabs) {
        // The listener is set aside so that clearCheck and the first-tab check below report
        // nothing. It is restored at the end, even when tabs is null.
        OnTabCheckedListener listener = mOnTabCheckedListener;
        mOnTabCheckedListener = null;
        clearCheck();
        removeAllViews();
        if (tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                RadioButton button = new RadioButton(getContext());
                // Each button needs a unique id for RadioGroup.check and for the findViewById
                // lookup in the checked-change listener.
                button.setId(generateViewId());
                // Removing the button drawable hides the radio circle, so only the background and
                // text show.
                button.setButtonDrawable(null);
                button.setGravity(Gravity.CENTER);
                button.setText(tabs[i]);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                button.setTextColor(new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                        new int[]{Color.WHITE, COLOR_NORMAL_TEXT}));
                // With three tabs, tab 0 is rounded on the left, tab 2 on the right and the middle
                // one is square; a single tab is rounded on both sides.
                button.setBackground(createBackground(i == 0, i == tabs.length - 1));
                int padding = dp2px(6);
                button.setPadding(0, padding, 0, padding);
                // A width of 0 with weight 1 splits the row equally between all tabs.
                addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // An empty array leaves no children and nothing checked.
            if (tabs.length > 0) {
                check(getChildAt(0).getId());
            }
        }
        mOnTabCheckedListener = listener;
        return this;
    }

    public LenzRadioGroup setOnTabCheckedListener(OnTabCheckedListener listener) {
        mOnTabCheckedListener = listener;
        return this;
    }

    /**
     * 选中某个位置；与当前不同时回调 OnTabCheckedListener
     */
    public void setChecked(int position) {
        // Positions outside 0..childCount-1 are ignored.
        if (position >= 0 && position < getChildCount()) {
            check(getChildAt(position).getId());
        }
    }

    private StateListDrawable createBackground(boolean first, boolean last) {
        float r = dp2px(4);
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // first tab rounds its left corners and the last tab its right ones.
        float[] radii = new float[]{
                first ? r : 0, first ? r : 0,
                last ? r : 0, last ? r : 0,
                last ? r : 0, last ? r : 0,
                first ? r : 0, first ? r : 0};
        GradientDrawable checked = new GradientDrawable();
        checked.setColor(COLOR_CHECKED);
        checked.setCornerRadii(radii);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.WHITE);
        // The stroke width is 1 px, not 1 dp.
        normal.setStroke(1, COLOR_CHECKED);
        normal.setCornerRadii(radii);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
