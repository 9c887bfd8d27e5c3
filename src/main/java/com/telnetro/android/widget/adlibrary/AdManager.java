/*
 * Shows a list of ad images as a swipeable popup over an activity. The constructor keeps the
 * activity and the list. setOverScreen and setPageTransformer must come before showAdDialog,
 * because it reads them. showAdDialog builds a ViewPager sized from the screen width, fills it
 * with one Glide-loaded ImageView per AdInfo, and hands it to a new AnimDialogUtils to show.
 */
package com.telnetro.android.widget.adlibrary;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnetro.android.widget.adlibrary.bean.AdInfo;
import com.telnetro.android.widget.adlibrary.utils.DisplayUtil;

import java.util.List;

/**
 * 活动弹窗广告：把若干张广告图放进一个可左右翻页的弹窗（宽为屏宽减两侧边距，宽高比 3:4），
 * 由 AnimDialogUtils 盖在界面上弹出，可关闭。
 */
public class AdManager {
    private static final int PADDING_DP = 44;
    private static final float WIDTH_PER_HEIGHT = 0.75f;

    private final Activity context;
    private final List<AdInfo> advInfoList;
    private boolean isOverScreen = true;
    private ViewPager.PageTransformer pageTransformer;
    private AnimDialogUtils animDialogUtils;

    public AdManager(Activity context, List<AdInfo> advInfoList) {
        this.context = context;
        this.advInfoList = advInfoList;
    }

    public AdManager setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    public AdManager setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    /**
     * @param animType 弹出动画（见 AnimDialogUtils.show）
     */
    public void showAdDialog(int animType) {
        // For a screen 1080 px wide at density 3, the width is 1080 - 264 = 816 px and the height
        // is 816 / 0.75 = 1088 px.
        int width = context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(context, PADDING_DP * 2);
        ViewPager viewPager = new ViewPager(context);
        // AnimDialogUtils.initView reads these layout params to size the centered content.
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(width, (int) (width / WIDTH_PER_HEIGHT)));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return advInfoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setTag(advInfoList.get(position));
                Glide.with(context).load(advInfoList.get(position).getActivityImg()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (pageTransformer != null) {
            viewPager.setPageTransformer(true, pageTransformer);
        }
        animDialogUtils = AnimDialogUtils.getInstance(context).setOverScreen(isOverScreen).initView(viewPager);
        // With bounciness 8 and speed 8, AnimDialogUtils gives a 500 ms animation, and an
        // overshoot tension of 2 for the scale-in type.
        animDialogUtils.show(animType, 8, 8);
    }
}
