/*
 * Shows the server's help page in a WebView with JavaScript enabled, reusing the
 * activity_userterms layout, and drives a progress bar from the page's load progress until it
 * reaches 100.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 帮助：服务器上的帮助页（常见问题），按当前语言打开。
 */
public class HelpActivity extends BackableBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userterms);
        setTitle(getString(R.string.help_title));
        final ProgressBar progressBar = findViewById(R.id.pb);
        WebView webView = findViewById(R.id.wvContent);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes this WebView load followed links itself rather than handing
        // the URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At exactly 100 the bar is hidden; any lower value, including a reload that
                // starts again from 0, shows it again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        // The language comes from the sticky Locale event, which may be null if none was posted,
        // and it is handed to Utils.getLanguageString unchanged.
        Locale locale = EventBus.getDefault().getStickyEvent(Locale.class);
        webView.loadUrl(Api.BASE_URL_HTTP + "Help.aspx?lang=" + Utils.getLanguageString(locale));
    }
}
