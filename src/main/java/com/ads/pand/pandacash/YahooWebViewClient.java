/*
 * Watches every navigation in the Yahoo login WebView. A URL that starts with the callback
 * resource marks the end of authorization, so its code query parameter is stored on the activity
 * and passed to fetchProfile. Any other URL is loaded in the same WebView, and returning true in
 * both branches keeps navigation under this client.
 */
package com.ads.pand.pandacash;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class YahooWebViewClient extends WebViewClient {
    final YahooActivity activity;

    YahooWebViewClient(final YahooActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        Log.e(YahooActivity.TAG, "url:" + uri);
        // Example: with callback "X", the redirect "X?code=abc" gives authCode "abc". Without a
        // code parameter, getQueryParameter returns null and that null is passed on.
        if (uri.startsWith(activity.getString(R.string.yahoo_callback))) {
            // redirected back to the callback: pick up the authorization code
            Log.e(activity.TAG, uri);
            activity.callbackUrl = uri;
            Uri uriObj = Uri.parse(activity.callbackUrl);
            activity.authCode = uriObj.getQueryParameter("code");
            Log.e(activity.TAG, "code: " + activity.authCode);
            activity.fetchProfile(activity.authCode);
        } else {
            activity.webView.loadUrl(uri);
        }
        return true;
    }
}
