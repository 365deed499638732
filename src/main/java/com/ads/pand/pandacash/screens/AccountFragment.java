/*
 * Shows the signed-in user's account screen: name, sign-up date, total points and total payouts,
 * with two buttons that swap the container for the earn or payout history screens and a tappable
 * name that opens an edit dialog. onCreateView fills the labels at once from the user held by
 * UserStore, keeps that user's token and id, registers the fragment as AppUtil.cookieCallback and
 * calls loadUser. loadUser either repaints from the stored user when offline or asks
 * UserStore.fetchUserInfo for a refresh, with this fragment as the UserCallback whose onUser
 * receives the result. onId, from IdCallback, runs the same refresh whenever it is called.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.callback.ClaimCallback;
import com.ads.pand.pandacash.callback.IdCallback;
import com.ads.pand.pandacash.callback.UserCallback;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.ads.pand.pandacash.utils.NetworkUtil;

public class AccountFragment extends Fragment implements View.OnClickListener, UserCallback, IdCallback {

    private TextView usernameView;
    private TextView sinceDateView;
    private TextView totalEarningView;
    private Button earnHistoryButton;
    private Button payoutHistoryButton;
    /**
     * Set in onAttach from the host activity, which must be a ClaimCallback, and cleared in
     * onDetach.
     */
    private ClaimCallback listener;
    /**
     * Captured in onCreateView; loadUser and onClick pass it on, so neither may run before the
     * view is created.
     */
    private Activity activity;
    private TextView payoutsView;
    /**
     * Kept as text because fetchUserInfo takes the id as a String; built in onCreateView from the
     * stored user's numeric id, so an id of 42 becomes "42".
     */
    private String userId;
    private String token;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    /**
     * Offline, the labels are repainted straight from the stored user and no request is made;
     * online, token and id go to fetchUserInfo with this fragment as the callback, so the labels
     * change only when onUser is called back.
     */
    private void loadUser() {
        User user = UserStore.loadUser(activity);
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            onUser(user);
            return;
        } else {
            UserStore.fetchUserInfo(activity, token, userId, this, true);
        }
    }

    @Override
    public void onId(long id) {
        // The id itself is ignored; any call refreshes the whole user.
        loadUser();
    }

    /**
     * Writes all four labels from the given user, appending the points suffix to the raw numbers,
     * so a total of 250 shows as "250 điểm". The views must already exist, so this only works
     * after onCreateView.
     */
    @Override
    public void onUser(User user) {
        usernameView.setText(user.getUsername());
        sinceDateView.setText("Đăng ký ngày " + user.getCreated());
        totalEarningView.setText(user.getTotal_coins() + " điểm");
        payoutsView.setText(user.getTotalPayouts() + " điểm");
    }

    /**
     * Fails fast with a ClassCastException when the host activity does not implement
     * ClaimCallback, so this fragment can only be attached to such an activity.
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
        // Offline taps do nothing at all: the view is neither disabled nor acted on.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // The view is disabled before acting and re-enabled after 100 ms by
            // ResetAccountViewRunnable, which absorbs double taps.
            view.setEnabled(false);
            view.setSelected(true);
            // Each history button replaces whatever fragment sits in R.id.container; a tap on the
            // name instead opens an edit dialog bound to usernameView.
            switch (view.getId()) {
                case R.id.btnEarnHistory:
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, EarnHistoryFragment.newInstance())
                            .commit();
                    break;
                case R.id.btnPayoutHistory:
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, PayoutHistoryFragment.newInstance())
                            .commit();
                    break;
                case R.id.tvUsername:
                    DialogHelper.showEditDialog(activity, usernameView);
                    break;

            }
            new Handler().postDelayed(new ResetAccountViewRunnable(this, view), 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        this.usernameView = (TextView) view.findViewById(R.id.tvUsername);
        this.sinceDateView = (TextView) view.findViewById(R.id.tvSinceDate);
        this.totalEarningView = (TextView) view.findViewById(R.id.tvTotalEarning);
        this.payoutsView = (TextView) view.findViewById(R.id.tvtotalPayouts);
        // Stored here, before loadUser runs below, because loadUser and onClick both use it.
        this.activity = getActivity();
        earnHistoryButton = (Button) view.findViewById(R.id.btnEarnHistory);
        payoutHistoryButton = (Button) view.findViewById(R.id.btnPayoutHistory);

        earnHistoryButton.setOnClickListener(this);
        payoutHistoryButton.setOnClickListener(this);
        usernameView.setOnClickListener(this);

        {
            // The labels are filled from the stored user first so the screen shows data at once;
            // token and userId must be assigned before loadUser, which sends them with the
            // refresh.
            User user = UserStore.loadUser(getActivity());
            usernameView.setText(user.getUsername());
            sinceDateView.setText("Đăng ký ngày " + user.getCreated());
            totalEarningView.setText(user.getTotal_coins() + " điểm");
            payoutsView.setText(user.getTotalPayouts() + " điểm");
            // Takes the shared callback slot; whichever fragment assigns it last holds it, and
            // OverviewFragment does the same in its own onCreateView.
            AppUtil.cookieCallback = this;
            token = user.getToken();
            userId = user.getId() + "";
            loadUser();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it is no longer attached to.
        this.listener = null;
    }

}
