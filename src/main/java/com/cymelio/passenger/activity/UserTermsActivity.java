/*
 * Shows agreement pages and other web pages in a WebView with a progress bar. onCreate picks the
 * page from the "terms" extra: a fixed privacy page, the terms page matched against a string
 * resource, or any other title with its address taken from the "url" extra. The clients set
 * afterwards drive the progress bar and load followed links in the same WebView. One URL scheme is
 * handed to an external app instead, and pages with SSL errors are cancelled. The back key and the
 * back button step through the WebView history before closing the activity.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

/**
 * 功    能：用户协议、隐私协议等协议页面
 *
 */

public class UserTermsActivity extends BackableBaseActivity {

    @BindView(R.id.wvContent)
    WebView mWvContent;
    @BindView(R.id.pb)
    ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userterms);
        ButterKnife.bind(this);

        // WebChromeClient reports progress from 0 to 100, so this maximum lets the reported value
        // be used directly.
        mProgressBar.setMax(100);
        // Settings are applied before any loadUrl call below, so the first page already loads with
        // them.
        initWebView();

        // The "terms" extra must be present, because it is compared directly; in the fallback
        // branch its value also becomes the title.
        String type = getIntent().getStringExtra("terms");
        if (type.equals("隐私协议")){
            setTitle("隐私协议");

            // The two fixed pages join different base constants: this path starts with a slash,
            // and the terms path below does not.
            mWvContent.loadUrl(Api.BASE_URL + "/SpecialCarServiceProtocol/PrivacyProtocol.aspx");
        }else if(type.equals(getResources().getString(R.string.terms))){
            setTitle(getResources().getString(R.string.terms));

            mWvContent.loadUrl(Api.BASE_URL_HTTP + "ServiceProtocol.aspx");
        }else {
            setTitle(type);

            mWvContent.loadUrl(getIntent().getStringExtra("url"));
            // The left-button override is on by default; passing false for isLeftClickBack leaves
            // the left button as the base activity set it.
            if(getIntent().getBooleanExtra("isLeftClickBack", true)) {
                setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }

        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides, and any lower value shows it again. For example, a value
                // of 40 arriving after a finished page makes the bar visible again at 40.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    //开始加载网页时显示进度条
                    if (mProgressBar.getVisibility() == View.GONE){
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    //设置进度值
                    mProgressBar.setProgress(newProgress);
                }
            }

        });
        mWvContent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Links with this scheme go to an external app through ACTION_VIEW only when
                // checkApk finds the package named here; otherwise the click is dropped and the
                // page stays.
                if(url.startsWith("chsp://")){
                    if (checkApk("com.unionpay")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }else{
                    view.loadUrl(url);// 当打开新链接时，使用当前的 WebView
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if(url.startsWith("chsp://")){
                    if (checkApk("com.unionpay")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }else{
                    view.loadUrl(url);// 当打开新链接时，使用当前的 WebView
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

        });
    }
    /**
     * Returns false for a null or empty name, and also when getApplicationInfo throws
     * NameNotFoundException; otherwise the package is reported as present.
     */
    public boolean checkApk(String pkName) {
        if (pkName == null || "".equals(pkName))
            return false;
        try {
            //PackageManager.GET_UNINSTALLED_PACKAGES代表已删除，但还有安装目录的；PackageManager.GET_ACTIVITIES代表已安装
            getPackageManager().getApplicationInfo(pkName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private void initWebView(){
        WebSettings webSettings = mWvContent.getSettings();
        // JavaScript and DOM storage are enabled for the pages, while file access and file-URL
        // cross access are disabled; LOAD_NO_CACHE makes each visit fetch content again.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // https页面中可显示http图片等，不加载http脚本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Download links are not handled inside the WebView; each one is handed to an outside
        // browser through downloadByBrowser.
        mWvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The BROWSABLE category limits resolution to activities that accept links; if none
        // matches, startActivity throws ActivityNotFoundException.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) { // 网页可后退时先后退，否则关闭页面
            if(mWvContent.canGoBack()) {
                mWvContent.goBack();
                return true;
            }else {
                finish();
            }
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Uses the same history rule as onKeyDown: go back a page if possible, otherwise close.
        if(mWvContent.canGoBack()) {
            mWvContent.goBack();
        } else {
            finish();
        }
    }
}
