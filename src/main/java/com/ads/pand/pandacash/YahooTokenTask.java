/*
 * Exchanges an OAuth2 authorization code for an access token off the main thread, then fetches the
 * user's profile and hands it back to the calling activity as its result. onPreExecute shows a
 * loading dialog. doInBackground posts a form-encoded request with Basic credentials built from
 * the consumer key and secret, and stores any access_token it finds in the activity's accessToken
 * field. It calls the activity's requestProfile only when that field is non-blank. onPostExecute
 * dismisses the dialog and finishes the activity only if a profile map came back. The activity's
 * fields are shared state, written on the background thread and read on the UI thread.
 */
package com.ads.pand.pandacash;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.BlankChecker;
import com.ads.pand.pandacash.utils.DialogHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

class YahooTokenTask extends AsyncTask<Void, Void, Void> {

    final YahooActivity activity;
    final String authCode;
    /**
     * Set only when a non-blank token led to requestProfile; it stays null otherwise, and
     * onPostExecute uses that null to keep the activity open.
     */
    private Map<String, String> userInfo;

    YahooTokenTask(YahooActivity activity, String authCode) {
        this.activity = activity;
        this.authCode = authCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.showLoadingDialog(this.activity);
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpsURLConnection connection = null;
        try
        {
            // Key and secret are joined by a colon and Base64-encoded behind "Basic ", the HTTP
            // Basic scheme; auth.getBytes() uses the platform default charset.
            String auth = activity.getString(R.string.yahoo_consumer_key) + ":" + activity.getString(R.string.yahoo_consumer_secret);
            byte[] authBytes = Base64.encodeBase64(auth.getBytes());
            String authEncoded = "Basic " + new String(authBytes, "UTF-8");
            URL tokenUrl = new URL("https://api.login.yahoo.com/oauth2/get_token");
            connection = (HttpsURLConnection) tokenUrl.openConnection();
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // 20000 ms, so each blocking read gives up after 20 seconds.
            connection.setReadTimeout(20000);
            // This is a JVM-wide system property, so it affects connections opened afterwards
            // anywhere in the process, not just this one.
            System.setProperty("http.keepAlive", "false");
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("Authorization", authEncoded);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("WWW-Authenticate", "OAuth realm=\"fake\"");
            connection.setRequestProperty("grant_type", "authorization_code");
            // Only the redirect URI is URL-encoded; the key, secret and authorization code are
            // appended as given.
            String req = "client_id=" + activity.getString(R.string.yahoo_consumer_key) + "&client_secret=" + activity.getString(R.string.yahoo_consumer_secret) + "&redirect_uri=" + URLEncoder.encode(activity.getString(R.string.yahoo_callback), "UTF-8") + "&code=" + authCode + "&grant_type=authorization_code";
            byte[] paramData = req.getBytes("UTF-8");
            int paramLength = paramData.length;
            // The length counts UTF-8 bytes, not characters, so it is taken from paramData rather
            // than from req.
            connection.setRequestProperty("Content-Length", "" + Integer.toString(paramLength));
            // getOutputStream connects and sends the headers, so every request property has to be
            // set before this line.
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(paramData);
            outputStream.flush();
            outputStream.close();
            try {
                // HttpsURLConnection throws an IOException here for a 4xx or 5xx status, which
                // sends control to the catch below.
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                while((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                String res = response.toString();
                // The body is parsed only when the substring appears. A JSONException from parsing
                // also lands in the catch below, which then reads the error stream; after a
                // successful status that stream is null, so an empty body is searched.
                if(res.contains("access_token")) {
                    JSONObject jsonObject = new JSONObject(res);
                    this.activity.accessToken = jsonObject.getString("access_token");
                }
                // responses carrying the access token are not written to the log
                Log.e(YahooActivity.TAG, res.contains("access_token") ? "access_token received" : res);
            } catch(Exception e) {
                e.printStackTrace();
                Log.e(YahooActivity.TAG, "ERROR ==>" + e.getMessage());
                // On failure the body is read from the error stream instead (empty when there is
                // none, as after a read timeout), and it is still searched for a token.
                InputStream es = connection.getErrorStream();
                BufferedReader rd2  = new BufferedReader(new InputStreamReader(es != null ? es : new ByteArrayInputStream(new byte[0])));
                String line;
                StringBuffer response = new StringBuffer();
                while((line = rd2.readLine()) != null) {
                    response.append(line);
                }
                rd2.close();
                // Parsing is wrapped separately so a malformed error body is only printed and does
                // not escape the outer handler.
                try {
                    String res = response.toString();
                    if(res.contains("access_token")) {
                        JSONObject jsonObject = new JSONObject(res);
                        this.activity.accessToken = jsonObject.getString("access_token");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                Log.e(YahooActivity.TAG, "RES:" + (response.indexOf("access_token") >= 0 ? "access_token received" : response.toString()));
            }

        }catch(MalformedURLException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            // disconnect runs in finally so the connection is released whether the exchange
            // succeeded or threw.
            if(connection != null){
                connection.disconnect();
            }
        }
        // This runs after the token connection is closed, and the profile request also runs on
        // this background thread.
        if(!BlankChecker.isBlank(this.activity.accessToken)) {
            this.userInfo = this.activity.requestProfile();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        DialogHelper.dismissDialog();
        // With no token or no profile, only the dialog is dismissed and the user stays on the
        // activity.
        if(userInfo != null) {
            this.activity.clearWebData();
            AppUtil.clearCookies();
            // The profile's username and email are kept in the activity's refreshToken and idToken
            // fields and returned as the extras "username" and "email".
            this.activity.refreshToken = userInfo.get("username");
            this.activity.idToken = userInfo.get("email");
            Intent data = new Intent();
            data.putExtra("username", this.activity.refreshToken);
            data.putExtra("email", this.activity.idToken);
            // The result is set before finish so the caller receives RESULT_OK together with the
            // data.
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.finish();
        }
    }
}
