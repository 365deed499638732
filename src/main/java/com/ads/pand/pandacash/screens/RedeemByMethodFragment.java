/*
 * Lets the user pick a gift for one redeem method and submit a redemption. newInstance stores the
 * method string in the arguments and onCreate reads it back. onCreateView hides both buttons,
 * labels the screen by method, loads the stored user's token and id, and requests that method's
 * gifts. GiftListCallback then fills radioGroup and gifts and reveals the buttons. On redeem, the
 * checked button's Long tag is matched to a gift and the user's coins are checked against its
 * points. Method "1" hides the content and opens an email dialog; other methods call redeem at
 * once. redeem posts a JSON body signed over its text.
 */
package com.ads.pand.pandacash.screens;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.dialog.EmailInputDialog;
import com.ads.pand.pandacash.entity.Gift;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.BlankChecker;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.ads.pand.pandacash.utils.HashUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;
import com.ads.pand.pandacash.utils.UiUtil;
import com.google.gson.JsonObject;

import java.util.List;

public class RedeemByMethodFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = RedeemByMethodFragment.class.getName();

    /**
     * These package-private fields are shared with GiftListCallback and the listeners; gifts stays
     * null until a gift list has loaded.
     */
    FragmentActivity activity;
    RadioGroup radioGroup;
    String userId;
    String token;
    Button redeemButton;
    Button cancelButton;
    View mainContent;
    List<Gift> gifts;
    /**
     * Set only from the arguments written by newInstance, and onCreateView calls a method on it,
     * so the fragment must be created through newInstance.
     */
    private String method;

    public static RedeemByMethodFragment newInstance(String method) {
        RedeemByMethodFragment fragment = new RedeemByMethodFragment();
        Bundle args = new Bundle();
        args.putString("method", method);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("NewApi")
	void assignViewId(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            view.setId(UiUtil.generateId());
        else view.setId(View.generateViewId());
    }

    void redeem(String giftId, String email) {
        DialogHelper.showLoadingDialog(this.activity);
        String url = ApiEndpoints.baseUrl + ApiEndpoints.redeemCash;
        JsonObject params = new JsonObject();
        params.addProperty("uid", this.userId);
        params.addProperty("gift_id", "" + giftId);
        // An email is added only when non-blank, so the direct path, which passes null, sends just
        // uid and gift_id.
        if(!BlankChecker.isBlank(email)) {
            params.addProperty("email", email);
        }
        com.koushikdutta.ion.Ion.with(this.activity)
                .load("POST", url)
                .setHeader(HashUtil.tokenKey, this.token)
                .setHeader(HashUtil.userKey, this.userId)
                .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(this.token, this.userId, params.toString()))
                .setJsonObjectBody(params)
                .as(new RedeemResultTypeToken(this))
                .setCallback(new RedeemResultCallback(this));
    }

    private void loadGifts(String type) {
        String url = ApiEndpoints.baseUrl + ApiEndpoints.cashMethod + "?type=" + type;
        com.koushikdutta.ion.Ion.with(activity)
                .load(url)
                .setHeader(HashUtil.tokenKey, this.token)
                .setHeader(HashUtil.userKey, this.userId)
                .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(this.token, this.userId, url))
                .as(new GiftListTypeToken(this))
                .setCallback(new GiftListCallback(this, type));
    }

    private void showConfirmDialog(String giftId) {
        // The caller hid mainContent before this runs; giftId is passed to the send listener, and
        // the cancel listener gets this fragment and the dialog.
        EmailInputDialog dialog = new EmailInputDialog(this.activity);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.findViewById(R.id.buttonCancel).setOnClickListener(new DismissAndShowListener(this, dialog));
        dialog.findViewById(R.id.buttonSend).setOnClickListener(new EmailSubmitListener(this, dialog, giftId));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when the selection is cleared, so only a real checked id leads to
        // the 150 ms pulse.
        if(checkedId > 0) {
            View radioButton = this.radioGroup.findViewById(checkedId);
            if (radioButton != null) {
                YoYo.with(Techniques.Pulse).duration(150L).playOn(radioButton);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.buttonCancel:
                // Cancel swaps this screen in R.id.container for RedeemCoinsFragment.
                this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, RedeemCoinsFragment.newInstance()).commit();
                break;
            case R.id.buttonRedeem:
                // Before the list loads, or when offline, the click is ignored and the button
                // stays enabled.
                if(this.gifts == null || !NetworkUtil.isNetworkAvailable(activity)) {
                    break;
                }
                // The button is disabled to block double submits. Each early exit re-enables it,
                // and otherwise EnableViewRunnable does so 120 ms later.
                view.setEnabled(false);
                // This relies on GiftListCallback having checked the first button it added.
                int checkedId = this.radioGroup.getCheckedRadioButtonId();
                View radioButton = this.radioGroup.findViewById(checkedId);
                long giftId = ((Long) radioButton.getTag());
                //find the selected gift
                Gift selected = null;
                // A linear search by id over every loaded gift, including those of other types.
                for(Gift gift : this.gifts) {
                    if(gift.getId() == giftId) {
                        selected = gift;
                        break;
                    }
                }

                if(selected == null) {
                    view.setEnabled(true);
                    return;
                }

                //verify coin
                User user = UserStore.loadUser(this.activity);
                // Coins come from the locally stored user. For example, with 500 coins and a gift
                // worth 1000 points, a toast is shown and the button is re-enabled.
                if(user.getTotal_coins() < selected.getPoint()) {
                    view.setEnabled(true);
                    Toast.makeText(this.activity, "Không đủ coins để đổi thưởng", Toast.LENGTH_LONG).show();
                } else {
                    // The comparison is on the method string, so only "1" goes through the email
                    // dialog; every other method redeems at once with a null email.
                    if(this.method.equalsIgnoreCase("1")) {
                        this.mainContent.setVisibility(View.INVISIBLE);
                        this.showConfirmDialog(""+selected.getId());
                    } else {
                        redeem(""+selected.getId(), null);
                    }
                    // The delay starts at the click, so the button returns after 120 ms whether or
                    // not the request has finished.
                    new Handler().postDelayed(new EnableViewRunnable(this, view), 120L);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, method stays null.
        if (getArguments() != null) {
            method = getArguments().getString("method");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_by_method, container, false);
        AppUtil.cookieCallback = null;
        this.redeemButton = (Button)view.findViewById(R.id.buttonRedeem);
        this.cancelButton = (Button)view.findViewById(R.id.buttonCancel);
        this.redeemButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        // Both buttons stay hidden until GiftListCallback receives a non-empty list.
        this.cancelButton.setVisibility(View.INVISIBLE);
        this.redeemButton.setVisibility(View.INVISIBLE);
        this.mainContent = view.findViewById(R.id.mainContent);
        TextView textView = (TextView)view.findViewById(R.id.tvChooseGift);
        this.radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);
        this.radioGroup.setOnCheckedChangeListener(this);

        // The label text depends on the method: one for "1" and another for every other value.
        if(this.method.equalsIgnoreCase("1")) {
            textView.setText("Chọn Paypal");
        } else {
            textView.setText("Chọn loại thẻ");
        }

        this.activity = getActivity();
        User user = UserStore.loadUser(this.activity);
        this.token = user.getToken();
        this.userId = user.getId()+"";
        // The list is requested each time the view is created, using the token and id loaded just
        // above.
        loadGifts(this.method);
        return view;
    }
}
