/*
 * Screen that lists the signed-in user's referrals in a ListView, fetched page by page.
 * onCreateView loads the user's token and id from UserStore, resets paging state, builds the
 * adapter and asks for page 0 when the network is up, else leaves the view invisible. loadPage
 * sends the signed request, ReferralsCallback fills the adapter and ReferralsAdapter calls
 * loadPage again as rows are shown, all of them sharing loading, totalPages and currentPage. The
 * attaching activity must implement ClaimCallback.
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
import com.ads.pand.pandacash.callback.ClaimCallback;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.ads.pand.pandacash.utils.HashUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

public class ReferralsFragment extends Fragment {
    private static final String logTag = ReferralsFragment.class.getName();
    ReferralsAdapter adapter;
    private Activity activity;
    private ClaimCallback listener;
    private ListView listView;
    /**
     * True while a page request is out; cleared by the callback or when offline.
     */
    boolean loading;
    /**
     * Page count from the last good response; while it is 0 the adapter requests nothing more.
     */
    int totalPages;
    private String token;
    private String userId;
    /**
     * Zero-based index of the last page requested.
     */
    int currentPage;

    public static ReferralsFragment newInstance() {
        ReferralsFragment fragment = new ReferralsFragment();
        // An empty argument bundle, so getArguments() is non-null in onCreate.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails with a ClassCastException naming the activity when the activity does not
            // implement ClaimCallback.
            this.listener = (ClaimCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referrals, container, false);
        this.listView = (ListView) view.findViewById(R.id.listView);
        this.activity = getActivity();
        User user = UserStore.loadUser(this.activity);
        this.userId = "" + user.getId();
        this.token = user.getToken();
        this.currentPage = 0;
        this.totalPages = 0;
        this.loading = false;
        // Clears the static callback OffersFragment sets, so it does not point at that screen
        // while this one shows.
        AppUtil.cookieCallback = null;
        this.adapter = new ReferralsAdapter(this, this.activity);
        this.listView.setAdapter(this.adapter);
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            loadPage(this.currentPage);
        }
        return view;
    }

    void loadPage(int page) {
        // Checks the activity saved in onCreateView rather than calling getActivity().
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            this.loading = true;
            DialogHelper.showLoadingDialog(this.activity);
            StringBuffer sb = new StringBuffer();
            sb.append(ApiEndpoints.baseUrl);
            sb.append(ApiEndpoints.referrals);
            sb.append("?uid=");
            sb.append(this.userId);
            sb.append("&page=" + page);
            // Token and user id go out as headers beside a HashUtil.signRequest signature over the
            // full URL string, so the query must be final before this call.
            Builders.Any.B request = Ion.with(this.activity).load(sb.toString()).setHeader(HashUtil.tokenKey, this.token).setHeader(HashUtil.userKey, this.userId).setHeader(HashUtil.authorizedKey, HashUtil.signRequest(this.token, this.userId, sb.toString()));
            request.as(new ReferralsTypeToken(this)).setCallback(new ReferralsCallback(this, page));
        } else {
            // offline nothing is sent: the page is asked for again when the last row shows
            this.loading = false;
            this.currentPage = page - 1;
        }
    }
}
