/*
 * Wraps content through the parent layout, then shows the title bar's left button as a back action
 * and paints the title bar and status bar white with gray title text.
 */
package com.mitavia.baselibrary.ui.activity.base;

import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.util.resource.ResUtils;

/**
 * description: 可返回按钮的基本Activity
 */
public class BackableBaseActivity extends BaseActivity{
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // This must follow super.setContentView, which creates the title bar and hides the left
        // button by default.
        setLeftVisible(true);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //设置titleBar白色背景
        setTitleBackground(R.color.ui_config_color_white);
        //设置title颜色
        setTitleTextColor(ResUtils.getColor(this, R.color.ui_config_color_gray_10));
        //设置状态栏白色背景
        StatusBarCompat.setStatusBarColor(this, ResUtils.getColor(this, R.color.ui_config_color_white), true);
    }
}
