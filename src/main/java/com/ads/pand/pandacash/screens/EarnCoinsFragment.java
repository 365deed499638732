/*
 * Shows one offer button and reports a claim to the host activity through ClaimCallback. The host
 * is cast in onAttach, so attaching to an activity that does not implement the interface fails at
 * once, and onDetach drops the reference. A click disables the button and posts ResetViewRunnable
 * to run 120 ms later.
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

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.callback.ClaimCallback;
import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;

public class EarnCoinsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = EarnCoinsFragment.class.getName();

    private Button offerButton;

    private Activity activity;
    private ClaimCallback listener;

    public static EarnCoinsFragment newInstance() {
        return new EarnCoinsFragment();
    }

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
        // The view is disabled before the claim is dispatched so repeated taps are ignored until
        // the delayed runnable runs.
        view.setSelected(true);
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.btnOfferPanda:
                // The host gets null and the fixed value 10 for this button.
                this.listener.onClaimed(null, 10);
                break;
        }
        // A Handler built without a looper binds to the current thread's looper, which here is the
        // main thread that delivered the click.
        new Handler().postDelayed(new ResetViewRunnable(this, view), 120L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn_coins, container, false);
        this.offerButton = (Button)view.findViewById(R.id.btnOfferPanda);
        this.offerButton.setOnClickListener(this);
        this.activity = getActivity();
        // cookieCallback is static, so this clears it for the whole app each time this view is
        // created.
        AppUtil.cookieCallback = null;
        // When offline, the view is inflated but made invisible, and it stays hidden until the
        // view is created again.
        if(!NetworkUtil.isNetworkAvailable(this.activity)){
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
