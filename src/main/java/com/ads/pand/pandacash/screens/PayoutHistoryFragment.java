/*
 * Shows the user's payout history. onCreateView loads the stored user's token and id, attaches a
 * PayoutHistoryAdapter and, when online, calls loadHistory. loadHistory sends a GET with the uid
 * in the query and three headers: token, user id, and a signature over the token, the id and the
 * exact URL. PayoutHistoryCallback then dismisses the loading dialog and fills the adapter.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.ads.pand.pandacash.utils.HashUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;

public class PayoutHistoryFragment extends Fragment {

    /**
     * Package-private so PayoutHistoryCallback can hand it the loaded gifts.
     */
    PayoutHistoryAdapter adapter;
    private Activity activity;
    private String token;
    private String userId;
    private ListView listView;

    public static PayoutHistoryFragment newInstance() {
        return new PayoutHistoryFragment();
    }

    private void loadHistory() {
        // The loading dialog is shown only when a request is actually sent, since the callback is
        // what dismisses it.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            DialogHelper.showLoadingDialog(activity);
            String url = ApiEndpoints.baseUrl + ApiEndpoints.payoutHistory + "?uid=" + this.userId;
            Log.e("PayoutHistoryFragment", url);
            com.koushikdutta.ion.Ion.with(activity)
                    .load(url)
                    .setHeader(HashUtil.tokenKey, token)
                    .setHeader(HashUtil.userKey, userId)
                    .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(token, userId, url))
                    .as(new PayoutHistoryTypeToken(this))
                    .setCallback(new PayoutHistoryCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payout_history, container, false);
        AppUtil.cookieCallback = null;
        this.activity = getActivity();
        this.listView = (ListView)view.findViewById(R.id.listView);
        // The activity is the adapter's context, which it casts to Activity when inflating rows.
        this.adapter = new PayoutHistoryAdapter(this, this.activity);
        this.listView.setAdapter(this.adapter);

        User user = UserStore.loadUser(activity);
        this.token = user.getToken();
        // The numeric id is turned into a String for use in headers and the query.
        this.userId = user.getId()+"";

        // Offline, the view is hidden and no request is made.
        if(!NetworkUtil.isNetworkAvailable(this.activity)){
            view.setVisibility(View.INVISIBLE);
        } else {
            loadHistory();
        }
        return view;
    }

}
