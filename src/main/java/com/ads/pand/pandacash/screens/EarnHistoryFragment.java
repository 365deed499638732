/*
 * Screen that shows the signed-in user's earnings history in a ListView, fetched page by page from
 * the server. onCreateView reads the token and id from UserStore, resets paging state and requests
 * page 0 when the network is up, or hides the whole view when it is not. loadPage sends the signed
 * request, EarnHistoryCallback fills the adapter, and EarnHistoryAdapter calls loadPage again for
 * later pages, all three sharing the loading, totalPages and currentPage fields.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

public class EarnHistoryFragment extends Fragment {
    private static final String logTag = EarnHistoryFragment.class.getName();
    private Activity activity;
    EarnHistoryAdapter adapter;
    private ListView listView;
    /**
     * True while a page request is out; set by loadPage and the adapter, cleared by the callback
     * or when offline.
     */
    boolean loading;
    /**
     * Page count from the last successful response; it is 0 until then, which keeps the adapter
     * from asking for more.
     */
    int totalPages;
    private String token;
    private String userId;
    /**
     * Zero-based index of the last page requested.
     */
    int currentPage;

    public static EarnHistoryFragment newInstance() {
        return new EarnHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn_history, container, false);
        this.activity = getActivity();
        this.listView = (ListView) view.findViewById(R.id.listView);
        this.adapter = new EarnHistoryAdapter(this, this.activity);
        this.listView.setAdapter(this.adapter);
        User user = UserStore.loadUser(this.activity);
        this.token = user.getToken();
        this.userId = "" + user.getId();
        this.currentPage = 0;
        this.totalPages = 0;
        this.loading = false;
        // Clears the static AppUtil.cookieCallback, which OffersFragment sets to itself, while
        // this screen shows.
        AppUtil.cookieCallback = null;
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            // Offline at creation, no page is requested and the view stays invisible.
            view.setVisibility(View.INVISIBLE);
        } else {
            loadPage(this.currentPage);
        }
        return view;
    }

    /**
     * Builds base + earning-history + "?uid=42&page=1". The callback decides whether to replace or
     * append. The signature covers the URL as built here.
     */
    void loadPage(int page) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            this.loading = true;
            DialogHelper.showLoadingDialog(this.activity);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiEndpoints.baseUrl);
            sb.append(ApiEndpoints.earningHistory);
            sb.append("?uid=");
            sb.append(this.userId);
            sb.append("&page=").append(page);
            // Token and user id go out as headers beside the signature, each under a key taken
            // from HashUtil.
            Builders.Any.B request = Ion.with(this.activity).load(sb.toString()).setHeader(HashUtil.tokenKey, this.token).setHeader(HashUtil.userKey, this.userId).setHeader(HashUtil.authorizedKey, HashUtil.signRequest(this.token, this.userId, sb.toString()));
            request.as(new EarnHistoryTypeToken(this)).setCallback(new EarnHistoryCallback(this, page));
        } else {
            // offline nothing is sent: the page is asked for again when the last row shows
            this.loading = false;
            this.currentPage = page - 1;
        }
    }
}
