// Stand-in for Google+ (Plus): the person and account name of the Google account a connected
// GoogleApiClient signed in; names come from AccountManager user data "nickname" and "name".
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api API = new Api();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final People PeopleApi = new People();
    public static final Accounts AccountApi = new Accounts();

    public static final class People {
        /**
         * Reads names from AccountManager user data on the device, where the Plus API fetched the
         * profile from Google's servers.
         */
        public Person getCurrentPerson(GoogleApiClient client) {
            Account account = client.getAccount();
            if (account == null) return null;
            AccountManager manager = AccountManager.get(client.getContext());
            String name = manager.getUserData(account, "name");
            return new Person(manager.getUserData(account, "nickname"), name != null ? name : account.name.split("@")[0]);
        }
    }

    public static final class Accounts {
        public String getAccountName(GoogleApiClient client) {
            Account account = client.getAccount();
            return account == null ? null : account.name;
        }
    }
}
