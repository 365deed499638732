/*
 * First step of redeeming coins: the user picks PayPal or phone card with two radio buttons and
 * taps Redeem, which swaps the container for a RedeemByMethodFragment told which method was
 * chosen. PaypalCheckListener and PhoneCardCheckListener keep at most one button checked by
 * reading the two button fields set here. The attaching activity must implement ClaimCallback.
 */
package com.ads.pand.pandacash.screens;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.callback.ClaimCallback;
import com.ads.pand.pandacash.utils.AppUtil;

public class RedeemCoinsFragment extends Fragment implements View.OnClickListener {
    /**
     * Package-private so the two check listeners can compare against these buttons and uncheck
     * them.
     */
    RadioButton paypalButton;
    RadioButton phoneCardButton;
    private ClaimCallback listener;

    public static RedeemCoinsFragment newInstance() {
        return new RedeemCoinsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that is not a ClaimCallback fails here with a rethrown
            // ClassCastException naming the activity.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_coins, container, false);
        view.findViewById(R.id.buttonRedeem).setOnClickListener(this);
        this.paypalButton = (RadioButton) view.findViewById(R.id.radioPaypal);
        this.phoneCardButton = (RadioButton) view.findViewById(R.id.radioPhoneCard);
        // Clears the static callback OffersFragment registers, so that fragment is not reached
        // while this screen shows.
        AppUtil.cookieCallback = null;
        this.paypalButton.setOnCheckedChangeListener(new PaypalCheckListener(this));
        this.phoneCardButton.setOnCheckedChangeListener(new PhoneCardCheckListener(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonRedeem:
                // 1 when PayPal is checked, else 0, including when neither button is checked; it
                // is sent on as the string "1" or "0".
                int paymentGate = this.paypalButton.isChecked() ? 1 : 0;
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, RedeemByMethodFragment.newInstance("" + paymentGate)).commit();
                return;
            default:
                return;
        }
    }
}
