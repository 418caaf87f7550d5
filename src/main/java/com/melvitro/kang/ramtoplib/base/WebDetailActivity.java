/*
 * Shows a web page in a WebView inside the titled base screen. initViewData sets up the toolbar
 * with an empty title and turns on JavaScript, DOM storage and wide-viewport fitting. initListener
 * attaches a chrome client that drives the progress bar and can fill in the title. onNetReload
 * loads the "url" extra and reports success without waiting for the page.
 */
package com.melvitro.kang.ramtoplib.base;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;

/**
 * 网页详情：默认加载 "url" 参数，进度条跟随页面加载进度
 * 子类可重写 onNetReload 加载自己的内容
 */
public class WebDetailActivity extends BaseTitleActivity {
    @BindView(R2.id.web_view)
    protected WebView mWebView;
    @BindView(R2.id.progress)
    protected ProgressBar mProgressBar;

    @Override
    protected int loadContentView() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected boolean isContentScroll() {
        return false;
    }

    @Override
    protected void initListener() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again if a later load reports less.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 未传标题时，以网址打开的页面用网页标题
                if (TextUtils.isEmpty(tvToolbarTitle.getText()) && !TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
                    tvToolbarTitle.setText(title);
                }
            }
        });
    }

    @Override
    protected void initViewData() {
        initToolBar("", true);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onNetReload(boolean isReload) {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        // Success is shown as soon as loadUrl starts, so page errors appear inside the WebView and
        // not as the load service's error page.
        mLoadService.showSuccess();
    }
}
