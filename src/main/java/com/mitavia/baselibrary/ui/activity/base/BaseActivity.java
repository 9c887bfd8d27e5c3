/*
 * Base activity that wraps each screen's layout in a shared frame holding a title bar, a
 * right-side icon and text area with a red dot, a city selector, a top info strip and a
 * multi-state content container. setContentView(View) inflates that frame, stores each part in a
 * field and places the screen's view in the content container. The title-bar setters depend on
 * those fields, so they only take effect after setContentView has run. Lifecycle callbacks
 * register and release the activity with ActivityLifecycleHelper, and at most one loading dialog
 * is kept at a time in mLoadingDialog.
 */
package com.mitavia.baselibrary.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.mitavia.baselibrary.LenzUI;
import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.actionbar.TitleBar;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.app.ActivityLifecycleHelper;
import com.mitavia.baselibrary.util.resource.ResUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * This and the other view fields stay null until setContentView(View) runs; the null-checked
     * setters do nothing before then.
     */
    public TitleBar titlebar;
    private LinearLayout llTitleRoot;
    private LinearLayout llTitleBar;
    private LinearLayout llTopInfo;
    private MultipleStatusView contentLayout;
    private ImageView ivTitleRight;
    private TextView tvTitleRight;
    /**
     * Shared click target for the right icon and the right text: both listener setters write to
     * it, so the later call replaces the earlier listener.
     */
    public RelativeLayout rvTitleRight;
    private TextView tvCity;
    private LinearLayout llCity;
    private View viewCircle;
    /**
     * Non-null only from a showProgressDialog call until dismissProgressDialog clears it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Screens' views are added into this container; it is null before setContentView.
     */
    public MultipleStatusView getContentLayout() {
        return contentLayout;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the XML root's layout params are not kept; the View overload
        // then gives the view match-parent frame params.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme setup runs before super.onCreate; the activity is then registered with
        // ActivityLifecycleHelper, paired with finishActivity in onDestroy.
        LenzUI.initTheme(this);
        super.onCreate(savedInstanceState);
        ActivityLifecycleHelper.getActivityLifecycleHelper().addActivity(this);
    }

    @Override
    public void setContentView(View view) {
        // This frame, not the screen's view, becomes the window content at the end of the method.
        View baseView = getLayoutInflater().inflate(R.layout.baselibrary_activity_base, null);
        titlebar = baseView.findViewById(R.id.titlebar);
        llTitleRoot = baseView.findViewById(R.id.baselibrary_ll_root);
        llTitleBar = baseView.findViewById(R.id.ll_titlebar);
        llTopInfo = baseView.findViewById(R.id.ll_top_info);
        ivTitleRight = baseView.findViewById(R.id.ivTitleRight);
        tvTitleRight = baseView.findViewById(R.id.tvTitleRight);
        viewCircle = baseView.findViewById(R.id.viewCircle);
        rvTitleRight = baseView.findViewById(R.id.rvTitleRight);
        tvCity = baseView.findViewById(R.id.busbase_tv_city);
        llCity = baseView.findViewById(R.id.busbase_ll_city);
        contentLayout = (MultipleStatusView) baseView.findViewById(R.id.baselibrary_layout_containert);


        // 把子视图添加到父容器中
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // The screen's view becomes a child of the MultipleStatusView rather than the direct
        // window content.
        contentLayout.addView(view);

        // The left button is hidden by default; subclasses that want a back button turn it on
        // after calling this method.
        setLeftVisible(false);
        super.setContentView(baseView);

    }

    /**
     * 设置右边的可见性
     */
    public void setRightVisibility(int visibility) {
        if (ivTitleRight != null) {
            ivTitleRight.setVisibility(visibility);
        }
    }

    public void setRightRedVisibility(int visibility) {
        viewCircle.setVisibility(visibility);
    }

    public void setRightIcon(int res) {
        if (ivTitleRight != null) {
            // Setting an icon also makes it visible, undoing an earlier setRightVisibility(GONE).
            ivTitleRight.setVisibility(View.VISIBLE);
            ivTitleRight.setImageResource(res);
        }
    }

    public void setRightIconParams(LinearLayout.LayoutParams params) {
        if (ivTitleRight != null) {
            ivTitleRight.setLayoutParams(params);
        }
    }

    public void setRightIconOnclickListener(View.OnClickListener onClickListener) {
        if (rvTitleRight != null) {
            rvTitleRight.setOnClickListener(onClickListener);
        }
    }

    public void setRightTextContent(String rightText) {
        // Null or empty text leaves the current text and visibility untouched, so this method
        // never clears the text.
        if (rightText != null && rightText.length() > 0) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(rightText);
        }
    }

    public void setRightTextColor(int colorval) {
        tvTitleRight.setTextColor(colorval);
    }

    public void setRightTextGone() {
        if (tvTitleRight != null) {
            tvTitleRight.setVisibility(View.GONE);
            // The red dot is hidden together with the text.
            viewCircle.setVisibility(View.GONE);
        }
    }

    public void setRightTextVisibility(int visibility) {
        tvTitleRight.setVisibility(visibility);
        // Whether the shared right container is clickable follows the text: VISIBLE makes it
        // clickable, while INVISIBLE or GONE disable clicks even if the right icon is showing.
        if (visibility == View.VISIBLE) {
            rvTitleRight.setClickable(true);
        } else {
            rvTitleRight.setClickable(false);
        }
    }

    public void setRightTextColorView(String text) {
        if (text != null && text.length() > 0) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(text);
            // A fixed RGB color is applied, replacing any color set earlier through
            // setRightTextColor.
            tvTitleRight.setTextColor(Color.rgb(17, 104, 226));
        }
    }

    public void setRightTextOnclickListener(View.OnClickListener onClickListener) {
        if (rvTitleRight != null) {
            rvTitleRight.setOnClickListener(onClickListener);
        }
    }

    public void setLeftCity(View.OnClickListener listener) {
        // The city container is made visible as well as clickable.
        llCity.setVisibility(View.VISIBLE);
        if (llCity != null) {
            llCity.setOnClickListener(listener);
        }
    }

    public void setLeftCity(String text) {
        // Null or empty text keeps the previous city text.
        if (llCity != null && text != null && text.length() > 0) {
            tvCity.setText(text);

        }
    }

    /**
     * 设置城市控件是否可见
     */
    public void setLeftCityVisible(int visibility) {
        if (llCity != null) {
            llCity.setVisibility(visibility);
        }
    }

    public void setRightGone() {
        // Hides the right text, the red dot and the city container, but leaves the right icon as
        // it is.
        tvTitleRight.setVisibility(View.GONE);
        viewCircle.setVisibility(View.GONE);
        llCity.setVisibility(View.GONE);
    }

    public void setTopInfoView(View view) {
        if (llTopInfo != null) {
            // Views are appended, so repeated calls stack them in the strip.
            llTopInfo.addView(view);
        }
    }

    public void setTopInfoViewVisible(boolean visibile) {
        if (llTopInfo != null) {
            llTopInfo.setVisibility(visibile ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setTitleVisible(boolean visible) {
        if (llTitleBar != null) {
            llTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleVisible() {
        // Only sets the translucent-status window flag on API 19 and above; the title bar's
        // visibility is not changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHelper.getActivityLifecycleHelper().finishActivity(this);
    }

    /**
     * 设置全屏/非全屏
     */
    public void setFullScreen(boolean fullScreenFlag) {
        // Because the mask is FLAG_FULLSCREEN, only that bit changes: true sets it, while false
        // passes FLAG_LAYOUT_IN_SCREEN, which the mask drops, so fullscreen is cleared.
        int topFlag = !fullScreenFlag ? WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(topFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * 页面跳转引导
     *
     * @param clazz 目标类
     */
    protected void startActivity(Class<? extends Activity> clazz) {
        // Starts the given activity class with an empty Intent.
        startActivity(new Intent(this, clazz));
    }

    /**
     * 页面跳转引导
     *
     * @param clazz       目标类
     * @param requestcode 请求码
     */
    protected void startActivityForResult(Class<? extends Activity> clazz, int requestcode) {
        startActivityForResult(new Intent(this, clazz), requestcode);
    }

    public void setTitle(String title) {
        if (titlebar != null) {
            titlebar.setTitle(title);
        }
    }

    // Kotlin screens set `title = ...`, which arrives here: it goes to the title bar too.
    @Override
    public void setTitle(CharSequence title) {
        // Keeps the framework title, then forwards to the String overload; null stays null instead
        // of becoming the text "null".
        super.setTitle(title);
        setTitle(title == null ? null : title.toString());
    }

    @Override
    public void setTitle(int resId) {
        if (titlebar != null) {
            // Unlike the CharSequence overload, the framework title is not updated here.
            titlebar.setTitle(ResUtils.getString(resId));
        }
    }

    public void setTitleVisibility(int visibility) {
        if (titlebar != null) {
            // Only GONE has an effect, clearing the title text; other values leave the title
            // unchanged and do not restore earlier text.
            if (visibility == View.GONE) {
                titlebar.setTitle("");
            }
        }
    }

    public void setTitleBackground(int resId) {
        if (titlebar != null) {
            titlebar.setBackgroundResource(resId);
        }
    }


    /**
     * 设置标题文件的颜色
     *
     * @param colorInt    颜色的 值
     */
    public void setTitleTextColor(int colorInt) {
        if (titlebar != null) {
            titlebar.setTitleColor(colorInt);
        }
    }

    public void setLeftVisible(boolean visible) {
        if (titlebar != null) {
            titlebar.setLeftVisible(visible);
        }
    }

    public void setLeftIcon(int res) {
        if (titlebar != null) {
            titlebar.setLeftImageResource(res);
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (titlebar != null) {
            titlebar.setLeftClickListener(listener);
        }
    }

    /**
     * 状态栏设置透明
     */
    protected void setStatusBarFullTransparent() {
        // On API 21+ the status bar becomes transparent and content is laid out beneath it; on API
        // 19–20 the translucent flag is used instead; on older versions only the padding changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //需要设置这个才能设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //使 ContentView 扩展到 status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //需要设置这个才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Zero top padding lets the title root reach the top of the window and undoes the padding
        // that setStatusBarWhite adds.
        llTitleRoot.setPadding(0, 0, 0, 0);
    }

    /**
     * 状态栏设置为白色
     */
    public void setStatusBarWhite() {
        // Pushes the title root down by the status bar height so it sits below the bar that
        // StatusBarCompat paints white.
        llTitleRoot.setPadding(0, getStatusBarHeight(BaseActivity.this), 0, 0);
        StatusBarCompat.setStatusBarColor(this, ResUtils.getColor(this, R.color.ui_config_color_white), true);
    }

    /**
     * 获得状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The height is looked up by name in the system "android" package; if the identifier
        // lookup returns 0, getDimensionPixelSize throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * ---------------------------加载框 --------------------
     **/
    public void showProgressDialog(int resId) {
        // A dialog is created only when none is held, so a second call while one is showing does
        // nothing and does not update the text.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(this, ResUtils.getString(resId));
            mLoadingDialog.show();
        }
    }


    /**
     * 显示进度框
     */
    public void showProgressDialog(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(this, text);
            mLoadingDialog.show();
        }
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog(String text, boolean canCancel) {
        if (mLoadingDialog == null) {
            // canCancel is passed to DialogLoader, which decides whether the user can dismiss the
            // dialog.
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(this, canCancel, text);
            mLoadingDialog.show();
        }
    }

    /**
     * 进度框消失
     */
    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field lets the next showProgressDialog call create a fresh dialog.
            mLoadingDialog = null;
        }
    }

}
