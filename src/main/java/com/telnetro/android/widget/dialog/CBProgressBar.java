/*
 * Draws a horizontal rounded track, a filled part proportional to progress/max, and a percent
 * label to the right of it. setMax keeps max at 1 or more, setProgress keeps progress within
 * 0..max, and both redraw. onDraw always reserves the width of "100%" for the label, so the bar's
 * length does not change as the label text changes.
 */
package com.telnetro.android.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 横向圆角进度条，进度条右侧画出百分比文字（LenzDialog 的下载进度行使用）。
 */
public class CBProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private Paint mTrackPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;
    private RectF mRect = new RectF();

    public CBProgressBar(Context context) {
        this(context, null);
    }

    public CBProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setColor(Color.rgb(229, 229, 229));
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(Color.rgb(17, 104, 226));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.rgb(102, 102, 102));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A max of 0 or less becomes 1, so the divisions in onDraw never divide by zero.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 进度限制在 0..max 之间
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to 20 dp unless the spec demands otherwise; the width follows the
        // spec.
        int defHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division truncates the percentage: progress 2 of max 3 shows 66%.
        String text = (progress * 100 / max) + "%";
        float textWidth = mTextPaint.measureText("100%");
        // For a height of 60 px, the gap is 15, the bar is 20 tall, its top is at 20 and the
        // corner radius is 10.
        float gap = getHeight() / 4f;
        float barHeight = getHeight() / 3f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight() - textWidth - gap;
        float top = (getHeight() - barHeight) / 2f;
        float radius = barHeight / 2f;
        // When the view is too narrow to leave room for the bar after the label, nothing is drawn.
        if (right <= left) {
            return;
        }
        mRect.set(left, top, right, top + barHeight);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // The filled part ends at left + span × progress / max; progress 0 gives a zero-width
        // rect.
        mRect.set(left, top, left + (right - left) * progress / max, top + barHeight);
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent + descent centers the text vertically
        // on the view's middle.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, right + gap, baseline, mTextPaint);
    }
}
