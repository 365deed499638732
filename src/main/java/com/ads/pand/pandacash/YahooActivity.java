/*
 * Runs a Yahoo OAuth 2 login in a WebView and turns the result into an email and a display name.
 * onCreate wipes web data and cookies, sets up the WebView with no caching or saved form data, and
 * loads the authorization page. YahooWebViewClient catches the redirect to the callback URL,
 * stores the code and calls fetchProfile, which starts YahooTokenTask. requestProfile queries the
 * profile using accessToken as a bearer token, and parseProfile reduces the JSON to a two-entry
 * map. Leaving by back or the close button wipes web data and reports RESULT_CANCELED.
 */
package com.ads.pand.pandacash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.BlankChecker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YahooActivity extends Activity implements View.OnClickListener {
    /**
     * Shared with YahooWebViewClient as its log tag.
     */
    static final String TAG = YahooActivity.class.getName();
    WebView webView;
    /**
     * Filled by YahooWebViewClient when the redirect to the callback arrives, together with
     * authCode.
     */
    String callbackUrl = null;
    /**
     * requestProfile sends this as "Bearer " + accessToken, so it has to be set before that call.
     */
    String accessToken = null;
    @SuppressWarnings("unused")
    String refreshToken = null;
    @SuppressWarnings("unused")
    String idToken = null;
    String authCode;

    /**
     * Each call builds a new YahooTokenTask from this activity and the given code and starts it.
     */
    final void fetchProfile(final String code) {
        YahooTokenTask accessTask = new YahooTokenTask(this, code);
        accessTask.execute();
    }

    /**
     * Returns a map with keys "email" and "username" read from query.results.profile. It returns
     * null for an empty string, a count of 0 or less, or any JSONException such as a missing key.
     */
    private Map<String, String> parseProfile(final String json) {
        if (!json.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(json);
                obj = obj.getJSONObject("query");
                if (obj != null) {
                    int count = obj.getInt("count");
                    if (count > 0) {
                        obj = obj.getJSONObject("results");
                        obj = obj.getJSONObject("profile");
                        JSONObject emailObj = null;
                        // "emails" may come as an array or as a single object
                        if (obj.get("emails").getClass().getName().equalsIgnoreCase(JSONArray.class.getName())) {
                            JSONArray obj1 = obj.getJSONArray("emails");
                            emailObj = obj1.getJSONObject(0);
                        } else {
                            emailObj = obj.getJSONObject("emails");
                        }
                        // The email is the "handle" field of the chosen entry.
                        String email = emailObj.getString("handle");
                        // Example: with no nickname, givenName "X" and familyName "Y" give "X Y",
                        // and givenName "X" alone gives "X". A missing givenName throws and the
                        // method returns null.
                        String nickname = obj.optString("nickname", null);
                        if (BlankChecker.isBlank(nickname)) {
                            nickname = obj.getString("givenName");
                            if (obj.optString("familyName", null) != null) {
                                nickname = nickname + " " + obj.getString("familyName");
                            }
                        }
                        Map<String, String> map = new HashMap<String, String>(2);
                        map.put("email", email);
                        map.put("username", nickname);
                        return map;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The client id and callback come from resources and are joined into the URL without encoding,
     * so they must already be URL-safe. response_type=code makes the server redirect to the
     * callback with a code query parameter.
     */
    private void startOAuthLogin() {
        String client_id = getString(R.string.yahoo_consumer_key);
        String callback = getString(R.string.yahoo_callback);
        String url = "https://api.login.yahoo.com/oauth2/request_auth?client_id=" + client_id + "&redirect_uri=" + callback + "&response_type=code&language=en-us";
        webView.loadUrl(url);
    }

    /**
     * Performs a blocking HTTPS GET and parses the reply. It returns null when the connection, the
     * read or the parse fails, and otherwise whatever parseProfile returns.
     */
    final Map<String, String> requestProfile() {
        Map<String, String> map = null;

        HttpsURLConnection urlConnection = null;
        StringBuffer jData = null;

        try {
            String query = "SELECT * FROM social.profile WHERE guid=me";
            // The query text is URL-encoded as UTF-8 and format=json asks for the JSON form that
            // parseProfile expects.
            String urlPath = "https://query.yahooapis.com/v1/yql?q=" + URLEncoder.encode(query, "UTF-8") + "&format=json";
            URL url = new URL(urlPath);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setUseCaches(false);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            // 1500 * 10 gives a 15000 ms read timeout.
            urlConnection.setReadTimeout(1500 * 10);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Authorization", "Bearer " + accessToken);
            urlConnection.setRequestProperty("WWW-Authenticate", "OAuth realm=\"fake\"");
            urlConnection.connect();

            BufferedReader in = null;
            try {
                // HttpsURLConnection throws here for an HTTP error status, which sends control to
                // the catch below.
                InputStream inputStream = urlConnection.getInputStream();
                in = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer output = new StringBuffer();
                String line;
                while ((line = in.readLine()) != null) {
                    output.append(line);
                }
                in.close();

                jData = output;

            } catch (Exception ex) {
                // fall back to the error body
                ex.printStackTrace();
                // The error body is read and passed to parseProfile like a normal body. If this
                // read throws as well, the exception reaches the outer catch and null is returned.
                InputStream eis = urlConnection.getErrorStream();
                in = new BufferedReader(new InputStreamReader(eis));

                StringBuffer output = new StringBuffer();
                String line;
                while ((line = in.readLine()) != null) {
                    output.append(line);
                }
                in.close();

                jData = output;

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (jData != null) {
                map = this.parseProfile(jData.toString());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (urlConnection != null) {
                // Disconnecting in the outer finally releases the connection on both the success
                // and the failure paths.
                urlConnection.disconnect();
            }
        }

        return map;
    }

    /**
     * Clears history, form data, the cache including files on disk, and stored SSL decisions. It
     * runs at start, on exit and on destroy, so no login page state carries over between sessions.
     */
    final void clearWebData() {
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearSslPreferences();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same teardown as the close button: wipe web data and report RESULT_CANCELED with an
        // empty intent.
        this.clearWebData();
        Intent data = new Intent();
        this.setResult(Activity.RESULT_CANCELED, data);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.btnCloseYahoo:
                this.clearWebData();
                Intent data = new Intent();
                this.setResult(Activity.RESULT_CANCELED, data);
                this.finish();
                break;
            default:
                break;
        }
    }

    private Button closeButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yahoo);
        this.webView = (WebView) this.findViewById(R.id.webview);
        this.closeButton = (Button) this.findViewById(R.id.btnCloseYahoo);
        this.closeButton.setOnClickListener(this);
        // Cleared before the first load so the login page starts without state from an earlier
        // session.
        this.clearWebData();
        this.webView.setWebViewClient(new YahooWebViewClient(this));
        WebSettings settings = this.webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(false);
        // The WebView sends this fixed user agent instead of its default one.
        settings.setUserAgentString("wp-android-native");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        // setSavePassword is called only below JELLY_BEAN_MR2 (API 18).
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setSavePassword(false);
        }
        AppUtil.clearCookies();
        // permitAll lifts the StrictMode thread checks on the calling thread, so network I/O on
        // the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The login page loads last, after the client and settings are in place, so the callback
        // redirect is already intercepted.
        this.startOAuthLogin();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy while the WebView is still in use by this activity.
        this.clearWebData();
        AppUtil.clearCookies();
        super.onDestroy();
    }
}
