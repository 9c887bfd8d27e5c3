/*
 * Horizontally scrollable tab strip driven by a ViewPager. setViewPager registers a page listener
 * and builds one equal-width TextView tab per adapter page inside a single horizontal container.
 * Page changes from swiping, a tab click or scrollItem arrive through that listener. It stores the
 * current index and calls updateTabs, which recolors the tabs, scrolls the chosen tab toward the
 * center and requests a redraw. onDraw then paints the indicator under the child at that index.
 */
package com.mitavia.baselibrary.ui.widget.tabbar.pageslid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的页签条：每页一个标题（取自 adapter 的 getPageTitle），
 * 点击标题切换页面，选中页的标题高亮并在下方画指示线。
 */
public class PagerSlidingTab extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mPager;
    private int mCurrentPosition;
    private int mTabPadding;

    public PagerSlidingTab(Context context) {
        this(context, null);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width so the weighted tabs share
        // it. setWillNotDraw(false) is needed for onDraw to run on this ViewGroup.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mTabPadding = dp(12);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 绑定 ViewPager（其 adapter 须已设置），按页面标题生成页签
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateTabs();
            }
        });
        // Read before the tabs are built so the first updateTabs highlights the pager's current
        // page.
        mCurrentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * 重新按 adapter 生成页签
     */
    public void notifyDataSetChanged() {
        // Old tabs are dropped first, so with no pager or no adapter the strip ends up empty.
        mTabsContainer.removeAllViews();
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the container.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    /**
     * 切换到第 position 页
     */
    public void scrollItem(int position) {
        if (mPager != null) {
            mPager.setCurrentItem(position);
        }
    }

    /**
     * 页签左右内边距（像素）
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPadding = paddingPx;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setPadding(paddingPx, 0, paddingPx, 0);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentPosition ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setSelected(i == mCurrentPosition);
        }
        // getChildAt returns null for an index outside the tabs. A zero width means the tab is not
        // laid out yet, so scrolling is skipped.
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current != null && current.getWidth() > 0) {
            // Centers the tab. For example, a tab at left 300 and 100 wide, in a strip 400 wide,
            // scrolls to 300 - (400 - 100) / 2 = 150. The max clamps the target to 0 near the
            // start.
            smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) {
            return;
        }
        int height = getHeight();
        // A 2dp bar along the bottom edge, spanning from the current tab's left to its right.
        canvas.drawRect(current.getLeft(), height - dp(2), current.getRight(), height, mIndicatorPaint);
    }
}
