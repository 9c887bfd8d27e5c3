/*
 * Hosts a ViewPager and an indicator row inside one FrameLayout. The setters only store values;
 * start() turns the stored images and loader into page views, a new adapter and a row of dots.
 * mCount, mCurrentItem and mPages are shared by the autoplay Runnable, the pager's page-change
 * callbacks and the adapter, so setImages and setImageLoader must come before start() to take
 * effect. Autoplay runs on a main-thread Handler and stops on detach or when start() is called
 * again.
 */
package com.mitavia.baselibrary.ui.widget.bannerurl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.ui.widget.bannerurl.listener.OnBannerListener;
import com.mitavia.baselibrary.ui.widget.bannerurl.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setImages 给出图片地址，setImageLoader 给出加载方式，start 建页并开始自动翻页。
 * 两张以上时首尾各补一页（第 0 页是最后一张，第 count+1 页是第一张），翻到补页时悄悄跳回对应的
 * 真实页，所以 setOnPageChangeListener 收到的是含补页的位置（1..count 为真实页）；
 * OnBannerClick 收到的是图片下标（0 起）。底部有指示点。
 */
public class Banner extends FrameLayout {
    /** 指示点位置（setIndicatorGravity） */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Bound to the main looper, so mTask runs on the UI thread, where the ViewPager may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The caller's list is copied into this one, so later changes to the caller's list do not
     * affect the banner.
     */
    private final List<Object> mImages = new ArrayList<>();
    /**
     * Holds one view per adapter position, padding pages included: mCount + 2 views when there are
     * two or more images, one view for a single image, and none when there are no images.
     */
    private final List<View> mPages = new ArrayList<>();
    /**
     * Holds one dot per real image, and only when there are two or more images.
     */
    private final List<View> mDots = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mOnBannerListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mCount;
    /**
     * This is an adapter position that counts the padding pages, not an image index.
     */
    private int mCurrentItem;
    /**
     * The wait in milliseconds between automatic page turns.
     */
    private final int mDelayTime = 3000;
    /**
     * Cleared by stopAutoPlay; mTask posts itself again only while this flag is set.
     */
    private boolean mPlaying;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1 && mPlaying) {
                // Worked example with 3 images (positions 0..4): 1→2, 2→3, 3→4 (the padding copy
                // of the first image), 4→1, and 0→1.
                mCurrentItem = mCurrentItem % (mCount + 1) + 1;
                mViewPager.setCurrentItem(mCurrentItem);
                // Each run schedules the next run. There is only ever one chain, because
                // startAutoPlay removes any pending copy before it posts.
                mHandler.postDelayed(mTask, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // The pager is added first, so the indicator added afterwards draws on top of it.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // This places the dot row 10dp above the bottom edge.
        params.bottomMargin = dp(10);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before anything else, because the idle-state handler below reads
                // mCurrentItem to decide whether to snap.
                mCurrentItem = position;
                // Dots are indexed by real image, so the padded position is mapped back to an
                // image index first.
                updateDots(toRealPosition(position));
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停在补页上时跳回对应的真实页
                if (mCount > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mCurrentItem == 0) {
                        mViewPager.setCurrentItem(mCount, false);
                    } else if (mCurrentItem == mCount + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImages(List<?> images) {
        // Replaces the whole list, and a null list leaves it empty with mCount 0. Nothing on
        // screen changes until start() is called.
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        mCount = mImages.size();
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * Any value other than LEFT or RIGHT, CENTER included, centres the dots.
     */
    public Banner setIndicatorGravity(int type) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        if (type == LEFT) {
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (type == RIGHT) {
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        mIndicator.setLayoutParams(params);
        return this;
    }

    public Banner setIndicatorMarginBottom(int marginBottom) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        // marginBottom is added as raw pixels on top of the dp(10) base, and each call replaces
        // the previous margin. For example, density 2 and marginBottom 8 give 20 + 8 = 28px.
        params.bottomMargin = dp(10) + marginBottom;
        mIndicator.setLayoutParams(params);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
        return this;
    }

    /**
     * 按当前图片建页、建指示点，从第一张开始，两张以上时自动翻页
     */
    public Banner start() {
        // The timer is stopped first, so a run that is still pending does not move the pager while
        // it is being rebuilt.
        stopAutoPlay();
        mPages.clear();
        // A single image gets one page with no padding, no dots and no autoplay. Zero images leave
        // mPages empty.
        if (mCount == 1) {
            mPages.add(createPage(mImages.get(0), 0));
        } else if (mCount > 1) {
            // Worked example with 3 images: i = 0..4 maps to real indices 2, 0, 1, 2, 0, so each
            // end page copies the image on the other end.
            for (int i = 0; i <= mCount + 1; i++) {
                int real = toRealPosition(i);
                mPages.add(createPage(mImages.get(real), real));
            }
        }
        createDots();
        // A new adapter on every start makes the pager rebuild its pages from the new mPages.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Position 1 is the first real image when the list is padded, and position 0 otherwise.
        mCurrentItem = mCount > 1 ? 1 : 0;
        mViewPager.setCurrentItem(mCurrentItem, false);
        updateDots(0);
        if (mCount > 1) {
            startAutoPlay();
        }
        return this;
    }

    private void startAutoPlay() {
        // Removing the task before posting keeps at most one pending mTask.
        mHandler.removeCallbacks(mTask);
        mPlaying = true;
        mHandler.postDelayed(mTask, mDelayTime);
    }

    private void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the view leaves the window; only start() schedules it again.
        stopAutoPlay();
    }

    private int toRealPosition(int position) {
        // With zero or one image there are no padding pages, so every position maps to 0.
        if (mCount <= 1) {
            return 0;
        }
        // With 3 images: position 0 gives (−1) % 3 = −1, plus 3 = 2. Position 4 gives 3 % 3 = 0.
        // Position 1 gives 0.
        int real = (position - 1) % mCount;
        return real < 0 ? real + mCount : real;
    }

    private View createPage(Object path, final int realPosition) {
        // The scale type is set after creation, so CENTER_CROP overrides whatever the loader's
        // view had.
        ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without a loader the page stays an empty ImageView.
        if (mImageLoader != null) {
            mImageLoader.displayImage(getContext(), path, imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBannerListener != null) {
                    // The click reports the captured real index, so a padding page reports the
                    // image it copies.
                    mOnBannerListener.OnBannerClick(realPosition);
                }
            }
        });
        return imageView;
    }

    private void createDots() {
        mIndicator.removeAllViews();
        mDots.clear();
        // Zero or one image shows no indicator.
        if (mCount <= 1) {
            return;
        }
        for (int i = 0; i < mCount; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicator.addView(dot, params);
            mDots.add(dot);
        }
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDots.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The selected dot is solid white; every other dot is white at alpha 128 (about half
            // transparent). A new drawable is made for each dot on every call.
            drawable.setColor(i == selected ? Color.WHITE : Color.argb(128, 255, 255, 255));
            mDots.get(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, dp(6) at density 2.75 gives 16.5 + 0.5 = 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            // Page views are kept in mPages and reused, and a View can have only one parent, so
            // the page is detached from any earlier parent before it is added.
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            // The view itself serves as the page key, which is why isViewFromObject compares
            // identity.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page only from the pager; the view stays in mPages for reuse.
            container.removeView((View) object);
        }
    }
}
