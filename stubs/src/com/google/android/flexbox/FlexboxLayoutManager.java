// Stand-in for the Flexbox library for the support library (com.google.android.flexbox), not served
// by Maven Central: only the members this app calls.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * LayoutManager that puts items one after another in rows and, with FlexWrap.WRAP, starts a new
 * row when the next item does not fit in the width left. justifyContent spreads the free space of
 * each row, alignItems places the items across their row. The rows scroll vertically.
 * <p>
 * Only row directions are laid out (ROW left to right, ROW_REVERSE right to left); the column
 * directions are laid out as ROW. All items are laid out at once, which suits the short lists
 * this kind of layout is used for.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.WRAP;
    private int mAlignItems = AlignItems.STRETCH;
    private int mJustifyContent = JustifyContent.FLEX_START;

    /** How far the rows are scrolled up, in pixels. */
    private int mScrollOffset;
    /** Height of all rows together. */
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection) {
        this(context, flexDirection, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        mFlexDirection = flexDirection;
        mFlexWrap = flexWrap;
    }

    public int getFlexDirection() {
        return mFlexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public int getFlexWrap() {
        return mFlexWrap;
    }

    /**
     * Unlike the library's FlexboxLayoutManager, which throws an UnsupportedOperationException for
     * FlexWrap.WRAP_REVERSE, this stub accepts it and only reverses the order of the rows in
     * onLayoutChildren.
     */
    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    public int getAlignItems() {
        return mAlignItems;
    }

    public void setAlignItems(int alignItems) {
        if (mAlignItems != alignItems) {
            mAlignItems = alignItems;
            requestLayout();
        }
    }

    public int getJustifyContent() {
        return mJustifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        if (mJustifyContent != justifyContent) {
            mJustifyContent = justifyContent;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Gives plain RecyclerView.LayoutParams, where the library gives its own
        // FlexboxLayoutManager.LayoutParams. Per-item flexGrow, flexShrink, order and alignSelf
        // therefore have no effect in this stub: items keep their measured widths, and a row's
        // free space is never used to grow or shrink them.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /** One row: its items (views with their measured outer sizes) and its height. */
    private static class FlexLine {
        final List<View> mViews = new ArrayList<>();
        int mMainSize;
        int mCrossSize;
        int mMaxBaseline;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean wrap = mFlexWrap != FlexWrap.NOWRAP;

        // Measure every item and break them into rows.
        List<FlexLine> lines = new ArrayList<>();
        FlexLine line = new FlexLine();
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = outerWidth(view);
            int height = outerHeight(view);
            if (wrap && !line.mViews.isEmpty() && line.mMainSize + width > available) {
                lines.add(line);
                line = new FlexLine();
            }
            line.mViews.add(view);
            line.mMainSize += width;
            line.mCrossSize = Math.max(line.mCrossSize, height);
            int baseline = view.getBaseline();
            if (baseline >= 0) {
                line.mMaxBaseline = Math.max(line.mMaxBaseline, baseline + topMargin(view));
            }
        }
        lines.add(line);
        if (mFlexWrap == FlexWrap.WRAP_REVERSE) {
            Collections.reverse(lines);
        }

        mContentHeight = 0;
        for (FlexLine l : lines) {
            mContentHeight += l.mCrossSize;
        }
        clampScrollOffset();

        int top = getPaddingTop() - mScrollOffset;
        for (FlexLine l : lines) {
            layoutLine(l, top, available);
            top += l.mCrossSize;
        }
    }

    private void layoutLine(FlexLine line, int top, int available) {
        int count = line.mViews.size();
        int free = Math.max(0, available - line.mMainSize);
        float start;
        float gap;
        switch (mJustifyContent) {
            case JustifyContent.FLEX_END:
                start = free;
                gap = 0;
                break;
            case JustifyContent.CENTER:
                start = free / 2f;
                gap = 0;
                break;
            case JustifyContent.SPACE_BETWEEN:
                start = 0;
                gap = count > 1 ? free / (float) (count - 1) : 0;
                break;
            case JustifyContent.SPACE_AROUND:
                gap = free / (float) count;
                start = gap / 2f;
                break;
            case JustifyContent.SPACE_EVENLY:
                gap = free / (float) (count + 1);
                start = gap;
                break;
            case JustifyContent.FLEX_START:
            default:
                start = 0;
                gap = 0;
                break;
        }
        boolean reverse = mFlexDirection == FlexDirection.ROW_REVERSE;
        float x = start;
        for (View view : line.mViews) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (mAlignItems == AlignItems.STRETCH && lp.height < 0 && outerHeight(view) < line.mCrossSize) {
                // Stretch: the item takes the height of its row.
                int insets = getDecoratedMeasuredHeight(view) - view.getMeasuredHeight();
                int height = line.mCrossSize - lp.topMargin - lp.bottomMargin - insets;
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            }
            int width = outerWidth(view);
            int height = outerHeight(view);
            int childTop;
            switch (mAlignItems) {
                case AlignItems.FLEX_END:
                    childTop = top + line.mCrossSize - height;
                    break;
                case AlignItems.CENTER:
                    childTop = top + (line.mCrossSize - height) / 2;
                    break;
                case AlignItems.BASELINE:
                    int baseline = view.getBaseline();
                    childTop = baseline >= 0 ? top + line.mMaxBaseline - baseline - lp.topMargin : top;
                    break;
                default:
                    childTop = top;
                    break;
            }
            int left = (int) x;
            if (reverse) {
                left = available - left - width;
            }
            left += getPaddingLeft();
            layoutDecoratedWithMargins(view, left, childTop, left + width, childTop + height);
            x += width + gap;
        }
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    private int topMargin(View view) {
        return ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin;
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void clampScrollOffset() {
        int max = Math.max(0, mContentHeight - visibleHeight());
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, max));
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int old = mScrollOffset;
        mScrollOffset += dy;
        clampScrollOffset();
        int consumed = mScrollOffset - old;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Scroll so the row holding that item comes to the top.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == position) {
                mScrollOffset += getDecoratedTop(child) - getPaddingTop()
                        - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                break;
            }
        }
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return Math.min(visibleHeight(), mContentHeight);
    }
}
