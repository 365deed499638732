/*
 * Receives the outcome of a Facebook SDK login. A success passes the result on to the activity,
 * which requests the user's profile, while cancel and error only write a log line.
 */
package com.ads.pand.pandacash;

import android.util.Log;

import com.facebook.login.LoginResult;

class FacebookLoginCallback implements com.facebook.FacebookCallback {
    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResult(LoginResult loginResult){
        activity.requestFacebookProfile(loginResult);
    }

    @Override
    public void onCancel() {
        Log.e("LoginActivity", "On cancel");
    }

    @Override
    public void onError(com.facebook.FacebookException exception) {
        Log.e("LoginActivity", "Facebook Error: "+exception.getMessage());
    }

    @Override
    public void onSuccess(Object o1) {
        // The callback is declared without a type argument, so the result arrives as Object and is
        // cast to LoginResult here.
        handleLoginResult((LoginResult)o1);
    }
}
