/*
 * Shows a WebView's page-load progress as a thin horizontal bar drawn inside the view itself. The
 * two-argument constructor adds the bar and installs the inner chrome client, which shows and
 * fills the bar while progress arrives and hides it at 100, and the scroll hook keeps the bar
 * pinned to the visible top edge.
 */
package com.telnetro.android.widget.JsBridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.telnetro.android.widget.bubbleview.Utils;

public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor creates the bar; with the other two, progressbar stays null and
        // the scroll hook skips it.
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 1dp tall, placed at x=0, y=0 in the WebView's absolute-layout coordinates.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(1), 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (progressbar != null) {
            LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
            // Moving the bar to the scroll offset keeps it at the top of the visible area; for
            // example, a scroll to t=500 puts it at y=500.
            lp.x = l;
            lp.y = t;
            progressbar.setLayoutParams(lp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbar.getVisibility() == GONE) {
                    progressbar.setVisibility(VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
