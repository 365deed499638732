/*
 * Runs the home screen: the user's point balance and referral points, one top offer to install for
 * points, a button that calls the host's ClaimCallback, and an invite button that shares the app
 * on Facebook. onCreateView wires the views and Facebook helpers, fills the balances from the
 * stored user and, when online, calls loadOffer, whose reply lands in OfferLoadCallback.
 * inviteFriend's reply goes to InviteLoadCallback, which either calls shareLink or starts a
 * Facebook login that FacebookLoginCallback turns into shareLink; ShareCallback gets the share
 * result. The package-visible fields are the state these helper classes read and write.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.callback.ClaimCallback;
import com.ads.pand.pandacash.callback.UserCallback;
import com.ads.pand.pandacash.callback.IdCallback;
import com.ads.pand.pandacash.entity.Invite;
import com.ads.pand.pandacash.entity.Offer;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.ads.pand.pandacash.utils.HashUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;
import com.facebook.share.model.ShareLinkContent;
import com.google.gson.JsonObject;

public class OverviewFragment extends Fragment implements View.OnClickListener, UserCallback, IdCallback {

    /**
     * Host activity cast to ClaimCallback in onAttach; the offer button calls its onClaimed, and
     * it is null after onDetach.
     */
    private ClaimCallback listener;
    private Button inviteButton;
    private Button offerPandaButton;
    private TextView totalBalanceView;
    private TextView referralsView;
    Button installButton;
    ImageView coverView;
    TextView productNameView;
    TextView productCoinsView;
    TextView productDescriptionView;
    Activity activity;
    TextView tibView;
    /**
     * The top offer on screen, or null when none is loaded; onId, onResume and the install button
     * all check it before use.
     */
    Offer offer = null;
    /**
     * Set by InviteLoadCallback and read by shareLink; it stays null until an invite reply with a
     * positive total arrives.
     */
    Invite invite;
    /**
     * userId and token are copied from the stored user in onCreateView and go out as headers, and
     * as signature input, on every request.
     */
    String userId;
    String token;
    /**
     * Needs every activity result forwarded in onActivityResult, or the Facebook login and share
     * callbacks never fire.
     */
    private com.facebook.CallbackManager callbackManager;
    private com.facebook.share.widget.ShareDialog shareDialog;
    /**
     * Log tag also used by FacebookLoginCallback.
     */
    static final String TAG = OverviewFragment.class.getName();
    private View balanceContainer;

    public static OverviewFragment newInstance() {
        return new OverviewFragment();
    }

    /**
     * The URL is built before the network check because the same string is both the request target
     * and the text passed to signRequest. Offline, the card is hidden and nothing is sent; online,
     * a loading dialog opens that OfferLoadCallback dismisses on reply or error.
     */
    private void loadOffer() {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiEndpoints.baseUrl).append(ApiEndpoints.topOffer).append("?uid=").append(userId);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            this.offer = null;
            hideContent();
            return;
        }
        DialogHelper.showLoadingDialog(activity);
        // Token, user id and a signature over token, user id and the full URL go out as headers;
        // the reply is parsed as an OfferJson.
        com.koushikdutta.ion.Ion.with(activity).load(sb.toString())
                .setHeader("Accept", "application/json")
                .setHeader(HashUtil.tokenKey, this.token)
                .setHeader(HashUtil.userKey, this.userId)
                .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(this.token, this.userId, sb.toString()))
                .as(new OfferJsonType(this))
                .setCallback(new OfferLoadCallback(this));
    }


    /**
     * Uses INVISIBLE rather than GONE, so the balance area and offer card keep their space in the
     * layout; reached when no offer is available or loading failed.
     */
    final void hideContent() {
        balanceContainer.setVisibility(View.INVISIBLE);
        productNameView.setVisibility(View.INVISIBLE);
        productDescriptionView.setVisibility(View.INVISIBLE);
        productCoinsView.setVisibility(View.INVISIBLE);
        installButton.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.INVISIBLE);
    }



    /**
     * Opens the loading dialog, which InviteLoadCallback closes; the signed text is the exact URL
     * loaded, uid query included.
     */
    private void inviteFriend() {
        DialogHelper.showLoadingDialog(activity);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiEndpoints.baseUrl).append(ApiEndpoints.inviteFriends).append("?uid=").append(this.userId);
        com.koushikdutta.ion.Ion.with(activity).load(sb.toString())
                .setHeader(HashUtil.tokenKey, this.token)
                .setHeader(HashUtil.userKey, this.userId)
                .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(this.token, this.userId, sb.toString()))
                .as(new InviteJsonType(this))
                .setCallback(new InviteLoadCallback(this));
    }


    /**
     * Posts a JSON body holding the uid to the sharing-points endpoint. Unlike the GET requests,
     * the signature covers the JSON body text rather than the URL; UserLoadCallback refreshes the
     * user when the reply's status is ok.
     */
    final void registerUser() {
        String baseUrl = ApiEndpoints.baseUrl;
        String url = ApiEndpoints.addSharingPoints;
        JsonObject object = new JsonObject();
        object.addProperty("uid", this.userId);
        com.koushikdutta.ion.Ion.with(activity).load("POST", baseUrl + url)
                .setHeader(HashUtil.tokenKey, this.token)
                .setHeader(HashUtil.userKey, this.userId)
                .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(this.token, this.userId, object.toString()))
                .setJsonObjectBody(object)
                .as(new UserJsonType(this))
                .setCallback(new UserLoadCallback(this));
    }


    /**
     * If the id matches the offer on screen, its button gets the installed look; the user info is
     * refreshed either way, so new balances arrive through onUser.
     */
    @Override
    public void onId(long id) {
        if (offer != null && offer.getId() == id) {
            installButton.setEnabled(false);
            installButton.setBackgroundColor(Color.TRANSPARENT);
            installButton.setText("Installed");
            installButton.setTextColor(Color.WHITE);
        }
        UserStore.fetchUserInfo(activity, token, userId, this, true);
    }

    @Override
    public void onUser(User user) {
        // Only the two balance labels change here; referrals carry the same points suffix as the
        // balance.
        this.totalBalanceView.setText(user.getTotal_coins() + " điểm");
        this.referralsView.setText(user.getTotalReferrals() + " điểm");
    }

    //----------------------------------------facebook service---------------------------------------------------------
    private void registerFacebookCallbacks() {
        // Needs callbackManager and shareDialog to exist; onCreateView calls it right after
        // creating both.
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookLoginCallback(this));
        shareDialog.registerCallback(callbackManager, new ShareCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager is what delivers the login and share results to their
        // callbacks once the Facebook screen returns.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a link post from the stored invite's title, description and image, pointing at this
     * app's Play Store page; invite must be non-null, and when the dialog cannot show link content
     * nothing happens.
     */
    final void shareLink() {
        if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
            String textToShare = invite.getTitle();
            String shareContent = invite.getDescription();
            String shareImage = invite.getImage();
            String packageName = activity.getPackageName();
            // For a package named com.example.app the link ends in details?id=com.example.app.
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(textToShare)
                    .setContentDescription(shareContent)
                    .setContentUrl(Uri.parse(url))
                    .setImageUrl(Uri.parse(shareImage))
                    .build();
            shareDialog.show(content);
        }
    }

    /**
     * Fails fast with a ClassCastException when the host activity is not a ClaimCallback, since
     * the offer button calls it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (ClaimCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        // Unlike AccountFragment, the view is disabled even offline; ResetOverviewViewRunnable
        // restores it 120 ms later in every case, which absorbs repeated taps.
        view.setEnabled(false);
        view.setSelected(true);
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(getActivity());
        switch (view.getId()) {
            case R.id.buttonInstall:
                if (networkAvailable && offer != null)
                    AppUtil.checkOfferStatus(activity, offer);
                break;
            case R.id.btnOfferPanda:
                if (networkAvailable)
                    listener.onClaimed(null, 10);
                break;
            case R.id.btnInviteFriend:
                if (networkAvailable)
                    inviteFriend();
                break;
        }
        new Handler().postDelayed(new ResetOverviewViewRunnable(this, view), 120);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored first because the Facebook SDK setup and every later request use it.
        activity = getActivity();
        // The SDK is initialised before CallbackManager and ShareDialog are created below.
        com.facebook.FacebookSdk.sdkInitialize(activity.getApplicationContext());
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        tibView = (TextView) view.findViewById(R.id.tvTib);
        this.installButton = (Button) view.findViewById(R.id.buttonInstall);
        this.inviteButton = (Button) view.findViewById(R.id.btnInviteFriend);
        this.offerPandaButton = (Button) view.findViewById(R.id.btnOfferPanda);
        this.balanceContainer = view.findViewById(R.id.topCoverText);

        // An exception while creating the Facebook helpers is printed and the rest of the view is
        // still built.
        try {
            callbackManager = com.facebook.CallbackManager.Factory.create();
            shareDialog = new com.facebook.share.widget.ShareDialog(this);
            registerFacebookCallbacks();
        } catch (Exception e) {
            e.printStackTrace();
        }

        installButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        offerPandaButton.setOnClickListener(this);

        this.productNameView = (TextView) view.findViewById(R.id.productName);
        this.productCoinsView = (TextView) view.findViewById(R.id.productCoins);
        this.productDescriptionView = (TextView) view.findViewById(R.id.productDescription);
        this.totalBalanceView = (TextView) view.findViewById(R.id.totalBalance);
        this.referralsView = (TextView) view.findViewById(R.id.totalReferrals);
        this.coverView = (ImageView) view.findViewById(R.id.topCover);
        // Stays hidden until OfferLoadCallback finds an offer.
        installButton.setVisibility(View.INVISIBLE);
        // Takes the shared callback slot, replacing whichever fragment assigned it before.
        AppUtil.cookieCallback = this;
        {
            // Balances come from the stored user right away; offline, the whole view is made
            // invisible and no offer is requested, while online loadOffer follows.
            User user = UserStore.loadUser(activity);
            this.token = user.getToken();
            this.userId = user.getId() + "";
            this.onUser(user);
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                view.setVisibility(View.INVISIBLE);
                return view;
            }
            this.loadOffer();
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each return to the screen, since the offer's app may have been
        // installed meanwhile; if so, the button takes the installed look.
        if (offer != null && AppUtil.isPackageInstalled(activity, offer.getPackageName())) {
            installButton.setEnabled(false);
            installButton.setTextColor(Color.WHITE);
            installButton.setText("Installed");
            installButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
