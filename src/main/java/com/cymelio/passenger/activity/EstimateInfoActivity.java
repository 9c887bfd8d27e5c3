/*
 * Displays in a WebView the page whose address arrives in the launching intent's "url" extra, and
 * keeps links the user follows inside that same view.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

/**
 * 显示传入 url 的网页
 */
public class EstimateInfoActivity extends BackableBaseActivity {

    @BindView(R.id.wvContent)
    WebView mWvContent;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_userterms layout, which supplies the wvContent WebView.
        setContentView(R.layout.activity_userterms);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.estimate_title1));
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        // With a missing or empty url, nothing is loaded and no client is installed, so the view
        // stays blank.
        if (!StringUtil.isEmptyString(url)) {
            mWvContent.loadUrl(url);
            mWvContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url); // 使用当前WebView处理跳转
                    return true;       //true表示此事件在此处被处理
                }
            });
        }
    }
}
