/*
 * Builds and shows an animated ad popup whose body is an image banner, one page per ad image URL.
 * showAdDialog inflates a fresh layout and hands it to AnimDialogUtils with the current settings.
 * It sizes the container from the screen width, fills the banner, wires page taps to open the ad's
 * link, and starts the show animation one second later. The chained setters only store values, so
 * they must be called before showAdDialog to have any effect. mAdvsBean and mData share the same
 * order, which lets a banner position map straight back to its ad.
 */
package com.cymelio.passenger.widget.addialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.telnetro.android.widget.adlibrary.AnimDialogUtils;
import com.telnetro.android.widget.adlibrary.bean.AdInfo;
import com.telnetro.android.widget.adlibrary.utils.DisplayUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.bean.resultbean.GetAppAdvResult;
import com.cymelio.passenger.utils.GlideImageLoader;
import com.cymelio.passenger.utils.StringUtils;
import com.mitavia.baselibrary.ui.widget.bannerurl.Banner;
import com.mitavia.baselibrary.ui.widget.bannerurl.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：广告弹窗的布局管理</p>
 */
public class AdDialogManager {
    private LinearLayout adRootContent;
    private Activity context;
    private View contentView;
    Banner mBanner;

    private int width;
    private int height;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Horizontal margin in dp on each side of the popup; setRootContainerHeight takes it off the
     * screen width twice.
     */
    private int padding = 44;
    /**
     * Width divided by height of the ad container; 0.75 makes the container taller than it is
     * wide.
     */
    private float widthPerHeight = 0.75f;

    private boolean isAnimBackViewTransparent = false;//是否透明背景
    private boolean isDialogCloseable = true;//是否可关闭
    private AnimDialogUtils animDialogUtils;
    private View.OnClickListener onCloseClickListener = null;
    /**
     * Semi-transparent black (alpha 0xbf) drawn behind the popup.
     */
    private int backViewColor = Color.parseColor("#bf000000");
    /**
     * Bounciness and speed are passed to AnimDialogUtils.show and shape the show animation.
     */
    private double bounciness = 8;
    private double speed = 2;
    private ViewPager.PageTransformer pageTransformer = null;
    private boolean isOverScreen = true;//是否撑满全屏
    /**
     * Ad list from the server; its indexes line up with mData, so a banner position also indexes
     * this list.
     */
    private List<GetAppAdvResult.Advs> mAdvsBean;


    private OnImageClickListener onImageClickListener = null;
    /**
     * 列表
     */
    List<AdInfo> advInfoListList;

    public AdDialogManager(Activity context, List<GetAppAdvResult.Advs> advsBeanList) {
        this.context = context;
        this.mAdvsBean = advsBeanList;
    }

    /**
     * Every call inflates a new content view and rebuilds the banner, so the views from a previous
     * call are not reused.
     */
    public void showAdDialog(int animType) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_showlaw, null);
        adRootContent = (LinearLayout) contentView.findViewById(R.id.ll_pop_showlaw);
        mBanner = (Banner) contentView.findViewById(R.id.home_ic_banner);
        // The flags, color and close listener are read at this point, so a setter called after
        // showAdDialog only affects the next call.
        animDialogUtils = AnimDialogUtils.getInstance(context).setAnimBackViewTransparent(isAnimBackViewTransparent)
                .setDialogCloseable(isDialogCloseable)
                .setDialogBackViewColor(backViewColor)
                .setOnCloseClickListener(onCloseClickListener)
                .setOverScreen(isOverScreen)
                .initView(contentView);
        // Must run after the findViewById calls, because it writes the layout params of
        // adRootContent.
        setRootContainerHeight();
        setBanner();
        //设置访问连接
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is checked against mAdvsBean because mData holds one empty entry
                // when there are no ads. A tap with no ad or an empty link opens nothing.
                if (mAdvsBean != null && position >= 0 && position < mAdvsBean.size()
                        && !StringUtils.isEmpty(mAdvsBean.get(position).getLinkUrl())) {
                    Intent intent = new Intent(context, UserTermsActivity.class);
                    intent.putExtra("terms", context.getResources().getString(R.string.app_name));
                    intent.putExtra("url", mAdvsBean.get(position).getLinkUrl());
                    context.startActivity(intent);
                }
            }
        });

        // The Handler uses the calling thread's looper. bounciness and speed are read when the
        // runnable runs, one second after this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animDialogUtils.show(animType, bounciness, speed);
            }
        }, 1 * 1000);

    }

    private void setBanner() {
        // Clips the banner to a rectangle with corners rounded by 15 px; the clip needs both the
        // outline provider and setClipToOutline(true).
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15);
            }
        });
        mBanner.setClipToOutline(true);
        // Fills mData before setImages, so the banner starts with the current ad list.
        updateAdList(mAdvsBean);
        mBanner
                .setImages(mData)
                .setImageLoader(new GlideImageLoader())
                .start();
        mBanner.setIndicatorGravity(6);
    }

    /**
     * 更新banner广告数据
     */
    public void updateAdList(List<GetAppAdvResult.Advs> advsBeanList) {
        // A null or empty list still leaves one empty entry, so the banner always has at least one
        // page.
        if(advsBeanList  == null || advsBeanList.size() == 0) {
            mData.clear();
            mData.add("");
        }else{
            mData.clear();
            for (int i = 0; i < advsBeanList.size(); i++) {
                mData.add(advsBeanList.get(i).getImgUrl());
            }
        }
    }

    /**
     * banner图片地址
     */
    private List<String> mData = new ArrayList<>();

    /**
     * animDialogUtils is only assigned in showAdDialog, so showAdDialog must have been called
     * first.
     */
    public void dismissAdDialog() {
        animDialogUtils.dismiss(1);
    }

    private void setRootContainerHeight() {
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: on a 1080 px wide screen where dip2px turns 88 dp into 264 px, width is 816 and
        // height is 816 / 0.75 = 1088 px.
        width = displayMetrics.widthPixels - DisplayUtil.dip2px(context, padding * 2);
        height = (int) (width / widthPerHeight);
        adRootContent.getLayoutParams().height = height;
    }

    public AdDialogManager setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public AdDialogManager setWidthPerHeight(float widthPerHeight) {
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    public AdDialogManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

    public AdDialogManager setAnimBackViewTransparent(boolean animBackViewTransparent) {
        isAnimBackViewTransparent = animBackViewTransparent;
        return this;
    }

    public AdDialogManager setDialogCloseable(boolean dialogCloseable) {
        isDialogCloseable = dialogCloseable;
        return this;
    }

    public AdDialogManager setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public AdDialogManager setBackViewColor(int backViewColor) {
        this.backViewColor = backViewColor;
        return this;
    }

    public AdDialogManager setBounciness(double bounciness) {
        this.bounciness = bounciness;
        return this;
    }

    public AdDialogManager setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public AdDialogManager setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    public AdDialogManager setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo adinfo);
    }

    private View.OnClickListener imageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is expected to be an AdInfo; if the view has no tag or no listener is set,
            // the click does nothing.
            AdInfo adInfo = (AdInfo) view.getTag();
            if (adInfo != null && onImageClickListener != null) {
                onImageClickListener.onImageClick(view, adInfo);
            }
        }
    };

}
