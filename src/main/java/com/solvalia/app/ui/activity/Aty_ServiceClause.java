/*
 * Shows the service terms page from ConstantUrl.GET_SERVICE_CLAUSE in a WebView, with JavaScript
 * enabled and the page scaled to the view width. A progress bar follows the chrome client's
 * progress reports and is hidden at 100. Links followed inside the page load in the same WebView.
 * The URL is loaded again on every onResume, while mWebLoadingProgress keeps its last value across
 * loads.
 */
package com.solvalia.app.ui.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.constant.ConstantUrl;

public class Aty_ServiceClause extends SimpleBaseAcitivity {
    WebView mServiceWb;
    ProgressBar mServicePb;
    /**
     * Highest progress shown on the bar so far; the bar is only moved forward past this value.
     */
    int mWebLoadingProgress = 0;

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
        WebSettings webSettings = mServiceWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lets the page lay out at its own width and then zoom
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mServiceWb.setWebViewClient(new WebViewClient(){  //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }});
        mServiceWb.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("tag", "Progress:" + newProgress);
                // Progress only moves forward, and a report 90 or more above the last shown value
                // is skipped unless the page has finished: 100 always updates and hides the bar.
                if (newProgress - mWebLoadingProgress < 90 || newProgress == 100) {
                    // Worked cases: last 10 and report 100 gives a difference of 90, yet it passes
                    // because it is 100, so the bar is set and hidden; last 0 and report 95 is
                    // dropped; last 40 and report 30 passes the check but does not move the bar.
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
        // Loading here rather than in initViews means the page is fetched again each time the
        // screen returns to the foreground.
        mServiceWb.loadUrl(ConstantUrl.GET_SERVICE_CLAUSE);
    }


    @Override
    protected void initClicks() {

    }
}
