/*
 * Shows one web page under the title taken from the intent and keeps every followed link inside
 * the same WebView. A progress bar follows the page's loading progress. initWeb runs before
 * loadUrl so that its settings and clients already apply to the first load.
 */
package com.lanlalor.cetp.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.zj.view.TitleView;

/**
 * 网页：extras "title" (title bar text) and "url" (the page shown in the WebView).
 */
public class WebActivity extends BaseActivity {
    private ProgressBar numberProgress;
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TitleView myTitleview = (TitleView) findViewById(R.id.my_titleview);
        numberProgress = (ProgressBar) findViewById(R.id.number_progress);
        mWebView = (WebView) findViewById(R.id.mWebView);
        myTitleview.setTitleText(getIntent().getStringExtra("title"));
        myTitleview.setLeftBtnClickListener(new backListener());
        initWeb();
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initWeb() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Built-in zoom controls are turned off, and the on-screen zoom buttons stay hidden.
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        //设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // scales it down to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Links open inside this WebView instead of a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded into this same view, and returning true reports that the
                // navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden. Any lower value shows it again and sets its level, so
                // loading a new link brings it back.
                if (progress == 100) {
                    numberProgress.setVisibility(View.GONE);
                } else {
                    numberProgress.setVisibility(View.VISIBLE);
                    numberProgress.setProgress(progress);
                }
            }
        });
    }
}
