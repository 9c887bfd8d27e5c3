/*
 * A vertical layout holding a content-height ViewPager and a row of page dots. init copies the
 * item list and buildPages splits it into pages of mPageSize items. Each page is built eagerly as
 * rows of four weighted cells, stored in mPages and served by GridPagerAdapter. Each item's click
 * and long press report its type, page index and name to the listeners. The page-change listener
 * recolours the dots to follow the current page.
 */
package com.mitavia.baselibrary.ui.widget.gridpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页宫格：每页 pageSize 项、每行 4 列（项的布局 baselibrary_gridpage_item_gridview：imageView、
 * textView），多页时左右翻页，底部有页指示点。点击、长按交给 GridItemClickListener /
 * GridItemLongClickListener。
 */
public class GridViewPager extends LinearLayout {
    /**
     * Fixed column count; with the default page size of 8 this gives two rows per page.
     */
    private static final int COLUMNS = 4;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Holds the built page views; the adapter serves them and never builds its own.
     */
    private final List<View> mPages = new ArrayList<>();
    private final List<Model> mData = new ArrayList<>();
    /**
     * Changing it through setPageSize affects only pages built by later init or updateData calls.
     */
    private int mPageSize = 8;
    private GridItemClickListener mGridItemClickListener;
    private GridItemLongClickListener mGridItemLongClickListener;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // WrapViewPager lets the WRAP_CONTENT height below follow the tallest page instead of the
        // pager's default sizing.
        mViewPager = new WrapViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(4);
        params.bottomMargin = dp(4);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public GridViewPager setPageSize(int pageSize) {
        // Zero or negative falls back to 8, so the division in buildPages never divides by zero.
        mPageSize = pageSize > 0 ? pageSize : 8;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        mGridItemClickListener = listener;
        return this;
    }

    public GridViewPager setGridItemLongClickListener(GridItemLongClickListener listener) {
        mGridItemLongClickListener = listener;
        return this;
    }

    /**
     * 以 data 建各页，显示第一页
     */
    public void init(List<Model> data) {
        // Copies the caller's list, so later changes to it show only after another init or
        // updateData.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        buildPages();
    }

    /**
     * 换成新的数据，停在原来的页（超出时停在最后一页）
     */
    public void updateData(List<Model> data) {
        // Read before init because setting a new adapter moves the pager back to the first page.
        int current = mViewPager.getCurrentItem();
        init(data);
        if (mPages.size() > 0) {
            // Clamped to the new last page: on page 2 with new data filling only 2 pages, min(2,
            // 1) lands on page 1.
            mViewPager.setCurrentItem(Math.min(current, mPages.size() - 1), false);
        }
    }

    /**
     * 清掉所有页（之后 init / updateData 重新建页）
     */
    public void notifyAllPager() {
        // Empties the page list so the adapter reports zero pages; the POSITION_NONE answer below
        // makes the pager drop the views it holds.
        mPages.clear();
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void buildPages() {
        mPages.clear();
        // Ceiling division: 10 items with size 8 gives (10 + 7) / 8 = 2 pages; no items gives 0
        // pages.
        int pageCount = (mData.size() + mPageSize - 1) / mPageSize;
        for (int page = 0; page < pageCount; page++) {
            mPages.add(createPage(page));
        }
        // A fresh adapter each time, so the pager re-reads the count and pages.
        mViewPager.setAdapter(new GridPagerAdapter());
        mIndicator.removeAllViews();
        // A single page gets no dots; with none, updateDots below has nothing to colour.
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mIndicator.addView(dot, params);
            }
        }
        updateDots(0);
    }

    private View createPage(final int page) {
        LinearLayout pageView = new LinearLayout(getContext());
        pageView.setOrientation(VERTICAL);
        // Page bounds as a half-open range: page 1 of 10 items at size 8 covers indexes 8 and 9.
        int start = page * mPageSize;
        int end = Math.min(start + mPageSize, mData.size());
        LinearLayout row = null;
        for (int i = start; i < end; i++) {
            // Starts a new row every four items counted from the page start; the first item always
            // does this, so row is set before use.
            if ((i - start) % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                pageView.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final Model model = mData.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.baselibrary_gridpage_item_gridview, row, false);
            ((ImageView) item.findViewById(R.id.imageView)).setImageResource(model.getIconRes());
            ((TextView) item.findViewById(R.id.textView)).setText(model.getName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGridItemClickListener != null) {
                        // page is fixed per built page, so the reported index is the page the item
                        // sits on.
                        mGridItemClickListener.click(model.getBisType(), page, model.getName());
                    }
                }
            });
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mGridItemLongClickListener != null) {
                        mGridItemLongClickListener.click(model.getBisType(), page, model.getName());
                        // Returning true consumes the press so no click follows; with no listener,
                        // false lets the normal click still run.
                        return true;
                    }
                    return false;
                }
            });
            // Zero width with weight 1 splits the row into four equal cells.
            row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // 最后一行不满时补空格，保持每列宽度一致
        if (row != null) {
            // A row holding 2 items gets 2 empty weighted views, so its cells keep the same width
            // as full rows.
            for (int i = row.getChildCount(); i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
            }
        }
        return pageView;
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The selected dot is blue and the rest grey; new drawables are created on each call.
            drawable.setColor(i == selected ? Color.rgb(17, 104, 226) : Color.rgb(204, 204, 204));
            mIndicator.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6dp at density 1.5 gives 9.5, cast to 9.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Serves the prebuilt views in mPages by position.
     */
    private class GridPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged makes the pager destroy and
            // re-add each visible page.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            // The same View objects survive across adapters, so a page may still be attached to a
            // container and must be removed before adding.
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mPages for the next instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * 高度随内容：取各页中最高的一页
     */
    private static class WrapViewPager extends ViewPager {
        /**
         * Used only inside GridViewPager, which creates it from code.
         */
        WrapViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 先让 ViewPager 放好各页，再按最高的一页定高度
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            // Pages are measured at the pager's full width so rows wrap the same way they will be
            // drawn.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height gives each page its natural height; the maximum wins.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Measures again with the exact height found; with no pages attached that height is 0.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
