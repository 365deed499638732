package com.ads.pand.pandacash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import yahoo.YahooServer;

/**
 * The start (README): the app from its launcher, SplashActivity, on a phone-like Robolectric device
 * with the rewards API and Yahoo stand-ins on 127.0.0.1. With -Dstart.user=EMAIL a user is signed in
 * and stored first. Prints the screen reached and its texts; saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        PhoneHost host = new PhoneHost();
        YahooServer yahoo = YahooServer.start(host.app.getString(R.string.yahoo_consumer_key),
                host.app.getString(R.string.yahoo_consumer_secret), "yahoo.user@example.com", "Yahoo User");
        try {
            // Empty by default, which means no sign-in first.
            String user = System.getProperty("start.user", "");
            if (!user.isEmpty()) {
                // The name is the part before '@'. An address without '@' makes substring throw.
                host.signIn(user, user.substring(0, user.indexOf('@')));
            }
            host.launch(SplashActivity.class);
            // Waits for the splash to hand over, then gives the reached screen 3 s to load.
            host.until(() -> !(host.top() instanceof SplashActivity));
            host.run(3000);
            Activity screen = host.top();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : PhoneHost.texts(screen)) {
                System.out.println("  " + text);
            }
            View decor = screen.getWindow().getDecorView();
            // Needs a laid-out decor view, since a zero width or height makes createBitmap throw.
            // Native graphics mode makes the draw produce real pixels.
            Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(picture));
            // The target directory must already exist.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start-screen.png");
        } finally {
            // Both servers stop even when the run fails.
            yahoo.stop();
            host.stop();
        }
    }
}
