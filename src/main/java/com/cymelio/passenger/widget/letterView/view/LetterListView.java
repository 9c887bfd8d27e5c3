/*
 * A vertical index bar that splits its height evenly among 30 labels, draws each one centered in
 * its cell, and maps a touch's y position to a cell. dispatchTouchEvent consumes the whole
 * gesture. choose records the touched cell and reports its label when the cell changes. onDraw
 * reads that choice to color the label, and shows a translucent backdrop while a finger is down.
 */
package com.cymelio.passenger.widget.letterView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：从上到下均分高度画出各索引，手指按下或滑过某一格时通知
 * OnTouchingLetterChangedListener（同一格只通知一次），松开后恢复。
 */
public class LetterListView extends View {

    /**
     * The order fixes each label's cell: index 0 is the top cell and 29 is the bottom.
     */
    private static final String[] LETTERS = {"定位", "最近", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    private int mChoose = -1;
    private final Paint mPaint = new Paint();
    private boolean mShowBackground;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mOnTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBackground) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // For example, a 600 px tall bar gives 20 px cells.
        float singleHeight = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            float x = width / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            // The baseline sits half a text size below the cell center, which roughly centers the
            // glyphs vertically.
            float y = singleHeight * i + singleHeight / 2f + mPaint.getTextSize() / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight();
        // Before layout there is no height to divide, so events are swallowed without choosing a
        // cell.
        if (height <= 0) {
            return true;
        }
        // For example, y = 95 on a 600 px bar gives 4.75, truncated to 4, which is "B". A y
        // slightly above the top truncates toward zero and gives 0; values past the bottom give 30
        // or more and are rejected in choose.
        int index = (int) (event.getY() / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mShowBackground = true;
                choose(index);
                break;
            case MotionEvent.ACTION_MOVE:
                choose(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBackground = false;
                mChoose = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Always true, so this view receives the MOVE and UP events of any gesture it started.
        return true;
    }

    private void choose(int index) {
        // Repeated moves within the same cell do not call the listener again.
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mOnTouchingLetterChangedListener != null) {
                mOnTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
