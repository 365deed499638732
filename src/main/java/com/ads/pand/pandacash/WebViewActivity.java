/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript on and wide-viewport
 * overview scaling, and closes at once if no url is given. Navigation goes through
 * WebViewRedirectClient and downloads through WebViewDownloadListener.
 */
package com.ads.pand.pandacash;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            this.finish();
        } else {
            WebView wv = (WebView) this.findViewById(R.id.webview);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.clearView();
            wv.getSettings().setUseWideViewPort(true);
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.setWebViewClient(new WebViewRedirectClient(this));
            wv.setDownloadListener(new WebViewDownloadListener(this));
            wv.loadUrl(url);
        }
    }
}
