// Stand-in for the NavigationTabStrip library (com.gigamole.library.navigationtabstrip), not served
// by Maven Central: only the members this app calls.
package com.gigamole.library.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal-width tab titles with a line under the selected one. Tapping a title selects
 * it; the listener hears every change of selection, whether by tap or by setTabIndex.
 * <p>
 * The titles can be given in the layout by the attribute nts_titles (a string-array reference)
 * or in code by setTitles.
 */
public class NavigationTabStrip extends View {

    private String[] mTitles = new String[0];
    private int mIndex = 0;
    private OnTabStripSelectedIndexListener mOnTabStripSelectedIndexListener;

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mInactiveColor = Color.GRAY;
    private int mActiveColor = Color.rgb(0x33, 0x99, 0xff);
    private float mStripHeight;

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mStripHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mStripPaint.setColor(mActiveColor);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("nts_titles".equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    if (res != 0) {
                        mTitles = getResources().getStringArray(res);
                    }
                }
            }
        }
    }

    public void setTitles(String... titles) {
        mTitles = titles == null ? new String[0] : titles;
        if (mIndex >= mTitles.length) {
            mIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public String[] getTitles() {
        return mTitles;
    }

    public int getTabIndex() {
        return mIndex;
    }

    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    /**
     * Selects the tab at index and tells the listener. Selecting the tab already selected does
     * nothing unless force is true.
     */
    public void setTabIndex(int index, boolean force) {
        // An out-of-range index is ignored here, and any index from 0 up is accepted while there
        // are no titles; the library clamps the index into range and does nothing when there are
        // no titles.
        if (index < 0 || (mTitles.length > 0 && index >= mTitles.length)) {
            return;
        }
        if (index == mIndex && !force) {
            return;
        }
        mIndex = index;
        String title = index < mTitles.length ? mTitles[index] : "";
        if (mOnTabStripSelectedIndexListener != null) {
            // Both callbacks fire at once here and the strip jumps without animating; the library
            // calls onEndTabSelected only when the strip's slide animation ends.
            mOnTabStripSelectedIndexListener.onStartTabSelected(title, index);
            mOnTabStripSelectedIndexListener.onEndTabSelected(title, index);
        }
        invalidate();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        mOnTabStripSelectedIndexListener = listener;
    }

    public OnTabStripSelectedIndexListener getOnTabStripSelectedIndexListener() {
        return mOnTabStripSelectedIndexListener;
    }

    public void setActiveColor(int color) {
        mActiveColor = color;
        mStripPaint.setColor(color);
        invalidate();
    }

    public void setInactiveColor(int color) {
        mInactiveColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTitlePaint.getFontMetrics();
        int wanted = (int) (fm.descent - fm.ascent + mStripHeight * 6) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTitles.length == 0 || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / ((float) getWidth() / mTitles.length));
            setTabIndex(Math.max(0, Math.min(index, mTitles.length - 1)));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / mTitles.length;
        Paint.FontMetrics fm = mTitlePaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < mTitles.length; i++) {
            mTitlePaint.setColor(i == mIndex ? mActiveColor : mInactiveColor);
            canvas.drawText(mTitles[i] == null ? "" : mTitles[i], tabWidth * i + tabWidth / 2f, baseline, mTitlePaint);
        }
        canvas.drawRect(tabWidth * mIndex, getHeight() - mStripHeight, tabWidth * (mIndex + 1), getHeight(), mStripPaint);
    }
}
