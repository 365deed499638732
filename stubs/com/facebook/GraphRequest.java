// Stand-in for the Facebook SDK's GraphRequest "me" request: answers, on the main thread, the requested
// "fields" (id, name, email) of the device's Facebook account that holds the token, or null.
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing and builds the answer on the calling thread, whereas the SDK's executeAsync
     * returns a GraphRequestAsyncTask and fetches over the network in the background.
     */
    public void executeAsync() {
        final JSONObject me = me();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }

    private JSONObject me() {
        Account account = token == null ? null : token.account(FacebookSdk.context);
        if (account == null) return null;
        AccountManager manager = AccountManager.get(FacebookSdk.context);
        String id = manager.getUserData(account, "id");
        String name = manager.getUserData(account, "name");
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (field.equals("id")) me.put("id", id != null ? id : Long.toString(account.name.hashCode() & 0xffffffffL));
                else if (field.equals("name")) me.put("name", name != null ? name : account.name.split("@")[0]);
                else if (field.equals("email")) me.put("email", account.name);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
