/*
 * Completes a username change. It first closes the loading dialog, then on an "ok" status (any
 * case) saves the trimmed name from the editor field into the stored user and shows it in the
 * display view.
 */
package com.ads.pand.pandacash.utils;

import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.entity.UserJson;
import com.ads.pand.pandacash.user.UserStore;
import com.koushikdutta.async.future.FutureCallback;

class UsernameUpdateCallback implements FutureCallback<UserJson>{
    final SendUsernameListener owner;

    UsernameUpdateCallback(SendUsernameListener owner){
        this.owner = owner;
    }

    @Override
    public void onCompleted(Exception error, UserJson result) {
        DialogHelper.dismissDialog();
        if(error==null){
            if(result!=null){
                if(result.getStatus().equalsIgnoreCase("ok")){
                    User user = UserStore.loadUser(owner.activity);
                    // The name is re-read from the field when the reply arrives, not captured when
                    // the request was sent.
                    user.setUsername(owner.usernameField.getText().toString().trim());
                    UserStore.saveUser(owner.activity, user);
                    owner.displayView.setText(user.getUsername());
                }
            }
        }
    }

}
