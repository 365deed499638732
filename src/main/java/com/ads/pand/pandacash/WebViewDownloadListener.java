/*
 * Hands each WebView download to the system: the URL goes out as an ACTION_VIEW intent started
 * from the owning WebViewActivity, so another app opens or fetches the file.
 */
package com.ads.pand.pandacash;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebViewDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // the system (browser or store) handles the file
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
