/*
 * Splash screen that closes at once when running on an emulator, when no network is available or
 * when Play Services fail the check. Otherwise it fades the logo in and records whether a stored
 * user has a non-blank email. When the fade-in ends, SplashAnimationListener passes this activity
 * as a DoneCallback to DeviceUtil.registerGcmIfNeeded. onDone then waits 2 s before
 * SplashAnimationStarter starts the zoom-out, during which SplashTransitionTask opens the next
 * screen.
 */
package com.ads.pand.pandacash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ads.pand.pandacash.callback.DoneCallback;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.BlankChecker;
import com.ads.pand.pandacash.utils.DeviceUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class SplashActivity extends Activity implements DoneCallback {
    private ImageView logoView;
    /**
     * Set only on the path that shows the logo, and read by SplashTransitionTask to choose between
     * the main and login screens. It stays false on the early-finish paths.
     */
    boolean loggedIn;

    @Override
    public void onDone() {
        // A new Handler binds to the calling thread's looper, and the 2000 ms delay holds the logo
        // on screen before the zoom-out.
        new Handler().postDelayed(new SplashAnimationStarter(this), 2000);
    }

    final void startZoomOutAnimation() {
        YoYo.with(Techniques.ZoomOutUp).duration(1300L).withListener(new SplashAnimationCallback(this)).playOn(logoView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, or the window throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        logoView = (ImageView) this.findViewById(R.id.imageView);
        if (DeviceUtil.isRunningOnEmulator(this)) {
            this.finish();
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            this.finish();
        } else if (!DeviceUtil.checkPlayServices(this)) {
            this.finish();
        } else {
            logoView.setVisibility(View.VISIBLE);
            User user = UserStore.loadUser(this);
            // Example: a stored user with an empty email gives false and later opens
            // LoginActivity. No stored user also gives false.
            loggedIn = user != null && !BlankChecker.isBlank(user.getEmail());
            YoYo.with(Techniques.FadeInUp).duration(2000L).withListener(new SplashAnimationListener(this)).playOn(logoView);
        }
    }

}
