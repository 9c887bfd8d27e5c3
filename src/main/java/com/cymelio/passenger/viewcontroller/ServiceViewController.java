/*
 * Shows an external service page in a JavaScript-enabled web view with back, forward, home and
 * refresh controls. The page address comes from a system-code result passed to
 * setGetSysCodeResult, which picks it out of the result's key/value parameters and loads it at
 * once. After each page finishes loading, the bottom navigation bar is hidden on the home address
 * and shown on other pages, and the back and forward icons change to match the history. The web
 * view is bound in onCreatedView, so that must run before a result with a usable address is set.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;

public class ServiceViewController extends ViewController<String> implements OnActivityInteracteViewListener {
    @BindView(R.id.wv)
    BridgeWebView mProgressWebView;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ivForward)
    ImageView mIvForward;
    @BindView(R.id.ivBack)
    ImageView mIvBack;

    /**
     * The home address. It starts empty and is replaced only when a non-empty value is found, so
     * an unusable result keeps the earlier address.
     */
    private String mUrl = "";

    private GetSysCodeResult mGetSysCodeResult;

    public ServiceViewController(Context context) {
        super(context);
    }

    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        this.mGetSysCodeResult = getSysCodeResult;
        processSysCode();
    }

    private void processSysCode() {
        // Only a result whose error number is 0 is read. The loop does not stop at the first
        // match, so with duplicate keys the last non-empty value wins.
        if (mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0) {
            if (mGetSysCodeResult.getParams() != null) {
                for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZOTHERSERVICEURL")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null
                                && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            mUrl = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }
                }
            }
        }
        // Runs even when the result was rejected, so a previously stored address is loaded again
        // if there is one.
        if (!StringUtil.isEmptyString(mUrl)) {
            mProgressWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_service;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreatedView(View view) {
        // Must come first: the web view and bar fields used below and in processSysCode are null
        // until binding fills them.
        ButterKnife.bind(this, view);
        // The @RequiresApi on this method covers setAllowFileAccessFromFileURLs, which exists only
        // from Jelly Bean on.
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.getSettings().setDomStorageEnabled(true);
        mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mProgressWebView.setWebChromeClient(new WebChromeClient());
        mProgressWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This is an exact string match. A finished URL that differs from mUrl in any
                // character, such as an added trailing slash, counts as another page and shows the
                // bar.
                if (StringUtil.isEqualsString(mUrl, url)) {
                    UiUtils.setGone(mLlBottom);
                } else {
                    UiUtils.setVisible(mLlBottom);
                }
                // Chooses right1_nor when forward history exists and right1_sel when it does not;
                // the back icon below follows the same rule.
                if (mProgressWebView.canGoForward()) {
                    mIvForward.setImageResource(R.drawable.right1_nor);
                } else {
                    mIvForward.setImageResource(R.drawable.right1_sel);
                }
                if (mProgressWebView.canGoBack()) {
                    mIvBack.setImageResource(R.drawable.left1_nor);
                } else {
                    mIvBack.setImageResource(R.drawable.left1_sel);
                }
            }
        });
    }

    @Override
    protected void onBindView(String extraObject) {

    }

    @OnClick({R.id.llBack, R.id.llForward, R.id.llHomePage, R.id.llRefresh})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                if (mProgressWebView.canGoBack()) {
                    mProgressWebView.goBack();
                }
                break;
            case R.id.llForward:
                if (mProgressWebView.canGoForward()) {
                    mProgressWebView.goForward();
                }
                break;
            case R.id.llHomePage:
                mProgressWebView.loadUrl(mUrl);
                break;
            case R.id.llRefresh:
                mProgressWebView.reload();
                break;
        }
    }

    @Override
    public void onActivityInteracteViewListener(int viewId, String command) {

    }
}
