/*
 * Builds the title bar in code: every constructor calls init, which adds a back ImageView pinned
 * to the left and a single-line centred TextView for the title. The setters change those two views
 * directly, and no XML attributes are read. Clicks on the back icon do nothing until the caller
 * sets a listener through setLeftClickListener.
 */
package com.mitavia.baselibrary.ui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

/**
 * 标题栏：左边一个返回图标，中间标题。
 */
public class TitleBar extends RelativeLayout {

    private ImageView mIvLeft;
    private TextView mTvTitle;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // One width shared by the back icon's slot and both side margins of the title.
        int sideWidth = dp2px(48);

        mIvLeft = new ImageView(context);
        mIvLeft.setScaleType(ImageView.ScaleType.CENTER);
        mIvLeft.setImageResource(R.drawable.abc_ic_ab_back_material);
        // The slot spans the bar's full height at a fixed width, so the whole left slot takes taps
        // even when the image is smaller; CENTER scale leaves the icon unscaled.
        LayoutParams leftParams = new LayoutParams(sideWidth, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mIvLeft, leftParams);

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setTextColor(Color.rgb(51, 51, 51));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // 两边各让出左按钮的宽度，长标题不会压到按钮上
        titleParams.leftMargin = sideWidth;
        titleParams.rightMargin = sideWidth;
        addView(mTvTitle, titleParams);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public String getTitle() {
        // Returns the shown text, which is an empty string until a title is set.
        return mTvTitle.getText().toString();
    }

    /**
     * @param color 颜色值（不是资源 id）
     */
    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setLeftVisible(boolean visible) {
        mIvLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftImageResource(int resId) {
        mIvLeft.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
    }

    private int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25, which becomes 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
