package com.ads.pand.pandacash;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewRedirectClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewRedirectClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e(getClass().getName(), url);
        if (url != null) {
            if (url.toLowerCase().contains("play.google.com/store/apps/details?")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                this.activity.startActivity(i);
                this.activity.finish();
                return false;
            } else if (url.toLowerCase().contains("market://details?")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                this.activity.startActivity(i);
                this.activity.finish();
                return false;
            }
        }
        // Loading the URL by hand and returning true keeps redirects inside this WebView instead
        // of handing them to another app.
        view.loadUrl(url);
        return true;
    }
}
