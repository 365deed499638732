/*
 * Screen that lists offers for the signed-in user, fetched page by page with requests signed from
 * the token and user id kept in UserStore. It registers itself as the static
 * AppUtil.cookieCallback, so an onId call through that field removes the matching offer from its
 * OfferAdapter and refreshes the user's info. loadPage and OffersCallback share the loading,
 * totalPages and currentPage fields. The attaching activity must implement ClaimCallback, and a
 * category string arrives through the fragment arguments.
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
import com.ads.pand.pandacash.callback.IdCallback;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.ads.pand.pandacash.utils.HashUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

public class OffersFragment extends Fragment implements IdCallback {
    private static final String logTag = OffersFragment.class.getName();
    /**
     * Set in onCreateView after the adapter is built, which is why the adapter takes getActivity()
     * directly.
     */
    Activity activity;
    OfferAdapter adapter;
    /**
     * Read from the ListOffersFragmentParam argument in onCreate; stays null when the fragment has
     * no arguments.
     */
    private String category;
    private ListView listView;
    private ClaimCallback listener;
    boolean loading;
    int totalPages;
    private String token;
    private String userId;
    /**
     * Zero-based index of the last page requested.
     */
    int currentPage;

    /**
     * Stores param1 in the arguments, which the framework keeps across re-creation and onCreate
     * reads back as category.
     */
    public static OffersFragment newInstance(String param1) {
        OffersFragment fragment = new OffersFragment();
        Bundle args = new Bundle();
        args.putString("ListOffersFragmentParam", param1);
        fragment.setArguments(args);
        return fragment;
    }

    void loadPage(int page) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            this.loading = true;
            DialogHelper.showLoadingDialog(this.activity);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiEndpoints.baseUrl);
            sb.append(ApiEndpoints.offers);
            sb.append("?uid=");
            sb.append(this.userId);
            sb.append("&page=");
            sb.append(page);
            // Token and user id go out as headers beside a HashUtil.signRequest signature over the
            // full URL string, so the query must be final before this call.
            Builders.Any.B request = Ion.with(this.activity).load(sb.toString()).setHeader(HashUtil.tokenKey, this.token).setHeader(HashUtil.userKey, this.userId).setHeader(HashUtil.authorizedKey, HashUtil.signRequest(this.token, this.userId, sb.toString()));
            request.as(new OffersTypeToken(this)).setCallback(new OffersCallback(this, page));
        } else {
            // offline nothing is sent: the page is asked for again when the last row shows
            this.loading = false;
            this.currentPage = page - 1;
        }
    }

    @Override
    public void onId(long id) {
        // Drops the offer with this id from the list, then fetches the user's info again with the
        // stored token and id.
        this.adapter.removeOffer(id);
        UserStore.fetchUserInfo(this.activity, this.token, this.userId, null, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that is not a ClaimCallback fails here, with the exception rethrown
            // under a message naming the activity.
            this.listener = (ClaimCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.category = getArguments().getString("ListOffersFragmentParam");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_offers, container, false);
        this.listView = (ListView) view.findViewById(R.id.listView);
        this.adapter = new OfferAdapter(this, getActivity());
        this.listView.setAdapter(this.adapter);
        this.activity = getActivity();
        User user = UserStore.loadUser(this.activity);
        this.token = user.getToken();
        this.userId = "" + user.getId();
        this.currentPage = 0;
        this.totalPages = 0;
        // This static field keeps pointing at this fragment until another screen clears or
        // replaces it.
        AppUtil.cookieCallback = this;
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            loadPage(this.currentPage);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
