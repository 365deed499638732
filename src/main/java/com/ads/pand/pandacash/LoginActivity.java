/*
 * Collects an email and a display name from one of three sign-in routes, then posts them with
 * device details to the server's login endpoint. The routes are Google+ through a GoogleApiClient,
 * Facebook through the LoginManager and a Graph "me" request, and a separate Yahoo activity whose
 * result returns through onActivityResult. Each route stores the values in mEmail and mUsername
 * and calls registerWithServer. That call does nothing unless both values are non-blank and the
 * device register id has at least five characters. onActivityResult checks for a Yahoo result
 * first, then handles Google resolution (request code 0), and passes every other result to the
 * Facebook CallbackManager.
 */
package com.ads.pand.pandacash;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.BlankChecker;
import com.ads.pand.pandacash.utils.DeviceUtil;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.ads.pand.pandacash.utils.HashUtil;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A login screen that offers Google+, Facebook and Yahoo login.
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    /**
     * Built in onCreate with the Plus API and login scope but not connected there; a Google button
     * tap connects it, a finished resolution reconnects it, and onStop disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * True while a resolution activity started in onConnectionFailed is pending, so further
     * failures do not launch a second one; cleared when request code 0 returns.
     */
    private boolean mIntentInProgress;
    /**
     * Set when the Google button is tapped while disconnected; onConnectionFailed only tries a
     * resolution while it is true, and it is cleared on connect or on a cancelled resolution.
     */
    private boolean mSignInClicked;
    /**
     * Receives every non-Google, non-Yahoo activity result so the Facebook SDK can report the
     * login outcome to FacebookLoginCallback.
     */
    private CallbackManager mCallbackManager;

    /**
     * Package-private and written by each sign-in route before registerWithServer reads them.
     */
    String mEmail;
    String mUsername;

    /**
     * Must run after mCallbackManager is created, which onCreate ensures.
     */
    private void registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookLoginCallback(this));
    }

    // -----------------------------------------------------
    // PRIVATE SHARED PREFERENCE
    void saveFacebookInfo(String email, String username) {
        // Uses the same file and keys ("email", "name") that getSavedFacebookInfo reads back;
        // commit writes synchronously.
        SharedPreferences sp = getSharedPreferences("facebook.info", Context.MODE_PRIVATE);
        sp.edit().putString("email", email)
                .putString("name", username).commit();
    }

    /**
     * Asks the Graph API for id, name and email; the request runs asynchronously and
     * FacebookProfileCallback receives the response.
     */
    void requestFacebookProfile(LoginResult loginResult) {
        loginResult.getAccessToken().getToken();

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new FacebookProfileCallback(this));

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Returns null when no email is stored, even if a name is, so callers fall back to a fresh
     * Facebook login; otherwise returns a map whose "name" may be an empty string.
     */
    private HashMap<String, String> getSavedFacebookInfo() {
        HashMap<String, String> map = null;

        SharedPreferences sp = getSharedPreferences("facebook.info", Context.MODE_PRIVATE);
        final String email = sp.getString("email", "");

        if (!email.isEmpty()) {
            String username = sp.getString("name", "");

            map = new HashMap<>(2);
            map.put("email", email);
            map.put("name", username);
        }

        return map;
    }

    // -----------------------------------------------------
    // UPDATE USER INFO -> REGISTER WITH SERVER
    final void registerWithServer() {
        UserLoadCallback callback = new UserLoadCallback(this);
        // Returns before any request or dialog when either value is blank according to
        // BlankChecker.
        if (BlankChecker.isBlank(mEmail) || BlankChecker.isBlank(mUsername)) return;

        final String registerId = DeviceUtil.getRegisterId(this);
        // A register id shorter than five characters, for example "abcd", stops registration here
        // with no message to the user.
        if (registerId.isEmpty() || registerId.length() < 5) {
            // user can't be registered
            // if registerId is blank
            return;
        }

        // The JSON text built here is both the request body and the input to the header hash, so
        // both must come from the same object.
        final JsonObject json = new JsonObject();
        json.addProperty("email", mEmail);
        json.addProperty("username", mUsername);
        json.addProperty("device_id", DeviceUtil.getDeviceId(this));
        json.addProperty("manufacturer", Build.MANUFACTURER);
        json.addProperty("model", Build.MODEL);
        json.addProperty("phonetype", "android");
        json.addProperty("register_id", registerId);

        // The loading dialog is shown only after every check passes, so the early returns above
        // never open it.
        DialogHelper.showLoadingDialog(this);

        // The auth header carries the MD5 of the salt string followed by the exact JSON text being
        // sent; UserJsonTypeToken parses the response and UserLoadCallback receives it.
        com.koushikdutta.ion.Ion.with(this)
                .load(ApiEndpoints.baseUrl + ApiEndpoints.login)
        .setHeader(HashUtil.authorizedKey, HashUtil.md5("YOUR_SIGNATURE_SALT" + json.toString()))
                .setJsonObjectBody(json).as(new UserJsonTypeToken(this))
                .setCallback(callback);
    }

    // -----------------------------------------------------
    // GOOGLE HELPER
    private void loadGooglePlusProfile() {
        // Takes the email from the account name and prefers the Plus nickname, falling back to the
        // display name; any exception is only printed, so nothing is registered in that case.
        try {
            Log.e("GraphResponse2", "getGooglePlusProfileInformation");
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                //gets the current PlusPerson object used to represent information about the current user.
                Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                mEmail = Plus.AccountApi.getAccountName(mGoogleApiClient);
                mUsername = person.getNickname();

                if (BlankChecker.isBlank(mUsername)) {
                    mUsername = person.getDisplayName();
                }

                registerWithServer();
            } else {
                Toast.makeText(getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A Yahoo result is accepted for any request code when the result is OK and both extras
        // are non-blank; the Yahoo account is saved and the Google and Facebook handling is
        // skipped.
        if (resultCode == RESULT_OK && data != null) {
            // From YAHOO REQUEST
            final String email    = data.getStringExtra("email");
            final String username = data.getStringExtra("username");

            if (!BlankChecker.isBlank(email) && !BlankChecker.isBlank(username)) {
                this.mEmail = email;
                this.mUsername = username;

                // Save account
                UserStore.saveYahooAccount(this, mUsername, mEmail);

                // register
                registerWithServer();
                return;
            }
        }

        // Request code 0 matches startResolutionForResult in onConnectionFailed. A cancelled
        // resolution clears mSignInClicked so the next failure does not relaunch it, and the
        // client retries the connection in either case.
        if (requestCode == 0) {
            if (resultCode != RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;

            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.reconnect();
            }
        } else {
            // Every other request code goes to Facebook, including the Yahoo code 1 when its
            // result was cancelled or incomplete.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Disables the tapped view before branching; the delayed tasks posted below receive the
        // same view.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.buttonGooglePlus:
                findViewById(R.id.googleLayout).setSelected(true);
                new Handler().postDelayed(new GoogleLayoutResetTask(this, v), 100);

                // When disconnected, the profile is loaded later from onConnected; when already
                // connected, it is loaded at once.
                if (!mGoogleApiClient.isConnected()) {
                    mSignInClicked = true;
                    mGoogleApiClient.connect();
                } else {
                    loadGooglePlusProfile();
                }

                break;
            case R.id.login_button:
                new Handler().postDelayed(new GoogleLayoutRestoreTask(this, v), 150);
                // START: PROCESSING FACEBOOK
                final AccessToken accessToken = AccessToken.getCurrentAccessToken();

                // Cached Facebook details are reused only when a current access token exists and a
                // saved email exists; otherwise execution falls through to a new login asking for
                // public_profile and email.
                if (accessToken != null) {
                    final HashMap<String, String> info = getSavedFacebookInfo();
                    if (info != null) {
                        mEmail    = info.get("email");
                        mUsername = info.get("name");
                        registerWithServer();
                        break;
                    }
                }

                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.tvRule:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://terms.example/terms.html"));
                startActivity(browserIntent);
                break;
            case R.id.buttonYahoo:
                findViewById(R.id.yahooLayout).setSelected(true);
                new Handler().postDelayed(new YahooLayoutResetTask(this, v), 100);

                // With no saved Yahoo account, YahooActivity is opened with request code 1, and
                // its result reaches the Yahoo branch of onActivityResult.
                Map<String, String> accountMap = UserStore.loadYahooAccount(this);
                if (accountMap == null) {
                    startActivityForResult(new Intent(this, YahooActivity.class), 1);
                } else {
                    mUsername = accountMap.get("username");
                    mEmail = accountMap.get("email");
                    registerWithServer();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Toast.makeText(this, "Đăng nhập thành công!", Toast.LENGTH_SHORT).show();
        // Clearing the flag here stops a later connection failure from starting a resolution the
        // user did not ask for.
        mSignInClicked = false;
        loadGooglePlusProfile();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Resolution starts only for a user-initiated sign-in with none already pending; a failure
        // without a resolution is ignored.
        if (!mIntentInProgress && mSignInClicked) {
            if (result.hasResolution()) {
                try {
                    result.startResolutionForResult(this, 0);
                    mIntentInProgress = true;
                } catch (IntentSender.SendIntentException expp) {
                    // If the resolution intent cannot be sent, the flag is reset and a fresh
                    // connect is attempted.
                    mIntentInProgress = false;
                    mGoogleApiClient.connect();
                }
            }

        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before the CallbackManager is created and the callback
        // is registered, and all of this happens before any tap can start a Facebook login.
        DeviceUtil.registerGcmIfNeeded(this, null);

        FacebookSdk.sdkInitialize(getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();
        registerFacebookCallback();

        setContentView(R.layout.activity_login);

        // google+
        SignInButton signInButton = (SignInButton) findViewById(R.id.buttonGooglePlus);

        // Blanks the text of every TextView child of the sign-in button and makes every child's
        // background transparent.
        for(int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText("");
            }

            v.setBackgroundColor(Color.TRANSPARENT);
        }

        signInButton.setOnClickListener(this);

        findViewById(R.id.tvRule).setOnClickListener(this);
        findViewById(R.id.buttonYahoo).setOnClickListener(this);

        findViewById(R.id.login_button).setOnClickListener(this);

        // Initializing google plus api client
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    @Override
    protected void onStop() {
        // Null check guards the case where onCreate did not reach the builder.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onStop();
    }
}
