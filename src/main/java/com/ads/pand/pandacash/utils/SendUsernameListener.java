/*
 * Send button handler for the username editor. It hides the keyboard and closes the edit dialog;
 * when the network is available, it shows the loading dialog and POSTs the trimmed new name and
 * user id as signed JSON. UsernameUpdateCallback later reads this listener's fields to store and
 * display the name.
 */
package com.ads.pand.pandacash.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.koushikdutta.ion.Ion;
import com.google.gson.JsonObject;

final class SendUsernameListener  implements View.OnClickListener  {
    final Activity activity;
    final EditText usernameField;
    final TextView displayView;

    SendUsernameListener(Activity activity, EditText usernameField, TextView displayView){
        this.activity = activity;
        this.usernameField = usernameField;
        this.displayView = displayView;

    }

    @Override
    public void onClick(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            // In finally, so the edit dialog closes even if hiding the keyboard throws.
            DialogHelper.dismissDialog();
        }
        // Without a network the edit dialog is already gone and the name change is dropped with no
        // message.
        if(NetworkUtil.isNetworkAvailable(activity)){
            DialogHelper.showLoadingDialog(activity);
            User user = UserStore.loadUser(activity);
            JsonObject param = new JsonObject();
            param.addProperty("username", usernameField.getText().toString().trim());
            param.addProperty("uid", user.getId()+"");
            String token = user.getToken();
            String fid = user.getId() + "";
            // The signature is computed over the JSON text, e.g. {"username":"bob","uid":"7"},
            // with the same token and user id that go into the headers.
            String authorized = HashUtil.signRequest(token,fid, param.toString());
            Ion.with(activity)
                    .load("POST", ApiEndpoints.baseUrl+ApiEndpoints.changeUsername)
                    .setHeader(HashUtil.tokenKey, token)
                    .setHeader(HashUtil.userKey, fid)
                    .setHeader(HashUtil.authorizedKey, authorized)
                    .setJsonObjectBody(param)
                    .as(new UsernameJsonType(this))
                    .setCallback(new UsernameUpdateCallback(this));
        }

    }
}
