/*
 * Vertical index bar: the letters given to setLetters are drawn in equal-height cells, and
 * touching or dragging picks the letter under the finger. The chosen cell is highlighted while the
 * finger is down, the listener hears only of changes, and the highlight clears on release or
 * cancel.
 */
package com.mitavia.busquery.ui.widgets.letterView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右侧的字母索引：竖排画出各分组字母，按下或滑到哪个字母就告诉监听者
 */
public class LetterView extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final List<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener mListener;
    /**
     * Index of the highlighted letter, or -1 when none; it is reset by setLetters and when the
     * finger lifts.
     */
    private int mChosen = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels with scaledDensity, so the text size follows the user's
        // font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<String> letters) {
        mLetters.clear();
        mLetters.addAll(letters);
        // The old index may point past the end of the new list, so the selection is dropped.
        mChosen = -1;
        invalidate();
    }

    public List<String> getLetters() {
        return mLetters;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * 纵坐标 y 处的字母序号（按高度均分），超出范围时取两端
     */
    public int indexAt(float y) {
        if (mLetters.isEmpty() || getHeight() == 0) {
            return -1;
        }
        // Cells are equal; with 26 letters on a 520 px view, y = 130 gives 130 / 520 * 26 = 6.5,
        // which is index 6, and a y above the top or below the bottom is clamped to the first or
        // last letter.
        int index = (int) (y / getHeight() * mLetters.size());
        return Math.max(0, Math.min(mLetters.size() - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            // The chosen letter is drawn in a fixed highlight colour and all others in gray.
            mPaint.setColor(i == mChosen ? Color.rgb(0x11, 0x68, 0xe2) : Color.GRAY);
            // The baseline sits a third of the text size below the cell centre, which roughly
            // centres each glyph vertically in its cell.
            canvas.drawText(mLetters.get(i), getWidth() / 2f, cell * i + cell / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                // Moving within one cell sends no repeated callback.
                if (index >= 0 && index != mChosen) {
                    mChosen = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onLetterChanged(mLetters.get(index));
                    }
                }
                // Returning true on ACTION_DOWN keeps the later move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChosen = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
