/*
 * Opens an H5 page from a relative path extra inside a WebView, with JavaScript and DOM storage on
 * and file access off. The page's load progress drives the progress bar. The URL is built from
 * Api.H5_BASEURL plus the path and checked by isSameOrigin. When a saved login exists, phone and
 * token query parameters are added. Presses of the back key walk the page history first.
 */
package com.cymelio.passenger.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

/**
 * 认证、余额等 H5 页面：extra "url" 为相对路径（如 "/CarpoolJoin/Realname?model=2"），拼在 Api.H5_BASEURL 后，
 * 再带上当前登录的手机号和令牌，页面据此显示该用户的信息。标题取页面标题。
 */
public class DriverAuthenticationActivity extends BackableBaseActivity {

    private WebView mWvContent;
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userterms);
        mWvContent = findViewById(R.id.wvContent);
        mProgressBar = findViewById(R.id.pb);
        mProgressBar.setMax(100);

        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 and shows for any lower value.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtil.isEmptyString(title)) {
                    setTitle(title);
                }
            }
        });
        // 页面内的链接仍在本页打开
        mWvContent.setWebViewClient(new WebViewClient());

        String path = getIntent().getStringExtra("url");
        // A missing or empty path leaves the WebView blank.
        if (StringUtil.isEmptyString(path)) {
            return;
        }
        String origin = Api.H5_BASEURL;
        String url = origin + path;
        // 只打开 H5_BASEURL 同一来源的页面
        if (!isSameOrigin(url, origin)) {
            // A path that leads away from the base origin also leaves the page blank.
            return;
        }
        // Login is read from preferences; without it the page loads with no phone or token.
        LoginInfo loginInfo = new SharedPreferencesUtil(this, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class);
        if (loginInfo != null) {
            // buildUpon appends encoded parameters and keeps any query already in the path, so
            // ?model=2 becomes ?model=2&phone=...&token=....
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("phone", loginInfo.getPhone())
                    .appendQueryParameter("token", loginInfo.getToken())
                    .build().toString();
        }
        mWvContent.loadUrl(url);
    }

    private static boolean isSameOrigin(String url, String origin) {
        // Any URL containing a backslash is rejected before parsing.
        if (url.indexOf('\\') >= 0) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(origin);
        // Scheme, host (ignoring case) and port must match, and no user info is allowed. Example:
        // when neither URL names a port, getPort gives -1 for both, which matches.
        return target.getUserInfo() == null
                && TextUtils.equals(target.getScheme(), base.getScheme())
                && target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页可后退时先后退
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvContent.canGoBack()) {
            // The back key steps back one page while the WebView has history, and only closes the
            // screen once none is left.
            mWvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
