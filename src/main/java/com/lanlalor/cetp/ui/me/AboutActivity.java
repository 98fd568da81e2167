/*
 * Shows the app's about page. onCreate binds the views and configures the embedded WebView in
 * initWeb. It then requests the about content from the server in loadData and loads the returned
 * HTML into the WebView. initWeb must run before loadData so the web client, the progress handling
 * and the settings apply to the first page load. A progress bar tracks page loading and is hidden
 * once the WebView reports 100 percent.
 */
package com.lanlalor.cetp.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.number_progress)
    ProgressBar numberProgress;
    @BindView(R.id.mWebView)
    WebView mWebView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before initWeb and loadData, because both dereference the bound view
        // fields, which are null until this call.
        ButterKnife.bind(this);
        initWeb();
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    /**
     * Enables JavaScript and turns on zoom support while hiding the on-screen zoom buttons. It
     * also lays the page out on a wide viewport scaled to fit the screen.
     */
    private void initWeb() {
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        //设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult result = view.getHitTestResult();
                if (null == result) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Shows the bar with the current percentage while loading and hides it only when
            // progress reaches exactly 100, so a later navigation makes it visible again.
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    numberProgress.setVisibility(View.GONE);
                } else {
                    numberProgress.setVisibility(View.VISIBLE);
                    numberProgress.setProgress(progress);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The response attributes are parsed into a string map, and its content entry is loaded as
        // UTF-8 HTML with a null base URL and a null history URL.
        RetrofitFactory.getInstence().API().getAppAbout()
                .compose(setThread())
                .subscribe(new BaseObserver<String>(AboutActivity.this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getAttributes());
                        mWebView.loadDataWithBaseURL(null, map.get("content"), "text/html", "utf-8", null);
                    }
                });
    }
}
