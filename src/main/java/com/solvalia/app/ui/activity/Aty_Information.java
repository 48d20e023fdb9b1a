/*
 * Shows the page from the "web_url" extra in a WebView, with the "title" extra as the page title.
 * JavaScript is on, and pages are laid out to the screen width. Links open inside the same
 * WebView, and a progress bar tracks loading until it reaches 100.
 */
package com.solvalia.app.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;

/**
 * 资讯 / 网页：显示 extra "web_url" 的页面，标题为 extra "title"
 */
public class Aty_Information extends SimpleBaseAcitivity {

    private WebView mInformationWb;
    private ProgressBar mInformationPb;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_information;
    }

    @Override
    protected void initViews() {
        showBack();
        setTopTitleBar(getIntent().getStringExtra("title"));
        mInformationWb = (WebView) findViewById(R.id.information_wb);
        mInformationPb = (ProgressBar) findViewById(R.id.information_pb);
        WebSettings webSettings = mInformationWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 页面内的链接仍在本页打开
        mInformationWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mInformationWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mInformationPb.setProgress(newProgress);
                // INVISIBLE rather than GONE, so the bar keeps its space and the layout does not
                // jump once loading is done.
                mInformationPb.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mInformationWb.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected void initClicks() {

    }
}
