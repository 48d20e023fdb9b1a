/*
 * Shows the terms-of-service page in a WebView with a progress bar that only moves forward and
 * hides once loading reaches 100. The page is loaded in onResume, so it is requested again each
 * time the screen comes back to the foreground.
 */
package com.tordaVia.app.ui.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.constant.ConstantUrl;

/**
 * 服务条款web
 */

public class Aty_ServiceClause extends SimpleBaseAcitivity {

    WebView mServiceWb;
    ProgressBar mServicePb;

    /**
     * Highest progress accepted so far. It is never reset, so it carries over when onResume loads
     * the page again.
     */
    int mWebLoadingProgress = 0;//web加载的进度

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_service_clause;
    }

    @Override
    protected void initViews() {
        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("服务条款");
        setRightInVisible();
        mServiceWb = (WebView) findViewById(R.id.service_clause_wb);
        mServicePb = (ProgressBar) findViewById(R.id.service_clause_pb);
        WebSettings settings = mServiceWb.getSettings();
        // JavaScript is enabled, and the wide viewport together with overview mode scales the page
        // to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mServiceWb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mServiceWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("tag", "Progress:" + newProgress);
                // A jump of 90 or more over the last recorded value is skipped, unless the page
                // has finished loading: reaching 100 always updates and hides the bar.
                if (newProgress - mWebLoadingProgress < 90 || newProgress == 100) {
                    // Only forward steps are recorded: with a last value of 30, a report of 20
                    // changes nothing, while from 0 a report of 95 is skipped until 100 arrives.
                    if (newProgress > mWebLoadingProgress) {
                        mServicePb.setProgress(newProgress);
                        mWebLoadingProgress = newProgress;
                    }
                    if (newProgress == 100) {
                        mServicePb.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        mServiceWb.loadUrl(ConstantUrl.GET_SERVICE_CLAUSE);
    }

    @Override
    protected void initClicks() {

    }
}
