/*
 * Shows the server's SelfService.aspx page in a WebView with JavaScript enabled. When login info
 * is cached in the "passenger" preferences, its phone and token are added as query parameters;
 * otherwise the page loads without them.
 */
package com.cymelio.passenger.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

/**
 * 自助服务：服务器上的自助服务页；已登录时带上手机号和令牌，页面显示该用户的自助服务项。
 */
public class SelfServiceActivity extends BackableBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the terms layout, which supplies the pb progress bar and the wvContent view.
        setContentView(R.layout.activity_userterms);
        setTitle(getString(R.string.self_service_title));
        final ProgressBar progressBar = findViewById(R.id.pb);
        WebView webView = findViewById(R.id.wvContent);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar stays visible while the page loads and hides once progress reaches 100.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        // Uri.Builder encodes the phone and token values appended below.
        Uri.Builder url = Uri.parse(Api.BASE_URL_HTTP + "SelfService.aspx").buildUpon();
        LoginInfo loginInfo = new SharedPreferencesUtil(this, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class);
        if (loginInfo != null) {
            url.appendQueryParameter("phone", loginInfo.getPhone()).appendQueryParameter("token", loginInfo.getToken());
        }
        webView.loadUrl(url.build().toString());
    }
}
