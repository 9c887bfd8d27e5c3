/*
 * TextView that paints a filled speech bubble behind its text. The bubble is a rounded rectangle
 * over all but a bottom strip, with a triangle pointing down from its middle into that strip. The
 * constructor fixes the arrow and corner sizes in dp and raises the padding so the text stays
 * inside the rectangle. onDraw rebuilds the path on every draw, then lets the TextView draw the
 * text.
 */
package com.telnetro.android.widget.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 气泡样式的文字：圆角矩形加底部居中的小三角，文字在气泡内。
 */
public class BubbleTextView extends AppCompatTextView {

    private Paint mPaint;
    private Path mPath = new Path();
    private RectF mRect = new RectF();
    private int mArrowHeight;
    private int mArrowWidth;
    private int mRadius;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArrowHeight = Utils.dp2px(6);
        mArrowWidth = Utils.dp2px(12);
        mRadius = Utils.dp2px(4);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // Padding is only raised, never lowered: at least 8 dp left and right and 4 dp top and
        // bottom, while larger padding from the layout is kept.
        int padding = Utils.dp2px(8);
        // 底部多留出三角的高度
        setPadding(Math.max(getPaddingLeft(), padding), Math.max(getPaddingTop(), padding / 2),
                Math.max(getPaddingRight(), padding), Math.max(getPaddingBottom(), padding / 2) + mArrowHeight);
    }

    public void setBubbleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float bottom = getHeight() - mArrowHeight;
        mRect.set(0, 0, width, bottom);
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // With width 200 px and a 24 px arrow, the triangle's base runs from 88 to 112 at the
        // rectangle's bottom, and its tip is at the view's full height.
        mPath.moveTo(width / 2 - mArrowWidth / 2f, bottom);
        mPath.lineTo(width / 2, getHeight());
        mPath.lineTo(width / 2 + mArrowWidth / 2f, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // The TextView draws after the bubble, so the text appears on top of it.
        super.onDraw(canvas);
    }
}
